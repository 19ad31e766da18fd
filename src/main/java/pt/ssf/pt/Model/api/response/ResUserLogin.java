package pt.ssf.pt.Model.api.response;

import pt.ssf.pt.Model.api.response.arraymodel.SuccessUserDetails;

/**
 * Reply of login. data holds the signed-in user's ids and details.
 */
public class ResUserLogin {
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
