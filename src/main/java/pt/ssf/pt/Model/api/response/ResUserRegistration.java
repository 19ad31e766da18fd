package pt.ssf.pt.Model.api.response;

import pt.ssf.pt.Model.api.response.arraymodel.RegUserData;

/**
 * Reply of register. data holds the ids of the new user and company.
 */
public class ResUserRegistration {
    private boolean success;
    private String message;
    private RegUserData data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public RegUserData getData() {
        return data;
    }
}
