/*
 * Holds the values for adding a device to a user's company. Gson writes each private field as a
 * JSON key of the same name, so renaming a field renames the key sent.
 */
package pt.ssf.pt.Model.api.request;

/**
 * Body for devices/add_new_device.
 */
public class ReqAddaNewDev {
    private int user_id;
    private int company_id;
    private String device_imei;
    private String device_name;
    private String device_mobile_no;

    public ReqAddaNewDev(int user_id, int company_id, String device_imei, String device_name, String device_mobile_no) {
        this.user_id = user_id;
        this.company_id = company_id;
        this.device_imei = device_imei;
        this.device_name = device_name;
        this.device_mobile_no = device_mobile_no;
    }
}
