/*
 * Runs a staged sign-up screen in which each server check unlocks the next group of fields. The
 * IMEI is checked first, then device name and email, then mobile, then name and passwords. Each
 * click goes through onClick to a validate method, which checks the input locally, shows the
 * progress dialog and passes a request object to RegisterPresenter. The presenter replies through
 * the RegisterMVP.Views callbacks below. Those callbacks dismiss the dialog, settle the button
 * animation, lock the verified field and reveal the next stage. Registration success saves the
 * returned ids and uploads the FCM token, and only a successful token upload opens MainActivity.
 */
package pt.ssf.pt.View.AppUtils.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.google.firebase.iid.FirebaseInstanceId;

import pt.ssf.pt.MainActivity;
import pt.ssf.pt.Model.api.ApiInterface;
import pt.ssf.pt.Model.api.request.ReqEmailUnique;
import pt.ssf.pt.Model.api.request.ReqFCMToken;
import pt.ssf.pt.Model.api.request.ReqImeiUnique;
import pt.ssf.pt.Model.api.request.ReqMobileUnique;
import pt.ssf.pt.Model.api.request.ReqUserRegistration;
import pt.ssf.pt.Model.api.response.arraymodel.RegUserData;
import pt.ssf.pt.Model.api.response.arraymodel.SuccessUserDetails;
import pt.ssf.pt.Presenter.RegisterPresenter;
import pt.ssf.pt.R;
import pt.ssf.pt.View.AppUtils.mvp_view.RegisterMVP;
import pt.ssf.pt.View.AppUtils.utils.PrefManager;
import pt.ssf.pt.View.AppUtils.utlites.FCMIDListernerService;
import pt.ssf.pt.View.AppUtils.utlites.Progressdialogue;
import pt.ssf.pt.View.AppUtils.utlites.SessionManager;

public class ActivityRegister extends AppCompatActivity implements View.OnClickListener, RegisterMVP.Views {
    RegisterPresenter registerPresenter;
    RelativeLayout rel_btns;
    ReqUserRegistration userRegistration;
    ProgressDialog mProgressDialog;
    Context mContext;
    Button btn_register;
    /**
     * These circular buttons animate while their server check runs: revertAnimation puts them back
     * after a local or server failure, and doneLoadingAnimation shows a tick on success.
     */
    CircularProgressButton btn_chech_imei, btn_check_email, btn_check_mobile;
    ApiInterface apiCall;
    AppCompatTextView txt_login;
    ReqImeiUnique reqImeiUnique;
    ReqEmailUnique reqEmailUnique;
    ReqMobileUnique reqMobileUnique;
    TextInputLayout err_imei, err_dev_name, err_email, err_mobile, err_name, err_pass, err_con_pass;
    AppCompatEditText edt_imei, edt_dev_name, edt_email, edt_mobile, edt_name, edt_pass, edt_con_pass;
    SessionManager sessionManager;
    /**
     * Trimmed input captured by the validate methods; validateRegDetails reads str_imei,
     * str_dev_name, str_dev_email and str_mobile as left by the earlier checks, and they stay null
     * until the matching check has run.
     */
    String str_imei, str_dev_name, str_dev_email, str_mobile, str_name, str_pass, str_con_pass;
    String reg_company_id, reg_user_id;
    /**
     * Static so the token read in initViews is still available when showSuccessRegister builds the
     * ReqFCMToken.
     */
    public static String fcmToken;
    TextView info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The activity is passed both as context and as the view, so every presenter result comes
        // back to the callbacks in this class.
        registerPresenter = new RegisterPresenter(ActivityRegister.this, this);
        mContext = this;
        sessionManager = new SessionManager(mContext);
        // Must follow setContentView, because initViews looks up all widgets in the inflated
        // layout.
        initViews();
    }

    /** Inio the registration deatils layout **/

    private void initViews() {
//************************Getting FCM Token
        Intent fcmTokenID = new Intent(this, FCMIDListernerService.class);
        // The listener service is started, then the current token is read straight away and saved
        // in the "login_session" session, the same way ActivitySplashScreen stores it.
        startService(fcmTokenID);
        fcmToken = FirebaseInstanceId.getInstance().getToken();
        Log.e("Fcm", fcmToken);
        sessionManager.storeSessionStringvalue("login_session", "", fcmToken);

        btn_register = (Button) findViewById(R.id.btn_act_regis);
        // Only the register button, the three check buttons and the login link get this listener;
        // the text fields and error layouts are just looked up.
        btn_register.setOnClickListener(this);

        btn_chech_imei = findViewById(R.id.btn_check_imei);
        btn_check_email = findViewById(R.id.pro_bar_email);
        btn_check_mobile = findViewById(R.id.pro_bar_mobile);

        btn_chech_imei.setOnClickListener(this);
        btn_check_email.setOnClickListener(this);
        btn_check_mobile.setOnClickListener(this);

        err_imei = (TextInputLayout) findViewById(R.id.err_reg_imei);
        err_dev_name = (TextInputLayout) findViewById(R.id.err_reg_dev_name);
        err_email = (TextInputLayout) findViewById(R.id.err_reg_email);
        err_mobile = (TextInputLayout) findViewById(R.id.err_reg_mobile);
        err_name = (TextInputLayout) findViewById(R.id.err_reg_name);
        err_pass = (TextInputLayout) findViewById(R.id.err_reg_pass);
        err_con_pass = (TextInputLayout) findViewById(R.id.err_reg_con_pass);

        edt_imei = (AppCompatEditText) findViewById(R.id.edt_reg_imei);
        edt_dev_name = (AppCompatEditText) findViewById(R.id.edt_reg_dev_name);
        edt_email = (AppCompatEditText) findViewById(R.id.edt_reg_email);
        edt_mobile = (AppCompatEditText) findViewById(R.id.edt_reg_mobile);
        edt_name = (AppCompatEditText) findViewById(R.id.edt_reg_name);
        edt_pass = (AppCompatEditText) findViewById(R.id.edt_reg_pass);
        edt_con_pass = (AppCompatEditText) findViewById(R.id.edt_reg_con_pass);

        info=(TextView)findViewById(R.id.info_text);

        txt_login = (AppCompatTextView) findViewById(R.id.txt_res_log);
        txt_login.setOnClickListener(this);

    }

    /** Action on Btn click from the registration layout **/
    @Override
    public void onClick(View v) {
        // Dispatches by view id to the handler for that button.
        switch (v.getId()) {
            case R.id.btn_act_regis:
                validateRegDetails();
                break;
            case R.id.btn_check_imei:
                validateIMEI();
                break;
            case R.id.pro_bar_email:
                validateEmail();
                break;
            case R.id.pro_bar_mobile:
                validateMobile();
                break;
            case R.id.txt_res_log:
                launchlogin();
                break;
        }
    }
    /** lunch login activity **/
    private void launchlogin() {
        Intent login = new Intent(ActivityRegister.this, ActivityLogin.class);
        startActivity(login);
        // finish removes the registration screen, so Back from the login screen does not return
        // here.
        finish();
    }

    /**
     * check the registration field wheather vaild or not(imei)
     * **/
    private void validateIMEI() {
        try {
            // The animation starts before validation, so every failure path below has to call
            // revertAnimation to stop it.
            btn_chech_imei.startAnimation();
            boolean invalid = false;

            str_imei = edt_imei.getText().toString().trim();

            // Requires at least 14 characters after trimming: a 14-digit entry passes to the
            // server check, while a 13-digit one shows the error and stops here.
            if (str_imei.isEmpty() || str_imei.length() < 14) {
                err_imei.setError("Please enter the valid IMEI number");
                btn_chech_imei.revertAnimation();
                err_imei.requestFocus();
                invalid = true;
            }
            if (invalid == false) {
                err_imei.setError(null);
                // The server answer arrives in showSuccess on success or setError on failure; both
                // dismiss the dialog shown here.
                reqImeiUnique = new ReqImeiUnique(str_imei);
                Progressdialogue.showDialog(this);
                registerPresenter.chceckIMIE(reqImeiUnique);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * check the registration field wheather vaild or not(Email)
     * **/
    private void validateEmail() {
        try {
            btn_check_email.startAnimation();
            boolean invalid = false;

            str_dev_name = edt_dev_name.getText().toString().trim();
            str_dev_email = edt_email.getText().toString().trim();

            // Device name needs at least 2 characters. The email is tested only once the name
            // passes, and only for an "@", so "a@b" is accepted locally.
            if (str_dev_name.isEmpty() || str_dev_name.length() < 2) {
                btn_check_email.revertAnimation();
                err_dev_name.setError("Please enter device name");
                invalid = true;
            } else {
                if (str_dev_email.isEmpty() || !str_dev_email.contains("@")) {
                    btn_check_email.revertAnimation();
                    // Clears a stale device-name error so that only the email error is shown.
                    err_dev_name.setError(null);
                    err_email.setError("Please enter email address");
                    invalid = true;
                }
            }

            if (invalid == false) {
                err_dev_name.setError(null);
                err_email.setError(null);
                reqEmailUnique = new ReqEmailUnique(str_dev_email);
                Progressdialogue.showDialog(this);
                // The result comes back through showSuccessEmail or showErrorEmail.
                registerPresenter.chceckEmail(reqEmailUnique);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * check the registration field wheather vaild or not(Mobile)
     * **/
    private void validateMobile() {
        try {
            btn_check_mobile.startAnimation();
            boolean invalid = false;

            str_mobile = edt_mobile.getText().toString().trim();
            // Requires 10 or more characters after trimming; inner spaces count, so "98765 43210"
            // (11 characters) passes.
            if (str_mobile.isEmpty() || str_mobile.length() < 10) {
                btn_check_mobile.revertAnimation();
                err_mobile.setError("Please enter mobile number");
                invalid = true;
            }
            if (invalid == false) {
                err_mobile.setError(null);
                reqMobileUnique = new ReqMobileUnique(str_mobile);
                Progressdialogue.showDialog(this);
                // The result comes back through showSuccessMobile or showErrorMobile.
                registerPresenter.checkMobile(reqMobileUnique);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * check the registration field wheather vaild or not (User details)
     * **/
    private void validateRegDetails() {
        try {
            boolean invalid = false;
            str_name = edt_name.getText().toString().trim();
            str_pass = edt_pass.getText().toString().trim();
            str_con_pass = edt_con_pass.getText().toString().trim();

            // Checks run in order: both password fields filled, then equal, then every other field
            // filled. An empty password field also produces the "Password Mismatched" toast.
            if (!str_pass.isEmpty() && !str_con_pass.isEmpty()) {
                if (!str_pass.equals(str_con_pass)) {
                    Toast.makeText(this, "Password Mismatched", Toast.LENGTH_SHORT).show();
                    invalid = true;
                } else if (str_name.isEmpty() || str_pass.isEmpty() || str_imei.isEmpty() ||
                        str_dev_name.isEmpty() || str_dev_email.isEmpty() ||
                        str_mobile.isEmpty()) {
                    Toast.makeText(this, "Please provide all details", Toast.LENGTH_SHORT).show();
                    invalid = true;
                }
            } else {
                Toast.makeText(this, "Password Mismatched", Toast.LENGTH_SHORT).show();
                invalid = true;
            }

            if (invalid == false) {
                // Both password and confirmation are sent; the reply comes through
                // showSuccessRegister or showErrorRegister.
                userRegistration = new ReqUserRegistration(str_imei, str_dev_name, str_name, str_dev_email, str_mobile,
                        str_pass, str_con_pass);
                Log.d("dfgdfghd", "fhjfgjh" + userRegistration);
                Progressdialogue.showDialog(this);
                registerPresenter.registerUser(userRegistration);

            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /*******************IMEI Presenter*************
    *Error*/
    @Override
    public void setError(String error) {
        // Used as the IMEI failure path, so only the IMEI button is reverted; the email and mobile
        // buttons have their own error callbacks.
        Progressdialogue.dismiss();
        btn_chech_imei.revertAnimation();
        Toast.makeText(ActivityRegister.this, error, Toast.LENGTH_SHORT).show();
    }

    /*SUCCESS*/
    @Override
    public void showSuccess(String message, String status) {
        Progressdialogue.dismiss();
        // The message and status arguments are ignored; the toast text is fixed.
        Toast.makeText(ActivityRegister.this, "IMEI Available", Toast.LENGTH_SHORT).show();

        btn_chech_imei.doneLoadingAnimation(ContextCompat.getColor(this, R.color.colorAccent),
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white_48dp));
        // Reveals the device name, email and info widgets, which is how the email stage becomes
        // reachable.
        err_dev_name.setVisibility(View.VISIBLE);
        info.setVisibility(View.VISIBLE);
        err_email.setVisibility(View.VISIBLE);
        btn_check_email.setVisibility(View.VISIBLE);
        // Locking the field keeps the value sent at registration equal to the IMEI the server just
        // accepted.
        edt_imei.setFocusable(false);
        edt_imei.setClickable(false);
        edt_imei.setFocusableInTouchMode(false);

    }

    /*******************Email Presenter*************
     *SUCCESS*/
    @Override
    public void showSuccessEmail(String message, boolean status) {
        Progressdialogue.dismiss();
        btn_check_email.doneLoadingAnimation(ContextCompat.getColor(this, R.color.colorAccent),
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white_48dp));
        // Reveals the mobile stage and locks the email field, as showSuccess does for the IMEI.
        err_mobile.setVisibility(View.VISIBLE);
        btn_check_mobile.setVisibility(View.VISIBLE);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        edt_email.setFocusable(false);
        edt_email.setClickable(false);
        edt_email.setFocusableInTouchMode(false);
    }

    /*Error*/
    @Override
    public void showErrorEmail(String error) {
        Progressdialogue.dismiss();
       btn_check_email.revertAnimation();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    /*******************Mobile Presenter*************
     *SUCCESS*/
    @Override
    public void showSuccessMobile(String message, boolean status) {
        Progressdialogue.dismiss();
        btn_check_mobile.doneLoadingAnimation(ContextCompat.getColor(this, R.color.colorAccent),
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white_48dp));
        // Reveals the name and password fields for the final step and locks the verified mobile
        // number.
        err_name.setVisibility(View.VISIBLE);
        err_pass.setVisibility(View.VISIBLE);
        err_con_pass.setVisibility(View.VISIBLE);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        edt_mobile.setFocusable(false);
        edt_mobile.setClickable(false);
        edt_mobile.setFocusableInTouchMode(false);
    }

    /*Error*/
    @Override
    public void showErrorMobile(String error) {
        Progressdialogue.dismiss();
        btn_check_mobile.revertAnimation();
        Toast.makeText(ActivityRegister.this, error, Toast.LENGTH_SHORT).show();
    }

    /*******************REGISTRARION******************
     *SUCCESS*/
    @Override
    public void showSuccessRegister(String message, RegUserData userData) {
         // The ids are stored as strings under "_userId" and "_companyId"; ActivitySplashScreen
         // parses them back to ints on later launches to resend the token.
         int user_id = userData.getId();
        int company_id = userData.getCompany_id();
        sessionManager.storeSessionStringvalue("login_session", "_userId", user_id+ "");
        sessionManager.storeSessionStringvalue("login_session", "_companyId", company_id+"");
        reg_user_id = user_id + "";
        reg_company_id = company_id + "";
        // The same ids also go through PrefManager.setUserReg.
        PrefManager.setUserReg(this, reg_user_id, reg_company_id);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // Registration success leads straight into the token upload; the screen stays open until
        // showSuccessTokenUpdate reports success.
        ReqFCMToken reqFCMToken = new ReqFCMToken(user_id, company_id, fcmToken);
        getFcmToken(reqFCMToken);
    }

    /*FCM Token*/
    private void getFcmToken(ReqFCMToken reqFCMToken) {
        Progressdialogue.showDialog(this);
        // The result comes back through showSuccessTokenUpdate or showErrorToken.
        registerPresenter.FCMTokenUpdate(reqFCMToken);
    }

    @Override
    public void showErrorRegister(String error) {
        // The earlier fields stay locked, so another press of the register button resubmits the
        // same verified data.
        Progressdialogue.dismiss();
        Toast.makeText(ActivityRegister.this, error, Toast.LENGTH_SHORT).show();
    }


    /**
     * Token Update Succsess
     */
    @Override
    public void showSuccessTokenUpdate(String message) {
        Progressdialogue.dismiss();
        Toast.makeText(ActivityRegister.this, message, Toast.LENGTH_SHORT).show();
        // Reached only after both registration and the token upload have succeeded.
        lunchHome();
    }

    @Override
    public void showErrorToken(String message) {
        // On a token failure the user stays on this screen and sees only a toast.
        Progressdialogue.dismiss();
        showSnackBar(message);
    }

    /**
     * Part of the view interface; this screen has no login action, so both login callbacks do
     * nothing.
     */
    @Override
    public void showSuccessLogin(String message, SuccessUserDetails successUserDetails) {
    }

    @Override
    public void showErrorLogin(String message) {
    }

    /** lunch home activity*/
    private void lunchHome() {
        Intent userHome=new Intent(ActivityRegister.this,MainActivity.class);
        startActivity(userHome);
        finish();
    }


    /**
     * Shows the done state on the given button, then posts a Runnable to a Handler on the current
     * thread that restarts the loading animation on the same button after 3000 ms.
     */
    private void animateButtonAndRevert(final CircularProgressButton progressButton, int color_id, Bitmap bitmap) {

        final Handler handler = new Handler();
        progressButton.doneLoadingAnimation(color_id,bitmap);
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {

                progressButton.startAnimation();
            }
        };

        handler.postDelayed(runnable, 3000);
    }


    /**
     * Builds a spinner dialog with the "Please wait" message, centred and not cancellable, so Back
     * cannot dismiss it.
     */
    private ProgressDialog setupProgressDialog(Context mContext) {

        ProgressDialog progress = new ProgressDialog(ActivityRegister.this, R.style.MyAlertDialogStyle);
        progress.setMessage("Please wait");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.getWindow().setGravity(android.view.Gravity.CENTER);
        progress.setCancelable(false);

        return progress;
    }

    /**
     * static method to hide soft keyboard
     */
    public static void hideKeyboard(Activity activity) {

        // If no view has focus, a new View created for the activity supplies the window token
        // passed to hideSoftInputFromWindow.
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View view = activity.getCurrentFocus();
        if (view == null)
            view = new View(activity);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    /** snack bar **/
    public void showSnackBar(String message){
        // Shows the message as a short Toast.
        Toast.makeText(ActivityRegister.this, message, Toast.LENGTH_SHORT).show();
    }

}
