// Stand-in for the app's backend (not the real server): the old program's self-care programmes that
// no other file serves. Weight: a plan per user (first record, target, start day), the weights the
// user records and the daily diet/exercise check-ins, with the summary the home screen shows worked
// out from them. Face and tongue AI: the pictures and the daily-discomfort answers of each record, and
// the report made from them (the picture analysis itself is a service this stand-in does not rebuild).
// Messages: the notices and the friend requests, as the old message centre lists them. Academy: the
// courses and their chapters, with what the user completed. The blank health archive form (a PDF).
// Steps: the counted days and the friends' ranking of today. Skin: the questionnaire, its scoring and
// the plans it picks. Intestine: the questionnaire, the 28-day programme and its daily check-ins. The
// healthy-life channels' articles.
// The weight readings' lists, the programmes' history, the friends' ranking, foods, exercises, the day's food and
// exercise records and articles; the intestine programmes' history, articles and knowledge; the food list's channels.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Programmes {
    private Programmes() {
    }

    static void routes(StubServer s) {
        Store st = s.store;
        // ---- weight: the healthy range for a height is BMI 18.5 to 24 ----
        s.on("weightplan/gettargetweightarea", q -> {
            double h = num(q.p("height")) / 100;
            if (h <= 0) return Reply.fail(q, "204", "身高不正确");
            JsonObject d = new JsonObject();
            d.addProperty("lowWeight", one(18.5 * h * h));
            d.addProperty("highWeight", one(24 * h * h));
            return Reply.ok(q, d);
        });
        s.on("weightplan/savefirstweight", q -> {
            String uid = q.need().get("userID").getAsString();
            if (num(q.p("weight")) <= 0 || num(q.p("height")) <= 0 || num(q.p("target")) <= 0) return Reply.fail(q, "204", "数据不完整");
            keepWeightHistory(st, uid);
            st.remove("weightPlans", r -> uid.equals(Store.str(r, "userID")));
            JsonObject plan = new JsonObject();
            plan.addProperty("userID", uid);
            for (String k : new String[]{"height", "weight", "fat", "waist", "target"}) plan.addProperty(k, q.p(k));
            plan.addProperty("createDate", LocalDate.now().toString());
            st.add("weightPlans", null, plan);
            weigh(st, uid, q);
            return Reply.ok(q);
        });
        s.on("weightplan/saveweight", q -> {
            String uid = q.need().get("userID").getAsString();
            if (num(q.p("weight")) <= 0) return Reply.fail(q, "204", "体重不正确");
            weigh(st, uid, q);
            return Reply.ok(q);
        });
        s.on("weightplan/closeweightprogramme", q -> {
            String uid = q.need().get("userID").getAsString();
            keepWeightHistory(st, uid);
            st.remove("weightPlans", r -> uid.equals(Store.str(r, "userID")));
            return Reply.ok(q);
        });
        s.on("weightplan/getnewweight", q -> Reply.ok(q, summary(st, q.need().get("userID").getAsString())));
        // Check-ins: checkType 1 diet, 2 exercise, 3 meal replacement; "1" done, "9" not done.
        s.on("usrweight/getdiarycheck", q -> {
            String uid = q.need().get("userID").getAsString();
            JsonObject d = new JsonObject();
            JsonObject c = check(st, uid, q.p("checkType"), LocalDate.now().toString());
            d.addProperty("isChecked", c == null ? "9" : Store.str(c, "checkResult"));
            return Reply.ok(q, d);
        });
        s.on("usrweight/savediarycheck", q -> {
            String uid = q.need().get("userID").getAsString();
            String day = q.p("diaryDate"), type = q.p("checkType");
            if (plan(st, uid) == null) return Reply.fail(q, "204", "未参加体重管理");
            try {
                if (LocalDate.parse(day).isAfter(LocalDate.now())) return Reply.fail(q, "204", "不能提前打卡");
            } catch (RuntimeException e) {
                return Reply.fail(q, "204", "日期不正确");
            }
            st.remove("weightChecks", r -> uid.equals(Store.str(r, "userID")) && type.equals(Store.str(r, "checkType")) && day.equals(Store.str(r, "diaryDate")));
            JsonObject row = new JsonObject();
            row.addProperty("userID", uid);
            row.addProperty("checkType", type);
            row.addProperty("diaryDate", day);
            row.addProperty("checkResult", q.p("checkResult"));
            st.add("weightChecks", null, row);
            return Reply.ok(q);
        });
        // The plan's last seven days (from its first day on), each "1" when checked in, else "0".
        s.on("usrweight/getdiarychecklist", q -> {
            String uid = q.need().get("userID").getAsString();
            JsonObject plan = plan(st, uid);
            List<JsonObject> rows = new ArrayList<>();
            if (plan != null) {
                LocalDate today = LocalDate.now(), first = LocalDate.parse(Store.str(plan, "createDate"));
                for (LocalDate d = first.isAfter(today.minusDays(6)) ? first : today.minusDays(6); !d.isAfter(today); d = d.plusDays(1)) {
                    JsonObject c = check(st, uid, q.p("checkType"), d.toString());
                    JsonObject row = new JsonObject();
                    row.addProperty("diaryDate", d.toString());
                    row.addProperty("checkResult", c != null && Store.str(c, "checkResult").equals("1") ? "1" : "0");
                    rows.add(row);
                }
            }
            return Reply.listIn(q, rows);
        });

        // The last seven weighings (and those with a body fat), newest first: key the day, value the reading.
        for (String t : new String[]{"weightplan/getweightlist", "weightplan/getweightfatlist"}) {
            s.on(t, q -> {
                String uid = q.need().get("userID").getAsString(), field = t.endsWith("fatlist") ? "fat" : "weight";
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject w : st.rows("weights", r -> uid.equals(Store.str(r, "userID")) && num(Store.str(r, field)) > 0)) {
                    if (rows.size() == 7) break;
                    JsonObject kv = new JsonObject();
                    kv.addProperty("key", Store.str(w, "diaryDate"));
                    kv.addProperty("value", Store.str(w, field));
                    rows.add(kv);
                }
                return Reply.listIn(q, rows);
            });
        }
        // The latest reading item by item (itemType 0 normal, 1 to watch, 2 too high), and the day's calories (item 4).
        s.on("weightplan/getweightrecordlist", q -> {
            JsonObject d = summary(st, q.need().get("userID").getAsString());
            List<JsonObject> rows = new ArrayList<>();
            if (Store.str(d, "weight").isEmpty()) return Reply.listIn(q, rows);
            String bmiType = Store.str(d, "bmiType");
            rows.add(weightItem("1", "体重", Store.str(d, "weight") + "公斤", Store.str(d, "weightChangeMemo"), "0"));
            rows.add(weightItem("2", "BMI", Store.str(d, "bmi"), bmiType, bmiType.equals("正常") ? "0" : bmiType.equals("肥胖") ? "2" : "1"));
            if (!Store.str(d, "bodyFat").isEmpty()) rows.add(weightItem("3", "体脂率", Store.str(d, "bodyFat") + "%", "", "0"));
            rows.add(weightItem("4", "每日推荐摄入", Store.str(d, "calValue") + "千卡", "", "0"));
            return Reply.listIn(q, rows);
        });
        // The user's programmes, the current one first, then those ended.
        s.on("weightplan/getuserweighthistory", q -> {
            String uid = q.need().get("userID").getAsString();
            List<JsonObject> rows = new ArrayList<>();
            if (plan(st, uid) != null) rows.add(weightHistory(summary(st, uid)));
            rows.addAll(st.rows("weightHistory", r -> uid.equals(Store.str(r, "userID"))));
            return Reply.listIn(q, rows);
        });
        // Articles (seed programmeArticles): the home shows the first three, the list all.
        s.on("weightplan/getweightnews", q -> Reply.listIn(q, articles(st, "weight", "", 3)));
        s.on("weightplan/getweightnewslist", q -> Reply.listIn(q, articles(st, "weight", "", 0)));
        // Foods (seed weightFoods): the plan's picks by meal (contentFlag 1 breakfast .. 4 extra meal), a
        // food's detail, and the search when adding a meal.
        s.on("weightcontent/getweightfoodcontent", q -> {
            List<JsonObject> rows = st.seed("weightFoods");
            rows.removeIf(f -> Store.str(f, "contentFlag").isEmpty());
            return Reply.listIn(q, rows);
        });
        s.on("weightcontent/getweightfoodcontentdetail", q -> {
            for (JsonObject f : Content.where(st.seed("weightFoods"), "contentID", q.p("foodCode"))) {
                f.addProperty("contentDetail", "每" + Store.str(f, "contentExUnit") + Store.str(f, "contentUnit") + "含热量" + Store.str(f, "contentCal") + "千卡，蛋白质" + Store.str(f, "danbaizhi")
                        + "克，碳水化合物" + Store.str(f, "tanshui") + "克，脂肪" + Store.str(f, "zhifang") + "克。");
                return Reply.ok(q, f);
            }
            return Reply.fail(q, "204", "食物不存在");
        });
        s.on("weightfood/getweightfoodlist", q -> Reply.listIn(q, Content.search(st.seed("weightFoods"), q.p("search"), "contentTitle")));
        for (String t : new String[]{"weightcontent/getweightsportscontent", "weightcontent/getweightsportsvideo"}) s.on(t, q -> Reply.listIn(q, st.seed("weightSports")));
        s.on("weightsports/getweightsportslist", q -> Reply.listIn(q, Content.search(st.seed("weightSports"), q.p("search"), "contentTitle")));
        // The day's food and exercise records (WeightFoodActivity): the food or exercise with the amount saved
        // (contentValue), its kilocalories for that amount (per contentExUnit) and, for a food, the meal (contentFlag).
        for (String kind : new String[]{"food", "sports"}) {
            String table = "weight" + kind + "Records", seed = kind.equals("food") ? "weightFoods" : "weightSports", id = kind + "ID";
            s.on("weight" + kind + "/saveuserweight" + kind, q -> {
                String uid = q.need().get("userID").getAsString();
                if (Content.where(st.seed(seed), "contentID", q.p(id)).isEmpty()) return Reply.fail(q, "204", "内容不存在");
                JsonObject row = new JsonObject();
                row.addProperty("userID", uid);
                row.addProperty("contentID", q.p(id));
                row.addProperty("contentValue", q.p("value"));
                row.addProperty("contentFlag", q.p("foodChannel"));
                row.addProperty("diaryDate", LocalDate.now().toString());
                st.add(table, null, row);
                return Reply.ok(q);
            });
            s.on("weight" + kind + "/getuserweight" + kind, q -> {
                String uid = q.need().get("userID").getAsString(), today = LocalDate.now().toString();
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject r : st.rows(table, r -> uid.equals(Store.str(r, "userID")) && today.equals(Store.str(r, "diaryDate")))) {
                    JsonObject c = Content.where(st.seed(seed), "contentID", Store.str(r, "contentID")).get(0);
                    c.addProperty("contentValue", Store.str(r, "contentValue"));
                    c.addProperty("contentCal", String.valueOf(Math.round(num(Store.str(r, "contentValue")) * num(Store.str(c, "contentCal")) / num(Store.str(c, "contentExUnit")))));
                    c.addProperty("contentFlag", Store.str(r, "contentFlag"));
                    c.addProperty("contentDateTime", Store.str(r, "createDateTime"));
                    rows.add(c);
                }
                return Reply.listIn(q, rows);
            });
            s.on("weight" + kind + "/deluserweight" + kind, q -> {
                String uid = q.need().get("userID").getAsString();
                return st.remove(table, r -> uid.equals(Store.str(r, "userID")) && q.p(id).equals(Store.str(r, "contentID"))
                        && q.p("contentDateTime").equals(Store.str(r, "createDateTime"))) > 0 ? Reply.ok(q) : Reply.fail(q, "204", "记录不存在");
            });
        }
        // The 28-day plan in four stages of seven days, the user in the stage of the plan's day.
        s.on("weightcontent/getweightprogrammelist", q -> {
            JsonObject u = q.need();
            JsonObject d = summary(st, u.get("userID").getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("userName", Store.str(u, "userName"));
            o.addProperty("targetWeight", Store.str(d, "targetWeight"));
            long day = (long) num(Store.str(d, "recordDay"));
            o.addProperty("stage", day <= 0 ? "0" : String.valueOf(Math.min(4, (day - 1) / 7 + 1)));
            JsonArray stages = st.seed.getAsJsonArray("weightStages");
            for (int i = 0; i < stages.size(); i++) o.addProperty("stageMemo" + (i + 1), stages.get(i).getAsString());
            return Reply.ok(q, o);
        });
        // The friends' ranking (the user among them, those in a programme): kilograms lost since the
        // programme began, at the last weighing, or days with a weighing.
        for (String t : new String[]{"usrweight/getfriendweightchange", "usrweight/getfriendweightresult", "usrweight/getfriendrecordday"}) {
            s.on(t, q -> {
                String uid = q.need().get("userID").getAsString();
                String field = t.endsWith("change") ? "weightReduce" : t.endsWith("result") ? "weightReduceNow" : "activeDay";
                List<String> who = new ArrayList<>(List.of(uid));
                for (JsonObject f : st.rows("friends", r -> uid.equals(Store.str(r, "userID")))) who.add(Store.str(f, "friendUserID"));
                List<JsonObject> rows = new ArrayList<>();
                for (String id : who) {
                    JsonObject u = st.userById(id);
                    if (u == null || plan(st, id) == null) continue;
                    JsonObject r = new JsonObject();
                    r.addProperty("userID", Integer.parseInt(id));
                    r.addProperty("userName", Store.str(u, "userName"));
                    r.addProperty("userPicture", Store.str(u, "userPhoto"));
                    r.addProperty("reduceWeight", Store.str(summary(st, id), field));
                    rows.add(r);
                }
                rows.sort((a, b) -> Double.compare(num(Store.str(b, "reduceWeight")), num(Store.str(a, "reduceWeight"))));
                return Reply.listIn(q, rows);
            });
        }

        // ---- face and tongue AI: the pictures kept on one record (faceID), then the daily-discomfort
        // questionnaire (seed faceQuestions; answers by letter); its answers make the report ----
        s.on("face/mobuploadfacepicture", q -> picture(q, st, "face"));
        s.on("face/mobuploadtonguepicture", q -> picture(q, st, "tongue"));
        // V6 adds "（可多选）" to a several-answer question itself; the old screen shows the label as sent.
        s.on("face/mobgetquestion", q -> {
            List<JsonObject> rows = st.seed("faceQuestions");
            for (JsonObject fq : rows) if (oldTransport(q) && fq.get("multiple").getAsBoolean()) fq.addProperty("label", Store.str(fq, "label") + "（可多选）");
            return Reply.listIn(q, rows);
        });
        s.on("face/mobsavequestion", q -> {
            JsonObject face = face(q, st);
            List<String> found = new ArrayList<>();
            JsonArray answers;
            try {
                answers = JsonParser.parseString(q.p("result")).getAsJsonObject().getAsJsonArray("answers");
            } catch (RuntimeException e) {
                return Reply.fail(q, "204", "答案格式不正确");
            }
            for (JsonObject fq : st.seed("faceQuestions")) {
                List<String> opts = new ArrayList<>();
                fq.getAsJsonArray("options").forEach(o -> opts.add(o.getAsString()));
                boolean answered = false;
                for (JsonElement a : answers) {
                    if (!Store.str(a.getAsJsonObject(), "id").equals(Store.str(fq, "id"))) continue;
                    for (JsonElement letter : a.getAsJsonObject().getAsJsonArray("answer")) {
                        int i = letter.getAsString().charAt(0) - 'A';
                        if (i < 0 || i >= opts.size()) return Reply.fail(q, "204", "答案不正确");
                        answered = true;
                        // the first option of a single choice and the last of a multiple one mean no discomfort
                        if (fq.get("multiple").getAsBoolean() ? i < opts.size() - 1 : i > 0) found.add(opts.get(i));
                    }
                }
                if (!answered) return Reply.fail(q, "204", "请回答所有问题");
            }
            synchronized (st) {
                face.addProperty("findings", String.join("、", found));
                face.addProperty("reportDate", Store.now());
            }
            return Reply.ok(q, page(q, "facereportnew", face));
        });
        // ---- academy: the seed's courses as items of their categories, their chapters as the
        // contents (videos type 3, audio courses type 4), each completed or not for the user ----
        s.on("academy/mobctgetacademycontentcategorylist", q -> {
            List<JsonObject> rows = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (JsonObject c : st.seed("courses")) {
                String id = Store.str(c, "categoryId");
                if (seen.contains(id)) continue;
                seen.add(id);
                JsonObject r = new JsonObject();
                r.addProperty("categoryID", id);
                r.addProperty("category", categoryName(st.seed("categories"), id));
                rows.add(r);
            }
            return Reply.listIn(q, rows);
        });
        for (String t : new String[]{"academy/mobctgetacademyitemlist", "academy/mobctgethomeacademyitemlist"}) {
            s.on(t, q -> {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject c : Content.where(st.seed("courses"), "categoryId", q.p("categoryID"))) rows.add(academyItem(st, q, c));
                return Reply.listIn(q, rows);
            });
        }
        // showFlag: 1 all, 2 not yet completed, 3 videos, 4 audio.
        s.on("academy/mobctgetacademycontentlist", q -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : Content.where(st.seed("courses"), "id", q.p("itemID"))) {
                for (JsonElement e : c.getAsJsonArray("chapters")) {
                    JsonObject r = academyContent(st, q, c, e.getAsJsonObject());
                    String f = q.p("showFlag");
                    if (f.equals("2") && Store.str(r, "isComplete").equals("1") || f.equals("3") && r.get("contentType").getAsInt() != 3
                            || f.equals("4") && r.get("contentType").getAsInt() != 4) continue;
                    rows.add(r);
                }
            }
            return Reply.listIn(q, rows);
        });
        s.on("academy/mobctgetacademycontentdetaillist", q -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : st.seed("courses")) {
                for (JsonElement e : c.getAsJsonArray("chapters")) {
                    JsonObject r = academyContent(st, q, c, e.getAsJsonObject());
                    if (!Store.str(r, "contentID").equals(q.p("contentID"))) continue;
                    JsonObject d = new JsonObject();
                    d.addProperty("ID", r.get("contentID").getAsInt());
                    d.addProperty("contentID", r.get("contentID").getAsInt());
                    d.addProperty("contentType", r.get("contentType").getAsInt());
                    d.addProperty("contentDetail", Store.str(c, "introduction"));
                    d.addProperty("contentUrl", Store.str(r, "contentUrl"));
                    d.addProperty("contentFirstImg", Store.str(r, "contentFirstImg"));
                    d.addProperty("sortNo", 1);
                    rows.add(d);
                }
            }
            return Reply.listIn(q, rows);
        });
        s.on("academy/mobctgetacademycomplete", q -> {
            String uid = q.need().get("userID").getAsString(), id = q.p("contentID");
            if (st.rows("academyDone", r -> uid.equals(Store.str(r, "userID")) && id.equals(Store.str(r, "contentID"))).isEmpty()) {
                JsonObject r = new JsonObject();
                r.addProperty("userID", uid);
                r.addProperty("contentID", id);
                st.add("academyDone", null, r);
            }
            return Reply.ok(q);
        });

        // ---- intestine: the questionnaire (seed intestineItems) scored per answer, a 28-day programme
        // joined after it, and its four daily check-ins (seed intestineChecks) ----
        s.on("intestinequestion/questionnaireitem", q -> Reply.listIn(q, st.seed("intestineItems")));
        s.on("intestinequestion/getquestion", q -> {
            JsonObject d = new JsonObject();
            d.addProperty("questionnaireImg", "");
            return Reply.ok(q, d);
        });
        s.on("intestinequestion/savequestionnaireresult", q -> {
            String uid = q.need().get("userID").getAsString();
            Map<String, String> a = new HashMap<>();
            for (JsonElement e : Startup.listOf(q.p("result"))) a.put(Store.str(e.getAsJsonObject(), "key"), Store.str(e.getAsJsonObject(), "value"));
            JsonObject r = intestineResult(st, a);
            if (r == null) return Reply.fail(q, "204", "请回答所有问题");
            r.addProperty("userID", uid);
            r.addProperty("questionnaireTitle", "肠道健康问卷");
            st.add("intestineResults", null, r);
            r.addProperty("questionnaireDateTime", Store.str(r, "createDateTime"));
            return Reply.ok(q, r);
        });
        questionnaireResults(s, st, "intestinequestion", "intestineResults");
        s.on("intestine/savefirstintestine", q -> {
            String uid = q.need().get("userID").getAsString();
            List<JsonObject> results = st.rows("intestineResults", r -> uid.equals(Store.str(r, "userID")));
            if (results.isEmpty()) return Reply.fail(q, "204", "请先完成肠道健康问卷");
            keepIntestineHistory(st, uid);
            st.remove("intestinePlans", r -> uid.equals(Store.str(r, "userID")));
            JsonObject plan = new JsonObject();
            plan.addProperty("userID", uid);
            plan.addProperty("intestineType", Store.str(results.get(0), "intestineType"));
            plan.addProperty("createDate", LocalDate.now().toString());
            st.add("intestinePlans", null, plan);
            return Reply.ok(q);
        });
        s.on("intestine/closeintestineprogramme", q -> {
            String uid = q.need().get("userID").getAsString();
            keepIntestineHistory(st, uid);
            st.remove("intestinePlans", r -> uid.equals(Store.str(r, "userID")));
            return Reply.ok(q);
        });
        s.on("intestine/getnewintestine", q -> {
            JsonObject u = q.need();
            String uid = u.get("userID").getAsString();
            List<JsonObject> plans = st.rows("intestinePlans", r -> uid.equals(Store.str(r, "userID")));
            JsonObject plan = plans.isEmpty() ? new JsonObject() : plans.get(0);
            JsonObject d = new JsonObject();
            d.addProperty("createDate", Store.str(plan, "createDate"));
            d.addProperty("intestineType", Store.str(plan, "intestineType"));
            d.addProperty("diaryDate", LocalDate.now().toString());
            d.addProperty("recordDay", plans.isEmpty() ? "" : String.valueOf(ChronoUnit.DAYS.between(LocalDate.parse(Store.str(plan, "createDate")), LocalDate.now()) + 1));
            d.addProperty("allDay", "28");
            d.addProperty("userName", Store.str(u, "userName"));
            d.addProperty("tips", plans.isEmpty() ? "" : "坚持每天完成四项打卡，改善" + Store.str(plan, "intestineType") + "肠道");
            return Reply.ok(q, d);
        });
        // The day's four check-ins within the programme, each done ("1") or not ("0").
        s.on("intestine/getuserintestinehistory", q -> {
            String uid = q.need().get("userID").getAsString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : st.rows("intestinePlans", r -> uid.equals(Store.str(r, "userID")))) rows.add(intestineHistory(p));
            rows.addAll(st.rows("intestineHistory", r -> uid.equals(Store.str(r, "userID"))));
            return Reply.listIn(q, rows);
        });
        s.on("intestine/getintestinenews", q -> Reply.listIn(q, articles(st, "intestine", "", 3)));
        s.on("intestine/getintestinenewslist", q -> Reply.listIn(q, articles(st, "intestine", "", 0)));
        // Knowledge by category (seed intestineKnowledgeCategories); the home shows the same categories.
        for (String t : new String[]{"intestineknowledge/getknowledgecategory", "intestineknowledge/getknowledgehomecategory"}) {
            s.on(t, q -> Reply.listIn(q, st.seed("intestineKnowledgeCategories")));
        }
        s.on("intestineknowledge/getknowledgelist", q -> Reply.listIn(q, articles(st, "intestineKnowledge", q.p("channel"), 0)));
        s.on("intestine/getdiarychecklist", q -> {
            String uid = q.need().get("userID").getAsString(), day = q.p("diaryDate");
            List<JsonObject> plans = st.rows("intestinePlans", r -> uid.equals(Store.str(r, "userID")));
            List<JsonObject> rows = new ArrayList<>();
            if (!plans.isEmpty() && day.compareTo(Store.str(plans.get(0), "createDate")) >= 0) {
                for (JsonObject c : st.seed("intestineChecks")) {
                    List<JsonObject> done = st.rows("intestineChecks", r -> uid.equals(Store.str(r, "userID")) && day.equals(Store.str(r, "diaryDate"))
                            && Store.str(c, "checkType").equals(Store.str(r, "checkType")));
                    c.addProperty("diaryDate", day);
                    c.addProperty("checkResult", done.isEmpty() ? "0" : "1");
                    c.addProperty("image", done.isEmpty() ? "" : Store.str(done.get(0), "image"));
                    rows.add(c);
                }
            }
            return Reply.listIn(q, rows);
        });
        for (String t : new String[]{"intestine/savediarycheck", "intestine/savediarycheckfile"}) {
            s.on(t, q -> {
                String uid = q.need().get("userID").getAsString(), day = q.p("diaryDate");
                if (st.rows("intestinePlans", r -> uid.equals(Store.str(r, "userID"))).isEmpty()) return Reply.fail(q, "204", "未参加肠道健康活动");
                if (!day.equals(LocalDate.now().toString())) return Reply.fail(q, "204", "只能完成当天的打卡");
                st.remove("intestineChecks", r -> uid.equals(Store.str(r, "userID")) && day.equals(Store.str(r, "diaryDate")) && q.p("checkType").equals(Store.str(r, "checkType")));
                JsonObject r = new JsonObject();
                r.addProperty("userID", uid);
                r.addProperty("diaryDate", day);
                r.addProperty("checkType", q.p("checkType"));
                r.addProperty("content", q.p("content"));
                r.addProperty("image", q.files.isEmpty() ? "" : Services.keepFile(q, st, q.files.keySet().iterator().next()));
                st.add("intestineChecks", null, r);
                return Reply.ok(q);
            });
        }

        // ---- skin: the questionnaire (seed skinItems; the first item is the age) scored on five problems,
        // each 25 (none) to 100; the two worst pick the plans (seed skinPlans) ----
        s.on("skinquestion/questionnaireitem", q -> Reply.listIn(q, st.seed("skinItems")));
        s.on("skinquestion/getquestion", q -> {
            JsonObject d = new JsonObject();
            d.addProperty("questionnaireImg", "");
            return Reply.ok(q, d);
        });
        s.on("skinquestion/savequestionnaireresult", q -> {
            String uid = q.need().get("userID").getAsString();
            Map<String, String> a = new HashMap<>();
            for (JsonElement e : Startup.listOf(q.p("result"))) a.put(Store.str(e.getAsJsonObject(), "key"), Store.str(e.getAsJsonObject(), "value"));
            for (JsonObject item : st.seed("skinItems")) {
                if (Store.str(item, "itemType").equals("1") && a.getOrDefault(Store.str(item, "itemID"), "").isEmpty()) return Reply.fail(q, "204", "请回答所有问题");
            }
            JsonObject r = skinResult(st, a);
            r.addProperty("userID", uid);
            r.addProperty("friendUserID", q.p("friendUserID").isEmpty() ? uid : q.p("friendUserID"));
            r.addProperty("questionnaireTitle", "皮肤健康问卷");
            st.add("skinResults", null, r);
            r.addProperty("questionnaireDateTime", Store.str(r, "createDateTime"));
            r.addProperty("questionnaireDate", Store.str(r, "createDateTime").substring(0, 10));
            return Reply.ok(q, r);
        });
        questionnaireResults(s, st, "skinquestion", "skinResults");
        s.on("skin/getskinplanlist", q -> Reply.listIn(q, st.seed("skinPlans")));
        s.on("skin/getnewskin", q -> {
            String uid = Content.userOf(q);
            List<JsonObject> rows = st.rows("skinResults", r -> uid.equals(Store.str(r, "userID")));
            JsonObject d = new JsonObject();
            d.addProperty("skinType", rows.isEmpty() ? "" : Store.str(rows.get(0), "skinType"));
            return Reply.ok(q, d);
        });

        // ---- health camps (the old lists of the schemes): groupID "0" and isChecked "0" while the user is in no group ----
        for (String t : new String[]{"management/mobctgetmanagementinfolist", "management/mobctgetmanagementlist", "management/mobctgetmanagementtoplist"}) {
            s.on(t, q -> {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject m : Courses.managements(st, Content.userOf(q))) {
                    boolean in = m.get("isJoin").getAsInt() == 1;
                    if (t.endsWith("toplist") && !in) continue;
                    m.addProperty("groupID", in ? Store.str(m, "groupID") : "0");
                    m.addProperty("isChecked", in ? "1" : "0");
                    m.addProperty("management", Store.str(m, "contentTitle"));
                    rows.add(m);
                }
                return Reply.listIn(q, rows);
            });
        }

        // ---- steps: the days the phone counted, kept per user; today's ranking among the user's friends ----
        s.on("step/mobsavesteplist", q -> {
            String uid = q.need().get("userID").getAsString();
            for (JsonElement e : Startup.listOf(q.p("list"))) {
                JsonObject d = e.getAsJsonObject();
                String day = Store.str(d, "diaryDate");
                List<JsonObject> had = st.rows("steps", r -> uid.equals(Store.str(r, "userID")) && day.equals(Store.str(r, "diaryDate")));
                if (!had.isEmpty() && num(Store.str(had.get(0), "steps")) >= num(Store.str(d, "steps"))) continue;
                st.remove("steps", r -> uid.equals(Store.str(r, "userID")) && day.equals(Store.str(r, "diaryDate")));
                d.addProperty("userID", uid);
                d.addProperty("userSysID", uid);
                d.remove("id");
                st.add("steps", null, d);
            }
            return Reply.ok(q);
        });
        s.on("step/mobgetsteplist", q -> {
            String uid = q.need().get("userID").getAsString();
            return Reply.listIn(q, st.rows("steps", r -> uid.equals(Store.str(r, "userID"))));
        });
        s.on("step/mobgetfriendsteplist", q -> {
            String uid = q.need().get("userID").getAsString(), today = LocalDate.now().toString();
            List<String> who = new ArrayList<>(List.of(uid));
            for (JsonObject f : st.rows("friends", r -> uid.equals(Store.str(r, "userID")))) who.add(Store.str(f, "friendUserID"));
            List<JsonObject> rows = new ArrayList<>();
            for (String id : who) {
                JsonObject u = st.userById(id);
                List<JsonObject> day = st.rows("steps", r -> id.equals(Store.str(r, "userID")) && today.equals(Store.str(r, "diaryDate")));
                JsonObject r = new JsonObject();
                r.addProperty("userSysID", id);
                r.addProperty("userName", Store.str(u, "userName"));
                r.addProperty("userPhoto", Store.str(u, "userPhoto"));
                r.addProperty("userSteps", day.isEmpty() ? "0" : String.valueOf((long) num(Store.str(day.get(0), "steps"))));
                rows.add(r);
            }
            rows.sort((a, b) -> Double.compare(num(Store.str(b, "userSteps")), num(Store.str(a, "userSteps"))));
            return Reply.listIn(q, rows);
        });

        // ---- the healthy-life channels (seed channelArticles by channelID): the top three, or all ----
        s.on("content/gettopnewschannelcontent", q -> {
            List<JsonObject> rows = Content.where(st.seed("channelArticles"), "channelID", q.p("channelID"));
            return Reply.listIn(q, rows.subList(0, Math.min(3, rows.size())));
        });
        for (String t : new String[]{"content/getnewschannelcontent", "content/getfoodschannelcontent"}) {
            // The food list's channels: "0" the recommended foods, 12 to 20 the food groups (seed weightFoods).
            s.on(t, q -> Reply.listIn(q, !t.endsWith("foodschannelcontent") ? Content.where(st.seed("channelArticles"), "channelID", q.p("channelID"))
                    : q.p("channelID").equals("0") ? Content.where(st.seed("weightFoods"), "contentRecommend", "1") : Content.where(st.seed("weightFoods"), "channelID", q.p("channelID"))));
        }

        // ---- the blank health-management archive the user prints (ear care and the My tab open it) ----
        s.on("u/cms/www/v5/HMArchives.pdf", q -> Reply.of("application/pdf", archivePdf()));

        // ---- messages: the server's notices (category 1, linking to the notice) and friend requests
        // to the user (category 2), those after lastDateTime; showFalg "1" when already read ----
        s.on("message/mobgetmessagelist", q -> {
            String uid = q.need().get("userID").getAsString(), after = q.p("lastDateTime");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : st.seed("notices")) {
                String id = Store.str(n, "id");
                boolean read = !st.rows("noticeReads", r -> uid.equals(Store.str(r, "userID")) && id.equals(Store.str(r, "noticeID"))).isEmpty();
                rows.add(message(id, 1, id, Store.str(n, "title"), Store.str(n, "content"), read, Store.str(n, "publishTime")));
            }
            for (JsonObject inv : st.rows("friendInvites", r -> uid.equals(Store.str(r, "friendUserID")))) {
                String from = Store.str(inv, "userID");
                rows.add(message(String.valueOf(100000 + inv.get("id").getAsLong()), 2, from, "好友申请",
                        Store.str(st.userById(from), "userName") + "请求添加您为好友", false, Store.str(inv, "createDateTime")));
            }
            rows.removeIf(r -> Store.str(r, "createDateTime").compareTo(after) <= 0);
            return Reply.listIn(q, rows);
        });
        // The reports made so far (the earlier monitoring history reads the same rows, as a data array).
        for (String t : new String[]{"face/mobgetaireport", "healthMirror/historyRecords"}) s.on(t, q -> {
            String uid = q.need().get("userID").getAsString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : st.rows("faces", r -> uid.equals(Store.str(r, "userID")) && r.has("reportDate"))) {
                JsonObject r = new JsonObject();
                r.addProperty("faceID", f.get("faceID").getAsInt());
                r.addProperty("reportDate", Store.str(f, "reportDate"));
                r.addProperty("reportName", Store.str(f, "findings").isEmpty() ? "AI健康报告：未见明显不适" : "AI健康报告：" + Store.str(f, "findings"));
                r.addProperty("reportUrl", page(q, "facereportnew", f));
                rows.add(r);
            }
            return Reply.page(q, rows);
        });
    }

    /** A questionnaire's saved results: one (the one of createDateTime, or the latest) and the list. */
    private static void questionnaireResults(StubServer s, Store st, String prefix, String table) {
        s.on(prefix + "/getquestionnaireresult", q -> {
            String uid = Content.userOf(q), at = q.p("createDateTime");
            List<JsonObject> rows = st.rows(table, r -> uid.equals(Store.str(r, "userID")) && (at.isEmpty() || at.equals(Store.str(r, "createDateTime"))));
            return rows.isEmpty() ? Reply.fail(q, "204", "暂无测评结果") : Reply.ok(q, rows.get(0));
        });
        s.on(prefix + "/getquestionnaireresultlist", q -> {
            String uid = Content.userOf(q);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : st.rows(table, r -> uid.equals(Store.str(r, "userID")))) {
                JsonObject h = new JsonObject();
                h.addProperty("questionnaireTitle", Store.str(r, "questionnaireTitle"));
                h.addProperty("questionnaireDateTime", Store.str(r, "createDateTime"));
                h.addProperty("questionnaireDate", Store.str(r, "createDateTime").substring(0, 10));
                rows.add(h);
            }
            return Reply.listIn(q, rows);
        });
    }

    /** Keeps a face (new record when faceID is 0) or tongue picture; data = the result page, memo = faceID. */
    private static Reply picture(Req q, Store st, String kind) {
        if (q.files.isEmpty()) return Reply.fail(q, "204", "照片不符合要求");
        JsonObject face;
        if (kind.equals("face") && q.i("faceID", 0) == 0) {
            face = new JsonObject();
            face.addProperty("userID", q.need().get("userID").getAsString());
            st.add("faces", "faceID", face); // the live row
        } else {
            face = face(q, st);
        }
        String url = Services.keepFile(q, st, q.files.keySet().iterator().next());
        synchronized (st) {
            face.addProperty(kind + "Picture", url);
        }
        JsonObject o = Reply.envelope(q, Reply.OK, "", page(q, kind + "resultnew", face));
        o.addProperty("memo", Store.str(face, "faceID"));
        return Reply.json(o);
    }

    /** A one-page PDF: the archive form's fields, each with a line to write on. */
    static byte[] archivePdf() {
        StringBuilder text = new StringBuilder("BT /F1 20 Tf 72 770 Td (Health Management Archive) Tj ET\n");
        String[] fields = {"Name", "Sex", "Date of birth", "Height (cm)", "Weight (kg)", "Blood pressure", "Medical history", "Allergies", "Notes"};
        for (int i = 0; i < fields.length; i++) {
            int y = 720 - i * 60;
            text.append("BT /F1 12 Tf 72 ").append(y).append(" Td (").append(fields[i]).append(":) Tj ET\n");
            text.append("180 ").append(y - 2).append(" m 520 ").append(y - 2).append(" l S\n");
        }
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "endstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The intestine result of the answers (item id to option id 1..3, 3 the worst), or null when one is missing. */
    private static JsonObject intestineResult(Store st, Map<String, String> a) {
        JsonObject r = new JsonObject();
        JsonArray found = new JsonArray();
        int sum = 0, i = 1;
        for (JsonObject item : st.seed("intestineItems")) {
            int o = (int) num(a.getOrDefault(Store.str(item, "itemID"), ""));
            if (o < 1 || o > 3) return null;
            int problem = level(String.valueOf(o));
            sum += problem - 25;
            r.addProperty("score" + i++, String.valueOf(problem));
            if (o > 1) {
                JsonObject f = new JsonObject();
                f.addProperty("resultTitle", Store.str(item, "itemTitle"));
                f.addProperty("resultExplain", "您选择了“" + Store.str(item.getAsJsonArray("optionList").get(o - 1).getAsJsonObject(), "optionTitle") + "”，需要调整");
                found.add(f);
            }
        }
        int score = 100 - sum / 5;
        String type = a.get("2").equals("3") ? "腹泻型" : a.get("2").equals("2") || a.get("1").equals("3") ? "便秘型" : "平衡型";
        r.addProperty("score", String.valueOf(score));
        r.addProperty("intestineType", type);
        r.addProperty("result", "您的肠道类型：" + type + "，" + (score >= 80 ? "肠道状态良好" : score >= 60 ? "肠道轻度失衡" : "肠道明显失衡"));
        r.addProperty("nutrition", type.equals("便秘型") ? "多吃富含膳食纤维的蔬菜、粗粮，多喝水" : type.equals("腹泻型") ? "饮食清淡、少生冷，适量补充益生菌" : "保持均衡饮食和规律作息");
        r.add("resultList", found);
        return r;
    }

    /** The skin result of the answers (item id to option id). */
    private static JsonObject skinResult(Store st, Map<String, String> a) {
        int feel = (int) num(a.getOrDefault("2", "2")), age = (int) num(a.getOrDefault("1", "30"));
        String[] problems = {"干燥", "暗沉", "皱纹", "敏感", "油痘"};
        int[] score = {new int[]{85, 30, 40, 25}[feel - 1], level(a.get("3")), Math.min(100, level(a.get("4")) + (age >= 40 ? 10 : 0)),
                level(a.get("5")), new int[]{25, 30, 60, 85}[feel - 1]};
        JsonObject r = new JsonObject();
        String type = new String[]{"干性", "中性", "混合性", "油性"}[feel - 1] + (score[3] >= 55 ? "敏感" : "");
        r.addProperty("skinType", type + "肌肤");
        int sum = 0;
        for (int i = 0; i < 5; i++) {
            sum += score[i] - 25;
            r.addProperty("score" + (i + 1), String.valueOf(score[i]));
            r.addProperty("result" + (i + 1), problems[i] + (score[i] >= 70 ? "问题明显，需要重点护理" : score[i] >= 50 ? "问题轻度，注意日常护理" : "状况良好"));
        }
        r.addProperty("score", String.valueOf(100 - sum / 5));
        Integer[] worst = {0, 1, 2, 3, 4};
        Arrays.sort(worst, (x, y) -> score[y] - score[x]);
        List<JsonObject> plans = st.seed("skinPlans");
        JsonObject[] chosen = new JsonObject[2];
        for (int k = 0; k < 2; k++) for (JsonObject p : plans) if (Store.str(p, "problem").equals(problems[worst[k]])) chosen[k] = p;
        r.addProperty("result", "您的肤质：" + type + "肌肤，最需要关注" + problems[worst[0]] + "。");
        r.addProperty("fangan1", Store.str(chosen[0], "contentID"));
        r.addProperty("fangan2", Store.str(chosen[1], "contentID"));
        JsonArray habits = new JsonArray();
        String[][] advice = {{"经常熬夜", "尽量在23点前入睡，让皮肤修复"}, {"饮水少", "每天饮水1500毫升以上"}, {"不防晒", "外出涂防晒，减少色斑与老化"}};
        for (String h : a.getOrDefault("6", "").split("@")) { // several as "@1@@3@"
            int i = (int) num(h) - 1;
            if (i >= 0 && i < advice.length) {
                JsonObject kv = new JsonObject();
                kv.addProperty("key", advice[i][0]);
                kv.addProperty("value", advice[i][1]);
                habits.add(kv);
            }
        }
        r.add("xiguanList", habits);
        String[] when = {"morning", "evening"};
        for (int k = 0; k < 3; k++) {
            JsonArray tips = new JsonArray();
            for (JsonObject p : chosen) tips.add(k < 2 ? Store.str(p, when[k]) : "每周用" + Store.str(p, "contentTitle") + "护理两次");
            r.add("yangyan" + (k + 1) + "List", tips);
        }
        return r;
    }

    /** 25, 55 or 85 for the first, second or third option. */
    private static int level(String option) {
        return 25 + 30 * (Math.max(1, Math.min(3, (int) num(option == null ? "1" : option))) - 1);
    }

    private static String categoryName(List<JsonObject> categories, String id) {
        for (JsonObject c : categories) {
            if (Store.str(c, "id").equals(id)) return Store.str(c, "name");
            List<JsonObject> children = new ArrayList<>();
            if (c.has("children")) c.getAsJsonArray("children").forEach(e -> children.add(e.getAsJsonObject()));
            String name = categoryName(children, id);
            if (!name.isEmpty()) return name;
        }
        return "";
    }

    private static JsonObject academyContent(Store st, Req q, JsonObject course, JsonObject chapter) {
        String uid = q.uid(), id = Store.str(chapter, "id");
        JsonObject r = new JsonObject();
        r.addProperty("contentID", id);
        r.addProperty("contentTitle", Store.str(chapter, "title"));
        r.addProperty("contentSubTitle", (Store.str(chapter, "videoDuration").isEmpty() ? 0 : chapter.get("videoDuration").getAsInt() / 60) + "分钟");
        r.addProperty("contentType", Store.str(course, "type").equals("2") ? 4 : 3);
        r.addProperty("contentUrl", Store.str(chapter, "videoUrl"));
        r.addProperty("contentFirstImg", Store.str(chapter, "videoImg"));
        r.addProperty("isComplete", st.rows("academyDone", d -> uid.equals(Store.str(d, "userID")) && id.equals(Store.str(d, "contentID"))).isEmpty() ? "0" : "1");
        return r;
    }

    private static JsonObject academyItem(Store st, Req q, JsonObject c) {
        int done = 0;
        for (JsonElement e : c.getAsJsonArray("chapters")) done += Store.str(academyContent(st, q, c, e.getAsJsonObject()), "isComplete").equals("1") ? 1 : 0;
        JsonObject r = new JsonObject();
        r.addProperty("itemID", c.get("id").getAsInt());
        r.addProperty("itemCategory", c.get("categoryId").getAsInt());
        r.addProperty("itemTitle", Store.str(c, "title"));
        r.addProperty("itemSubTitle", Store.str(c, "introduction"));
        r.addProperty("itemPicture", Store.str(c, "coverUrl"));
        r.addProperty("userCount", c.get("joinNum").getAsInt());
        r.addProperty("startDate", Store.str(c, "releaseDate"));
        r.addProperty("contentExplain", Store.str(c, "highlights"));
        r.addProperty("contentDetail", Store.str(c, "introduction"));
        r.addProperty("contentRule", "按顺序学完全部内容即完成课程");
        r.addProperty("contentCount", c.getAsJsonArray("chapters").size());
        r.addProperty("completeCount", done);
        return r;
    }

    private static JsonObject message(String id, int category, String link, String title, String text, boolean read, String time) {
        JsonObject m = new JsonObject();
        m.addProperty("id", Long.parseLong(id));
        m.addProperty("category", category);
        m.addProperty("linkID", Integer.parseInt(link));
        m.addProperty("messageTitle", title);
        m.addProperty("message", text);
        m.addProperty("showFalg", read ? "1" : "0");
        m.addProperty("createDateTime", time);
        m.addProperty("updateDateTime", time);
        return m;
    }

    /** The user's face record the request's faceID names (live row). */
    private static JsonObject face(Req q, Store st) {
        String uid = q.need().get("userID").getAsString();
        JsonObject f = st.find("faces", "faceID", q.p("faceID"));
        if (f == null || !uid.equals(Store.str(f, "userID"))) throw new Req.Fail("204", "记录不存在");
        return f;
    }

    private static String page(Req q, String name, JsonObject face) {
        return "http://" + q.headers.getOrDefault("host", "127.0.0.1") + "/xsd/face/" + name + ".jspx?faceID=" + Store.str(face, "faceID");
    }

    private static JsonObject weightItem(String no, String item, String value, String result, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("itemNo", no);
        o.addProperty("item", item);
        o.addProperty("value", value);
        o.addProperty("itemResult", result);
        o.addProperty("itemType", type);
        return o;
    }

    /** A programme as the history lists it, from its summary. */
    private static JsonObject weightHistory(JsonObject d) {
        JsonObject h = new JsonObject();
        h.addProperty("startDate", Store.str(d, "createDate"));
        h.addProperty("lastDate", LocalDate.now().toString());
        h.addProperty("recordDay", Store.str(d, "recordDay"));
        h.addProperty("weight", Store.str(d, "weight"));
        h.addProperty("targetweight", Store.str(d, "targetWeight"));
        h.addProperty("reduceWeight", Store.str(d, "weightReduce"));
        h.addProperty("score", Store.str(d, "weightScore"));
        return h;
    }

    /** Keeps the user's running weight programme in the history before it ends or starts again. */
    private static void keepWeightHistory(Store st, String uid) {
        if (plan(st, uid) == null) return;
        JsonObject h = weightHistory(summary(st, uid));
        h.addProperty("userID", uid);
        st.add("weightHistory", null, h);
    }

    private static JsonObject intestineHistory(JsonObject plan) {
        JsonObject h = new JsonObject();
        h.addProperty("startDate", Store.str(plan, "createDate"));
        h.addProperty("lastDate", LocalDate.now().toString());
        h.addProperty("recordDay", String.valueOf(ChronoUnit.DAYS.between(LocalDate.parse(Store.str(plan, "createDate")), LocalDate.now()) + 1));
        return h;
    }

    private static void keepIntestineHistory(Store st, String uid) {
        for (JsonObject p : st.rows("intestinePlans", r -> uid.equals(Store.str(r, "userID")))) {
            JsonObject h = intestineHistory(p);
            h.addProperty("userID", uid);
            st.add("intestineHistory", null, h);
        }
    }

    /** A programme's articles (seed programmeArticles) of a channel ("" all), the first n (0 all). */
    private static List<JsonObject> articles(Store st, String programme, String channel, int n) {
        List<JsonObject> rows = Content.where(st.seed("programmeArticles"), "programme", programme);
        if (!channel.isEmpty()) rows = Content.where(rows, "channel", channel);
        return n > 0 && rows.size() > n ? rows.subList(0, n) : rows;
    }

    private static void weigh(Store st, String uid, Req q) {
        JsonObject w = new JsonObject();
        w.addProperty("userID", uid);
        for (String k : new String[]{"height", "weight", "fat"}) w.addProperty(k, q.p(k));
        w.addProperty("diaryDate", LocalDate.now().toString());
        st.add("weights", null, w);
    }

    private static JsonObject plan(Store st, String uid) {
        List<JsonObject> rows = st.rows("weightPlans", r -> uid.equals(Store.str(r, "userID")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JsonObject check(Store st, String uid, String type, String day) {
        List<JsonObject> rows = st.rows("weightChecks", r -> uid.equals(Store.str(r, "userID")) && type.equals(Store.str(r, "checkType")) && day.equals(Store.str(r, "diaryDate")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The latest weight against the plan: BMI and its band, change, progress and the day's calories. */
    private static JsonObject summary(Store st, String uid) {
        JsonObject plan = plan(st, uid);
        List<JsonObject> weights = st.rows("weights", r -> uid.equals(Store.str(r, "userID")));
        JsonObject last = weights.isEmpty() ? new JsonObject() : weights.get(0);
        String height = Store.str(last, "height").isEmpty() && plan != null ? Store.str(plan, "height") : Store.str(last, "height"); // a later weighing may send no height
        double h = num(height) / 100, w = num(Store.str(last, "weight"));
        double prev = weights.size() > 1 ? num(Store.str(weights.get(1), "weight")) : w;
        double bmi = h > 0 ? w / (h * h) : 0;
        double first = plan == null ? w : num(Store.str(plan, "weight")), target = plan == null ? 0 : num(Store.str(plan, "target"));
        long day = plan == null ? 0 : ChronoUnit.DAYS.between(LocalDate.parse(Store.str(plan, "createDate")), LocalDate.now()) + 1;
        double cal = Math.round((target > 0 ? target : w) * 25);
        JsonObject d = new JsonObject();
        d.addProperty("height", height);
        d.addProperty("weight", Store.str(last, "weight"));
        d.addProperty("bmi", w > 0 ? one(bmi) : "");
        d.addProperty("bmiType", w <= 0 ? "" : bmi >= 28 ? "肥胖" : bmi >= 24 ? "超重" : bmi >= 18.5 ? "正常" : "偏瘦");
        d.addProperty("weightType", plan == null ? "" : "1");
        d.addProperty("bodyFat", Store.str(last, "fat"));
        d.addProperty("weightChange", one(w - prev));
        d.addProperty("calValue", String.valueOf((long) cal));
        d.addProperty("diaryDate", LocalDate.now().toString());
        d.addProperty("recordDay", String.valueOf(day));
        d.addProperty("activeDay", String.valueOf(weights.stream().map(r -> Store.str(r, "diaryDate")).distinct().count()));
        d.addProperty("activeDayNow", String.valueOf(day));
        d.addProperty("firstWeight", plan == null ? "" : one(first));
        d.addProperty("targetWeight", plan == null ? "" : one(target));
        d.addProperty("weightScore", plan == null || first <= target ? "0" : String.valueOf(Math.max(0, Math.min(100, Math.round((first - w) * 100 / (first - target))))));
        d.addProperty("createDate", plan == null ? "" : Store.str(plan, "createDate"));
        d.addProperty("weightReduce", one(first - w));
        d.addProperty("weightReduceNow", one(prev - w));
        d.addProperty("breakfastCal", String.valueOf(Math.round(cal * 0.3)));
        d.addProperty("lunchCal", String.valueOf(Math.round(cal * 0.4)));
        d.addProperty("dinnerCal", String.valueOf(Math.round(cal * 0.25)));
        d.addProperty("extramealCal", String.valueOf(Math.round(cal * 0.05)));
        d.addProperty("isRestDay", "0");
        d.addProperty("resDayMemo", "");
        d.addProperty("weightChangeMemo", w < prev ? "比上次轻了" + one(prev - w) + "公斤" : w > prev ? "比上次重了" + one(w - prev) + "公斤" : "");
        d.addProperty("weightReduceMemo", first > w ? "已减重" + one(first - w) + "公斤" : "");
        return d;
    }

    /**
     * A request of the old program's transport (util.CallableThread): a multipart POST that names
     * itself from=android. Where the old screens and the current ones read one path in different
     * shapes, this tells which to answer.
     */
    static boolean oldTransport(Req q) {
        return q.headers.getOrDefault("content-type", "").startsWith("multipart/") && q.p("from").equals("android");
    }

    /** The old screens number the tool channels apart: skin analysis 8, ear care 9, five-organ moxibustion 10, paste 11, warming cups 12. */
    static String videoChannel(String old) {
        int i = Arrays.asList("8", "9", "10", "11", "12").indexOf(old);
        return i < 0 ? old : String.valueOf(i + 1);
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** One decimal place, as the app shows weights and BMI. */
    static String one(double v) {
        return String.format(Locale.ROOT, "%.1f", v);
    }
}
