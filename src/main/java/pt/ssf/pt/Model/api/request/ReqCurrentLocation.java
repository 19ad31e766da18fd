/*
 * Request body for currentLocations, holding the user and company ids as floats.
 */
package pt.ssf.pt.Model.api.request;

public class ReqCurrentLocation {
    /**
     * A float holds whole numbers exactly only up to 16,777,216, so an id of 16,777,217 is stored
     * as 16,777,216.
     */
    private float user_id;
    private float company_id;

    public ReqCurrentLocation(float user_id,float company_id){
        this.user_id=user_id;
        this.company_id=company_id;
    }

    public float getUser_id() {
        return user_id;
    }

    public float getCompany_id() {
        return company_id;
    }

    public void setUser_id(float user_id) {
        this.user_id = user_id;
    }

    public void setCompany_id(float company_id) {
        this.company_id = company_id;
    }
}
