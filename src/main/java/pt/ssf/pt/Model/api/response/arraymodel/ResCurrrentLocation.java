package pt.ssf.pt.Model.api.response.arraymodel;

import java.util.ArrayList;

/**
 * Reply of current_locations: one CurrentLocation per device. The flag is a Boolean read through
 * getSuccess, and data is an ArrayList because the map view takes one.
 */
public class ResCurrrentLocation {
    private Boolean success;
    private String message;
    private ArrayList<CurrentLocation> data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<CurrentLocation> getData() {
        return data;
    }
}
