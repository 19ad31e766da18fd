/*
 * Presenter for the login screen that checks the app version with the server. getVersion sends one
 * asynchronous request. On a successful reply it saves the first returned entry's version code and
 * version name in the "login_session" session store, then tells the view. A false success flag or
 * a network failure sends a message to setError instead.
 */
package pt.ssf.pt.Presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import pt.ssf.pt.Model.api.ApiInterface;
import pt.ssf.pt.Model.api.PTApi;
import pt.ssf.pt.Model.api.response.UpdatecheckResponse;
import pt.ssf.pt.View.AppUtils.mvp_view.LoginMvp;
import pt.ssf.pt.View.AppUtils.utlites.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter implements LoginMvp.Presenter {
    public static final String TAG = LoginPresenter.class.getSimpleName();

    private LoginMvp.Views mView;
    Context mcontext;
    private SessionManager sessionManager;
    ApiInterface apiInterface;



    public LoginPresenter(LoginMvp.Views view, Context context) {
        mView = view;
        mcontext = context;
        sessionManager = new SessionManager(context);
        apiInterface= PTApi.getRetroService();
    }

    @Override
    public void FCMTokenUpdate() {

    }

    @Override
    public void getVersion() {
        // The literal "pt_app_version" is the only argument passed to the version endpoint.
        Call<UpdatecheckResponse> call = apiInterface.app_version("pt_app_version");
        call.enqueue(new Callback<UpdatecheckResponse>() {
            @Override
            public void onResponse(Call<UpdatecheckResponse> call, Response<UpdatecheckResponse> response) {
                // Logs the parsed body as JSON before the HTTP status is checked, so error replies
                // are logged too. A null body serializes as "null".
                Log.d(TAG, "onResponse: "+new Gson().toJson(response.body()));
                if (response.isSuccessful()){
                    UpdatecheckResponse res =response.body();
                    if (res.isSuccess()){
                        // Reads only element 0 of the returned list. Both values are stored before
                        // showSuccess runs, so the view can read them back from the session as
                        // soon as it is notified.
                        sessionManager.storeSessionStringvalue("login_session","_appversion_code",res.getData().get(0).getAppVersionCode());
                        sessionManager.storeSessionStringvalue("login_session","_appversion_name",res.getData().get(0).getAppVersion());
                        mView.showSuccess(res.getMessage(),res.getMessage());
                    }else {
                        mView.setError(res.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdatecheckResponse> call, Throwable t) {
                // Transport or parsing failures report the throwable's message through the same
                // setError path as server-side failures.
                mView.setError(t.getMessage());
            }
        });
    }
}
