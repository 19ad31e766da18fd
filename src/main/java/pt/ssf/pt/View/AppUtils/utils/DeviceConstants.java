/*
 * Holds the fixed text of the device's SMS commands as string constants; the ones ending in "=" or
 * in a country code are prefixes, completed by appending a value such as a phone number, a name or
 * a level.
 */
package pt.ssf.pt.View.AppUtils.utils;

public class DeviceConstants {

    public static final String cellID_bs_location = "gps=l/GPS=L";
    public static final String reset_Dev = "RESET";
    public static final String reboot_Dev = "REBOOT";
    public static final String gps_bs_location = "gps=g/GPS=G";
    public static final String recheck_Get = "GET";
    /**
     * The four contact-number prefixes end with the +91 country code, so the number appended must
     * not repeat it.
     */
    public static final String primary_Number = "P=+91";
    public static final String secondary_Number = "S=+91";
    public static final String third_Number = "T=+91";
    public static final String fourth_Number = "F=+91";
    public static final String device_Name = "NAME=";
    public static final String gps_Pedomter = "mode=p";
    public static final String gps_Vibration = "mode=v";
    /**
     * Has the same text as secondary_Number.
     */
    public static final String pNumber = "S=+91";
    public static final String pedometer_settings = "PDSET=";
    public static final String volume_adj = "vol=";
    public static final String sleepY = "SLEEP=Y";
    public static final String sleepN = "SLEEP=N";
    /**
     * The regular and bike vibration prefixes are the same string, so only the value appended
     * tells them apart.
     */
    public static final String vibration_min_max = "V=";
    public static final String vibration_bike_min_max = "V=";
    public static final String speed_min_max = "SPEED=";
    public static final String enable_LED = "LED=Y";
    public static final String disable_LED = "LED=N";
    public static final String enable_CALL = "CALL=Y";
    public static final String disable_CALL = "CALL=N";
    public static final String enable_IM = "IM=Y";
    public static final String disable_IM = "IM=N";
    /**
     * The EASB on and off commands differ only in the number after the comma.
     */
    public static final String enable_EASB = "EASB=1,50";
    public static final String disable_EASB = "EASB=1,99";
    public static final String enable_TILT = "TILT=Y";
    public static final String disable_TILT = "TILT=N";
    public static final String axis_TILT = "AXIS=";
    public static final String track_device = "FIND";
}
