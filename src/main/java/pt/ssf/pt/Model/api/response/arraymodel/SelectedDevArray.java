/*
 * Holds one selected device's settings and identity as plain data: ids and counters as int, and
 * numbers, modes and timestamps as String. The 29-argument constructor fills every field in
 * declaration order, and each field then has its own getter and setter with no checks. Fields
 * carry no access modifier, so code in the same package can bypass the accessors. Several names
 * overlap with DeviceDetailsArray but with different types, so values moved between the two need
 * conversion.
 */
package pt.ssf.pt.Model.api.response.arraymodel;

public class SelectedDevArray {

    /**
     * Package-private fields: direct writes from same-package classes skip the setters, so any
     * logic later added to a setter will not see those writes.
     */
    int id;
    /**
     * Identifiers are int, so values up to 2,147,483,647 are exact, unlike the float ids in
     * DeviceDetailsArray; converting a float id with (int) drops any fraction.
     */
    int user_id;
    int company_id;
    String device_imei;
    String device_mobile_no;
    String device_sim_no;
    String device_name;
    String primary_number;
    String second_number;
    String third_number;
    String fourth_number;
    String sleep_mode;
    String sensor_mode;
    int pedometer_value;
    String vibration_point;
    int device_volume;
    int led_status;
    String battery_level;
    int created_by;
    /**
     * status is a bare int; its meaning and allowed values are not encoded in this class.
     */
    int status;
    String created_at;
    String updated_at;
    /**
     * call_status and easb are int with no range enforced; their setters accept any int, including
     * negatives.
     */
    int call_status;
    int im;
    int easb;
    /**
     * tilt and tilt_value are separate Strings that nothing ties together, so one can be updated
     * without the other.
     */
    String tilt;
    String tilt_value;
    /**
     * device_type and over_speed_value are Strings here, while DeviceDetailsArray stores both as
     * float and CurrentLocation stores device_type as float and over_speed_value as int; copying
     * across needs Float.parseFloat, which throws NumberFormatException on non-numeric text.
     */
    String device_type;
    String over_speed_value;


    /**
     * Argument order mirrors the field list; long runs of same-typed parameters, e.g.
     * primary_number through fourth_number or device_volume and led_status, let a swapped pair
     * compile unnoticed. New fields must be added here and at every call site.
     */
    public SelectedDevArray(int id, int user_id, int company_id, String device_imei, String device_mobile_no, String device_sim_no, String device_name, String primary_number, String second_number, String third_number, String fourth_number, String sleep_mode, String sensor_mode, int pedometer_value, String vibration_point, int device_volume, int led_status, String battery_level, int created_by, int status, String created_at, String updated_at, int call_status, int im, int easb, String tilt, String tilt_value, String device_type, String over_speed_value) {
        // Plain assignments: null Strings pass through unchanged and no defaults replace them.
        this.id = id;
        this.user_id = user_id;
        this.company_id = company_id;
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
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.call_status = call_status;
        this.im = im;
        this.easb = easb;
        this.tilt = tilt;
        this.tilt_value = tilt_value;
        this.device_type = device_type;
        this.over_speed_value = over_speed_value;
    }

    public String getTilt_value() {
        return tilt_value;
    }

    /**
     * Returns the String unparsed; compare numerically only after parsing, since "100" sorts
     * before "60" as text.
     */
    public String getOver_speed_value() {
        return over_speed_value;
    }

    public void setOver_speed_value(String over_speed_value) {
        this.over_speed_value = over_speed_value;
    }

    public void setTilt_value(String tilt_value) {
        this.tilt_value = tilt_value;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getTilt() {
        return tilt;
    }

    public void setTilt(String tilt) {
        this.tilt = tilt;
    }

    public int getIm() {
        return im;
    }

    public void setIm(int im) {
        this.im = im;
    }

    public int getEasb() {
        return easb;
    }

    public void setEasb(int easb) {
        this.easb = easb;
    }

    public int getCall_status() {
        return call_status;
    }

    public void setCall_status(int call_status) {
        this.call_status = call_status;
    }

    /**
     * Returns the int as stored; widening it to float for use with DeviceDetailsArray is exact
     * only up to 16,777,216.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public String getDevice_imei() {
        return device_imei;
    }

    public void setDevice_imei(String device_imei) {
        this.device_imei = device_imei;
    }

    public String getDevice_mobile_no() {
        return device_mobile_no;
    }

    public void setDevice_mobile_no(String device_mobile_no) {
        this.device_mobile_no = device_mobile_no;
    }

    public String getDevice_sim_no() {
        return device_sim_no;
    }

    public void setDevice_sim_no(String device_sim_no) {
        this.device_sim_no = device_sim_no;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getPrimary_number() {
        return primary_number;
    }

    public void setPrimary_number(String primary_number) {
        this.primary_number = primary_number;
    }

    public String getSecond_number() {
        return second_number;
    }

    public void setSecond_number(String second_number) {
        this.second_number = second_number;
    }

    public String getThird_number() {
        return third_number;
    }

    public void setThird_number(String third_number) {
        this.third_number = third_number;
    }

    public String getFourth_number() {
        return fourth_number;
    }

    public void setFourth_number(String fourth_number) {
        this.fourth_number = fourth_number;
    }

    public String getSleep_mode() {
        return sleep_mode;
    }

    public void setSleep_mode(String sleep_mode) {
        this.sleep_mode = sleep_mode;
    }

    public String getSensor_mode() {
        return sensor_mode;
    }

    public void setSensor_mode(String sensor_mode) {
        this.sensor_mode = sensor_mode;
    }

    public int getPedometer_value() {
        return pedometer_value;
    }

    public void setPedometer_value(int pedometer_value) {
        this.pedometer_value = pedometer_value;
    }

    public String getVibration_point() {
        return vibration_point;
    }

    public void setVibration_point(String vibration_point) {
        this.vibration_point = vibration_point;
    }

    public int getDevice_volume() {
        return device_volume;
    }

    public void setDevice_volume(int device_volume) {
        this.device_volume = device_volume;
    }

    public int getLed_status() {
        return led_status;
    }

    public void setLed_status(int led_status) {
        this.led_status = led_status;
    }

    public String getBattery_level() {
        return battery_level;
    }

    public void setBattery_level(String battery_level) {
        this.battery_level = battery_level;
    }

    public int getCreated_by() {
        return created_by;
    }

    public void setCreated_by(int created_by) {
        this.created_by = created_by;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    /**
     * updated_at is not refreshed automatically when other setters run; callers must set it
     * themselves.
     */
    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

}
