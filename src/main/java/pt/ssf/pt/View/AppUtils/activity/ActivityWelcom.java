/*
 * Welcome screen that hides the toolbar's map, device and notification controls, offers login,
 * register and dealer buttons, and plays an intro video in a chromeless YouTube player. Startup
 * asks for runtime permissions, reads saved user, company, status and language values, and
 * initializes the player view. Each successful initialization stores the player in a static field
 * and loads the first configured video. When a video ends, onRestart runs and initializes the
 * player again. The language dialog, its selection callback and the language-specific playVideo
 * are built inside onClick, and choosing a language sets the locale and restarts this activity
 * with its own intent.
 */
package pt.ssf.pt.View.AppUtils.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.Locale;

import pt.ssf.pt.MainActivity;
import pt.ssf.pt.R;
import pt.ssf.pt.View.AppUtils.adapter.LanguageAdapter;
import pt.ssf.pt.View.AppUtils.utils.PrefConnect;
import pt.ssf.pt.View.AppUtils.utils.PrefManager;
import pt.ssf.pt.View.AppUtils.utils.config;

public class ActivityWelcom extends YouTubeBaseActivity implements View.OnClickListener, YouTubePlayer.OnInitializedListener {
    Button btn_login, btn_register, btn_proceed;

    Locale myLocale;
    Dialog dialogLang;

    /**
     * Passed to the recovery dialog in onInitializationFailure and checked in onActivityResult to
     * retry initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;


    String userId, companyId, status_check;
    String lang;
    /**
     * Labels shown in the language dialog; callSelectLang and playVideo compare against these
     * exact strings, so a change here must be made in all three places.
     */
    String[] langgg = { "English", "தமிழ்", "తెలుగు", "हिंदी", "ಕನ್ನಡ"};

    int i = 0;
    LanguageAdapter.CallSelectLang callSelectLang;


    TextView counttxt, txthead;
    Spinner sp_select_device;
    ImageView find_dev, map_type_nor, map_type_sat, notification_update,img_lang;
    private YouTubePlayerView youTubeView;
    /**
     * Static so that playVideo and other code can reach the player set by the latest successful
     * initialization.
     */
    public static YouTubePlayer player;
    RecyclerView rv_lang;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);
        context = this;
        requestForSpecificPermission();


        init();
    }

    private void init() {


        userId = PrefManager.getUserId(ActivityWelcom.this);
        companyId = PrefManager.getCompanyId(ActivityWelcom.this);
        status_check = PrefManager.getStatusCheck(ActivityWelcom.this);
        // The stored label later chooses which video playVideo loads; a value matching no label
        // loads nothing there.
        lang = PrefConnect.readString(context, PrefConnect.selected_lang, "");
        Log.e("val", lang+"hi");

        youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        // The cast holds because this activity itself implements OnInitializedListener.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", (YouTubePlayer.OnInitializedListener) context);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);

        sp_select_device = findViewById(R.id.sp_select_device);
        find_dev = findViewById(R.id.find_dev);
        map_type_nor = findViewById(R.id.map_type_nor);
        map_type_sat = findViewById(R.id.map_type_sat);
        notification_update = findViewById(R.id.notification_update);
        img_lang = findViewById(R.id.img_lang);
        counttxt = findViewById(R.id.counttxt);
        txthead = findViewById(R.id.txthead);

        // These views belong to the shared toolbar layout and have no use on this screen, so they
        // are hidden.
        sp_select_device.setVisibility(View.GONE);
        counttxt.setVisibility(View.GONE);
        find_dev.setVisibility(View.GONE);
        map_type_nor.setVisibility(View.GONE);
        map_type_sat.setVisibility(View.GONE);
        notification_update.setVisibility(View.GONE);
        img_lang.setVisibility(View.GONE);


        btn_login = (Button) findViewById(R.id.btn_login);
        btn_register = (Button) findViewById(R.id.btn_register);
        btn_proceed =  findViewById(R.id.btn_proceed);

        img_lang.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        btn_proceed.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Each button opens its screen and finishes this one, so back navigation does not return
        // here.
        switch (v.getId()) {
            case R.id.btn_login:
                launchLogin();
                break;

            case R.id.btn_register:
                launchRegister();
                break;
            case R.id.btn_proceed:
                launchDealer();
                break;


        }

        // This runs after the switch on every click, so each click re-registers the listener,
        // rebuilds the callback and dialog, and calls playVideo.
        img_lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogLang.show();
            }
        });


        try {

            callSelectLang = new LanguageAdapter.CallSelectLang() {
                public void selectLang(String langval) {

                    dialogLang.dismiss();

                    // Example: choosing "हिंदी" calls setLocale("hi"). The choice is not written
                    // to PrefConnect here, so the lang field and the video picked by playVideo are
                    // unchanged.
                    if (langval.equalsIgnoreCase("English")) {
                        setLocale("en");

                    }
                    else if(langval.equals("தமிழ்"))
                    {
                        setLocale("ta");
                    }
                    else if (langval.equalsIgnoreCase("తెలుగు")) {
                        setLocale("te");
                    }  else if (langval.equalsIgnoreCase("हिंदी")) {
                        setLocale("hi");

                    } else if (langval.equalsIgnoreCase("ಕನ್ನಡ")) {
                        setLocale("kn");

                    }
                }
            };

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must follow the callback assignment, because the adapter receives callSelectLang when it
        // is constructed.
        callLang();

    }

    private void launchLogin() {
        Intent login = new Intent(this, ActivityLogin.class);
        startActivity(login);
        finish();

    }

    private void launchRegister() {
        Intent register = new Intent(this, ActivityRegister.class);
        startActivity(register);
        finish();
    }

    private void launchHome() {
        Intent home = new Intent(this, MainActivity.class);
        startActivity(home);
        finish();
    }

    private void launchDealer() {
        Intent home = new Intent(this, ActivityDealer_ss.class);
        startActivity(home);
        finish();
    }

    private void requestForSpecificPermission() {


        // The results come back under request code 101.
        ActivityCompat.requestPermissions(this,
                new String[]{
                        ("android.permission.ACCESS_FINE_LOCATION"),
                        ("android.permission.SEND_SMS"),
                        ("android.permission.RECEIVE_SMS"),
                        ("android.permission.READ_PHONE_STATE"),
                        ("android.permission.INTERNET"),
                        ("android.permission.CALL_PHONE")

                },
                101);

    }

    /**
     * Builds a new dialog each call, wires the adapter to the current callback, then starts the
     * video for the saved language.
     */
    public void callLang() {
        dialogLang = new Dialog(this);
        dialogLang.setContentView(R.layout.layout_dialoge_lang2);
        rv_lang = dialogLang.findViewById(R.id.recy_lang);
        rv_lang.setLayoutManager(new LinearLayoutManager(this));
        LanguageAdapter adapter = new LanguageAdapter(langgg, context, callSelectLang);
        rv_lang.setAdapter(adapter);

        playVideo();
        Log.d("dfst","hfd"+rv_lang);
    }


    public void setLocale(String lang) {

        myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();


        // Changing the shared Resources configuration makes later resource lookups use the new
        // locale. Finishing the activity and starting its own intent rebuilds the screen so its
        // strings reload.
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

        finish();
        startActivity(getIntent());

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean b) {
        ActivityWelcom.player = player;

                lang = PrefConnect.readString(context, PrefConnect.selected_lang, "");
                // Always loads element 0 of the default list, whatever the language; the lang
                // value read just above is not used for this choice.
                player.loadVideo(config.YOUTUBE_VIDEO_CODE[0]);

                player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onLoaded(String s) {
                    }

                    @Override
                    public void onAdStarted() {
                    }

                    @Override
                    public void onVideoStarted() {
                    }

                    @Override
                    public void onVideoEnded() {
                        // Calling onRestart initializes the view again, which leads back to
                        // onInitializationSuccess and reloads the first video, so it plays in a
                        // loop.
                        onRestart();
                    }

                    @Override
                    public void onError(YouTubePlayer.ErrorReason errorReason) {
                    }
                });

        // CHROMELESS plays the video without any player controls
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);

    }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
                // Only user-recoverable errors show a dialog; any other failure leaves the player
                // area empty with no message.
                if (errorReason.isUserRecoverableError()) {
                    errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
                }
            }



    @Override
    protected void onResume() {
        System.err.println("++++++++++++restart");
        // On first launch init has already called initialize, so the player is initialized twice
        // before the screen appears.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 200);
        super.onResume();
    }

    @Override
    protected void onRestart() {
        
        System.err.println("++++++++++++restart");
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        super.onRestart();
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.err.println("+555252++onActivityResult_main+" + data);
        if (data != null) {
            Bundle b = data.getExtras();
            System.err.println("+555252++onActivityResult_main+" + b);
            if (b != null) {
                if (b.containsKey("frm")) {

                    String fromActivity = b.getString("frm");
                    if (fromActivity.equalsIgnoreCase("mercahantActivity")) {

                    }
                }
            }

        }

        // The recovery dialog returns here with request code 1, and initialization is retried
        // through the same view.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }

    }

    /**
     * Picks a video by the saved language label. Tamil loads a literal id, while the other
     * languages load element 0 of their config arrays. Any exception from loadVideo is caught and
     * printed.
     */
    private void playVideo(){
        try {
            if (lang.equals("English")){
                player.loadVideo(config.YOUTUBE_VIDEO_CODE[0]);
            }else if (lang.equals("தமிழ்")){
                player.loadVideo("V8X30Jx-TZw");
            } else if (lang.equals("తెలుగు")){
                player.loadVideo(config.YOUTUBE_VIDEO_CODE_TELUGU[0]);
            }else if (lang.equals("हिंदी")){
                player.loadVideo(config.YOUTUBE_VIDEO_CODE_HINDI[0]);
            }else if (lang.equals("ಕನ್ನಡ")){
                player.loadVideo(config.YOUTUBE_VIDEO_CODE_KANNADA[0]);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
