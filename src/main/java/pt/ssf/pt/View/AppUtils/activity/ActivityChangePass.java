/*
 * Changes the current user's password on the server. onCreate binds the form and parses the user
 * id and login number from PrefManager. A button click runs validation, which builds a
 * ReqChangePass, starts an AsyncTask that enqueues a Retrofit call, and shows a spinner. The
 * callback hides the spinner and toasts the reply, and it closes the screen only when the server
 * reports success. The request, the dialog and the parsed numbers are fields shared across these
 * steps.
 */
package pt.ssf.pt.View.AppUtils.activity;

import android.app.ProgressDialog;
import android.content.Context;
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
import pt.ssf.pt.Model.api.request.ReqChangePass;
import pt.ssf.pt.Model.api.response.ResChangePass;
import pt.ssf.pt.R;
import pt.ssf.pt.View.AppUtils.fragment.FragmentHome;
import pt.ssf.pt.View.AppUtils.utils.PrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityChangePass extends AppCompatActivity implements View.OnClickListener {
    TextInputLayout err_old, err_pass, err_con_pass;
    AppCompatEditText edt_old, edt_pass, edt_con_pass;
    Button btn_change;
    ReqChangePass updatePass;
    ApiInterface apiInterface;
    String old_pass, pass, con_pass;
    ProgressDialog mProgressDialog;
    /**
     * These values are parsed once in onCreate and reused for every attempt, and Login_num stays 0
     * if its stored value is not an integer.
     */
    int userId,companyId,Login_num;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        // Writes a static field on FragmentHome, which is shared state outside this activity.
        FragmentHome.handalStatus = "Add New";
        err_old = (TextInputLayout) findViewById(R.id.err_chan_opass);
        err_pass = (TextInputLayout) findViewById(R.id.err_chan_npass);
        err_con_pass = (TextInputLayout) findViewById(R.id.err_up_conpass);
        edt_old = (AppCompatEditText) findViewById(R.id.edt_chan_opass);
        edt_pass = (AppCompatEditText) findViewById(R.id.edt_chan_npass);
        edt_con_pass = (AppCompatEditText) findViewById(R.id.edt_chan_cpass);
        btn_change = (Button) findViewById(R.id.btn_chan_pass);
        btn_change.setOnClickListener(this);
        userId=Integer.parseInt(PrefManager.getUserId(this));
        companyId= Integer.parseInt(PrefManager.getCompanyId(this));
        // A malformed login number is caught and printed, and Login_num keeps its default 0, which
        // is later sent as "0".
        try { Login_num= Integer.parseInt(PrefManager.getLoginNum(this).toString()); } catch(NumberFormatException e){ System.out.println("number exception throws "+e); }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_chan_pass) {
            verifypass();
        }
    }

    /**
     * The trimmed inputs are checked in order and the first failure wins. For example, old "abc",
     * new "x1" and confirm "x2" pass both emptiness checks, then fail equals and show the mismatch
     * toast.
     */
    private void verifypass() {
        old_pass = edt_old.getText().toString().trim();
        pass = edt_pass.getText().toString().trim();
        con_pass = edt_con_pass.getText().toString().trim();
        boolean invalid = false;
        if (old_pass.isEmpty()) {
            invalid = true;
            err_old.setError("Required old password");
        } else if (pass.isEmpty() || con_pass.isEmpty()) {
            invalid = true;
            // Clears any old-password error left over from an earlier attempt once that field has
            // text.
            err_old.setError(null);
            Toast.makeText(this, "New password mismatched", Toast.LENGTH_SHORT).show();
        } else if (!pass.equals(con_pass)) {
            invalid = true;
            err_old.setError(null);
            Toast.makeText(this, "New password mismatched", Toast.LENGTH_SHORT).show();
        }
        if (!invalid) {
            updatePass = new ReqChangePass(userId,  String.valueOf(Login_num), old_pass, pass, con_pass);
            // The Retrofit callback is posted to the main thread, which is still running this
            // method, so showProgress has created the dialog before hideProgress can run.
            new changePass().execute();
            showProgress();
        }
    }

    class changePass extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // enqueue returns at once, so doInBackground ends immediately with null. The real
            // result comes through the callback, which Retrofit on Android delivers on the main
            // thread, where Toast and finish can run.
            apiInterface = PTApi.getRetroService();
            Call<ResChangePass> cal = apiInterface.sendChangePass(updatePass);
            cal.enqueue(new Callback<ResChangePass>() {
                @Override
                public void onResponse(Call<ResChangePass> call, Response<ResChangePass> response) {
                    // Both callbacks dismiss the spinner first, because the dialog cannot be
                    // cancelled by the user.
                    hideProgress();
                    if (response.isSuccessful()) {
                        ResChangePass passData = response.body();
                        if (passData.isSuccess()) {
                            Toast.makeText(ActivityChangePass.this, passData.getMessage(), Toast.LENGTH_SHORT).show();
                            // Only a body flagged as success closes the activity; otherwise the
                            // form stays open so the user can try again.
                            finish();
                        } else {
                            Toast.makeText(ActivityChangePass.this, passData.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // For a non-2xx reply the HTTP reason phrase is shown instead of the
                        // body's message.
                        Toast.makeText(ActivityChangePass.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResChangePass> call, Throwable t) {
                    hideProgress();
                    Toast.makeText(ActivityChangePass.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    private ProgressDialog setupProgressDialog(final Context context) {
        ProgressDialog progress = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progress.setMessage("Please wait");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.getWindow().setGravity(Gravity.CENTER);
        // Back presses cannot dismiss this dialog, so only hideProgress closes it.
        progress.setCancelable(false);
        return progress;
    }

    private void showProgress() {
        // Each attempt builds a new dialog and stores it here, replacing the reference to any
        // earlier one.
        mProgressDialog = setupProgressDialog(this);
        mProgressDialog.show();
    }

    private void hideProgress() {
        // isShowing stops a dialog that is already closed from being dismissed again.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
