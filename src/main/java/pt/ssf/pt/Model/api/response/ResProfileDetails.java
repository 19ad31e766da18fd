package pt.ssf.pt.Model.api.response;

import pt.ssf.pt.Model.api.response.arraymodel.SuccessUserDetails;

/**
 * Reply of the profile request (GET users/{user_id}). data is the same user object that login
 * returns.
 */
public class ResProfileDetails {
    private boolean success;
    private String message;
    private SuccessUserDetails data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public SuccessUserDetails getData() {
        return data;
    }
}
