package pt.ssf.pt.View.AppUtils.utlites;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in a named preferences file; the name passed to each call (the app uses
 * "login_session") is the file. A missing key reads as "".
 */
public class SessionManager {

    private final Context context;

    public SessionManager(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the key.
     */
    public void storeSessionStringvalue(String name, String key, String value) {
        prefs(name).edit().putString(key, value).commit();
    }

    public String getSessionStringValue(String name, String key) {
        return prefs(name).getString(key, "");
    }
}
