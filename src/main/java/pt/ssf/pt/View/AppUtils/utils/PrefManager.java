package pt.ssf.pt.View.AppUtils.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's values, kept in their own preferences file (not the default one that
 * PrefDeviceSettings.clearDevDetials clears). Each setter writes the keys its getter reads.
 * Ids default to "0" so that Integer.parseInt works before anyone has signed in, and the
 * logout flag defaults to "1", so a fresh install counts as signed out.
 */
public class PrefManager {

    public static final String PREF_NAME = "pt_user_prefs";

    static final String USER_ID = "user_id";
    static final String COMPANY_ID = "company_id";
    static final String LOGIN_NUM = "login_num";
    static final String REMEMBER = "remember";
    static final String UNAME = "uname";
    static final String PASS = "pass";
    static final String LOGOUT = "logout";
    static final String STATUS_CHECK = "status_check";

    static SharedPreferences getSharedPreferences(Context ctx) {
        return ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getUserId(Context ctx) {
        return getSharedPreferences(ctx).getString(USER_ID, "0");
    }

    public static String getCompanyId(Context ctx) {
        return getSharedPreferences(ctx).getString(COMPANY_ID, "0");
    }

    public static String getLoginNum(Context ctx) {
        return getSharedPreferences(ctx).getString(LOGIN_NUM, "");
    }

    /**
     * No setter writes this key, so callers get the default "0" unless the file already holds it.
     */
    public static String getStatusCheck(Context ctx) {
        return getSharedPreferences(ctx).getString(STATUS_CHECK, "0");
    }

    public static String getRemember(Context ctx) {
        return getSharedPreferences(ctx).getString(REMEMBER, "0");
    }

    public static String getUNAME(Context ctx) {
        return getSharedPreferences(ctx).getString(UNAME, "");
    }

    public static String getPASS(Context ctx) {
        return getSharedPreferences(ctx).getString(PASS, "");
    }

    /**
     * "0" means signed in; "1" (also the default) means signed out.
     */
    public static String getLogout(Context ctx) {
        return getSharedPreferences(ctx).getString(LOGOUT, "1");
    }

    public static void setRemember(Context ctx, String remember) {
        getSharedPreferences(ctx).edit().putString(REMEMBER, remember).commit();
    }

    public static void setUname(Context ctx, String name) {
        getSharedPreferences(ctx).edit().putString(UNAME, name).commit();
    }

    public static void setPass(Context ctx, String password) {
        getSharedPreferences(ctx).edit().putString(PASS, password).commit();
    }

    public static void setLogout(Context ctx, String logout) {
        getSharedPreferences(ctx).edit().putString(LOGOUT, logout).commit();
    }

    /**
     * Writes the same keys as setUname and setPass.
     */
    public static void setlogincheck(Context ctx, String name, String password) {
        getSharedPreferences(ctx).edit()
                .putString(UNAME, name)
                .putString(PASS, password)
                .commit();
    }

    public static void setUserName(Context ctx, String loginNum, String userId, String companyId) {
        getSharedPreferences(ctx).edit()
                .putString(LOGIN_NUM, loginNum)
                .putString(USER_ID, userId)
                .putString(COMPANY_ID, companyId)
                .commit();
    }

    /**
     * Stores the ids of a newly registered user and marks the user signed in (logout flag "0"),
     * as a login does.
     */
    public static void setUserReg(Context ctx, String userId, String companyId) {
        getSharedPreferences(ctx).edit()
                .putString(USER_ID, userId)
                .putString(COMPANY_ID, companyId)
                .putString(LOGOUT, "0")
                .commit();
    }

    public static void setlogin(Context ctx, String userId, String companyId) {
        getSharedPreferences(ctx).edit()
                .putString(USER_ID, userId)
                .putString(COMPANY_ID, companyId)
                .commit();
    }
}
