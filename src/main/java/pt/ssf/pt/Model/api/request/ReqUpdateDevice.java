package pt.ssf.pt.Model.api.request;

/**
 * Body for devices/update_device. key is the name of the device column to change and value its
 * new value as text.
 */
public class ReqUpdateDevice {
    private int user_id;
    private int company_id;
    private int device_id;
    private String key;
    private String value;

    public ReqUpdateDevice(int user_id, int company_id, int device_id, String key, String value) {
        this.user_id = user_id;
        this.company_id = company_id;
        this.device_id = device_id;
        this.key = key;
        this.value = value;
    }
}
