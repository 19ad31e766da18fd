// Stand-in for the app's backend: a small working replacement of its REST API (served under /api/)
// and of the dealer enquiry web call (served under /web/), kept entirely in memory. It runs on the
// JDK's com.sun.net.httpserver with Gson, bound to 127.0.0.1 on a free port. Countries, states,
// cities, ticket types, the current app version, device positions and location history come from
// a JSON data file (stubs/server/backend-data.json, which a run may replace by its own). Its keys:
// app_version, app_version_code; countries [{id, country_name}], states [{id, country_id,
// state_name}], cities [{id, state_id, city_name}]; ticket_types [{id, name}]; device_defaults
// {column: value} for every new device; devices {imei: {column: value}}; device_types {imei: "2"};
// history {"default" or imei: [{minutes_ago or dt, lat, lan, speed, ideal, idle_time}]}. Its rules:
// always HTTP 200 with a JSON body, `data` always present, no null
// strings, ids coerced to int from int, float or string, a missing key read as empty.
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Tables a run can read back with {@link #records(String)}. */
    private static final List<String> TABLES =
            Arrays.asList("users", "devices", "tickets", "logs", "orders", "enquiries");
    /** Device columns that devices/update_device may not change. */
    private static final Set<String> LOCKED = new HashSet<>(
            Arrays.asList("id", "user_id", "company_id", "device_imei", "created_by", "created_at"));
    /** The settings the device settings screen changes; reset_device puts these back. */
    private static final String SETTINGS = "{primary_number:'',second_number:'',third_number:'',"
            + "fourth_number:'',sleep_mode:'N',sensor_mode:'P',pedometer_value:0,vibration_point:'0',"
            + "device_volume:5,led_status:1,call_status:0,im:0,easb:0,tilt:'0',tilt_value:'0',"
            + "over_speed_status:1,over_speed_value:60}";

    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, String> lastOtp = new HashMap<>(), liveOtp = new HashMap<>();
    private final Set<String> otpVerified = new HashSet<>();
    private final Random random = new Random();
    private int nextCompany = 1;

    private BackendServer(JsonObject data) throws IOException {
        this.data = data;
        for (String t : TABLES) tables.put(t, new ArrayList<>());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
    }

    /** Loads the data file, binds 127.0.0.1 on a free port and starts serving. */
    public static BackendServer start(Path dataFile) {
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            BackendServer s = new BackendServer(GSON.fromJson(r, JsonObject.class));
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT/api/", the value for PTApi.BASE_URL. */
    public String apiUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/"; }

    /** "http://127.0.0.1:PORT/web/", the value for config.URLwebser. */
    public String webUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/web/"; }

    public void stop() { http.stop(0); }

    /** The last OTP issued for that phone (there is no SMS gateway), or null. */
    public synchronized String otp(String phone) { return lastOtp.get(phone.trim()); }

    /** A copy of the device record with that IMEI, or null. */
    public synchronized JsonObject device(String imei) {
        JsonObject d = findBy("devices", "device_imei", imei.trim());
        return d == null ? null : d.deepCopy();
    }

    /**
     * Copies of a table's records, in id order: "users" (id, company_id, name, email, phone,
     * password, fcm_token), "devices", "tickets" (with device_id), "logs" (activity log: user_id,
     * ticket_id, activity, is_read), "orders" (buy_product) and "enquiries" (the enquiry JSON).
     */
    public synchronized List<JsonObject> records(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : tables.getOrDefault(table, new ArrayList<>())) out.add(o.deepCopy());
        return out;
    }

    /** Closes a ticket, as the support staff would; false when there is no such ticket. */
    public synchronized boolean closeTicket(int id) {
        JsonObject t = find("tickets", id);
        if (t == null) return false;
        setStatus(t, 0);
        return true;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        JsonObject reply;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) body.write(buf, 0, n);
                JsonObject b = null;
                try { b = GSON.fromJson(body.toString("UTF-8"), JsonObject.class); } catch (RuntimeException ignored) { }
                reply = api(path.substring(5).replaceAll("/+$", ""), b == null ? new JsonObject() : b);
            } else if (path.equals("/web/enquiry")) {
                reply = enquiry(ex.getRequestURI().getRawQuery());
            } else {
                reply = fail("Unknown address " + path);
            }
        } catch (RuntimeException e) {
            reply = fail("Server error: " + e);
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private synchronized JsonObject api(String route, JsonObject b) {
        String[] p = route.split("/");
        if (p.length == 2 && p[1].matches("\\d+")) {
            int id = Integer.parseInt(p[1]);
            switch (p[0]) {
                case "states": return places("states", "country_id", id, "No states found");
                case "cities": return places("cities", "state_id", id, "No cities found");
                case "devices": {
                    JsonObject d = find("devices", id);
                    return d == null ? fail("Device not found") : reply(true, "Device details", d.deepCopy());
                }
                case "users": {
                    JsonObject u = find("users", id);
                    return u == null ? fail("User not found") : reply(true, "User details", profile(u));
                }
                default: break;
            }
        }
        switch (route) {
            case "pt_app_version": {
                JsonObject v = new JsonObject();
                v.addProperty("app_version_code", str(data, "app_version_code"));
                v.addProperty("app_version", str(data, "app_version"));
                return reply(true, "App version", list(v));
            }
            case "countries": return places("countries", null, 0, "No countries found");
            case "login": return login(b);
            case "register": return register(b);
            case "imei_unique": return unique(taken(str(b, "device_imei"), null, null), "IMEI available");
            case "email_unique": return unique(taken(null, str(b, "email"), null), "Email available");
            case "mobile_unique": return unique(taken(null, null, str(b, "phone")), "Mobile number available");
            case "forgot_password": return forgotPassword(b);
            case "otp_verify": return otpVerify(b);
            case "update_password": return updatePassword(b);
            case "change_password": return changePassword(b);
            case "update_fcm_token": {
                JsonObject u = find("users", num(b, "user_id"));
                if (u != null && !str(b, "fcm_token").isEmpty()) u.addProperty("fcm_token", str(b, "fcm_token"));
                return reply(true, "Token updated", new JsonObject());
            }
            case "get_devices_for_dropdown": return dropdown(b);
            case "current_locations": return deviceList(b, "Current locations");
            case "get_all_devices": return deviceList(b, "Device list");
            case "devices/add_new_device": return addDevice(b);
            case "devices/update_device": return updateDevice(b);
            case "reset_device": return resetDevice(b);
            case "realtime_device_data": {
                JsonObject d = owned(b, num(b, "device_id"));
                if (d == null) return fail("Device not found");
                d.addProperty("device_data", str(b, "device_data"));
                d.addProperty("updated_at", now());
                return reply(true, "Device data updated", new JsonObject());
            }
            case "location_history": return history(b);
            case "support_tickets/support_tickets_types":
                return reply(true, "Ticket types", arr(data, "ticket_types").deepCopy());
            case "support_tickets": return raiseTicket(b);
            case "get_all_support_tickets": return tickets(b);
            case "support_tickets/update_ticket": return updateTicket(b);
            case "activity_logs/filter_based": {
                int unread = 0;
                for (JsonObject l : tables.get("logs"))
                    if (num(l, "user_id") == num(b, "user_id") && num(l, "is_read") == 0) unread++;
                JsonObject c = new JsonObject();
                c.addProperty("activity_logs_count", unread);
                return reply(true, "Notification count", list(c));
            }
            case "activity_logs/update_notifications": {
                for (JsonObject l : tables.get("logs"))
                    if (num(l, "user_id") == num(b, "user_id")) l.addProperty("is_read", 1);
                return reply(true, "Notifications marked as read", new JsonArray());
            }
            case "buy_product": return buyProduct(b);
            default: return fail("Unknown endpoint " + route);
        }
    }

    // ---------------------------------------------------------------- users

    private JsonObject login(JsonObject b) {
        JsonObject u = findBy("users", "phone", str(b, "phone"));
        if (u == null || !str(u, "password").equals(str(b, "password")))
            return fail("Invalid mobile number or password");
        return reply(true, "Login successful", profile(u));
    }

    private JsonObject register(JsonObject b) {
        String imei = str(b, "device_imei"), devName = str(b, "device_name"), name = str(b, "name");
        String email = str(b, "email"), phone = str(b, "phone"), password = str(b, "password");
        for (String v : new String[]{imei, devName, name, email, phone, password})
            if (v.isEmpty()) return fail("All fields are required");
        if (!password.equals(str(b, "confirm_password"))) return fail("Passwords do not match");
        String taken = taken(imei, email, phone);
        if (taken != null) return fail(taken);
        JsonObject u = new JsonObject();
        u.addProperty("company_id", nextCompany++);
        u.addProperty("name", name);
        u.addProperty("email", email);
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        u.addProperty("fcm_token", "");
        u.addProperty("created_at", now());
        insert("users", u);
        newDevice(u, imei, devName, "");
        JsonObject ids = new JsonObject();
        ids.addProperty("id", num(u, "id"));
        ids.addProperty("company_id", num(u, "company_id"));
        return reply(true, "Registration successful", ids);
    }

    /** The refusal message when the IMEI, email or mobile number (those given) is in use, else null. */
    private String taken(String imei, String email, String phone) {
        if (imei != null && imei.isEmpty() || email != null && email.isEmpty() || phone != null && phone.isEmpty())
            return "Please enter a value";
        if (imei != null && findBy("devices", "device_imei", imei) != null) return "IMEI already registered";
        if (email != null)
            for (JsonObject u : tables.get("users"))
                if (str(u, "email").equalsIgnoreCase(email)) return "Email already registered";
        if (phone != null && findBy("users", "phone", phone) != null) return "Mobile number already registered";
        return null;
    }

    private JsonObject unique(String refusal, String ok) {
        return refusal == null ? reply(true, ok, new JsonObject()) : fail(refusal);
    }

    private JsonObject forgotPassword(JsonObject b) {
        String phone = str(b, "phone");
        if (findBy("users", "phone", phone) == null) return fail("Mobile number not registered");
        String otp = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        lastOtp.put(phone, otp);
        liveOtp.put(phone, otp);
        otpVerified.remove(phone);
        System.out.println("[BackendServer] OTP for " + phone + ": " + otp);
        return reply(true, "OTP sent", new JsonObject());
    }

    private JsonObject otpVerify(JsonObject b) {
        String phone = str(b, "phone");
        String otp = liveOtp.get(phone);
        if (otp == null || !otp.equals(str(b, "otp"))) return fail("Invalid OTP");
        liveOtp.remove(phone);
        otpVerified.add(phone);
        return reply(true, "OTP verified", new JsonObject());
    }

    private JsonObject updatePassword(JsonObject b) {
        String phone = str(b, "phone"), password = str(b, "password");
        JsonObject u = findBy("users", "phone", phone);
        if (u == null) return fail("Mobile number not registered");
        if (!otpVerified.contains(phone)) return fail("OTP not verified");
        if (password.isEmpty()) return fail("Please enter the password");
        if (!password.equals(str(b, "confirm_password"))) return fail("Passwords do not match");
        u.addProperty("password", password);
        otpVerified.remove(phone);
        return reply(true, "Password updated successfully", new JsonObject());
    }

    private JsonObject changePassword(JsonObject b) {
        JsonObject u = find("users", num(b, "user_id"));
        String password = str(b, "new_password");
        if (u == null) return fail("User not found");
        if (!str(u, "password").equals(str(b, "old_password"))) return fail("Old password is wrong");
        if (password.isEmpty()) return fail("Please enter the new password");
        if (!password.equals(str(b, "confirm_password"))) return fail("Passwords do not match");
        u.addProperty("password", password);
        return reply(true, "Password changed successfully", new JsonObject());
    }

    private static JsonObject profile(JsonObject u) {
        JsonObject p = new JsonObject();
        for (String k : new String[]{"id", "company_id", "name", "email", "phone"}) p.add(k, u.get(k));
        return p;
    }

    // ---------------------------------------------------------------- devices

    /** Creates a device for the user: code defaults, then the data file's device_defaults, then its per-IMEI entry. */
    private void newDevice(JsonObject user, String imei, String name, String mobile) {
        JsonObject d = GSON.fromJson(SETTINGS, JsonObject.class);
        String t = now();
        int uid = num(user, "id");
        Object[] base = {"user_id", uid, "company_id", num(user, "company_id"), "distributor", 0,
                "device_imei", imei, "device_name", name, "device_mobile_no", mobile, "device_sim_no", "",
                "device_type", "1", "package_type", 1, "battery_level", "80", "battery_icon_color", "#00AA00",
                "created_by", uid, "status", 1, "purchase_date", t, "plan_expiry", "", "sim_expiry", "",
                "last_reset_date", "", "current_gps_lat", "11.0168", "current_gps_lan", "76.9558",
                "current_lps_lat", "11.0168", "current_lps_lan", "76.9558", "current_speed", "0",
                "lock_status", 0, "ignition_status", 0, "engine_status", 0, "vehicle_direction", "90",
                "vehicle_status", "Running", "current_packet_date", t, "icon", "", "device_icon", "",
                "color_code", "", "ac", "OFF", "address", "", "odometer", "0", "gsm_signal_strength", "4",
                "ideal_time", "0", "ideal_status", "", "device_data", "", "created_at", t, "updated_at", t};
        for (int i = 0; i < base.length; i += 2) {
            Object v = base[i + 1];
            d.add((String) base[i], v instanceof Integer ? new JsonPrimitive((Integer) v) : new JsonPrimitive((String) v));
        }
        JsonObject defaults = obj(data, "device_defaults"), own = obj(obj(data, "devices"), imei);
        for (String k : defaults.keySet()) d.add(k, defaults.get(k).deepCopy());
        if (!own.has("current_gps_lat")) { // spread devices that share the default position
            int n = tables.get("devices").size();
            for (String k : new String[]{"current_gps_lat", "current_lps_lat"})
                d.addProperty(k, String.format(Locale.ROOT, "%.4f", Double.parseDouble(str(d, k)) + 0.002 * n));
        }
        for (String k : own.keySet()) d.add(k, own.get(k).deepCopy());
        String type = str(obj(data, "device_types"), imei);
        if (!type.isEmpty()) d.addProperty("device_type", type);
        insert("devices", d);
    }

    /** The device with that id, if it belongs to the body's user_id; else null. */
    private JsonObject owned(JsonObject b, int deviceId) {
        JsonObject d = find("devices", deviceId);
        return d != null && num(d, "user_id") == num(b, "user_id") ? d : null;
    }

    private List<JsonObject> devicesOf(JsonObject b) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : tables.get("devices")) if (num(d, "user_id") == num(b, "user_id")) out.add(d);
        return out;
    }

    private JsonObject dropdown(JsonObject b) {
        List<JsonObject> devices = devicesOf(b);
        if (devices.isEmpty()) return reply(false, "No devices found", new JsonArray());
        JsonArray out = new JsonArray();
        out.add(GSON.fromJson("{device_id:0,device_name:'Select Device',device_type:'0',"
                + "device_mobile_no:'',device_imei:''}", JsonObject.class));
        for (JsonObject d : devices) {
            JsonObject e = new JsonObject();
            e.addProperty("device_id", num(d, "id"));
            for (String k : new String[]{"device_name", "device_type", "device_mobile_no", "device_imei"})
                e.add(k, d.get(k));
            out.add(e);
        }
        return reply(true, "Device list", out);
    }

    /** Full device records: a superset of CurrentLocation, DeviceDetailsArray and SelectedDevArray. */
    private JsonObject deviceList(JsonObject b, String message) {
        JsonArray out = new JsonArray();
        for (JsonObject d : devicesOf(b)) out.add(d.deepCopy());
        return out.size() == 0 ? reply(false, "No devices found", out) : reply(true, message, out);
    }

    private JsonObject addDevice(JsonObject b) {
        JsonObject u = find("users", num(b, "user_id"));
        String imei = str(b, "device_imei"), name = str(b, "device_name"), mobile = str(b, "device_mobile_no");
        if (u == null) return fail("User not found");
        if (imei.length() < 14) return fail("Please enter a valid IMEI");
        if (taken(imei, null, null) != null) return fail("IMEI already registered");
        if (name.length() < 2) return fail("Please enter the device name");
        if (mobile.replaceAll("\\D", "").length() < 10) return fail("Please enter a valid mobile number");
        newDevice(u, imei, name, mobile);
        return reply(true, "Device added successfully", new JsonObject());
    }

    private JsonObject updateDevice(JsonObject b) {
        JsonObject d = owned(b, num(b, "device_id"));
        String key = str(b, "key"), value = str(b, "value");
        if (d == null) return fail("Device not found");
        if (!d.has(key) || LOCKED.contains(key)) return fail("Unknown device field: " + key);
        if (d.get(key).getAsJsonPrimitive().isNumber()) {
            try {
                d.addProperty(key, Integer.parseInt(value.trim()));
            } catch (NumberFormatException e) {
                return fail("Invalid value for " + key + ": " + value);
            }
        } else {
            d.addProperty(key, value);
        }
        d.addProperty("updated_at", now());
        return reply(true, "Device updated successfully", new JsonObject());
    }

    private JsonObject resetDevice(JsonObject b) {
        JsonObject d = owned(b, num(b, "device_id"));
        if (d == null) return fail("Device not found");
        JsonObject settings = GSON.fromJson(SETTINGS, JsonObject.class), defaults = obj(data, "device_defaults");
        for (String k : settings.keySet()) d.add(k, (defaults.has(k) ? defaults : settings).get(k).deepCopy());
        d.addProperty("last_reset_date", now());
        d.addProperty("updated_at", now());
        return reply(true, "Device reset successfully", new JsonObject());
    }

    /** The data file's history for the device's IMEI (or "default"), between start_date and end_date. */
    private JsonObject history(JsonObject b) {
        JsonObject d = owned(b, num(b, "device_id"));
        if (d == null && !str(b, "device_imei").isEmpty()) {
            d = findBy("devices", "device_imei", str(b, "device_imei"));
            if (d != null && num(d, "user_id") != num(b, "user_id")) d = null;
        }
        if (d == null) return reply(false, "Device not found", new JsonArray());
        SimpleDateFormat in = new SimpleDateFormat("yyyy/MM/dd HH:mm"), out = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        in.setLenient(false);
        long from, to;
        try {
            from = in.parse(str(b, "start_date")).getTime();
            to = in.parse(str(b, "end_date")).getTime() + 59_999; // the end minute is included
        } catch (ParseException e) {
            return reply(false, "Invalid date range", new JsonArray());
        }
        JsonObject h = obj(data, "history");
        JsonArray points = h.has(str(d, "device_imei")) ? arr(h, str(d, "device_imei")) : arr(h, "default");
        long nowMs = System.currentTimeMillis();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : points) {
            JsonObject p = e.getAsJsonObject();
            long t;
            try {
                t = p.has("minutes_ago") ? nowMs - num(p, "minutes_ago") * 60_000L : out.parse(str(p, "dt")).getTime();
            } catch (ParseException ex) {
                continue;
            }
            if (t < from || t > to) continue;
            JsonObject q = new JsonObject();
            q.addProperty("imei", str(d, "device_imei"));
            for (String k : new String[]{"lat", "lan", "idle_time"}) q.addProperty(k, str(p, k));
            q.addProperty("lbs_lat", p.has("lbs_lat") ? str(p, "lbs_lat") : str(p, "lat"));
            q.addProperty("lbs_lan", p.has("lbs_lan") ? str(p, "lbs_lan") : str(p, "lan"));
            q.addProperty("speed", String.valueOf(num(p, "speed")));
            q.addProperty("ideal", p.has("ideal") ? num(p, "ideal") : 1);
            q.addProperty("dt", out.format(new Date(t)));
            q.addProperty("t", t);
            found.add(q);
        }
        found.sort((x, y) -> Long.compare(x.get("t").getAsLong(), y.get("t").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject q : found) { q.remove("t"); list.add(q); }
        if (list.size() < 2) return reply(false, "No location history for the selected period", new JsonArray());
        return reply(true, "Location history", list);
    }

    // ---------------------------------------------------------------- tickets and activity logs

    private JsonObject raiseTicket(JsonObject b) {
        JsonObject d = owned(b, num(b, "device_id")), type = null;
        for (JsonElement e : arr(data, "ticket_types"))
            if (num(e.getAsJsonObject(), "id") == num(b, "support_type")) type = e.getAsJsonObject();
        if (d == null) return fail("Device not found");
        if (type == null) return fail("Please select the ticket type");
        if (str(b, "support_descriptions").isEmpty()) return fail("Please enter description");
        JsonObject t = new JsonObject();
        String now = now();
        t.addProperty("user_id", num(b, "user_id"));
        t.addProperty("company_id", num(d, "company_id"));
        t.addProperty("device_id", num(d, "id"));
        t.addProperty("support_type", num(type, "id"));
        t.addProperty("support_type_name", str(type, "name"));
        t.addProperty("support_descriptions", str(b, "support_descriptions"));
        t.addProperty("admin_user", "");
        t.addProperty("created_by", num(b, "user_id"));
        t.addProperty("last_support_reasons", "");
        t.addProperty("created_at", now);
        setStatus(t, 1);
        insert("tickets", t);
        log(t, "Ticket #" + num(t, "id") + " raised: " + str(type, "name"));
        return reply(true, "Ticket raised successfully", new JsonObject());
    }

    private JsonObject tickets(JsonObject b) {
        JsonArray out = new JsonArray();
        for (JsonObject t : tables.get("tickets"))
            if (num(t, "user_id") == num(b, "user_id") && (num(b, "device_id") == 0 || num(t, "device_id") == num(b, "device_id")))
                out.add(t.deepCopy());
        return out.size() == 0 ? reply(false, "No tickets found", out) : reply(true, "Ticket list", out);
    }

    private JsonObject updateTicket(JsonObject b) {
        JsonObject t = find("tickets", num(b, "support_ticket_id"));
        int status = num(b, "status");
        if (t == null || num(t, "user_id") != num(b, "user_id")) return fail("Ticket not found");
        if (status != 0 && status != 1) return fail("Invalid ticket status");
        if (str(b, "support_reasons").isEmpty()) return fail("Please enter the reason");
        t.addProperty("last_support_reasons", str(b, "support_reasons"));
        setStatus(t, status);
        log(t, "Ticket #" + num(t, "id") + (status == 1 ? " reopened: " : " closed: ") + str(b, "support_reasons"));
        return reply(true, status == 1 ? "Ticket reopened successfully" : "Ticket closed", new JsonObject());
    }

    private void setStatus(JsonObject t, int status) {
        t.addProperty("status", status);
        t.addProperty("ticket_status", status == 1 ? "Open" : "Closed");
        t.addProperty("updated_at", now());
    }

    private void log(JsonObject ticket, String activity) {
        JsonObject l = new JsonObject();
        l.addProperty("user_id", num(ticket, "user_id"));
        l.addProperty("ticket_id", num(ticket, "id"));
        l.addProperty("activity", activity);
        l.addProperty("is_read", 0);
        l.addProperty("created_at", now());
        insert("logs", l);
    }

    // ---------------------------------------------------------------- orders, places, enquiry

    private JsonObject buyProduct(JsonObject b) {
        int type = num(b, "device_type"), units = num(b, "units");
        if (find("users", num(b, "user_id")) == null) return fail("User not found");
        if (type != 1 && type != 2) return fail("Please select a product");
        if (units < 1 || units > 5) return fail("Please select the number of units");
        if (str(b, "descriptions").isEmpty()) return fail("Please enter description");
        JsonObject o = new JsonObject();
        o.addProperty("user_id", num(b, "user_id"));
        o.addProperty("company_id", num(b, "company_id"));
        o.addProperty("device_type", type);
        o.addProperty("product", type == 1 ? "PT" : "Supersafe");
        o.addProperty("units", units);
        o.addProperty("descriptions", str(b, "descriptions"));
        o.addProperty("created_at", now());
        insert("orders", o);
        return reply(true, "Order placed successfully", new JsonObject());
    }

    /** countries, or the states of a country / cities of a state, from the data file. */
    private JsonObject places(String table, String parentKey, int parent, String none) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(data, table))
            if (parentKey == null || num(e.getAsJsonObject(), parentKey) == parent) out.add(e.deepCopy());
        return out.size() == 0 ? reply(false, none, out)
                : reply(true, Character.toUpperCase(table.charAt(0)) + table.substring(1), out);
    }

    /** GET /web/enquiry?data=<URL-encoded JSON>: stores the enquiry, answers {action, msg}. */
    private synchronized JsonObject enquiry(String rawQuery) {
        JsonObject e = null, reply = new JsonObject();
        for (String part : (rawQuery == null ? "" : rawQuery).split("&")) {
            if (!part.startsWith("data=")) continue;
            try {
                e = GSON.fromJson(URLDecoder.decode(part.substring(5), "UTF-8"), JsonObject.class);
            } catch (RuntimeException | IOException ignored) { }
        }
        reply.addProperty("action", "request");
        if (e == null || str(e, "cname").isEmpty() || str(e, "cno").isEmpty()) {
            reply.addProperty("msg", "Invalid enquiry");
        } else {
            e.addProperty("received_at", now());
            insert("enquiries", e);
            reply.addProperty("msg", "Thank you, we will call you back");
        }
        return reply;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject reply(boolean success, String message, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("success", success);
        r.addProperty("message", message);
        r.add("data", data);
        return r;
    }

    private static JsonObject fail(String message) { return reply(false, message, new JsonObject()); }

    private static JsonArray list(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private void insert(String table, JsonObject record) {
        List<JsonObject> t = tables.get(table);
        record.addProperty("id", t.isEmpty() ? 1 : num(t.get(t.size() - 1), "id") + 1);
        t.add(record);
    }

    private JsonObject find(String table, int id) {
        for (JsonObject o : tables.get(table)) if (num(o, "id") == id) return o;
        return null;
    }

    private JsonObject findBy(String table, String key, String value) {
        for (JsonObject o : tables.get(table)) if (str(o, key).equals(value)) return o;
        return null;
    }

    /** An id or number read from int, float (12.0) or string ("12"); missing or unreadable = 0. */
    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonPrimitive()) return 0;
        try {
            return (int) Double.parseDouble(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /** A trimmed string; missing or null = "". */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
}
