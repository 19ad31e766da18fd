package pt.ssf.pt.Model.api.request;

/**
 * Body for forgot_password. The same body asks for a new OTP when it is sent again.
 */
public class ReqForgotPass {
    private String phone;

    public ReqForgotPass(String phone) {
        this.phone = phone;
    }
}
