// Stand-in for a tracker device, attached to the Robolectric phone for one device number. It
// reads the command that the app texted to that number (recorded by ShadowSmsManager) and answers
// with the reply text the device sends for it, delivered as an SMS_RECEIVED broadcast that carries
// a real 3GPP SMS-DELIVER PDU from the device's number.
package stub;

import android.content.Intent;
import android.os.Looper;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

public class TrackerDevice {
    private final String number;
    private final boolean pedestrian;
    private final double lat, lng;
    private final String battery;

    /** pedestrian: a personal tracker (type "1") acknowledges vibration as "VIB=", others as "V=". */
    public TrackerDevice(String number, boolean pedestrian, double lat, double lng, String battery) {
        this.number = number;
        this.pedestrian = pedestrian;
        this.lat = lat;
        this.lng = lng;
        this.battery = battery;
    }

    /** The command last texted to this device, or null; it is taken, so it is answered once. */
    public String takeCommand() {
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
        if (sent == null || !PhoneNumberUtils.compare(number, sent.getDestinationAddress())) {
            return null;
        }
        sms.clearLastSentTextMessageParams();
        return sent.getText();
    }

    /** Answers the command last texted to this device; returns the reply sent, or null. */
    public String answer() {
        String command = takeCommand();
        if (command == null) {
            return null;
        }
        String reply = replyTo(command);
        if (reply != null) {
            send(reply);
        }
        return reply;
    }

    /** The device's reply text for a command, or null for a command it doesn't know. */
    public String replyTo(String command) {
        String c = command.trim();
        String upper = c.toUpperCase(Locale.US);
        switch (upper) {
            case "FIND":
                return String.format(Locale.US, "http://maps.google.com/maps?z=18&q=%.5f,%.5f "
                        + "http://maps.google.com/maps?z=18&q=%.5f,%.5f BAT=0%s",
                        lat, lng, lat + 0.001, lng + 0.001, battery);
            case "GET":
                return String.format(Locale.US, "GPS=A,%.5f,%.5f BAT=0%s", lat, lng, battery);
            case "RESET": return "Device has been reset";
            case "LOCK": return "Vehicle locked";
            case "UNLOCK": return "Vehicle unlocked";
            case "ON": return "Vehicle switched ON";
            case "OFF": return "Vehicle switched OFF";
            case "MODE=P": return "MODE=P";
            case "MODE=V": return "MODE=V";
            case "CALL=Y": return "Call enabled";
            case "CALL=N": return "Call disabled";
            case "IM=Y": return "IM enabled";
            case "IM=N": return "IM disabled";
            case "TILT=Y": return "Tilt enabled";
            case "TILT=N": return "Tilt disabled";
            case "LED=Y": case "LED=N": case "SLEEP=Y": case "SLEEP=N":
            case "EASB=1,50": case "EASB=1,99":
                return upper;
        }
        String value = c.substring(c.indexOf('=') + 1);
        if (upper.startsWith("P=+91") || upper.startsWith("S=+91")) return c;
        if (upper.startsWith("T=+91")) return "Third configured=" + value;
        if (upper.startsWith("F=+91")) return "Fourth configured=" + value;
        if (upper.startsWith("NAME=") || upper.startsWith("PDSET=") || upper.startsWith("AXIS=")) return c;
        if (upper.startsWith("VOL=")) return "VOL=0" + value;
        if (upper.startsWith("V=")) return (pedestrian ? "VIB=" : "V=") + value;
        if (upper.startsWith("SPEED=")) return "Speed=" + value;
        return null;
    }

    /** Delivers a text from this device's number to the app and runs its receivers. */
    public void send(String text) {
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu(number, text)})
                .putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An SMS-DELIVER PDU (3GPP TS 23.040) with the GSM 7-bit default alphabet, no SMSC. */
    static byte[] pdu(String from, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);                     // no SMSC address
        out.write(0x04);                     // SMS-DELIVER, no more messages
        String digits = from.replaceAll("[^0-9]", "");
        out.write(digits.length());
        out.write(from.startsWith("+") ? 0x91 : 0x81);
        writeSemiOctets(out, digits);
        out.write(0x00);                     // protocol id
        out.write(0x00);                     // GSM 7-bit default alphabet
        Calendar now = Calendar.getInstance();
        writeSemiOctets(out, String.format(Locale.US, "%02d%02d%02d%02d%02d%02d00",
                now.get(Calendar.YEAR) % 100, now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND)));
        if (text.length() > 160) {
            throw new IllegalArgumentException("one SMS part holds 160 characters");
        }
        out.write(text.length());
        int acc = 0, bits = 0;
        for (char ch : text.toCharArray()) {
            acc |= septet(ch) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(acc & 0xFF);
                acc >>>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) {
            out.write(acc & 0xFF);
        }
        return out.toByteArray();
    }

    private static void writeSemiOctets(ByteArrayOutputStream out, String digits) {
        for (int i = 0; i < digits.length(); i += 2) {
            int lo = digits.charAt(i) - '0';
            int hi = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            out.write(hi << 4 | lo);
        }
    }

    /** The default alphabet matches ASCII for letters, digits and the punctuation devices send. */
    private static int septet(char ch) {
        if (ch == '@') return 0x00;
        if (ch == '$') return 0x02;
        if (ch == '_') return 0x11;
        if (ch == '\n' || (ch >= ' ' && ch <= 'z' && "[\\]^`".indexOf(ch) < 0)) return ch;
        throw new IllegalArgumentException("not in the GSM default alphabet: " + ch);
    }
}
