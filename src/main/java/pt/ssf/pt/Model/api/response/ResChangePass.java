package pt.ssf.pt.Model.api.response;

/**
 * Reply of change_password. Only the success flag and the message are read; any data in the reply
 * is ignored.
 */
public class ResChangePass {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
