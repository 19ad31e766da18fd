package pt.ssf.pt.Model.api.response;

import pt.ssf.pt.Model.api.response.arraymodel.SelectedDevArray;

/**
 * Reply of GET devices/{id}. data is a single device record, not a list.
 */
public class ResSelectedDev {
    private boolean success;
    private String message;
    private SelectedDevArray data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public SelectedDevArray getData() {
        return data;
    }
}
