/*
 * Holds the flag, the message and the states of the requested country; each Statedata id is the
 * state_id that the cities request takes.
 */
package pt.ssf.pt.Model.api.response;

import java.util.List;

import pt.ssf.pt.Model.api.response.arraymodel.Statedata;

/**
 * Reply of GET states/{country_id}.
 */
public class ResState {
    private boolean success;
    private String message;
    private List<Statedata> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<Statedata> getData() {
        return data;
    }
}
