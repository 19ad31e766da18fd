package pt.ssf.pt.Model.api.request;

/**
 * Body type of users/update_notification. Nothing sends it, and it declares no fields.
 */
public class ReqNotiUpdate {
}
