package pt.ssf.pt.Model.api.response;

/**
 * Reply of devices/update_device. Only the success flag and the message are read; any data in the
 * reply is ignored.
 */
public class ResUpdateDevice {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
