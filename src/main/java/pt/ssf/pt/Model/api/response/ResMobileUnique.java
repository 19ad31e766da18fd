package pt.ssf.pt.Model.api.response;

/**
 * Reply of mobile_unique. success is true when no user has the number yet. Only the success flag
 * and the message are read; any data in the reply is ignored.
 */
public class ResMobileUnique {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
