// Stand-in for the app's backend (not the real server): uploaded files and pictures, placeholder
// images, the web pages the app opens, feedback and the health-check booking.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class Services {
    private Services() {
    }

    static void routes(StubServer s) {
        Store st = s.store;
        // Files the app uploaded, served back by id.
        s.on("stubfile/*", q -> {
            JsonObject f = st.find("files", "id", q.path.substring(q.path.lastIndexOf('/') + 1));
            if (f == null) return notFound();
            return Reply.of("image/jpeg", Base64.getDecoder().decode(Store.str(f, "bytes")));
        });
        // Pictures named by seed content and by the code's own image paths: one solid colour each.
        for (String t : new String[]{"stubimg/*", "u/cms/www/*", "upload/u/cms/*"}) s.on(t, q -> Reply.of("image/png", png(q.path)));
        // Web pages (agreements, articles, seed items, banners): a plain page with the text.
        for (String t : new String[]{"stubpage/*", "h5/*", "login/userServiceAgreement", "login/userPrivacyAgreement", "ai/agreement",
                "content/showcontentnew", "knowledge/showcontentnew", "news/detail", "solution/detail", "symptoms/detail"}) {
            s.on(t, q -> page(st, q));
        }

        // ---- feedback: types from the seed, what the user sent kept and listed back ----
        for (String t : new String[]{"advicefeedback/getadvicetype", "adviceFeedback/typeList"}) {
            s.on(t, q -> Reply.page(q, st.seed("feedbackTypes")));
        }
        for (String t : new String[]{"advicefeedback/saveadvicefeedback", "adviceFeedback/submit"}) {
            s.on(t, q -> {
                String uid = q.need().get("userID").getAsString();
                String type = q.any("adviceType", "type", "typeID");
                JsonObject row = new JsonObject();
                row.addProperty("userID", uid);
                row.addProperty("adviceType", type);
                for (JsonObject ft : st.seed("feedbackTypes")) if (Store.str(ft, "typeID").equals(type)) row.addProperty("adviceType", Store.str(ft, "adviceType"));
                row.addProperty("content", q.any("adviceContent", "content"));
                row.addProperty("realName", q.any("realName", "contactWay", "name")); // the old form sends the name as name
                row.addProperty("time", Store.now());
                if (Store.str(row, "content").isEmpty()) return Reply.fail(q, "204", "反馈内容不能为空");
                st.add("feedback", null, row);
                return Reply.ok(q);
            });
        }
        for (String t : new String[]{"advicefeedback/getfeedbacklist", "adviceFeedback/history"}) {
            s.on(t, q -> {
                String uid = q.need().get("userID").getAsString();
                return Reply.page(q, st.rows("feedback", r -> uid.equals(Store.str(r, "userID"))));
            });
        }

        // ---- health-check booking: items, centres, days and hours with places left ----
        s.on("booking/mobgetbookingitem", q -> Reply.listIn(q, st.seed("bookingItems")));
        s.on("booking/mobgetpavilion", q -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : st.seed("pavilions")) {
                if (q.p("itemID").isEmpty() || p.getAsJsonArray("itemIDs").toString().contains("\"" + q.p("itemID") + "\"")) rows.add(p);
            }
            return Reply.listIn(q, rows);
        });
        // Days from showDate on for 30 days: "-1" closed (past, Sundays), "0" full, "100" open.
        s.on("booking/mobgetbookingitemdate", q -> {
            LocalDate from = date(q.p("showDate"));
            List<JsonObject> rows = new ArrayList<>();
            for (int i = 0; i < 30; i++) {
                LocalDate d = from.plusDays(i);
                String state = d.isBefore(LocalDate.now()) || d.getDayOfWeek() == DayOfWeek.SUNDAY ? "-1" : "100";
                if (state.equals("100")) {
                    boolean any = false;
                    for (JsonElement time : st.seed.getAsJsonArray("bookingTimes")) any |= left(st, q, d.toString(), time.getAsString()) > 0;
                    if (!any) state = "0";
                }
                rows.add(kv(d.toString(), state));
            }
            return Reply.listIn(q, rows);
        });
        s.on("booking/mobgetbookingitemdatetime", q -> {
            String day = date(q.p("bookingDate")).toString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement time : st.seed.getAsJsonArray("bookingTimes")) rows.add(kv(oldTime(q, day, time.getAsString()), String.valueOf(left(st, q, day, time.getAsString()))));
            return Reply.listIn(q, rows);
        });
        // A booking: 93005 when the person already booked the item that day, 93006 when the hour is full.
        for (String t : new String[]{"booking/mobsavebooking", "booking/mobupdatebooking"}) {
            s.on(t, q -> {
                String uid = q.need().get("userID").getAsString();
                JsonObject b = t.endsWith("mobsavebooking") ? new JsonObject() : booking(q, st, uid);
                String who = t.endsWith("mobsavebooking") ? (q.p("bookUserID").isEmpty() ? uid : q.p("bookUserID")) : Store.str(b, "bookUserID");
                if (!t.endsWith("mobsavebooking")) {
                    q.params.put("itemID", Store.str(b, "itemID"));
                    q.params.put("pavilionID", Store.str(b, "pavilionID"));
                }
                String day = date(q.p("bookingDate")).toString(), time = range(st, q.p("bookingDateTime"));
                if (!st.rows("bookings", r -> who.equals(Store.str(r, "bookUserID")) && q.p("itemID").equals(Store.str(r, "itemID"))
                        && day.equals(Store.str(r, "bookingDate")) && !Store.str(r, "bookingID").equals(Store.str(b, "bookingID"))).isEmpty()) return Reply.fail(q, "93005", "该日已有预约");
                if (left(st, q, day, time) <= 0) return Reply.fail(q, "93006", "该时段已约满");
                JsonObject item = null, pav = null;
                for (JsonObject i : st.seed("bookingItems")) if (Store.str(i, "itemID").equals(q.p("itemID"))) item = i;
                for (JsonObject p : st.seed("pavilions")) if (Store.str(p, "id").equals(q.p("pavilionID"))) pav = p;
                if (item == null || pav == null) return Reply.fail(q, "204", "预约项目不存在");
                synchronized (st) {
                    b.addProperty("userID", uid);
                    b.addProperty("bookUserID", who);
                    JsonObject member = st.find("tempUsers", "tempUserID", who); // a family member the user keeps, else an account
                    b.addProperty("userName", Store.str(member != null && uid.equals(Store.str(member, "owner")) ? member : st.userById(who), "userName"));
                    b.addProperty("itemID", Store.str(item, "itemID"));
                    b.addProperty("item", Store.str(item, "item"));
                    b.addProperty("itemPicture", Store.str(item, "picture"));
                    b.addProperty("pavilionID", Store.str(pav, "id"));
                    b.addProperty("pavilion", Store.str(pav, "name"));
                    b.addProperty("address", Store.str(pav, "address"));
                    b.addProperty("bookingDate", day);
                    b.addProperty("bookingDateTime", time);
                    b.addProperty("status", "1");
                }
                if (!b.has("bookingID")) {
                    st.add("bookings", "bookingID", b);
                    b.addProperty("code", "B" + Store.str(b, "bookingID"));
                }
                return Reply.ok(q, Store.str(b, "bookingID"));
            });
        }
        s.on("booking/mobgetbooking", q -> {
            String uid = q.need().get("userID").getAsString(), k = q.p("search");
            List<JsonObject> rows = st.rows("bookings", r -> uid.equals(Store.str(r, "userID")));
            // The newer screens show only this field: the booked day with the hour.
            rows.forEach(r -> r.addProperty("bookingDateTime", Programmes.oldTransport(q) ? oldTime(q, Store.str(r, "bookingDate"), Store.str(r, "bookingDateTime"))
                    : Store.str(r, "bookingDate") + " " + Store.str(r, "bookingDateTime")));
            return Reply.listIn(q, Content.search(rows, k, "item", "pavilion", "bookingDate"));
        });
        s.on("booking/mobdeletebooking", q -> {
            JsonObject b = booking(q, st, q.need().get("userID").getAsString());
            st.remove("bookings", r -> Store.str(r, "bookingID").equals(Store.str(b, "bookingID")));
            return Reply.ok(q);
        });
    }

    private static JsonObject booking(Req q, Store st, String uid) {
        JsonObject b = st.find("bookings", "bookingID", q.p("bookingID"));
        if (b == null || !uid.equals(Store.str(b, "userID"))) throw new Req.Fail("204", "预约不存在");
        return b;
    }

    /** The old transport names an hour by its start, "yyyy-MM-dd HH:mm:ss"; the newer one by the seed's range. */
    private static String oldTime(Req q, String day, String range) {
        return !Programmes.oldTransport(q) || !range.matches("\\d\\d:\\d\\d-.*") ? range : day + " " + range.substring(0, 5) + ":00";
    }

    /** The seed's range an old start time names; other values as sent. */
    private static String range(Store st, String time) {
        if (time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d.*")) {
            for (JsonElement t : st.seed.getAsJsonArray("bookingTimes")) if (t.getAsString().startsWith(time.substring(11, 16))) return t.getAsString();
        }
        return time;
    }

    /** Places left for the item at the centre on the day and hour. */
    private static int left(Store st, Req q, String day, String time) {
        int used = st.rows("bookings", r -> q.p("itemID").equals(Store.str(r, "itemID")) && q.p("pavilionID").equals(Store.str(r, "pavilionID"))
                && day.equals(Store.str(r, "bookingDate")) && time.equals(Store.str(r, "bookingDateTime"))).size();
        return st.seed.get("bookingCapacity").getAsInt() - used;
    }

    private static JsonObject kv(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("value", value);
        o.addProperty("isChecked", false);
        return o;
    }

    /** A day as the app writes it (yyyy-M-d or yyyy-MM-dd); today when missing. */
    static LocalDate date(String text) {
        try {
            return LocalDate.parse(text, DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (RuntimeException e) {
            return LocalDate.now();
        }
    }

    /** Keeps the uploaded part and returns the URL it is served at. */
    static String keepFile(Req q, Store st, String part) {
        byte[] data = q.files.get(part);
        if (data == null) return "";
        JsonObject row = new JsonObject();
        row.addProperty("bytes", Base64.getEncoder().encodeToString(data));
        row.addProperty("userID", q.uid());
        JsonObject saved = st.add("files", null, row);
        return "http://" + q.headers.getOrDefault("host", "127.0.0.1") + "/stubfile/" + Store.str(saved, "id");
    }

    private static Reply page(Store st, Req q) {
        String[] parts = q.path.split("/");
        String name = parts[parts.length - 1], title = name, text = null;
        JsonObject pages = st.seed.getAsJsonObject("pages");
        if (pages.has(name)) text = pages.get(name).getAsString();
        if (parts.length >= 3 && parts[0].equals("stubpage")) { // stubpage/<kind>/<id>: a seed item
            for (JsonObject r : st.seed(parts[1] + "s")) {
                if (Store.str(r, "id").equals(name)) {
                    title = Store.str(r, "title");
                    text = Store.str(r, "content");
                }
            }
        }
        String id = q.any("contentID", "contentId");
        for (String kind : new String[]{"news", "foods"}) for (JsonObject n : st.seed(kind)) {
            if (text == null && Store.str(n, "contentID").equals(id)) {
                title = Store.str(n, "contentTitle");
                text = Store.str(n, "content");
            }
        }
        if (text == null) text = pages.get("default").getAsString();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3><div>" + text + "</div></body></html>";
        return Reply.text("text/html;charset=UTF-8", html);
    }

    static Reply notFound() {
        Reply r = Reply.text("text/plain;charset=UTF-8", "not found");
        r.status = 404;
        return r;
    }

    /** A small PNG of one colour taken from the name, so different pictures look different. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.35f, 0.85f);
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
