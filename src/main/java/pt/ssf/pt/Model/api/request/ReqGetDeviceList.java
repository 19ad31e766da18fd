/*
 * Sends the same two ids as ReqGetDevice, but the reply is the short dropdown list, not full
 * device records.
 */
package pt.ssf.pt.Model.api.request;

/**
 * Body for get_devices_for_dropdown.
 */
public class ReqGetDeviceList {
    private int user_id;
    private int company_id;

    public ReqGetDeviceList(int user_id, int company_id) {
        this.user_id = user_id;
        this.company_id = company_id;
    }
}
