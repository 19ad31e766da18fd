package pt.ssf.pt.View.AppUtils.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads app settings such as the chosen language from their own preferences file.
 */
public class PrefConnect {

    static final String PREF_NAME = "pt_settings";

    /**
     * Key of the chosen language; the same text as AppLib.selected_lang.
     */
    public static final String selected_lang = "selected_lang";

    public static String readString(Context context, String key, String defValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, defValue);
    }
}
