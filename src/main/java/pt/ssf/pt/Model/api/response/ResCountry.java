/*
 * Holds the flag, the message and the country list in the reply's order; data stays null when the
 * reply has no data key.
 */
package pt.ssf.pt.Model.api.response;

import java.util.List;

import pt.ssf.pt.Model.api.response.arraymodel.Countrydata;

/**
 * Reply of GET countries.
 */
public class ResCountry {
    private boolean success;
    private String message;
    private List<Countrydata> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<Countrydata> getData() {
        return data;
    }
}
