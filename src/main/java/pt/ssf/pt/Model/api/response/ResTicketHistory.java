package pt.ssf.pt.Model.api.response;

/**
 * Reply type of getTicketHistory. Nothing reads it, and it declares no fields.
 */
public class ResTicketHistory {
}
