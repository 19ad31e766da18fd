package pt.ssf.pt.Model.api.request;

/**
 * Body for register. It creates the user together with the first device, so the device's IMEI
 * and name come first.
 */
public class ReqUserRegistration {
    private String device_imei;
    private String device_name;
    private String name;
    private String email;
    private String phone;
    private String password;
    private String confirm_password;

    public ReqUserRegistration(String device_imei, String device_name, String name, String email, String phone, String password, String confirm_password) {
        this.device_imei = device_imei;
        this.device_name = device_name;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.password = password;
        this.confirm_password = confirm_password;
    }
}
