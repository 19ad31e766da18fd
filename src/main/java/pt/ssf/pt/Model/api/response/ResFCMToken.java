package pt.ssf.pt.Model.api.response;

/**
 * Reply of update_fcm_token. Its flag is read through getSuccess, not isSuccess.
 */
public class ResFCMToken {
    private boolean success;
    private String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
