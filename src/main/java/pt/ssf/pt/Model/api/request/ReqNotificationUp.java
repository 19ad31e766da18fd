package pt.ssf.pt.Model.api.request;

/**
 * Body for activity_logs/update_notifications, which marks the notifications read.
 */
public class ReqNotificationUp {
    private int user_id;
    private int company_id;
    private int status;

    public ReqNotificationUp(int user_id, int company_id, int status) {
        this.user_id = user_id;
        this.company_id = company_id;
        this.status = status;
    }
}
