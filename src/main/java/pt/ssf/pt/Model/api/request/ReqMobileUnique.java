/*
 * Wraps one phone number as text, sent under the key phone.
 */
package pt.ssf.pt.Model.api.request;

/**
 * Body for mobile_unique.
 */
public class ReqMobileUnique {
    private String phone;

    public ReqMobileUnique(String phone) {
        this.phone = phone;
    }
}
