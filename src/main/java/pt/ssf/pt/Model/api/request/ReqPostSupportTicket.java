package pt.ssf.pt.Model.api.request;

/**
 * Body for support_tickets, which raises a ticket for a device. support_type is the id of a
 * ticket type from support_tickets/support_tickets_types.
 */
public class ReqPostSupportTicket {
    private int user_id;
    private int company_id;
    private int device_id;
    private int support_type;
    private String support_descriptions;

    public ReqPostSupportTicket(int user_id, int company_id, int device_id, int support_type, String support_descriptions) {
        this.user_id = user_id;
        this.company_id = company_id;
        this.device_id = device_id;
        this.support_type = support_type;
        this.support_descriptions = support_descriptions;
    }
}
