/*
 * Holds the full record of one registered device: identifiers, four contact numbers, mode and
 * sensor settings, plan and SIM dates, the latest position and speed, icon and colour code, and
 * creation and update times. The only constructor takes all 42 values positionally, in the same
 * order as the field declarations, so there is no no-argument constructor and every caller must
 * supply every value. After construction each field is reachable through a plain getter and
 * setter, with no checks or conversion. Numeric values are float and text or time values are
 * String throughout.
 */
package pt.ssf.pt.Model.api.response.arraymodel;

public class DeviceDetailsArray {
    /**
     * Identifiers such as id, user_id, company_id and created_by are floats, which hold whole
     * numbers exactly only up to 16,777,216 (2^24); 16,777,217 would read back as 16,777,216, and
     * comparing against an int first widens the int to float.
     */
    private float id;
    private float user_id;
    private float company_id;
    private float distributor;
    private String device_imei;
    private String device_mobile_no;
    private String device_sim_no;
    private String device_name;
    /**
     * Four fixed slots rather than a collection; nothing here checks that the slots are filled in
     * order or are non-null.
     */
    private String primary_number;
    private String second_number;
    private String third_number;
    private String fourth_number;
    private String sleep_mode;
    private String sensor_mode;
    private float pedometer_value;
    private String vibration_point;
    /**
     * device_volume, led_status and pedometer_value are float while sleep_mode, sensor_mode and
     * vibration_point are String, so settings reach callers in two forms, each needing its own
     * conversion.
     */
    private float device_volume;
    private float led_status;
    private String battery_level;
    private float created_by;
    /**
     * status is a single float; this class attaches no meaning to its values and performs no range
     * check.
     */
    private float status;
    /**
     * The null initialisers on purchase_date, plan_expiry and sim_expiry have no lasting effect,
     * because field initialisers run before the constructor body, which always assigns these
     * fields from its arguments.
     */
    private String purchase_date = null;
    private float device_type;
    private float package_type;
    private String plan_expiry = null;
    private String sim_expiry = null;
    /**
     * Dates and timestamps are kept as raw Strings, so ordering or expiry checks need parsing by
     * the caller; comparing them as Strings matches time order only if every value shares one
     * fixed-width format.
     */
    private String last_reset_date;
    /**
     * over_speed_status and over_speed_value are float while current_speed is a String, so
     * comparing current_speed with over_speed_value needs a parse first, e.g.
     * Float.parseFloat("72") > 60f.
     */
    private float over_speed_status;
    private float over_speed_value;
    /**
     * Coordinates come as four String fields in two pairs, the gps pair and the lps pair; nothing
     * keeps a pair consistent, so setting one member leaves its partner unchanged.
     */
    private String current_gps_lat;
    private String current_gps_lan;
    private String current_lps_lat;
    private String current_lps_lan;
    private String current_speed;
    private float lock_status;
    private float ignition_status;
    private String vehicle_direction;
    private String current_packet_date;
    private String icon;
    private String color_code;
    private String created_at;
    private String updated_at;

    /**
     * Parameters follow field declaration order. Many neighbours share a type, such as lock_status
     * and ignition_status or current_gps_lat and current_gps_lan, so swapping two adjacent
     * arguments compiles and silently stores each value in the other field; adding a field means
     * updating every call site.
     */
    public DeviceDetailsArray(float id, float user_id, float company_id, float distributor, String device_imei, String device_mobile_no, String device_sim_no, String device_name, String primary_number, String second_number, String third_number, String fourth_number, String sleep_mode, String sensor_mode, float pedometer_value, String vibration_point, float device_volume, float led_status, String battery_level, float created_by, float status, String purchase_date, float device_type, float package_type, String plan_expiry, String sim_expiry, String last_reset_date, float over_speed_status, float over_speed_value, String current_gps_lat, String current_gps_lan, String current_lps_lat, String current_lps_lan, String current_speed, float lock_status, float ignition_status, String vehicle_direction, String current_packet_date, String icon, String color_code, String created_at, String updated_at) {
        // Straight copies with no null checks or trimming, so a null String argument stays null
        // and the matching getter later returns it unchanged.
        this.id = id;
        this.user_id = user_id;
        this.company_id = company_id;
        this.distributor = distributor;
        this.device_imei = device_imei;
        this.device_mobile_no = device_mobile_no;
        this.device_sim_no = device_sim_no;
        this.device_name = device_name;
        this.primary_number = primary_number;
        this.second_number = second_number;
        this.third_number = third_number;
        this.fourth_number = fourth_number;
        this.sleep_mode = sleep_mode;
        this.sensor_mode = sensor_mode;
        this.pedometer_value = pedometer_value;
        this.vibration_point = vibration_point;
        this.device_volume = device_volume;
        this.led_status = led_status;
        this.battery_level = battery_level;
        this.created_by = created_by;
        this.status = status;
        this.purchase_date = purchase_date;
        this.device_type = device_type;
        this.package_type = package_type;
        this.plan_expiry = plan_expiry;
        this.sim_expiry = sim_expiry;
        this.last_reset_date = last_reset_date;
        this.over_speed_status = over_speed_status;
        this.over_speed_value = over_speed_value;
        this.current_gps_lat = current_gps_lat;
        this.current_gps_lan = current_gps_lan;
        this.current_lps_lat = current_lps_lat;
        this.current_lps_lan = current_lps_lan;
        this.current_speed = current_speed;
        this.lock_status = lock_status;
        this.ignition_status = ignition_status;
        this.vehicle_direction = vehicle_direction;
        this.current_packet_date = current_packet_date;
        this.icon = icon;
        this.color_code = color_code;
        this.created_at = created_at;
        this.updated_at = updated_at;
    }

    /**
     * Returns the float as stored; callers wanting an int id must cast, which truncates toward
     * zero, e.g. (int) 12.0f is 12.
     */
    public float getId() {
        return id;
    }

    public float getUser_id() {
        return user_id;
    }

    public float getCompany_id() {
        return company_id;
    }

    public float getDistributor() {
        return distributor;
    }

    public String getDevice_imei() {
        return device_imei;
    }

    public String getDevice_mobile_no() {
        return device_mobile_no;
    }

    public String getDevice_sim_no() {
        return device_sim_no;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getPrimary_number() {
        return primary_number;
    }

    public String getSecond_number() {
        return second_number;
    }

    public String getThird_number() {
        return third_number;
    }

    public String getFourth_number() {
        return fourth_number;
    }

    public String getSleep_mode() {
        return sleep_mode;
    }

    public String getSensor_mode() {
        return sensor_mode;
    }

    public float getPedometer_value() {
        return pedometer_value;
    }

    public String getVibration_point() {
        return vibration_point;
    }

    public float getDevice_volume() {
        return device_volume;
    }

    public float getLed_status() {
        return led_status;
    }

    public String getBattery_level() {
        return battery_level;
    }

    public float getCreated_by() {
        return created_by;
    }

    public float getStatus() {
        return status;
    }

    public String getPurchase_date() {
        return purchase_date;
    }

    public float getDevice_type() {
        return device_type;
    }

    public float getPackage_type() {
        return package_type;
    }

    public String getPlan_expiry() {
        return plan_expiry;
    }

    public String getSim_expiry() {
        return sim_expiry;
    }

    public String getLast_reset_date() {
        return last_reset_date;
    }

    public float getOver_speed_status() {
        return over_speed_status;
    }

    public float getOver_speed_value() {
        return over_speed_value;
    }

    /**
     * Returns the raw string; a value that cannot be parsed only fails once a caller parses it,
     * where Double.parseDouble throws NumberFormatException.
     */
    public String getCurrent_gps_lat() {
        return current_gps_lat;
    }

    public String getCurrent_gps_lan() {
        return current_gps_lan;
    }

    public String getCurrent_lps_lat() {
        return current_lps_lat;
    }

    public String getCurrent_lps_lan() {
        return current_lps_lan;
    }

    public String getCurrent_speed() {
        return current_speed;
    }

    /**
     * Returns lock_status as float, matching its field type here, unlike CurrentLocation, which
     * stores and returns lock_status as int.
     */
    public float getLock_status() {
        return lock_status;
    }

    public float getIgnition_status() {
        return ignition_status;
    }

    public String getVehicle_direction() {
        return vehicle_direction;
    }

    public String getCurrent_packet_date() {
        return current_packet_date;
    }

    public String getIcon() {
        return icon;
    }

    public String getColor_code() {
        return color_code;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    /**
     * Setters overwrite in place and return nothing, so every holder of a reference to the same
     * instance sees the change.
     */
    public void setId(float id) {
        this.id = id;
    }

    public void setUser_id(float user_id) {
        this.user_id = user_id;
    }

    public void setCompany_id(float company_id) {
        this.company_id = company_id;
    }

    public void setDistributor(float distributor) {
        this.distributor = distributor;
    }

    public void setDevice_imei(String device_imei) {
        this.device_imei = device_imei;
    }

    public void setDevice_mobile_no(String device_mobile_no) {
        this.device_mobile_no = device_mobile_no;
    }

    public void setDevice_sim_no(String device_sim_no) {
        this.device_sim_no = device_sim_no;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setPrimary_number(String primary_number) {
        this.primary_number = primary_number;
    }

    public void setSecond_number(String second_number) {
        this.second_number = second_number;
    }

    public void setThird_number(String third_number) {
        this.third_number = third_number;
    }

    public void setFourth_number(String fourth_number) {
        this.fourth_number = fourth_number;
    }

    public void setSleep_mode(String sleep_mode) {
        this.sleep_mode = sleep_mode;
    }

    public void setSensor_mode(String sensor_mode) {
        this.sensor_mode = sensor_mode;
    }

    public void setPedometer_value(float pedometer_value) {
        this.pedometer_value = pedometer_value;
    }

    public void setVibration_point(String vibration_point) {
        this.vibration_point = vibration_point;
    }

    public void setDevice_volume(float device_volume) {
        this.device_volume = device_volume;
    }

    public void setLed_status(float led_status) {
        this.led_status = led_status;
    }

    public void setBattery_level(String battery_level) {
        this.battery_level = battery_level;
    }

    public void setCreated_by(float created_by) {
        this.created_by = created_by;
    }

    public void setStatus(float status) {
        this.status = status;
    }

    public void setPurchase_date(String purchase_date) {
        this.purchase_date = purchase_date;
    }

    public void setDevice_type(float device_type) {
        this.device_type = device_type;
    }

    public void setPackage_type(float package_type) {
        this.package_type = package_type;
    }

    public void setPlan_expiry(String plan_expiry) {
        this.plan_expiry = plan_expiry;
    }

    public void setSim_expiry(String sim_expiry) {
        this.sim_expiry = sim_expiry;
    }

    public void setLast_reset_date(String last_reset_date) {
        this.last_reset_date = last_reset_date;
    }

    public void setOver_speed_status(float over_speed_status) {
        this.over_speed_status = over_speed_status;
    }

    public void setOver_speed_value(float over_speed_value) {
        this.over_speed_value = over_speed_value;
    }

    /**
     * Changing latitude alone does not update current_gps_lan or current_packet_date; callers that
     * move a device must set each related field themselves.
     */
    public void setCurrent_gps_lat(String current_gps_lat) {
        this.current_gps_lat = current_gps_lat;
    }

    public void setCurrent_gps_lan(String current_gps_lan) {
        this.current_gps_lan = current_gps_lan;
    }

    public void setCurrent_lps_lat(String current_lps_lat) {
        this.current_lps_lat = current_lps_lat;
    }

    public void setCurrent_lps_lan(String current_lps_lan) {
        this.current_lps_lan = current_lps_lan;
    }

    public void setCurrent_speed(String current_speed) {
        this.current_speed = current_speed;
    }

    public void setLock_status(float lock_status) {
        this.lock_status = lock_status;
    }

    public void setIgnition_status(float ignition_status) {
        this.ignition_status = ignition_status;
    }

    public void setVehicle_direction(String vehicle_direction) {
        this.vehicle_direction = vehicle_direction;
    }

    public void setCurrent_packet_date(String current_packet_date) {
        this.current_packet_date = current_packet_date;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
