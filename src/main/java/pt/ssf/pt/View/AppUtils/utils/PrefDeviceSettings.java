/*
 * Keeps the paired device's number, its four contact numbers and its name as strings in the app's
 * default SharedPreferences. Each setter writes one key and commits at once, and each getter
 * returns "" when its key has never been set. clearDevDetials clears the whole default preferences
 * file, not only these keys, so any other values kept in it are lost as well.
 */
package pt.ssf.pt.View.AppUtils.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefDeviceSettings {


    public static SharedPreferences sharedpreferences;

    static final String DEVICE_NAME = "device_name";
    static final String DEVICE_NUMBER = "device_number";
    /**
     * These key strings are the same as the field names sent in the device update requests, such
     * as "primary_number" and "second_number".
     */
    static final String PRIMARY_NUMBER = "primary_number";
    static final String SECONDARY_NUMBER = "second_number";
    static final String THIRD_NUMBER = "third_number";
    static final String FOURTH_NUMBER = "fourth_number";

    /**
     * Every method goes through the default preferences of the given context, so all of them share
     * one file with any other code that uses getDefaultSharedPreferences.
     */
    static SharedPreferences getSharedPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public static void setDeviceNumber(Context ctx, String text) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(DEVICE_NUMBER, text );
        // commit writes to disk synchronously and blocks the calling thread until done, so the
        // value can be read back at once.
        editor.commit();
    }

    public static void setDevPriNum(Context ctx, String text) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PRIMARY_NUMBER, text );
        editor.commit();
    }

    public static void setDevSecNum(Context ctx, String text) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(SECONDARY_NUMBER, text );
        editor.commit();
    }

    public static void setDevThrNum(Context ctx, String text) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(THIRD_NUMBER, text );
        editor.commit();
    }

    public static void setDevFouNum(Context ctx, String text) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(FOURTH_NUMBER, text );
        editor.commit();
    }

    public static void setDevName(Context ctx, String text) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(DEVICE_NAME, text );
        editor.commit();
    }



    public static String getDeviceNumber(Context ctx) {
        // "" stands for "not set"; callers cannot tell it apart from an empty string that was
        // saved.
        return getSharedPreferences(ctx).getString(DEVICE_NUMBER, "");
    }

    public static String getDevPriNum(Context ctx) {
        return getSharedPreferences(ctx).getString(PRIMARY_NUMBER, "");
    }

    public static String getDevSecNum(Context ctx) {
        return getSharedPreferences(ctx).getString(SECONDARY_NUMBER, "");
    }

    public static String getDevThrNum(Context ctx) {
        return getSharedPreferences(ctx).getString(THIRD_NUMBER, "");
    }

    public static String getDevFouNum(Context ctx) {
        return getSharedPreferences(ctx).getString(FOURTH_NUMBER, "");
    }

    public static String getDevName(Context ctx) {
        return getSharedPreferences(ctx).getString(DEVICE_NAME, "");
    }

    public static void clearDevDetials(Context ctx) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        // clear() removes every key in the default preferences, including any that other code has
        // stored there.
        editor.clear();
        editor.commit();
    }



}
