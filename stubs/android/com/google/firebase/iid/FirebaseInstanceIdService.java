// Stand-in for Firebase Instance ID's service base class (the app's FCMIDListernerService extends
// it): when created it gives FirebaseInstanceId the application context and, the first time on an
// install, makes the token and calls onTokenRefresh(), as a new token does in the real service.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        if (FirebaseInstanceId.attach(getApplicationContext())) {
            onTokenRefresh();
        }
    }

    /** Called when this install's token has been made; FirebaseInstanceId.getToken() reads it. */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
