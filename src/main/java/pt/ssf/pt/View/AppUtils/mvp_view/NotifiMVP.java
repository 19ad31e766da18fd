/*
 * Contract for a notification screen: the presenter loads ticket counts, sends notification
 * updates and fetches the device list, each from a request object. The view gets each result as a
 * list through its own success callback, and errors through setError.
 */
package pt.ssf.pt.View.AppUtils.mvp_view;

import java.util.List;

import pt.ssf.pt.Model.api.request.ReqGetDeviceList;
import pt.ssf.pt.Model.api.request.ReqNotificationUp;
import pt.ssf.pt.Model.api.request.ReqTicketFilter;
import pt.ssf.pt.Model.api.response.arraymodel.GetDeviceListArray;
import pt.ssf.pt.Model.api.response.arraymodel.TicketFilterArray;
import pt.ssf.pt.Model.api.response.arraymodel.UpdateNotiArray;

public interface NotifiMVP {
    interface Views {
        void showSuccessCount(String msg, List<TicketFilterArray> array);
        void showSuccessUpdate(String success, List<UpdateNotiArray> array);
        void showSuccessDevice(String msg, List<GetDeviceListArray> array);
        void setError(String msg);


    }

    interface Presenter {
        void getnotificationcount(ReqTicketFilter data);
        void updateNofitication(ReqNotificationUp data);
        void getDevicelist(ReqGetDeviceList data);
    }
}
