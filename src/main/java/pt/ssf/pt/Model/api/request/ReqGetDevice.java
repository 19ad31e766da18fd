package pt.ssf.pt.Model.api.request;

/**
 * Body for get_all_devices, which returns the full records of the user's devices.
 */
public class ReqGetDevice {
    private int user_id;
    private int company_id;

    public ReqGetDevice(int user_id, int company_id) {
        this.user_id = user_id;
        this.company_id = company_id;
    }
}
