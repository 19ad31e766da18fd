package pt.ssf.pt.Model.api.response.arraymodel;

/**
 * One entry of the device dropdown. device_type is "1" for a PT, "2" for a two wheeler and "3" for
 * a four wheeler; the placeholder entry has device_id 0.
 */
public class GetDeviceListArray {
    private int device_id;
    private String device_name;
    private String device_type;
    private String device_mobile_no;
    private String device_imei;

    public int getDevice_id() {
        return device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getDevice_mobile_no() {
        return device_mobile_no;
    }

    public String getDevice_imei() {
        return device_imei;
    }
}
