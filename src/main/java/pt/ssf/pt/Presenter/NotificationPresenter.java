/*
 * Presenter for the notification screen with three independent requests: a ticket-filter count, a
 * notification update and a device list. Each method enqueues an asynchronous Retrofit call and
 * forwards the parsed data and message to the matching showSuccess method on mView. Transport
 * failures always go to setError. The device-list callback also publishes the list to the static
 * AppLib.dropDownIDS, which code outside this presenter can read. The view, context, session
 * manager and API service are set once in the constructor.
 */
package pt.ssf.pt.Presenter;

import android.content.Context;

import java.util.List;

import pt.ssf.pt.Model.api.ApiInterface;
import pt.ssf.pt.Model.api.PTApi;
import pt.ssf.pt.Model.api.request.ReqGetDeviceList;
import pt.ssf.pt.Model.api.request.ReqNotificationUp;
import pt.ssf.pt.Model.api.request.ReqTicketFilter;
import pt.ssf.pt.Model.api.response.ResGetDeviceList;
import pt.ssf.pt.Model.api.response.ResNotificationUp;
import pt.ssf.pt.Model.api.response.ResTicketFilter;
import pt.ssf.pt.Model.api.response.arraymodel.GetDeviceListArray;
import pt.ssf.pt.Model.api.response.arraymodel.TicketFilterArray;
import pt.ssf.pt.Model.api.response.arraymodel.UpdateNotiArray;
import pt.ssf.pt.View.AppUtils.mvp_view.NotifiMVP;
import pt.ssf.pt.View.AppUtils.utils.AppLib;
import pt.ssf.pt.View.AppUtils.utlites.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationPresenter implements NotifiMVP.Presenter {

    private NotifiMVP.Views mView;
    Context mcontext;
    private SessionManager sessionManager;
    ApiInterface apiInterface;

    public NotificationPresenter(NotifiMVP.Views view, Context context) {
        mView = view;
        mcontext = context;
        sessionManager = new SessionManager(context);
        apiInterface= PTApi.getRetroService();
    }

    @Override
    public void getnotificationcount(ReqTicketFilter reqTicketFilter) {
        // The notification count comes from the ticket-filter endpoint, and each returned
        // TicketFilterArray carries one activity_logs_count value.
        Call<ResTicketFilter> calNoti = apiInterface.getTicketFilter(reqTicketFilter);
        calNoti.enqueue(new Callback<ResTicketFilter>() {
            @Override
            public void onResponse(Call<ResTicketFilter> call, Response<ResTicketFilter> response) {
                // Only a 2xx reply with a true success flag produces a view callback. A false flag
                // or a non-2xx status results in no call to mView.
                if (response.isSuccessful()) {
                    ResTicketFilter noti = response.body();
                    if (noti.isSuccess()) {
                        List<TicketFilterArray> notiCount = noti.getData();
                        String message = noti.getMessage();

                        // The whole list goes to the view, so reading or summing
                        // activity_logs_count is left to the view.
                        mView.showSuccessCount(message, notiCount);

                    }
                }
            }

            @Override
            public void onFailure(Call<ResTicketFilter> call, Throwable t) {
                mView.setError(t.getMessage());
            }
        });
    }

    @Override
    public void updateNofitication(ReqNotificationUp reqNotificationUp) {
        // The update request is sent as given. Its outcome is reported through showSuccessUpdate
        // or setError.
        Call<ResNotificationUp> calUpNoti = apiInterface.getnotiUpdate(reqNotificationUp);
        calUpNoti.enqueue(new Callback<ResNotificationUp>() {
            @Override
            public void onResponse(Call<ResNotificationUp> call, Response<ResNotificationUp> response) {
                if (response.isSuccessful()) {
                    ResNotificationUp res = response.body();
                    if (res.isSuccess()) {
                        String message = res.getMessage();
                        List<UpdateNotiArray> updateNotiArrays = res.getData();

                        mView.showSuccessUpdate(message,updateNotiArrays);
                    } else {
                        // A false success flag forwards the server's message to setError. A
                        // non-2xx status is not reported to the view.
                        String message = res.getMessage();
                        mView.setError(message);

                    }
                }
            }

            @Override
            public void onFailure(Call<ResNotificationUp> call, Throwable t) {
                mView.setError(t.getMessage());
            }
        });

    }

    @Override
    public void getDevicelist(ReqGetDeviceList getDevice) {
        // Any 2xx reply is used without a success-flag check, and its data list is handed on as
        // received.
        Call<ResGetDeviceList> cal_devList = apiInterface.deviceList(getDevice);
        cal_devList.enqueue(new Callback<ResGetDeviceList>() {
            @Override
            public void onResponse(Call<ResGetDeviceList> call, Response<ResGetDeviceList> response) {
                if (response.isSuccessful()) {
                    ResGetDeviceList res = response.body();
                    List<GetDeviceListArray> getdevList = res.getData();

                    // The view is notified before the static field is assigned. Code that runs
                    // synchronously inside showSuccessDevice and reads AppLib.dropDownIDS still
                    // sees the previous list.
                    mView.showSuccessDevice(res.getMessage(), getdevList);
                    // Stores the same list reference, not a copy, in a static field. Later changes
                    // to that list through either reference are visible everywhere it is read.
                    AppLib.dropDownIDS = getdevList;
                }
            }

            @Override
            public void onFailure(Call<ResGetDeviceList> call, Throwable t) {
                // Covers transport and parsing failures only. A non-2xx device-list reply produces
                // no callback.
                mView.setError(t.getMessage());

            }
        });

    }

}
