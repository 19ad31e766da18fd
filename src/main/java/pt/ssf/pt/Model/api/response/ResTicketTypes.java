package pt.ssf.pt.Model.api.response;

import java.util.List;

import pt.ssf.pt.Model.api.response.arraymodel.TicketTypeArray;

/**
 * Reply of support_tickets/support_tickets_types: the ticket types a user can choose from.
 */
public class ResTicketTypes {
    private boolean success;
    private String message;
    private List<TicketTypeArray> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<TicketTypeArray> getData() {
        return data;
    }
}
