package pt.ssf.pt.View.AppUtils.utlites;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Receives new FCM tokens. A refreshed token is stored where the start-up screens keep theirs:
 * the "login_session" session under the empty key.
 */
public class FCMIDListernerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String token = FirebaseInstanceId.getInstance().getToken();
        new SessionManager(this).storeSessionStringvalue("login_session", "", token);
    }
}
