/*
 * Holds the flag, the message and one SupportTicketArray per ticket; when GetTickets sent
 * device_id 0, the list covers every device of the user.
 */
package pt.ssf.pt.Model.api.response;

import java.util.List;

import pt.ssf.pt.Model.api.response.arraymodel.SupportTicketArray;

/**
 * Reply of get_all_support_tickets.
 */
public class ResSupportTickets {
    private boolean success;
    private String message;
    private List<SupportTicketArray> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<SupportTicketArray> getData() {
        return data;
    }
}
