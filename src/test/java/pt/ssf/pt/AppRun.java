package pt.ssf.pt;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInitProvider;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import pt.ssf.pt.Model.api.PTApi;
import pt.ssf.pt.View.AppUtils.utils.config;
import stub.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's part of a run: starts the stub backend, points the app's settings at it, grants the
 * permissions the app asks for, starts screens as the system does and lets the app run.
 */
public class AppRun {
    public final BackendServer server = BackendServer.start(Paths.get("stubs/server/backend-data.json"));
    public final Application app = RuntimeEnvironment.getApplication();
    private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();
    private HttpServer failing;

    public AppRun() {
        // The system creates the manifest's providers as the process starts; Robolectric leaves it
        // to the run.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        PTApi.BASE_URL = server.apiUrl();
        config.URLwebser = server.webUrl();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.SEND_SMS",
                "android.permission.RECEIVE_SMS", "android.permission.READ_SMS",
                "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE",
                "android.permission.RECORD_AUDIO");
    }

    /** Starts a screen, then follows the app's screens until it rests; returns the last one. */
    public Activity launch(Class<? extends Activity> screen) {
        return follow(open(new Intent(app, screen)));
    }

    /** Opens each screen of this app that was started, until none is; returns the last one. */
    public Activity follow(Activity current) {
        for (Intent next = settleForScreen(); next != null; next = settleForScreen()) {
            current = open(next);
        }
        return current;
    }

    /** Opens the screen an intent names, as the system would. */
    public Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent).setup();
            screens.put(screen.get(), screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the app run until it is quiet; returns a screen of this app that it started, if any. */
    private Intent settleForScreen() {
        settle();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                return next;
            }
        }
        return null;
    }

    /** Runs the main looper while network replies come in, until nothing has happened for a while. */
    public void settle() {
        int quiet = 0;
        for (int i = 0; i < 500 && quiet < 12; i++) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && !calling();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = idle ? quiet + 1 : 0;
            pause();
        }
    }

    /**
     * Drawer entry Device Settings on a signed-in main screen, then the device at spinner position
     * 2 of a list of the given size is picked; returns the screen once its settings have loaded.
     */
    public View openDeviceSettings(MainActivity main, int listSize) {
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_device_settings));
        settle();
        View screen = main.getSupportFragmentManager().findFragmentById(R.id.frame_content).getView();
        Spinner devices = screen.findViewById(R.id.set_spin_device);
        await("device list", () -> devices.getCount() == listSize);
        devices.setSelection(2);
        await("settings loaded", () -> screen.findViewById(R.id.lin_settings).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** OkHttp names a thread after the URL it is calling while the call runs. */
    private static boolean calling() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    /** Runs the app until the condition holds, or fails after ten seconds. */
    public void await(String what, BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            pause();
        }
        fail("timed out waiting for " + what);
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The texts a view tree shows, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** POSTs a JSON body to the stub's API, as another client of the backend would; the reply must be a success. */
    public JsonObject post(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.apiUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(new Gson().fromJson(json, JsonObject.class).toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                JsonObject reply = new Gson().fromJson(s.next(), JsonObject.class);
                assertTrue(reply.toString(), reply.get("success").getAsBoolean());
                return reply;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Takes an opened screen through pause, stop and destroy, as the system does once it is gone. */
    public void destroy(Activity screen) {
        screens.get(screen).pause().stop().destroy();
    }

    /** Points the app at a loopback server that answers every call with HTTP 500; returns the paths asked for. */
    public List<String> serveErrors() {
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        try {
            failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        failing.createContext("/", ex -> {
            asked.add(ex.getRequestURI().getPath());
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        failing.start();
        PTApi.BASE_URL = "http://127.0.0.1:" + failing.getAddress().getPort() + "/api/";
        return asked;
    }

    /** Points the app at a loopback port nothing listens on, so each call fails as with no network. */
    public void refuseCalls() {
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            PTApi.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/api/";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Points the app back at the stub backend. */
    public void restoreServer() {
        PTApi.BASE_URL = server.apiUrl();
    }

    public void stop() {
        if (failing != null) {
            failing.stop(0);
        }
        server.stop();
    }
}
