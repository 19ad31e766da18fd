package pt.ssf.pt.Model.api.response;

/**
 * Reply of imei_unique. success is true when no device has the IMEI yet. Only the success flag and
 * the message are read; any data in the reply is ignored.
 */
public class ResImeiUnique {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
