/*
 * Robolectric tests that sign a user in through the login screen and drive the main screen, the
 * home map, SMS commands, calls and directions, route play and SMSReceiver's reply handling. setUp
 * registers the user with the PT as the first device, adds the bike and then the car, and edits
 * device columns through AppRun's server. That order fixes the spinner, marker and bottom-sheet
 * order that every test indexes by. Stub TrackerDevice objects answer the app's texts (answer) or
 * send their own (send). Tests then assert on markers, sent SMS, started intents, toasts and
 * server columns. Helpers wait with run.await and run.settle and advance the main looper with
 * idle, so timed refreshes and playback run in a set order.
 */
package pt.ssf.pt;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.devs.vectorchildfinder.VectorDrawableCompat;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import pt.ssf.pt.View.AppUtils.activity.ActivityLogin;
import pt.ssf.pt.View.AppUtils.activity.ActivitySplashScreen;
import pt.ssf.pt.View.AppUtils.activity.ActivityWelcom;
import pt.ssf.pt.View.AppUtils.activity.RoutPlayActivity;
import pt.ssf.pt.View.AppUtils.fragment.FragmentDeviceSettings;
import pt.ssf.pt.View.AppUtils.fragment.FragmentHome;
import pt.ssf.pt.View.AppUtils.utils.PrefManager;
import pt.ssf.pt.View.AppUtils.utils.SMSReceiver;
import stub.TrackerDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen, the home map, Find by SMS, engine and lock by SMS, call and
 * directions, route play (with its speed and idle colouring); then SMSReceiver's matching. A user
 * with a PT device (registered), a two wheeler and a four wheeler without a number signs in
 * through the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMapSmsTest {
    /**
     * The no-argument signIn uses these credentials and waits for the 4 markers of the three
     * devices.
     */
    private static final String PHONE = "9000000077", PASSWORD = "secret1";
    /**
     * IMEIs that key run.server.device lookups; setOnServer turns them into server device ids.
     */
    private static final String PT = "111111111111111", BIKE = "222222222222222", CAR = "333333333333333";
    /**
     * Device mobile numbers; assertSms compares the destination of each sent text with them. The
     * car's number is cleared in setUp.
     */
    private static final String PT_NUM = "9876500001", BIKE_NUM = "9876500002";

    /**
     * Stub behind the PT's number; its battery "80" is what the Find reply puts into txt_bat_per.
     */
    private static final TrackerDevice WALKER = new TrackerDevice(PT_NUM, true, 12.5, 77.25, "80");
    /**
     * Stub behind the bike's number; it answers the LOCK, UNLOCK, ON and speed-limit texts.
     */
    private static final TrackerDevice BIKE_TRACKER = new TrackerDevice(BIKE_NUM, false, 11.0188, 76.9558, "12");

    /**
     * The app and server harness; a new one is made per test and stopped in tearDown.
     */
    private AppRun run;
    /**
     * Set by signIn to the activity the login screen starts; every view lookup goes through it.
     */
    private MainActivity main;
    /**
     * Taken from the register response; each addDevice and setOnServer body carries both.
     */
    private int userId, companyId;

    @Before
    public void setUp() throws Exception {
        // App statics outlive a test; reset the ones these flows read before a selection.
        MainActivity.select_dev_num = "";
        MainActivity.select_dev_imei = "";
        MainActivity.select_dev_type = "PT";
        MainActivity.select_device = MainActivity.deviceid = 0;
        MainActivity.Map_nor = MainActivity.Map_sat = 0;
        FragmentHome.indexZero = true;
        // FragmentHome.position is private, so reflection resets it; setInt with a null target
        // works because the field is static.
        java.lang.reflect.Field position = FragmentHome.class.getDeclaredField("position");
        position.setAccessible(true);
        position.setInt(null, 0);
        FragmentDeviceSettings.dev_num = null;
        FragmentDeviceSettings.recheckDatas = false;
        SMSReceiver.home_sms_status = "0";
        // Built only after the statics are reset, so the new app starts from the cleared
        // selection.
        run = new AppRun();
        JsonObject ids = run.post("register", "{device_imei:'" + PT + "',device_name:'Walker',name:'Ravi',"
                + "email:'ravi@example.com',phone:'" + PHONE + "',password:'" + PASSWORD
                + "',confirm_password:'" + PASSWORD + "'}").getAsJsonObject("data");
        // The id and company_id of the register response's data object.
        userId = ids.get("id").getAsInt();
        companyId = ids.get("company_id").getAsInt();
        // Added after the register's PT and in this order, giving the list [Walker, Bike, Car]
        // that select(1..3) and the marker indexes rely on.
        addDevice(BIKE, "Bike", BIKE_NUM);
        addDevice(CAR, "Car", "9876500003");
        // Ignition "1" gives the PT's LPS marker its "Current Speed" snippet, and ideal_time is
        // the snippet shown when the PT is zoomed.
        setOnServer(PT, "device_mobile_no", PT_NUM);
        setOnServer(PT, "ignition_status", "1");
        setOnServer(PT, "ideal_time", "00:12:00");
        // An empty number makes the car's engine tap show "No MobileNo" instead of texting.
        setOnServer(CAR, "device_mobile_no", "");
    }

    @After
    public void tearDown() {
        // Stops the harness so nothing from this test's app or server reaches the next one.
        run.stop();
    }

    // ---------------------------------------------------------------- main screen

    @Test
    public void mainScreenListsDevicesCountsNotificationsSwitchesMapAndLogsOut() {
        // 51 tickets are created before sign-in, so the first notification count the app loads is
        // already 51.
        for (int i = 0; i < 51; i++) { // each new ticket is an unread notification
            run.post("support_tickets", "{user_id:" + userId + ",device_id:1,support_type:1,support_descriptions:'No fix'}");
        }
        signIn();
        Spinner spinner = main.findViewById(R.id.sp_select_device);
        List<String> entries = new ArrayList<>();
        // Each spinner row is rendered through the adapter's getView, so position 0's "Select
        // Device" placeholder is collected too.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            entries.addAll(AppRun.texts(spinner.getAdapter().getView(i, null, spinner)));
        }
        assertEquals("[Select Device, Walker, Bike, Car]", entries.toString());
        TextView badge = main.findViewById(R.id.counttxt);
        // The count arrives after the main screen opens, so the test waits for the badge text
        // instead of reading it once.
        run.await("count", () -> "51".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // 51 = 0x33: given as the span flags (PARAGRAPH), it threw and the title lost its count.
        assertEquals("Notifications    51 ", menu().findItem(R.id.nav_notification).getTitle().toString());

        // The two map-type buttons swap: clicking one hides itself and shows the other.
        View sat = main.findViewById(R.id.map_type_sat), nor = main.findViewById(R.id.map_type_nor);
        sat.performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, FragmentHome.map.getMapType());
        assertEquals(View.GONE, sat.getVisibility());
        nor.performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, FragmentHome.map.getMapType());
        assertEquals(View.VISIBLE, sat.getVisibility());
        assertEquals(View.GONE, nor.getVisibility());

        // Back with the drawer open closes the drawer and keeps the screen.
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer is open at once when back is pressed.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        assertFalse(main.isFinishing());

        FragmentHome.map.clickMarker(allMarkers().get(3)); // the car, the list's third device
        main.onNavigationItemSelected(menu().findItem(R.id.nav_logout));
        // The latest dialog is the logout confirmation raised by the menu item.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(ask.getWindow().getDecorView()).contains("Are you sure want to logout?"));
        ((AlertDialog) ask).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the logout's work and the activity start finish before the checks.
        run.settle();
        assertEquals(ActivityWelcom.class.getName(), shadowOf(run.app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The stored logout flag is what makes the splash screen below go to the welcome screen.
        assertEquals("1", PrefManager.getLogout(run.app));
        // Once the main screen is gone, its map asks for locations no more.
        run.destroy(main);
        // From here the list returned by serveErrors must stay empty through 30 s of looper time,
        // so the destroyed screen's map made no requests.
        List<String> asked = run.serveErrors();
        idle(30000);
        run.settle();
        assertEquals("[]", asked.toString());
        // The server is restored before the splash screen launches.
        run.restoreServer();
        assertEquals(ActivityWelcom.class, run.launch(ActivitySplashScreen.class).getClass());

        // The next user has one device: the car's place in the last list is not in theirs.
        run.post("register", "{device_imei:'444444444444444',device_name:'Solo',name:'Anu',email:'anu@example.com',"
                + "phone:'9000000088',password:'secret2',confirm_password:'secret2'}");
        signIn("9000000088", "secret2", 2); // its GPS and LPS markers
        // The new user's first marker is their own device, so no index carried over from the car's
        // selection reaches an empty slot.
        assertEquals("Solo", FragmentHome.map.getMarkers().get(0).getTitle());
    }

    // ---------------------------------------------------------------- home map

    @Test
    public void homeMapDrawsEachDeviceAndATapSelectsOne() {
        signIn();
        // Order: PT GPS, PT LPS, bike, car.
        List<Marker> m = allMarkers();
        assertEquals("Walker", m.get(0).getTitle());
        // The PT's GPS marker icon carries no drawable resource id, so its descriptor reports 0,
        // unlike the vehicles' icons.
        assertEquals(0, m.get(0).getIcon().getResourceId());
        assertEquals("32", m.get(0).getSnippet());
        assertEquals("Current Speed:32", m.get(1).getSnippet()); // the PT's LPS marker, ignition on
        assertEquals("Bike", m.get(2).getTitle());
        assertEquals(R.drawable.bike_green, m.get(2).getIcon().getResourceId());
        assertEquals("Speed: 32", m.get(2).getSnippet());
        assertEquals("Car", m.get(3).getTitle());
        assertEquals(R.drawable.car_green_40, m.get(3).getIcon().getResourceId());
        assertEquals("[Walker, Bike, Car]", sheetNames().toString());

        // A vehicle tap shows the vehicle panel (lin_2) in place of the PT panel (lin_1) and
        // leaves only that vehicle's marker.
        FragmentHome.map.clickMarker(m.get(2));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_2).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lin_1).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lock).getVisibility());
        assertEquals("80V", ((TextView) main.findViewById(R.id.txt_bat_per1)).getText().toString());
        assertEquals(1, FragmentHome.map.getMarkers().size());
        assertEquals("Bike", FragmentHome.map.getMarkers().get(0).getTitle());
        assertEquals(BIKE_NUM, MainActivity.select_dev_num);
        // The bottom sheet narrows to the selection only after the follow-up refresh, hence the
        // settle before reading it.
        run.settle();
        assertEquals("[Bike]", sheetNames().toString());

        // A PT without a GPS fix: only its LPS marker is drawn; a tap zooms to, and directs to, that point.
        setOnServer(PT, "current_gps_lat", "");
        setOnServer(PT, "current_gps_lan", "");
        // Selecting another device and then position 0 forces a fresh all-devices load that reads
        // the emptied columns.
        select(2);
        select(0);
        // Three markers: the PT's lone LPS marker, the bike and the car.
        run.await("the PT's LPS marker", () -> FragmentHome.map.getMarkers().size() == 3);
        FragmentHome.map.clickMarker(FragmentHome.map.getMarkers().get(0));
        assertEquals(new LatLng(11.0172, 76.9561), only().getPosition());
        main.findViewById(R.id.img_direction).performClick();
        // The directions URL keeps the space after "daddr=".
        assertStarted(Intent.ACTION_VIEW, "http://maps.google.com/maps?&daddr= 11.0172,76.9561");
    }

    // ---------------------------------------------------------------- Find by SMS

    @Test
    public void findTextsThePtAndItsReplyDrawsTheGpsMarkerAndBattery() {
        signIn();
        // Selecting the PT sends "Find" straight away and raises the "Getting Locations" progress
        // dialog.
        select(1);
        assertSms(PT_NUM, "Find");
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(wait.getWindow().getDecorView()).contains("Getting Locations"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_1).getVisibility());
        assertEquals("Ideal Time : 00:12:00", only().getSnippet()); // the zoomed PT: its idle time

        // answer() returns the stub's reply to the last text; the checks after it show the app has
        // already handled that reply.
        assertTrue(WALKER.answer().startsWith("http://maps.google.com/maps?z=18&q=12.50000,77.25000 "));
        assertTrue(((CheckBox) main.findViewById(R.id.loc_gps)).isChecked());
        Marker gps = icon(R.drawable.ic_gps);
        assertEquals(new LatLng(12.5, 77.25), gps.getPosition());
        assertEquals("Walker", gps.getTitle());
        assertEquals("80", ((TextView) main.findViewById(R.id.txt_bat_per)).getText().toString());
        // Handling the reply dismisses the progress dialog.
        assertFalse(wait.isShowing());
        // The success toast appears only after 15 s of looper time.
        idle(15000);
        assertEquals("Sms Received Successfully", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- engine and lock by SMS

    @Test
    public void lockAndEngineIconsTextTheVehicleAndItsRepliesUpdateServerAndIcons() {
        signIn();
        select(2);
        ImageView lock = main.findViewById(R.id.lock), engine = main.findViewById(R.id.engineOnOFF);
        // Before any command the bike shows the unlock icon and a red engine path.
        assertEquals(R.drawable.unlock_icon, shadowOf(lock.getDrawable()).getCreatedFromResId());
        assertEquals(Color.RED, path1(engine));

        lock.performClick();
        assertSms(BIKE_NUM, "LOCK");
        assertEquals("Vehicle locked", BIKE_TRACKER.answer());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the home screen's progress stops
        // The reply's own state shows at once (it was read as a list index: device 1's state).
        assertEquals(R.drawable.lock_icon, shadowOf(lock.getDrawable()).getCreatedFromResId());
        // Waits for the server to store the lock state, then for the app's refresh.
        saved(BIKE, "lock_status", "1");
        lock.performClick();
        assertSms(BIKE_NUM, "UNLOCK");
        assertEquals("Vehicle unlocked", BIKE_TRACKER.answer());
        assertEquals(R.drawable.unlock_icon, shadowOf(lock.getDrawable()).getCreatedFromResId());
        saved(BIKE, "lock_status", "0");

        engine.performClick();
        assertSms(BIKE_NUM, "ON");
        assertEquals("Vehicle switched ON", BIKE_TRACKER.answer());
        saved(BIKE, "engine_status", "1");
        // The engine icon turns green only after a later refresh, so the test waits for it.
        run.await("engine icon green", () -> path1(engine) == Color.GREEN);

        select(3); // the car has no number
        // Clearing the last text lets the null check prove that no SMS went out for the car.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        engine.performClick();
        run.settle();
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        assertTrue(AppRun.texts(main.getWindow().getDecorView()).contains("No MobileNo"));
    }

    // ---------------------------------------------------------------- call and directions

    @Test
    public void callAndDirectionIconsDialTheDeviceAndOpenMapsAtIt() {
        // Taps on the map need no location permission.
        shadowOf(run.app).denyPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        signIn();
        // Marker index 2 is the bike; its panel's direction icon is img_direction1.
        FragmentHome.map.clickMarker(FragmentHome.map.getMarkers().get(2));
        main.findViewById(R.id.img_direction1).performClick();
        assertStarted(Intent.ACTION_VIEW, "http://maps.google.com/maps?&daddr= 11.0188,76.9558");

        select(1);
        // After select(1) only the PT's marker remains, and the tap opens its panel with call and
        // direction icons.
        FragmentHome.map.clickMarker(only());
        main.findViewById(R.id.img_dev_cal).performClick();
        assertStarted(Intent.ACTION_CALL, "tel:" + PT_NUM);
        main.findViewById(R.id.img_direction).performClick();
        assertStarted(Intent.ACTION_VIEW, "http://maps.google.com/maps?&daddr= 11.0168,76.9558");
        // Without the call permission the dialer opens with the number.
        shadowOf(run.app).denyPermissions("android.permission.CALL_PHONE");
        main.findViewById(R.id.img_dev_cal).performClick();
        // The earlier ACTION_CALL was already taken by assertStarted, so this reads the intent
        // from the second tap.
        assertStarted(Intent.ACTION_DIAL, "tel:" + PT_NUM);
    }

    // ---------------------------------------------------------------- route play

    @Test
    public void routeDrawsThePickedRangeThenPlaysClearsAndRedraws() {
        // The bike's speed limit of 66 decides which route legs are red and which blue.
        setOnServer(BIKE, "over_speed_value", "66");
        signIn();
        FragmentHome.map.clickMarker(FragmentHome.map.getMarkers().get(2));
        main.findViewById(R.id.img_route1).performClick();
        // follow returns the activity that the route icon started.
        Activity route = run.follow(main);
        assertEquals(RoutPlayActivity.class, route.getClass());
        View dialog = route.findViewById(R.id.lin);
        // The range starts 200 minutes before now; the date picker takes its day and the time
        // picker its hour and minute.
        Calendar from = Calendar.getInstance();
        from.add(Calendar.MINUTE, -200);
        dialog.findViewById(R.id.frm_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time picker is shown after the date's OK, so the looper must run before it is
        // fetched.
        idle(0);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(from.get(Calendar.HOUR_OF_DAY), from.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Same pattern as the date field's text, so the picked start can be compared with what the
        // dialog shows.
        String picked = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(from.getTime());
        assertEquals(picked, ((TextView) dialog.findViewById(R.id.frm_date)).getText().toString());

        dialog.findViewById(R.id.btn_submit).performClick();
        GoogleMap map = RoutPlayActivity.map;
        // The route is drawn after the history request returns, so the test waits for a polyline.
        run.await("route drawn", () -> !map.getPolylines().isEmpty());
        run.settle();
        assertEquals("Location history", ShadowToast.getTextOfLatestToast());
        assertEquals(picked, ((TextView) route.findViewById(R.id.frm_date)).getText().toString());
        assertRoute(map);

        // Play moves a marker along the loaded points; Clear stops it at its next turn.
        Marker moving = play(route, map);
        // Play puts the moving marker on the first loaded point.
        assertEquals(new LatLng(11.0168, 76.9558), moving.getPosition());
        assertLatBetween(moving, 1500, 11.0168, 11.0190);
        // After 5 s of play, Clear removes every marker and polyline once the looper has run
        // another second.
        idle(5000);
        route.findViewById(R.id.btnClear).performClick();
        idle(1000);
        assertTrue(map.getMarkers().isEmpty() && map.getPolylines().isEmpty());
        assertTrue(AppRun.texts(route.getWindow().getDecorView()).contains("Cleared"));
        // History reloads the same range, so assertRoute must hold again.
        route.findViewById(R.id.btnhistory).performClick();
        idle(0);
        assertTrue(AppRun.texts(route.getWindow().getDecorView()).contains("Getting History"));
        assertRoute(map);
        // Played again, even while playing, it starts over: its second leg is the route's second leg.
        play(route, map);
        idle(1000);
        moving = play(route, map);
        // After the restart, 3.5 s puts the marker between the route's second and third latitudes.
        assertLatBetween(moving, 3500, 11.0190, 11.0215);
        // 20 s is enough for the marker to reach the end of the 14 points.
        idle(20000);
        assertEquals(11.0480, moving.getPosition().latitude, 1e-4); // the last point
        assertEquals(77.0305, moving.getPosition().longitude, 1e-4);

        // The dialog's Play loads the range and plays it.
        route.findViewById(R.id.frm_date).performClick();
        idle(1000);
        route.getWindow().getDecorView().findViewById(R.id.btn_play).performClick();
        run.await("the route played", () -> map.getMarkers().stream().anyMatch(m -> "".equals(m.getTitle())));
    }

    /**
     * Starts playback and returns the moving marker, the one marker with an empty title; an
     * AssertionError follows if none exists.
     */
    private static Marker play(Activity route, GoogleMap map) {
        route.findViewById(R.id.btnPlay).performClick();
        for (Marker m : map.getMarkers()) if ("".equals(m.getTitle())) return m;
        throw new AssertionError("no moving marker");
    }

    /**
     * Advances the looper by after ms, then asserts a latitude strictly inside (from, to); the
     * failure message is that latitude.
     */
    private static void assertLatBetween(Marker m, long after, double from, double to) {
        idle(after);
        double lat = m.getPosition().latitude;
        assertTrue(lat + "", lat > from && lat < to);
    }

    /**
     * Runs every main-looper task due within ms; with 0 it runs only what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // ---------------------------------------------------------------- SMSReceiver's rules

    /**
     * With the PT selected: its location text from another number and an alert text from the PT
     * change nothing, so 15 s on "Something went Wrong" clears the map; to the Find icon's text a
     * reply with one URL is an LPS fix.
     */
    @Test
    public void smsRepliesActOnlyFromTheDeviceAndByKind() {
        signIn();
        select(1);
        Marker zoomed = only();
        // A copy of the PT's server record before the texts, compared after them to show nothing
        // was saved.
        JsonObject record = run.server.device(PT);
        CheckBox gps = main.findViewById(R.id.loc_gps), lps = main.findViewById(R.id.loc_lps);
        // The exact Find reply text, but from a number that is not the PT, so the app ignores it.
        new TrackerDevice("9123400000", true, 0, 0, "50").send(WALKER.replyTo("Find"));
        WALKER.send("Ignition detected");
        run.settle();
        // home_sms_status stays at the "0" that setUp set, as neither text is taken as a reply.
        assertEquals("0", SMSReceiver.home_sms_status);
        assertFalse(gps.isChecked() || lps.isChecked());
        assertEquals(Collections.singletonList(zoomed), FragmentHome.map.getMarkers());
        assertEquals(record, run.server.device(PT));
        idle(5000); // the home's first refresh
        run.settle();
        idle(10000);
        assertEquals("Something went Wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(FragmentHome.map.getMarkers().isEmpty());

        // Clearing the last text makes the next check see only the second Find.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        main.findViewById(R.id.find_dev).performClick(); // Find again
        assertSms(PT_NUM, "Find");

        // One URL with BAT=055 is taken as an LPS location, and the battery shows as 55.
        WALKER.send("http://maps.google.com/maps?z=18&q=12.60000,77.35000 BAT=055");
        assertTrue(lps.isChecked());
        // With an LPS reply the GPS checkbox is disabled, not just left unchecked.
        assertFalse(gps.isEnabled());
        assertEquals(new LatLng(12.6, 77.35), icon(R.drawable.lps_icon).getPosition());
        assertEquals("55", ((TextView) main.findViewById(R.id.txt_bat_per)).getText().toString());
    }

    /** The selected vehicle's speed-limit acknowledgement saves the limit, not its speed. */
    @Test
    public void speedLimitReplySavesTheLimitNotTheSpeed() {
        signIn();
        select(2);
        // Opens the device settings screen for the selected bike.
        View screen = run.openDeviceSettings(main, 4);
        View row = screen.findViewById(R.id.row_speed);
        ((EditText) row.findViewById(R.id.edt_set_value)).setText("80");
        row.findViewById(R.id.btn_set_send).performClick();
        // The stub's acknowledgement echoes the limit, and the app stores it.
        assertEquals("Speed=80", BIKE_TRACKER.answer());
        saved(BIKE, "over_speed_value", "80");
        // current_speed keeps its earlier 32, so the reply's number went only into
        // over_speed_value.
        assertEquals("32", column(BIKE, "current_speed"));
    }

    // ---------------------------------------------------------------- helpers
    /**
     * The drawn history (the data file's 14 points, limit 66): start and end markers, a yellow
     * marker at each of the 3 idle points, each leg red from a point at or over the limit
     * (66, 71), blue from one under it (64, 58).
     */
    private static void assertRoute(GoogleMap map) {
        // Idle markers are the ones whose snippet is a 10-minute idle time.
        int idle = 0;
        for (Marker m : map.getMarkers()) if ("Idle Time: 00:10:00".equals(m.getSnippet())) idle++;
        assertEquals(3, idle);
        // 5 markers: start, end and the 3 idle markers.
        assertEquals(5, map.getMarkers().size());
        // Maps each leg's starting latitude to its polyline colour, whether legs share a polyline
        // or not.
        java.util.Map<Double, Integer> colour = new java.util.HashMap<>();
        for (Polyline p : map.getPolylines()) {
            for (int i = 0; i + 1 < p.getPoints().size(); i++) {
                Integer was = colour.put(p.getPoints().get(i).latitude, p.getColor());
                // No starting point may be drawn in two colours.
                assertTrue(was == null || was == p.getColor());
            }
        }
        // 0xFF0000FF is opaque blue and 0xFFFF0000 opaque red; the four starts checked are two
        // under and two at or over the limit.
        assertEquals(0xFF0000FF, (int) colour.get(11.0262));
        assertEquals(0xFFFF0000, (int) colour.get(11.0285));
        assertEquals(0xFFFF0000, (int) colour.get(11.0388));
        assertEquals(0xFF0000FF, (int) colour.get(11.0410));
    }

    /** Picks a spinner position as the user does. */
    private void select(int position) {
        ((Spinner) main.findViewById(R.id.sp_select_device)).setSelection(position);
        // Lets the spinner's selection handling run, including any SMS it sends.
        idle(0);
    }

    /** The one marker of a zoomed device. */
    private static Marker only() {
        // Fails unless exactly one marker is on the home map.
        assertEquals(1, FragmentHome.map.getMarkers().size());
        return FragmentHome.map.getMarkers().get(0);
    }

    /**
     * Finds the first home marker drawn from the given drawable; the error lists the markers if
     * none matches.
     */
    private static Marker icon(int drawable) {
        for (Marker m : FragmentHome.map.getMarkers()) if (m.getIcon().getResourceId() == drawable) return m;
        throw new AssertionError("no marker with icon " + drawable + " in " + FragmentHome.map.getMarkers());
    }

    /**
     * Fill colour of the vector path named "path1", used to read the engine icon's red or green.
     */
    private static int path1(ImageView icon) {
        return ((VectorDrawableCompat) icon.getDrawable()).findPath("path1").getFillColor();
    }

    private static void assertSms(String to, String text) {
        // Reads the last text the shadow SmsManager recorded; the destination and body are
        // compared as exact strings.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals(to, sms.getDestinationAddress());
        assertEquals(text, sms.getText());
    }

    private void assertStarted(String action, String data) {
        // getNextStartedActivity takes the intent off the shadow's queue, so successive calls
        // check successive starts.
        Intent started = shadowOf(run.app).getNextStartedActivity();
        assertEquals(action, started.getAction());
        assertEquals(data, started.getData().toString());
    }

    /** Waits for the server to keep the value, then for the app's refresh that follows. */
    private void saved(String imei, String key, String value) {
        // The predicate reads the server column afresh on each check.
        run.await(key + " saved", () -> value.equals(column(imei, key)));
        run.settle();
    }

    private String column(String imei, String key) {
        // Reads a device column from the server as a string.
        return run.server.device(imei).get(key).getAsString();
    }


    private void signIn() {
        // The first user's three devices draw 4 markers: the PT's GPS and LPS markers, the bike
        // and the car.
        signIn(PHONE, PASSWORD, 4);
    }

    private void signIn(String phone, String password, int markers) {
        // Each call launches a new login screen, so it also works after a logout.
        Activity login = run.launch(ActivityLogin.class);
        ((EditText) login.findViewById(R.id.edt_log_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_log_pass)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // The login leads to MainActivity, which becomes main for later lookups.
        main = (MainActivity) run.follow(login);
        // FragmentHome.map may still be null right after the start, hence the null check before
        // counting markers.
        run.await("all devices drawn", () -> FragmentHome.map != null && FragmentHome.map.getMarkers().size() == markers);
        run.settle();
    }

    private android.view.Menu menu() {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    /** The all-devices view: the PT's GPS and LPS markers, then the bike's and the car's. */
    private List<Marker> allMarkers() {
        // Waits for all 4 markers again, as a tap or refresh may have redrawn the map.
        run.await("all devices drawn", () -> FragmentHome.map != null && FragmentHome.map.getMarkers().size() == 4);
        return FragmentHome.map.getMarkers();
    }

    /** The device names of the bottom sheet's rows, each bound as the list shows it when scrolled to. */
    private List<String> sheetNames() {
        RecyclerView rv = main.findViewById(R.id.bottom_sheet_recylerview);
        RecyclerView.Adapter adapter = rv.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder is made and bound for each row, so every row is read whatever
            // RecyclerView has laid out.
            RecyclerView.ViewHolder row = adapter.createViewHolder(rv, 0);
            adapter.bindViewHolder(row, i);
            names.add(((TextView) row.itemView.findViewById(R.id.vericalNo)).getText().toString());
        }
        return names;
    }

    private void addDevice(String imei, String name, String number) {
        // The body is JSON with single-quoted strings, built by concatenation, and posts the new
        // device under the user's ids.
        run.post("devices/add_new_device", "{user_id:" + userId + ",company_id:" + companyId + ",device_imei:'" + imei
                + "',device_name:'" + name + "',device_mobile_no:'" + number + "'}");
    }

    private void setOnServer(String imei, String key, String value) {
        // Looks up the device's server id by IMEI first, so the device must already exist, then
        // posts one key and value to change.
        run.post("devices/update_device", "{user_id:" + userId + ",company_id:" + companyId + ",device_id:"
                + run.server.device(imei).get("id").getAsInt() + ",key:'" + key + "',value:'" + value + "'}");
    }
}
