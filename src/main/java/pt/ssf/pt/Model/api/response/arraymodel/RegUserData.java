package pt.ssf.pt.Model.api.response.arraymodel;

/**
 * Ids of the user and company that register created.
 */
public class RegUserData {
    private int id;
    private int company_id;

    public int getId() {
        return id;
    }

    public int getCompany_id() {
        return company_id;
    }
}
