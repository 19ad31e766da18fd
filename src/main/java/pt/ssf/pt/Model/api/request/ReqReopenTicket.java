/*
 * Request body for reopenTic, which posts it to support_tickets/update_ticket with the ticket id,
 * a numeric status and a reason text.
 */
package pt.ssf.pt.Model.api.request;

public class ReqReopenTicket {
    int user_id;
    int company_id;
    int support_ticket_id;
    /**
     * The status is a bare int; this class gives its values no meaning and accepts any number.
     */
    int status;
    String support_reasons;

    /**
     * The fields are package-private, so code in this package can change them directly as well as
     * through the setters.
     */
    public ReqReopenTicket(int user_id, int company_id, int support_ticket_id, int status, String support_reasons) {
        this.user_id = user_id;
        this.company_id = company_id;
        this.support_ticket_id = support_ticket_id;
        this.status = status;
        this.support_reasons = support_reasons;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public int getSupport_ticket_id() {
        return support_ticket_id;
    }

    public void setSupport_ticket_id(int support_ticket_id) {
        this.support_ticket_id = support_ticket_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSupport_reasons() {
        return support_reasons;
    }

    public void setSupport_reasons(String support_reasons) {
        this.support_reasons = support_reasons;
    }
}
