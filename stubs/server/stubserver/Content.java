// Stand-in for the app's backend (not the real server): the content of the Home, News, Exclusive
// and My tabs. Read-only content (articles, tips, quick-access entries, categories, banners,
// manuals) comes from seed.json; notices read, sign-ins, the most-read batch each user was given
// last and the per-user counts come from the store.
// The old home's digests, face-AI intro and push (each push until the user opened it).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Content {
    private Content() {
    }

    static void routes(StubServer s) {
        Store st = s.store;
        // ---- Home: quick-access entries (ids are the app's quick_* integers) ----
        s.on("jingang/selectHomeJingang", q -> Reply.array(q, homeEntries(st)));
        s.on("home/selectJigangList_new", q -> Reply.page(q, homeEntries(st)));
        s.on("home/selectMoreJigangList_new", q -> Reply.page(q, st.seed("quickAccess")));
        s.on("jingang/selectJingangTree", q -> Reply.array(q, tree(st)));
        // The day's tip (day = yyyyMMdd, default today) and the header tip.
        s.on("home/selectEveryTipsByDay", q -> Reply.ok(q, ofDay(st.seed("dailyTips"), day(q.any("day", "Days")))));
        s.on("api/tips", q -> Reply.ok(q, ofDay(st.seed("tips"), day(q.any("Days", "day")))));
        s.on("home/selectTip", q -> Reply.ok(q, ofDay(st.seed("tips"), day(q.any("Days", "day")))));
        s.on("home/gethomeinfo", q -> {
            JsonObject d = st.seedObject("homeInfo");
            d.addProperty("lunar", LocalDate.now().toString());
            return Reply.ok(q, d);
        });
        // Daily sign-in: one a day per user; the list holds the days signed.
        s.on("home/everyDaySignIn", q -> {
            String uid = userOf(q);
            String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
            if (st.rows("signIns", r -> uid.equals(Store.str(r, "userID")) && today.equals(Store.str(r, "day"))).isEmpty()) {
                JsonObject row = new JsonObject();
                row.addProperty("userID", uid);
                row.addProperty("day", today);
                st.add("signIns", null, row);
                Courses.earn(st, uid, "signIn", "每日签到");
            }
            JsonObject d = new JsonObject();
            d.addProperty("days", st.rows("signIns", r -> uid.equals(Store.str(r, "userID"))).size());
            return Reply.ok(q, d);
        });
        // The days of this month the user signed in on, as day numbers (the calendar marks them).
        s.on("home/selectSignInDaysByUserID", q -> {
            String uid = userOf(q);
            String month = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE).substring(0, 6);
            JsonArray days = new JsonArray();
            for (JsonObject r : st.rows("signIns", r -> uid.equals(Store.str(r, "userID")) && Store.str(r, "day").startsWith(month))) {
                days.add(Integer.parseInt(Store.str(r, "day").substring(6)));
            }
            JsonObject d = new JsonObject();
            d.add("list", days);
            return Reply.ok(q, d);
        });

        // ---- News: paged articles, searched by cond/keyword, one category; the most read (the old screens read them in data.list) ----
        s.on("found/selectSysNewByPageAndCond", q -> {
            List<JsonObject> rows = where(st.seed("news"), "category", q.any("category", "channel", "categoryId"));
            rows = search(rows, q.any("cond", "keyword", "search"), "contentTitle", "contentSubTitle");
            return Programmes.oldTransport(q) ? Reply.listIn(q, rows) : Reply.array(q, rows);
        });
        s.on("found/selectAllLoveContent", q -> {
            List<JsonObject> rows = where(st.seed("news"), "category", q.any("channel", "category"));
            rows.sort(Comparator.comparingInt((JsonObject r) -> Integer.parseInt(Store.str(r, "contentCount"))).reversed());
            // six by read count, after the last one this user was given (换一批), round again at the end
            List<JsonObject> batch = new ArrayList<>();
            synchronized (st) {
                JsonObject given = st.find("loveContentGiven", "userID", userOf(q));
                if (given == null) {
                    given = new JsonObject();
                    given.addProperty("userID", userOf(q));
                    st.add("loveContentGiven", null, given);
                }
                int from = 0;
                for (int i = 0; i < rows.size(); i++) if (Store.str(rows.get(i), "contentID").equals(Store.str(given, "lastContentID"))) from = i + 1;
                for (int i = 0; i < Math.min(6, rows.size()); i++) batch.add(rows.get((from + i) % rows.size()));
                if (!batch.isEmpty()) given.addProperty("lastContentID", Store.str(batch.get(batch.size() - 1), "contentID"));
            }
            return Programmes.oldTransport(q) ? Reply.listIn(q, batch) : Reply.array(q, batch);
        });
        s.on("content/getcontentsearch", q -> Reply.page(q, search(st.seed("news"), q.any("search", "cond", "keyword"), "contentTitle")));
        // The home search: acupoints, foods and articles whose title holds the words, apart.
        s.on("search/mobctsearchlist", q -> {
            String k = q.any("search", "keyword");
            JsonObject d = new JsonObject();
            JsonArray acupoints = new JsonArray();
            for (JsonObject a : search(st.seed("acupoints"), k, "value")) {
                JsonObject hit = new JsonObject();
                hit.add("contentID", a.get("key"));
                hit.add("contentTitle", a.get("value"));
                hit.addProperty("contentImg", "");
                acupoints.add(hit);
            }
            d.add("acupointList", acupoints);
            d.add("foodList", Store.array(search(st.seed("foods"), k, "contentTitle")));
            d.add("newsList", Store.array(search(st.seed("news"), k, "contentTitle")));
            return Reply.ok(q, d);
        });

        // ---- Notices: the seed's notices, each read or unread for the user ----
        s.on("notice/list", q -> {
            String uid = userOf(q);
            List<JsonObject> list = st.seed("notices");
            int unread = 0;
            for (JsonObject n : list) {
                String id = Store.str(n, "id");
                List<JsonObject> read = st.rows("noticeReads", r -> uid.equals(Store.str(r, "userID")) && id.equals(Store.str(r, "noticeID")));
                n.addProperty("readTime", read.isEmpty() ? "" : Store.str(read.get(0), "createDateTime"));
                if (read.isEmpty()) unread++;
            }
            JsonObject d = new JsonObject();
            d.addProperty("unReadNum", uid.isEmpty() ? 0 : unread);
            d.add("msgList", Store.array(list));
            d.add("messageList", Store.array(list));
            return Reply.ok(q, d);
        });
        s.on("notice/read", q -> {
            String uid = q.need().get("userID").getAsString();
            String id = q.p("id");
            if (st.rows("noticeReads", r -> uid.equals(Store.str(r, "userID")) && id.equals(Store.str(r, "noticeID"))).isEmpty()) {
                JsonObject row = new JsonObject();
                row.addProperty("userID", uid);
                row.addProperty("noticeID", id);
                st.add("noticeReads", null, row);
            }
            return Reply.ok(q);
        });

        // ---- Exclusive: categories, banners, manuals, device operations, solutions ----
        s.on("index/selectAllCategory", q -> Reply.array(q, st.seed("categories")));
        s.on("deviceOperation/selectDeviceOperationAll", q -> Reply.array(q, st.seed("deviceOperations")));
        s.on("deviceOperation/selectDeviceOperation", q -> Reply.array(q, where(st.seed("deviceOperations"), "categoryId", q.p("categoryId"))));
        s.on("productManual/selectProductManualAll", q -> Reply.array(q, st.seed("productManuals")));
        s.on("productManual/selectProductManual", q -> Reply.array(q, where(st.seed("productManuals"), "categoryId", q.p("categoryId"))));
        s.on("solutionInfo/selectSolutionInfoAll", q -> Reply.array(q, st.seed("solutions")));
        s.on("solutionInfo/selectSolutionInfo", q -> Reply.array(q, where(st.seed("solutions"), "categoryId", q.p("categoryId"))));
        s.on("brand/selectBrandPromotion", q -> Reply.array(q, where(st.seed("brandPromotions"), "categoryId", q.p("categoryId"))));
        // Promotion materials run on a weekly schedule: a date (yyyy-MM-dd) gets those of its weekday (1 Monday .. 7 Sunday).
        s.on("promotion/selectPromotionMaterial", q -> {
            String day = q.p("promotionDay");
            if (day.matches("\\d{4}-\\d{2}-\\d{2}")) day = String.valueOf(java.time.LocalDate.parse(day).getDayOfWeek().getValue());
            return Reply.array(q, where(st.seed("promotionMaterials"), "promotionDay", day));
        });
        s.on("symptoms/list", q -> Reply.array(q, where(st.seed("symptoms"), "categoryId", q.p("categoryId"))));

        // ---- Treasure zones: zones with their categories, the products of a category with their
        // content tags, and a product's page for one tag (HTML, as the detail screen shows it) ----
        s.on("sbzx/selectAllCategory", q -> Reply.array(q, st.seed("treasureTypes")));
        s.on("product/selectCategoryList", q -> {
            List<JsonObject> rows = where(st.seed("treasureProducts"), "parentId", q.any("parentID", "parentId"));
            rows.forEach(r -> r.remove("pages"));
            return Reply.array(q, rows);
        });
        s.on("sbzx/selectProductInfo", q -> {
            for (JsonObject p : where(st.seed("treasureProducts"), "id", q.p("productId"))) {
                String page = Store.str(p.getAsJsonObject("pages"), q.p("contentTagId"));
                if (!page.isEmpty()) return Reply.text("text/html;charset=UTF-8", page);
            }
            return Reply.fail(q, "204", "内容不存在");
        });
        s.on("index/focus", q -> {
            JsonObject d = new JsonObject();
            d.add("bannerList", Store.array(st.seed("banners")));
            List<JsonObject> courses = Courses.list(st, q, null);
            d.add("courseList", Store.array(courses.subList(0, Math.min(4, courses.size()))));
            d.add("watchTime", Courses.watchTime(st, userOf(q)));
            return Reply.ok(q, d);
        });
        s.on("index/globalSearch", q -> {
            String k = q.any("keyword", "search", "cond");
            JsonObject d = new JsonObject();
            // the sections EXCLUSIVE_FIND_VO reads: health courses (type 1) and teacher courses (type 2) apart
            List<JsonObject> courses = search(Courses.list(st, q, null), k, "title", "introduction");
            d.add("course", Store.array(where(courses, "type", "1")));
            d.add("teacherCourseList", Store.array(where(courses, "type", "2")));
            d.add("productManual", Store.array(search(st.seed("productManuals"), k, "title", "content")));
            d.add("deviceOperation", Store.array(search(st.seed("deviceOperations"), k, "title", "content")));
            d.add("solutionInfo", Store.array(search(st.seed("solutions"), k, "title", "content")));
            d.add("brandPromotion", Store.array(search(st.seed("brandPromotions"), k, "title", "content")));
            // no hits at all: no data (an empty array), which the screen shows as 暂无搜索结果
            for (String section : d.keySet()) if (d.getAsJsonArray(section).size() > 0) return Reply.ok(q, d);
            return Reply.ok(q, new JsonArray());
        });

        // ---- My: the health-archive count, hotline, the exclusive-service permission ----
        s.on("app/me/healthH", q -> Reply.ok(q, String.valueOf(Health.archiveCount(st, userOf(q)))));
        // Two hotline services: the old one answers "100", the newer config service "200"
        // (MySixFrag compares value_200, MyFrag and InitNET compare "100").
        s.on("config/mobgetrexian", q -> Reply.ok(q, st.seedText("hotline")));
        // ---- the old program's home: the face-AI intro, the daily digests after the last one it has, and the
        // home push (seed homePushes) until the user has opened it (code 204: nothing new) ----
        s.on("config/mobgetaidescribe", q -> Reply.ok(q, st.seedText("aiDescribe")));
        s.on("digest/mobctgetsyssenddigest", q -> {
            String after = q.p("lastDate"), today = LocalDate.now().toString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : st.seed("digests")) {
                if (Store.str(d, "digestShow").compareTo(after) > 0 && Store.str(d, "digestShow").compareTo(today) <= 0) rows.add(d);
            }
            return Reply.listIn(q, rows);
        });
        s.on("homepush/getuserhomepush", q -> {
            String uid = q.need().get("userID").getAsString();
            for (JsonObject p : st.seed("homePushes")) {
                if (st.rows("homePushesSeen", r -> uid.equals(Store.str(r, "userID")) && Store.str(p, "pushID").equals(Store.str(r, "pushID"))).isEmpty()) return Reply.ok(q, p);
            }
            return Reply.fail(q, "204", "没有新的推送");
        });
        s.on("homepush/saveuserhomepush", q -> {
            JsonObject r = new JsonObject();
            r.addProperty("userID", q.need().get("userID").getAsString());
            r.addProperty("pushID", q.p("pushID"));
            st.add("homePushesSeen", null, r);
            return Reply.ok(q);
        });
        s.on("other/config/customerPhone", q -> Reply.json(Reply.envelope(q, "200", "success", st.seedText("hotline"))));
        s.on("index/permission", q -> {
            JsonObject u = st.userBy("userPhone", q.p("phone"));
            return Reply.ok(q, u != null && "1".equals(Store.str(u, "advisor")) ? "1" : "0");
        });
        s.on("GMIS/gzzx", q -> {
            JsonObject u = st.userBy("userPhone", q.p("phone"));
            JsonObject o = new JsonObject();
            o.addProperty("is_succ", u != null && "1".equals(Store.str(u, "advisor")) ? "1" : "0");
            return Reply.json(o);
        });
    }

    /** The user of the request: the token's, else the id the request names. */
    static String userOf(Req q) {
        String uid = q.uid();
        return uid.isEmpty() ? q.any("userSysId", "UserSysId", "userID", "userId") : uid;
    }

    private static List<JsonObject> homeEntries(Store st) {
        List<JsonObject> rows = where(st.seed("quickAccess"), "isShowHome", "1");
        rows.sort(Comparator.comparingInt(r -> r.get("homeSort").getAsInt()));
        return rows;
    }

    /** The quick-access groups, each with its entries as children. */
    private static List<JsonObject> tree(Store st) {
        List<JsonObject> groups = st.seed("quickAccessGroups");
        for (JsonObject g : groups) {
            JsonArray children = new JsonArray();
            for (JsonObject e : where(st.seed("quickAccess"), "parentId", Store.str(g, "id"))) children.add(e);
            g.add("children", children);
        }
        return groups;
    }

    /** The item of the day: the rows rotate by day of the year. */
    static JsonObject ofDay(List<JsonObject> rows, LocalDate day) {
        if (rows.isEmpty()) return null;
        JsonObject o = rows.get((day.getDayOfYear() - 1) % rows.size());
        o.addProperty("days", day.getDayOfYear());
        return o;
    }

    static LocalDate day(String text) {
        try {
            return LocalDate.parse(text.replace("-", ""), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            return LocalDate.now();
        }
    }

    /** The rows whose field equals the value; all rows when the value is empty. */
    static List<JsonObject> where(List<JsonObject> rows, String field, String value) {
        if (value == null || value.isEmpty()) return rows;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) if (value.equals(Store.str(r, field))) out.add(r);
        return out;
    }

    /** The rows with the keyword in one of the fields; all rows when the keyword is empty. */
    static List<JsonObject> search(List<JsonObject> rows, String keyword, String... fields) {
        if (keyword == null || keyword.isEmpty()) return rows;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) {
            for (String f : fields) {
                if (Store.str(r, f).contains(keyword)) {
                    out.add(r);
                    break;
                }
            }
        }
        return out;
    }
}
