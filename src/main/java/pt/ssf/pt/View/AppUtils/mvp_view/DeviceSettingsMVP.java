/*
 * Contract between a device-settings screen and its presenter: the presenter carries out requests
 * about devices and reports each outcome through the matching success callback on the view, with
 * setError for failures.
 */
package pt.ssf.pt.View.AppUtils.mvp_view;

import java.util.List;

import pt.ssf.pt.Model.api.request.ReqGetDevice;
import pt.ssf.pt.Model.api.request.ReqUpdateDevice;
import pt.ssf.pt.Model.api.response.arraymodel.DeviceDetailsArray;
import pt.ssf.pt.Model.api.response.arraymodel.SelectedDevArray;

public interface DeviceSettingsMVP {
    interface Views {
        void showSuccessSelectDevs(String success, String msg, SelectedDevArray device);

        void showSuccessGetDevicelist(String success, String msg, List<DeviceDetailsArray> array);

        void showSuccessUpdateDeviceDetails(String success, String msg);

        void showSuccessResetDevice(String success, String msg);

        void showSuccessRecheckData(String success, String msg);

        void setError(String msg);
    }

    interface Presenter {
        void selectDev(int dev_id);

        void getDevicelist(ReqGetDevice data);

        void updateDeviceDetails(ReqUpdateDevice data);

        /**
         * Unlike the request-based calls above, these three take no argument, so the
         * implementation gets the target device some other way.
         */
        void resetDevice();

        void recheckData();

        void LockandUnlock();
    }
}
