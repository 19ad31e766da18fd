package pt.ssf.pt.Model.api.request;

/**
 * Body type of getTicketHistory. Nothing sends it, and it declares no fields.
 */
public class ReqTicketHistory {
}
