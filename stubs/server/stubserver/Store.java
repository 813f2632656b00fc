// Stand-in for the app's backend (not the real server): what it keeps in memory while it runs.
// Accounts, session tokens and the SMS codes it issued; tables of what the app saves (ids assigned
// here); the read-only content loaded from seed.json at start.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Store {
    /** A phone gets one code a minute; a code is good for five minutes and for one check. */
    static final long SMS_GAP_MS = 60_000, SMS_LIFE_MS = 300_000;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final JsonObject seed;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String[]> sms = new HashMap<>(); // phone -> code, issued millis
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    Store(JsonObject seed) {
        this.seed = seed;
        for (JsonObject u : seed("users")) {
            String pwd = u.has("password") ? u.remove("password").getAsString() : "";
            JsonObject user = newUser(u.get("userPhone").getAsString());
            for (Map.Entry<String, JsonElement> e : u.entrySet()) user.add(e.getKey(), e.getValue());
            if (!pwd.isEmpty()) user.addProperty("passcode", md5(pwd));
        }
    }

    /** seed.json from the project root (the working directory of tests and of the start command). */
    static JsonObject loadSeed() throws IOException {
        String given = System.getProperty("stubserver.seed");
        Path file = given != null ? Paths.get(given) : Paths.get("stubs", "server", "stubserver", "seed.json");
        if (!Files.exists(file) && given == null) file = Paths.get("..", "main", "stubs", "server", "stubserver", "seed.json");
        return JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ---- seed content (copies, so replies never change it) ----

    List<JsonObject> seed(String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = seed.get(name);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsJsonObject().deepCopy());
        return out;
    }

    JsonObject seedObject(String name) {
        JsonElement e = seed.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
    }

    String seedText(String name) {
        JsonElement e = seed.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // ---- accounts ----

    synchronized JsonObject newUser(String phone) {
        String id = String.valueOf(nextId++);
        JsonObject u = new JsonObject();
        u.addProperty("userID", id);
        u.addProperty("userPhone", phone);
        u.addProperty("userName", ""); // a new registrant has no name yet: the apps ask for one (H1_UserInfoActivity)
        for (String k : new String[]{"userSex", "userBirth", "userProvince", "userCity", "userHome", "userLocation",
                "userPhoto", "userCard", "wxopenid", "qqopenid", "unionid", "userNickname"}) u.addProperty(k, "");
        u.addProperty("userFirstEstimate", "0");
        u.addProperty("userStepTarget", "6000");
        u.addProperty("hasAccount", "0");
        u.addProperty("canBooking", "1");
        u.addProperty("canChangeInfo", "1");
        u.addProperty("advisor", "0");
        u.addProperty("points", 0);
        u.addProperty("createDateTime", now());
        users.put(id, u);
        return u;
    }

    synchronized JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        if (token.startsWith("{")) { // the login object that the password-code check handed out
            try {
                token = JsonParser.parseString(token).getAsJsonObject().get("userToken").getAsString();
            } catch (RuntimeException e) {
                return null;
            }
        }
        String id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    synchronized JsonObject userBy(String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject u : users.values()) if (u.has(field) && value.equals(u.get(field).getAsString())) return u;
        return null;
    }

    synchronized JsonObject userById(String id) {
        return id == null ? null : users.get(id);
    }

    /** A new session token for the user. */
    synchronized String signIn(JsonObject user) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x & 0xff));
        tokens.put(t.toString(), user.get("userID").getAsString());
        return t.toString();
    }

    /** Ends every session of the user, and with remove also the account and what it saved. */
    synchronized void signOut(JsonObject user, boolean remove) {
        String id = user.get("userID").getAsString();
        tokens.values().removeIf(id::equals);
        if (remove) {
            users.remove(id);
            for (List<JsonObject> rows : tables.values()) rows.removeIf(r -> id.equals(str(r, "userID")));
        }
    }

    /** The fields the app stores after a login (LOGIN_VO), with a new token. */
    JsonObject loginData(JsonObject user) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"canBooking", "canChangeInfo", "hasAccount", "qqopenid", "userBirth", "userCard",
                "userCity", "userFirstEstimate", "userHome", "userID", "userLocation", "userName", "userPhone",
                "userPhoto", "userProvince", "userSex", "userStepTarget", "wxopenid", "userNickname"}) {
            o.add(k, user.has(k) ? user.get(k) : null);
        }
        o.addProperty("hasAccount", user.has("passcode") ? "1" : "0");
        o.addProperty("userToken", signIn(user));
        o.addProperty("userSysId", user.get("userID").getAsString());
        return o;
    }

    /** Whether the password (its MD5 as the app sends it, or the plain text) is the user's. */
    static boolean passwordMatches(JsonObject user, String given) {
        if (user == null || given.isEmpty() || !user.has("passcode")) return false;
        String stored = user.get("passcode").getAsString();
        return stored.equalsIgnoreCase(given) || stored.equalsIgnoreCase(md5(given));
    }

    /** Issues a six-digit code for the phone: its code, or null when the last one is under a minute old. */
    synchronized String issueCode(String phone) {
        String[] last = sms.get(phone);
        long now = System.currentTimeMillis();
        if (last != null && now - Long.parseLong(last[1]) < SMS_GAP_MS) return null;
        String code = String.format("%06d", random.nextInt(1_000_000));
        sms.put(phone, new String[]{code, String.valueOf(now)});
        System.out.println("[stubserver] SMS to " + phone + ": " + code);
        return code;
    }

    /** The code last sent to the phone (what the user reads on the phone), or null. */
    synchronized String sentCode(String phone) {
        String[] last = sms.get(phone);
        return last == null ? null : last[0];
    }

    /** Checks and uses up the code sent to the phone. */
    synchronized boolean useCode(String phone, String code) {
        String[] last = sms.get(phone);
        if (last == null || code == null || !last[0].equals(code.trim())) return false;
        if (System.currentTimeMillis() - Long.parseLong(last[1]) > SMS_LIFE_MS) return false;
        sms.put(phone, new String[]{"", last[1]}); // used: no second check, the one-a-minute gap stays
        return true;
    }

    static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    // ---- tables of what the app saves ----

    /** Adds the row with a new id under idKey (and "id"), stamps its time, and returns it. */
    synchronized JsonObject add(String table, String idKey, JsonObject row) {
        String id = String.valueOf(nextId++);
        if (idKey != null) row.addProperty(idKey, id);
        if (!row.has("id")) row.addProperty("id", Integer.parseInt(id));
        if (!row.has("createDateTime")) row.addProperty("createDateTime", now());
        tables.computeIfAbsent(table, k -> new ArrayList<>()).add(row);
        return row;
    }

    /** The rows that pass the test, newest first (copies). */
    synchronized List<JsonObject> rows(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> rows = tables.getOrDefault(table, List.of());
        for (int i = rows.size() - 1; i >= 0; i--) if (test.test(rows.get(i))) out.add(rows.get(i).deepCopy());
        return out;
    }

    /** The live row whose field has the value, or null; change it inside synchronized(store). */
    synchronized JsonObject find(String table, String field, String value) {
        for (JsonObject r : tables.getOrDefault(table, List.of())) if (value.equals(str(r, field))) return r;
        return null;
    }

    synchronized int remove(String table, Predicate<JsonObject> test) {
        int n = 0;
        for (Iterator<JsonObject> it = tables.getOrDefault(table, new ArrayList<>()).iterator(); it.hasNext(); ) {
            if (test.test(it.next())) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    synchronized String newId() {
        return String.valueOf(nextId++);
    }

    // ---- helpers ----

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x & 0xff));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
