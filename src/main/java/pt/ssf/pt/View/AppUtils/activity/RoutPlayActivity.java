/*
 * Fetches a tracked device's location history for a chosen date and time range, draws it on a
 * Google map, and can replay it by moving an icon along the route. On launch a date-range dialog
 * opens. Its Submit and Play buttons, or the screen's History and Play buttons when no more than
 * 10 points are cached, send a GetLocationhistory request through MapPresenter, which answers
 * through showSuccess or setError. showSuccess stores the points and draws start, end and idle
 * markers plus speed-colored polylines with getLocationHistoryPlay; when RoutePlayStatus is "Play"
 * it also starts markerarr. Playback is a chain of runnables on animationHandler: animateMove
 * hands off to nextTurnAnimation, which calls animateTurn, which hands off to nextMoveAnimation,
 * which calls animateMove again, stepping mIndexCurrentPoint forward. The static map and the
 * static flags, above all anminationStop, are shared at class level and decide whether that chain
 * keeps going.
 */
package pt.ssf.pt.View.AppUtils.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pt.ssf.pt.MainActivity;
import pt.ssf.pt.Model.api.ColoredPoint;
import pt.ssf.pt.Model.api.request.GetLocationhistory;
import pt.ssf.pt.Model.api.response.ResDevLocationHistory;
import pt.ssf.pt.Model.api.response.arraymodel.CurrentLocation;
import pt.ssf.pt.Presenter.MapPresenter;
import pt.ssf.pt.R;
import pt.ssf.pt.View.AppUtils.fragment.FragmentHome;
import pt.ssf.pt.View.AppUtils.mvp_view.Map_view;
import pt.ssf.pt.View.AppUtils.utils.AppDialogs;
import pt.ssf.pt.View.AppUtils.utils.PrefManager;
import pt.ssf.pt.View.AppUtils.utlites.Progressdialogue;
import pt.ssf.pt.View.AppUtils.utlites.SessionManager;

public class RoutPlayActivity extends AppCompatActivity implements OnMapReadyCallback, Map_view.Views, View.OnClickListener {
    /**
     * Last time built by either picker, formatted "HH:mm". It is shared by the from and to pickers
     * and by the default range.
     */
    public String but_frm_t;
    /**
     * Last date built by either picker, formatted "yyyy/MM/dd", with the zero-based Calendar month
     * shifted up by one.
     */
    public String but_frm_d;
    Button btnhistory, btnPlay, btnClear;
    /**
     * Either "Play" or "History", set by the buttons. showSuccess reads it to decide whether a
     * freshly loaded route is also animated.
     */
    String RoutePlayStatus = "";
    private Toolbar toolbar;
    private MapView mapView;
    public static final String MAPVIEW_BUNDLE_KEY = "MapViewBundleKey";
    LinearLayout route_lin_1;
    int Contactid;
    /**
     * Static map set in onMapReady. Until then it is null, and the Clear, Play and History
     * handlers skip clearing it.
     */
    public static GoogleMap map;
    Context context;
    /**
     * Set to 1 once a route has been drawn and back to 0 when playback reaches the last point.
     */
    public static int animationPlayStatus = 0;
    /**
     * Gate for the playback chain. While it is 0, animateMove and animateTurn drop pending
     * callbacks and animateTurn starts no turn, so playback ends after the current move. While it
     * is 1, the chain continues. The lifecycle methods and the buttons rewrite it.
     */
    public static int anminationStop = 0;
    public static int loaderstatus = 0;
    /**
     * Set to 0 by the dialog's Submit button and to 1 by its Play button.
     */
    public static int btnstatus = -1;
    SessionManager sessionManager;
    int day, month, year;
    TextView frm_date_act, to_date_act;
    /**
     * Last history received. When it holds more than 10 points, Play and History reuse it instead
     * of sending a new request.
     */
    ArrayList<ResDevLocationHistory> data;
    MapPresenter mapPresenter;
    GetLocationhistory locationhistory;
    Context mContext;
    /**
     * Picker state shared by the from and to pickers. Each time callback formats whatever date was
     * stored last.
     */
    private int mYear, mMonth, mDay;
    int mHour, mMinute;
    /**
     * Playback icon picked in onCreate from the device type. Every animation frame makes a rotated
     * copy of it. It stays null when the type matches none of the three strings.
     */
    Bitmap mMarkerIcon;
    /**
     * Moving marker added by markerarr and repositioned and rotated by the animation runnables.
     */
    Marker mCarMarker;
    /**
     * Route coordinates in history order, rebuilt by getLocationHistoryPlay. markerarr and the
     * animation steps index into it, and the first leg needs at least two entries.
     */
    List<LatLng> mPathPolygonPoints;
    /**
     * Index of the point the marker has just reached. nextTurnAnimation moves it forward;
     * markerarr and the finish step reset it to 0.
     */
    int mIndexCurrentPoint = 0;
    // Runs every step of the playback chain, so a new playback or destroy can cancel it.
    final Handler animationHandler = new Handler();
    /**
     * Every leg after the first lasts this many milliseconds. markerarr passes 3000 for the first
     * leg.
     */
    int MOVE_ANIMATION_DURATION = 1000;
    /**
     * Each turn lasts 20 ms, so a turn completes after one or two 16 ms frames.
     */
    int TURN_ANIMATION_DURATION = 20;
 /**
  * One entry per history point, colored red for over-speed and blue otherwise. showPolyline reads
  * it and markerarr redraws from it.
  */
 List<ColoredPoint> sourcePoints;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The MapView must receive onCreate with its saved bundle before getMapAsync, and getDates
        // runs last so the range dialog shows as soon as the screen opens.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_route_play);
        btnClear = (Button)findViewById(R.id.btnClear);
        btnPlay = (Button)findViewById(R.id.btnPlay);
        btnhistory = (Button)findViewById(R.id.btnhistory);
        frm_date_act = (TextView)findViewById(R.id.frm_date);
        to_date_act = (TextView)findViewById(R.id.to_date);
        context = this;
        data = new ArrayList<>();
        mContext = this;
        mapPresenter = new MapPresenter(this,mContext);
        // Chooses the playback icon by device type, ignoring case.
        if (MainActivity.select_dev_type.equalsIgnoreCase("PT")) {
            mMarkerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.asset_move_1);
        } else if(MainActivity.select_dev_type.equalsIgnoreCase("Two wheeler")) {
            mMarkerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.bike_green);
        } else if (MainActivity.select_dev_type.equalsIgnoreCase("Four wheeler")) {
            mMarkerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.car_green_40);
        }
        FragmentHome.handalStatus = "Add New";
        sessionManager=new SessionManager(mContext);
        Bundle mapViewBundle = null;
        // Passes the map view back the sub-bundle it saved under MAPVIEW_BUNDLE_KEY, if any.
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY);
        }
        mapView = findViewById(R.id.mapView_route);
        mapView.onCreate(mapViewBundle);
        mapView.getMapAsync(this);
        toolbar = findViewById(R.id.toolbar_frag);
        // Tints the toolbar's back arrow. The layout must supply a navigation icon, because the
        // call is made on it directly.
        toolbar.getNavigationIcon().setColorFilter(getResources()
                .getColor(R.color.frag_back_arrow), PorterDuff.Mode.SRC_ATOP);
        // Back navigation starts MainActivity with two extras and finishes this screen rather than
        // only returning.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RoutPlayActivity.this, MainActivity.class);
                intent.putExtra("Check",1);
                intent.putExtra("notification","ssss");
                startActivity(intent);
                finish();
            }
        });
        toolbar.setTitle("Route Play");
        getDates();
        btnClear.setOnClickListener(this);
        btnhistory.setOnClickListener(this);
        btnPlay.setOnClickListener(this);
        to_date_act.setOnClickListener(this);
        frm_date_act.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the three buttons and the two date fields registered in onCreate.
        switch (v.getId()){
            case R.id.btnClear:
                // Clear removes every marker and polyline. Setting anminationStop to 0 makes the
                // next animateTurn end a running playback.
                if (map!=null) {
                    map.clear();
                    if (anminationStop == 1){
                        anminationStop=0;
                        AppDialogs.showSnackbar(btnClear,"Cleared");
                    }
                }
                break;
            case R.id.btnPlay:
                if (map!=null)
                    map.clear();


                // Cached history is replayed without a new request. anminationStop must be 1 so
                // the turn steps keep going. markerarr redraws the polylines from the sourcePoints
                // of the last draw, because map.clear just removed them.
                if (data.size()>10){
                    anminationStop = 1;
                    RoutePlayStatus = "Play";
                     markerarr(data);

                    AppDialogs.showSnackbar(btnhistory,"Route Play");
                }
                else{
                    // The stored user and company ids must be numeric strings; Integer.parseInt
                    // throws otherwise. RoutePlayStatus keeps its previous value here, so
                    // showSuccess animates only if the last action set it to "Play".
                    String userId = sessionManager.getSessionStringValue("login_session","_userId");
                    String companyId = sessionManager.getSessionStringValue("login_session","_companyId");
                    sessionManager.getSessionStringValue("login_session","_deviceId");
                    Log.e("divice",String.valueOf(MainActivity.deviceid));
                    // The range comes from the screen's date fields, which the dialog's buttons
                    // fill in.
                    String fromDate = frm_date_act.getText().toString();
                    String toDate = to_date_act.getText().toString();
                    locationhistory = new GetLocationhistory(Integer.parseInt(userId),
                            Integer.parseInt(companyId),
                            String.valueOf(MainActivity.deviceid),
                            MainActivity.select_dev_imei,
                            fromDate,
                            toDate);
                    // The progress dialog stays up until setError or showSuccess dismisses it.
                    Progressdialogue.showDialog(this);
                    mapPresenter.getLocationHistory(locationhistory);
                }
                break;
            case R.id.btnhistory:
                // Ends any running playback at its next turn before the static route is redrawn.
                if (anminationStop == 1){
                    anminationStop =0;
                }
                if (map!=null)
                    map.clear();

                // More than 10 cached points are redrawn without animation and without a new
                // request.
                if (data.size()>10){
                    RoutePlayStatus = "History";
                    getLocationHistoryPlay(data);
                    AppDialogs.showSnackbar(btnhistory,"Getting History");
                }
                else{
                    String userId = sessionManager.getSessionStringValue("login_session","_userId");
                    String companyId = sessionManager.getSessionStringValue("login_session","_companyId");
                    sessionManager.getSessionStringValue("login_session","_deviceId");
                    Log.e("divice",String.valueOf(MainActivity.deviceid));
                    String fromDate = frm_date_act.getText().toString();
                    String toDate = to_date_act.getText().toString();
                    locationhistory = new GetLocationhistory(Integer.parseInt(userId),
                            Integer.parseInt(companyId),
                            String.valueOf(MainActivity.deviceid),
                            MainActivity.select_dev_imei,
                            fromDate,
                            toDate);
                    Progressdialogue.showDialog(this);
                    mapPresenter.getLocationHistory(locationhistory);
                }
                break;
            case R.id.frm_date:
               // Tapping either date field reopens the whole range dialog rather than a single
               // picker.
               getDates();
                break;
            case R.id.to_date:
                getDates();
                break;
        }
    }

    /**
     * Clears the map and rebuilds mPathPolygonPoints and sourcePoints from data_loc, then draws
     * the route. A green start marker and a red end marker appear only when there are more than 5
     * points, and a yellow marker with the idle time appears where getIdeal() is 0. A point is red
     * when over-speed checking is on and its speed is at or above the limit; with a limit of 60
     * and speeds 40, 70, 80 and 30 the colors are blue, red, red, blue.
     */
    private void getLocationHistoryPlay(ArrayList<ResDevLocationHistory> data_loc) {
        Progressdialogue.showDialog(this);
        RoutPlayActivity.animationPlayStatus = 1;
        if (map != null)
            map.clear();

        LatLngBounds.Builder  builder=new LatLngBounds.Builder();
        mPathPolygonPoints = new ArrayList<>();
        mPathPolygonPoints.clear();
        ArrayList<LatLng> latLngs = new ArrayList<>();
        sourcePoints = new ArrayList<>();
        Log.e("Size", String.valueOf(data_loc.size()));
        LatLng sydney,ideal,ideal2;
        // Start and end markers need more than 5 points. Any shorter list still goes through the
        // loop below.
        if (data_loc.size()>5){
            sydney = new LatLng(Double.parseDouble(data_loc.get(0).getLat()), Double.parseDouble(data_loc.get(0).getLan()));
            int height = 50;
            int width = 50;
            BitmapDrawable bitmapdraw= (BitmapDrawable) getResources().getDrawable(R.drawable.location_green);
            Bitmap b = bitmapdraw.getBitmap();
            Bitmap smallMarker =   Bitmap.createScaledBitmap(b, width, height, false);
            map.addMarker(new MarkerOptions().position(sydney).title(data_loc.get(0).getDt()).icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));
            latLngs.add(sydney);
            // Centers on the first point at zoom 16.5.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 16.5f));

            BitmapDrawable bitmapdraw1= (BitmapDrawable) getResources().getDrawable(R.drawable.location_red);
            Bitmap b1 = bitmapdraw1.getBitmap();
            Bitmap smallMarker1 =   Bitmap.createScaledBitmap(b1, width, height, false);
            // s is the last index, used for the end marker.
            int s = data_loc.size()-1;
            LatLng sydney1 = new LatLng(Double.parseDouble(data_loc.get(s).getLat()), Double.parseDouble(data_loc.get(s).getLan()));
            map.addMarker(new MarkerOptions().position(sydney1).title(data_loc.get(s).getDt()).icon(BitmapDescriptorFactory.fromBitmap(smallMarker1)));
            latLngs.add(sydney1);

        }

        // Latitude, longitude and speed arrive as strings; Double.parseDouble and Integer.parseInt
        // throw on non-numeric text.
        for (int i = 0; i < data_loc.size(); i++) {
            sydney = new LatLng(Double.parseDouble(data_loc.get(i).getLat()), Double.parseDouble(data_loc.get(i).getLan()));
            builder.include(sydney);
            mPathPolygonPoints.add(sydney);
            // The && short-circuits, so speed is parsed only when over-speed checking is enabled.
            if (MainActivity.select_dev_over_speed_status == 1 && Integer.parseInt(data_loc.get(i).getSpeed()) >= MainActivity.select_dev_over_speed_limt){
                sourcePoints.add(new ColoredPoint(sydney, Color.RED));
                if (data_loc.get(i).getIdeal()==0) {
                    ideal2 = new LatLng(Double.parseDouble(data_loc.get(i).getLat()), Double.parseDouble(data_loc.get(i).getLan()));
                    int height = 50;
                    int width = 50;
                    BitmapDrawable bitmapdraw= (BitmapDrawable) getResources().getDrawable(R.drawable.location_yellow);
                    Bitmap b = bitmapdraw.getBitmap();
                    Bitmap smallMarker =   Bitmap.createScaledBitmap(b, width, height, false);
                    map.addMarker(new MarkerOptions().position(ideal2).title(data_loc.get(i).getDt()).snippet("Idle Time: "+data_loc.get(i).getIdle_time()).icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));

                }
            }else{
                sourcePoints.add(new ColoredPoint(sydney, Color.BLUE));
                if (data_loc.get(i).getIdeal()==0){
                    ideal = new LatLng(Double.parseDouble(data_loc.get(i).getLat()), Double.parseDouble(data_loc.get(i).getLan()));
                    int height = 50;
                    int width = 50;
                    BitmapDrawable bitmapdraw= (BitmapDrawable) getResources().getDrawable(R.drawable.location_yellow);
                    Bitmap b = bitmapdraw.getBitmap();
                    Bitmap smallMarker =   Bitmap.createScaledBitmap(b, width, height, false);
                    map.addMarker(new MarkerOptions().position(ideal).title(data_loc.get(i).getDt()).snippet("Idle Time: "+data_loc.get(i).getIdle_time()).icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));

                }
            }
            // Runs once per point, so each pass re-adds polylines for every point collected so
            // far. After the last pass the full route is on the map, over the partial copies drawn
            // earlier.
            showPolyline(sourcePoints);
        }
        // With fewer than two points showPolyline returns before it dismisses the dialog.
        Progressdialogue.dismiss();
    }

    /**
     * Splits the points into runs of one color and adds one polyline of width 5 per run. At each
     * color change the boundary point goes into both runs so the lines join. With colors B,B,R,R,B
     * this draws blue [p0,p1,p2], then red [p2,p3,p4], then blue [p4].
     */
    private void showPolyline(List<ColoredPoint> points) {
        if (points.size() < 2) {
            // no polyline to draw
            return;
        }

        int ix = 0;

        // the color of the currently drawing polyline
        ColoredPoint currentPoint = points.get(ix);
        int currentColor = currentPoint.color;

        // Create the currently drawing polyline
        List<LatLng> currentSegment = new ArrayList<>();
        currentSegment.add(currentPoint.coords);
        ix++;

        for (; ix < points.size(); ix++) {
            currentPoint = points.get(ix);

            if (currentPoint.color == currentColor) {
                currentSegment.add(currentPoint.coords);
            } else {
                // add this last segment to the map, then start a new one
                currentSegment.add(currentPoint.coords);
                // Closes the finished run with the point where the color changed, before that
                // point starts the next run.
                map.addPolyline(new PolylineOptions()
                        .addAll(currentSegment)
                        .color(currentColor)
                        .width(5));
                currentColor = currentPoint.color;
                currentSegment.clear();
                currentSegment.add(currentPoint.coords);
            }
        }

        // add this last segment
        map.addPolyline(new PolylineOptions()
                .addAll(currentSegment)
                .color(currentColor)
                .width(5));
        // Dismisses the progress dialog only when at least two points were drawn, since the early
        // return skips it.
        Progressdialogue.dismiss();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.e("On Map", "Success");
        map = googleMap;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Satellite is used when Map_sat matches SATELLITE_TYPE. Otherwise normal is used when
        // Map_nor matches NORMAL_TYPE, and if neither matches the type is left unchanged.
        if (MainActivity.Map_sat == FragmentHome.SATELLITE_TYPE)
            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        else if (MainActivity.Map_nor == FragmentHome.NORMAL_TYPE)
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }

    @Override
    public void setError(String mesage) {
        Progressdialogue.dismiss();
        showSnackBar(mesage);
    }

    @Override
    public void showSuccess(String message, ArrayList<ResDevLocationHistory> data1) {
        Progressdialogue.dismiss();
        showSnackBar(message);
        data.clear();
        data = data1;
        getLocationHistoryPlay(data);
        // The dialog's Play plays the route once it has loaded.
        if (RoutePlayStatus.equals("Play") && data.size() > 10)
            markerarr(data);
    }

    @Override
    public void showSuccessCurrentLocation(String message, ArrayList<CurrentLocation> data) {

    }

    @Override
    public void onResume() {
        // The lifecycle methods each flip anminationStop between 0 and 1; see onStart for the
        // resulting sequence.
        if (anminationStop== 1){
            anminationStop = 0;
        }else{
            anminationStop = 1;
        }
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onStart() {
        // Starting from the static default of 0, onStart makes it 1 and onResume makes it 0, so a
        // freshly opened screen ends at 0. Going to the background, onPause makes it 1 and onStop
        // makes it 0 again. A running playback therefore stops at its next turn, and the Play
        // buttons must set it to 1 themselves.
        if (anminationStop== 1){
            anminationStop = 0;
        }else{
            anminationStop = 1;
        }
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onStop() {
        // Flip applied while the screen is stopped; see onStart.
        if (anminationStop== 1){
            anminationStop = 0;
        }else{
            anminationStop = 1;
        }
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onPause() {

        // Flip applied while the screen is paused; see onStart.
        if (anminationStop== 1){
            anminationStop = 0;
        }else{
            anminationStop = 1;
        }
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Sets anminationStop to 0 if it was 1, so any later turn step stops the chain.
        if (anminationStop== 1){
            anminationStop = 0;
        }
        animationHandler.removeCallbacksAndMessages(null);
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Shows msg as a short Toast.
     */
    public void showSnackBar(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a non-cancelable centered DialogPlus. From and to default to yesterday and today at
     * the current time. Its buttons send the history request and copy the chosen range to the
     * screen's date fields. Submit only draws the result, while Play also animates it.
     */
    private void getDates() {

        final DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(R.layout.route_dialog))
                .setCancelable(false).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {

                    }
                }).setGravity(Gravity.CENTER)
                .setExpanded(false)
                .create();
        dialog.show();
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.lin);
        LinearLayout layout1 = (LinearLayout) dialog.findViewById(R.id.lin1);
        LinearLayout layout2 = (LinearLayout) dialog.findViewById(R.id.lin2);

        final TextView frm_date = (TextView) dialog.findViewById(R.id.frm_date);
        final TextView to_date = (TextView) dialog.findViewById(R.id.to_date);
        Button btn_play = (Button) dialog.findViewById(R.id.btn_play);
        Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
        ImageView view1 = (ImageView) dialog.findViewById(R.id.imgfrmdate);
        ImageView view2 = (ImageView) dialog.findViewById(R.id.imgtodate);
        ImageView img_cancel = (ImageView) dialog.findViewById(R.id.img_cancel);
        // default range: from yesterday at the current time until today at the current time
        final Calendar mcurrentDate = Calendar.getInstance();
        mcurrentDate.add(Calendar.DATE, -1);
        mYear = mcurrentDate.get(Calendar.YEAR);
        mMonth = mcurrentDate.get(Calendar.MONTH);
        mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        // Calendar.MONTH counts from 0, so the +1 writes month value 2 as "03", and %02d pads day
        // 5 to "05".
        but_frm_d = mYear + "/" + String.format("%02d", mMonth + 1) + "/" + String.format("%02d", mDay);
        String todate = c.get(Calendar.YEAR) + "/" + String.format("%02d", c.get(Calendar.MONTH) + 1) + "/" + String.format("%02d", c.get(Calendar.DAY_OF_MONTH));
        // Both default texts share this time, so the default range is exactly 24 hours long.
        but_frm_t = String.format("%02d", mHour) + ":" + String.format("%02d", mMinute);
        Log.e("current Date", but_frm_d);
        frm_date.setText(but_frm_d + " " + but_frm_t);
        to_date.setText(todate + " " + but_frm_t);

        // Resets the picker state to now, then shows the date picker first. Its callback writes
        // the date with the old time and opens the time picker, whose callback rewrites the text
        // with the chosen time.
        frm_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar mcurrentDate = Calendar.getInstance();
                mYear = mcurrentDate.get(Calendar.YEAR);
                mMonth = mcurrentDate.get(Calendar.MONTH);
                mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                final Calendar c = Calendar.getInstance();
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);
                // Created before the date picker but shown only from its onDateSet callback.
                TimePickerDialog dp1 = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        mHour = hourOfDay;
                        mMinute = minute;
                        but_frm_d = mYear + "/" + String.format("%02d", mMonth + 1) + "/" + String.format("%02d", mDay);
                        but_frm_t = String.format("%02d", mHour) + ":" + String.format("%02d", mMinute);
                        frm_date.setText(but_frm_d + " " + but_frm_t);
                    }
                }, mHour, mMinute, true);
                DatePickerDialog dp = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                        but_frm_d = mYear + "/" + String.format("%02d", mMonth + 1) + "/" + String.format("%02d", mDay);
                        but_frm_t = String.format("%02d", mHour) + ":" + String.format("%02d", mMinute);
                        frm_date.setText(but_frm_d + " " + but_frm_t);
                        dp1.show();
                    }
                }, mYear, mMonth, mDay);
                dp.show();


            }
        });
        // Same date-then-time sequence as the from field, writing into to_date instead.
        to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar mcurrentDate = Calendar.getInstance();
                mYear = mcurrentDate.get(Calendar.YEAR);
                mMonth = mcurrentDate.get(Calendar.MONTH);
                mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                final Calendar c = Calendar.getInstance();
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);
                TimePickerDialog dp1 = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        mHour = hourOfDay;
                        mMinute = minute;
                        but_frm_d = mYear + "/" + String.format("%02d", mMonth + 1) + "/" + String.format("%02d", mDay);
                        but_frm_t = String.format("%02d", mHour) + ":" + String.format("%02d", mMinute);
                        to_date.setText(but_frm_d + " " + but_frm_t);
                    }
                }, mHour, mMinute, true);
                DatePickerDialog dp = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                        but_frm_d = mYear + "/" + String.format("%02d", mMonth + 1) + "/" + String.format("%02d", mDay);
                        but_frm_t = String.format("%02d", mHour) + ":" + String.format("%02d", mMinute);
                        to_date.setText(but_frm_d + " " + but_frm_t);
                        dp1.show();
                    }
                }, mYear, mMonth, mDay);
                dp.show();


            }
        });
        frm_date.getText().toString();
        to_date.getText().toString();
        // Any touch on the cancel icon closes the dialog. Returning false leaves the touch
        // unconsumed.
        img_cancel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dialog.dismiss();
                return false;
            }
        });
        // Submit rejects the range only when both texts are identical. Otherwise it sends the
        // request and leaves RoutePlayStatus at "History", so showSuccess only draws.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnstatus = 0;
                    if (frm_date.getText().toString().equals(to_date.getText().toString())) {
                        Toast.makeText(mContext, " Start Date/Time & End Date/Time are same..Please select different Date/Time", Toast.LENGTH_SHORT).show();
                    } else {
                        if (map!=null)
                            map.clear();
                        String fromDate = frm_date.getText().toString();
                        String toDate = to_date.getText().toString();
                        Log.e("company", PrefManager.getCompanyId(context));
                        // Saves the range and the ids from PrefManager to the session. The request
                        // reads the ids back from there, and later Play or History clicks on the
                        // screen reuse the same values.
                        sessionManager.storeSessionStringvalue("login_session", "_fromDate", frm_date.getText().toString());
                        sessionManager.storeSessionStringvalue("login_session", "_toDate", to_date.getText().toString());
                        sessionManager.storeSessionStringvalue("login_session", "_companyId", PrefManager.getCompanyId(context));
                        sessionManager.storeSessionStringvalue("login_session", "_userId", PrefManager.getUserId(context));
                        sessionManager.storeSessionStringvalue("login_session","_selectedImie",MainActivity.select_dev_imei);
                        // Ends any running playback at its next turn.
                        if (anminationStop == 1){
                            anminationStop=0;
                        }
                        String userId = sessionManager.getSessionStringValue("login_session", "_userId");
                        String companyId = sessionManager.getSessionStringValue("login_session", "_companyId");
                        frm_date.setText(fromDate);
                        to_date.setText(toDate);
                        // Copies the range to the screen's fields, which Play and History read for
                        // later requests.
                        frm_date_act.setText(fromDate);
                        to_date_act.setText(toDate);
                        sessionManager.getSessionStringValue("login_session", "_deviceId");
                        Log.e("divice", String.valueOf(MainActivity.deviceid));
                        Log.e("fromDate", fromDate);
                        Log.e("todate", toDate);
                        locationhistory = new GetLocationhistory(Integer.parseInt(userId),
                                Integer.parseInt(companyId),
                                String.valueOf(MainActivity.deviceid),
                                MainActivity.select_dev_imei,
                                fromDate,
                                toDate);
                        Progressdialogue.showDialog(RoutPlayActivity.this);
                        mapPresenter.getLocationHistory(locationhistory);
                        RoutePlayStatus = "History";
                            dialog.dismiss();
                    }

            }
        });
        // Play sends the same request but sets anminationStop to 1 and RoutePlayStatus to "Play",
        // so showSuccess both draws and animates the route.
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnstatus = 1;
                Log.d("on play", "clicked");
                if (frm_date.getText().toString().equals(to_date.getText().toString())) {
                    Toast.makeText(mContext, " Start Date/Time & End Date/Time are same..Please select different Date/Time", Toast.LENGTH_SHORT).show();
                } else {
                    if (map!=null) {
                        map.clear();
                    }
                    String fromDate = frm_date.getText().toString();
                    String toDate = to_date.getText().toString();
                    Log.e("company", PrefManager.getCompanyId(context));
                    sessionManager.storeSessionStringvalue("login_session", "_fromDate", frm_date.getText().toString());
                    sessionManager.storeSessionStringvalue("login_session", "_toDate", to_date.getText().toString());
                    sessionManager.storeSessionStringvalue("login_session", "_companyId", PrefManager.getCompanyId(context));
                    sessionManager.storeSessionStringvalue("login_session", "_userId", PrefManager.getUserId(context));
                    sessionManager.storeSessionStringvalue("login_session","_selectedImie",MainActivity.select_dev_imei);
                    String userId = sessionManager.getSessionStringValue("login_session", "_userId");
                    String companyId = sessionManager.getSessionStringValue("login_session", "_companyId");
                    frm_date.setText(fromDate);
                    to_date.setText(toDate);
                    frm_date_act.setText(fromDate);
                    to_date_act.setText(toDate);
                    sessionManager.getSessionStringValue("login_session", "_deviceId");
                    Log.e("divice", String.valueOf(MainActivity.deviceid));
                    Log.e("fromDate", fromDate);
                    Log.e("todate", toDate);
                    locationhistory = new GetLocationhistory(Integer.parseInt(userId),
                            Integer.parseInt(companyId),
                            String.valueOf(MainActivity.deviceid),
                            MainActivity.select_dev_imei,
                            fromDate,
                            toDate);
                    Progressdialogue.showDialog(RoutPlayActivity.this);
                    mapPresenter.getLocationHistory(locationhistory);
                    anminationStop = 1;
                    RoutePlayStatus = "Play";
                        dialog.dismiss();
                }
            }
        });
    }
    /**
     * Sets up playback over data_loc. It needs getLocationHistoryPlay to have run first, because
     * it reads sourcePoints and mPathPolygonPoints from that call. It redraws start and end
     * markers, polylines and idle markers, adds the moving marker at the first point, then starts
     * the chain with a 3000 ms first leg.
     */
    private void markerarr(ArrayList<ResDevLocationHistory> data_loc) {
        Bitmap smallMarker1, b1;
        LatLng sydney1;
        int s;
        LatLng sydney;
        if (data_loc.size()>5) {
            sydney = new LatLng(Double.parseDouble(data_loc.get(0).getLat()), Double.parseDouble(data_loc.get(0).getLan()));
            int height = 50;
            int width = 50;
            BitmapDrawable bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.location_green);
            Bitmap b = bitmapdraw.getBitmap();
            Bitmap smallMarker = Bitmap.createScaledBitmap(b, width, height, false);
            map.addMarker(new MarkerOptions().position(sydney).title(data_loc.get(0).getDt()).icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 16.5f));

            BitmapDrawable bitmapdraw1 = (BitmapDrawable) getResources().getDrawable(R.drawable.location_red);
            b1 = bitmapdraw1.getBitmap();
            smallMarker1 = Bitmap.createScaledBitmap(b1, width, height, false);
             s = data_loc.size() - 1;
            sydney1 = new LatLng(Double.parseDouble(data_loc.get(s).getLat()), Double.parseDouble(data_loc.get(s).getLan()));
            map.addMarker(new MarkerOptions().position(sydney1).title(data_loc.get(s).getDt()).icon(BitmapDescriptorFactory.fromBitmap(smallMarker1)));
        }
        showPolyline(sourcePoints);
        sydney = new LatLng(Double.parseDouble(data_loc.get(0).getLat()), Double.parseDouble(data_loc.get(0).getLan()));
        // Default marker with hue 30, centered on its point. animateMove replaces its icon with
        // the rotated device icon before moving it.
        MarkerOptions marker = new MarkerOptions().position(sydney).icon(BitmapDescriptorFactory.defaultMarker(30)).title("");
        marker.anchor(0.5f, 0.5f);
        mCarMarker = map.addMarker(marker);

        for (int i=0;i<data_loc.size();i++){
            if (data_loc.get(i).getIdeal()==0)
            {
                data_loc.get(i).getDt();
                int height = 50;
                int width = 50;
                BitmapDrawable bitmapdraw= (BitmapDrawable) getResources().getDrawable(R.drawable.location_yellow);
                Bitmap b = bitmapdraw.getBitmap();
                Bitmap smallMarker =   Bitmap.createScaledBitmap(b, width, height, false);
                sydney1 = new LatLng(Double.parseDouble(data_loc.get(i).getLat()), Double.parseDouble(data_loc.get(i).getLan()));
                map.addMarker(new MarkerOptions().position(sydney1).title(data_loc.get(i).getDt()).snippet("Idle Time:"+data_loc.get(i).getIdle_time()).icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));

            }else{
                data_loc.get(i).getDt();
            }

        }
        mIndexCurrentPoint = 0;
        // Drops steps still queued from an earlier playback so two chains never move the marker at
        // once.
        animationHandler.removeCallbacksAndMessages(null);
        // Needs at least two route points. Both callers only get here with more than 10.
        animateMove(mCarMarker, mPathPolygonPoints.get(0), mPathPolygonPoints.get(1),3000);
    }

    /**
     * Initial great-circle bearing from begin to end, in radians clockwise from north, between -π
     * and π. For two points on the equator with the end further east, the x term is 0 and y is
     * positive, giving π/2, which is 90° or due east.
     */
    private double getAngle(LatLng beginLatLng, LatLng endLatLng) {
        double f1 = Math.PI * beginLatLng.latitude / 180.0;
        double f2 = Math.PI * endLatLng.latitude / 180.0;
        double dl = Math.PI * (endLatLng.longitude - beginLatLng.longitude) / 180.0;
        return Math.atan2(Math.sin(dl) * Math.cos(f2), Math.cos(f1) * Math.sin(f2) - Math.sin(f1) * Math.cos(f2) * Math.cos(dl));
    }

    /**
     * Rotates the icon once to the leg's bearing, then every 16 ms moves the marker linearly from
     * begin to end by elapsed/duration. When that fraction reaches 1 it hands off to
     * nextTurnAnimation.
     */
    private void animateMove(final Marker marker, final LatLng beginLatLng, final LatLng endLatLng, final long duration) {
        final Handler handler = animationHandler;
        final long startTime = SystemClock.uptimeMillis();
        Log.e("Animation",String.valueOf(anminationStop));
        // With anminationStop at 0 the queue is cleared, but the step posted below still runs this
        // move. Only the turn that follows it stops the chain.
        if (anminationStop==0){
            handler.removeCallbacksAndMessages(null);
        }
        final Interpolator interpolator = new LinearInterpolator();
        final float angleDeg = (float) (getAngle(beginLatLng, endLatLng) * 180.0 / Math.PI);
        Matrix matrix = new Matrix();
        matrix.postRotate(angleDeg);
        final Bitmap rotatedBitmap = Bitmap.createBitmap(mMarkerIcon, 0, 0, mMarkerIcon.getWidth(), mMarkerIcon.getHeight(), matrix, true);
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(rotatedBitmap));
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - startTime;
                float t = interpolator.getInterpolation((float) elapsed / duration);
                double lat = (endLatLng.latitude - beginLatLng.latitude) * t + beginLatLng.latitude;
                double lngDelta = endLatLng.longitude - beginLatLng.longitude;
                // take the shorter way across the 180th meridian
                if (Math.abs(lngDelta) > 180.0) {
                    // Wrap example: from 179 to -179 the raw delta of -358 becomes +2, so at t =
                    // 0.5 the longitude is 180.
                    lngDelta -= Math.signum(lngDelta) * 360.0;
                }
                double lng = t * lngDelta + beginLatLng.longitude;
                marker.setPosition(new LatLng(lat, lng));

                // moving camera to follow the car moving...
                CameraUpdate cameraUpdate;
                // The camera follows only when the marker leaves the visible region, then
                // re-centers on it at zoom 16.5.
                LatLngBounds curScreen = map
                        .getProjection().getVisibleRegion().latLngBounds;

                if (!curScreen.contains(marker.getPosition())) {
                    cameraUpdate =CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 16.5f);
                    map.moveCamera(cameraUpdate);
                }

                if (t < 1.0) {
                        handler.postDelayed(this, 16);
                } else {
                    nextTurnAnimation();
                }
            }

        });
    }

        /**
         * Same bearing formula as getAngle, returned in degrees between -180 and 180 through the
         * two helpers below.
         */
        private double getBearingBetweenTwoPoints1(LatLng StartPoint, LatLng EndPoint) {

        double lat1 = this.degreesToRadians(StartPoint.latitude);
        double long1 = this.degreesToRadians(StartPoint.longitude);
        double lat2 = this.degreesToRadians(EndPoint.latitude);
        double long2 = this.degreesToRadians(EndPoint.longitude);

        double dLon = long2 - long1;

        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2)
                - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);

        double radiansBearing = Math.atan2(y, x);

        return this.radiansToDegrees(radiansBearing);


    }
    private double degreesToRadians(double degrees) {
        return degrees * Math.PI / 180;
    }

    private double radiansToDegrees(double radians) {
        return radians * 180 / Math.PI;
    }
    /**
     * With anminationStop at 0 it clears the queue and ends the chain. Otherwise it rotates the
     * icon from startAngle to endAngle over duration, making a new rotated bitmap every 16 ms, and
     * then hands off to nextMoveAnimation.
     */
    private void animateTurn(final Marker marker, final float startAngle, final float endAngle, final long duration) {
        Log.e("Handelr",String.valueOf(animationPlayStatus));
        Log.e("animation",String.valueOf(anminationStop));
        final Handler handler = animationHandler;
        if (anminationStop==0){
            handler.removeCallbacksAndMessages(null);
        }else{
            Log.e("anminationStop", String.valueOf(anminationStop));
            final long startTime = SystemClock.uptimeMillis();
            final Interpolator interpolator = new LinearInterpolator();
            // The difference is not wrapped, so turning from 170° to -170° sweeps -340° rather
            // than +20°.
            final float dAndgle = endAngle - startAngle;
            Matrix matrix = new Matrix();
            matrix.postRotate(startAngle);
            final Bitmap rotatedBitmap = Bitmap.createBitmap(mMarkerIcon, 0, 0, mMarkerIcon.getWidth(), mMarkerIcon.getHeight(), matrix, true);
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(rotatedBitmap));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    long elapsed = SystemClock.uptimeMillis() - startTime;
                    float t = interpolator.getInterpolation((float) elapsed / duration);
                    Matrix m = new Matrix();
                    m.postRotate(startAngle + t * dAndgle);
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(mMarkerIcon, 0, 0, mMarkerIcon.getWidth(), mMarkerIcon.getHeight(), m, true)));
                    if (t < 1.0) {
                        handler.postDelayed(this, 16);
                    } else {
                        nextMoveAnimation();
                    }

                }
            });
        }
    }

    /**
     * Starts the leg from the current point to the next one. At the last point it does nothing,
     * which ends the chain.
     */
    private void nextMoveAnimation() {
        if (mIndexCurrentPoint < mPathPolygonPoints.size() - 1) {
            Log.e("nexmove", String.valueOf(mIndexCurrentPoint));
            animateMove(mCarMarker, mPathPolygonPoints.get(mIndexCurrentPoint), mPathPolygonPoints.get(mIndexCurrentPoint + 1), MOVE_ANIMATION_DURATION);
            Log.e("move", String.valueOf(MOVE_ANIMATION_DURATION));
        }

    }

    /**
     * Called after each leg. It advances the index, turns from the bearing of the leg just
     * finished to the bearing of the next leg, and marks playback finished at the last point. With
     * 4 points, the leg 0→1 leads to index 1 with a turn, then index 2 with a turn, then index 3,
     * which equals size - 1, so there is no turn, the state resets, and the marker rests on the
     * last point.
     */
    private void nextTurnAnimation() {
        Log.e("currentpos", String.valueOf(mIndexCurrentPoint));
        mIndexCurrentPoint++;
        if (mIndexCurrentPoint > mPathPolygonPoints.size()) {
            Log.e("check if", String.valueOf(mPathPolygonPoints.size()));
            Log.e("currentpos++", String.valueOf(mIndexCurrentPoint));
            mIndexCurrentPoint = 0;

        } else {
            Log.e("check else", String.valueOf(mPathPolygonPoints.size()));
            Log.e("currentpos else", String.valueOf(mIndexCurrentPoint));
        }
        if (mIndexCurrentPoint < mPathPolygonPoints.size() - 1) {
            // mIndexCurrentPoint is at least 1 here, since it was just incremented from 0 or more,
            // so index - 1 is valid.
            LatLng prevLatLng = mPathPolygonPoints.get(mIndexCurrentPoint - 1);
            LatLng currLatLng = mPathPolygonPoints.get(mIndexCurrentPoint);
            LatLng nextLatLng = mPathPolygonPoints.get(mIndexCurrentPoint + 1);
            float beginAngle = (float) (getAngle(prevLatLng, currLatLng) * 180.0 / Math.PI);
            float endAngle = (float) (getAngle(currLatLng, nextLatLng) * 180.0 / Math.PI);

            animateTurn(mCarMarker, beginAngle, endAngle, TURN_ANIMATION_DURATION);
            Log.e("Turn", String.valueOf(TURN_ANIMATION_DURATION));
        }

        // Finish step: sets anminationStop back to 1 and resets the index and play status for the
        // next playback.
        if (mIndexCurrentPoint == mPathPolygonPoints.size() - 1) {
            anminationStop = 1;
            animationPlayStatus = 0;
            mIndexCurrentPoint = 0;
            Log.e("Finish", "Finished");
        }
    }
}
