/*
 * Gives static helpers that open activities, swap fragments, request SMS and call permissions,
 * check the network and show toasts and dialogs. Every helper works on the static activity and
 * myContext fields, which only the constructor sets. So a Code instance must be built with a
 * FragmentActivity before any helper is called. Building another instance repoints all helpers at
 * the new activity.
 */
package pt.ssf.pt.View.AppUtils.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.Patterns;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import pt.ssf.pt.R;

public class Code {

    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    private static Progressbar mCustomProgressbar;
    static Class fragmentClass;
    static Activity activity;
    static FragmentActivity myContext;
    public static Fragment fragment;
    public static FragmentActivity fragmentActivity;

    public Code(Context context) {
        // The fields are static, so this assignment replaces the activity for every caller. The
        // second cast throws ClassCastException if the context is not a FragmentActivity.
        this.activity = (Activity) context;
        this.myContext = (FragmentActivity) Code.activity;
    }

    /**
     * Built lazily on the first call and then reused. It stays tied to whichever activity was
     * current at that moment, even after a later constructor call.
     */
    public static Progressbar getProgressBar() {
        if (mCustomProgressbar == null)
            mCustomProgressbar = new Progressbar(Code.activity);
        return mCustomProgressbar;
    }

    /**
     * Any failure to start the activity is shown as a toast of the exception text, not rethrown.
     */
    public static void formShow(Class name) {
        try {
            Code.activity.startActivity(new Intent(Code.activity, name));
        } catch (Exception e) {
            Code.msg(e.toString());
        }
    }

    /**
     * Unlike the overload above, this one does not catch exceptions; they reach the caller.
     */
    public static void formShow(Class name, String key, String value) {
        Code.activity.startActivity(new Intent(Code.activity, name).putExtra(key, value));
    }

    /**
     * NEW_TASK with CLEAR_TOP brings an existing instance of the target to the front and finishes
     * the activities above it in its task.
     */
    public static void formshow(Class name) {
        Intent i = new Intent(Code.activity, name);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Code.activity.startActivity(i);
    }

    public static void formshow(Intent name) {
        name.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Code.activity.startActivity(name);
    }


    /**
     * Puts count pairs of extras, pairing key[s] with value[s]. For example, count 2 adds
     * key[0]=value[0] and key[1]=value[1]. Both arrays need at least count entries, or
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public static void formShow(Class name, int count, String key[], String value[]) {

        Log.d("", "startProfileActivity: ");
        Intent i = new Intent(Code.activity, name);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        for (int s = 0; s < count; s++) {
            i.putExtra(key[s], value[s]);
        }
        Code.activity.startActivity(i);

    }

    public static void formShow(Class name, String key, String value, String key1, String value1) {

        Code.activity.startActivity(new Intent(Code.activity, name).putExtra(key, value)
                .putExtra(key1, value1));

    }

    public static void formshow(Class classname, String type) {
    }

    /**
     * Creates the fragment by reflection, so the class needs a public no-argument constructor. If
     * that fails, fragment is left null and the screen stays as it is. The public static fragment
     * field keeps the last fragment created.
     */
    public static void fragmentShow(Class frag) {
        try {
            fragmentClass = frag;
            try {
                fragment = (Fragment) fragmentClass.newInstance();
            } catch (Exception e) {
                fragment = null;
                e.printStackTrace();
            }
            if (fragment != null) {
                FragmentManager fragmentManager = myContext.getSupportFragmentManager();
                // replace with addToBackStack lets the back button restore the previous fragment
                // in R.id.frame_content.
                fragmentManager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out).replace(R.id.frame_content, fragment).addToBackStack(null).commit();

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fragmentActivityShow(Class frag) {

    }


    /**
     * Returns true only when receive, read and send SMS are all granted. Otherwise it asks for
     * just the missing ones under request code 1 and returns false at once. The user's answer
     * arrives later through the activity's permission-result callback.
     */
    public static boolean checkAndRequestSMSPermissions() {

        int phoneSend = ContextCompat.checkSelfPermission(activity, Manifest.permission.SEND_SMS);
        int phoneReceive = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECEIVE_SMS);
        int phoneRead = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_SMS);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (phoneReceive != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.RECEIVE_SMS);

        if (phoneRead != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.READ_SMS);

        if (phoneSend != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.SEND_SMS);


        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Follows the same pattern as the SMS check, but for the single CALL_PHONE permission.
     */
    public static boolean checkAndRequestCallPermissions() {

        int permissionCall = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (permissionCall != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }


    public static void msg(String m) {
        Toast.makeText(Code.activity, m, Toast.LENGTH_SHORT).show();
    }

    /**
     * A Handler built this way binds to the calling thread's Looper, so it must be called on a
     * thread that has one, such as the main thread.
     */
    public static Handler getHandler() {
        return new Handler();
    }

    /**
     * Does nothing when no view holds focus, because there is no window token to close the
     * keyboard against.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    private static Intent getSettingsIntent(String settings) {
        Intent intent = new Intent(settings);
        return intent;
    }

    private static void startActivityBySettings(Context activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * Opens a chooser whose main target is data roaming settings, with Wi-Fi settings offered as
     * an extra first option.
     */
    public static void showNetworkSettings() {
        Intent chooserIntent = Intent.createChooser(getSettingsIntent(Settings.ACTION_DATA_ROAMING_SETTINGS), "Complete action using");
        List<Intent> networkIntents = new ArrayList<>();

        networkIntents.add(getSettingsIntent(Settings.ACTION_WIFI_SETTINGS));

        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, networkIntents.toArray(new Parcelable[0]));
        startActivityBySettings(Code.activity, chooserIntent);
    }

    /**
     * Returns true only for an active Wi-Fi or mobile network. Other network types, no active
     * network, or any exception all give false.
     */
    public static boolean hasNetworkConnection() {
        try {
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            if (activeNetwork != null) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return true;
                }
            }
            return false;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Turns a view half a turn, 0 to 180 degrees, around its own centre (pivot 0.5, 0.5) over 5000
     * ms at a constant speed.
     */
    public static RotateAnimation rotate() {
        RotateAnimation rotate = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(5000);
        rotate.setInterpolator(new LinearInterpolator());
        return rotate;
    }

    public static void showAlert(String f) {
        // The dialog takes the current activity's title as its title.
        AlertDialog.Builder adb = new AlertDialog.Builder(Code.activity);
        adb.setTitle(Code.activity.getTitle());
        adb.setMessage(f);
        AlertDialog dialog = adb.create();
        dialog.show();
    }

    public static void tag(String s) {
        Log.d("TAGS", s);
    }

    /**
     * phone must not be null, since the matcher cannot take null.
     */
    public static boolean isValidMobile(String phone) {
        return Patterns.PHONE.matcher(phone).matches();
    }

}
