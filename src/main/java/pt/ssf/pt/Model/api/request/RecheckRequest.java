package pt.ssf.pt.Model.api.request;

/**
 * Body for realtime_device_data. device_data is the text of the device's SMS reply.
 */
public class RecheckRequest {
    private int user_id;
    private int company_id;
    private int device_id;
    private String device_data;

    public RecheckRequest(int user_id, int company_id, int device_id, String device_data) {
        this.user_id = user_id;
        this.company_id = company_id;
        this.device_id = device_id;
        this.device_data = device_data;
    }
}
