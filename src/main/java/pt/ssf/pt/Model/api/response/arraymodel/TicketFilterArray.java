/*
 * Holds one activity_logs_count value; with no annotation, Gson binds the field by its exact name.
 */
package pt.ssf.pt.Model.api.response.arraymodel;

public class TicketFilterArray {

    int activity_logs_count;

    public TicketFilterArray(int activity_logs_count) {
        this.activity_logs_count = activity_logs_count;
    }

    public int getActivity_logs_count() {
        return activity_logs_count;
    }

    public void setActivity_logs_count(int activity_logs_count) {
        this.activity_logs_count = activity_logs_count;
    }
}
