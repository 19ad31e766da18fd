/*
 * Tests for the dealer enquiry, adding a device, buying, raised tickets, notifications, profile
 * and support, each driven through the app's screens against the stub server held by run. Most
 * tests build their data with register() and ticket() posts, sign in with login(), open a drawer
 * entry with open(), type with fill() and pick with select(). The results are then checked both on
 * screen and in the server's records. Toasts and field errors carry the app's answers.
 * run.refuseCalls, run.serveErrors and run.restoreServer switch the server into failure modes and
 * back.
 */
package pt.ssf.pt;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;
import pt.ssf.pt.View.AppUtils.activity.ActivityChangePass;
import pt.ssf.pt.View.AppUtils.activity.ActivityDealer_ss;
import pt.ssf.pt.View.AppUtils.activity.ActivityLogin;
import pt.ssf.pt.View.AppUtils.activity.ActivityWelcom;
import pt.ssf.pt.View.AppUtils.fragment.FragmentHome;
import pt.ssf.pt.View.AppUtils.fragment.FragmentTicketRaised;
import pt.ssf.pt.View.AppUtils.utils.AppLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dealer enquiry, add a device, buy, tickets raised, notifications, profile, support. */
@RunWith(RobolectricTestRunner.class)
public class EnquiryShopTicketTest {
    /**
     * Credentials and IMEI of the user that register() creates; that IMEI belongs to device 1,
     * "Bike".
     */
    private static final String PHONE = "9876543210", PASS = "secret1", IMEI = "111111111111111";
    /**
     * JUnit builds a new instance for each test, so every test gets its own AppRun, which stop()
     * ends.
     */
    private final AppRun run = new AppRun();

    @After
    public void stop() {
        run.stop();
    }

    // ------------------------------------------------------------------ dealer enquiry

    @Test
    public void dealerEnquiryIsStoredAndTheReplyShown() {
        // Proceed on the welcome screen leads to the dealer enquiry screen.
        Activity welcome = run.launch(ActivityWelcom.class);
        welcome.findViewById(R.id.btn_proceed).performClick();
        Activity dealer = run.follow(welcome);
        assertTrue(dealer instanceof ActivityDealer_ss);
        Spinner country = dealer.findViewById(R.id.spn_country), state = dealer.findViewById(R.id.spn_state),
                city = dealer.findViewById(R.id.spn_city);
        // The city spinner only fills after the location replies arrive, so the test waits for it.
        run.await("the cities", () -> city.getCount() > 0);
        assertEquals("India", country.getSelectedItem());
        assertEquals("Tamil Nadu", state.getSelectedItem());
        assertEquals(Arrays.asList("Coimbatore", "Chennai"), items(city));
        // State position 1 is Kerala; choosing it reloads the cities, and Kochi becomes selected.
        state.setSelection(1);
        run.await("Kerala's cities", () -> "Kochi".equals(city.getSelectedItem()));

        // The arguments alternate field id and text.
        fill(dealer, R.id.et_per_name, "Ravi", R.id.et_cnt_no, "9123456780", R.id.et_email_id, "ravi@mail.com",
                R.id.et_add, "MG Road", R.id.et_msg, "Ten units");
        dealer.findViewById(R.id.submit).performClick();
        // The first toast shows at once on submit; the server's reply replaces it later.
        assertEquals("Will callback to you soon!", ShadowToast.getTextOfLatestToast());
        run.await("the enquiry reply", () -> "Thank you, we will call you back".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject e = run.server.records("enquiries").get(0);
        assertEquals("Ravi", e.get("cname").getAsString());
        assertEquals("Kerala", e.get("state").getAsString());
        assertEquals("Kochi", e.get("city").getAsString());
        // The selected city is stored by name and by id, and the id arrives as the string "3".
        assertEquals("3", e.get("city_id").getAsString());

        // a state without cities, then a country without states: the list empties, no old names stay
        select(country, 1);
        run.await("Sri Lanka's cities", () -> "Colombo".equals(city.getSelectedItem()));
        select(state, 1);
        assertEquals(0, city.getCount());
        select(country, 2);
        assertEquals(0, state.getCount());
    }

    /** The form's checks, in their order; nothing is sent and the screen stays. */
    @Test
    public void dealerFormChecksEachFieldBeforeSending() {
        // Opened directly, without the welcome screen.
        Activity dealer = run.launch(ActivityDealer_ss.class);
        Spinner city = dealer.findViewById(R.id.spn_city);
        run.await("the cities", () -> city.getCount() > 0);
        View submit = dealer.findViewById(R.id.submit);
        // Empty fields are reported by toast in this order: name, contact number, email, address.
        // After those, formats are checked as field errors.
        submit.performClick();
        assertEquals("Please enter the Name", ShadowToast.getTextOfLatestToast());
        fill(dealer, R.id.et_per_name, "Ravi");
        submit.performClick();
        assertEquals("Please enter the Contact Number", ShadowToast.getTextOfLatestToast());
        // Five digits pass the empty check but later fail the contact number format check.
        fill(dealer, R.id.et_cnt_no, "91234");
        submit.performClick();
        assertEquals("Please enter the Email", ShadowToast.getTextOfLatestToast());
        fill(dealer, R.id.et_email_id, "ravi@mail.com");
        submit.performClick();
        assertEquals("Please enter the Address", ShadowToast.getTextOfLatestToast());
        fill(dealer, R.id.et_add, "MG Road");
        submit.performClick();
        assertEquals("Enter the valid Contact Number", ((EditText) dealer.findViewById(R.id.et_cnt_no)).getError().toString());
        // "ravi@mail" has no dot after the @, so the email check refuses it.
        fill(dealer, R.id.et_cnt_no, "9123456780", R.id.et_email_id, "ravi@mail");
        submit.performClick();
        assertEquals("Please enter the vaild Email", ((EditText) dealer.findViewById(R.id.et_email_id)).getError().toString());
        // Settling lets any stray request run, so an empty enquiry table proves nothing was sent.
        run.settle();
        assertTrue(run.server.records("enquiries").isEmpty());
        assertNull(shadowOf(run.app).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ add a device

    @Test
    public void addedDeviceIsStoredAndListedOnTheNextMainScreen() {
        MainActivity main = signIn();
        View v = open(main, R.id.nav_add_new_device).getView();
        CircularProgressButton check = v.findViewById(R.id.btn_check_add_imei);
        // Fifteen digits, and not yet on the server.
        fill(v, R.id.edt_adev_imei, "444444444444444");
        check.performClick();
        // The button turns DONE only after the server has accepted the IMEI.
        run.await("the IMEI check", () -> check.getState() == CircularProgressButton.State.DONE);
        // the done state is filled with the colour itself, not its resource id
        assertEquals(ContextCompat.getColor(main, R.color.colorAccent), ((ColorDrawable) check.getBackground()).getColor());
        fill(v, R.id.edt_adev_num, "9000000001", R.id.edt_adev_name, "Scooty");
        v.findViewById(R.id.btn_adev_submit).performClick();
        run.await("the add reply", () -> "Device added successfully".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject d = run.server.device("444444444444444");
        assertEquals("Scooty", d.get("device_name").getAsString());
        assertEquals("9000000001", d.get("device_mobile_no").getAsString());
        // User 1 is the one register() created.
        assertEquals(1, d.get("user_id").getAsInt());
        // Once the device is added, the submit button is hidden again.
        assertEquals(View.INVISIBLE, v.findViewById(R.id.btn_adev_submit).getVisibility());

        // Cleared so that the wait below sees a fresh load by the next main screen, not the old
        // list.
        AppLib.device_list = null;
        // Back from the fragment starts a new main screen, which run.follow opens.
        back(v);
        run.follow(main);
        run.await("the next main screen's devices", () -> AppLib.device_list != null);
        // The list begins with the "Select Device" prompt, then Bike from registration, then the
        // new device.
        assertEquals(Arrays.asList("Select Device", "Bike", "Scooty"), Arrays.asList(AppLib.device_list));
        assertEquals(3, MainActivity.spinner.getAdapter().getCount());
        // The new device also gets a map marker titled with its name.
        run.await("its marker", () -> FragmentHome.map.getMarkers().stream().anyMatch(m -> "Scooty".equals(m.getTitle())));
    }

    /** A short IMEI is refused on screen, a taken one by the server; the number and name are checked. */
    @Test
    public void addDeviceRefusesShortOrTakenImeiAndChecksNumberAndName() {
        MainActivity main = signIn();
        View v = open(main, R.id.nav_add_new_device).getView();
        CircularProgressButton check = v.findViewById(R.id.btn_check_add_imei);
        // Fourteen digits, one short, are refused on the phone, and the button never leaves IDLE.
        fill(v, R.id.edt_adev_imei, "12345678901234");
        check.performClick();
        assertEquals("Please enter a valid IMEI number", error(v, R.id.err_adev_imei));
        assertEquals(CircularProgressButton.State.IDLE, check.getState());

        // This IMEI was taken by register(), so the server refuses it.
        fill(v, R.id.edt_adev_imei, IMEI);
        check.performClick();
        run.await("the refusal", () -> "IMEI already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(CircularProgressButton.State.IDLE, check.getState());
        // After a refusal the number field's error and the submit button stay hidden.
        assertEquals(View.INVISIBLE, v.findViewById(R.id.err_adev_num).getVisibility());
        assertEquals(View.INVISIBLE, v.findViewById(R.id.btn_adev_submit).getVisibility());
        // A check that fails on the network or at the server gives the button back too.
        run.refuseCalls();
        check.performClick();
        run.settle();
        assertEquals(CircularProgressButton.State.IDLE, check.getState());
        run.serveErrors();
        check.performClick();
        run.settle();
        assertEquals(CircularProgressButton.State.IDLE, check.getState());
        run.restoreServer();

        fill(v, R.id.edt_adev_imei, "555555555555555");
        check.performClick();
        run.await("the IMEI check", () -> check.getState() == CircularProgressButton.State.DONE);
        // Six digits is refused as a number; the next fill fixes the number and gives a one-letter
        // name.
        fill(v, R.id.edt_adev_num, "900000", R.id.edt_adev_name, "Car");
        v.findViewById(R.id.btn_adev_submit).performClick();
        assertEquals("Please enter the number", error(v, R.id.err_adev_num));
        fill(v, R.id.edt_adev_num, "9000000002", R.id.edt_adev_name, "C");
        v.findViewById(R.id.btn_adev_submit).performClick();
        assertEquals("Please enter device name", error(v, R.id.err_adev_name));
        // Fixing the number clears its earlier error while the name's error is shown.
        assertNull(((TextInputLayout) v.findViewById(R.id.err_adev_num)).getError());
        run.settle();
        // Only the registration's device exists, so none of the refused adds reached the server.
        assertEquals(1, run.server.records("devices").size());
    }

    // ------------------------------------------------------------------ buy a product

    @Test
    public void orderIsStoredAndTheFormReset() {
        MainActivity main = signIn();
        View v = open(main, R.id.nav_buy_product).getView();
        Spinner product = v.findViewById(R.id.pro_spinner), units = v.findViewById(R.id.unit_spinner);
        // Product position 1 is saved as "PT"; unit position 3 is saved as 3 units.
        select(product, 1);
        select(units, 3);
        fill(v, R.id.edt_buy_des, "For the family");
        v.findViewById(R.id.btn_buy_submit).performClick();
        run.await("the order reply", () -> "Order placed successfully".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject o = run.server.records("orders").get(0);
        assertEquals("PT", o.get("product").getAsString());
        assertEquals(3, o.get("units").getAsInt());
        assertEquals("For the family", o.get("descriptions").getAsString());
        assertEquals(1, o.get("user_id").getAsInt());
        // After a placed order the description empties and both spinners go back to position 0.
        assertEquals("", ((EditText) v.findViewById(R.id.edt_buy_des)).getText().toString());
        assertEquals(0, product.getSelectedItemPosition());
        assertEquals(0, units.getSelectedItemPosition());
    }

    /** An empty description is refused on the phone; the server's refusal is shown and the form kept. */
    @Test
    public void buyChecksTheDescriptionAndShowsTheServersRefusal() {
        MainActivity main = signIn();
        View v = open(main, R.id.nav_buy_product).getView();
        // The product spinner is left at position 0, so only units are chosen.
        select(v.findViewById(R.id.unit_spinner), 2);
        v.findViewById(R.id.btn_buy_submit).performClick();
        // shown at once, before any reply could arrive
        assertEquals("Please enter description", ShadowToast.getTextOfLatestToast());
        fill(v, R.id.edt_buy_des, "Two please");
        v.findViewById(R.id.btn_buy_submit).performClick();
        // The phone does not check the product; the server's refusal arrives as a toast.
        run.await("the refusal", () -> "Please select a product".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Two please", ((EditText) v.findViewById(R.id.edt_buy_des)).getText().toString());
        assertTrue(run.server.records("orders").isEmpty());
    }

    // ------------------------------------------------------------------ tickets raised

    @Test
    public void ticketsAreListedPerDeviceAndAClosedOneReopened() {
        // Device 2, "Car", is added for user 1; ticket 1 on Bike is then closed so it can be
        // reopened.
        register();
        run.post("devices/add_new_device", "{user_id:1,company_id:1,device_imei:'666666666666666',device_name:'Car',device_mobile_no:'9000000003'}");
        ticket(1, 1, "No signal");
        run.server.closeTicket(1);
        MainActivity main = login();
        View v = open(main, R.id.nav_tickets_raised).getView();
        Spinner devices = v.findViewById(R.id.tick_spin_name);
        RecyclerView list = v.findViewById(R.id.recycler_ticket);
        TextView empty = v.findViewById(R.id.txt_sup_list);
        // A lost network or a failing server takes the wait dialog away.
        run.refuseCalls();
        select(devices, 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        run.serveErrors();
        select(devices, 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        run.restoreServer();
        // Position 2 is Car, which has no tickets, so the empty text shows and the list hides.
        select(devices, 2);
        run.await("Car's tickets", () -> "No tickets found".equals(empty.getText().toString()));
        assertEquals(View.GONE, list.getVisibility());
        select(devices, 1);
        run.await("Bike's tickets", () -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        assertEquals(View.GONE, empty.getVisibility()); // Car's "No tickets found" went with the list
        View row = list.getChildAt(0);
        // A row's first three texts are the type name, the status and the description; type 1
        // shows as "Device not working".
        assertEquals(Arrays.asList("Device not working", "Closed", "No signal"), AppRun.texts(row).subList(0, 3));

        // Each tap opens its own dialog, so the two are handled separately.
        row.findViewById(R.id.btn_tic_reopen).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        row.findViewById(R.id.btn_tic_reopen).performClick(); // tapped twice: a second dialog over the first
        Dialog ask = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.dialog_bottom_negative_BTN).performClick();
        assertTrue(!first.isShowing() && ask.isShowing()); // Cancel closes its own dialog
        // Confirming with no reason is refused by toast, and the dialog stays open.
        ask.findViewById(R.id.dialog_bottom_positive_BTN).performClick();
        assertEquals("Enter reason", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isShowing());
        ((EditText) ask.findViewById(R.id.dialog_bottom_message)).setText("Still no signal");
        ask.findViewById(R.id.dialog_bottom_positive_BTN).performClick();
        run.await("the reopen reply", () -> "Ticket reopened successfully".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject t = run.server.records("tickets").get(0);
        // Reopening sets status 1 and stores the typed reason.
        assertEquals(1, t.get("status").getAsInt());
        assertEquals("Still no signal", t.get("last_support_reasons").getAsString());
        run.settle();
        // The row is looked up again because the list rebuilt it after the reply.
        row = list.getChildAt(0);
        assertEquals("Open", ((TextView) row.findViewById(R.id.txt_tic_status)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.btn_tic_reopen).getVisibility());
        // A reply that comes after the screen is gone finds nothing to show in.
        select(devices, 2);
        Dialog before = ShadowDialog.getLatestDialog();
        devices.setSelection(1);
        while (ShadowDialog.getLatestDialog() == before) shadowOf(Looper.getMainLooper()).runOneTask();
        run.destroy(main);
        // The reply then arrives with no screen to show it in; the test passes if nothing throws.
        run.settle();
    }

    // ------------------------------------------------------------------ notifications

    @Test
    public void notificationsAreMarkedReadAndTheNextCountReadsZero() {
        // Two tickets on device 1 give two unread logs, so the count reads "2".
        register();
        ticket(1, 1, "No signal");
        ticket(1, 2, "Wrong place");
        MainActivity main = login();
        TextView count = main.findViewById(R.id.counttxt);
        run.await("the unread count", () -> "2".equals(count.getText().toString()));
        MenuItem item = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_notification);
        // The drawer entry's title also carries the count.
        run.await("the drawer's count", () -> item.getTitle().toString().contains("2"));

        // The notification entry opens the raised tickets list.
        Fragment tickets = open(main, R.id.nav_notification);
        assertTrue(tickets instanceof FragmentTicketRaised);
        RecyclerView list = tickets.getView().findViewById(R.id.recycler_ticket);
        run.await("the tickets", () -> list.getChildCount() == 2);
        // Opening the list makes the server mark every log read.
        run.await("the logs marked read", () -> run.server.records("logs").stream().allMatch(l -> l.get("is_read").getAsInt() == 1));
        back(tickets.getView());
        // The next main screen loads the count again and now finds none unread.
        MainActivity next = (MainActivity) run.follow(main);
        TextView nextCount = next.findViewById(R.id.counttxt);
        run.await("the next count", () -> nextCount.getVisibility() == View.GONE);
        // With nothing unread, the title is the plain label without a count.
        assertEquals("Notifications", ((NavigationView) next.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.nav_notification).getTitle().toString());
    }

    // ------------------------------------------------------------------ profile

    @Test
    public void profileShowsTheUserAndOpensChangePassword() {
        MainActivity main = signIn();
        Fragment profile = open(main, R.id.nav_profile);
        View v = profile.getView();
        // The profile fills from a reply, so the test waits for a name first.
        run.await("the profile", () -> ((TextView) v.findViewById(R.id.txt_prof_name)).length() > 0);
        assertEquals("Asha", ((TextView) v.findViewById(R.id.txt_prof_name)).getText().toString());
        assertEquals("asha@mail.com", ((TextView) v.findViewById(R.id.txt_prof_email)).getText().toString());
        assertEquals(PHONE, ((TextView) v.findViewById(R.id.txt_prof_phone)).getText().toString());
        // The change password button starts ActivityChangePass as a new screen.
        v.findViewById(R.id.btn_prof_change_pass).performClick();
        assertEquals(ActivityChangePass.class.getName(),
                shadowOf(run.app).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ support

    @Test
    public void supportTicketIsRaisedAndListedUnderTicketsRaised() {
        MainActivity main = signIn();
        View v = open(main, R.id.nav_support).getView();
        Spinner device = v.findViewById(R.id.sup_spin_device), type = v.findViewById(R.id.sup_spin_type);
        // The type spinner is ready once it holds 5 entries.
        run.await("the ticket types", () -> type.getCount() == 5);
        // Device 1 is Bike; type position 2 is saved as support_type 2 and listed as "Wrong
        // location".
        select(device, 1);
        select(type, 2);
        fill(v, R.id.edt_sup_des, "Shows the wrong street");
        v.findViewById(R.id.btn_sup_submit).performClick();
        run.await("the ticket reply", () -> "Ticket raised successfully".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject t = run.server.records("tickets").get(0);
        assertEquals(1, t.get("device_id").getAsInt());
        assertEquals(2, t.get("support_type").getAsInt());
        assertEquals("Shows the wrong street", t.get("support_descriptions").getAsString());

        // The new ticket appears in the raised tickets list.
        RecyclerView list = open(main, R.id.nav_tickets_raised).getView().findViewById(R.id.recycler_ticket);
        run.await("the ticket list", () -> list.getChildCount() == 1);
        assertEquals(Arrays.asList("Wrong location", "Open", "Shows the wrong street"), AppRun.texts(list.getChildAt(0)).subList(0, 3));
    }

    /** The form's checks, in their order: device, ticket type, a description that is more than blanks. */
    @Test
    public void supportFormChecksDeviceTypeAndDescription() {
        MainActivity main = signIn();
        View v = open(main, R.id.nav_support).getView();
        Spinner type = v.findViewById(R.id.sup_spin_type);
        run.await("the ticket types", () -> type.getCount() == 5);
        View submit = v.findViewById(R.id.btn_sup_submit);
        submit.performClick();
        assertEquals("Please select device", ShadowToast.getTextOfLatestToast());
        select(v.findViewById(R.id.sup_spin_device), 1);
        submit.performClick();
        assertEquals("Please select ticket type", ShadowToast.getTextOfLatestToast());
        select(type, 1);
        // Blanks alone count as no description.
        fill(v, R.id.edt_sup_des, "   ");
        submit.performClick();
        assertEquals("Please enter description", ShadowToast.getTextOfLatestToast());
        run.settle();
        assertTrue(run.server.records("tickets").isEmpty());
    }

    // ------------------------------------------------------------------ helpers

    private static List<Object> items(Spinner s) {
        // Reads every adapter item, so lists can be compared whole.
        Object[] out = new Object[s.getCount()];
        for (int i = 0; i < out.length; i++) out[i] = s.getItemAtPosition(i);
        return Arrays.asList(out);
    }

    private void select(Spinner s, int position) {
        // Settling after a selection lets the loads it starts run.
        s.setSelection(position);
        run.settle();
    }

    private static void fill(Activity a, Object... idText) {
        // Searches the whole window, so any field on the screen can be reached.
        fill(a.getWindow().getDecorView(), idText);
    }

    private static void fill(View v, Object... idText) {
        // Arguments come in id, text pairs; an odd count makes the last read run past the end.
        for (int i = 0; i < idText.length; i += 2) {
            ((EditText) v.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
        }
    }

    private static String error(View v, int layout) {
        // Returns null when the layout shows no error.
        CharSequence e = ((TextInputLayout) v.findViewById(layout)).getError();
        return e == null ? null : e.toString();
    }

    /** Taps a screen's toolbar back arrow. */
    private static void back(View screen) {
        // The back arrow is an ImageButton child of the toolbar, and every such child is tapped.
        Toolbar t = screen.findViewById(R.id.toolbar_frag);
        for (int i = 0; i < t.getChildCount(); i++) {
            if (t.getChildAt(i) instanceof ImageButton) t.getChildAt(i).performClick();
        }
    }

    /**
     * A fresh user, then the login screen.
     */
    private MainActivity signIn() {
        register();
        return login();
    }

    /** User 1 (company 1) with device 1, "Bike", created through the server's register endpoint. */
    private void register() {
        // Bodies are built by string joining with single-quoted values.
        run.post("register", "{device_imei:'" + IMEI + "',device_name:'Bike',name:'Asha',email:'asha@mail.com',phone:'"
                + PHONE + "',password:'" + PASS + "',confirm_password:'" + PASS + "'}");
    }

    /**
     * Posted as user 1 of company 1, so the ticket belongs to the registered user.
     */
    private void ticket(int device, int type, String text) {
        run.post("support_tickets", "{user_id:1,company_id:1,device_id:" + device + ",support_type:" + type
                + ",support_descriptions:'" + text + "'}");
    }

    /** Signs in through the login screen; returns the main screen once its device list is in. */
    private MainActivity login() {
        // Cleared so that the wait below only passes once the new main screen has loaded its
        // devices.
        AppLib.device_list = null;
        Activity login = run.launch(ActivityLogin.class);
        fill(login, R.id.edt_log_phone, PHONE, R.id.edt_log_pass, PASS);
        login.findViewById(R.id.btn_login).performClick();
        // Login starts the main screen only after the server accepts, so the test waits for that
        // start before following it.
        run.await("the main screen", () -> shadowOf(run.app).peekNextStartedActivity() != null);
        Activity main = run.follow(login);
        assertTrue(main instanceof MainActivity);
        run.await("the device list", () -> AppLib.device_list != null);
        return (MainActivity) main;
    }

    /** Picks a drawer entry; returns the screen then shown in the main frame. */
    private Fragment open(MainActivity main, int item) {
        // Picks the entry as a drawer tap would, then returns whatever fragment fills the main
        // frame.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item));
        run.settle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_content);
    }
}
