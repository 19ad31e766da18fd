/*
 * Starts password recovery. The user enters a phone number, which is checked for length, wrapped
 * in ReqForgotPass and sent through Retrofit, and a successful reply opens ActivityOTPVerify. The
 * request, context, progress dialog and API handle are static so that the static forgotPassword
 * task and its callback can reach them; pass and context must be set before the task runs. The
 * progress dialog is shown when the request starts and dismissed when a reply or failure arrives.
 */
package pt.ssf.pt.View.AppUtils.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import pt.ssf.pt.Model.api.ApiInterface;
import pt.ssf.pt.Model.api.PTApi;
import pt.ssf.pt.Model.api.request.ReqForgotPass;
import pt.ssf.pt.Model.api.response.ResForgotPass;
import pt.ssf.pt.R;
import pt.ssf.pt.View.AppUtils.fragment.FragmentHome;
import pt.ssf.pt.View.AppUtils.utils.AppLib;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityForgotPass extends AppCompatActivity implements View.OnClickListener {

  Button btn_for_num;
  AppCompatEditText edt_for_num;
  TextInputLayout err_for_num;
  AppCompatTextView txt_login;

  /**
   * Static so that forgotPassword, a static nested class, can use them; context holds this
   * activity from onCreate.
   */
  public static ProgressDialog mProgressDialog;
  public static Context context;
  public static ReqForgotPass pass;
  public static ApiInterface apiInterface;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_forgot_pass);

    context = this;
    FragmentHome.handalStatus="Add New";
    err_for_num = findViewById(R.id.err_phone_otp);
    edt_for_num = findViewById(R.id.edt_otp_num);

    btn_for_num = findViewById(R.id.btn_forgot);
    btn_for_num.setOnClickListener(this);

    txt_login = findViewById(R.id.txt_for_login);
    txt_login.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.btn_forgot:
        forgotPassValidation();
        break;
      case R.id.txt_for_login:
        launchlogin();
        break;
    }

  }

  private void launchlogin() {
    Intent login = new Intent(ActivityForgotPass.this, ActivityLogin.class);
    startActivity(login);
    finish();
  }

  /**
   * Accepts any text of at least 8 characters: "12345678" passes and "1234567" shows the error. On
   * success it clears the error, stores the number in AppLib.login_num, and starts the request
   * before showing the progress dialog.
   */
  private void forgotPassValidation() {

    boolean error = false;

    String phone = edt_for_num.getText().toString();

    if (phone.isEmpty() || phone.length() < 8){
      err_for_num.setError("Please enter a valid phone number");
      err_for_num.requestFocus();
      error = true;
    }

    if (!error){

      err_for_num.setError(null);
      pass = new ReqForgotPass(phone);
      AppLib.login_num = phone;
      new forgotPassword().execute();
      showProgress();

    }


  }

  private void resend(){
    pass = new ReqForgotPass(AppLib.login_num);
    new forgotPassword().execute();
  }

  /**
   * Uses the static context saved in onCreate; this activity is not finished, so Back from the OTP
   * screen returns here.
   */
  public static void gotoOTPscreen(){
    Intent otp_screen = new Intent(context, ActivityOTPVerify.class);
    context.startActivity(otp_screen);
  }

  /**
   * Builds a centred spinner dialog that the user cannot cancel, so it stays up until hideProgress
   * dismisses it.
   */
  public static ProgressDialog setupProgressDialog(Context context) {
    ProgressDialog progress = new ProgressDialog(context, R.style.MyAlertDialogStyle);
    progress.setMessage("Please wait");
    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progress.getWindow().setGravity(Gravity.CENTER);

    progress.setCancelable(false);
    return progress;
  }

  public static void showProgress() {
    mProgressDialog = setupProgressDialog(context);
    mProgressDialog.show();
  }

  /**
   * Dismisses only a dialog that is showing, so a second call, as made after a reply that is not
   * isSuccess, does nothing.
   */
  public static void hideProgress() {
    if (mProgressDialog.isShowing()) {
      mProgressDialog.dismiss();
    }

  }

  /**
   * Reads the static pass when it runs, so pass must be built first. doInBackground only enqueues
   * the call and returns null, and the reply is handled in the callback.
   */
  public static class forgotPassword extends AsyncTask<Void, Void, String>{

    @Override
    protected String doInBackground(Void... voids) {

      apiInterface = PTApi.getRetroService();

      Call<ResForgotPass> calForPass = apiInterface.sendUserNum(pass);
      calForPass.enqueue(new Callback<ResForgotPass>() {
        @Override
        public void onResponse(Call<ResForgotPass> call, Response<ResForgotPass> response) {
          if (response.isSuccessful()){
            ResForgotPass forgotPass = response.body();
            if (forgotPass.isSuccess()){
              Log.d("ForgotPass", response.message());
              Toast.makeText(context, forgotPass.getMessage(), Toast.LENGTH_SHORT).show();

              gotoOTPscreen();
            }else {
              hideProgress();
              Toast.makeText(context, forgotPass.getMessage(), Toast.LENGTH_SHORT).show();
            }
          }
            // Runs after every response, including an HTTP error that skips the block above, so
            // the dialog does not stay up; on success it closes after the OTP screen is launched.
            hideProgress();
        }

        @Override
        public void onFailure(Call<ResForgotPass> call, Throwable t) {
          hideProgress();
          Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
        }
      });
      return null;
    }
  }
}
