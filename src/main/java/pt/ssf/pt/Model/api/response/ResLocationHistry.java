package pt.ssf.pt.Model.api.response;

import java.util.List;

/**
 * Reply of location_history, oldest point first. Gson fills the list as an ArrayList, which
 * MapPresenter's cast relies on.
 */
public class ResLocationHistry {
    private boolean success;
    private String message;
    private List<ResDevLocationHistory> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<ResDevLocationHistory> getData() {
        return data;
    }
}
