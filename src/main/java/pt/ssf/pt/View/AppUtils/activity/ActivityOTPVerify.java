/*
 * Verifies a one-time code for the phone number held in AppLib.login_num and opens the
 * password-update screen when the server accepts it. Submitting checks that the code is not empty,
 * builds the request, starts an AsyncTask and shows a progress dialog. The task only queues a
 * Retrofit call, and that call's callback reports the outcome in a toast and dismisses the dialog.
 * The resend link runs the recovery task from ActivityForgotPass again.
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
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import pt.ssf.pt.Model.api.ApiInterface;
import pt.ssf.pt.Model.api.PTApi;
import pt.ssf.pt.Model.api.request.ReqOTPVerify;
import pt.ssf.pt.Model.api.response.ResOTPVerify;
import pt.ssf.pt.R;
import pt.ssf.pt.View.AppUtils.utils.AppLib;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityOTPVerify extends AppCompatActivity implements View.OnClickListener {

    ProgressDialog mProgressDialog;
    ApiInterface apiInterface;

    /**
     * Built in verifyOTP and read by the background task, so it must be set before the task
     * starts.
     */
    ReqOTPVerify otpVerify;
    TextInputLayout err_ver;
    AppCompatEditText edt_ver;
    Button btn_sub;

    AppCompatTextView txt_resend_otp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpverify);

        err_ver = (TextInputLayout) findViewById(R.id.err_otp_ver);
        edt_ver = (AppCompatEditText) findViewById(R.id.edt_otp_ver);
        btn_sub = (Button) findViewById(R.id.btn_otp_ver);
        txt_resend_otp = (AppCompatTextView) findViewById(R.id.txt_resend_otp);
        btn_sub.setOnClickListener(this);
        txt_resend_otp.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_otp_ver:
                verifyOTP();
                break;

            case R.id.txt_resend_otp:
                // Reuses the recovery request task from ActivityForgotPass to send a new code.
                new ActivityForgotPass.forgotPassword().execute();
                break;
        }
    }

    private void verifyOTP() {
        boolean error = false;
        String otp = edt_ver.getText().toString();
        // The number is not typed on this screen; it comes from AppLib.login_num.
        String pho_num = AppLib.login_num;

        if (otp.isEmpty()) {
            err_ver.setError("Please enter the valid otp");
            err_ver.requestFocus();
            error = true;
        }

        if (!error) {
            err_ver.setError(null);
            otpVerify = new ReqOTPVerify(pho_num, otp);
            // The task starts before the dialog is shown. This order works because enqueue returns
            // at once and Retrofit delivers its callback later on the main thread, after
            // showProgress has created mProgressDialog.
            new sendOTP().execute();
            showProgress();
        }
    }

    private void launchUpdatePass() {
        Intent updateIntent = new Intent(this, ActivityUpdatePass.class);
        startActivity(updateIntent);
    }

    /**
     * doInBackground only enqueues the call and returns null at once. The real result arrives
     * through the Callback, not through onPostExecute.
     */
    class sendOTP extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            apiInterface = PTApi.getRetroService();
            Call<ResOTPVerify> cal_verOTP = apiInterface.sendOTP(otpVerify);
            cal_verOTP.enqueue(new Callback<ResOTPVerify>() {
                @Override
                public void onResponse(Call<ResOTPVerify> call, Response<ResOTPVerify> response) {
                    // There are three outcomes. An HTTP success with a true success flag shows the
                    // message and opens the update screen, an HTTP success with a false flag shows
                    // the server's message, and any other status shows the response's status
                    // message.
                    if (response.isSuccessful()) {
                        ResOTPVerify otp = response.body();
                        if (otp.isSuccess()){
                            Toast.makeText(ActivityOTPVerify.this, otp.getMessage(), Toast.LENGTH_SHORT).show();
                            launchUpdatePass();
                        }else {
                            hideProgress();
                            Toast.makeText(ActivityOTPVerify.this, otp.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        // Runs after both inner branches. After the rejected branch the dialog is
                        // already dismissed, and the isShowing check turns this second call into a
                        // no-op.
                        hideProgress();
                    } else {
                        hideProgress();
                        Toast.makeText(ActivityOTPVerify.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                // Network or conversion failure: the dialog is closed and the throwable's message
                // is shown.
                @Override
                public void onFailure(Call<ResOTPVerify> call, Throwable t) {
                    hideProgress();
                    Toast.makeText(ActivityOTPVerify.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    /**
     * Centred spinner dialog that the user cannot cancel, so it stays up until hideProgress runs
     * from the callback.
     */
    private ProgressDialog setupProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    private void showProgress() {
        mProgressDialog = setupProgressDialog(this);
        mProgressDialog.show();
    }

    private void hideProgress() {

        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

}
