/*
 * Names one device by its id, together with the user and company ids, sent as JSON keys matching
 * the field names.
 */
package pt.ssf.pt.Model.api.request;

/**
 * Body for reset_device.
 */
public class ResetDeviceRequest {
    private int user_id;
    private int company_id;
    private int device_id;

    public ResetDeviceRequest(int user_id, int company_id, int device_id) {
        this.user_id = user_id;
        this.company_id = company_id;
        this.device_id = device_id;
    }
}
