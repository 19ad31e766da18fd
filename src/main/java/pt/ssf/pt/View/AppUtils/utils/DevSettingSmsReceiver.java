/*
 * Reacts to incoming SMS broadcasts by rebuilding each message from its raw PDUs and keeping only
 * those sent from the number held in FragmentDeviceSettings.dev_num. Each body is compared with
 * the confirmation text expected for every setting: an AppLib prefix, plus the value the settings
 * screen last sent where the setting has one. Each match builds a ReqUpdateDevice for one field,
 * hands it to MainActivity.deviceSettingPresenter.updateDeviceDetails and marks that row on the
 * settings screen with doubleTick. All state is shared through static fields on
 * FragmentDeviceSettings, FragmentHome and this class. The screen must therefore set the device
 * number and the pending values before the reply arrives, or nothing will match.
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

import pt.ssf.pt.MainActivity;
import pt.ssf.pt.Model.api.request.ReqUpdateDevice;
import pt.ssf.pt.View.AppUtils.fragment.FragmentDeviceSettings;
import pt.ssf.pt.View.AppUtils.fragment.FragmentHome;

public class DevSettingSmsReceiver extends BroadcastReceiver {

    /**
     * Extra key under which an SMS_RECEIVED broadcast carries its messages as an array of raw PDU
     * byte arrays.
     */
    public static final String pdu_type = "pdus";
    /**
     * Static so other classes can read the body of the latest reply from the device after
     * onReceive returns.
     */
    public static String recevied_sms, msg;
    /**
     * Empty until a reply from the device number is handled, then set to "1"; read as a flag
     * outside this class.
     */
    public static String smsrec = "";
    private static final String TAG = SMSReceiver.class.getSimpleName();
    /**
     * Instance fields, filled again on every broadcast from the logged-in user's stored ids and
     * copied into every update request.
     */
    int userId, companyId;

    /**
     * Runs once per SMS broadcast; the deprecation warning is suppressed because the
     * single-argument SmsMessage.createFromPdu is used.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @SuppressWarnings("deprecation")
    @Override
    public void onReceive(Context context, Intent intent) {
        // The stored ids must be numeric strings: Integer.parseInt throws NumberFormatException on
        // "" or on text, which ends onReceive before any message is looked at.
        userId = Integer.parseInt(PrefManager.getUserId(context));
        companyId = Integer.parseInt(PrefManager.getCompanyId(context));
        // Retrieves a map of extended data from the intent.
        SmsMessage[] msgs = null;
        Bundle bundle = intent.getExtras();
        try {
            // A long SMS arrives as several PDUs and each one becomes its own SmsMessage here, so
            // the checks below run on each part separately, never on the joined text.
            Object[] pdus = (Object[]) bundle.get(pdu_type);
            msgs = new SmsMessage[pdus.length];
            for (int i = 0; i < pdus.length; i++) {
                byte[] smspdu = (byte[]) pdus[i];
                msgs[i] = SmsMessage.createFromPdu(smspdu);
            }
        } catch (Exception e) {
        }
        // Getting sender phone number
        for (int i = 0; i < msgs.length; i++) {
            // Parts with a null or empty body are skipped, so only text replies reach the matching
            // below.
            String body = msgs[i].getDisplayMessageBody();
            if (body != null && body.length() > 0) {
                String from_no = msgs[i].getOriginatingAddress();
                // PhoneNumberUtils.compare matches loosely and ignores formatting characters, so
                // the stored device number and the sender address need not be written the same
                // way.
                if (PhoneNumberUtils.compare(FragmentDeviceSettings.dev_num, from_no)) {
                    recevied_sms = (body);
                    if (!recevied_sms.isEmpty()) {
                        // The flag and the progress hide below react to any text from the device,
                        // even if it matches none of the expected replies.
                        smsrec = "1";
                        Log.d("ghgfhgj", "gfdfg" + smsrec);
                        FragmentDeviceSettings.hideProgressdev();
                        // Each check is a separate if and uses exact equals, so the body must be
                        // the prefix followed by exactly the pending pri_num string. A reply with
                        // extra text or a differently formatted number sends no update and shows
                        // no tick.
                        if (recevied_sms.equals(AppLib.primary_num + FragmentDeviceSettings.pri_num)) {
                            // The field name is the server column to change and the last argument
                            // is its new value; updateDevice is a shared static, so it is
                            // overwritten by every match.
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "primary_number", FragmentDeviceSettings.pri_num);
                            MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_pri_num);
                        }
                        // Same pattern for the second contact number, stored under the field
                        // "second_number".
                        if (recevied_sms.equals(AppLib.secondary_num + FragmentDeviceSettings.sec_num)) {
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "second_number", FragmentDeviceSettings.sec_num);
                            MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_sec_num);
                        }
                        Log.d("thrid_num_one", "result" + recevied_sms.equals(AppLib.third_num + FragmentDeviceSettings.thr_num));
                        // Third contact number: compared against thr_num and sent as
                        // "third_number".
                        if (recevied_sms.equals(AppLib.third_num + FragmentDeviceSettings.thr_num)) {
                            Log.d("thrid_num_two", "result" + recevied_sms.equals(AppLib.third_num + FragmentDeviceSettings.thr_num));
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "third_number", FragmentDeviceSettings.thr_num);
                            MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_thr_num);
                        }

                        Log.d("thrid_num_three", "result" + recevied_sms.equals(AppLib.third_num + FragmentDeviceSettings.thr_num));
                        // Fourth contact number: compared against fou_num and sent as
                        // "fourth_number".
                        if (recevied_sms.equals(AppLib.fourth_num + FragmentDeviceSettings.fou_num)) {
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "fourth_number", FragmentDeviceSettings.fou_num);
                            MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_fou_num);
                        }
                        Log.d("devicename123", "reslut123" + FragmentDeviceSettings.dev_name);
                        // Only the device name is compared with equalsIgnoreCase, so a reply that
                        // differs from dev_name only in letter case still counts as a
                        // confirmation.
                        if (recevied_sms.equalsIgnoreCase(AppLib.dev_nam + FragmentDeviceSettings.dev_name)) {
                            Log.d("name", "res" + AppLib.dev_nam + FragmentDeviceSettings.dev_name);
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "device_name", FragmentDeviceSettings.dev_name);
                            MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_dev_name);
                        }
                        // Sensor mode replies are fixed strings with no value appended; the
                        // else-if makes P and V exclusive, and the server stores the letter
                        // itself.
                        if (recevied_sms.equals(AppLib.sen_mode_p)) {
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "sensor_mode", "P");
                            MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_sen_mode);
                        } else if (recevied_sms.equals(AppLib.sen_mode_v)) {
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "sensor_mode", "V");
                            MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_sen_mode);
                        }
                        // Pedometer, volume, vibration and speed work the same way: the prefix
                        // plus the value shown on screen must match exactly before that value is
                        // sent.
                        if (recevied_sms.equals(AppLib.pedometer + FragmentDeviceSettings.value_pedo)) {
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "pedometer_value", FragmentDeviceSettings.value_pedo);
                            MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_pedo);
                        }
                        if (recevied_sms.equals(AppLib.volume + FragmentDeviceSettings.str_vol)) {
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "device_volume", FragmentDeviceSettings.str_vol);
                            MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_vol);
                        }
                        if (recevied_sms.equals(AppLib.vibrate + FragmentDeviceSettings.vib_max_val)) {
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "vibration_point", FragmentDeviceSettings.str_max);
                            MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_vib);
                        }
                        // The bike vibration reply updates the same "vibration_point" field as the
                        // check above but ticks its own row.
                        if (recevied_sms.equals(AppLib.vibrate_bike + FragmentDeviceSettings.vib_bike_max_val)) {
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "vibration_point", FragmentDeviceSettings.bike_str_max);
                            MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_vib_bike);
                        }
                        if (recevied_sms.equals(AppLib.speed + FragmentDeviceSettings.speed_max_val)) {
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "over_speed_value", FragmentDeviceSettings.speed_str_max);
                            MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_speed);
                        }
                        // LED, call, IM, EASB and tilt replies are fixed on/off strings stored as
                        // "1" or "0"; within each pair the else-if handles only the on text when a
                        // body matches both.
                        if (recevied_sms.equals(AppLib.led_on)) {
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "led_status", "1");
                            MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_led);
                        } else if (recevied_sms.equals(AppLib.led_off)) {
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "led_status", "0");
                            MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_led);
                        }
                        if (recevied_sms.equals(AppLib.call_on)) {
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "call_status", "1");
                            MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_call);
                        } else if (recevied_sms.equals(AppLib.call_off)) {
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "call_status", "0");
                            MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_call);
                        }
                        if (recevied_sms.equals(AppLib.im_on)) {
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "im", "1");
                            MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_im);
                        } else if (recevied_sms.equals(AppLib.im_off)) {
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "im", "0");
                            MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_im);
                        }
                        if (recevied_sms.equals(AppLib.easb_on)) {
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "easb", "1");
                            MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_easb);
                        } else if (recevied_sms.equals(AppLib.easb_off)) {
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "easb", "0");
                            MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_easb);
                        }
                        if (recevied_sms.equals(AppLib.tilt_on)) {
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "tilt", "1");
                            MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_tilt);
                        } else if (recevied_sms.equals(AppLib.tilt_off)) {
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "tilt", "0");
                            MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_tilt);
                        }
                        // The tilt axis value is appended to its prefix like the number settings
                        // and is sent as "tilt_value".
                        if (recevied_sms.equals(AppLib.tilt_value + FragmentDeviceSettings.str_tilt_value)) {
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "tilt_value", FragmentDeviceSettings.str_tilt_value);
                            MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_tilt_axis);
                        }
                        // Sleep mode is stored as "Y" or "N", not "1" or "0" like the other
                        // switches.
                        if (recevied_sms.equals(AppLib.sleep_on)) {
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "sleep_mode", "Y");
                            MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_sleep);
                        } else if (recevied_sms.equals(AppLib.sleep_off)) {
                            FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "sleep_mode", "N");
                            MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            FragmentDeviceSettings.doubleTick(FragmentDeviceSettings.img_sleep);
                        }
                        // The checks from here on use contains rather than equals, so the text may
                        // appear anywhere within a longer reply.
                        if (recevied_sms.contains("Device has been reset")) {
                            // Starts FragmentDeviceSettings.resetDevice with execute() and sends
                            // no update request from here.
                            new FragmentDeviceSettings.resetDevice().execute();
                        }
                        // Passes the whole body to recheckData, but only while
                        // FragmentDeviceSettings.recheckDatas is set; otherwise GPS replies are
                        // ignored here.
                        if (recevied_sms.contains("GPS") && FragmentDeviceSettings.recheckDatas) {
                            new FragmentDeviceSettings.recheckData().execute(recevied_sms);
                        }
                        // The else-if chain means only the first match counts, in the order
                        // unlocked, locked, already locked, already unlocked; any change to this
                        // order changes which state is stored when a body contains more than one
                        // of these strings. Only device_type 1 is handled: the home screen lock
                        // icon is set and "lock_status" is sent as "0" or "1".
                        if (recevied_sms.contains(AppLib.unlocked)) {
                            if (FragmentHome.device_type == 1) {
                                FragmentHome.lockStatus(0);
                                FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "lock_status", "0");
                                MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            }
                        } else if (recevied_sms.contains(AppLib.locked)) {
                            Log.e("OnSMS", "Recived");
                            if (FragmentHome.device_type == 1) {
                                FragmentHome.lockStatus(1);
                                FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "lock_status", "1");
                                MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            }
                        } else if (recevied_sms.contains(AppLib.alreadylocked)) {
                            if (FragmentHome.device_type == 1) {
                                FragmentHome.lockStatus(1);
                                Log.e("OnSMS", "Recived");
                                FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "lock_status", "1");
                                MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            }
                        } else if (recevied_sms.contains(AppLib.alreadyunlocked)) {
                            if (FragmentHome.device_type == 1) {
                                FragmentHome.lockStatus(0);
                                Log.e("OnSMS", "Recived");
                                FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "lock_status", "0");
                                MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            }
                        }
                        // Ignition replies update only the server field "ignition_status", with no
                        // tick and no home screen change, and again only for device_type 1; the
                        // off text is checked first.
                        if (recevied_sms.contains(AppLib.IngOff)) {
                            if (FragmentHome.device_type == 1) {
                                Log.e("OnSMS", "Recived");
                                FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "ignition_status", "0");
                                MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            }
                        } else if (recevied_sms.contains(AppLib.IngON)) {
                            if (FragmentHome.device_type == 1) {
                                Log.e("OnSMS", "Recived");
                                FragmentDeviceSettings.updateDevice = new ReqUpdateDevice(userId, companyId, FragmentDeviceSettings.dev_id, "ignition_status", "1");
                                MainActivity.deviceSettingPresenter.updateDeviceDetails(FragmentDeviceSettings.updateDevice);
                            }
                        }
                    } else smsrec = "0";

                }
            }

        }
    }
}
