/*
 * Holds app-wide values as public static fields that any class can read and overwrite: lists of
 * ticket and device records, user, company and device ids, device name and id arrays, and fixed
 * text fragments. Nothing here guards access, so each reader sees whatever value was stored last,
 * and the values last as long as the loaded class does.
 */
package pt.ssf.pt.View.AppUtils.utils;

import java.util.ArrayList;
import java.util.List;

import pt.ssf.pt.Model.api.response.arraymodel.GetDeviceListArray;
import pt.ssf.pt.Model.api.response.arraymodel.SupportTicketArray;

public class AppLib {

    /**
     * Stays null until some caller assigns a list, so readers must check for null before use.
     */
    public static List<SupportTicketArray> tickets;
    public static List<GetDeviceListArray> dropDownIDS;
    /**
     * Starts as an empty list, so items can be added without a null check.
     */
    public static List<String> dev_loc = new ArrayList<>();
    /**
     * These ids default to 0 until they are assigned.
     */
    public static int user_id, company_id, device_id;
    public static String[] device_list, device_list_id;

    public static int[] devset_dropdown;

    /**
     * Most of these fragments end in "=" with no value after it, while a few, such as the volume
     * one, carry a fixed value already.
     */
    public static String dev_num = "NAME=";
    public static String primary_num = "P=+91";
    public static String secondary_num = "S=+91";
    public static String third_num = "Third configured=+91";
    public static String fourth_num = "Fourth configured=+91";
    public static String dev_nam = "NAME=";

    public static String latlng,batter_level;

    public static String sen_mode_p = "MODE=P";
    public static String sen_mode_v = "MODE=V";

    public static String pedometer = "PDSET=";
    public static String volume = "VOL=0";
    public static String vibrate = "VIB=";
    public static String vibrate_bike = "V=";
    public static String speed = "Speed=";
    public static String led_on = "LED=Y";
    public static String led_off = "LED=N";

    /**
     * Fixed status phrases, kept apart from the "KEY=value" fragments above.
     */
    public static String call_on = "Call enabled";
    public static String call_off = "Call disabled";

    public static String im_on = "IM enabled";
    public static String im_off = "IM disabled";
    public static String easb_on = "EASB=1,50";
    public static String easb_off = "EASB=1,99";

    public static String tilt_on = "Tilt enabled";
    public static String tilt_off = "Tilt disabled";
    public static String tilt_value = "AXIS=";

    public static String sleep_on = "SLEEP=Y";
    public static String sleep_off = "SLEEP=N";

    public static String unlocked = "Vehicle unlocked";
    public static String locked = "Vehicle locked";

    public static String alreadylocked = "Already vehicle locked";
    public static String alreadyunlocked = "Already vehicle unlocked";
    public static String IngON = "Vehicle switched ON";
    public static String IngOff = "Vehicle switched OFF";
    public static String alreadyIngON = "Already vehicle switched ON";
    public static String alreadyIngOFF = "Already vehicle switched OFF";
    public static String IgnDectoted = "Ignition detected";
    public static String verbertionDetcted = "Vibration Detected";
    public static String HarshAcc = "Harsh Acceleration";
    public static String HarshBreaking = "Hash breakking";
    public static String IngONUnable = "Ignition is ON unable to lock";

    public static String EASB = "EASB";



   /**
    * smsreceive copies the value of DevSettingSmsReceiver.smsrec once, when this class is
    * initialised, so later changes to that field do not show up here. login_num starts as null.
    */
   public static String login_num, device_number = "+91", smsreceive = DevSettingSmsReceiver.smsrec;
    public static String selected_lang = "selected_lang";

    /**
     * These start as empty strings, not null, so calls such as equals on them cannot throw before
     * they are set.
     */
    public static String status_check = "";
    public static String password = "";
    public static String username = "";
    public static String logoutvalue = "";


}
