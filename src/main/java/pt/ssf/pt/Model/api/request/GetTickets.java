package pt.ssf.pt.Model.api.request;

/**
 * Body for get_all_support_tickets. A device_id of 0 asks for the tickets of all the user's
 * devices.
 */
public class GetTickets {
    private int user_id;
    private int company_id;
    private int device_id;

    public GetTickets(int user_id, int company_id, int device_id) {
        this.user_id = user_id;
        this.company_id = company_id;
        this.device_id = device_id;
    }
}
