package pt.ssf.pt.Model.api.response;

import java.util.List;

import pt.ssf.pt.Model.api.response.arraymodel.GetDeviceListArray;

/**
 * Reply of get_devices_for_dropdown. Entry 0 of data is the spinner's "Select Device" placeholder,
 * followed by the user's devices.
 */
public class ResGetDeviceList {
    private boolean success;
    private String message;
    private List<GetDeviceListArray> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<GetDeviceListArray> getData() {
        return data;
    }
}
