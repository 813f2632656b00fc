// Stand-in for the app's backend (not the real server): the TCM tools. Videos by channel (tool pages
// and exercise tabs), the acupoint browser (channels, acupoints, search, pictures), the five-organ
// test (face results from the health mirror, a questionnaire whose answers point at an organ, and the
// regimen for the organ and the chosen topic), and the user's report list built from what was kept
// (measurement days, face results), with the pages those reports open. The negative-pressure therapy
// and skin-care pages' contents.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Tools {
    private Tools() {
    }

    static void routes(StubServer s) {
        Store st = s.store;
        s.on("video/mobctgetvideolist", q -> Reply.listIn(q, Content.where(st.seed("toolVideos"), "channel", Programmes.oldTransport(q) ? Programmes.videoChannel(q.p("channel")) : q.p("channel"))));
        s.on("video/videoIDnew", q -> {
            List<JsonObject> v = Content.where(st.seed("toolVideos"), "videoID", q.p("videoID"));
            return html(v.isEmpty() ? "视频不存在" : Store.str(v.get(0), "contentTitle"), v.isEmpty() ? "" : Store.str(v.get(0), "content"));
        });

        // ---- the negative-pressure therapy (fuya) and skin care (fuyang) pages: the service's categories,
        // a category's contents, and a content's parts (its text, type 1, and its video, type 3) ----
        for (String svc : new String[]{"fuya", "fuyang"}) {
            s.on(svc + "/mobctget" + svc + "contentcategorylist", q -> {
                List<JsonObject> rows = new ArrayList<>();
                List<String> seen = new ArrayList<>();
                for (JsonObject c : Content.where(st.seed("careContents"), "service", svc)) {
                    if (seen.contains(Store.str(c, "categoryID"))) continue;
                    seen.add(Store.str(c, "categoryID"));
                    JsonObject r = new JsonObject();
                    r.addProperty("categoryID", Store.str(c, "categoryID"));
                    r.addProperty("category", Store.str(c, "category"));
                    rows.add(r);
                }
                return Reply.listIn(q, rows);
            });
            s.on(svc + "/mobctget" + svc + "contentlist", q -> Reply.listIn(q, Content.where(Content.where(st.seed("careContents"), "service", svc), "categoryID", q.p("contentCategory"))));
            s.on(svc + "/mobctget" + svc + "contentdetaillist", q -> {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject c : Content.where(Content.where(st.seed("careContents"), "service", svc), "contentID", q.p("contentID"))) {
                    rows.add(part("1", Store.str(c, "contentDetail"), "", ""));
                    rows.add(part("3", "", Store.str(c, "videoUrl"), Store.str(c, "contentPicture")));
                }
                return Reply.listIn(q, rows);
            });
        }

        // ---- acupoints: channel "0" lists the common ones ----
        s.on("acupoint/mobctgetacupointchannellist", q -> Reply.listIn(q, st.seed("acupointChannels")));
        s.on("acupoint/mobctgetacupointlist", q -> {
            String channel = q.any("categoryID", "channelID", "channel");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : st.seed("acupoints")) {
                if (channel.equals("0") ? a.get("common").getAsBoolean() : channel.equals(Store.str(a, "channel"))) rows.add(kv(a));
            }
            return Reply.listIn(q, rows);
        });
        s.on("acupoint/mobctsearchacupointlist", q -> {
            String k = q.any("keyword", "query", "search", "name");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : st.seed("acupoints")) if (!k.isEmpty() && Store.str(a, "value").contains(k)) rows.add(kv(a));
            return Reply.listIn(q, rows);
        });
        s.on("acupoint/mobctgetacupointpicturelist", q -> {
            List<JsonObject> rows = new ArrayList<>();
            int i = 1;
            for (JsonElement p : st.seed.getAsJsonArray("acupointPictures")) rows.add(pair(String.valueOf(i++), p.getAsString()));
            return Reply.listIn(q, rows);
        });
        s.on("acupoint/showacupointnew", q -> {
            List<JsonObject> a = Content.where(st.seed("acupoints"), "key", q.p("contentID"));
            return html(a.isEmpty() ? "穴位不存在" : Store.str(a.get(0), "value"), a.isEmpty() ? "" : Store.str(a.get(0), "content"));
        });
        s.on("acupoint/showacupointchannel", q -> {
            List<JsonObject> c = Content.where(st.seed("acupointChannels"), "key", q.p("contentID"));
            StringBuilder b = new StringBuilder();
            for (JsonObject a : Content.where(st.seed("acupoints"), "channel", q.p("contentID"))) b.append("<p>").append(Store.str(a, "value")).append("：").append(Store.str(a, "content")).append("</p>");
            return html(c.isEmpty() ? "经络不存在" : Store.str(c.get(0), "value"), b.toString());
        });

        // ---- five-organ test ----
        s.on("customwuzang/getwuzangfaceresultList", q -> {
            List<JsonObject> rows = new ArrayList<>();
            JsonObject prompt = new JsonObject();
            prompt.addProperty("result", "请选择");
            JsonArray none = new JsonArray();
            none.add(pair("", "请选择"));
            prompt.add("resultList", none);
            rows.add(prompt);
            JsonObject face = new JsonObject();
            face.addProperty("result", "面色");
            JsonArray faces = new JsonArray();
            for (JsonObject o : st.seed("wuzangOrgans")) faces.add(pair(Store.str(o, "key"), Store.str(o, "face")));
            face.add("resultList", faces);
            rows.add(face);
            return Reply.listIn(q, rows);
        });
        s.on("customwuzang/savewuzangfaceresultList", q -> keep(q, st, q.p("resultID"), "face"));
        s.on("customwuzang/getquestionList", q -> Reply.listIn(q, st.seed("wuzangQuestions")));
        // The organ most of the chosen options point at (the first such organ on a tie).
        s.on("customwuzang/savewuzangresult", q -> {
            Map<String, Integer> votes = new LinkedHashMap<>();
            for (JsonObject o : st.seed("wuzangOrgans")) votes.put(Store.str(o, "key"), 0);
            for (JsonElement e : Startup.listOf(q.p("list"))) {
                String chosen = Store.str(e.getAsJsonObject(), "result");
                for (JsonObject question : st.seed("wuzangQuestions")) {
                    for (JsonElement o : question.getAsJsonArray("opList")) {
                        if (Store.str(o.getAsJsonObject(), "oId").equals(chosen)) votes.merge(Store.str(o.getAsJsonObject(), "organ"), 1, Integer::sum);
                    }
                }
            }
            String organ = "";
            int best = 0;
            for (Map.Entry<String, Integer> v : votes.entrySet()) {
                if (v.getValue() > best) {
                    best = v.getValue();
                    organ = v.getKey();
                }
            }
            if (organ.isEmpty()) return Reply.fail(q, "204", "请完成全部题目");
            return keep(q, st, organ, "test");
        });
        // The regimen for the organ, under the chosen topic.
        s.on("custom/getcustommanagement", q -> {
            JsonObject organ = organ(st, q.p("physique"));
            if (organ == null) return Reply.fail(q, "204", "没有该体质的方案");
            String topic = Store.str(st.seedObject("wuzangSolutions"), q.p("managementID"));
            JsonObject wuzang = new JsonObject();
            wuzang.addProperty("color", Store.str(organ, "color"));
            wuzang.add("caozuo", organ.get("caozuo"));
            JsonArray imgs = new JsonArray();
            imgs.add(organ.get("img"));
            wuzang.add("imglist", imgs);
            JsonObject suishen = new JsonObject();
            JsonArray fangan = new JsonArray();
            fangan.add((topic.isEmpty() ? "调理" : topic) + "：以调" + Store.str(organ, "name") + "为主，每日一次，连续21天。");
            suishen.add("fangan", fangan);
            suishen.add("fangfa", organ.get("fangfa"));
            JsonObject tuli = new JsonObject();
            tuli.addProperty("xuewei", Store.str(organ, "xuewei"));
            tuli.addProperty("content", Store.str(organ, "xueweiContent"));
            tuli.add("caozuo", organ.get("quxue"));
            tuli.addProperty("img", Store.str(organ, "img"));
            JsonArray tulis = new JsonArray();
            tulis.add(tuli);
            suishen.add("tuli", tulis);
            JsonObject data = new JsonObject();
            data.add("wuzang", wuzang);
            data.add("suishen", suishen);
            return Reply.ok(q, data);
        });

        // ---- the user's reports: "1" a day's measurements, "7" the face results ----
        s.on("userreport/getuserreportlist", q -> Reply.listIn(q, reportGroups(st, q)));
        // One report type's entries (itemID names the type), as its "查看" unfolds them.
        s.on("userreport/getuseritemreportlist", q -> {
            List<JsonObject> entries = new ArrayList<>();
            for (JsonObject g : Content.where(reportGroups(st, q), "reportID", q.p("itemID"))) g.getAsJsonArray("childrenList").forEach(e -> entries.add(e.getAsJsonObject()));
            return Reply.listIn(q, entries);
        });
        s.on("report/reportresult", q -> {
            JsonObject first = st.find("testResults", "id", q.p("code"));
            if (first == null) return html("体检报告", "报告不存在");
            StringBuilder b = new StringBuilder();
            for (JsonObject r : st.rows("testResults", r -> Store.str(first, "userID").equals(Store.str(r, "userID")) && Store.str(first, "testDate").equals(Store.str(r, "testDate")))) {
                b.append("<p>").append(Store.str(r, "itemNo")).append("：").append(Store.str(r, "testValue")).append("</p>");
            }
            return html("体检报告 " + Store.str(first, "testDate"), b.toString());
        });
        s.on("face/facereportnew", q -> {
            JsonObject r = st.find("wuzangResults", "id", q.p("faceID"));
            JsonObject organ = r == null ? null : organ(st, Store.str(r, "organ"));
            return html("面诊报告", organ == null ? "报告不存在" : Store.str(organ, "face") + "。" + Store.str(organ, "color"));
        });
    }

    /** The user's (or friendUserID's) reports by type: measurement days (1) and face reports (7), each type with its entries. */
    private static List<JsonObject> reportGroups(Store st, Req q) {
        String who = q.p("friendUserID").isEmpty() ? q.need().get("userID").getAsString() : q.p("friendUserID");
        List<JsonObject> reports = new ArrayList<>();
        Map<String, JsonObject> days = new TreeMap<>(Comparator.reverseOrder()); // by measurement date, the latest first
        for (JsonObject r : st.rows("testResults", r -> who.equals(Store.str(r, "userID")))) days.putIfAbsent(Store.str(r, "testDate"), r);
        List<JsonObject> dayReports = new ArrayList<>();
        days.forEach((day, r) -> dayReports.add(report("1", "体检报告", Store.str(r, "id"), Store.str(r, "updateDateTime"))));
        if (!dayReports.isEmpty()) reports.add(group("1", "体检报告", dayReports));
        List<JsonObject> faces = new ArrayList<>();
        for (JsonObject r : st.rows("wuzangResults", r -> who.equals(Store.str(r, "userID")) && Store.str(r, "source").equals("face"))) {
            faces.add(report("7", "面诊报告", Store.str(r, "id"), Store.str(r, "createDateTime")));
        }
        if (!faces.isEmpty()) reports.add(group("7", "面诊报告", faces));
        return reports;
    }

    /** Keeps the user's five-organ result and answers with the organ (data is the organ's key). */
    private static Reply keep(Req q, Store st, String organ, String source) {
        String uid = q.need().get("userID").getAsString();
        if (organ(st, organ) == null) return Reply.fail(q, "204", "请选择智能健康镜结果");
        JsonObject r = new JsonObject();
        r.addProperty("userID", uid);
        r.addProperty("managementID", q.p("managementID"));
        r.addProperty("organ", organ);
        r.addProperty("source", source);
        st.add("wuzangResults", null, r);
        return Reply.ok(q, organ);
    }

    private static JsonObject organ(Store st, String key) {
        List<JsonObject> o = Content.where(st.seed("wuzangOrgans"), "key", key);
        return o.isEmpty() ? null : o.get(0);
    }

    private static JsonObject pair(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("value", value);
        return o;
    }

    private static JsonObject part(String type, String detail, String url, String firstImg) {
        JsonObject o = new JsonObject();
        o.addProperty("contentType", type);
        o.addProperty("contentDetail", detail);
        o.addProperty("contentUrl", url);
        o.addProperty("contentFirstImg", firstImg);
        return o;
    }

    private static JsonObject kv(JsonObject acupoint) {
        return pair(Store.str(acupoint, "key"), Store.str(acupoint, "value"));
    }

    private static JsonObject report(String id, String title, String code, String time) {
        JsonObject r = new JsonObject();
        r.addProperty("reportID", id);
        r.addProperty("reportTitle", title);
        r.addProperty("reportCode", code);
        r.addProperty("createDateTime", time);
        r.addProperty("description", "");
        r.addProperty("reportPicture", "");
        r.add("childrenList", new JsonArray());
        return r;
    }

    /** A report type with its entries, newest first; it shows the newest entry's time. */
    private static JsonObject group(String id, String title, List<JsonObject> entries) {
        JsonObject g = report(id, title, "", Store.str(entries.get(0), "createDateTime"));
        g.add("childrenList", Store.array(entries));
        return g;
    }

    private static Reply html(String title, String body) {
        return Reply.text("text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3><div>" + body + "</div></body></html>");
    }
}
