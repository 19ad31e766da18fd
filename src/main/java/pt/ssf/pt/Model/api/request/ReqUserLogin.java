package pt.ssf.pt.Model.api.request;

/**
 * Body for login. The version code and name go as text, as the login screen reads them from
 * the package info.
 */
public class ReqUserLogin {
    private String phone;
    private String password;
    private String app_version_code;
    private String app_version;

    public ReqUserLogin(String phone, String password, String app_version_code, String app_version) {
        this.phone = phone;
        this.password = password;
        this.app_version_code = app_version_code;
        this.app_version = app_version;
    }
}
