/*
 * Runs the main screen of a device-tracking app. A navigation drawer swaps fragments into the
 * content frame, a toolbar spinner lists the user's devices, and toolbar icons re-request a
 * location or switch the map type. onCreate builds the drawer and shows FragmentHome, then init
 * asks NotificationPresenter for the device list and the notification count, whose callbacks fill
 * the spinner and the badge. Picking a device copies its number, name, IMEI and type into public
 * static fields read elsewhere; for type "1" devices it texts "Find" to the device and waits 15
 * seconds on a progress dialog. Several handlers reach straight into FragmentHome's static map and
 * views, so those must already be set.
 */
package pt.ssf.pt;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;

import java.util.List;

import pt.ssf.pt.Model.api.ApiInterface;
import pt.ssf.pt.Model.api.request.ReqGetDeviceList;
import pt.ssf.pt.Model.api.request.ReqNotificationUp;
import pt.ssf.pt.Model.api.request.ReqTicketFilter;
import pt.ssf.pt.Model.api.response.arraymodel.DeviceDetailsArray;
import pt.ssf.pt.Model.api.response.arraymodel.GetDeviceListArray;
import pt.ssf.pt.Model.api.response.arraymodel.SelectedDevArray;
import pt.ssf.pt.Model.api.response.arraymodel.TicketFilterArray;
import pt.ssf.pt.Model.api.response.arraymodel.UpdateNotiArray;
import pt.ssf.pt.Presenter.DeviceSettingPresenter;
import pt.ssf.pt.Presenter.NotificationPresenter;
import pt.ssf.pt.View.AppUtils.activity.ActivityWelcom;
import pt.ssf.pt.View.AppUtils.activity.callrecord.RecordActivity;
import pt.ssf.pt.View.AppUtils.adapter.CustomSpinnerAdapterNew;
import pt.ssf.pt.View.AppUtils.fragment.FragmentAddNewDev;
import pt.ssf.pt.View.AppUtils.fragment.FragmentBuyAPro;
import pt.ssf.pt.View.AppUtils.fragment.FragmentDeviceSettings;
import pt.ssf.pt.View.AppUtils.fragment.FragmentHome;
import pt.ssf.pt.View.AppUtils.fragment.FragmentProfile;
import pt.ssf.pt.View.AppUtils.fragment.FragmentSupport;
import pt.ssf.pt.View.AppUtils.fragment.FragmentTicketRaised;
import pt.ssf.pt.View.AppUtils.mvp_view.DeviceSettingsMVP;
import pt.ssf.pt.View.AppUtils.mvp_view.NotifiMVP;
import pt.ssf.pt.View.AppUtils.utils.AppLib;
import pt.ssf.pt.View.AppUtils.utils.Code;
import pt.ssf.pt.View.AppUtils.utils.PrefManager;
import pt.ssf.pt.View.AppUtils.utils.SMSReceiver;
import pt.ssf.pt.View.AppUtils.utlites.SessionManager;

/**
 * Acts as listener for the drawer, the toolbar icons and the device spinner, and as the view for
 * both a NotificationPresenter and a DeviceSettingPresenter.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, AdapterView.OnItemSelectedListener, NotifiMVP.Views, DeviceSettingsMVP.Views {
    private NavigationView navigationView;
    /**
     * Map_sat records the map type last picked with the toolbar buttons, holding
     * FragmentHome.NORMAL_TYPE or FragmentHome.SATELLITE_TYPE.
     */
    public static int Map_nor, Map_sat;

    public static AppCompatSpinner spinner;
    public static Toolbar toolbar;
    /**
     * Set to the spinner position in onItemSelected; when the chosen device has a mobile number,
     * the loop there then overwrites it with device ids, leaving the id of the last listed device.
     */
    public static int select_device;
    public static String cal_dev;
    /**
     * Starts empty and gets the selected device's mobile number; the find icon texts this number,
     * so before any selection it sends to "".
     */
    public static String select_dev_num = "";
    /**
     * Keeps the default "PT" until a device of a known type is selected, and keeps the previous
     * value when the type code is not recognised.
     */
    public static String select_dev_type = "PT";
    public static String select_dev_imei;
    public static String select_dev_name;
    public static int select_dev_over_speed_status;
    public static int select_dev_over_speed_limt;
    /**
     * Filled by showSuccessDevice; onItemSelected indexes it by spinner position, which works
     * because the adapter is built from a name array in the same order.
     */
    public static List<GetDeviceListArray> getdevList;
    public static int deviceid;
    String logout_value;
    TextView txt_noti_count;
    /**
     * Replaced by each showProgress call; hideProgress dismisses whichever dialog was created last
     * and expects showProgress to have run first, since the field starts null.
     */
    public static ProgressDialog mProgressDialog;
    ImageView img_noti;
SessionManager sessionManager;
public static ApiInterface apiInterface;
public static  String toolbarTitle="";
    public static DeviceSettingPresenter deviceSettingPresenter;

    String str_pos;

    String status_check;
    /*FOR UPDATE A  NOTIFICATIONS*/
    public static List<UpdateNotiArray> updateNoti;
    List<TicketFilterArray> notiCount;
    /**
     * Written by showSuccessCount and read again by Check_Count when it rebuilds the drawer title.
     */
    int count_id;
    public static ImageView img_find;
    ImageView img_mapType;
    ImageView img_type_sat;

    public NotificationPresenter notificationPresenter;
    Context context;
ReqGetDeviceList getDevice;

    /*user details*/
    int userId, companyId;
    String user_id, company_Id,username,password;
    ReqTicketFilter reqTicketFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
       // Code is constructed with this activity before any Code.fragmentShow call is made from
       // here.
       new  Code(this);
        sessionManager=new SessionManager(context   );
        notificationPresenter = new NotificationPresenter(this, this);
        deviceSettingPresenter=new DeviceSettingPresenter(this, context);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Child 0 of the NavigationView is the list holding its menu rows; the decoration draws a
        // divider between each drawer item.
        NavigationMenuView navMenuView = (NavigationMenuView) navigationView.getChildAt(0);
        navMenuView.addItemDecoration(new DividerItemDecoration(MainActivity.this, DividerItemDecoration.VERTICAL));
        navigationView.setCheckedItem(R.id.nav_home);
        // FragmentHome is placed in frame_content before init starts the device-list request that
        // later fills the spinner.
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.replace(R.id.frame_content, new FragmentHome());
        tx.commit();
        Log.d("fghfg","fgfhf");


        init();

    }

    /*get inital calues*/
    private void init() {
        // Both ids come from the "login_session" session and must be numeric strings, because they
        // are parsed outside the try block.
        user_id = sessionManager.getSessionStringValue("login_session", "_userId");
        company_Id = sessionManager.getSessionStringValue("login_session", "_companyId");

        userId = Integer.parseInt(user_id);
        companyId = Integer.parseInt(company_Id);

        img_find = (ImageView) findViewById(R.id.find_dev);

        img_mapType = (ImageView) findViewById(R.id.map_type_nor);
        img_type_sat = (ImageView) findViewById(R.id.map_type_sat);
        img_noti = (ImageView) findViewById(R.id.notification_update);
        txt_noti_count = (TextView) findViewById(R.id.counttxt);
        spinner = (AppCompatSpinner) findViewById(R.id.sp_select_device);
        // PrefManager's ids replace the session ids when they parse; if either parse throws, the
        // exception is printed and the session values stay in place.
        try {
            userId = Integer.parseInt(PrefManager.getUserId(context));
            companyId = Integer.parseInt(PrefManager.getCompanyId(context));

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The answer to this request arrives in showSuccessDevice.
        getDevice = new ReqGetDeviceList(
                userId,
                companyId
        );
        notificationPresenter.getDevicelist(getDevice);

        img_find.setOnClickListener(this);
        img_mapType.setOnClickListener(this);
        img_type_sat.setOnClickListener(this);
        img_noti.setOnClickListener(this);

        // Whenever extras exist, this expects a non-null "notification" string, because the value
        // is trimmed before it is compared.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String value = extras.getString("notification");
            value = value.trim();
            Log.e("@@@@@@@@@@@Main", value);
            // A "support" value, in any letter case and with surrounding spaces removed, marks
            // notifications as updated and opens the ticket list, the same as the drawer's
            // notification item.
            if (value.equalsIgnoreCase("support")) {
                ReqNotificationUp reqNotificationUp = new ReqNotificationUp(
                        userId,
                        companyId,
                        1
                );
                notificationPresenter.updateNofitication(reqNotificationUp);
                Code.fragmentShow(FragmentTicketRaised.class);
            }
        }
        // The answer to this request arrives in showSuccessCount, which sets the badge and the
        // drawer title.
        reqTicketFilter = new ReqTicketFilter(
                userId,
                companyId,
                1
        );
        notificationPresenter.getnotificationcount(reqTicketFilter);




    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The first menu item is checked whatever was tapped, so the drawer highlight does not
        // follow the chosen destination.
        navigationView.getMenu().getItem(0).setChecked(true);
        switch (id) {
            case R.id.nav_home:
                Code.fragmentShow(FragmentHome.class);
                break;
            case R.id.nav_profile:
                // Every destination except home and logout resets FragmentHome.anminationStop from
                // 1 to 0 before leaving the home screen.
                if (FragmentHome.anminationStop == 1) {
                    FragmentHome.anminationStop = 0;
                }

                Code.fragmentShow(FragmentProfile.class);
                break;
            case R.id.nav_buy_product:
                if (FragmentHome.anminationStop == 1) {
                    FragmentHome.anminationStop = 0;
                }

                Code.fragmentShow(FragmentBuyAPro.class);
                break;
            case R.id.nav_tickets_raised:
                if (FragmentHome.anminationStop == 1) {
                    FragmentHome.anminationStop = 0;
                }
                Code.fragmentShow(FragmentTicketRaised.class);
                break;
            case R.id.nav_add_new_device:
                if (FragmentHome.anminationStop == 1) {
                    FragmentHome.anminationStop = 0;
                }
                Code.fragmentShow(FragmentAddNewDev.class);
                break;
            case R.id.nav_device_settings:
                if (FragmentHome.anminationStop == 1) {
                    FragmentHome.anminationStop = 0;
                }
                Code.fragmentShow(FragmentDeviceSettings.class);
                break;

            case R.id.nav_support:
                if (FragmentHome.anminationStop == 1) {
                    FragmentHome.anminationStop = 0;
                }
                Code.fragmentShow(FragmentSupport.class);
                break;
            case R.id.nav_notification:
                if (FragmentHome.anminationStop == 1) {
                    FragmentHome.anminationStop = 0;
                }
                // The notification item sends the update request before showing tickets; the
                // toolbar bell in onClick shows the same list without sending it.
                ReqNotificationUp reqNotificationUp = new ReqNotificationUp(
                        userId,
                        companyId,
                        1
                );
                notificationPresenter.updateNofitication(reqNotificationUp);

                Code.fragmentShow(FragmentTicketRaised.class);
                break;

            case R.id.nav_logout:
                launchlogin();
                break;
            case R.id.nav_soscall:
                if (FragmentHome.anminationStop == 1) {
                    FragmentHome.anminationStop = 0;
                }
                // SOS opens RecordActivity as a separate activity instead of a fragment in
                // frame_content.
                Intent intent = new Intent(getApplicationContext(), RecordActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        // The drawer closes after every item, the default case included, and returning true marks
        // the event as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Asks for confirmation before logging out; only "Yes" changes any state.
     */
    private void launchlogin() {

        final android.support.v7.app.AlertDialog.Builder b = new android.support.v7.app.AlertDialog.Builder(this);

        b.setTitle("Confirm!");
        b.setMessage("Are you sure want to logout?");
        b.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Stores "1" both in AppLib.logoutvalue and through PrefManager, saves the current
                // ids, then opens ActivityWelcom and finishes so Back does not return here.
                logout_value = "1";
                AppLib.logoutvalue = logout_value;
                PrefManager.setLogout(getApplicationContext(), logout_value);
                Log.d("sftgfdh","ghfgjhfj"+AppLib.logoutvalue);
                PrefManager.setlogin(context, String.valueOf(userId), String.valueOf(companyId));
                Intent intent = null;
                intent = new Intent(MainActivity.this, ActivityWelcom.class);
                startActivity(intent);
                MainActivity.this.finish();
            }
        });
        b.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        android.support.v7.app.AlertDialog alert11 = b.create();
        alert11.show();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.find_dev:
                // Uses select_dev_num, which stays "" until a device with a mobile number has been
                // selected.
                refreshMap(select_dev_num);
                break;
            case R.id.map_type_nor:
                // The two map-type buttons swap visibility, so only the button for the other map
                // type is shown; both need FragmentHome.map to exist.
                FragmentHome.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                Map_sat = FragmentHome.NORMAL_TYPE;
                img_type_sat.setVisibility(View.VISIBLE);
                img_mapType.setVisibility(View.GONE);
                break;
            case R.id.map_type_sat:
                FragmentHome.map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                Map_sat = FragmentHome.SATELLITE_TYPE;
                img_type_sat.setVisibility(View.GONE);
                img_mapType.setVisibility(View.VISIBLE);
                break;
            case R.id.notification_update:
                Code.fragmentShow(FragmentTicketRaised.class);
                break;

        }

    }


    @Override
    public void setError(String error) {
        // Presenter errors are shown as a short Toast through showSnackBar.
        showSnackBar(error);

    }

    /**
     * These DeviceSettingsMVP callbacks have empty bodies in this activity.
     */
    @Override
    public void showSuccessGetDevicelist(String message, String status, List<DeviceDetailsArray> data) {

    }

    @Override
    public void showSuccessSelectDevs(String message, String status, SelectedDevArray data) {

    }

    @Override
    public void showSuccessResetDevice(String message, String status) {

    }

    @Override
    public void showSuccessUpdateDeviceDetails(String message, String status) {

    }

    @Override
    public void showSuccessRecheckData(String message, String status) {

    }

    @Override
    public void showSuccessCount(String message, List<TicketFilterArray> notiCount) {
        // Reads only the first element, so the presenter must deliver a non-empty list.
        count_id = notiCount.get(0).getActivity_logs_count();
        Log.d("count", "count" + count_id);

        String counter = Integer.toString(count_id);
        // The count is compared as text: 0 hides the badge, and any other value, such as 7, is
        // written into it as "7".
        if (counter.equalsIgnoreCase("0")) {
            txt_noti_count.setVisibility(View.GONE);
        } else {
            txt_noti_count.setText(counter);

        }
        // The task does no background work; it exists so onPostExecute updates the drawer's
        // notification title on the main thread.
        new Check_Count().execute();
    }

    @Override
    public void showSuccessUpdate(String message, List<UpdateNotiArray> updateNoti1) {
        // The static field keeps the update response for other screens.
        updateNoti = updateNoti1;
    }


    @Override
    public void showSuccessDevice(String message, List<GetDeviceListArray> getdevList1) {

        //keep device list in static variable to use anywhere in app
        getdevList = getdevList1;

        //keep device names and ids in static arrays to use them in app
        AppLib.device_list = new String[getdevList.size()];
        // Index i in both arrays matches index i in getdevList, so a spinner position maps
        // straight back to the same device.
        AppLib.device_list_id = new String[getdevList.size()];
        for (int i = 0; i < getdevList.size(); i++) {
            AppLib.device_list[i] = getdevList.get(i).getDevice_name();
            AppLib.device_list_id[i] = String.valueOf(getdevList.get(i).getDevice_id());
            Log.d("device_id","ffgdgt"+getdevList.get(i).getDevice_id());
        }

        Log.d("spinner_emapty","reslut "+getdevList.isEmpty());
        // With no devices the spinner is hidden and gets no listener or adapter, so onItemSelected
        // never runs.
        if (getdevList.isEmpty()) {
            spinner.setVisibility(View.INVISIBLE);
        } else {
            // The listener is set before the adapter so the spinner's first selection is delivered
            // as well.
            CustomSpinnerAdapterNew adapter = new CustomSpinnerAdapterNew(this, AppLib.device_list);
            spinner.setOnItemSelectedListener(this);
            spinner.setAdapter(adapter);
        }
    }



    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Resets the SMS flag so that the 15-second check in showProgress only sees "1" if
        // SMSReceiver sets it after this selection.
        SMSReceiver.home_sms_status = "0";
        select_device = position;
        // Position 0 means no device: the find icon, both toggles and both panels are cleared, the
        // map is emptied, the IMEI is set to "" and the phone's own location is shown.
        if (select_device == 0) {
            img_find.setVisibility(View.INVISIBLE);
            FragmentHome.latlng_gps.setChecked(false);
            FragmentHome.latlng_lps.setChecked(false);
            FragmentHome.lin_1.setVisibility(View.GONE);
            FragmentHome.lin_2.setVisibility(View.GONE);
            FragmentHome.map.clear();
            select_dev_imei = "";
            FragmentHome.getCurrentLocation();
            FragmentHome.indexZero = true;
        } else {

            String deviceType = "";
            // Type codes map as "2" Two wheeler, "1" PT and "3" Four wheeler, each also stored
            // under "_deviceType"; any other code leaves deviceType "" so none of the later
            // branches runs.
            if (getdevList.get(position).getDevice_type().equalsIgnoreCase("2")) {
                deviceType = "Two wheeler";
                FragmentHome.lin_2.setVisibility(View.VISIBLE);
                sessionManager.storeSessionStringvalue("login_session","_deviceType","Two wheeler");
            } else if  (getdevList.get(position).getDevice_type().equalsIgnoreCase("1")) {
                deviceType = "PT";
                sessionManager.storeSessionStringvalue("login_session","_deviceType","PT");
            }
            else if  (getdevList.get(position).getDevice_type().equalsIgnoreCase("3")) {
                deviceType = "Four wheeler";
                FragmentHome.lin_2.setVisibility(View.VISIBLE);
                sessionManager.storeSessionStringvalue("login_session","_deviceType","Four wheeler");
            }
            deviceid = getdevList.get(position).getDevice_id();
            if (position == 0) {
                FragmentHome.userOptions();
            } else {
                // Only devices with a non-null mobile number update the selection fields; for
                // others the previous select_dev_* values remain.
                if (getdevList.get(position).getDevice_mobile_no() != null) {
                    for (int i = 0; i < getdevList.size(); i++) {
                        AppLib.dev_loc.clear();
                        select_device = getdevList.get(i).getDevice_id();
                        if (AppLib.dev_loc != null) {
                            FragmentHome.userOptions();
                        }
                    }
                    // cal_dev keeps the raw number even when it is empty.
                    cal_dev = getdevList.get(position).getDevice_mobile_no();
                    String str_dev_num = "";
                    String str_dev_name = "";
                    Log.e("selected Num", getdevList.get(position).getDevice_mobile_no());
                    // An empty mobile number leaves str_dev_num as "", and that empty string becomes
                    // select_dev_num.
                    if (!getdevList.get(position).getDevice_mobile_no().equals("")) {
                        str_dev_num = getdevList.get(position).getDevice_mobile_no();
                    }

                    str_dev_name = getdevList.get(position).getDevice_name();
                    select_dev_num = str_dev_num;
                    select_dev_name = str_dev_name;
                    select_dev_imei = getdevList.get(position).getDevice_imei();

                   // Only PT devices get a live request: the find icon and panel 1 are shown, the
                   // progress dialog opens, and "Find" is texted to the device.
                   if (deviceType.equalsIgnoreCase("PT")) {
                        select_dev_type = deviceType;
                        img_find.setVisibility(View.VISIBLE);
                        FragmentHome.lin_1.setVisibility(View.VISIBLE);
                        FragmentHome.lin_2.setVisibility(View.GONE);
                       showProgress();
                       sendSMS(str_dev_num, "Find");
                        // ZoomMap gets position - 1, so spinner position 3 zooms to index 2 of
                        // FragmentHome's list.
                        FragmentHome.ZoomMap(position - 1);
                        Log.e("Type", deviceType);

                    } else if (deviceType.equalsIgnoreCase("Two wheeler")) {
                        select_dev_type = deviceType;
                        img_find.setVisibility(View.INVISIBLE);
                        FragmentHome.lin_1.setVisibility(View.GONE);
                        FragmentHome.lin_2.setVisibility(View.VISIBLE);
                        // The two-wheeler layout shows the lock control and the four-wheeler
                        // layout hides it; otherwise both show panel 2 and hide the find icon.
                        FragmentHome.lock.setVisibility(View.VISIBLE);
                        FragmentHome.ZoomMap(position - 1);
                        Log.e("Type", deviceType);
                    } else if (deviceType.equalsIgnoreCase("Four wheeler")) {
                        select_dev_type = deviceType;
                        img_find.setVisibility(View.INVISIBLE);
                        FragmentHome.lin_1.setVisibility(View.GONE);
                        FragmentHome.lin_2.setVisibility(View.VISIBLE);
                        FragmentHome.lock.setVisibility(View.GONE);
                        FragmentHome.ZoomMap(position - 1);
                        Log.e("Type", deviceType);
                    }
                }
            }
        }
    }

    private void refreshMap(String sr_no) {
        // With select_dev_num still "", sendSMS catches the failure, yet the dialog still waits 15
        // seconds and then reports failure unless home_sms_status was already "1".
        sendSMS(sr_no, "Find");
        showProgress();
        // Posting to the toggle's queue unchecks it after the UI thread finishes the current work.
        FragmentHome.latlng_gps.post(new Runnable() {
            @Override
            public void run() {
                FragmentHome.latlng_gps.setChecked(false);
            }
        });


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Sends a plain text with no sent or delivery intents, so nothing reports whether it arrived;
     * any exception, such as the one SmsManager throws for an empty number, is printed and
     * dropped.
     */
    private void sendSMS(String number, String track_type) {
        try {
            SmsManager smsManager = SmsManager.getDefault();

            smsManager.sendTextMessage(number, null, track_type, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes the back press and only closes; the activity stays.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        } else {
            super.onBackPressed();
            if (FragmentHome.anminationStop == 1) {
                FragmentHome.anminationStop = 0;
            }

        }
        if (FragmentHome.anminationStop == 1) {
            FragmentHome.anminationStop = 0;
        }
        // finish() runs after the back press when the drawer was closed.
        finish();
    }


    /**
     * The dialog cannot be cancelled by the user, so only the timer in showProgress or
     * hideProgress closes it; the context argument is not used, and the dialog is built on this
     * activity.
     */
    public ProgressDialog setupProgressDialog(Context context) {

        ProgressDialog progress = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progress.setMessage("Getting Locations");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.getWindow().setGravity(Gravity.CENTER);
        progress.setCancelable(false);
        return progress;
    }

    public void showProgress() {
        mProgressDialog = setupProgressDialog(this);
        mProgressDialog.show();
        // The Handler is created on the main thread, so the delayed check runs there and may touch
        // views.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                mProgressDialog.dismiss();
                // After 15000 ms (15 seconds) the dialog closes; "1" means SMSReceiver got a reply
                // and a success toast shows, while any other value unchecks both toggles, clears
                // the map and shows a failure toast.
                if (SMSReceiver.home_sms_status.equals("1")) {
                    FragmentHome.lin_1.setVisibility(View.VISIBLE);
                    FragmentHome.lin_2.setVisibility(View.GONE);
                    Toast.makeText(context, "Sms Received Successfully", Toast.LENGTH_SHORT).show();
                } else {
                    FragmentHome.latlng_gps.setChecked(false);
                    FragmentHome.latlng_lps.setChecked(false);
                    FragmentHome.lin_1.setVisibility(View.VISIBLE);
                    FragmentHome.lin_2.setVisibility(View.GONE);
                    FragmentHome.map.clear();
                    Toast.makeText(context, "Something went Wrong", Toast.LENGTH_SHORT).show();
                }
            }
        }, 15000);
    }

    /**
     * Static so that code outside this activity can close the dialog before the 15-second timer
     * does.
     */
    public static void hideProgress() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Shows a short Toast.
     */
    public void showSnackBar(String message) {
        final Toast toast = Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public  class  Check_Count extends AsyncTask<String, Void, String> {
        /**
         * z is the empty result passed to onPostExecute; s holds the title being built.
         */
        String z = "";
        String s = "";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String r) {
           try {
               // Builds the title from the item's current text, so for "Notification" and a count
               // of 12 the result is "Notification    12 ".
               MenuItem element = navigationView.getMenu().findItem(R.id.nav_notification);
               s = element.getTitle().toString();
               String counter = Integer.toString(count_id);
               Log.d("gfghf", "dtr" + counter);
               s = s + "    " + counter+" ";

               if (!counter.equalsIgnoreCase("0")) {
                   SpannableString sColored = new SpannableString(s);
                   // Both spans cover the last counter.length()+2 characters, which for 12 is " 12
                   // ", drawn white on red; a count of 0 leaves the title unstyled.
                   sColored.setSpan(new BackgroundColorSpan(Color.RED), s.length() - (counter.length()+2), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                   sColored.setSpan(new ForegroundColorSpan(Color.WHITE), s.length() - (counter.length()+2), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                   element.setTitle(sColored);


               }
           }
           catch (Exception ex)
           {
               ex.printStackTrace();
           }



        }

        @Override
        protected String doInBackground(String... params) {


            // Returns the empty string at once with no background work.
            return z;
        }
    }
}
