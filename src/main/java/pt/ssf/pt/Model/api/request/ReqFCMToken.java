/*
 * Request body for fcmTokenUpdate, which pairs a user and company id with a push token string that
 * is stored and sent as given.
 */
package pt.ssf.pt.Model.api.request;

public class ReqFCMToken {
    /**
     * The ids are floats, as in ReqCurrentLocation, and are exact only for whole values up to
     * 16,777,216.
     */
    private float user_id;
    private float company_id;
    private String fcm_token;

    public ReqFCMToken(float user_id,float company_id,String fcm_token){
        this.user_id=user_id;
        this.company_id=company_id;
        this.fcm_token=fcm_token;
    }

    public float getUser_id() {
        return user_id;
    }

    public float getCompany_id() {
        return company_id;
    }

    public String getFcm_token() {
        return fcm_token;
    }

    public void setUser_id(float user_id) {
        this.user_id = user_id;
    }

    public void setCompany_id(float company_id) {
        this.company_id = company_id;
    }

    public void setFcm_token(String fcm_token) {
        this.fcm_token = fcm_token;
    }
}
