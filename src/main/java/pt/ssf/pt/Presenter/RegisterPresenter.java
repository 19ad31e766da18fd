/*
 * Connects the registration and login screen to the server through Retrofit. The constructor
 * creates one ApiInterface, and every request method uses it to build a call and enqueue it.
 * Results come back to the stored view through its success or error methods. In most responses the
 * body's own success flag decides which path is taken. Network and conversion failures go to the
 * error method with the exception text. Only getUserLogin reports a non-2xx status to the view;
 * the other methods pass nothing on for such replies.
 */
package pt.ssf.pt.Presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import pt.ssf.pt.Model.api.ApiInterface;
import pt.ssf.pt.Model.api.PTApi;
import pt.ssf.pt.Model.api.request.ReqEmailUnique;
import pt.ssf.pt.Model.api.request.ReqFCMToken;
import pt.ssf.pt.Model.api.request.ReqImeiUnique;
import pt.ssf.pt.Model.api.request.ReqMobileUnique;
import pt.ssf.pt.Model.api.request.ReqUserLogin;
import pt.ssf.pt.Model.api.request.ReqUserRegistration;
import pt.ssf.pt.Model.api.response.ResEmailUnique;
import pt.ssf.pt.Model.api.response.ResFCMToken;
import pt.ssf.pt.Model.api.response.ResImeiUnique;
import pt.ssf.pt.Model.api.response.ResMobileUnique;
import pt.ssf.pt.Model.api.response.ResUserLogin;
import pt.ssf.pt.Model.api.response.ResUserRegistration;
import pt.ssf.pt.Model.api.response.arraymodel.RegUserData;
import pt.ssf.pt.Model.api.response.arraymodel.SuccessUserDetails;
import pt.ssf.pt.View.AppUtils.mvp_view.RegisterMVP;
import pt.ssf.pt.View.AppUtils.utlites.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterPresenter implements RegisterMVP.Presenter {

    private RegisterMVP.Views mView;
    ApiInterface apiInterface;
    private SessionManager sessionManager;
    Context mcontext;

    /**
     * Every callback below reports to the view given here, and the API service is fetched once and
     * reused by all six request methods.
     */
    public RegisterPresenter(RegisterMVP.Views mView, Context context) {
        this.mView = mView;
        this.mcontext = context;
        sessionManager = new SessionManager(this.mcontext);
        apiInterface = PTApi.getRetroService();
    }

    @Override
    public void chceckIMIE(ReqImeiUnique reqImeiUnique) {
        // enqueue runs the request off the calling thread and returns at once, so this method
        // reports nothing itself and the outcome arrives later in one of the two callbacks.
        Call<ResImeiUnique> calImeiCheck = apiInterface.sendImeiUni(reqImeiUnique);
        calImeiCheck.enqueue(new Callback<ResImeiUnique>() {
            @Override
            public void onResponse(Call<ResImeiUnique> call, Response<ResImeiUnique> response) {
                // Only a 2xx reply is examined, and for any other status this callback passes
                // nothing to the view.
                if (response.isSuccessful()) {
                    ResImeiUnique res = response.body();
                    // The HTTP status has already passed, so the body's success flag alone chooses
                    // between showSuccess and setError.
                    if (res.isSuccess()) {
                        // The same server message is passed as both arguments.
                        mView.showSuccess(res.getMessage(), res.getMessage());
                    } else {
                        mView.setError(res.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResImeiUnique> call, Throwable t) {
                // Retrofit calls onFailure when there is no connection or the body cannot be
                // converted, and the exception text is shown as the error.
                mView.setError(t.getMessage());
            }
        });
    }

    @Override
    public void chceckEmail(ReqEmailUnique reqEmailUnique) {
        Call<ResEmailUnique> calEmailCheck = apiInterface.sendEmailUni(reqEmailUnique);
        calEmailCheck.enqueue(new Callback<ResEmailUnique>() {
            @Override
            public void onResponse(Call<ResEmailUnique> call, Response<ResEmailUnique> response) {
                if (response.isSuccessful()) {
                    ResEmailUnique res = response.body();
                    if (res.isSuccess()) {
                        // status is read inside the branch that already checked isSuccess, so
                        // showSuccessEmail always receives true.
                        boolean status = res.isSuccess();
                        String error = res.getMessage();
                        mView.showSuccessEmail(error, status);
                    } else {
                        String error = res.getMessage();
                        mView.showErrorEmail(error);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResEmailUnique> call, Throwable t) {
                mView.showErrorEmail(t.getMessage());
            }
        });
    }

    @Override
    public void checkMobile(ReqMobileUnique reqMobileUnique) {
        Call<ResMobileUnique> calMobileCheck = apiInterface.sendMobileUni(reqMobileUnique);
        calMobileCheck.enqueue(new Callback<ResMobileUnique>() {
            @Override
            public void onResponse(Call<ResMobileUnique> call, Response<ResMobileUnique> response) {
                if (response.isSuccessful()) {
                    ResMobileUnique res = response.body();
                    if (res.isSuccess()) {
                        boolean status = res.isSuccess();
                        String error = res.getMessage();
                        // As with email, the flag is always true on this path, and the variable
                        // named error holds the server's success message.
                        mView.showSuccessMobile(error, status);
                    } else {
                        String error = res.getMessage();
                        mView.showErrorMobile(error);
                    }


                }
            }

            @Override
            public void onFailure(Call<ResMobileUnique> call, Throwable t) {
                mView.showErrorMobile(t.getMessage());
            }
        });
    }

    @Override
    public void registerUser(ReqUserRegistration reqUserRegistration) {
        Call<ResUserRegistration> calRegUser = apiInterface.sendUserRegistration(reqUserRegistration);
        calRegUser.enqueue(new Callback<ResUserRegistration>() {
            @Override
            public void onResponse(Call<ResUserRegistration> call, Response<ResUserRegistration> response) {
                if (response.isSuccessful()) {
                    ResUserRegistration res = response.body();
                    // On success the view gets both the server message and the parsed RegUserData
                    // object.
                    if (res.isSuccess()) {
                        RegUserData userData = res.getData();
                        String Errmsg = res.getMessage();
                        mView.showSuccessRegister(Errmsg, userData);
                    } else {
                        String error = res.getMessage();
                        mView.showErrorRegister(error);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResUserRegistration> call, Throwable t) {
                mView.showErrorRegister(t.getMessage());
            }
        });
    }

    @Override
    public void getUserLogin(ReqUserLogin reqUserLogin) {
        Call<ResUserLogin> cal = apiInterface.sendUserLogin(reqUserLogin);
        cal.enqueue(new Callback<ResUserLogin>() {
            @Override
            public void onResponse(Call<ResUserLogin> call, Response<ResUserLogin> response) {

                // Gson serialises the whole parsed body for the debug log, and a null body is
                // logged as the JSON literal null.
                Log.d("Login", "onResponse: " + new Gson().toJson(response.body()));

                // The body is read before the status check because the non-2xx branch also looks
                // at it.
                ResUserLogin res = response.body();
                if (response.isSuccessful()) {
                    SuccessUserDetails userData = res.getData();
                    String Errmsg = res.getMessage();
                    // userData and the message are read before this check, and only the success
                    // path passes userData on.
                    if (res.isSuccess()) {
                        mView.showSuccessLogin(Errmsg, userData);
                    } else {
                        Errmsg = res.getMessage();
                        mView.showErrorLogin(Errmsg);
                    }
                } else {
                    // error responses usually carry no parsed body
                    String er = res != null ? res.getMessage() : response.message();
                    // For example, a 401 with no body shows the HTTP reason phrase from
                    // response.message(), while a body that did parse supplies its own message.
                    mView.showErrorLogin(er);
                }
            }

            @Override
            public void onFailure(Call<ResUserLogin> call, Throwable t) {
                // Failures are logged under the same Login tag as responses before the view is
                // told.
                Log.d("Login", "onResponse: " + t.getMessage());
                mView.showErrorLogin(t.getMessage());
            }
        });
    }

    @Override
    public void FCMTokenUpdate(ReqFCMToken reqFCMToken) {
        // The outcome is reported through the token-specific view methods, not the login or
        // registration ones.
        Call<ResFCMToken> calFCMToken = apiInterface.fcmTokenUpdate(reqFCMToken);
        calFCMToken.enqueue(new Callback<ResFCMToken>() {
            @Override
            public void onResponse(Call<ResFCMToken> call, Response<ResFCMToken> response) {
                if (response.isSuccessful()) {
                    ResFCMToken res = response.body();
                    // This response type exposes its flag as getSuccess, while the other responses
                    // use isSuccess.
                    if (res.getSuccess()) {
                        String Errmsg = res.getMessage();
                        mView.showSuccessTokenUpdate(Errmsg);
                    } else {
                        String error = res.getMessage();
                        mView.showErrorToken(error);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResFCMToken> call, Throwable t) {

                mView.showErrorToken(t.getMessage());
            }
        });
    }
}
