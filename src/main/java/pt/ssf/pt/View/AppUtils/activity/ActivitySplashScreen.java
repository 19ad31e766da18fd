/*
 * Decides where the app goes at launch. It reads the FCM token and the installed version name,
 * then asks LoginPresenter for the version with a progress dialog showing. When showSuccess runs,
 * the installed name is compared with "_appversion_name" from the session. On a match with logout
 * flag "0" and a token present, the stored user and company ids and the token are sent through
 * RegisterPresenter, and success opens MainActivity. Any other flag, or a null token, opens
 * ActivityWelcom, and a version mismatch opens the download address instead.
 */
package pt.ssf.pt.View.AppUtils.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

import pt.ssf.pt.MainActivity;
import pt.ssf.pt.Model.api.ApiInterface;
import pt.ssf.pt.Model.api.request.ReqFCMToken;
import pt.ssf.pt.Model.api.response.arraymodel.RegUserData;
import pt.ssf.pt.Model.api.response.arraymodel.SuccessUserDetails;
import pt.ssf.pt.Presenter.LoginPresenter;
import pt.ssf.pt.Presenter.RegisterPresenter;
import pt.ssf.pt.R;
import pt.ssf.pt.View.AppUtils.mvp_view.LoginMvp;
import pt.ssf.pt.View.AppUtils.mvp_view.RegisterMVP;
import pt.ssf.pt.View.AppUtils.utils.PrefManager;
import pt.ssf.pt.View.AppUtils.utlites.FCMIDListernerService;
import pt.ssf.pt.View.AppUtils.utlites.Progressdialogue;
import pt.ssf.pt.View.AppUtils.utlites.SessionManager;

public class ActivitySplashScreen extends AppCompatActivity implements LoginMvp.Views, RegisterMVP.Views {

    String userId, companyId;
    LoginPresenter loginPresenter;
    RegisterPresenter registerPresenter;
    ApiInterface apiInterface;
    Boolean isSuccess=false;
    boolean connected = false;
    String version_name;
    private String versionName;
    private int versionCode;
    SharedPreferences p;
    SessionManager sessionManager;
    SharedPreferences.Editor e;
    /**
     * fcmToken starts as an empty string and is overwritten in onCreate with whatever getToken
     * returns, which can be null.
     */
    public static String fcmToken = "", appversion_code, appversion_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        loginPresenter = new LoginPresenter(ActivitySplashScreen.this, this);
        sessionManager = new SessionManager(this);
        registerPresenter = new RegisterPresenter(ActivitySplashScreen.this, this);


        Intent fcmTokenID = new Intent(this, FCMIDListernerService.class);
        startService(fcmTokenID);

        // Read right after starting the listener service; showSuccess treats a null result as "no
        // token".
        fcmToken = FirebaseInstanceId.getInstance().getToken();
        System.out.println("FCM" + fcmToken);

        // If the package lookup fails, version_name stays null.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
            version_name=versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

        // Both setError and showSuccess dismiss this dialog, whichever way the version request
        // ends.
        Progressdialogue.showDialog(this);
        loginPresenter.getVersion();
    }

    @Override
    public void setError(String error) {
        Progressdialogue.dismiss();
        showSnackBar(error);
    }

    @Override
    public void showSuccess(String message, String status) {
        Progressdialogue.dismiss();

        appversion_name=sessionManager.getSessionStringValue("login_session","_appversion_name");
        // The installed version name is compared with the value in the "login_session" session.
        if (version_name.equals(appversion_name)) {
            // PrefManager holds the logout flag as a string; only "0" can lead to MainActivity,
            // and "1" and every other value go to ActivityWelcom.
            switch (PrefManager.getLogout(getApplicationContext())) {
                case "0":
                    if (fcmToken != null) {

                        sessionManager.storeSessionStringvalue("login_session", "", fcmToken);
                        userId = sessionManager.getSessionStringValue("login_session", "_userId");
                        companyId = sessionManager.getSessionStringValue("login_session", "_companyId");
                        // The ids are the strings saved by ActivityRegister.showSuccessRegister,
                        // parsed back to ints for the token request.
                        ReqFCMToken reqFCMToken = new ReqFCMToken(Integer.parseInt(userId), Integer.parseInt(companyId), fcmToken);
                        getFcmToken(reqFCMToken);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), ActivityWelcom.class);
                        intent.putExtra("ghfhf", "hggggggjg");
                        startActivity(intent);
                        finish();
                    }
                    break;
                case "1":
                    Intent intent = new Intent(getApplicationContext(), ActivityWelcom.class);
                    intent.putExtra("ghfhf", "hggggggjg");
                    startActivity(intent);
                    finish();
                    break;
                default:
                    Intent intent1 = new Intent(getApplicationContext(), ActivityWelcom.class);
                    intent1.putExtra("ghfhf", "hggggggjg");
                    startActivity(intent1);
                    finish();
                    break;
            }

        }
        else if (!version_name.equals(appversion_name)){
            // The address is opened through ACTION_VIEW; setError then dismisses the dialog and
            // shows a toast, while the splash itself stays open.
            String url = "https://downloads.example/PT.apk";
            Intent update = new Intent(Intent.ACTION_VIEW);
            update.setData(Uri.parse(url));
            startActivity(update);
            setError("verision");
        }

    }

     /*FCM Token*/
    private void getFcmToken(ReqFCMToken reqFCMToken) {
        Progressdialogue.showDialog(this);
        registerPresenter.FCMTokenUpdate(reqFCMToken);
    }

    /*******************************************Register Presenter********************************************/
    @Override
    public void showSuccessEmail(String message, boolean status) {

    }

    @Override
    public void showErrorEmail(String error) {

    }

    @Override
    public void showSuccessMobile(String message, boolean status) {

    }

    @Override
    public void showErrorMobile(String error) {

    }

    @Override
    public void showSuccessRegister(String message, RegUserData userData) {

    }

    @Override
    public void showErrorRegister(String error) {

    }

    /**
     * Token Update Succsess
     */
    @Override
    public void showSuccessTokenUpdate(String message) {
        Progressdialogue.dismiss();
        // finish drops the splash, so Back from MainActivity does not return to it.
        startActivity(new Intent(ActivitySplashScreen.this, MainActivity.class));
        finish();
    }

    @Override
    public void showErrorToken(String message) {
        // The splash stays on screen with a toast; no other route is taken after a failed token
        // update.
        Progressdialogue.dismiss();
        showSnackBar(message);
    }

    @Override
    public void showSuccessLogin(String message, SuccessUserDetails successUserDetails) {

    }

    @Override
    public void showErrorLogin(String message) {

    }

    /** snack bar **/
    public void showSnackBar(String message) {
        Toast.makeText(ActivitySplashScreen.this, message, Toast.LENGTH_SHORT).show();
    }

}
