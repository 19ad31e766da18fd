/*
 * Describes one device's latest reported state as a mutable bean whose fields are set one at a
 * time through setters and read back through getters, with nothing computed or checked. Most
 * readings, including coordinates, speed, battery level and packet date, stay as Strings, while
 * status flags and a few identifiers are numeric. The class declares no constructor, so a new
 * instance has null Strings and zero numbers until each setter runs. Three getters return float
 * for fields stored as int, so reads and writes of those values use different types.
 */
package pt.ssf.pt.Model.api.response.arraymodel;

public class CurrentLocation {
    /**
     * These three fields have no access modifier, so any class in the same package can read or
     * assign them directly without going through getOdometer, setOdometer or the other accessors.
     */
    String ac;
    String address;
    String odometer;
    /**
     * package_type, id and device_type are float, so not every whole number above 16,777,216
     * (2^24) can be held: 16,777,217 is stored as 16,777,216.
     */
    private float package_type;
    private int engine_status;
    private String gsm_signal_strength;
    private float id;
    private String device_imei;
    private String device_name;
    private float device_type;
    private String device_mobile_no;
    private String battery_level;
    private String current_gps_lat;
    private String current_gps_lan;
    private String current_lps_lat;
    private String current_lps_lan;
    private int over_speed_status;
    private int over_speed_value;
    private String current_speed;
    private String vehicle_direction;
    private String device_icon;
    private String color_code;
    private int lock_status;
    private int ignition_status;
    private String ideal_time;
    /**
     * The explicit null matches the default for an object field, so ideal_status behaves the same
     * as the other unset Strings.
     */
    private String ideal_status = null;
    private String vehicle_status;
    private String current_packet_date;
    private String battery_icon_color;

    public float getPackage_type() {
        return package_type;
    }

    public void setPackage_type(float package_type) {
        this.package_type = package_type;
    }

    public String getBattery_icon_color() {
        return battery_icon_color;
    }

    public void setBattery_icon_color(String battery_icon_color) {
        this.battery_icon_color = battery_icon_color;
    }

    public String getOdometer() {
        return odometer;
    }

    public void setOdometer(String odometer) {
        this.odometer = odometer;
    }

    public String getAc() {
        return ac;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getEngine_status() {
        return engine_status;
    }

    public void setEngine_status(int engine_status) {
        this.engine_status = engine_status;
    }

    public String getGsm_signal_strength() {
        return gsm_signal_strength;
    }

    public void setGsm_signal_strength(String gsm_signal_strength) {
        this.gsm_signal_strength = gsm_signal_strength;
    }


    public float getId() {
        return id;
    }

    public String getDevice_imei() {
        return device_imei;
    }

    public String getDevice_name() {
        return device_name;
    }

    public float getDevice_type() {
        return device_type;
    }

    public String getDevice_mobile_no() {
        return device_mobile_no;
    }

    public String getBattery_level() {
        return battery_level;
    }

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

    /**
     * Widens the int field to float on return, so a stored 80 comes back as 80.0f, while
     * setOver_speed_status still accepts only int.
     */
    public float getOver_speed_status() {
        return over_speed_status;
    }

    /**
     * over_speed_value is stored as int, so a fractional value cannot be kept; the float return
     * only widens the stored whole number, e.g. 60 becomes 60.0f.
     */
    public float getOver_speed_value() {
        return over_speed_value;
    }

    public String getCurrent_speed() {
        return current_speed;
    }

    public String getVehicle_direction() {
        return vehicle_direction;
    }

    public String getDevice_icon() {
        return device_icon;
    }

    public String getColor_code() {
        return color_code;
    }

    public int getLock_status() {
        return lock_status;
    }

    /**
     * Same int-to-float widening as getOver_speed_status; getLock_status and getEngine_status, by
     * contrast, return int.
     */
    public float getIgnition_status() {
        return ignition_status;
    }

    public String getIdeal_time() {
        return ideal_time;
    }

    public String getVehicle_status() {
        return vehicle_status;
    }

    public String getIdeal_status() {
        return ideal_status;
    }

    public String getCurrent_packet_date() {
        return current_packet_date;
    }

    public void setId(float id) {
        this.id = id;
    }

    public void setDevice_imei(String device_imei) {
        this.device_imei = device_imei;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setDevice_type(float device_type) {
        this.device_type = device_type;
    }

    public void setDevice_mobile_no(String device_mobile_no) {
        this.device_mobile_no = device_mobile_no;
    }

    public void setBattery_level(String battery_level) {
        this.battery_level = battery_level;
    }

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

    public void setOver_speed_status(int over_speed_status) {
        this.over_speed_status = over_speed_status;
    }

    /**
     * Takes int, the counterpart of the float getter, so passing a value read from
     * getOver_speed_value back here needs an explicit cast.
     */
    public void setOver_speed_value(int over_speed_value) {
        this.over_speed_value = over_speed_value;
    }

    public void setCurrent_speed(String current_speed) {
        this.current_speed = current_speed;
    }

    public void setVehicle_direction(String vehicle_direction) {
        this.vehicle_direction = vehicle_direction;
    }

    public void setDevice_icon(String device_icon) {
        this.device_icon = device_icon;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public void setLock_status(int lock_status) {
        this.lock_status = lock_status;
    }

    public void setIgnition_status(int ignition_status) {
        this.ignition_status = ignition_status;
    }

    public void setIdeal_time(String ideal_time) {
        this.ideal_time = ideal_time;
    }

    public void setVehicle_status(String vehicle_status) {
        this.vehicle_status = vehicle_status;
    }

    public void setIdeal_status(String ideal_status) {
        this.ideal_status = ideal_status;
    }

    public void setCurrent_packet_date(String current_packet_date) {
        this.current_packet_date = current_packet_date;
    }

}
