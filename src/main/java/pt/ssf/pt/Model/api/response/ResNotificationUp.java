/*
 * Unlike the flag-only replies, this keeps a data list of UpdateNotiArray entries, filled by Gson
 * from the data key and null when that key is missing.
 */
package pt.ssf.pt.Model.api.response;

import java.util.List;

import pt.ssf.pt.Model.api.response.arraymodel.UpdateNotiArray;

/**
 * Reply of activity_logs/update_notifications.
 */
public class ResNotificationUp {
    private boolean success;
    private String message;
    private List<UpdateNotiArray> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<UpdateNotiArray> getData() {
        return data;
    }
}
