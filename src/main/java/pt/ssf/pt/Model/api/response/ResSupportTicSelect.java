package pt.ssf.pt.Model.api.response;

/**
 * Reply type of setTicket. Nothing reads it, and it declares no fields.
 */
public class ResSupportTicSelect {
}
