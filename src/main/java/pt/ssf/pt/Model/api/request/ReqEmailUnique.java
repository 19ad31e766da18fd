/*
 * Wraps one email as text, sent under the key email.
 */
package pt.ssf.pt.Model.api.request;

/**
 * Body for email_unique.
 */
public class ReqEmailUnique {
    private String email;

    public ReqEmailUnique(String email) {
        this.email = email;
    }
}
