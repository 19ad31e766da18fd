/*
 * Carries one location-history entry as a mutable bean: nine private fields, each with a matching
 * getter and setter, and no validation, conversion or derived values. Every position and speed
 * value is held as a String, so callers must parse lat, lan, lbs_lat, lbs_lan and speed before
 * doing arithmetic, and a failed parse shows up in the caller. With only the implicit no-argument
 * constructor, fields start as null, and ideal as 0, until set.
 */
package pt.ssf.pt.Model.api.response;

public class ResDevLocationHistory {

    private String idle_time;
    private String imei;
    private String lan;
    private String lat;
    private String speed;
    private String lbs_lat;
    private String lbs_lan;
    /**
     * ideal is the only numeric field, so a value that was never set reads back as 0 and cannot be
     * told apart from a real 0.
     */
    private int ideal;
    private String dt;

    public String getIdle_time() {
        return idle_time;
    }

    public void setIdle_time(String idle_time) {
        this.idle_time = idle_time;
    }

    public String getImei() {
        return imei;
    }

    public String getLat() {
        return lat;
    }

    public String getLan() {
        return lan;
    }

    public String getSpeed() {
        return speed;
    }

    public String getLbs_lat() {
        return lbs_lat;
    }

    public String getLbs_lan() {
        return lbs_lan;
    }

    public int getIdeal() {
        return ideal;
    }

    public String getDt() {
        return dt;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setLbs_lat(String lbs_lat) {
        this.lbs_lat = lbs_lat;
    }

    public void setLbs_lan(String lbs_lan) {
        this.lbs_lan = lbs_lan;
    }

    public void setIdeal(int ideal) {
        this.ideal = ideal;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }
}
