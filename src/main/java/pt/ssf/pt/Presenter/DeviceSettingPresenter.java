/*
 * Presenter for the device settings screen that turns view requests into Retrofit calls and
 * reports outcomes back to the view. Each network method enqueues an asynchronous call on the
 * shared ApiInterface and returns at once. Results arrive later in a callback, which calls either
 * a showSuccess method or setError on mView. The view, context, session manager and API service
 * are all set once in the constructor, and every callback reads them.
 */
package pt.ssf.pt.Presenter;

import android.content.Context;

import pt.ssf.pt.Model.api.ApiInterface;
import pt.ssf.pt.Model.api.PTApi;
import pt.ssf.pt.Model.api.request.ReqGetDevice;
import pt.ssf.pt.Model.api.request.ReqUpdateDevice;
import pt.ssf.pt.Model.api.response.ResGetDevice;
import pt.ssf.pt.Model.api.response.ResSelectedDev;
import pt.ssf.pt.Model.api.response.ResUpdateDevice;
import pt.ssf.pt.View.AppUtils.mvp_view.DeviceSettingsMVP;
import pt.ssf.pt.View.AppUtils.utlites.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeviceSettingPresenter implements DeviceSettingsMVP.Presenter {
    private DeviceSettingsMVP.Views mView;
    Context mcontext;
    private SessionManager sessionManager;
    ApiInterface apiInterface;


    /**
     * The API service is fetched once here, and every request this presenter sends reuses that
     * instance.
     */
    public DeviceSettingPresenter(DeviceSettingsMVP.Views view, Context context) {
        mView = view;
        mcontext = context;
        sessionManager = new SessionManager(context);
        apiInterface = PTApi.getRetroService();
    }

    @Override
    public void LockandUnlock() {

    }

    @Override
    public void updateDeviceDetails(ReqUpdateDevice updateDevice) {

        Call<ResUpdateDevice> calUpdate = apiInterface.updateDeviceDetails(updateDevice);
        // Retrofit on Android delivers these callbacks on the main thread by default, so the view
        // methods called in them can touch UI state.
        calUpdate.enqueue(new Callback<ResUpdateDevice>() {
            @Override
            public void onResponse(Call<ResUpdateDevice> call, Response<ResUpdateDevice> response) {
                // There are three outcomes. A 2xx response with a true success flag goes to the
                // success path. A 2xx response with a false flag sends the server's own message to
                // setError. Any other HTTP status sends the HTTP reason phrase from
                // response.message().
                if (response.isSuccessful()) {
                    ResUpdateDevice res = response.body();
                    if (res.isSuccess()) {
                        // The server message is passed for both string parameters of the success
                        // callback.
                        mView.showSuccessUpdateDeviceDetails(res.getMessage(), res.getMessage());
                    } else {
                        mView.setError(res.getMessage());
                    }
                } else {
                    mView.setError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResUpdateDevice> call, Throwable t) {
                // Reached on transport or conversion failures, such as no network or a body that
                // cannot be parsed, rather than on HTTP error codes.
                mView.setError(t.getMessage());
            }
        });

    }

    @Override
    public void getDevicelist(ReqGetDevice getDevice) {

        Call<ResGetDevice> cal_devList = apiInterface.getDevList(getDevice);
        cal_devList.enqueue(new Callback<ResGetDevice>() {
            @Override
            public void onResponse(Call<ResGetDevice> call, Response<ResGetDevice> response) {
                // Unlike updateDeviceDetails, this reads no success flag: it passes any 2xx body's
                // data straight to the view, and non-2xx responses reach no view method.
                if (response.isSuccessful()) {
                    ResGetDevice res = response.body();
                    mView.showSuccessGetDevicelist(res.getMessage(), res.getMessage(), res.getData());
                }
            }

            @Override
            public void onFailure(Call<ResGetDevice> call, Throwable t) {
                mView.setError(t.getMessage());
            }
        });

    }

    @Override
    public void selectDev(int dev_id) {
        // The endpoint path is built from the id. For example, dev_id 7 yields the relative path
        // "devices/7".
        Call<ResSelectedDev> cal = apiInterface.selectDev("devices/" + dev_id);
        cal.enqueue(new Callback<ResSelectedDev>() {
            @Override
            public void onResponse(Call<ResSelectedDev> call, Response<ResSelectedDev> response) {
                // Only a 2xx response is examined; within it, a false success flag routes the
                // message to setError instead of the device data.
                if (response.isSuccessful()) {
                    ResSelectedDev res = response.body();
                    if (res.isSuccess()) {
                        mView.showSuccessSelectDevs(res.getMessage(), res.getMessage(), res.getData());
                    } else {
                        mView.setError(res.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResSelectedDev> call, Throwable t) {
                mView.setError(t.getMessage());
            }
        });
    }

    @Override
    public void resetDevice() {

    }

    @Override
    public void recheckData() {

    }
}
