/*
 * Drives the phone-and-password sign-in screen. It refills the fields from saved preferences when
 * the remember flag is "1" and checks the input locally, then hands a login request to
 * RegisterPresenter, which answers through the RegisterMVP.Views callbacks. A successful login
 * copies the returned ids into AppLib's static fields, preferences and the session store, then
 * sends the push token for that user. Only when that token update succeeds does the screen open
 * MainActivity and finish. The shared Progressdialogue dialog is shown before each presenter call
 * and dismissed in each result callback.
 */
package pt.ssf.pt.View.AppUtils.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

import pt.ssf.pt.MainActivity;
import pt.ssf.pt.Model.api.ApiInterface;
import pt.ssf.pt.Model.api.request.ReqFCMToken;
import pt.ssf.pt.Model.api.request.ReqUserLogin;
import pt.ssf.pt.Model.api.response.arraymodel.RegUserData;
import pt.ssf.pt.Model.api.response.arraymodel.SuccessUserDetails;
import pt.ssf.pt.Presenter.RegisterPresenter;
import pt.ssf.pt.R;
import pt.ssf.pt.View.AppUtils.mvp_view.RegisterMVP;
import pt.ssf.pt.View.AppUtils.utils.AppLib;
import pt.ssf.pt.View.AppUtils.utils.Code;
import pt.ssf.pt.View.AppUtils.utils.PrefManager;
import pt.ssf.pt.View.AppUtils.utlites.FCMIDListernerService;
import pt.ssf.pt.View.AppUtils.utlites.Progressdialogue;
import pt.ssf.pt.View.AppUtils.utlites.SessionManager;

public class ActivityLogin extends AppCompatActivity implements View.OnClickListener, RegisterMVP.Views {

    Context mContext;
    SessionManager sessionManager;
    AppCompatEditText edt_phone, edt_pass;
    TextInputLayout err_inp_phone, err_inp_pass;
    AppCompatTextView txt_forgot, txt_register;
    Button btn_login;

    ReqUserLogin reqUserLogin;
    String version_name;
    private int versionCode;
    private String versionName;

    /**
     * Remember-me flag, "1" or "0". The checkbox listener keeps it in step, and it is written to
     * preferences only after a successful login. Because it is static, its value outlives this
     * activity instance.
     */
    public static String check_value = "0";
    public static CheckBox check_remb;
    String name, password, status_check;
    /**
     * Push token read in initViews and later sent with the user and company ids. It is public
     * static, so it can be reached from other classes.
     */
    public static String fcmToken;

    String fetchname;
    String fetchpassword, userId, companyId,edt_username,edt_password;

    ProgressDialog mProgressDialog;

    public static RelativeLayout rel_chk_boxes;
    ApiInterface apiInterface;

    RegisterPresenter registerPresenter;


    public static String appversion_code, appversion_name;
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = this;
        sessionManager = new SessionManager(mContext);
        // The presenter gets this activity twice: once as context and once as the view that
        // receives its results.
        registerPresenter = new RegisterPresenter(this, this);

        initViews();
    }

    private void initViews() {
        userId = PrefManager.getUserId(this);
        companyId = PrefManager.getCompanyId(this);
        status_check = PrefManager.getStatusCheck(this);
        new Code(this);
        err_inp_phone = (TextInputLayout) findViewById(R.id.err_phone_num);
        err_inp_pass = (TextInputLayout) findViewById(R.id.err_phone_pass);
        edt_phone = (AppCompatEditText) findViewById(R.id.edt_log_phone);
        edt_pass = (AppCompatEditText) findViewById(R.id.edt_log_pass);
        rel_chk_boxes = (RelativeLayout) findViewById(R.id.rel_chk_boxes);
        check_remb = (CheckBox) findViewById(R.id.check_remb);

        txt_forgot = (AppCompatTextView) findViewById(R.id.txt_forgot_pass);
        txt_forgot.setOnClickListener(this);

        txt_register = (AppCompatTextView) findViewById(R.id.txt_register);
        txt_register.setOnClickListener(this);

        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);


        // Preferences hold "1" when the user chose to be remembered; the saved phone and password
        // are then put back into the fields. check_value is set by hand here because the change
        // listener is attached only below, so setChecked does not reach it.
        boolean rememberMe = PrefManager.getRemember(getApplicationContext()).equals("1");
        if (rememberMe) {
            check_remb.setChecked(true);
            check_value = "1";
            name = PrefManager.getUNAME(getApplicationContext());
            password = PrefManager.getPASS(getApplicationContext());
            edt_phone.setText(name);
            edt_pass.setText(password);
        } else {
            check_remb.setChecked(false);
        }
        // Tracks later taps on the checkbox. The flag is only persisted in showSuccessLogin, so
        // unchecking without logging in changes nothing stored.
        check_remb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    check_value = "1";
                } else {
                    check_value = "0";
                }
            }
        });

        // Version name and code go into every login request. If the package lookup fails they stay
        // null and 0, and the request is still sent.
        try {
            final PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
            version_name = versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Starts the token listener service and then reads the current token. getToken can return
        // null before a token has been issued, and whatever it returns is what gets stored and
        // later sent.
        Intent fcmIntent = new Intent(ActivityLogin.this, FCMIDListernerService.class);
        startService(fcmIntent);
        fcmToken = FirebaseInstanceId.getInstance().getToken();
        sessionManager.storeSessionStringvalue("login_session", "", fcmToken);


    }

    /**
     * Routes the three clickable views; any other id matches no case and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_register:
                openRegisterActivity();
                break;

            case R.id.txt_forgot_pass:
                openForgotActivity();
                break;

            case R.id.btn_login:
                loginValidation();
                break;
        }
    }

    /**
     * Checks the phone first and then the password, so only one error shows at a time. A phone of
     * 7 characters, such as "1234567", fails the length check before the password is looked at.
     * Only when both checks pass are the errors cleared, the dialog shown and the request sent.
     */
    private void loginValidation() {

        boolean error = false;
        phone = edt_phone.getText().toString();
        password = edt_pass.getText().toString();


        // Snapshots taken at submit time. showSuccessLogin uses them for AppLib and the saved
        // login check, so edits made while the request runs do not change those values.
        edt_password = password;
        edt_username = phone;


        if (phone.isEmpty() || phone.length() <8) {
            err_inp_phone.setError("Please enter the valid phone number");
            err_inp_phone.requestFocus();
            error = true;
        } else if (password.isEmpty()) {
            // Clears a phone error left over from an earlier attempt, since this branch means the
            // phone check now passes.
            err_inp_phone.setError(null);
            err_inp_pass.setError("Please enter the password");
            err_inp_pass.requestFocus();
            error = true;
        }
        if (!error) {
            err_inp_pass.setError(null);
            err_inp_phone.setError(null);

            // The version code is sent as a string, so 12 becomes "12".
            reqUserLogin = new ReqUserLogin(phone, password, String.valueOf(versionCode), versionName);
            Progressdialogue.showDialog(ActivityLogin.this);
            registerPresenter.getUserLogin(reqUserLogin);
        }


    }


    /**
     * RegisterMVP.Views callbacks that this screen does not use are left empty.
     */
    @Override
    public void setError(String error) {

    }

    @Override
    public void showSuccess(String message, String status) {

    }

    @Override
    public void showSuccessEmail(String message, boolean status) {

    }

    @Override
    public void showErrorEmail(String errormsg) {

    }

    @Override
    public void showSuccessMobile(String message, boolean status) {

    }

    @Override
    public void showErrorMobile(String errormsg) {

    }

    @Override
    public void showSuccessRegister(String message, RegUserData userData) {

    }

    @Override
    public void showErrorRegister(String errormsg) {

    }

    /**
     * Last step of a login. It is reached only after the token update that showSuccessLogin starts
     * has succeeded, so the home screen opens only when both calls worked.
     */
    @Override
    public void showSuccessTokenUpdate(String message) {
        Progressdialogue.dismiss();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        launchHome();
    }

    /**
     * On token failure the user stays on this screen, although the login data has already been
     * stored by showSuccessLogin.
     */
    @Override
    public void showErrorToken(String error) {
        Progressdialogue.dismiss();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }


    /**
     * Runs once the server accepts the credentials. The returned phone and ids are copied into
     * AppLib, then the remember flag, the credentials and the ids go to preferences and the
     * session store. Logout is set to "0", and the token request follows.
     */
    @Override
    public void showSuccessLogin(String success, SuccessUserDetails successUserDetails) {
        Progressdialogue.dismiss();
        AppLib.login_num = successUserDetails.getPhone();
        AppLib.user_id = successUserDetails.getId();
        AppLib.company_id = successUserDetails.getCompany_id();

        AppLib.status_check = check_value;
        AppLib.password = edt_password;
        AppLib.username = edt_username;

        fetchname = edt_phone.getText().toString();
        fetchpassword = edt_password;


            PrefManager.setRemember(getApplicationContext(), check_value);
            PrefManager.setUname(getApplicationContext(), edt_phone.getText().toString());
            PrefManager.setPass(getApplicationContext(), edt_pass.getText().toString());
            String login = String.valueOf(AppLib.login_num);
            String userID = String.valueOf(AppLib.user_id);
            String company_id = String.valueOf(AppLib.company_id);
            sessionManager.storeSessionStringvalue("login_session", "_userId", userID);
            sessionManager.storeSessionStringvalue("login_session", "_companyId", company_id);
            PrefManager.setLogout(getApplicationContext(), "0");
            PrefManager.setlogincheck(this, fetchname, fetchpassword);
            PrefManager.setUserName(this, login, userID, company_id);

            Toast.makeText(this, success, Toast.LENGTH_SHORT).show();

        // The ids are turned back into ints for the token request, so "42" becomes 42. A value
        // that is not a whole number throws NumberFormatException here.
        ReqFCMToken reqFCMToken = new ReqFCMToken(Integer.parseInt(userID), Integer.parseInt(company_id), fcmToken);
        getFcmToken(reqFCMToken);

    }


    /**
     * Shows the dialog again, because showSuccessLogin dismissed it, then asks the presenter to
     * update the token. The answer arrives in showSuccessTokenUpdate or showErrorToken.
     */
    private void getFcmToken(ReqFCMToken reqFCMToken) {
        Progressdialogue.showDialog(ActivityLogin.this);
        registerPresenter.FCMTokenUpdate(reqFCMToken);
    }

    @Override
    public void showErrorLogin(String errors) {
        Progressdialogue.dismiss();
        Toast.makeText(this, errors, Toast.LENGTH_SHORT).show();
    }


    /**
     * Asks for location, SMS, phone-state, internet and calling permissions under request code
     * 101.
     */
    private void requestForSpecificPermission() {

        ActivityCompat.requestPermissions(ActivityLogin.this, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.SEND_SMS,
                Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.CALL_PHONE

        }, 101);
    }


    /**
     * finish removes the login screen, so Back from home does not return here.
     */
    private void launchHome() {
        Intent home = new Intent(this, MainActivity.class);
        startActivity(home);
        finish();
    }

    /**
     * Opens password recovery on top of this screen, which stays in the back stack. The
     * registration link below finishes this screen instead.
     */
    private void openForgotActivity() {
        txt_forgot.setTextColor(getResources().getColor(R.color.colorAccent));
        Intent register = new Intent(this, ActivityForgotPass.class);
        startActivity(register);
    }

    private void openRegisterActivity() {
        txt_register.setTextColor(getResources().getColor(R.color.colorAccent));
        Intent register = new Intent(this, ActivityRegister.class);
        startActivity(register);
        finish();
    }


    /**
     * Builds a centred spinner dialog that the user cannot cancel, so it stays up until
     * hideProgress dismisses it.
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

    /**
     * Needs showProgress to have created mProgressDialog first; the isShowing check makes repeated
     * calls harmless.
     */
    private void hideProgress() {

        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

}
