package pt.ssf.pt.Model.api.response;

/**
 * Reply of email_unique. success is true when no user has the email yet. Only the success flag and
 * the message are read; any data in the reply is ignored.
 */
public class ResEmailUnique {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
