/*
 * Handles incoming SMS broadcasts and acts only on messages sent from the currently selected
 * device number, MainActivity.select_dev_num. Each message body is tested, in a fixed order,
 * against reply texts held in AppLib, most of them joined with the value last entered in
 * FragmentDeviceSettings. A matching settings reply hides the progress indicator, builds a
 * ReqUpdateDevice from the user and company ids in PrefManager, hands it to a presenter, and marks
 * the matching setting's image. Lock, unlock and ignition replies update FragmentHome, and a body
 * that matches nothing is read as a location report that fills AppLib.dev_loc, the battery text
 * and the GPS/LPS toggles. All of this runs through static fields of the fragments, AppLib and
 * MainActivity, so those must be set up before a matching SMS arrives.
 */
package pt.ssf.pt.View.AppUtils.utils;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsMessage;
import android.util.Log;
import android.util.Patterns;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import pt.ssf.pt.MainActivity;
import pt.ssf.pt.Model.api.request.ReqUpdateDevice;
import pt.ssf.pt.View.AppUtils.fragment.FragmentDeviceSettings;
import pt.ssf.pt.View.AppUtils.fragment.FragmentHome;

public class SMSReceiver extends BroadcastReceiver {
    private static final String TAG = SMSReceiver.class.getSimpleName();

    /**
     * Standard extras key under which an SMS-received broadcast carries its raw PDUs as an Object
     * array of byte arrays.
     */
    public static final String pdu_type = "pdus";
    /**
     * Overwritten from PrefManager for each matching message, so a value from an earlier message
     * is never reused.
     */
    int userId, companyId;
    /**
     * Shared status read outside this receiver: "1" after most replies that were acted on, "0"
     * after alert texts, the EASB text and messages from other senders. Some branches leave it
     * unchanged, for example the already-locked replies when the home device type is not 1.
     */
    public static String home_sms_status;

    /**
     * getTime holds Date.toString() of the moment the last location report was handled; msg is
     * shadowed by the local and parameter of the same name below.
     */
    public static String msg, getTime;
    /**
     * Number of URLs found in the last location report; a count of exactly 1 selects the LPS
     * toggle, and any other count, including 0, selects GPS.
     */
    public static int url_count;

    /**
     * Shows the text that follows the battery marker in the home screen's battery field. Any
     * failure is caught and printed, and the field is then left as it was.
     */
    public static void splitBatLevel(String msg) {
        // split takes a regex, but the marker has no metacharacters, so it matches literally. For
        // "pos BAT=085%" the parts are "pos " and "85%", and "85%" is shown.
        String bat_level[] = msg.split("BAT=0");
        try {
            // Throws ArrayIndexOutOfBounds when the marker is absent, and also when it ends the
            // text, because split drops trailing empty strings; the catch below absorbs both
            // cases.
            String battery_level = bat_level[1];
            FragmentHome.txt_bat_per.setText(battery_level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Extracts URLs from a String, prefixing "http://" where no scheme is given
    public static List<String> extractUrls(String input) {
        // Returns the URL-like tokens in input order; an empty list means no token matched.
        List<String> result = new ArrayList<String>();

        // Splitting on runs of whitespace keeps each token whole. A leading space gives an empty
        // first token, which the pattern does not match.
        String[] words = input.split("\\s+");

        // Android's built-in web URL pattern, which also accepts bare host names without a scheme.
        Pattern pattern = Patterns.WEB_URL;

        for (String word : words) {
            // find() succeeds on a partial match, so a token with surrounding punctuation is kept
            // whole, punctuation included.
            if (pattern.matcher(word).find()) {
                if (!word.toLowerCase().contains("http://") && !word.toLowerCase().contains("https://")) {
                    word = "http://" + word;
                }

                result.add(word);
            }
        }
        System.out.println(result);
        System.out.println(result.toString());
        // Publishes the list through AppLib.dev_loc; onReceive reads its size right after this
        // call, so the call must come before that read.
        AppLib.dev_loc = result;
        return result;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onReceive(Context context, Intent intent) {
        // Runs on the main thread for every SMS broadcast the receiver is registered for, before
        // any sender filtering.
        Log.e("SMS", "Recived");
        // Get the SMS message.
        Bundle bundle = intent.getExtras();
        SmsMessage[] msgs = null;
        try {
            // Retrieve the SMS message received.
            final Object[] pdus = (Object[]) bundle.get(pdu_type);
            msgs = new SmsMessage[pdus.length];
            for (int n = 0; n < msgs.length; n++) {
                byte[] byteData = (byte[]) pdus[n];
                // Uses the single-argument PDU parser, which decodes each segment independently.
                msgs[n] = SmsMessage.createFromPdu(byteData);
            }
        } catch (Exception e) {
        }
        // Each segment is handled as its own message, so parts of a multipart SMS are matched
        // separately and never joined.
        for (int i = 0; i < msgs.length; i++) {
            String _msgBody = msgs[i].getDisplayMessageBody();
            // Empty or null bodies are skipped without touching home_sms_status.
            if (_msgBody != null && _msgBody.length() > 0) {
                String _msgSender = msgs[i].getOriginatingAddress();
                // compare matches numbers loosely, so formatting differences between the stored
                // device number and the sender address still count as the same number.
                if (PhoneNumberUtils.compare(MainActivity.select_dev_num, _msgSender)) {
                    Log.e("SMS", _msgBody);
                    String msg = _msgBody;
                    // parseInt throws NumberFormatException if the stored ids are not numeric,
                    // which ends handling of the whole broadcast.
                    userId = Integer.parseInt(PrefManager.getUserId(context));
                    companyId = Integer.parseInt(PrefManager.getCompanyId(context));
                    // Of the settings checks, only this one uses contains, so surrounding text
                    // still matches. The later settings checks need the body to equal the prefix
                    // plus the stored value exactly, for example prefix + "5" only matches a body
                    // that is exactly that.
                    if (msg.contains(AppLib.primary_num + FragmentDeviceSettings.pri_num)) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentDeviceSettings.hideProgressdev();
                        // Each settings branch follows the same steps: record the request in the
                        // shared static updateDevice, send it through the settings presenter with
                        // the field name and new value, then mark that setting's image as
                        // confirmed.
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "primary_number", FragmentDeviceSettings.pri_num);
                        FragmentDeviceSettings.deviceSettingPresenterDev.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_pri_num);
                    } else if (msg.equals(AppLib.secondary_num + FragmentDeviceSettings.sec_num)) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentDeviceSettings.hideProgressdev();
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "second_number", FragmentDeviceSettings.sec_num);
                        FragmentDeviceSettings.deviceSettingPresenterDev.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_sec_num);
                    } else if (msg.equals(AppLib.third_num + FragmentDeviceSettings.thr_num)) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentDeviceSettings.hideProgressdev();
                        Log.d("thrid_num_two", "result" + msg.equals(AppLib.third_num + FragmentDeviceSettings.thr_num));
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "third_number", FragmentDeviceSettings.thr_num);
                        FragmentDeviceSettings.deviceSettingPresenterDev.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_thr_num);
                    } else if (msg.equals(AppLib.fourth_num + FragmentDeviceSettings.fou_num)) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentDeviceSettings.hideProgressdev();
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "fourth_number", FragmentDeviceSettings.fou_num);
                        FragmentDeviceSettings.deviceSettingPresenterDev.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_fou_num);
                    } else if (msg.equals(AppLib.dev_nam + FragmentDeviceSettings.dev_name)) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentDeviceSettings.hideProgressdev();
                        Log.d("name", "res" + AppLib.dev_nam + FragmentDeviceSettings.dev_name);
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "device_name", FragmentDeviceSettings.dev_name);
                        FragmentDeviceSettings.deviceSettingPresenterDev.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_dev_name);
                    } else if (msg.equals(AppLib.sen_mode_p)) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentDeviceSettings.hideProgressdev();
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "sensor_mode", "P");
                        FragmentDeviceSettings.deviceSettingPresenterDev.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_sen_mode);
                    } else if (msg.equals(AppLib.sen_mode_v)) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentDeviceSettings.hideProgressdev();
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "sensor_mode", "V");
                        FragmentDeviceSettings.deviceSettingPresenterDev.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_sen_mode);
                    } else if (msg.equals(AppLib.pedometer + FragmentDeviceSettings.value_pedo)) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentDeviceSettings.hideProgressdev();
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "pedometer_value", FragmentDeviceSettings.value_pedo);
                        FragmentDeviceSettings.deviceSettingPresenterDev.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_pedo);
                    } else if (msg.equals(AppLib.volume + FragmentDeviceSettings.str_vol)) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentDeviceSettings.hideProgressdev();
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "device_volume", FragmentDeviceSettings.str_vol);
                        FragmentDeviceSettings.deviceSettingPresenterDev.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_vol);
                    } else if (msg.equals(AppLib.vibrate +FragmentDeviceSettings.vib_max_val)) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentDeviceSettings.hideProgressdev();
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "vibration_point", FragmentDeviceSettings.str_max);
                        FragmentDeviceSettings.deviceSettingPresenterDev.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_vib);
                    } else if (msg.equals(AppLib.vibrate_bike + FragmentDeviceSettings.vib_bike_max_val)) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentDeviceSettings.hideProgressdev();
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "vibration_point", FragmentDeviceSettings.bike_str_max);
                        FragmentDeviceSettings.deviceSettingPresenterDev.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_vib_bike);
                    } else if (msg.equals(AppLib.speed + FragmentDeviceSettings.speed_max_val)) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentDeviceSettings.hideProgressdev();
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "over_speed_value", FragmentDeviceSettings.speed_str_max);
                        FragmentDeviceSettings.deviceSettingPresenterDev.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_speed);
                    } else if (msg.equals(AppLib.led_on)) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentDeviceSettings.hideProgressdev();
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "led_status", "1");
                        FragmentDeviceSettings.deviceSettingPresenterDev.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_led);
                    } else if (msg.equals(AppLib.led_off)) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentDeviceSettings.hideProgressdev();
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "led_status", "0");
                        FragmentDeviceSettings.deviceSettingPresenterDev.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_led);
                    } else if (msg.equals(AppLib.call_on)) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentDeviceSettings.hideProgressdev();
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "call_status", "1");
                        FragmentDeviceSettings.deviceSettingPresenterDev.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_call);
                    } else if (msg.equals(AppLib.call_off)) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentDeviceSettings.hideProgressdev();
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "call_status", "0");
                        FragmentDeviceSettings.deviceSettingPresenterDev.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_call);
                    } else if (msg.equals(AppLib.im_on)) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentDeviceSettings.hideProgressdev();
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "im", "1");
                        FragmentDeviceSettings.deviceSettingPresenterDev.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_im);
                    } else if (msg.equals(AppLib.im_off)) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentDeviceSettings.hideProgressdev();
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "im", "0");
                        FragmentDeviceSettings.deviceSettingPresenterDev.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_im);
                    } else if (msg.equals(AppLib.easb_on)) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentDeviceSettings.hideProgressdev();
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "easb", "1");
                        FragmentDeviceSettings.deviceSettingPresenterDev.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_easb);
                    } else if (msg.equals(AppLib.easb_off)) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentDeviceSettings.hideProgressdev();
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "easb", "0");
                        FragmentDeviceSettings.deviceSettingPresenterDev.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_easb);
                    } else if (msg.equals(AppLib.tilt_on)) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentDeviceSettings.hideProgressdev();
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "tilt", "1");
                        FragmentDeviceSettings.deviceSettingPresenterDev.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_tilt);
                    } else if (msg.equals(AppLib.tilt_off)) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentDeviceSettings.hideProgressdev();
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "tilt", "0");
                        FragmentDeviceSettings.deviceSettingPresenterDev.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_tilt);
                    } else if (msg.equals(AppLib.tilt_value +FragmentDeviceSettings.str_tilt_value)) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentDeviceSettings.hideProgressdev();
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "tilt_value", FragmentDeviceSettings.str_tilt_value);
                        FragmentDeviceSettings.deviceSettingPresenterDev.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_tilt_axis);
                    } else if (msg.equals(AppLib.sleep_on)) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentDeviceSettings.hideProgressdev();
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "sleep_mode", "Y");
                        FragmentDeviceSettings.deviceSettingPresenterDev.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_sleep);
                    } else if (msg.equals(AppLib.sleep_off)) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentDeviceSettings.hideProgressdev();
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "sleep_mode", "N");
                        FragmentDeviceSettings.deviceSettingPresenterDev.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_sleep);
                    } else if (msg.contains("Device has been reset")) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentDeviceSettings.hideProgressdev();
                        new FragmentDeviceSettings.resetDevice().execute();
                    } else if (msg.contains("GPS") && FragmentDeviceSettings.recheckDatas) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentDeviceSettings.hideProgressdev();
                        new FragmentDeviceSettings.recheckData().execute(msg);
                    } else if (msg.contains(AppLib.unlocked)) {
                        home_sms_status = "1";
                        FragmentHome.lockStatus(0);
                        FragmentHome.hideProgress();
                        // Home-screen replies use FragmentHome.dev_id and the map presenter, but
                        // still store the request in FragmentDeviceSettings.updateDevice.
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentHome.dev_id, "lock_status", "0");
                        FragmentHome.deviceSettingPresenterMap.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                    } else if (msg.contains(AppLib.locked)) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentHome.lockStatus(1);
                        FragmentHome.hideProgress();
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentHome.dev_id, "lock_status", "1");
                        FragmentHome.deviceSettingPresenterMap.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                    } else if (msg.contains(AppLib.IgnDectoted)) {
                        home_sms_status = "0";
                    }else if (msg.contains(AppLib.verbertionDetcted)) {
                        home_sms_status = "0";
                    }else if (msg.contains(AppLib.HarshAcc)) {
                        home_sms_status = "0";
                    }else if (msg.contains(AppLib.HarshBreaking)) {
                        home_sms_status = "0";
                    } else if (msg.equals(AppLib.dev_nam + FragmentDeviceSettings.dev_name)) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentHome.lockStatus(1);
                        FragmentDeviceSettings.hideProgressdev();
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentHome.dev_id, "device_name", msg);
                        FragmentHome.deviceSettingPresenterMap.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                    } else if (msg.equalsIgnoreCase(AppLib.EASB)) {
                        home_sms_status = "0";
                    } else if (msg.contains(AppLib.IngONUnable)) {
                        home_sms_status = "1";
                        Log.e("OnSMS", "Recived");
                        FragmentHome.lockStatus(1);
                        FragmentHome.hideProgress();
                        FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentHome.dev_id, "lock_status", "1");
                        FragmentHome.deviceSettingPresenterMap.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                    } else if (msg.contains(AppLib.alreadylocked)) {
                        // The already-locked, already-unlocked and ignition replies are acted on
                        // only when the home device type is 1; for other types nothing happens and
                        // home_sms_status keeps its previous value.
                        if (FragmentHome.device_type == 1) {
                            home_sms_status = "1";
                            FragmentHome.lockStatus(1);
                            FragmentHome.hideProgress();
                            Log.e("OnSMS", "Recived");
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentHome.dev_id, "lock_status", "1");
                            FragmentHome.deviceSettingPresenterMap.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        }
                    } else if (msg.contains(AppLib.alreadyunlocked)) {
                        if (FragmentHome.device_type == 1) {
                            home_sms_status = "1";
                            FragmentHome.hideProgress();
                            FragmentHome.lockStatus(0);
                            Log.e("OnSMS", "Recived");
                            FragmentHome.hideProgress();
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentHome.dev_id, "lock_status", "0");
                            FragmentHome.deviceSettingPresenterMap.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        }
                    } else if (msg.contains(AppLib.IngOff)) {
                        if (FragmentHome.device_type == 1) {
                            home_sms_status = "1";
                            Log.e("OnSMS", "Recived");
                            FragmentHome.hideProgress();
                            // Ignition replies update engine_status, not lock_status, and leave
                            // the home lock indicator alone.
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentHome.dev_id, "engine_status", "0");
                            FragmentHome.deviceSettingPresenterMap.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        }
                    } else if (msg.contains(AppLib.IngON)) {
                        if (FragmentHome.device_type == 1) {
                            home_sms_status = "1";
                            FragmentHome.hideProgress();
                            Log.e("OnSMS", "Recived");
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentHome.dev_id, "engine_status", "1");
                            FragmentHome.deviceSettingPresenterMap.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        }
                    } else if (msg.contains(AppLib.alreadyIngOFF)) {
                        if (FragmentHome.device_type == 1) {
                            home_sms_status = "1";
                            FragmentHome.hideProgress();
                            Log.e("OnSMS", "Recived");
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentHome.dev_id, "engine_status", "0");
                            FragmentHome.deviceSettingPresenterMap.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        }
                    } else if (msg.contains(AppLib.alreadyIngON)) {
                        if (FragmentHome.device_type == 1) {
                            home_sms_status = "1";
                            FragmentHome.hideProgress();
                            Log.e("OnSMS", "Recived");
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentHome.dev_id, "engine_status", "1");
                            FragmentHome.deviceSettingPresenterMap.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                        }
                    } else {
                        // A body that matched none of the known replies is stored and handled as a
                        // location report.
                        AppLib.latlng = msg;
                        if (!AppLib.latlng.isEmpty()) {
                            home_sms_status = "1";
                            // Fills AppLib.dev_loc, which the count below depends on.
                            extractUrls(AppLib.latlng);
                            // Battery text is updated at once and again inside the posted
                            // runnable.
                            splitBatLevel(AppLib.latlng);
                            MainActivity.hideProgress();
                            // Example: a report with two URL tokens gives a count of 2 and takes
                            // the GPS branch; a report with one takes the LPS branch.
                            url_count = AppLib.dev_loc.size();
                            Log.d("url_count", "result" + url_count);
                            if (url_count == 1) {

                                // post queues the work on the view's UI message queue, so it runs
                                // after onReceive returns, using whatever AppLib.latlng holds at
                                // that time.
                                FragmentHome.latlng_lps.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        FragmentHome.latlng_lps.setVisibility(View.VISIBLE);
                                        FragmentHome.latlng_gps.setVisibility(View.VISIBLE);
                                        splitBatLevel(AppLib.latlng);
                                        FragmentHome.latlng_lps.setChecked(true);
                                        // With a single URL, LPS is checked and the GPS toggle is
                                        // disabled so it cannot be selected.
                                        FragmentHome.latlng_gps.setEnabled(false);
                                        splitBatLevel(AppLib.latlng);
                                    }
                                });
                            } else {
                                FragmentHome.latlng_gps.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        FragmentHome.latlng_lps.setVisibility(View.VISIBLE);
                                        FragmentHome.latlng_gps.setVisibility(View.VISIBLE);
                                        FragmentHome.latlng_gps.setChecked(true);
                                        splitBatLevel(AppLib.latlng);
                                    }
                                });

                            }
                            // Records the time of handling in the default time zone, using the
                            // Date.toString() format.
                            Date getDate = Calendar.getInstance().getTime();
                            getTime = getDate.toString();
                            System.out.println(getDate);
                        }else {
                            home_sms_status = "0";
                        }
                    }
                } else {
                    // Messages from any number other than the selected device set the status to
                    // "0" and are otherwise ignored.
                    home_sms_status = "0";
                }
            }
        }
    }
}
