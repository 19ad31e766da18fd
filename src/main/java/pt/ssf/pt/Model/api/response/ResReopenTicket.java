package pt.ssf.pt.Model.api.response;

/**
 * Reply of support_tickets/update_ticket. Only the success flag and the message are read; any data
 * in the reply is ignored.
 */
public class ResReopenTicket {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
