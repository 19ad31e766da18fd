package pt.ssf.pt.Model.api.response;

import java.util.List;

import pt.ssf.pt.Model.api.response.arraymodel.DeviceDetailsArray;

/**
 * Reply of get_all_devices: the full record of each of the user's devices.
 */
public class ResGetDevice {
    private boolean success;
    private String message;
    private List<DeviceDetailsArray> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<DeviceDetailsArray> getData() {
        return data;
    }
}
