/*
 * Gson fills success, message and the city list from the reply's keys; data stays null when the
 * reply has no data key.
 */
package pt.ssf.pt.Model.api.response;

import java.util.List;

import pt.ssf.pt.Model.api.response.arraymodel.Citydata;

/**
 * Reply of GET cities/{state_id}.
 */
public class ResCity {
    private boolean success;
    private String message;
    private List<Citydata> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<Citydata> getData() {
        return data;
    }
}
