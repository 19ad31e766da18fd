package pt.ssf.pt.Model.api.response;

import java.util.List;

import pt.ssf.pt.Model.api.response.arraymodel.TicketFilterArray;

/**
 * Reply of activity_logs/filter_based. data holds one entry with the unread count.
 */
public class ResTicketFilter {
    private boolean success;
    private String message;
    private List<TicketFilterArray> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<TicketFilterArray> getData() {
        return data;
    }
}
