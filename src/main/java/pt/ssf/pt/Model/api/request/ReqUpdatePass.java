package pt.ssf.pt.Model.api.request;

/**
 * Body for update_password, sent after the OTP for the phone was verified.
 */
public class ReqUpdatePass {
    private String phone;
    private String password;
    private String confirm_password;

    public ReqUpdatePass(String phone, String password, String confirm_password) {
        this.phone = phone;
        this.password = password;
        this.confirm_password = confirm_password;
    }
}
