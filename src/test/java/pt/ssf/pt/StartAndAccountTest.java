/*
 * Robolectric tests that drive the app's start-up and account screens against a stub backend
 * reached through AppRun, then check both the screens and the server's stored records. Most tests
 * first register a user directly on the server, open a screen with run.open, type into fields, tap
 * views, and wait with run.await for a toast, a newly visible group or the next started intent.
 * Each tap clears earlier toasts, and next() consumes started intents, so assertNull(next())
 * proves that nothing else was started. Statics are reset before every test and the run is stopped
 * after it.
 */
package pt.ssf.pt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;
import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton.State;
import pt.ssf.pt.Model.api.PTApi;
import pt.ssf.pt.View.AppUtils.activity.ActivityChangePass;
import pt.ssf.pt.View.AppUtils.activity.ActivityDealer_ss;
import pt.ssf.pt.View.AppUtils.activity.ActivityForgotPass;
import pt.ssf.pt.View.AppUtils.activity.ActivityLogin;
import pt.ssf.pt.View.AppUtils.activity.ActivityOTPVerify;
import pt.ssf.pt.View.AppUtils.activity.ActivityRegister;
import pt.ssf.pt.View.AppUtils.activity.ActivitySplashScreen;
import pt.ssf.pt.View.AppUtils.activity.ActivityUpdatePass;
import pt.ssf.pt.View.AppUtils.activity.ActivityWelcom;
import stub.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up, welcome, login, register, forgot password, change password. */
@RunWith(RobolectricTestRunner.class)
public class StartAndAccountTest {
    /**
     * PHONE has 10 digits and IMEI has 15; the refusal tests use shorter values such as 9, 7 or 13
     * digits.
     */
    private static final String PHONE = "9876543210", PASS = "secret1", IMEI = "111111111111111", EMAIL = "asha@mail.in";
    /**
     * JUnit creates a new test instance for every test method, so each test gets its own AppRun
     * and server state.
     */
    private final AppRun run = new AppRun();

    /**
     * Static fields outlive any one activity, so a remember-me value or a player left by an
     * earlier test would otherwise carry into the next one.
     */
    @Before
    public void freshProcess() {
        // Statics the screens keep; a new process of the app starts with these values.
        ActivityLogin.check_value = "0";
        ActivityWelcom.player = null;
    }

    @After
    public void stop() {
        // Runs after failed tests as well, so a broken test still shuts its run down.
        run.stop();
    }

    // ------------------------------------------------------------------ one run a screen

    @Test
    public void aFirstStartLandsOnWelcome() {
        // No user is signed in on the server here, so the splash's route ends on the welcome
        // screen.
        assertTrue(run.launch(ActivitySplashScreen.class) instanceof ActivityWelcom);
    }

    @Test
    public void welcomePlaysTheVideoAndOpensLoginRegisterAndDealer() {
        // Buttons and screens are paired by index: login, register and dealer.
        Activity welcome = run.open(new Intent(run.app, ActivityWelcom.class));
        run.settle();
        // player is set only once welcome has set up its video, which is why settle comes first
        // and why @Before clears it.
        assertEquals("-uc-GJJIXV0", ActivityWelcom.player.getVideoId());
        int[] buttons = {R.id.btn_login, R.id.btn_register, R.id.btn_proceed};
        Class<?>[] screens = {ActivityLogin.class, ActivityRegister.class, ActivityDealer_ss.class};
        for (int i = 0; i < buttons.length; i++) {
            // Every button after the first is tapped on a newly opened welcome screen.
            if (i > 0) welcome = run.open(new Intent(run.app, ActivityWelcom.class));
            tap(welcome, buttons[i]);
            // next() removes the intent it returns, so each pass checks only the intent its own
            // tap started.
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void loginSendsTheTokenAndOpensMain() throws Exception {
        registerOnServer();
        Activity main = run.open(login(PHONE, PASS));
        assertTrue(main instanceof MainActivity);
        // The server's stored token must equal the device's token, which shows that login sent it.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), user().get("fcm_token").getAsString());
    }

    @Test
    public void registerCreatesUserAndDeviceAndOpensMain() {
        Activity reg = run.open(new Intent(run.app, ActivityRegister.class));
        type(reg, R.id.edt_reg_imei, IMEI);
        // Each check button is followed by waiting for the next group's error layout to become
        // visible, because the check answer arrives asynchronously.
        tapUntilShown(reg, R.id.btn_check_imei, R.id.err_reg_dev_name);
        type(reg, R.id.edt_reg_dev_name, "Scooty");
        type(reg, R.id.edt_reg_email, EMAIL);
        tapUntilShown(reg, R.id.pro_bar_email, R.id.err_reg_mobile);
        type(reg, R.id.edt_reg_mobile, PHONE);
        tapUntilShown(reg, R.id.pro_bar_mobile, R.id.err_reg_name);
        type(reg, R.id.edt_reg_name, "Asha");
        type(reg, R.id.edt_reg_pass, PASS);
        type(reg, R.id.edt_reg_con_pass, PASS);
        tap(reg, R.id.btn_act_regis);
        // Registration answers asynchronously, so the test waits for the started intent rather
        // than reading it at once.
        assertTrue(run.open(awaitNext()) instanceof MainActivity);
        JsonObject u = user();
        assertEquals(EMAIL, u.get("email").getAsString());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), u.get("fcm_token").getAsString());
        JsonObject d = run.server.device(IMEI);
        assertEquals("Scooty", d.get("device_name").getAsString());
        // The device record is linked to the new user by user_id.
        assertEquals(u.get("id").getAsInt(), d.get("user_id").getAsInt());
    }

    @Test
    public void forgotPasswordThroughOtpSetsANewPassword() throws Exception {
        registerOnServer();
        Activity login = run.open(new Intent(run.app, ActivityLogin.class));
        tap(login, R.id.txt_forgot_pass);
        Activity forgot = run.open(next());
        type(forgot, R.id.edt_otp_num, PHONE);
        tap(forgot, R.id.btn_forgot);
        Activity otp = run.open(awaitNext());
        assertTrue(otp instanceof ActivityOTPVerify);
        // The OTP is read from the server's records, so the test never depends on how it is
        // delivered.
        type(otp, R.id.edt_otp_ver, run.server.otp(PHONE));
        tap(otp, R.id.btn_otp_ver);
        Activity update = run.open(awaitNext());
        assertTrue(update instanceof ActivityUpdatePass);
        type(update, R.id.edt_up_pass, "newpass9");
        type(update, R.id.edt_con_pass, "newpass9");
        tap(update, R.id.btn_update_pass);
        toast("Password updated successfully");
        // The update screen shows its toast first and then starts login.
        assertTrue(run.open(awaitNext()) instanceof ActivityLogin);
        // A login with the new password reaching main shows that the server stored the change.
        assertTrue(run.open(login(PHONE, "newpass9")) instanceof MainActivity);
    }

    @Test
    public void profileOpensChangePasswordWhichChangesIt() throws Exception {
        registerOnServer();
        MainActivity main = (MainActivity) run.open(login(PHONE, PASS));
        run.settle();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
        run.settle();
        tap(main, R.id.btn_prof_change_pass);
        Activity change = run.open(next());
        assertTrue(change instanceof ActivityChangePass);
        changePass(change, PASS, "other99", "other99");
        toast("Password changed successfully");
        // A successful change finishes the change-password screen.
        assertTrue(change.isFinishing());
        assertEquals("other99", user().get("password").getAsString());
    }

    // ------------------------------------------------------------------ rules and branches

    @Test
    public void splashSignedInSendsTokenAndOpensMainAndAnotherVersionOpensTheDownload() throws Exception {
        registerOnServer();
        login(PHONE, PASS);
        // A stale token is stored first, so the check below can only pass if the splash sent the
        // token again.
        run.post("update_fcm_token", "{user_id:" + user().get("id") + ",fcm_token:'stale'}");
        assertTrue(run.launch(ActivitySplashScreen.class) instanceof MainActivity);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), user().get("fcm_token").getAsString());

        // A copy of the stub data is made with app_version set to "2.0" and served by a second
        // server, giving the splash a version other than its own.
        JsonObject data = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/backend-data.json")),
                StandardCharsets.UTF_8), JsonObject.class);
        data.addProperty("app_version", "2.0");
        Path file = Files.createTempFile("backend-data", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        BackendServer newer = BackendServer.start(file);
        try {
            // BASE_URL is static, so every API call made after this line goes to the newer server.
            PTApi.BASE_URL = newer.apiUrl();
            // The splash is built directly, so the test can inspect the splash itself after the
            // version check.
            Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
            toast("verision");
            Intent view = next();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://downloads.example/PT.apk", view.getDataString());
            // On a version mismatch, the splash stays open and starts only the download view.
            assertFalse(splash.isFinishing());
            assertNull(next());
        } finally {
            // The finally block stops the second server and deletes the temporary file even when
            // an assertion fails.
            newer.stop();
            Files.delete(file);
        }
    }

    @Test
    public void loginChecksOnScreenShowsServerRefusalAndLinks() throws Exception {
        registerOnServer();
        Activity login = run.open(new Intent(run.app, ActivityLogin.class));
        // A 7-digit number is refused on screen.
        type(login, R.id.edt_log_phone, "1234567");
        tap(login, R.id.btn_login);
        assertEquals("Please enter the valid phone number", error(login, R.id.err_phone_num));
        // No wait dialog is showing after the refusal, so the check ran before any server call.
        assertFalse(waitDialogUp());
        type(login, R.id.edt_log_phone, PHONE);
        tap(login, R.id.btn_login);
        // The phone error clears once the number is valid, and the empty password is reported
        // next.
        assertNull(error(login, R.id.err_phone_num));
        assertEquals("Please enter the password", error(login, R.id.err_phone_pass));
        assertFalse(waitDialogUp());
        type(login, R.id.edt_log_pass, "wrong");
        tap(login, R.id.btn_login);
        assertNull(error(login, R.id.err_phone_pass));
        // The server's refusal arrives as a toast, the dialog is gone and no screen is started.
        toast("Invalid mobile number or password");
        assertFalse(waitDialogUp());
        assertNull(next());

        // The links are tapped on the same login screen, one after the other.
        tap(login, R.id.txt_forgot_pass);
        assertEquals(ActivityForgotPass.class.getName(), next().getComponent().getClassName());
        tap(login, R.id.txt_register);
        assertEquals(ActivityRegister.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void rememberMeRefillsTheFormOnEveryFollowingStartUntilUnticked() throws Exception {
        registerOnServer();
        Activity login = run.open(new Intent(run.app, ActivityLogin.class));
        type(login, R.id.edt_log_phone, PHONE);
        type(login, R.id.edt_log_pass, PASS);
        ((CheckBox) login.findViewById(R.id.check_remb)).setChecked(true);
        tap(login, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), awaitNext().getComponent().getClassName());
        // The first pass logs in with the box still ticked, and the second unticks it before
        // logging in.
        for (boolean untick : new boolean[]{false, true}) {
            // Resetting check_value stands for a new start of the app, which makes the login
            // screen refill the form again.
            ActivityLogin.check_value = "0"; // the app's process started again
            login = run.open(new Intent(run.app, ActivityLogin.class));
            assertEquals(PHONE, text(login, R.id.edt_log_phone));
            assertEquals(PASS, text(login, R.id.edt_log_pass));
            assertTrue(((CheckBox) login.findViewById(R.id.check_remb)).isChecked());
            if (untick) ((CheckBox) login.findViewById(R.id.check_remb)).setChecked(false);
            tap(login, R.id.btn_login);
            assertEquals(MainActivity.class.getName(), awaitNext().getComponent().getClassName());
        }
        // After the unticked login, the next start shows an empty phone field and a cleared box.
        ActivityLogin.check_value = "0";
        login = run.open(new Intent(run.app, ActivityLogin.class));
        assertEquals("", text(login, R.id.edt_log_phone));
        assertFalse(((CheckBox) login.findViewById(R.id.check_remb)).isChecked());
    }

    @Test
    public void registerStepsCheckOnScreenKeepTheStepOnRefusalAndFillDoneButtonsWithAccent() throws Exception {
        registerOnServer();
        int accent = ContextCompat.getColor(run.app, R.color.colorAccent);
        Activity reg = run.open(new Intent(run.app, ActivityRegister.class));
        // Each row is one check step: the IMEI has 13 of 15 digits, the email has no @, and the
        // mobile has 9 of 10 digits. Each row also holds an already registered value and an unused
        // good value.
        Object[][] steps = {
                // check button, field, too short / bad, message, taken, refusal, next group, good value
                {R.id.btn_check_imei, R.id.edt_reg_imei, "1234567890123", R.id.err_reg_imei, "Please enter the valid IMEI number",
                        IMEI, "IMEI already registered", R.id.err_reg_dev_name, "222222222222222"},
                {R.id.pro_bar_email, R.id.edt_reg_email, "ravi.mail.in", R.id.err_reg_email, "Please enter email address",
                        EMAIL, "Email already registered", R.id.err_reg_mobile, "ravi@mail.in"},
                {R.id.pro_bar_mobile, R.id.edt_reg_mobile, "987654321", R.id.err_reg_mobile, "Please enter mobile number",
                        PHONE, "Mobile number already registered", R.id.err_reg_name, "9123456780"},
        };
        for (Object[] s : steps) {
            int button = (Integer) s[0], field = (Integer) s[1], err = (Integer) s[3], nextGroup = (Integer) s[7];
            CircularProgressButton check = reg.findViewById(button);
            // The email step also checks the device name: a one-letter name is refused and the
            // button stays idle.
            if (button == R.id.pro_bar_email) {
                type(reg, R.id.edt_reg_dev_name, "C");
                tap(reg, button);
                assertEquals("Please enter device name", error(reg, R.id.err_reg_dev_name));
                assertEquals(State.IDLE, check.getState());
                type(reg, R.id.edt_reg_dev_name, "Car");
            }
            type(reg, field, (String) s[2]);
            tap(reg, button);
            assertEquals(s[4], error(reg, err));
            assertEquals(State.IDLE, check.getState());
            type(reg, field, (String) s[5]);
            tap(reg, button);
            // For an already registered value, the refusal arrives as a toast from the server
            // instead of an on-screen error.
            toast(s[6]);
            assertEquals(State.IDLE, check.getState());
            // After a refusal, the next group stays hidden, so the user cannot move past that
            // step.
            assertEquals(View.GONE, reg.findViewById(nextGroup).getVisibility());
            type(reg, field, (String) s[8]);
            tapUntilShown(reg, button, nextGroup);
            assertNull(error(reg, err));
            assertEquals(State.DONE, check.getState());
            // The cast works because CircularProgressButton's doneLoadingAnimation sets a
            // ColorDrawable of the fill colour, which here must be colorAccent.
            assertEquals(accent, ((ColorDrawable) check.getBackground()).getColor());
        }
        type(reg, R.id.edt_reg_pass, "abc123");
        type(reg, R.id.edt_reg_con_pass, "abc124");
        tap(reg, R.id.btn_act_regis);
        // Mismatched passwords are refused before anything else is sent.
        toast("Password Mismatched");
        type(reg, R.id.edt_reg_con_pass, "abc123");
        tap(reg, R.id.btn_act_regis);
        // Even with matching passwords, registration is refused because the name field was never
        // filled.
        toast("Please provide all details");
        assertNull(next());
        // Only the user from registerOnServer exists, so no second account was created.
        assertEquals(1, run.server.records("users").size());
    }

    @Test
    public void forgotPasswordChecksRefusalsAndResendIssuesANewOtp() throws Exception {
        registerOnServer();
        Activity forgot = run.open(new Intent(run.app, ActivityForgotPass.class));
        // A 7-digit number is refused on screen.
        type(forgot, R.id.edt_otp_num, "9876543");
        tap(forgot, R.id.btn_forgot);
        assertEquals("Please enter a valid phone number", error(forgot, R.id.err_phone_otp));
        // A well-formed number the server does not know is refused by the server with a toast.
        type(forgot, R.id.edt_otp_num, "9000000000");
        tap(forgot, R.id.btn_forgot);
        toast("Mobile number not registered");
        assertNull(next());
        type(forgot, R.id.edt_otp_num, PHONE);
        // A lost network or a failing server takes the wait dialog away and keeps the step.
        run.refuseCalls();
        tap(forgot, R.id.btn_forgot);
        assertFalse(waitDialogUp());
        run.restoreServer();
        tap(forgot, R.id.btn_forgot);
        Activity otp = run.open(awaitNext());
        String first = run.server.otp(PHONE);

        // Tapping verify with an empty field gives the on-screen OTP error.
        tap(otp, R.id.btn_otp_ver);
        assertEquals("Please enter the valid otp", error(otp, R.id.err_otp_ver));
        // This picks a code that can never match: "111111" if the real code is "000000", otherwise
        // "000000".
        type(otp, R.id.edt_otp_ver, first.equals("000000") ? "111111" : "000000");
        tap(otp, R.id.btn_otp_ver);
        toast("Invalid OTP");
        assertNull(next());
        run.refuseCalls();
        tap(otp, R.id.btn_otp_ver);
        assertFalse(waitDialogUp());
        // With server errors, the error text is shown as a toast and the dialog closes.
        run.serveErrors();
        tap(otp, R.id.btn_otp_ver);
        toast("Internal Server Error");
        assertFalse(waitDialogUp());
        run.restoreServer();
        tap(otp, R.id.txt_resend_otp);
        // Resend must replace the stored code, so the test waits until the server's OTP differs
        // from the first one.
        run.await("a new OTP", () -> !first.equals(run.server.otp(PHONE)));
        // Resend starts a new OTP screen, and the test continues on that screen.
        otp = run.open(awaitNext());
        // The first code is now refused.
        type(otp, R.id.edt_otp_ver, first);
        tap(otp, R.id.btn_otp_ver);
        toast("Invalid OTP");
        type(otp, R.id.edt_otp_ver, run.server.otp(PHONE));
        tap(otp, R.id.btn_otp_ver);

        Activity update = run.open(awaitNext());
        assertTrue(update instanceof ActivityUpdatePass);
        type(update, R.id.edt_up_pass, "newpass9");
        type(update, R.id.edt_con_pass, "newpass8");
        tap(update, R.id.btn_update_pass);
        toast("Password not matched");
        // Empty passwords give the same toast as mismatched ones.
        type(update, R.id.edt_up_pass, "");
        type(update, R.id.edt_con_pass, "");
        tap(update, R.id.btn_update_pass);
        toast("Password not matched");
        run.serveErrors();
        type(update, R.id.edt_up_pass, "newpass9");
        type(update, R.id.edt_con_pass, "newpass9");
        tap(update, R.id.btn_update_pass);
        toast("Internal Server Error");
        assertFalse(waitDialogUp());
        assertNull(next());
        // After the server error, the stored password is still the original one.
        assertEquals(PASS, user().get("password").getAsString());
    }

    @Test
    public void changePasswordChecksOnScreenAndShowsTheServerRefusal() throws Exception {
        registerOnServer();
        login(PHONE, PASS);
        Activity change = run.open(new Intent(run.app, ActivityChangePass.class));
        // An empty old password is caught on screen.
        changePass(change, "", "other99", "other99");
        assertEquals("Required old password", error(change, R.id.err_chan_opass));
        // Filling the old password clears its error, and the empty new pair then fails as a
        // mismatch.
        changePass(change, PASS, "", "");
        assertNull(error(change, R.id.err_chan_opass));
        toast("New password mismatched");
        changePass(change, PASS, "other99", "other98");
        toast("New password mismatched");
        // A wrong old password is refused by the server, the screen stays open and the stored
        // password is unchanged.
        changePass(change, "wrongold", "other99", "other99");
        toast("Old password is wrong");
        assertFalse(change.isFinishing());
        assertEquals(PASS, user().get("password").getAsString());
    }

    // ------------------------------------------------------------------ helpers

    /** The user the tests sign in as, registered straight on the server with a first device. */
    private void registerOnServer() throws Exception {
        run.post("register", "{device_imei:'" + IMEI + "',device_name:'Car',name:'Asha',email:'" + EMAIL
                + "',phone:'" + PHONE + "',password:'" + PASS + "',confirm_password:'" + PASS + "'}");
    }

    private JsonObject user() {
        // Tests create at most one user, so the first record is always the signed-in user.
        return run.server.records("users").get(0);
    }

    /** Signs in on the login screen; returns the MainActivity intent it started (not yet opened). */
    private Intent login(String phone, String password) {
        Activity login = run.open(new Intent(run.app, ActivityLogin.class));
        type(login, R.id.edt_log_phone, phone);
        type(login, R.id.edt_log_pass, password);
        tap(login, R.id.btn_login);
        // Login answers asynchronously, so the helper waits for the started intent.
        Intent main = awaitNext();
        // The check here means that even callers who ignore the returned intent still fail on an
        // unsuccessful login.
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    private void changePass(Activity change, String old, String pass, String confirm) {
        type(change, R.id.edt_chan_opass, old);
        type(change, R.id.edt_chan_npass, pass);
        type(change, R.id.edt_chan_cpass, confirm);
        tap(change, R.id.btn_chan_pass);
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Whether the app's "Please wait" dialog (not cancelable) is still over the screen. */
    private static boolean waitDialogUp() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A null latest dialog means none was ever shown.
        return d != null && d.isShowing();
    }

    private static String error(Activity a, int id) {
        CharSequence e = ((TextInputLayout) a.findViewById(id)).getError();
        // Returns null when no error is set, which is how the tests check that an error was
        // cleared.
        return e == null ? null : e.toString();
    }

    /** Taps a view and lets the app run until it is quiet. */
    private void tap(Activity a, int id) {
        // Clearing toasts first means that toast() only matches a toast raised by this tap.
        ShadowToast.reset();
        // performClick returns false when the view has no click listener, so a dead button fails
        // here.
        assertTrue(a.findViewById(id).performClick());
        run.settle();
    }

    private void tapUntilShown(Activity a, int button, int group) {
        tap(a, button);
        // settle may return before an asynchronous answer arrives, so the helper polls until the
        // group becomes visible.
        run.await("the next step", () -> a.findViewById(group).getVisibility() == View.VISIBLE);
    }

    private void toast(Object text) {
        // The parameter is Object so entries from the register table can be passed without a cast;
        // only the latest toast is compared.
        run.await("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen started, once the app has started one. */
    private Intent awaitNext() {
        // Peeking leaves the intent in the queue, and next() then removes it.
        run.await("a new screen", () -> shadowOf(run.app).peekNextStartedActivity() != null);
        return next();
    }

    private Intent next() {
        // Returns null when nothing has been started, and removes the intent it returns.
        return shadowOf(run.app).getNextStartedActivity();
    }
}
