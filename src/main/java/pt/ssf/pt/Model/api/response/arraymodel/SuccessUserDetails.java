package pt.ssf.pt.Model.api.response.arraymodel;

/**
 * The user record returned by login and by the profile request.
 */
public class SuccessUserDetails {
    private int id;
    private int company_id;
    private String phone;
    private String name;
    private String email;

    public int getId() {
        return id;
    }

    public int getCompany_id() {
        return company_id;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
