// Stand-in for Firebase Instance ID (firebase-iid is not to be had here): hands out this install's
// push token, a random UUID made once per install and kept in the app's SharedPreferences.
//
// getInstance() takes no Context: FirebaseInitProvider, declared in the manifest as the real
// library's own provider is, gives it the application context when the process starts.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final String PREFS = "com.google.firebase.iid";
    private static final String KEY_TOKEN = "token";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private static Context appContext;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** This install's token, or null before the process has given the stand-in its context. */
    public String getToken() {
        Context context;
        synchronized (FirebaseInstanceId.class) {
            context = appContext;
        }
        if (context == null) {
            return null;
        }
        return prefs(context).getString(KEY_TOKEN, null);
    }

    /**
     * Records the application context and makes the install's token if there is none yet.
     * Returns true when a token was made, i.e. the first time on this install.
     */
    static boolean attach(Context applicationContext) {
        synchronized (FirebaseInstanceId.class) {
            appContext = applicationContext;
            SharedPreferences prefs = prefs(applicationContext);
            if (prefs.getString(KEY_TOKEN, null) != null) {
                return false;
            }
            prefs.edit().putString(KEY_TOKEN, UUID.randomUUID().toString()).commit();
            return true;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
