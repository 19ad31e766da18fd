/*
 * Lets the user set a new password for the phone number held in AppLib.login_num. A click on the
 * update button runs verifypass, which reads both fields and, only when they are non-empty and
 * equal, builds a ReqUpdatePass, starts the updatePass task and shows a modal spinner. The task
 * enqueues a Retrofit call whose callbacks dismiss the spinner and toast the server's message or
 * error. On a success flag they also open ActivityLogin and finish this screen. The request
 * object, the dialog and the Retrofit interface are fields shared between the activity and the
 * inner task.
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
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import pt.ssf.pt.Model.api.ApiInterface;
import pt.ssf.pt.Model.api.PTApi;
import pt.ssf.pt.Model.api.request.ReqUpdatePass;
import pt.ssf.pt.Model.api.response.ResUpdatePass;
import pt.ssf.pt.R;
import pt.ssf.pt.View.AppUtils.utils.AppLib;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityUpdatePass extends AppCompatActivity implements View.OnClickListener{


    TextInputLayout err_pass,err_con_pass;
    AppCompatEditText edt_pass,edt_con_pass;
    Button btn_update;
    ProgressDialog mProgressDialog;


    /**
     * Trimmed text of both fields from the most recent verification.
     */
    String pass,con_pass;

    /**
     * Assigned by verifypass before the task starts, because doInBackground reads it to build the
     * call.
     */
    ReqUpdatePass updatePass;
    ApiInterface apiInterface;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pass);

        err_pass = findViewById(R.id.err_up_pass);
        err_con_pass = findViewById(R.id.err_up_conpass);

        edt_pass = findViewById(R.id.edt_up_pass);
        edt_con_pass = findViewById(R.id.edt_con_pass);

        btn_update = findViewById(R.id.btn_update_pass);
        btn_update.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_update_pass){

            verifypass();

        }
    }




    private void verifypass(){


        pass = edt_pass.getText().toString().trim();
        con_pass = edt_con_pass.getText().toString().trim();

        boolean cancel = false;

        // Both checks always run, so an empty password with a non-empty confirmation, such as ""
        // and "abc", shows the same toast twice.
        if (pass.isEmpty()){
            Toast.makeText(ActivityUpdatePass.this, "Password not matched", Toast.LENGTH_SHORT).show();
            cancel = true;
        }

        if (!pass.equals(con_pass)){

            Toast.makeText(ActivityUpdatePass.this, "Password not matched", Toast.LENGTH_SHORT).show();
            cancel = true;
        }

        if (!cancel){

            // Values are trimmed first, so " abc " and "abc" count as a match.
            updatePass = new ReqUpdatePass(AppLib.login_num,pass,con_pass);
            new updatePass().execute();
            // The spinner is shown right after execute; the Retrofit callbacks that dismiss it
            // arrive later on the main thread, so the dialog exists by then.
            showProgress();
        }

    }


    /**
     * doInBackground only enqueues the request and returns null at once; the real outcome is
     * handled in the Retrofit callbacks, not in onPostExecute.
     */
    class updatePass extends AsyncTask<String,Void,String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            apiInterface = PTApi.getRetroService();
            Call<ResUpdatePass> cal_update = apiInterface.sendUpdatePass(updatePass);

            cal_update.enqueue(new Callback<ResUpdatePass>() {
                @Override
                public void onResponse(Call<ResUpdatePass> call, Response<ResUpdatePass> response) {
                    // A non-2xx reply shows the HTTP status text; a 2xx reply is judged by the
                    // body's own success flag.
                    if (response.isSuccessful()){
                        ResUpdatePass data = response.body();
                        if (data.isSuccess()){
                            hideProgress();
                            Toast.makeText(ActivityUpdatePass.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                            launchMain();
                        }
                        else {
                            hideProgress();
                            Toast.makeText(ActivityUpdatePass.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // hideProgress checks isShowing, so this repeat call after either branch
                        // is harmless.
                        hideProgress();
                    } else {
                        hideProgress();
                        Toast.makeText(ActivityUpdatePass.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResUpdatePass> call, Throwable t) {
                    hideProgress();
                    Toast.makeText(ActivityUpdatePass.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }


    private void launchMain(){
        Intent mainScreen = new Intent(this,ActivityLogin.class);
        startActivity(mainScreen);
        finish();
    }


    /**
     * Not cancelable, so the user cannot dismiss the spinner before a callback hides it.
     */
    private ProgressDialog setupProgressDialog(Context context) {
        ProgressDialog progress = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        progress.setMessage("Please wait");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.getWindow().setGravity(Gravity.CENTER);
        progress.setCancelable(false);
        return progress;
    }


    private void showProgress() {
        mProgressDialog = setupProgressDialog(this);
        mProgressDialog.show();
    }

    private void hideProgress(){
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }




}
