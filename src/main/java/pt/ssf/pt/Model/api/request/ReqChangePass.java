/*
 * Names the user by both id and phone. Gson sends each private field under its own name, so
 * renaming a field changes the JSON key the request carries.
 */
package pt.ssf.pt.Model.api.request;

/**
 * Body for change_password. All five values are sent as given.
 */
public class ReqChangePass {
    private int user_id;
    private String phone;
    private String old_password;
    private String new_password;
    private String confirm_password;

    public ReqChangePass(int user_id, String phone, String old_password, String new_password, String confirm_password) {
        this.user_id = user_id;
        this.phone = phone;
        this.old_password = old_password;
        this.new_password = new_password;
        this.confirm_password = confirm_password;
    }
}
