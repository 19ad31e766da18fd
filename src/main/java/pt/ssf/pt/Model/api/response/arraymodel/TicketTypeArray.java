package pt.ssf.pt.Model.api.response.arraymodel;

/**
 * A support ticket type. Its id is what a new ticket sends as support_type.
 */
public class TicketTypeArray {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
