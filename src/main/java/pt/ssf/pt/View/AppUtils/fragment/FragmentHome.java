/*
 * Shows the user's tracked devices on a map and lets them act on the selected one. MapPresenter
 * delivers the device list to showSuccessCurrentLocation, which fills the bottom-sheet summary and
 * then either draws every device (ShowCurrentLocation) or redraws only the selected one (ZoomMap).
 * A marker click, or any call to the public ZoomMap, selects a device, and the 5 s and 10 s
 * handler posts keep asking for fresh data. Selection, views and status values live in static
 * fields shared with MainActivity and the static helpers, so those helpers work only after
 * onCreateView and onViewCreated have stored the views. The buttons open directions, start a call,
 * or text ON, OFF, LOCK or UNLOCK to the device number.
 */
package pt.ssf.pt.View.AppUtils.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.devs.vectorchildfinder.VectorChildFinder;
import com.devs.vectorchildfinder.VectorDrawableCompat;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pt.ssf.pt.MainActivity;
import pt.ssf.pt.Model.api.ApiInterface;
import pt.ssf.pt.Model.api.request.GetLocationhistory;
import pt.ssf.pt.Model.api.request.ReqCurrentLocation;
import pt.ssf.pt.Model.api.response.ResDevLocationHistory;
import pt.ssf.pt.Model.api.response.arraymodel.CurrentLocation;
import pt.ssf.pt.Model.api.response.arraymodel.DeviceDetailsArray;
import pt.ssf.pt.Model.api.response.arraymodel.SelectedDevArray;
import pt.ssf.pt.Presenter.DeviceSettingPresenter;
import pt.ssf.pt.Presenter.MapPresenter;
import pt.ssf.pt.R;
import pt.ssf.pt.View.AppUtils.activity.RoutPlayActivity;
import pt.ssf.pt.View.AppUtils.activity.callrecord.RecordActivity;
import pt.ssf.pt.View.AppUtils.adapter.BottomSheetAdapter;
import pt.ssf.pt.View.AppUtils.adapter.model.BottomSheetModel;
import pt.ssf.pt.View.AppUtils.mvp_view.DeviceSettingsMVP;
import pt.ssf.pt.View.AppUtils.mvp_view.Map_view;
import pt.ssf.pt.View.AppUtils.utils.AppDialogs;
import pt.ssf.pt.View.AppUtils.utils.AppLib;
import pt.ssf.pt.View.AppUtils.utils.PrefManager;
import pt.ssf.pt.View.AppUtils.utils.SMSReceiver;
import pt.ssf.pt.View.AppUtils.utlites.Progressdialogue;
import pt.ssf.pt.View.AppUtils.utlites.SessionManager;

/**
 * Acts as the view for both presenters. MapPresenter and DeviceSettingPresenter are built with
 * this fragment and hand their results back through the Map_view.Views and DeviceSettingsMVP.Views
 * callbacks further down. The map itself reaches onMapReady through the getMapAsync call in
 * onViewCreated.
 */
public class FragmentHome extends Fragment implements OnMapReadyCallback, View.OnClickListener, GoogleMap.OnMarkerClickListener,
        Map_view.Views,
        DeviceSettingsMVP.Views {
    private static final String TAG = FragmentHome.class.getSimpleName();
    /**
     * Last marker added by ShowCurrentLocation or ZoomMap. Each new marker overwrites it, so after
     * a drawing pass it points to the final device drawn.
     */
    public static Marker Mymarker;
    public static int companyId;
    /**
     * Id of the selected device. It is set by a marker click, and by ZoomMap for device types 2
     * and 3.
     */
    public static int dev_id;
    public static int userId;
    public static ApiInterface apiInterface;
    /**
     * Latitude and longitude the direction buttons navigate to. A marker click sets them from the
     * GPS point, or from the LPS point when GPS is empty, and getGps sets them from the
     * text-message location list. As static doubles they start at 0.0.
     */
    public static double gpsleft, gpsright;
    /**
     * lin_1 is the panel for device type 1 and lin_2 the panel for types 2 and 3. The marker click
     * listener shows one and hides the other.
     */
    public static LinearLayout lin_1, lin_2;
    /**
     * Kept static so the static helpers below (getCurrentLocation, ZoomMap, lockStatus and the
     * rest) can reach the context, presenters and views. These fields hold whatever onCreateView
     * or onViewCreated stored last, and they are null until those have run.
     */
    public static Context mContext;
    public static DeviceSettingPresenter deviceSettingPresenterMap;
    /**
     * Set to "Map" in onViewCreated. ShowCurrentLocation schedules its next 10-second refresh only
     * while this equals "Map", ignoring case.
     */
    public static String handalStatus;
    public static RelativeLayout dev_option;
    public static RelativeLayout chk_boxes, rel_user_options;
    /**
     * The GPS and LPS checkboxes. Their listeners are attached in onMapReady, and
     * ShowCurrentLocation sets their visibility for each device.
     */
    public static CheckBox latlng_gps, latlng_lps;
    public static GoogleMap map;
    public static int animationPlayStatus = 0;
    /**
     * Every lifecycle callback below turns a value of 1 into 0.
     */
    public static int anminationStop = 1;
    public static int loaderstatus = 0;
    /**
     * When this is 0 or 1, setError repeats the current-location request at once, with a progress
     * dialog. At its default of -1, only the delayed retry runs.
     */
    public static int btnstatus = -1;
    public static MapPresenter mapPresenter;
    /**
     * Device list from the latest current-location response. The "pos" values in markers, the
     * static position, and the index arguments of ZoomMap, setSummary, ignitionStatus and
     * engineStatus all index into this list.
     */
    public static ArrayList<CurrentLocation> currentLocationArrayList;
    public static ImageView img_route1, img_direction1;
    /**
     * Maps each device marker to a one-entry map whose "pos" key holds that device's index in
     * currentLocationArrayList, which the marker click listener reads back. ShowCurrentLocation
     * and ZoomMap clear it together with the map.
     */
    public static Map<Marker, Map<String, Object>> markers = new HashMap<>();
    /**
     * txt_bat_per shows the battery of a type-1 device as a percentage, and txt_bat_per1 shows it
     * for types 2 and 3 in volts. The compound drawables of both are tinted with the device's
     * battery colour.
     */
    public static AppCompatTextView txt_bat_per, txt_bat_per1;
    public static ImageView engineOnOFF, lock, ingnition;
    /**
     * device_type receives the selected device's package type. onMapReady compares NORMAL_TYPE and
     * SATELLITE_TYPE with MainActivity's Map_nor and Map_sat to pick the map type.
     */
    public static int device_type = 0, NORMAL_TYPE = 0, SATELLITE_TYPE = 1;
    public static ProgressDialog mProgressDialog;
    /**
     * These pick the command each button sends. lockStatus 0 sends LOCK and 1 sends UNLOCK;
     * engine_status 0 sends ON and 1 sends OFF. ZoomMap and lockStatus() fill them from the
     * selected device.
     */
    public static int ignitionStatus, lockStatus;
    public static int engine_status;
    public static String fromDate, toDate;
    private static ArrayList<BottomSheetModel> bottomSheetModelArrayList;
    /**
     * True until ZoomMap first runs. While it is true, setSummary and showSuccessCurrentLocation
     * list every device in the bottom sheet; afterwards only the selected device is listed.
     */
    public static Boolean indexZero = true;
    public static ImageView sos_call;
    /**
     * Index of the selected device in currentLocationArrayList. It is 0 until a marker click or
     * ZoomMap sets it, and as a static field it outlives a fragment instance.
     */
    private static int position = 0;
    private final static int REQUEST_CHECK_SETTINGS = 100;
    /**
     * Timing for the request built in getMyLocation: an update every 10000 ms, never faster than
     * 10000 / 2 = 5000 ms.
     */
    private final static long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    private final static long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    ImageView img_dir, img_call, img_battery, img_play, img_route;
    public String but_frm_d;
    public String but_frm_t;
    public String but_to_d;
    public String but_to_t;
    int Contactid;
    BottomSheetAdapter bottomSheetAdapter;
    RecyclerView bottom_sheet_recylerview;
    Context context;
    ArrayList<ResDevLocationHistory> data;
    LinearLayout layoutBottomSheet;
    GetLocationhistory locationhistory;
    View parentLayout;
    SessionManager sessionManager;
    BottomSheetBehavior sheetBehavior;
    Switch simpleSwitch;
    String speed;
    Spinner spinner;
    ArrayList<LatLng> loctionsAbove40;
    ArrayList<LatLng> loctionsBelow40;
    private FusedLocationProviderClient mFusedLocationClient;
    private SettingsClient mSettingsClient;
    private LocationCallback mLocationCallback;
    private Location mCurrentLocation;
    private Boolean mRequestingLocationUpdates;
    private String mLastUpdateTime;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    private int mHour1;
    private int mMinute1;
    private int mDay1;
    private int mMonth1;
    private int mYear1;
    /**
     * Key of the sub-bundle that holds MapView state. onSaveInstanceState writes under it and
     * onViewCreated reads it back, so both must use the same key.
     */
    public static final String MAPVIEW_BUNDLE_KEY = "MapViewBundleKey";
    String dateofbr;
    int mHour;
    int mMinute;
    int day;
    int month;
    int year;
    private int mYear, mDay, mMonth;
    private List<Marker> originMarkers = new ArrayList<>();
    private List<Marker> destinationMarker = new ArrayList<>();
    private List<Polyline> polyLinePaths = new ArrayList<>();
    ArrayList<LatLng> arrayPoints = null;
    ArrayList<LatLng> arrayIdlepoint = null;
    final ArrayList<LatLng> polyline = new ArrayList<>();
    /**
     * Main-thread handler for the delayed current-location refreshes. onDestroy removes everything
     * posted to it.
     */
    Handler handler = new Handler();
    private ProgressDialog progressDialog;
    private MapView mapView;
    Bitmap mMarkerIcon;
    double lpsleft, lpsright;
    /**
     * When true, ShowCurrentLocation also opens the info window of a type-1 device whose ignition
     * status is 0. It starts as false.
     */
    boolean lableStatus = false;
    List<LatLng> mPathPolygonPoints;
    /**
     * Inflates the layout and sets up the state later callbacks rely on. That covers both
     * presenters, the empty point lists, the shared device list and the static mContext used by
     * getCurrentLocation and the vector icon helpers. The other controls are looked up in
     * onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root_view = inflater.inflate(R.layout.fragment_home, container, false);
        parentLayout = root_view.findViewById(android.R.id.content);
        mContext = getActivity();
        // Both presenters take this fragment as their view, so their results arrive in the
        // callbacks implemented below.
        deviceSettingPresenterMap = new DeviceSettingPresenter(this, mContext);
        mapPresenter = new MapPresenter(this, mContext);
        arrayIdlepoint = new ArrayList<>();
        arrayPoints = new ArrayList<>();
        sessionManager = new SessionManager(mContext);
        layoutBottomSheet = root_view.findViewById(R.id.bottom_sheet);
        latlng_gps = root_view.findViewById(R.id.loc_gps);
        lin_1 = root_view.findViewById(R.id.lin_1);
        lin_2 = root_view.findViewById(R.id.lin_2);
        context = getActivity();
        // A fresh empty list, so ZoomMap sees size 0 and draws nothing before the first response
        // arrives.
        currentLocationArrayList = new ArrayList<>();
        data = new ArrayList<>();
        // Runs before onMapReady attaches the checkbox listener, so unchecking the box here does
        // not trigger the GPS marker logic.
        gpsCHecked();

        return root_view;
    }

    /**
     * Builds a request from the user and company ids stored in preferences and hands it to
     * MapPresenter. The resulting CurrentLocation list is handled in showSuccessCurrentLocation.
     * Integer.parseInt throws NumberFormatException if either stored id is not a whole number.
     * Needs mContext and mapPresenter from onCreateView.
     */
    public static void getCurrentLocation() {
        Log.d(TAG, "getCurrentLocation: inside");
        userId = Integer.parseInt(PrefManager.getUserId(mContext));
        companyId = Integer.parseInt(PrefManager.getCompanyId(mContext));
        ReqCurrentLocation reqCurrentLocation = new ReqCurrentLocation(userId, companyId);
        mapPresenter.getCurrentLocations(reqCurrentLocation);
    }

    public void gpsCHecked() {
        latlng_gps.setChecked(false);
    }

    /**
     * Finds the controls and wires them to onClick or to activity launches. It also sets up the
     * bottom sheet and its list, creates the MapView, and schedules the first refresh. Its static
     * view fields are the ones ZoomMap, lockStatus, engineStatus and ignitionStatus write to, so
     * those helpers need this method to have run.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        img_dir = view.findViewById(R.id.img_direction);
        img_route = view.findViewById(R.id.img_route);
        img_call = view.findViewById(R.id.img_dev_cal);
        img_battery = view.findViewById(R.id.img_battery_per);
        img_play = view.findViewById(R.id.img_play);
        txt_bat_per = view.findViewById(R.id.txt_bat_per);
        img_dir.setOnClickListener(this);
        img_call.setOnClickListener(this);
        img_battery.setOnClickListener(this);
        spinner = view.findViewById(R.id.speedLimit);
        spinner.setVisibility(View.GONE);
        latlng_lps = view.findViewById(R.id.loc_lps);
        engineOnOFF = view.findViewById(R.id.engineOnOFF);
        dev_option = view.findViewById(R.id.user_dev_opt);
        chk_boxes = view.findViewById(R.id.rel_chk_boxes);
        rel_user_options = view.findViewById(R.id.rel_user_options);
        lock = view.findViewById(R.id.lock);
        ingnition = view.findViewById(R.id.ingnition);
        txt_bat_per1 = view.findViewById(R.id.txt_bat_per1);
        img_route1 = view.findViewById(R.id.img_route1);
        img_direction1 = view.findViewById(R.id.img_direction1);
        img_direction1.setOnClickListener(this);
        lock.setOnClickListener(this);
        engineOnOFF.setOnClickListener(this);
        ingnition.setOnClickListener(this);
        // ShowCurrentLocation keeps its 10-second polling going only while this value is "Map".
        handalStatus = "Map";
        //ClickListener
        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(FragmentHome.this.getActivity(), RecordActivity.class);
                startActivity(intent);
            }
        });

        // The list gets a vertical LinearLayoutManager here. Its adapter is set later by
        // setSummary, setAllSummary or showSuccessCurrentLocation.
        bottom_sheet_recylerview = view.findViewById(R.id.bottom_sheet_recylerview);

        sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);

        // Keeps 150 px of the sheet visible when it is collapsed. The callback below restores the
        // same peek height after every state change.
        sheetBehavior.setPeekHeight(150);
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                sheetBehavior.setPeekHeight(150);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });


        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        bottom_sheet_recylerview.setLayoutManager(mLayoutManager);
        bottom_sheet_recylerview.setItemAnimator(new DefaultItemAnimator());


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                String selectedVal = spinner.getSelectedItem().toString().trim();

                if (selectedVal.equals("1X")) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        img_route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(FragmentHome.this.getActivity(), RoutPlayActivity.class);
                startActivity(intent);
            }
        });

        img_route1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(FragmentHome.this.getActivity(), RoutPlayActivity.class);
                startActivity(intent);
            }
        });

        // Shows or hides the device panels and the find icon. lin_1 and lin_2 were already stored
        // in onCreateView, which runs before this method.
        userOptions();

        // MapView needs its own onCreate before getMapAsync, fed with the saved sub-bundle (null
        // on a first start). The map is then delivered to onMapReady.
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY);
        }
        mapView = view.findViewById(R.id.mapView);
        mapView.onCreate(mapViewBundle);
        mapView.getMapAsync(this);

        // First scheduled refresh, 5 s after the view is created. onDestroy cancels it if the
        // fragment is destroyed before it runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getCurrentLocation();
                Log.e("HAndelar", "Success");
            }
        }, 5000);
    }

    /**
     * A select_device of 0 hides both panels and the find icon. Any other value shows lin_1 and
     * the icon and leaves lin_2 as it was. MainActivity.img_find must already exist.
     */
    public static void userOptions() {
        if (MainActivity.select_device == 0) {
            lin_1.setVisibility(View.GONE);
            lin_2.setVisibility(View.GONE);
            MainActivity.img_find.setVisibility(View.GONE);
        } else {
            MainActivity.img_find.setVisibility(View.VISIBLE);
            lin_1.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Same MapView setup as in onViewCreated: restore state from the saved sub-bundle, then
     * request the map asynchronously.
     */
    private void initGoogleMap(Bundle savedInstanceState) {
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY);
        }
        mapView.onCreate(mapViewBundle);
        mapView.getMapAsync(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle mapViewBundle = outState.getBundle(MAPVIEW_BUNDLE_KEY);
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            outState.putBundle(MAPVIEW_BUNDLE_KEY, mapViewBundle);
        }
        mapView.onSaveInstanceState(mapViewBundle);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {

        map = googleMap;

        // setMyLocationEnabled needs one of the two location permissions; the marker click
        // listener, the GPS/LPS checkbox listeners, the first fetch and the map type below don't.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager
                        .PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }
        // The built-in my-location button and the map toolbar are both turned off.
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);

        // A fixed start point at zoom 14, kept until device data arrives and the drawing methods
        // move the camera.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(11.0168,76.9558),14));

        getCurrentLocation();
        // Replaces marker click handling with this listener. The "pos" index stored in markers
        // picks the device. Its details are copied into MainActivity's selection fields and the
        // shared status values, the panel for its type is shown, and the map then zooms to it and
        // the summary is updated.
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker clickedMarker) {

                // Markers added by the GPS and LPS checkboxes are never put into markers, so
                // clicking them changes nothing here.
                if (markers.get(clickedMarker) != null) {
                    Map<String, Object> dataModel = markers.get(clickedMarker);
                    if (!dataModel.get("pos").equals(null) && !dataModel.get("pos").equals("")) {
                        MainActivity.select_device = (Integer) dataModel.get("pos");

                        Log.e("Clicked Pos", String.valueOf(dataModel.get("pos")));
                        Log.e("Imie", currentLocationArrayList.get((Integer) dataModel.get("pos")).getDevice_imei());
                        MainActivity.select_dev_imei = currentLocationArrayList.get((Integer) dataModel.get("pos")).getDevice_imei();

                        // dev_id and MainActivity.deviceid both take the device's id.
                        dev_id = (int) currentLocationArrayList.get((Integer) dataModel.get("pos")).getId();
                        MainActivity.deviceid = dev_id;

                        String lat = currentLocationArrayList.get((Integer) dataModel.get("pos")).getCurrent_gps_lat();
                        String lan = currentLocationArrayList.get((Integer) dataModel.get("pos")).getCurrent_gps_lan();

                        // The GPS coordinates are used when both are present; otherwise the LPS
                        // pair is parsed instead. Double.parseDouble throws if the chosen pair is
                        // empty or not numeric.
                        if (!lat.equalsIgnoreCase("") && !lan.equalsIgnoreCase("")) {

                            gpsleft = Double.parseDouble(lat);
                            gpsright = Double.parseDouble(lan);
                        } else {
                            String lat1 = currentLocationArrayList.get((Integer) dataModel.get("pos")).getCurrent_lps_lat();
                            String lan1 = currentLocationArrayList.get((Integer) dataModel.get("pos")).getCurrent_lps_lan();

                            gpsleft = Double.parseDouble(lat1);
                            gpsright = Double.parseDouble(lan1);
                        }
                        String Mobile = currentLocationArrayList.get((Integer) dataModel.get("pos")).getDevice_mobile_no();
                        Log.e("mobile", Mobile);
                        MainActivity.select_dev_num = Mobile;
                        MainActivity.select_dev_over_speed_status = (int) currentLocationArrayList.get((Integer) dataModel.get("pos")).getOver_speed_status();
                        MainActivity.select_dev_over_speed_limt = (int) currentLocationArrayList.get((Integer) dataModel.get("pos")).getOver_speed_value();

                        ignitionStatus = (int) currentLocationArrayList.get((Integer) dataModel.get("pos")).getIgnition_status();
                        device_type = (int) currentLocationArrayList.get((Integer) dataModel.get("pos")).getPackage_type();
                        // Type 1 shows lin_1 with the battery as a percentage. Types 2 and 3 show
                        // lin_2 with the battery in volts and refresh the ignition and engine
                        // icons, and type 2 also refreshes the lock icon. Type 3 hides the lock
                        // button. For a battery level of 80, type 1 shows "80%" and type 2 shows
                        // "80V".
                        if (currentLocationArrayList.get((Integer) dataModel.get("pos")).getDevice_type() == 1) {
                            lin_1.setVisibility(View.VISIBLE);
                            lin_2.setVisibility(View.GONE);
                            txt_bat_per.setText(currentLocationArrayList.get((Integer) dataModel.get("pos")).getBattery_level() + "%");
                            setTextViewDrawableColor(txt_bat_per,currentLocationArrayList.get((Integer) dataModel.get("pos")).getBattery_icon_color());
                        } else if (currentLocationArrayList.get((Integer) dataModel.get("pos")).getDevice_type() == 2) {
                            lin_1.setVisibility(View.GONE);
                            lin_2.setVisibility(View.VISIBLE);
                            lock.setVisibility(View.VISIBLE);
                            txt_bat_per1.setText(currentLocationArrayList.get((Integer) dataModel.get("pos")).getBattery_level() + "V");
                            setTextViewDrawableColor(txt_bat_per1,currentLocationArrayList.get((Integer) dataModel.get("pos")).getBattery_icon_color());
                            lockStatus(currentLocationArrayList.get((Integer) dataModel.get("pos")).getLock_status());
                            ignitionStatus((Integer) dataModel.get("pos"));
                            engineStatus((Integer) dataModel.get("pos"));
                        } else if (currentLocationArrayList.get((Integer) dataModel.get("pos")).getDevice_type() == 3) {
                            lin_1.setVisibility(View.GONE);
                            lin_2.setVisibility(View.VISIBLE);
                            lock.setVisibility(View.GONE);
                            txt_bat_per1.setText(currentLocationArrayList.get((Integer) dataModel.get("pos")).getBattery_level() + "V");
                            setTextViewDrawableColor(txt_bat_per1,currentLocationArrayList.get((Integer) dataModel.get("pos")).getBattery_icon_color());
                            ignitionStatus((Integer) dataModel.get("pos"));
                            engineStatus((Integer) dataModel.get("pos"));
                        }


                        // ZoomMap redraws only this device and sets indexZero to false, so the
                        // setSummary call after it lists just this one device.
                        position = (int) dataModel.get("pos");

                        ZoomMap(position);


                        setSummary(position);


                    }
                }


                // Returning false keeps the map's default marker behaviour, which centres the
                // camera on the marker and opens its info window.
                return false;
            }
        });

        if (map != null) {

            // Checking GPS parses the GPS coordinates from the text-message list, drops a GPS
            // marker there and zooms to level 10. Unchecking clears the whole map, device markers
            // included. If the LPS box is still checked, the LPS marker is then put back.
            latlng_gps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (latlng_gps.isChecked()) {
                        Log.e("Checked", "GPS");
                        getGps();
                        LatLng track_latlng = new LatLng(gpsleft, gpsright);
                        singleDeviceGpsMarker(gpsleft, gpsright, MainActivity.select_dev_name, SMSReceiver.getTime, R.drawable.ic_gps);
                        CameraUpdate track_update = CameraUpdateFactory.newLatLngZoom(track_latlng, 10);
                        map.animateCamera(track_update);
                    } else if (!latlng_gps.isChecked()) {
                        googleMap.clear();
                        Marker mMarker = singleDeviceGpsMarker(gpsleft, gpsright, MainActivity.select_dev_name, SMSReceiver.getTime, R.drawable.ic_gps);
                        mMarker.remove();

                        if (latlng_lps.isChecked()) {
                            getLps();
                            LatLng track_latlng = new LatLng(lpsleft, lpsright);
                            singleDeviceLpsMarker(lpsleft, lpsright, MainActivity.select_dev_name, SMSReceiver.getTime, R.drawable.lps_icon);
                            CameraUpdate track_update = CameraUpdateFactory.newLatLngZoom(track_latlng, 10);
                            map.animateCamera(track_update);
                        }
                    } else if (!latlng_gps.isChecked() && !latlng_lps.isChecked()) {
                        googleMap.clear();

                    }

                }
            });

            // Mirrors the GPS listener with the roles swapped. Checking shows the LPS point;
            // unchecking clears the map and restores the GPS marker if GPS is still checked.
            latlng_lps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (latlng_lps.isChecked()) {
                        Log.e("Checked", "LPS");
                        getLps();
                        LatLng track_latlng = new LatLng(lpsleft, lpsright);
                        singleDeviceLpsMarker(lpsleft, lpsright, MainActivity.select_dev_name, SMSReceiver.getTime, R.drawable.lps_icon);
                        CameraUpdate track_update = CameraUpdateFactory.newLatLngZoom(track_latlng, 10);
                        map.animateCamera(track_update);
                    } else if (!latlng_lps.isChecked()) {
                        googleMap.clear();
                        Marker mMarker = singleDeviceLpsMarker(lpsleft, lpsright, MainActivity.select_dev_name, SMSReceiver.getTime, R.drawable.lps_icon);
                        mMarker.remove();

                        if (latlng_gps.isChecked()) {
                            getGps();
                            LatLng track_latlng = new LatLng(gpsleft, gpsright);
                            singleDeviceGpsMarker(gpsleft, gpsright, MainActivity.select_dev_name, SMSReceiver.getTime, R.drawable.ic_gps);
                            CameraUpdate track_update = CameraUpdateFactory.newLatLngZoom(track_latlng, 10);
                            map.animateCamera(track_update);
                        }
                    } else if (!latlng_gps.isChecked() && !latlng_lps.isChecked()) {
                        googleMap.clear();
                    }

                }
            });

            // Satellite when MainActivity.Map_sat equals 1; otherwise normal when Map_nor equals
            // 0. If neither holds, the map keeps its default type.
            if (MainActivity.Map_sat == SATELLITE_TYPE) {
                googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            } else if (MainActivity.Map_nor == NORMAL_TYPE) {
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
        }
    }

    /**
     * Builds the fused-location pieces. The callback records the last fix and the local time, then
     * logs the position. The request asks for high accuracy every 10 s, at most every 5 s, and is
     * wrapped in a settings request. This method does not start any updates itself.
     */
    private void getMyLocation() {

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        mSettingsClient = LocationServices.getSettingsClient(getActivity());

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);

                // location is received
                mCurrentLocation = locationResult.getLastLocation();
                mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
                updateLocationUI();
            }
        };
        mRequestingLocationUpdates = false;

        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(
                LocationRequest.PRIORITY_HIGH_ACCURACY);


        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    private void updateLocationUI() {
        Log.e("current latlng", mCurrentLocation.getLatitude() + "lang" + mCurrentLocation.getLongitude());
    }

    /**
     * Takes the first entry of AppLib.dev_loc, keeps the text after the first "18&q=" marker and
     * splits it on commas into latitude and longitude. For an entry ending in "18&q=12.5,77.1",
     * gpsleft becomes 12.5 and gpsright 77.1. An empty list leaves both values unchanged. An entry
     * without the marker throws ArrayIndexOutOfBoundsException.
     */
    private void getGps() {

        if (!AppLib.dev_loc.isEmpty()) {
            for (int i = 0; i < AppLib.dev_loc.size(); i++) {
                String Dev_Lps = AppLib.dev_loc.get(0);
                String[] lpslat = Dev_Lps.split("18&q=");
                String[] lat = lpslat[1].split(",");
                String lps_latlng = lat[0];
                String lng_lps = lat[1];
                gpsleft = Double.parseDouble(lps_latlng);
                gpsright = Double.parseDouble(lng_lps);
            }
        }
    }

    /**
     * Parses the same way as getGps, but into lpsleft and lpsright. It reads entry 0 when
     * SMSReceiver.url_count is 1 and entry 1 otherwise, in which case the list needs at least two
     * entries or get(1) throws.
     */
    private void getLps() {
        if (!AppLib.dev_loc.isEmpty()) {
            for (int i = 0; i < AppLib.dev_loc.size(); i++) {
                if (SMSReceiver.url_count == 1) {
                    String lps = AppLib.dev_loc.get(0);
                    String[] lpslat = lps.split("18&q=");
                    String[] lps_lat = lpslat[1].split(",");
                    String lps_latlng = lps_lat[0];
                    String lng_lps = lps_lat[1];

                    lpsleft = Double.parseDouble(lps_latlng);
                    lpsright = Double.parseDouble(lng_lps);
                } else {
                    String lps = AppLib.dev_loc.get(1);
                    String[] lpslat = lps.split("18&q=");
                    String[] lps_lat = lpslat[1].split(",");
                    String lps_latlng = lps_lat[0];
                    String lng_lps = lps_lat[1];

                    lpsleft = Double.parseDouble(lps_latlng);
                    lpsright = Double.parseDouble(lng_lps);

                }
            }
        }
    }


    /**
     * Adds a marker with its icon centred on the point (anchor 0.5, 0.5) and returns it so the
     * caller can remove it later. map must already have been set by onMapReady.
     */
    protected Marker singleDeviceGpsMarker(double latitude, double longitude,
                                           String title, String snippet, int iconResID) {

        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(iconResID);

        MarkerOptions markerOptions = new MarkerOptions().
                position(new LatLng(latitude, longitude)).anchor(0.5f, 0.5f).
                        title(title).snippet(snippet)
                .icon(icon);


        return map.addMarker(markerOptions);

    }

    /**
     * Builds the marker the same way as singleDeviceGpsMarker; the callers pass the LPS icon.
     */
    protected Marker singleDeviceLpsMarker(double latitude, double longitude,
                                           String title, String snippet, int iconResID) {

        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(iconResID);

        MarkerOptions markerOptions = new MarkerOptions().
                position(new LatLng(latitude, longitude)).anchor(0.5f, 0.5f).
                        title(title).snippet(snippet)
                .icon(icon);


        return map.addMarker(markerOptions);

    }

    /**
     * Requests fresh device data on every resume, then forwards the call to the MapView. onStart
     * does the same, so returning to the fragment sends two requests.
     */
    @Override
    public void onResume() {

        if (anminationStop == 1) {
            anminationStop = 0;
        }
        getCurrentLocation();
        Log.e("Handler","Resume");
        super.onResume();
        mapView.onResume();

    }

    /**
     * The MapView needs each lifecycle call forwarded to it. Here the fragment's own start runs
     * first and also triggers a data request.
     */
    @Override
    public void onStart() {
        if (anminationStop == 1) {
            anminationStop = 0;
        }
        getCurrentLocation();
        Log.e("Handler","Start");
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onStop() {
        if (anminationStop == 1) {
            anminationStop = 0;
        }

        super.onStop();
        mapView.onStop();
    }

    /**
     * The MapView is paused before the fragment itself.
     */
    @Override
    public void onPause() {
        if (anminationStop == 1) {
            anminationStop = 0;
        }
        mapView.onPause();
        super.onPause();
    }

    /**
     * Removing every callback on handler stops the pending 5 s and 10 s refreshes. Otherwise they
     * would still call getCurrentLocation and redraw the map after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        if (anminationStop == 1) {
            anminationStop = 0;
        }
        handler.removeCallbacksAndMessages(null);
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Handles the direction, engine, lock and call buttons. The engine button sends "ON" when
     * engine_status is 0 and "OFF" when it is 1. The lock button sends "LOCK" for lockStatus 0 and
     * "UNLOCK" for 1. Any other status sends nothing, and an empty MainActivity.select_dev_num
     * shows a "No MobileNo" snackbar instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_direction:
                // Both direction buttons build the same destination from gpsleft and gpsright.
                // These keep whatever the last marker click or GPS checkbox set, and are 0.0
                // before either has happened.
                Intent direction = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?&daddr= " + gpsleft + "," + gpsright));
                startActivity(direction);
                break;

            case R.id.img_direction1:
                Intent in = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?&daddr= " + gpsleft + "," + gpsright));
                startActivity(in);

                break;

            case R.id.engineOnOFF:
                if (engine_status == 0) {
                    String str_dev_num = MainActivity.select_dev_num;
                    Log.e("devNum", str_dev_num);
                    if (!str_dev_num.equalsIgnoreCase("")) {
                        // The progress dialog closes itself after 7 s, and a refresh is requested
                        // after 2 s so the icons can show the device's new state.
                        showProgress();
                        sendSMS(str_dev_num, "ON");
                    }else {
                        AppDialogs.showSnackbar(engineOnOFF,"No MobileNo");
                    }

                } else if (engine_status == 1) {
                    String str_dev_num = MainActivity.select_dev_num;
                    Log.e("devNum", str_dev_num);
                    if (!str_dev_num.equalsIgnoreCase("")) {
                        showProgress();
                        sendSMS(str_dev_num, "OFF");
                    }else {
                        AppDialogs.showSnackbar(engineOnOFF,"No MobileNo");
                    }
                }
                break;


            case R.id.lock:
                if (lockStatus == 0) {
                    String str_dev_num = MainActivity.select_dev_num;
                    Log.e("devNum", str_dev_num);
                    if (!str_dev_num.equalsIgnoreCase("")) {
                        showProgress();
                        sendSMS(str_dev_num, "LOCK");
                    }else {
                        AppDialogs.showSnackbar(engineOnOFF,"No MobileNo");
                    }

                } else if (lockStatus == 1) {
                    String str_dev_num = MainActivity.select_dev_num;
                    Log.e("devNum", str_dev_num);
                    if (!str_dev_num.equalsIgnoreCase("")) {
                        showProgress();
                        sendSMS(str_dev_num, "UNLOCK");
                    }else {
                        AppDialogs.showSnackbar(engineOnOFF,"No MobileNo");
                    }
                }
                break;

            // ACTION_CALL dials straight away and needs the CALL_PHONE permission; without it the
            // dialer opens with the number. The number is whatever the last click or zoom stored.
            case R.id.img_dev_cal:
                String number = MainActivity.select_dev_num;
                Uri call = Uri.parse("tel:" + number);
                Intent surf = new Intent(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
                surf.setData(call);
                startActivity(surf);
                break;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * Rasterises a vector drawable so it can be used as a marker icon. The drawable is sized to
     * its intrinsic width and height, drawn into an ARGB_8888 bitmap of that size, and wrapped as
     * a BitmapDescriptor. Bitmap.createBitmap throws if either intrinsic size is 0 or less.
     */
    private static BitmapDescriptor bitmapDescriptorFromVector(Context context, @DrawableRes int vectorDrawableResourceId) {
        Drawable background = ContextCompat.getDrawable(context, vectorDrawableResourceId);
        background.setBounds(0, 0, background.getIntrinsicWidth(), background.getIntrinsicHeight());
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorDrawableResourceId);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(background.getIntrinsicWidth(), background.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        background.draw(canvas);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * After a failure, the dialog is dismissed. The request is repeated at once when btnstatus is
     * 0 or 1, and another refresh is always scheduled 5 s later. A server that keeps failing
     * therefore gets a request about every 5 s.
     */
    @Override
    public void setError(String message) {
        Progressdialogue.dismiss();
        showSnackBar(message);
        if (btnstatus == 0 || btnstatus == 1) {
            userId = Integer.parseInt(PrefManager.getUserId(context));
            companyId = Integer.parseInt(PrefManager.getCompanyId(context));
            ReqCurrentLocation reqCurrentLocation = new ReqCurrentLocation(userId, companyId);
            Progressdialogue.showDialog(getActivity());
            mapPresenter.getCurrentLocations(reqCurrentLocation);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getCurrentLocation();
                Log.e("HAndelar", "Success");
            }
        }, 5000);

    }

    /**
     * A device-details update is followed by a fresh current-location request, so the map reflects
     * the change.
     */
    @Override
    public void showSuccessUpdateDeviceDetails(String message, String status) {
        showSnackBar(message);
        Log.e("Update",message);
        getCurrentLocation();
    }

    @Override
    public void showSuccessGetDevicelist(String message, String status,List<DeviceDetailsArray> arrayList) {
        showSnackBar(message);

    }

    @Override
    public void showSuccessSelectDevs(String message, String status, SelectedDevArray arrayList) {
        showSnackBar(message);
    }

    @Override
    public void showSuccessResetDevice(String message, String status) {
        showSnackBar(message);
    }

    @Override
    public void showSuccessRecheckData(String message, String status) {
        showSnackBar(message);

    }

    /**
     * Replaces the stored location-history list with the one delivered and hides the speed
     * spinner.
     */
    @Override
    public void showSuccess(String message, ArrayList<ResDevLocationHistory> data1) {
        Progressdialogue.dismiss();
        spinner.setVisibility(View.GONE);
        showSnackBar(message);
        data.clear();
        data = data1;
    }

    /**
     * Stores the delivered list as currentLocationArrayList, so the indexes ShowCurrentLocation
     * writes into markers match the list the click listener reads. It builds a summary row for the
     * device at position and refreshes that device's lock, ignition and engine icons. It then
     * fills the bottom sheet and redraws the markers.
     */
    @Override
    public void showSuccessCurrentLocation(String message, ArrayList<CurrentLocation> arrayList) {
        Progressdialogue.dismiss();
        showSnackBar(message);

        Log.d(TAG, "showSuccessCurrentLocation: ");
        currentLocationArrayList.clear();
        currentLocationArrayList = arrayList;
        bottomSheetModelArrayList = new ArrayList<>();
        String devName, devStatus, devType = null, Ingnition = null, speed, DateTime, imageUrl, colorCode, BatterLevel, idealTime, GSMValue, odometer, address, acstatus;
        String devTypeCode;

        // position is static and holds the last zoomed or clicked index, 0 before any device has
        // been selected. A shorter new list (another user's, say) starts again at its first
        // device; an empty one leaves nothing to show.
        if (position >= arrayList.size()) position = 0;
        if (arrayList.isEmpty()) {
            if (map != null) map.clear();
            return;
        }
        devName = arrayList.get(position).getDevice_name();
        devStatus = arrayList.get(position).getVehicle_status();
        speed = arrayList.get(position).getCurrent_speed();
        device_type = (int) arrayList.get(position).getPackage_type();
        // Type codes 1, 2 and 3 become "PT", "Two Wheeler" and "four Wheeler". The ignition text
        // (0 gives "OFF", anything else "ON") is set only for types 2 and 3 and stays null for
        // type 1.
        if (arrayList.get(position).getDevice_type() == 1) {
            devType = "PT";
        } else if (arrayList.get(position).getDevice_type() == 2) {
            devType = "Two Wheeler";
            if (arrayList.get(position).getIgnition_status() == 0) {
                Ingnition = "OFF";
            } else {
                Ingnition = "ON";
            }
        } else if (arrayList.get(position).getDevice_type() == 3) {
            devType = "four Wheeler";
            if (arrayList.get(position).getIgnition_status() == 0) {
                Ingnition = "OFF";
            } else {
                Ingnition = "ON";
            }
        }
        DateTime = arrayList.get(position).getCurrent_packet_date();
        imageUrl = arrayList.get(position).getDevice_icon();
        colorCode = arrayList.get(position).getColor_code();
        BatterLevel = String.valueOf(arrayList.get(position).getBattery_level());
        idealTime = arrayList.get(position).getIdeal_time();
        GSMValue = arrayList.get(position).getGsm_signal_strength();
        odometer = arrayList.get(position).getOdometer();
        acstatus = arrayList.get(position).getAc();
        address = arrayList.get(position).getAddress();
        devTypeCode = String.valueOf(arrayList.get(position).getDevice_type());

        // BottomSheetModel takes fifteen values, and setSummary and setAllSummary pass them in
        // this same order.
        BottomSheetModel bottomSheetModel = new BottomSheetModel(devName, devStatus, devType, Ingnition, speed, BatterLevel, DateTime, odometer, acstatus, address, imageUrl, colorCode, idealTime, GSMValue, devTypeCode);
        bottomSheetModelArrayList.add(bottomSheetModel);
        // The status icons always follow the device at position, whichever summary mode is active.
        lockStatus(currentLocationArrayList.get(position).getLock_status());
        ignitionStatus(position);
        engineStatus(position);
        // While indexZero is true, setAllSummary rebuilds the list with one row per device,
        // replacing the single row added above.
        if (indexZero) {

            setAllSummary();
        } else {
            bottomSheetAdapter = new BottomSheetAdapter(bottomSheetModelArrayList, getActivity());
            bottom_sheet_recylerview.setAdapter(bottomSheetAdapter);
            bottomSheetAdapter.notifyDataSetChanged();
        }
        // An IOException from ShowCurrentLocation is only logged, so the summary built above stays
        // on screen.
        try {
            ShowCurrentLocation(arrayList);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Message",e.getMessage());
        }
    }

    /**
     * Clears the map and the marker index, then either redraws the selected device or draws every
     * device. When drawing all devices, the camera moves to each marker in turn, so the view ends
     * on the last one. The method then schedules the next refresh, whose response comes back
     * through showSuccessCurrentLocation and closes the polling loop.
     */
    private void ShowCurrentLocation(ArrayList<CurrentLocation> arrayList) throws IOException {

        if (map != null) {
            map.clear();
            markers.clear();
        }

        // A non-empty selected IMEI means a device was picked earlier. Only that device is
        // redrawn, through ZoomMap and setSummary.
        if (MainActivity.select_dev_imei != null && !MainActivity.select_dev_imei.isEmpty()) {

            ZoomMap(position);
            setSummary(position);

        } else {

            for (int i = 0; i <  arrayList.size(); i++) {

                // Rotation defaults to 90 degrees when the device reports no direction.
                // Float.parseFloat throws on a non-numeric direction.
                float diection = 90.0f;
                String right_color = "#ffffff";
                if (!arrayList.get(i).getColor_code().isEmpty()) {
                    right_color = arrayList.get(i).getColor_code();
                }

                // Each marker keeps its list position for the marker click listener
                Map<String, Object> dataModel = new HashMap<>();


                // A GPS marker is drawn when either GPS coordinate is non-empty. The index i
                // stored under "pos" is valid in currentLocationArrayList, because
                // showSuccessCurrentLocation assigned this same list object before calling here.
                if (!arrayList.get(i).getCurrent_gps_lat().equalsIgnoreCase("") || !arrayList.get(i).getCurrent_gps_lan().equalsIgnoreCase("")) {

                    // Type 1 uses the rasterised person icon. With ignition status 0, the snippet
                    // is the idle time and the info window opens only when lableStatus is true.
                    // Otherwise the snippet is the current speed and the window always opens.
                    if (arrayList.get(i).getDevice_type() == 1) {
                        if (arrayList.get(i).getIgnition_status() == 0) {
                            if (!arrayList.get(i).getVehicle_direction().isEmpty()) {
                                diection = Float.parseFloat(arrayList.get(i).getVehicle_direction());
                            }

                            LatLng sydneyMarker = new LatLng(Double.parseDouble(arrayList.get(i).getCurrent_gps_lat()), Double.parseDouble(arrayList.get(i).getCurrent_gps_lan()));
                            Mymarker = map.addMarker(new MarkerOptions()
                                    .position(sydneyMarker)
                                    .visible(true)
                                    .flat(true)
                                    .rotation(diection)
                                    .title(arrayList.get(i).getDevice_name())
                                    .snippet(arrayList.get(i).getIdeal_time())
                                    .icon(bitmapDescriptorFromVector(getActivity(), R.drawable.person_v)));
                            map.moveCamera(CameraUpdateFactory.newLatLng(sydneyMarker));
                            CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(sydneyMarker, 10.5f);
                            map.animateCamera(zoom);
                            dataModel.put("pos", i);
                            markers.put(Mymarker, dataModel);

                            if (lableStatus){

                                Mymarker.showInfoWindow();
                            }
                        } else {
                            if (!arrayList.get(i).getVehicle_direction().isEmpty()) {
                                diection = Float.parseFloat(arrayList.get(i).getVehicle_direction());
                            }
                            LatLng sydneyMarker = new LatLng(Double.parseDouble(arrayList.get(i).getCurrent_gps_lat()), Double.parseDouble(arrayList.get(i).getCurrent_gps_lan()));
                            Mymarker = map.addMarker(new MarkerOptions()
                                    .position(sydneyMarker)
                                    .visible(true)
                                    .flat(true)
                                    .rotation(diection)
                                    .title(arrayList.get(i).getDevice_name())
                                    .snippet(arrayList.get(i).getCurrent_speed())
                                    .icon(bitmapDescriptorFromVector(getActivity(), R.drawable.person_v)));
                            map.moveCamera(CameraUpdateFactory.newLatLng(sydneyMarker));
                            CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(sydneyMarker, 10.5f);
                            map.animateCamera(zoom);
                            dataModel.put("pos", i);
                            markers.put(Mymarker, dataModel);
                            Mymarker.showInfoWindow();
                        }
                    } else if (arrayList.get(i).getDevice_type() == 2) {

                        if (!arrayList.get(i).getVehicle_direction().isEmpty()) {
                            diection = Float.parseFloat(arrayList.get(i).getVehicle_direction());
                        }

                        LatLng sydneyMarker = new LatLng(Double.parseDouble(arrayList.get(i).getCurrent_gps_lat()), Double.parseDouble(arrayList.get(i).getCurrent_gps_lan()));

                        // The icon colour follows the vehicle status, compared ignoring case:
                        // Running is green, Offline red, No Gps pink, Sleep orange, Idle Ign blue,
                        // and anything else yellow. Running shows the speed as its snippet; the
                        // other five show the idle time.
                        if (currentLocationArrayList.get(i).getVehicle_status().equalsIgnoreCase("Running")) {
                            Mymarker = map.addMarker(new MarkerOptions()
                                    .position(sydneyMarker)
                                    .visible(true)
                                    .flat(true)
                                    .rotation(diection)
                                    .title(currentLocationArrayList.get(i).getDevice_name())
                                    .snippet("Speed: " + currentLocationArrayList.get(i).getCurrent_speed())
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.bike_green)));
                        } else if (currentLocationArrayList.get(i).getVehicle_status().equalsIgnoreCase("Offline")) {
                            Mymarker = map.addMarker(new MarkerOptions()
                                    .position(sydneyMarker)
                                    .visible(true)
                                    .flat(true)
                                    .rotation(diection)
                                    .title(currentLocationArrayList.get(i).getDevice_name())
                                    .snippet("Idle Time : "+currentLocationArrayList.get(i).getIdeal_time())
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.bike_red)));
                        } else if (currentLocationArrayList.get(i).getVehicle_status().equalsIgnoreCase("No Gps")) {
                            Mymarker = map.addMarker(new MarkerOptions()
                                    .position(sydneyMarker)
                                    .visible(true)
                                    .flat(true)
                                    .rotation(diection)
                                    .title(currentLocationArrayList.get(i).getDevice_name())
                                    .snippet("Idle Time : " + currentLocationArrayList.get(i).getIdeal_time())
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.bike_pink)));
                        } else if (currentLocationArrayList.get(i).getVehicle_status().equalsIgnoreCase("Sleep")) {
                            Mymarker = map.addMarker(new MarkerOptions()
                                    .position(sydneyMarker)
                                    .visible(true)
                                    .flat(true)
                                    .rotation(diection)
                                    .title(currentLocationArrayList.get(i).getDevice_name())
                                    .snippet("Idle Time : "+currentLocationArrayList.get(i).getIdeal_time())
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.bike_orange)));
                        } else if (currentLocationArrayList.get(i).getVehicle_status().equalsIgnoreCase("Idle Ign")) {
                            Mymarker = map.addMarker(new MarkerOptions()
                                    .position(sydneyMarker)
                                    .visible(true)
                                    .flat(true)
                                    .rotation(diection)
                                    .title(currentLocationArrayList.get(i).getDevice_name())
                                    .snippet("Idle Time : "+currentLocationArrayList.get(i).getIdeal_time())
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.bike_blue)));
                        } else {
                            Mymarker = map.addMarker(new MarkerOptions()
                                    .position(sydneyMarker)
                                    .visible(true)
                                    .flat(true)
                                    .rotation(diection)
                                    .title(currentLocationArrayList.get(i).getDevice_name())
                                    .snippet("Idle Time : " + currentLocationArrayList.get(i).getIdeal_time())
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.bike_yellow)));

                        }

                        map.moveCamera(CameraUpdateFactory.newLatLng(sydneyMarker));
                        CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(sydneyMarker, 10.5f);
                        map.animateCamera(zoom);
                        dataModel.put("pos", i);
                        markers.put(Mymarker, dataModel);
                        Mymarker.showInfoWindow();

                    } else if (arrayList.get(i).getDevice_type() == 3) {


                        LatLng sydneyMarker = new LatLng(Double.parseDouble(arrayList.get(i).getCurrent_gps_lat()), Double.parseDouble(arrayList.get(i).getCurrent_gps_lan()));
                        if (!arrayList.get(i).getVehicle_direction().isEmpty()) {
                            diection = Float.parseFloat(arrayList.get(i).getVehicle_direction());
                        }
                        // Same status-to-colour mapping as for type 2, using car icons.
                        if (currentLocationArrayList.get(i).getVehicle_status().equalsIgnoreCase("Running")) {
                            Mymarker = map.addMarker(new MarkerOptions()
                                    .position(sydneyMarker)
                                    .visible(true)
                                    .flat(true)
                                    .rotation(diection)
                                    .title(currentLocationArrayList.get(i).getDevice_name())
                                    .snippet("Speed: " + currentLocationArrayList.get(i).getCurrent_speed())
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_green_40)));
                        } else if (currentLocationArrayList.get(i).getVehicle_status().equalsIgnoreCase("Offline")) {
                            Mymarker = map.addMarker(new MarkerOptions()
                                    .position(sydneyMarker)
                                    .visible(true)
                                    .flat(true)
                                    .rotation(diection)
                                    .title(currentLocationArrayList.get(i).getDevice_name())
                                    .snippet("Idle Time : "+currentLocationArrayList.get(i).getIdeal_time())
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_red_40)));
                        } else if (currentLocationArrayList.get(i).getVehicle_status().equalsIgnoreCase("No Gps")) {
                            Mymarker = map.addMarker(new MarkerOptions()
                                    .position(sydneyMarker)
                                    .visible(true)
                                    .flat(true)
                                    .rotation(diection)
                                    .title(currentLocationArrayList.get(i).getDevice_name())
                                    .snippet("Idle Time : "+currentLocationArrayList.get(i).getIdeal_time())
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_pink_40)));
                        } else if (currentLocationArrayList.get(i).getVehicle_status().equalsIgnoreCase("Sleep")) {
                            Mymarker = map.addMarker(new MarkerOptions()
                                    .position(sydneyMarker)
                                    .visible(true)
                                    .flat(true)
                                    .rotation(diection)
                                    .title(currentLocationArrayList.get(i).getDevice_name())
                                    .snippet("Idle Time : "+currentLocationArrayList.get(i).getIdeal_time())
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_orange)));
                        } else if (currentLocationArrayList.get(i).getVehicle_status().equalsIgnoreCase("Idle Ign")) {
                            Mymarker = map.addMarker(new MarkerOptions()
                                    .position(sydneyMarker)
                                    .visible(true)
                                    .flat(true)
                                    .rotation(diection)
                                    .title(currentLocationArrayList.get(i).getDevice_name())
                                    .snippet("Idle Time : "+currentLocationArrayList.get(i).getIdeal_time())
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_blue_40)));
                        } else {
                            Mymarker = map.addMarker(new MarkerOptions()
                                    .position(sydneyMarker)
                                    .visible(true)
                                    .flat(true)
                                    .rotation(diection)
                                    .title(currentLocationArrayList.get(i).getDevice_name())
                                    .snippet("Idle Time : "+currentLocationArrayList.get(i).getIdeal_time())
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_yellow_40)));

                        }

                        map.moveCamera(CameraUpdateFactory.newLatLng(sydneyMarker));
                        CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(sydneyMarker, 10.5f);
                        map.animateCamera(zoom);
                        dataModel.put("pos", i);
                        markers.put(Mymarker, dataModel);
                        Mymarker.showInfoWindow();

                    }


                }

                // Both checkboxes are hidden when the device has no LPS coordinates and shown
                // otherwise. Because this runs for each device, the last device in the list
                // decides their visibility.
                if (arrayList.get(i).getCurrent_lps_lat().equalsIgnoreCase("") && arrayList.get(i).getCurrent_lps_lan().equalsIgnoreCase("")) {
                    latlng_gps.setVisibility(View.GONE);
                    latlng_lps.setVisibility(View.GONE);
                } else {
                    latlng_gps.setVisibility(View.VISIBLE);
                    latlng_lps.setVisibility(View.VISIBLE);

                    if (!arrayList.get(i).getColor_code().isEmpty()) {
                        right_color = arrayList.get(i).getColor_code();
                    }

                    // A type-1 device with an LPS fix gets a second marker at the LPS point,
                    // mapped to the same index, so clicking either marker selects the same device.
                    if (arrayList.get(i).getDevice_type() == 1) {
                        if (arrayList.get(i).getIgnition_status() == 0) {
                            if (!arrayList.get(i).getVehicle_direction().isEmpty()) {
                                diection = Float.parseFloat(arrayList.get(i).getVehicle_direction());
                            }
                            LatLng sydneyMarker1 = new LatLng(Double.parseDouble(arrayList.get(i).getCurrent_lps_lat()), Double.parseDouble(arrayList.get(i).getCurrent_lps_lan()));
                            Mymarker = map.addMarker(new MarkerOptions()
                                    .position(sydneyMarker1)
                                    .visible(true)
                                    .flat(true)
                                    .rotation(diection)
                                    .title(arrayList.get(i).getDevice_name())
                                    .snippet("Idle Time:" + arrayList.get(i).getIdeal_time())
                                    .icon(bitmapDescriptorFromVector(getActivity(), R.drawable.person_v)));
                            map.moveCamera(CameraUpdateFactory.newLatLng(sydneyMarker1));
                            CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(sydneyMarker1, 10.5f);
                            map.animateCamera(zoom);
                            dataModel.put("pos", i);
                            markers.put(Mymarker, dataModel);
                            Mymarker.showInfoWindow();
                        } else {
                            if (!arrayList.get(i).getVehicle_direction().isEmpty()) {
                                diection = Float.parseFloat(arrayList.get(i).getVehicle_direction());
                            }
                            LatLng sydneyMarker1 = new LatLng(Double.parseDouble(arrayList.get(i).getCurrent_lps_lat()), Double.parseDouble(arrayList.get(i).getCurrent_lps_lan()));
                            Mymarker = map.addMarker(new MarkerOptions()
                                    .position(sydneyMarker1)
                                    .visible(true)
                                    .flat(true)
                                    .rotation(diection)
                                    .title(arrayList.get(i).getDevice_name())
                                    .snippet("Current Speed:" + arrayList.get(i).getCurrent_speed())
                                    .icon(bitmapDescriptorFromVector(getActivity(), R.drawable.person_v)));
                            map.moveCamera(CameraUpdateFactory.newLatLng(sydneyMarker1));
                            CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(sydneyMarker1, 10.5f);
                            map.animateCamera(zoom);
                            dataModel.put("pos", i);
                            markers.put(Mymarker, dataModel);
                            Mymarker.showInfoWindow();

                        }


                    }


                }


            }

        }

        // The next refresh is posted 10 s later, unless the selected device type is "PT" or
        // handalStatus is not "Map". Its response re-enters this method and posts again.
        // select_dev_type must not be null here.
        if (!MainActivity.select_dev_type.equalsIgnoreCase("PT") && handalStatus.equalsIgnoreCase("Map")) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCurrentLocation();
                    Log.e("Handler", "History Success");
                }
            }, 10000);
        }
    }

    /**
     * Clears the map, records i as the selected position, and switches the summaries to
     * single-device mode by setting indexZero to false. It updates the status views and
     * MainActivity's speed settings from device i. The marker is drawn at zoom 16.5 only when
     * MainActivity.select_dev_imei matches that device's IMEI, ignoring case; on a mismatch the
     * map stays empty. An empty list leaves the map cleared.
     */
    public static void ZoomMap(int i) {
        if (map != null) {
            map.clear();
            markers.clear();
        }
        indexZero = false;
        position = i;
        Log.d(TAG, "ZoomMap: ");
        if (currentLocationArrayList.size() != 0) {
            // Default rotation here is 45 degrees when no direction is reported.
            float diection = 45.0f;
            if (!currentLocationArrayList.get(i).getVehicle_direction().isEmpty()) {
                diection = Float.parseFloat(currentLocationArrayList.get(i).getVehicle_direction());
            }

            Map<String, Object> dataModel = new HashMap<>();

            // The device type is compared as a float, so a stored 1 matches 1.0f.
            if (currentLocationArrayList.get(i).getDevice_type() == 1.0f) {
                if (!currentLocationArrayList.get(i).getVehicle_direction().isEmpty()) {
                    diection = Float.parseFloat(currentLocationArrayList.get(i).getVehicle_direction());
                }
                txt_bat_per.setText(currentLocationArrayList.get(i).getBattery_level() + "%");
                setTextViewDrawableColor(txt_bat_per, currentLocationArrayList.get(i).getBattery_icon_color());
                MainActivity.select_dev_over_speed_status = (int) currentLocationArrayList.get(i).getOver_speed_status();
                MainActivity.select_dev_over_speed_limt = (int) currentLocationArrayList.get(i).getOver_speed_value();

                if (MainActivity.select_dev_imei.equalsIgnoreCase(currentLocationArrayList.get(i).getDevice_imei())) {
                    Log.e("Selected Device", "PT");
                    // Without a GPS fix the LPS point is used, as in the marker click listener.
                    String lat = currentLocationArrayList.get(i).getCurrent_gps_lat();
                    String lan = currentLocationArrayList.get(i).getCurrent_gps_lan();
                    if (lat.equalsIgnoreCase("") || lan.equalsIgnoreCase("")) {
                        lat = currentLocationArrayList.get(i).getCurrent_lps_lat();
                        lan = currentLocationArrayList.get(i).getCurrent_lps_lan();
                    }
                    LatLng sydney = new LatLng(Double.parseDouble(lat), Double.parseDouble(lan));
                    Mymarker = map.addMarker(new MarkerOptions()
                            .position(sydney)
                            .visible(true)
                            .flat(true)
                            .rotation(diection)
                            .title(currentLocationArrayList.get(i).getDevice_name())
                            .snippet("Ideal Time : " + currentLocationArrayList.get(i).getIdeal_time())
                            .icon(bitmapDescriptorFromVector(mContext, R.drawable.person_v)));

                    map.moveCamera(CameraUpdateFactory.newLatLng(sydney));
                    CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(sydney, 16.5f);
                    map.animateCamera(zoom);
                    dataModel.put("pos", i);
                    markers.put(Mymarker, dataModel);

                    // Shift the info window anchor with the rotation of the icon
                    double a2 = 0.3 + (0.3) * Math.sin(-diection * Math.PI / 180);
                    double b2 = -((0.4) * Math.cos(-diection * Math.PI / 180) - 0.4);
                    // For a rotation of 0 the anchor is (0.3, 0). At 90 degrees, sin(-90°) is -1
                    // and cos is 0, giving (0.0, 0.4). At 180 degrees it is (0.3, 0.8).
                    float a = (float) a2;
                    float b = (float) b2;

                    Mymarker.setInfoWindowAnchor(a, b);
                    // The icon itself stays centred on the point while it rotates; setRotation
                    // repeats the rotation already given in the options.
                    Mymarker.setAnchor(0.5f, 0.5f);
                    Mymarker.setRotation(diection);
                    Mymarker.showInfoWindow();
                }
            } else if (currentLocationArrayList.get(i).getDevice_type() == 2.0f) {
                txt_bat_per1.setText(currentLocationArrayList.get(i).getBattery_level() + "V");
                Log.d(TAG, "ZoomMap: "+currentLocationArrayList.get(i).getBattery_icon_color());
                Log.d(TAG, "ZoomMap:color "+Color.parseColor(currentLocationArrayList.get(i).getBattery_icon_color()));
                setTextViewDrawableColor(txt_bat_per1,currentLocationArrayList.get(i).getBattery_icon_color());


                // Types 2 and 3 copy the device's lock, ignition and engine values into the shared
                // fields used by onClick, and refresh their icons even when the IMEI does not
                // match.
                lockStatus = currentLocationArrayList.get(i).getLock_status();
                ignitionStatus = (int) currentLocationArrayList.get(i).getIgnition_status();
                engine_status = currentLocationArrayList.get(i).getEngine_status();
                dev_id = (int) currentLocationArrayList.get(i).getId();
                MainActivity.select_dev_over_speed_status = (int) currentLocationArrayList.get(i).getOver_speed_status();
                MainActivity.select_dev_over_speed_limt = (int) currentLocationArrayList.get(i).getOver_speed_value();
                lockStatus(lockStatus);
                ignitionStatus(i);
                engineStatus(i);

                if (MainActivity.select_dev_imei.equalsIgnoreCase(currentLocationArrayList.get(i).getDevice_imei())) {

                    if (!currentLocationArrayList.get(i).getVehicle_direction().isEmpty()) {
                        diection = Float.parseFloat(currentLocationArrayList.get(i).getVehicle_direction());
                    }


                    Log.e("Selected Device", "Two");
                    // Needs non-empty, numeric GPS coordinates; Double.parseDouble throws
                    // otherwise.
                    LatLng sydney = new LatLng(Double.parseDouble(currentLocationArrayList.get(i).getCurrent_gps_lat()), Double.parseDouble(currentLocationArrayList.get(i).getCurrent_gps_lan()));
                    // An empty device number is stored as "", which makes the engine and lock
                    // buttons show the "No MobileNo" snackbar.
                    if (!currentLocationArrayList.get(i).getDevice_mobile_no().equalsIgnoreCase("")) {
                        String Mobile = currentLocationArrayList.get(i).getDevice_mobile_no();
                        Log.e("mobile @@@@", Mobile);
                        MainActivity.select_dev_num = Mobile;
                    } else {
                        MainActivity.select_dev_num = "";
                    }
                    if (currentLocationArrayList.get(i).getVehicle_status().equalsIgnoreCase("Running")) {
                        Mymarker = map.addMarker(new MarkerOptions()
                                .position(sydney)
                                .visible(true)
                                .flat(true)
                                .rotation(diection)
                                .title(currentLocationArrayList.get(i).getDevice_name())
                                .snippet("Speed: " + currentLocationArrayList.get(i).getCurrent_speed())
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.bike_green)));
                    } else if (currentLocationArrayList.get(i).getVehicle_status().equalsIgnoreCase("Offline")) {
                        Mymarker = map.addMarker(new MarkerOptions()
                                .position(sydney)
                                .visible(true)
                                .flat(true)
                                .rotation(diection)
                                .title(currentLocationArrayList.get(i).getDevice_name())
                                .snippet("Idle Time : " + currentLocationArrayList.get(i).getIdeal_time())
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.bike_red)));
                    } else if (currentLocationArrayList.get(i).getVehicle_status().equalsIgnoreCase("No Gps")) {
                        Mymarker = map.addMarker(new MarkerOptions()
                                .position(sydney)
                                .visible(true)
                                .flat(true)
                                .rotation(diection)
                                .title(currentLocationArrayList.get(i).getDevice_name())
                                .snippet("Idle Time : " + currentLocationArrayList.get(i).getIdeal_time())
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.bike_pink)));
                    } else if (currentLocationArrayList.get(i).getVehicle_status().equalsIgnoreCase("Sleep")) {
                        Mymarker = map.addMarker(new MarkerOptions()
                                .position(sydney)
                                .visible(true)
                                .flat(true)
                                .rotation(diection)
                                .title(currentLocationArrayList.get(i).getDevice_name())
                                .snippet("Idle Time : " + currentLocationArrayList.get(i).getIdeal_time())
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.bike_orange)));
                    } else if (currentLocationArrayList.get(i).getVehicle_status().equalsIgnoreCase("Idle Ign")) {
                        Mymarker = map.addMarker(new MarkerOptions()
                                .position(sydney)
                                .visible(true)
                                .flat(true)
                                .rotation(diection)
                                .title(currentLocationArrayList.get(i).getDevice_name())
                                .snippet("Idle Time : " + currentLocationArrayList.get(i).getIdeal_time())
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.bike_blue)));
                    } else {
                        Mymarker = map.addMarker(new MarkerOptions()
                                .position(sydney)
                                .visible(true)
                                .flat(true)
                                .rotation(diection)
                                .title(currentLocationArrayList.get(i).getDevice_name())
                                .snippet("Idle Time : " + currentLocationArrayList.get(i).getIdeal_time())
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.bike_yellow)));


                    }

                    Log.e("Zoom", " Two map");
                    // Same info-window anchor formula as for type 1.
                    double a2 = 0.3 + (0.3) * Math.sin(-diection * Math.PI / 180);
                    double b2 = -((0.4) * Math.cos(-diection * Math.PI / 180) - 0.4);
                    float a = (float) a2;
                    float b = (float) b2;

                    Mymarker.setInfoWindowAnchor(a, b);
                    Mymarker.setAnchor(0.5f, 0.5f);
                    Mymarker.setRotation(diection);
                    Mymarker.showInfoWindow();

                    map.moveCamera(CameraUpdateFactory.newLatLng(sydney));
                    CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(sydney, 16.5f);
                    map.animateCamera(zoom);
                    dataModel.put("pos", i);
                    markers.put(Mymarker, dataModel);
                }

            } else if (currentLocationArrayList.get(i).getDevice_type() == 3.0f) {
                // Handled the same way as type 2, using car icons.
                txt_bat_per1.setText(currentLocationArrayList.get(i).getBattery_level() + "V");
                setTextViewDrawableColor(txt_bat_per1,currentLocationArrayList.get(i).getBattery_icon_color());
                lockStatus = currentLocationArrayList.get(i).getLock_status();
                ignitionStatus = (int) currentLocationArrayList.get(i).getIgnition_status();
                engine_status = currentLocationArrayList.get(i).getEngine_status();
                dev_id = (int) currentLocationArrayList.get(i).getId();
                MainActivity.select_dev_over_speed_status = (int) currentLocationArrayList.get(i).getOver_speed_status();
                MainActivity.select_dev_over_speed_limt = (int) currentLocationArrayList.get(i).getOver_speed_value();
                lockStatus(lockStatus);
                ignitionStatus(i);
                engineStatus(i);

                if (MainActivity.select_dev_imei.equalsIgnoreCase(currentLocationArrayList.get(i).getDevice_imei())) {

                    Log.e("Selected Device", "four");
                    if (!currentLocationArrayList.get(i).getVehicle_direction().isEmpty()) {
                        diection = Float.parseFloat(currentLocationArrayList.get(i).getVehicle_direction());
                    }

                    if (!currentLocationArrayList.get(i).getDevice_mobile_no().equalsIgnoreCase("")) {
                        String Mobile = currentLocationArrayList.get(i).getDevice_mobile_no();
                        MainActivity.select_dev_num = Mobile;
                    } else {
                        MainActivity.select_dev_num = "";
                    }
                    LatLng sydney = new LatLng(Double.parseDouble(currentLocationArrayList.get(i).getCurrent_gps_lat()), Double.parseDouble(currentLocationArrayList.get(i).getCurrent_gps_lan()));
                    if (currentLocationArrayList.get(i).getVehicle_status().equalsIgnoreCase("Running")) {
                        Mymarker = map.addMarker(new MarkerOptions()
                                .position(sydney)
                                .visible(true)
                                .flat(true)
                                .rotation(diection)
                                .title(currentLocationArrayList.get(i).getDevice_name())
                                .snippet("Speed: " + currentLocationArrayList.get(i).getCurrent_speed())
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_green_40)));
                    } else if (currentLocationArrayList.get(i).getVehicle_status().equalsIgnoreCase("Offline")) {
                        Mymarker = map.addMarker(new MarkerOptions()
                                .position(sydney)
                                .visible(true)
                                .flat(true)
                                .rotation(diection)
                                .title(currentLocationArrayList.get(i).getDevice_name())
                                .snippet("Idle Time : " + currentLocationArrayList.get(i).getIdeal_time())
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_red_40)));
                    } else if (currentLocationArrayList.get(i).getVehicle_status().equalsIgnoreCase("No Gps")) {
                        Mymarker = map.addMarker(new MarkerOptions()
                                .position(sydney)
                                .visible(true)
                                .flat(true)
                                .rotation(diection)
                                .title(currentLocationArrayList.get(i).getDevice_name())
                                .snippet("Idle Time : " + currentLocationArrayList.get(i).getIdeal_time())
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_pink_40)));
                    } else if (currentLocationArrayList.get(i).getVehicle_status().equalsIgnoreCase("Sleep")) {
                        Mymarker = map.addMarker(new MarkerOptions()
                                .position(sydney)
                                .visible(true)
                                .flat(true)
                                .rotation(diection)
                                .title(currentLocationArrayList.get(i).getDevice_name())
                                .snippet("Idle Time : " + currentLocationArrayList.get(i).getIdeal_time())
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_orange)));
                    } else if (currentLocationArrayList.get(i).getVehicle_status().equalsIgnoreCase("Idle Ign")) {
                        Mymarker = map.addMarker(new MarkerOptions()
                                .position(sydney)
                                .visible(true)
                                .flat(true)
                                .rotation(diection)
                                .title(currentLocationArrayList.get(i).getDevice_name())
                                .snippet("Idle Time : " + currentLocationArrayList.get(i).getIdeal_time())
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_blue_40)));
                    } else {
                        Mymarker = map.addMarker(new MarkerOptions()
                                .position(sydney)
                                .visible(true)
                                .flat(true)
                                .rotation(diection)
                                .title(currentLocationArrayList.get(i).getDevice_name())
                                .snippet("Idle Time : " + currentLocationArrayList.get(i).getIdeal_time())
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_yellow_40)));

                    }


                    Log.e("Zoom", " Four map");

                    double a2 = 0.3 + (0.3) * Math.sin(-diection * Math.PI / 180);
                    double b2 = -((0.4) * Math.cos(-diection * Math.PI / 180) - 0.4);
                    float a = (float) a2;
                    float b = (float) b2;

                    Mymarker.setInfoWindowAnchor(a, b);
                    Mymarker.setAnchor(0.5f, 0.5f);
                    Mymarker.setRotation(diection);
                    Mymarker.showInfoWindow();


                    map.moveCamera(CameraUpdateFactory.newLatLng(sydney));
                    CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(sydney, 16.5f);
                    map.animateCamera(zoom);
                    dataModel.put("pos", i);
                    markers.put(Mymarker, dataModel);
                }
            }
        }
    }

    /**
     * Tints each compound drawable of the text view (left, top, right, bottom) with the given
     * colour using SRC_ATOP, so the shape keeps its alpha and takes on the colour. This runs only
     * on API 23 and above; older devices keep the original colour. Color.parseColor throws on a
     * string it cannot parse, such as "#12".
     */
    private static void setTextViewDrawableColor(TextView textView, String color) {
        Log.d(TAG, "setTextViewDrawableColor: "+color);
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                drawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);

            }
        }
    }

    /**
     * Builds one summary row from the device at position, mapping fields the same way as
     * showSuccessCurrentLocation. In single-device mode that row becomes the whole bottom-sheet
     * list. While indexZero is true, setAllSummary replaces it with every device instead. position
     * must be a valid index.
     */
    public void setSummary(int position) {
        bottomSheetModelArrayList = new ArrayList<>();
        String devName, devStatus, devType = null, Ingnition = null, speed, DateTime, imageUrl, colorCode, BatterLevel, idealTime, GSMValue, odometer, address, acstatus;
        String devTypeCode;
        devName = currentLocationArrayList.get(position).getDevice_name();
        devStatus = currentLocationArrayList.get(position).getVehicle_status();
        speed = currentLocationArrayList.get(position).getCurrent_speed();
        if (currentLocationArrayList.get(position).getDevice_type() == 1) {
            devType = "PT";
        } else if (currentLocationArrayList.get(position).getDevice_type() == 2) {

            devType = "Two Wheeler";
            if (currentLocationArrayList.get(position).getIgnition_status() == 0) {
                Ingnition = "OFF";
            } else {
                Ingnition = "ON";
            }
        } else if (currentLocationArrayList.get(position).getDevice_type() == 3) {
            devType = "four Wheeler";
            if (currentLocationArrayList.get(position).getIgnition_status() == 0) {
                Ingnition = "OFF";
            } else {
                Ingnition = "ON";
            }
        }
        DateTime = currentLocationArrayList.get(position).getCurrent_packet_date();
        imageUrl = currentLocationArrayList.get(position).getDevice_icon();
        colorCode = currentLocationArrayList.get(position).getColor_code();
        BatterLevel = String.valueOf(currentLocationArrayList.get(position).getBattery_level());
        idealTime = currentLocationArrayList.get(position).getIdeal_time();
        GSMValue = currentLocationArrayList.get(position).getGsm_signal_strength();
        odometer = currentLocationArrayList.get(position).getOdometer();
        acstatus = currentLocationArrayList.get(position).getAc();
        address = currentLocationArrayList.get(position).getAddress();
        devTypeCode = String.valueOf(currentLocationArrayList.get(position).getDevice_type());

        BottomSheetModel bottomSheetModel = new BottomSheetModel(devName, devStatus, devType, Ingnition, speed, BatterLevel, DateTime, odometer, acstatus, address, imageUrl, colorCode, idealTime, GSMValue, devTypeCode);
        bottomSheetModelArrayList.add(bottomSheetModel);

        if (indexZero) {

            setAllSummary();
        } else {
            bottomSheetAdapter = new BottomSheetAdapter(bottomSheetModelArrayList, getActivity());
            bottom_sheet_recylerview.setAdapter(bottomSheetAdapter);
            bottomSheetAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Builds one row per device in list order. A new adapter is set each time rather than the old
     * one being updated.
     */
    public void setAllSummary() {
        bottomSheetModelArrayList = new ArrayList<>();
        String devName, devStatus, devType = null, Ingnition = null, speed, DateTime, imageUrl, colorCode, BatterLevel, idealTime, GSMValue, odometer, address, acstatus;
        String devTypeCode;
        for (int pos = 0; pos < currentLocationArrayList.size(); pos++) {
            devName = currentLocationArrayList.get(pos).getDevice_name();
            devStatus = currentLocationArrayList.get(pos).getVehicle_status();
            speed = currentLocationArrayList.get(pos).getCurrent_speed();
            if (currentLocationArrayList.get(pos).getDevice_type() == 1) {
                devType = "PT";
            } else if (currentLocationArrayList.get(pos).getDevice_type() == 2) {

                devType = "Two Wheeler";
                if (currentLocationArrayList.get(pos).getIgnition_status() == 0) {
                    Ingnition = "OFF";
                } else {
                    Ingnition = "ON";
                }
            } else if (currentLocationArrayList.get(pos).getDevice_type() == 3) {
                devType = "four Wheeler";
                if (currentLocationArrayList.get(pos).getIgnition_status() == 0) {
                    Ingnition = "OFF";
                } else {
                    Ingnition = "ON";
                }
            }
            DateTime = currentLocationArrayList.get(pos).getCurrent_packet_date();
            imageUrl = currentLocationArrayList.get(pos).getDevice_icon();
            colorCode = currentLocationArrayList.get(pos).getColor_code();
            BatterLevel = String.valueOf(currentLocationArrayList.get(pos).getBattery_level());
            idealTime = currentLocationArrayList.get(pos).getIdeal_time();
            GSMValue = currentLocationArrayList.get(pos).getGsm_signal_strength();
            odometer = currentLocationArrayList.get(pos).getOdometer();
            acstatus = currentLocationArrayList.get(pos).getAc();
            address = currentLocationArrayList.get(pos).getAddress();
            devTypeCode = String.valueOf(currentLocationArrayList.get(pos).getDevice_type());

            BottomSheetModel bottomSheetModel = new BottomSheetModel(devName, devStatus, devType, Ingnition, speed, BatterLevel, DateTime, odometer, acstatus, address, imageUrl, colorCode, idealTime, GSMValue, devTypeCode);
            bottomSheetModelArrayList.add(bottomSheetModel);
        }


        bottomSheetAdapter = new BottomSheetAdapter(bottomSheetModelArrayList, getActivity());
        bottom_sheet_recylerview.setAdapter(bottomSheetAdapter);
        bottomSheetAdapter.notifyDataSetChanged();
    }

    /**
     * Downloads and decodes an image over a blocking connection, so it must not run on the main
     * thread, where Android throws NetworkOnMainThreadException. It returns null on an
     * IOException, and BitmapFactory also returns null for data it cannot decode.
     */
    private Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses only the hue of the colour for the default marker pin, so saturation and brightness are
     * lost. "#FF0000" gives hue 0 (red) and "#0000FF" gives hue 240 (blue).
     */
    public BitmapDescriptor getMarkerIcon(String color) {
        float[] hsv = new float[3];
        Color.colorToHSV(Color.parseColor(color), hsv);
        return BitmapDescriptorFactory.defaultMarker(hsv[0]);
    }

    public void showSnackBar(String message) {
    }

    /**
     * Sends a single text message with no sent or delivery callbacks. Any exception, including a
     * missing SMS permission, is only printed, so the caller cannot tell whether the command went
     * out.
     */
    private void sendSMS(String number, String msg) {

        try {
            SmsManager smsManager = SmsManager.getDefault();
            smsManager.sendTextMessage(number, null, msg, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates a centred spinner dialog that the user cannot dismiss with back or a tap outside it.
     */
    public ProgressDialog setupProgressDialog(Context context) {
        ProgressDialog progress = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        progress.setMessage("Please wait!");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.getWindow().setGravity(Gravity.CENTER);
        progress.setCancelable(false);
        return progress;
    }


    /**
     * Shows the dialog and posts two tasks on a separate handler: a current-location request after
     * 2 s and the dismissal after 7 s. Both go to handler1, not to the handler field that
     * onDestroy clears.
     */
    public void showProgress() {


        mProgressDialog = setupProgressDialog(getActivity());
        mProgressDialog.show();
        mProgressDialog.setProgress(FragmentTicketRaised.i);
        final Handler handler1 = new Handler();

        int delay = 7000;

        handler1.postDelayed(new Runnable() {
            public void run() {
                mProgressDialog.dismiss();


                Log.d("fghfghgf", "sendsednd123");

            }
        }, delay);

        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                getCurrentLocation();
                Log.e("HAndelar", "showProgress");
            }
        }, 2000);
    }

    /**
     * mProgressDialog is assigned only in showProgress, so this needs showProgress to have run at
     * least once.
     */
    public static void hideProgress() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

    }


    /**
     * Status 1 shows the locked icon; any other value shows the unlocked one. Either way the value
     * is stored in the lockStatus field that onClick reads. A value of 2 therefore shows as
     * unlocked, but the lock button then sends nothing.
     */
    public static void lockStatus(int status) {
        if (status == 1) {
            lock.setImageResource(R.drawable.lock_icon);
            lockStatus = status;
        } else {
            lock.setImageResource(R.drawable.unlock_icon);
            lockStatus = status;
        }
    }

    /**
     * Recolours the path named "path1" in the engine vector shown in engineOnOFF. It turns green
     * when device i reports engine status 1 and red for any other value. Only the icon changes;
     * engine_status itself is set by ZoomMap.
     */
    public static void engineStatus(int i) {

        if (currentLocationArrayList.get(i).getEngine_status() == 1) {
            VectorChildFinder vector = new VectorChildFinder(mContext, R.drawable.engine_offon, engineOnOFF);
            VectorDrawableCompat.VFullPath path = vector.findPathByName("path1");
            path.setFillColor(Color.GREEN);
        } else {
            VectorChildFinder vector = new VectorChildFinder(mContext, R.drawable.engine_offon, engineOnOFF);
            VectorDrawableCompat.VFullPath path = vector.findPathByName("path1");
            path.setFillColor(Color.RED);
        }
    }

    /**
     * Recolours "path1" of the key icon: red for ignition status 0 and green otherwise. So a value
     * of 2 shows green here, whereas engineStatus shows red for anything but 1.
     */
    public static void ignitionStatus(int i) {
        if (currentLocationArrayList.get(i).getIgnition_status() == 0) {
            VectorChildFinder vector = new VectorChildFinder(mContext, R.drawable.key_icon, ingnition);
            VectorDrawableCompat.VFullPath path = vector.findPathByName("path1");
            path.setFillColor(Color.RED);
        } else {
            VectorChildFinder vector = new VectorChildFinder(mContext, R.drawable.key_icon, ingnition);
            VectorDrawableCompat.VFullPath path = vector.findPathByName("path1");
            path.setFillColor(Color.GREEN);
        }
    }
}
