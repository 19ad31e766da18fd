/*
 * Mutable request body for localHistory, which posts it to location_history. It names the user,
 * company and device and carries start and end dates as plain strings, with no check on their
 * format or order.
 */
package pt.ssf.pt.Model.api.request;

public class GetLocationhistory {
    private int user_id;
    private int company_id;
    private String device_id;
    /**
     * The field is named device_imei, but the constructor parameter and the accessors spell it
     * divice_imei, so a converter that serializes fields by name emits device_imei.
     */
    private String device_imei;
    private String start_date;
    private String end_date;

    /**
     * Stores each argument as given, so null strings stay null.
     */
    public GetLocationhistory(int user_id, int company_id, String device_id, String divice_imei, String start_date, String end_date) {
        this.user_id = user_id;
        this.company_id = company_id;
        this.device_id = device_id;
        this.device_imei = divice_imei;
        this.start_date = start_date;
        this.end_date = end_date;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getCompany_id() {
        return company_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDivice_imei() {
        return device_imei;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDivice_imei(String divice_imei) {
        this.device_imei = divice_imei;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }
}
