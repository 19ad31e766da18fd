package pt.ssf.pt.Model.api.response;

/**
 * Reply type of users/update_notification. Nothing reads it, and it declares no fields.
 */
public class ResNotiUpdate {
}
