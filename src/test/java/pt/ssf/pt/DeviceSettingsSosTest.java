/*
 * Tests for the device settings screen and the SOS voice recorder, run against the stub server
 * through one AppRun per test, with a TrackerDevice standing in for the tracker's phone. setUp
 * registers a user, adds the tracked device with IMEI and NUM, and signs in through the login
 * screen, so each test starts from the main screen. A settings row sends its SMS command, the
 * tracker's reply makes the app post the new value, and the test reads it back from the server's
 * device record with column(). run.await and run.settle are called wherever a reply has to arrive
 * before the next check.
 */
package pt.ssf.pt;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.SwitchCompat;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;


import pt.ssf.pt.View.AppUtils.activity.ActivityLogin;
import pt.ssf.pt.View.AppUtils.activity.callrecord.DatabaseHandler;
import pt.ssf.pt.View.AppUtils.activity.callrecord.DatabaseSingleton;
import pt.ssf.pt.View.AppUtils.activity.callrecord.RecordActivity;
import pt.ssf.pt.View.AppUtils.fragment.FragmentDeviceSettings;
import stub.TrackerDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Device settings (sent by SMS, confirmed by the device's reply and saved on the server)
 * and SOS voice notes, each started from MainActivity's drawer by a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsSosTest {
    /**
     * Phone number and password of the user that setUp registers and signs in with.
     */
    private static final String PHONE = "9000000000", PASSWORD = "secret1";
    /**
     * IMEI and SIM number of the second device; settings commands must reach NUM, and column()
     * looks this IMEI up on the server.
     */
    private static final String IMEI = "123456789012345", NUM = "9876543210";

    /**
     * Set fresh in setUp and stopped in tearDown.
     */
    private AppRun run;
    private MainActivity main;
    private int userId, companyId;
    /**
     * The device that answers commands sent to NUM; its other arguments are passed as they stand.
     */
    private final TrackerDevice tracker = new TrackerDevice(NUM, true, 11.0168, 76.9558, "85");

    @Before
    public void setUp() {
        // Static fields outlive a single test, so each one is put back to its start value before
        // the next run.
        MainActivity.select_dev_num = "";
        FragmentDeviceSettings.recheckDatas = false;
        // Dropping the shared database makes the recordings list start empty.
        DatabaseSingleton.database = null;
        run = new AppRun();
        // The register reply's data object carries the new user's id and company id, which the
        // later posts need.
        JsonObject ids = run.post("register", "{device_imei:'111111111111111',device_name:'First',name:'Asha',"
                + "email:'asha@example.com',phone:'" + PHONE + "',password:'" + PASSWORD + "',confirm_password:'"
                + PASSWORD + "'}").getAsJsonObject("data");
        userId = ids.get("id").getAsInt();
        companyId = ids.get("company_id").getAsInt();
        // Adds the second device with IMEI and NUM; the settings tests work on this device, not
        // the one registration created.
        run.post("devices/add_new_device", "{user_id:" + userId + ",company_id:" + companyId + ",device_imei:'" + IMEI
                + "',device_name:'Bag tracker',device_mobile_no:'" + NUM + "'}");
        // Signs in through the real login screen; run.follow returns the screen that login
        // started.
        Activity login = run.launch(ActivityLogin.class);
        ((EditText) login.findViewById(R.id.edt_log_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.edt_log_pass)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        main = (MainActivity) run.follow(login);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    // ---------------------------------------------------------------- device settings

    @Test
    public void settingIsLoadedSentConfirmedAndSaved() {
        // Set on the server before the screen opens, so the value can only have come from the
        // loaded record.
        setOnServer("primary_number", "9000000001");
        View screen = openSettings();
        assertEquals("9000000001", value(screen, R.id.row_pri_num).getText().toString());
        assertEquals("Bag tracker", value(screen, R.id.row_dev_name).getText().toString());
        assertEquals("60", value(screen, R.id.row_speed).getText().toString());
        // A row's tick stays hidden until the device has confirmed that row.
        ImageView tick = tick(screen, R.id.row_pri_num);
        assertEquals(View.INVISIBLE, tick.getVisibility());

        value(screen, R.id.row_pri_num).setText("9123456789");
        send(screen, R.id.row_pri_num);
        // The shadow keeps the last text sent. For example, the typed 9123456789 goes out to NUM
        // as "P=" followed by "+91" and the number.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals(NUM, sms.getDestinationAddress());
        assertEquals("P=+919123456789", sms.getText());
        // A wait dialog stays up while the device's reply is pending.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(tracker.answer());
        // The reply alone is not enough; the test waits until the app has posted the value to the
        // server.
        run.await("primary number saved", () -> "9123456789".equals(column("primary_number")));
        run.settle();
        assertEquals(View.VISIBLE, tick.getVisibility());
        assertEquals(R.drawable.ic_double_tick, shadowOf(tick.getDrawable()).getCreatedFromResId());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With calls refused, opening the settings entry again gets no device list and shows a
        // toast beginning "Failed to connect".
        run.refuseCalls(); // the device list fails, and says so
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_device_settings));
        run.await("the failure shown", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed to connect"));
    }

    /**
     * Every kind of setting reply the receivers match: the row's command goes out, the device's
     * answer saves the column and ticks the row. A matching text from another number does nothing.
     */
    @Test
    public void eachSettingReplySavesItsColumnAndTicksItsRow() {
        // The same text sent from another number must be ignored: the column stays empty, the tick
        // stays hidden and the dialog stays up.
        View screen = openSettings();
        value(screen, R.id.row_sec_num).setText("9000000002");
        send(screen, R.id.row_sec_num);
        new TrackerDevice("9123400000", true, 0, 0, "50").send("S=+919000000002");
        run.settle();
        assertEquals("", column("second_number"));
        assertEquals(View.INVISIBLE, tick(screen, R.id.row_sec_num).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Only the reply from the tracker's own number saves the column and ticks the row.
        reply(screen, R.id.row_sec_num, tracker, "second_number", "9000000002");

        // Differs from tracker only in its second argument; it answers the bike vibration row
        // alone.
        TrackerDevice bike = new TrackerDevice(NUM, false, 11.0168, 76.9558, "85");
        // Each entry holds the row id, the text to type (null for a spinner or switch row), the
        // server column and the value expected there. row_vib and row_vib_bike both save
        // vibration_point.
        Object[][] rows = {
                {R.id.row_thr_num, "9000000003", "third_number", "9000000003"},
                {R.id.row_fou_num, "9000000004", "fourth_number", "9000000004"},
                {R.id.row_dev_name, "Blue bag", "device_name", "Blue bag"},
                {R.id.row_sen_mode, null, "sensor_mode", "V"},
                {R.id.row_pedo, "1000", "pedometer_value", "1000"},
                {R.id.row_vol, "3", "device_volume", "3"},
                {R.id.row_vib, "7", "vibration_point", "7"},
                {R.id.row_vib_bike, "9", "vibration_point", "9"},
                {R.id.row_speed, "80", "over_speed_value", "80"},
                // Switches: each row is toggled from the state the server record loaded.
                {R.id.row_led, null, "led_status", "0"},
                {R.id.row_call, null, "call_status", "1"},
                {R.id.row_im, null, "im", "1"},
                {R.id.row_easb, null, "easb", "1"},
                {R.id.row_tilt, null, "tilt", "1"},
                {R.id.row_tilt_axis, "Y", "tilt_value", "Y"},
                {R.id.row_sleep, null, "sleep_mode", "Y"},
        };
        // Rows are sent one at a time, and each waits for its reply before the next, so no reply
        // can be matched to another row's command.
        for (Object[] r : rows) {
            int row = (Integer) r[0];
            View rowView = screen.findViewById(row);
            if (r[1] != null) {
                value(screen, row).setText((String) r[1]);
            } else if (row == R.id.row_sen_mode) {
                ((Spinner) rowView.findViewById(R.id.spin_set_value)).setSelection(1);
            } else {
                // Switches flip from the state loaded from the server, so the expected column
                // value depends on that record.
                SwitchCompat sw = rowView.findViewById(R.id.sw_set_value);
                sw.setChecked(!sw.isChecked());
            }
            send(screen, row);
            // The bike vibration row is answered by the bike tracker; every other row by tracker.
            reply(screen, row, row == R.id.row_vib_bike ? bike : tracker, (String) r[2], (String) r[3]);
        }
    }

    /** Reset and Recheck: their commands, the posts their replies make, and recheckDatas. */
    @Test
    public void resetAndRecheckPostTheirRequests() {
        // A non-empty second number gives the reset something visible to clear.
        setOnServer("second_number", "9000000002");
        View screen = openSettings();
        assertEquals("9000000002", value(screen, R.id.row_sec_num).getText().toString());

        screen.findViewById(R.id.btn_set_reset).performClick();
        assertEquals("Device has been reset", tracker.answer());
        // The reset reply makes the server record a last reset date and blank the numbers; the
        // screen then reloads its rows empty.
        run.await("device reset", () -> !column("last_reset_date").isEmpty());
        assertEquals("", column("second_number"));
        run.await("rows reloaded", () -> value(screen, R.id.row_sec_num).getText().length() == 0);

        // recheckDatas is raised by the Recheck tap and lowered once the GPS reply has been
        // posted.
        assertFalse(FragmentDeviceSettings.recheckDatas);
        screen.findViewById(R.id.btn_set_recheck).performClick();
        assertTrue(FragmentDeviceSettings.recheckDatas);
        String data = tracker.answer();
        assertTrue(data, data.startsWith("GPS"));
        run.await("live data posted", () -> data.equals(column("device_data")));
        run.await("recheck over", () -> !FragmentDeviceSettings.recheckDatas);
        // A later text with "GPS" is not a recheck reply: nothing is posted.
        tracker.send("GPS=A,12.00000,77.00000 BAT=050");
        run.settle();
        assertEquals(data, column("device_data"));
    }

    // ---------------------------------------------------------------- SOS record

    @Test
    public void voiceNoteIsRecordedListedAndOpened() {
        // The SOS entry starts RecordActivity, which run.open then creates from the recorded
        // intent.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_soscall));
        Intent started = shadowOf(run.app).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), started.getComponent().getClassName());
        Activity rec = run.open(started);
        ListView list = rec.findViewById(R.id.list_records);
        // setUp cleared the database, so the list starts empty.
        assertEquals(0, list.getAdapter().getCount());
        TextView button = rec.findViewById(R.id.btn_record);
        // One tap starts recording and one stops it; the button label follows the state.
        button.performClick();
        assertEquals("Stop", button.getText().toString());
        button.performClick();
        assertEquals("Record", button.getText().toString());

        Cursor c = DatabaseSingleton.getInstance(rec).query(DatabaseHandler.TABLE_RECORDINGS, null, null, null, null, null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        String name = c.getString(c.getColumnIndexOrThrow(DatabaseHandler.KEY_NAME));
        c.close();
        // Names are "SOS_", eight digits, "_", six digits and ".3gp".
        assertTrue(name, name.matches("SOS_\\d{8}_\\d{6}\\.3gp"));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(name, AppRun.texts(list.getAdapter().getView(0, null, list)).get(0));

        // Tapping the row asks for a viewer of the recording's content URI, with read permission
        // granted.
        shadowOf(list).performItemClick(0);
        Intent view = shadowOf(run.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://pt.ssf.pt.provider/recordings/" + name, view.getData().toString());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    // ---------------------------------------------------------------- helpers

    /** Drawer entry Device Settings, then the added device (spinner position 2) is picked. */
    private View openSettings() {
        // Opens Device Settings from the drawer and picks a device in its spinner; the assertion
        // below proves the picked device is NUM.
        View screen = run.openDeviceSettings(main, 3);
        assertEquals(NUM, FragmentDeviceSettings.dev_num);
        return screen;
    }

    /**
     * Every settings row holds its own edit field, tick and send button, so each is found inside
     * the row's view.
     */
    private static EditText value(View screen, int row) {
        return screen.findViewById(row).findViewById(R.id.edt_set_value);
    }

    private static ImageView tick(View screen, int row) {
        return screen.findViewById(row).findViewById(R.id.img_set_tick);
    }

    private static void send(View screen, int row) {
        screen.findViewById(row).findViewById(R.id.btn_set_send).performClick();
    }

    /** The device answers the row's command; the column gets the value and the row its tick. */
    private void reply(View screen, int row, TrackerDevice device, String column, String expected) {
        // Reads the tracker's answer to the command just sent; null means no command reached it.
        String answer = device.answer();
        assertNotNull("no reply to the " + column + " command", answer);
        run.await(column + " saved after " + answer, () -> expected.equals(column(column)));
        run.settle();
        assertEquals(column, View.VISIBLE, tick(screen, row).getVisibility());
    }

    /**
     * Reads the device record the stub server holds for IMEI; every value is compared as a string.
     */
    private String column(String key) {
        return run.server.device(IMEI).get(key).getAsString();
    }

    private void setOnServer(String key, String value) {
        // The server's own id for the device is looked up by IMEI, since update_device takes the
        // id, not the IMEI.
        int id = run.server.device(IMEI).get("id").getAsInt();
        run.post("devices/update_device", "{user_id:" + userId + ",company_id:" + companyId + ",device_id:" + id
                + ",key:'" + key + "',value:'" + value + "'}");
    }
}
