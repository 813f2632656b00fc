// Stand-in for the app's backend (not the real server): the user's health data. Measurements
// (blood pressure, glucose, lipids, uric acid by item number), the health archive questionnaire
// and what it gives (scores, status, disease risk), the self-evaluations (constitution, anxiety,
// depression, sleep) scored from the seed's options, and face/tongue pictures.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Health {
    private Health() {
    }

    /** The old questionnaire pages' categories as the archive's (seed haCategories); the family page has none. */
    private static final Map<String, String> OLD_PAGES = Map.of("2", "1", "10", "2", "9", "3", "7", "4", "8", "5", "5", "6", "6", "7");

    static void routes(StubServer s) {
        Store st = s.store;
        // ---- measurements, by item number (codes.xml: 0001 blood pressure, 0601 glucose, ...) ----
        for (String t : new String[]{"testresult/saveTestResult/forAndroidHm", "app/me/healthData/submit"}) {
            s.on(t, q -> {
                String uid = q.need().get("userID").getAsString();
                if (q.p("itemNo").isEmpty() || q.p("testval").isEmpty()) return Reply.fail(q, "204", "数据不完整");
                JsonObject r = new JsonObject();
                r.addProperty("userID", uid);
                r.addProperty("userSysID", uid);
                r.addProperty("itemNo", q.p("itemNo"));
                r.addProperty("testValue", q.p("testval"));
                String when = q.p("updateDateTime").isEmpty() ? Store.now() : q.p("updateDateTime");
                r.addProperty("testDate", when.length() >= 10 ? when.substring(0, 10) : when);
                r.addProperty("updateDateTime", when);
                r.addProperty("testType", "1");
                r.addProperty("category", "");
                r.addProperty("memo", q.p("testval").contains("/") ? "收缩压/舒张压" : "");
                r.addProperty("testMemo", q.p("testval").contains("/") ? q.p("testval") : ""); // blood pressure: "high/low", as the screens show it
                r.addProperty("reserve", "");
                st.add("testResults", null, r);
                return Reply.ok(q);
            });
        }
        for (String t : new String[]{"testresult/getLatestTestResult/forAndroidHm", "app/me/healthData/result/latest"}) {
            s.on(t, q -> {
                List<JsonObject> rows = results(st, Content.userOf(q), q.p("itemNo"));
                return Reply.ok(q, rows.isEmpty() ? null : rows.get(0)); // no reading: no data
            });
        }
        for (String t : new String[]{"testresult/getHistoryTestResult/forAndroidHm", "app/me/healthData/result/history"}) {
            s.on(t, q -> {
                List<JsonObject> rows = results(st, Content.userOf(q), q.p("itemNo"));
                return q.legacy ? Reply.listIn(q, rows) : Reply.array(q, rows);
            });
        }
        // The old program uploads its local results as a list and reads them all back.
        s.on("testresult/mobsavetestresult", q -> {
            String uid = q.need().get("userID").getAsString();
            for (JsonElement e : Startup.listOf(q.p("list"))) {
                JsonObject r = e.getAsJsonObject();
                r.addProperty("userID", uid);
                st.add("testResults", null, r);
            }
            return Reply.ok(q);
        });
        s.on("testresult/mobgettestresultlist", q -> Reply.listIn(q, results(st, q.need().get("userID").getAsString(), "")));

        // ---- health archive: questions, answers, scores, status ----
        for (String t : new String[]{"haquestionnaire/gethaquestionnairelist", "healthH/question/list"}) {
            s.on(t, q -> Reply.page(q, st.seed(Programmes.oldTransport(q) ? "oldHaQuestions" : "haQuestions"))); // the old pages number their own categories
        }
        for (String t : new String[]{"haresult/saveharesult", "healthH/haResult/reset"}) {
            s.on(t, q -> {
                String uid = q.need().get("userID").getAsString();
                JsonArray list = Startup.listOf(q.p("list"));
                if (list.size() == 0 && q.json != null && q.json.isJsonArray()) list = q.json.getAsJsonArray();
                List<JsonObject> saved = new ArrayList<>();
                for (JsonElement e : list) {
                    JsonObject a = e.getAsJsonObject();
                    // The re-evaluation screens send the question's number as optionID and the answer as text (是/否).
                    boolean byText = Store.str(a, "resultID").isEmpty() && Store.str(a, "questionNo").isEmpty();
                    String id = byText ? Store.str(a, "optionID") : Store.str(a, "resultID").isEmpty() ? Store.str(a, "questionNo") : Store.str(a, "resultID");
                    JsonObject question = null;
                    for (JsonObject hq : st.seed(Programmes.oldTransport(q) ? "oldHaQuestions" : "haQuestions")) if (Store.str(hq, "questionNo").equals(id)) question = hq;
                    if (question == null) continue;
                    String option = Store.str(a, "optionID");
                    if (byText && question.has("options")) for (JsonElement o : question.getAsJsonArray("options")) if (Store.str(o.getAsJsonObject(), "answer").equals(Store.str(a, "answer"))) option = Store.str(o.getAsJsonObject(), "optionID");
                    st.remove("healthH", r -> uid.equals(Store.str(r, "userID")) && id.equals(Store.str(r, "resultID")));
                    JsonObject r = new JsonObject();
                    r.addProperty("userID", uid);
                    r.addProperty("resultID", id);
                    r.addProperty("categoryId", question.has("options") ? Store.str(question, "category") : OLD_PAGES.getOrDefault(Store.str(question, "category"), "family"));
                    r.addProperty("optionID", byText ? id : option);
                    r.addProperty("answer", Store.str(a, "answer"));
                    // A choice without a healthy option (one of a topic's answers that needs no attention) is always fine;
                    // an old page's row (no options) needs attention when answered with its "attention" answer.
                    boolean healthy = question.has("options") ? !question.has("healthyOption") || Store.str(question, "healthyOption").equals(option) : !Store.str(question, "attention").equals(Store.str(a, "answer"));
                    r.addProperty("healthy", healthy ? "1" : "0");
                    // The report lists the items that need attention (a non-empty result): a chosen answer by its text.
                    r.addProperty("result", byText ? (healthy ? "" : Store.str(question, "question") + (question.has("options") && !Store.str(a, "answer").equals("是") ? Store.str(a, "answer") : "")) : healthy ? "0" : "1");
                    r.addProperty("resultDetail", healthy ? "良好" : "需关注：" + Store.str(question, "question"));
                    saved.add(st.add("healthH", null, r));
                }
                // The old program reads the evaluated answers back (data.list); the newer screens only the count.
                return q.path.endsWith("saveharesult") ? Reply.listIn(q, saved) : Reply.ok(q, String.valueOf(archiveCount(st, uid)));
            });
        }
        for (String t : new String[]{"haresult/getharesultlist", "healthH/haResult/list"}) {
            s.on(t, q -> Reply.page(q, st.rows("healthH", r -> Content.userOf(q).equals(Store.str(r, "userID")))));
        }
        // The H value: key 0 the overall score, keys 1..6 what each part takes off it (0 to 100):
        // 1 constitution, 2 mind (anxiety, depression, sleep), 3 chronic disease, 4 health problems,
        // 5 other (stress, smoking, drinking), 6 lifestyle (diet, exercise). Overall 0 before any answer.
        for (String t : new String[]{"health/mobgethealthscore", "healthH/healthScore"}) {
            s.on(t, q -> {
                int[] h = hValue(st, Content.userOf(q));
                List<JsonObject> rows = new ArrayList<>();
                for (int i = 0; i < h.length; i++) rows.add(kv(String.valueOf(i), String.valueOf(h[i])));
                return Reply.page(q, rows);
            });
        }
        // The earlier "my health" summary: profile, mind and measurement states, constitution, H value
        // and advice, from what the user has recorded (code 2000 is this service's success).
        s.on("api/v5/myHealth", q -> {
            JsonObject u = st.userById(q.p("pathId"));
            if (u == null) return Reply.fail(q, "204", "用户不存在");
            String uid = Store.str(u, "userID");
            JsonObject info = new JsonObject();
            info.addProperty("name", Store.str(u, "userName"));
            info.addProperty("sex", Store.str(u, "userSex").equals("2") ? "女" : "男");
            String birth = Store.str(u, "userBirth");
            info.addProperty("age", birth.length() >= 4 ? java.time.LocalDate.now().getYear() - Integer.parseInt(birth.substring(0, 4)) : 0);
            info.addProperty("height", Store.str(u, "height"));
            info.addProperty("weight", Store.str(u, "weight"));
            String[][] mind = {{"sleep", "8"}, {"anxiety", "4"}};
            for (String[] m : mind) {
                String text = resultText(st, uid, m[1]);
                info.addProperty(m[0], text.isEmpty() ? "未评估" : text);
                info.addProperty(m[0] + "Status", levelLoss(text) == 0 ? "0" : "1");
            }
            // Latest blood pressure, fasting glucose and total cholesterol, against their usual upper limits.
            String[][] tests = {{"xy", "0001", "140"}, {"xt", "0601", "6.1"}, {"xz", "0501", "5.2"}};
            boolean measuredHigh = false;
            for (String[] m : tests) {
                List<JsonObject> r = results(st, uid, m[1]);
                String v = r.isEmpty() ? "" : Store.str(r.get(0), "testValue");
                boolean high = !v.isEmpty() && Double.parseDouble(v.split("/")[0]) > Double.parseDouble(m[2]);
                measuredHigh |= high;
                info.addProperty(m[0], v.isEmpty() ? "未测量" : v);
                info.addProperty(m[0] + "Status", high ? "1" : "0");
            }
            String tizhi = resultText(st, uid, "1");
            info.addProperty("tizhiName", tizhi.isEmpty() ? "未评估" : tizhi);
            int[] h = hValue(st, uid);
            info.addProperty("healthH", String.valueOf(h[0]));
            info.addProperty("risk_simple", measuredHigh ? "指标偏高" : "暂无明显风险");
            info.addProperty("risk_details", measuredHigh ? "有测量值高于常用上限，建议复测并咨询医生。" : "各项已记录的指标在常用范围内。");
            info.addProperty("solution", h[0] >= 80 || h[0] == 0 ? "保持规律作息、均衡饮食和适量运动。" : "建议从改善生活方式做起，并定期复查。");
            info.addProperty("content", "您的健康值为" + h[0] + "分");
            JsonObject data = new JsonObject();
            data.add("info", info);
            return Reply.json(Reply.envelope(q, "2000", "success", data));
        });
        // Status per archive category; chronic disease and health problems as the number of items found;
        // constitution, anxiety, depression and sleep as the result kept or last tested.
        for (String t : new String[]{"health/mobgethealthstatusnew", "healthH/healthStatusNew"}) {
            s.on(t, q -> {
                String uid = Content.userOf(q);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject c : st.seed("haCategories")) {
                    String cat = Store.str(c, "category");
                    int[] n = tally(st, uid, cat);
                    boolean count = cat.equals("1") || cat.equals("2");
                    rows.add(kv(Store.str(c, "statusKey"), count ? String.valueOf(n[0]) : n[1] == 0 ? "未评估" : n[0] == 0 ? "良好" : "需改善"));
                }
                String[][] tests = {{"1", "health_tizhi"}, {"4", "health_jiaolv"}, {"5", "health_yiyu"}, {"8", "health_shuimian"}};
                for (String[] test : tests) {
                    String text = resultText(st, uid, test[0]);
                    if (!text.isEmpty()) rows.add(kv(test[1], text));
                }
                return Reply.page(q, rows);
            });
        }
        // Results the user chose to keep per questionnaire type.
        for (String t : new String[]{"healthresult/mobsavehealthresultlist", "healthH/healthResult/save"}) {
            s.on(t, q -> {
                String uid = q.need().get("userID").getAsString(), type = q.p("type");
                st.remove("healthResults", r -> uid.equals(Store.str(r, "userID")) && type.equals(Store.str(r, "key")));
                JsonObject r = kv(type, q.p("resultID"));
                r.addProperty("userID", uid);
                st.add("healthResults", null, r);
                return Reply.ok(q);
            });
        }
        // The results one may pick for a questionnaire type (key = the resultID to keep).
        for (String t : new String[]{"healthresult/mobgethealthresultlist", "healthH/healthResult/list"}) {
            s.on(t, q -> Reply.page(q, options(st, q.p("type"))));
        }
        // Disease risk: family-history questions; each "yes" (answer 1) marks that disease as raised.
        for (String t : new String[]{"risk/getriskquestionlist", "healthH/risk/question/list"}) s.on(t, q -> Reply.page(q, st.seed("riskQuestions")));
        for (String t : new String[]{"risk/saveriskresult", "healthH/risk/question/save"}) {
            s.on(t, q -> {
                String uid = q.need().get("userID").getAsString();
                st.remove("risks", r -> uid.equals(Store.str(r, "userID")));
                for (JsonElement e : Startup.listOf(q.p("list"))) {
                    JsonObject a = e.getAsJsonObject();
                    JsonObject r = new JsonObject();
                    r.addProperty("userID", uid);
                    r.addProperty("questionNo", Store.str(a, "questionNo"));
                    r.addProperty("result", Store.str(a, "result").isEmpty() ? Store.str(a, "answer") : Store.str(a, "result"));
                    st.add("risks", null, r);
                }
                return Programmes.oldTransport(q) ? Reply.ok(q, oldRisks(risks(st, uid))) : Reply.ok(q);
            });
        }
        for (String t : new String[]{"risk/getriskresult", "healthH/risk/result"}) {
            s.on(t, q -> {
                List<JsonObject> rows = risks(st, Content.userOf(q));
                // The report screen reads data as the list itself; the old program data {result, list}.
                if (!Programmes.oldTransport(q)) return Reply.json(Reply.envelope(q, Reply.OK, "success", Store.array(rows)));
                return rows.stream().allMatch(r -> Store.str(r, "updateDate").isEmpty()) ? Reply.fail(q, "204", "尚未评估") : Reply.ok(q, oldRisks(rows));
            });
        }

        // ---- self-evaluations ----
        for (String t : new String[]{"questionnaire/questionnairelist", "tests/healthSelfTest"}) s.on(t, q -> Reply.page(q, st.seed("questionnaires")));
        s.on("questionnaire/questionnaireitem", q -> Reply.listIn(q, Content.where(st.seed("questionnaireItems"), "questionnaireID", q.p("questionnaireID"))));
        s.on("tizhi/gettizhiquestionlist", q -> Reply.listIn(q, st.seed("tizhiQuestions")));
        // The 28-question form a booking asks first: only for a person who has not answered it yet.
        s.on("tizhi/gettizhi28questionlist", q -> {
            String who = q.p("friendUserID").isEmpty() ? Content.userOf(q) : q.p("friendUserID");
            boolean done = !st.rows("evaluations", r -> who.equals(Store.str(r, "friendUserID")) && Store.str(r, "form").equals("tizhi28")).isEmpty();
            return Reply.listIn(q, done ? List.of() : st.seed("tizhiQuestions"));
        });
        // The evaluation screens read the same questions as items with options 1..5.
        s.on("tizhi/gettizhiquestionlist_iterate", q -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject tq : st.seed("tizhiQuestions")) {
                JsonObject item = new JsonObject();
                item.addProperty("itemID", Store.str(tq, "code"));
                item.addProperty("order", Store.str(tq, "number"));
                item.addProperty("itemType", "1");
                item.addProperty("itemTitle", Store.str(tq, "question"));
                JsonArray options = new JsonArray();
                for (int i = 1; i <= 5; i++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("optionID", String.valueOf(i));
                    o.addProperty("optionTitle", Store.str(tq, "weight" + i));
                    o.addProperty("itemID", Store.str(tq, "code"));
                    options.add(o);
                }
                item.add("optionList", options);
                items.add(item);
            }
            return Reply.listIn(q, items);
        });
        for (String t : new String[]{"questionnaire/savequestionnaireresult", "tizhi/savetizhiresult", "tizhi/savetizhi28result",
                "tests/question/submit", "tests/question/submit/tizhi"}) {
            s.on(t, q -> {
                String uid = q.need().get("userID").getAsString();
                String qid = t.contains("tizhi") ? "1" : q.p("questionnaireID");
                String who = q.p("friendUserID").isEmpty() ? uid : q.p("friendUserID");
                String text = qid.equals("1") ? constitution(st, q.p("result")) : level(st, qid, q.p("result"));
                String title = "";
                for (JsonObject qn : st.seed("questionnaires")) if (Store.str(qn, "questionnaireID").equals(qid)) title = Store.str(qn, "questionnaireTitle");
                if (title.isEmpty()) return Reply.fail(q, "204", "问卷不存在");
                JsonObject r = new JsonObject();
                r.addProperty("userID", uid);
                r.addProperty("friendUserID", who);
                r.addProperty("questionnaireID", qid);
                r.addProperty("questionnaireTitle", title);
                r.addProperty("questionnaire", title + "：" + text);
                r.addProperty("result", text);
                if (t.endsWith("savetizhi28result")) r.addProperty("form", "tizhi28");
                st.add("evaluations", null, r);
                r.addProperty("questionnaireDateTime", Store.str(r, "createDateTime"));
                Courses.earn(st, uid, "evaluate", "完成健康评估");
                return qid.equals("1") ? Reply.ok(q, r) : Reply.listIn(q, List.of(r));
            });
        }
        // History per questionnaire for the user or a friend/family member.
        for (String t : new String[]{"questionnaire/questionnaireresultlist", "tests/historyTest"}) {
            s.on(t, q -> {
                String who = q.p("friendUserID").isEmpty() ? Content.userOf(q) : q.p("friendUserID");
                Map<String, JsonObject> byId = new LinkedHashMap<>();
                for (JsonObject r : st.rows("evaluations", r -> who.equals(Store.str(r, "friendUserID")))) {
                    JsonObject h = byId.computeIfAbsent(Store.str(r, "questionnaireID"), k -> {
                        JsonObject o = new JsonObject();
                        o.addProperty("questionnaireID", k);
                        o.addProperty("questionnaireTitle", Store.str(r, "questionnaireTitle"));
                        o.add("questionnaireResultAVoList", new JsonArray());
                        return o;
                    });
                    JsonObject d = new JsonObject();
                    d.addProperty("questionnaireID", Store.str(r, "questionnaireID"));
                    d.addProperty("questionnaireTitle", Store.str(r, "questionnaire"));
                    d.addProperty("questionnaireDateTime", Store.str(r, "createDateTime"));
                    h.getAsJsonArray("questionnaireResultAVoList").add(d);
                }
                return Reply.page(q, new ArrayList<>(byId.values()));
            });
        }
        for (String t : new String[]{"questionnaire/getquestionnaireresult", "tizhi/gettizhiresult"}) {
            s.on(t, q -> Reply.ok(q, latestEvaluation(st, q, t.contains("tizhi") ? "1" : q.p("questionnaireID"))));
        }
        // Every result of one questionnaire for the user or a member, newest first (the old report list).
        s.on("questionnaire/questionnaireresult", q -> {
            String who = q.p("friendUserID").isEmpty() ? Content.userOf(q) : q.p("friendUserID"), qid = q.p("questionnaireID");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : st.rows("evaluations", r -> who.equals(Store.str(r, "friendUserID")) && qid.equals(Store.str(r, "questionnaireID")))) {
                JsonObject o = new JsonObject();
                o.addProperty("questionnaireID", qid);
                o.addProperty("questionnaireTitle", Store.str(r, "questionnaireTitle"));
                o.addProperty("questionnaireResult", Store.str(r, "result"));
                o.addProperty("questionnaireDateTime", Store.str(r, "createDateTime"));
                rows.add(o);
            }
            return Reply.listIn(q, rows);
        });
        // The result pages the app opens after an evaluation.
        for (String t : new String[]{"tizhi/tizhiresultnew", "wenjuan/wenjuanresultnew"}) {
            s.on(t, q -> {
                JsonObject r = latestEvaluation(st, q, t.contains("tizhi") ? "1" : q.p("questionnaireID"));
                String body = r == null ? "暂无测评结果" : Store.str(r, "questionnaire");
                return Reply.text("text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h3>测评结果</h3><p>" + body + "</p></body></html>");
            });
        }
    }

    /** The disease risks from the family-history answers, one row per question. */
    static List<JsonObject> risks(Store st, String uid) {
        JsonObject names = st.seedObject("riskNames");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rq : st.seed("riskQuestions")) {
            List<JsonObject> a = st.rows("risks", r -> uid.equals(Store.str(r, "userID")) && Store.str(rq, "questionNo").equals(Store.str(r, "questionNo")));
            boolean yes = !a.isEmpty() && (Store.str(a.get(0), "result").equals("1") || Store.str(a.get(0), "result").equals("是"));
            JsonObject r = new JsonObject();
            r.addProperty("draTypeCode", Store.str(rq, "draTypeCode"));
            r.addProperty("draTypeName", Store.str(names, Store.str(rq, "draTypeCode")));
            r.addProperty("riskLevel", yes ? "较高" : "一般");
            r.addProperty("result", yes ? "有家族史，建议定期检查" : "暂无明显风险");
            // The report screen's fields: riskFlag 2 high, 1 middle, 0 low.
            r.addProperty("parameterCode", Store.str(rq, "draTypeCode"));
            r.addProperty("draName", Store.str(names, Store.str(rq, "draTypeCode")));
            r.addProperty("riskFlag", a.isEmpty() ? "0" : yes ? "2" : "0");
            r.addProperty("darResult", Store.str(r, "result"));
            r.addProperty("riskMultiple", yes ? "2" : "1");
            r.addProperty("updateDate", a.isEmpty() ? "" : Store.str(a.get(0), "createDateTime"));
            rows.add(r);
        }
        return rows;
    }

    /** The old program's risk result: the overall level (the highest of the rows) and the rows. */
    private static JsonObject oldRisks(List<JsonObject> rows) {
        JsonObject d = new JsonObject();
        String top = "0";
        for (JsonObject r : rows) if (Store.str(r, "riskFlag").compareTo(top) > 0) top = Store.str(r, "riskFlag");
        d.addProperty("result", top.equals("2") ? "高风险" : top.equals("1") ? "中风险" : "低风险");
        d.add("list", Store.array(rows));
        return d;
    }

    /** How many health-archive categories the user has filled in. */
    static int archiveCount(Store st, String uid) {
        Set<String> cats = new HashSet<>();
        for (JsonObject r : st.rows("healthH", r -> uid.equals(Store.str(r, "userID")))) cats.add(Store.str(r, "categoryId"));
        return cats.size();
    }

    /** {answers needing attention, answers} of the user's archive in the categories. */
    /** The H value: [0] overall (0 before any answer), [1..6] what each part takes off it. */
    static int[] hValue(Store st, String uid) {
        String tizhi = resultText(st, uid, "1");
        int mind = 0;
        for (String type : new String[]{"4", "5", "8"}) mind = Math.max(mind, levelLoss(resultText(st, uid, type)));
        int[] parts = {tizhi.isEmpty() || tizhi.startsWith("平和") ? 0 : 30, mind, loss(st, uid, "1"), loss(st, uid, "2"), loss(st, uid, "3", "4", "5"), loss(st, uid, "6", "7")};
        boolean any = !tizhi.isEmpty() || mind > 0 || !st.rows("healthH", r -> uid.equals(Store.str(r, "userID"))).isEmpty()
                || !resultText(st, uid, "4").isEmpty() || !resultText(st, uid, "5").isEmpty() || !resultText(st, uid, "8").isEmpty();
        int sum = 0;
        for (int p : parts) sum += p;
        int[] h = new int[parts.length + 1];
        h[0] = any ? 100 - sum / parts.length : 0;
        System.arraycopy(parts, 0, h, 1, parts.length);
        return h;
    }

    private static int[] tally(Store st, String uid, String... categories) {
        int[] n = new int[2];
        for (JsonObject r : st.rows("healthH", r -> uid.equals(Store.str(r, "userID")) && List.of(categories).contains(Store.str(r, "categoryId")))) {
            boolean healthy = r.has("healthy") ? Store.str(r, "healthy").equals("1") : Store.str(r, "result").equals("0");
            if (!healthy) n[0]++;
            n[1]++;
        }
        return n;
    }

    /** What the categories take off the H value: the share of answers needing attention, 0 to 100. */
    private static int loss(Store st, String uid, String... categories) {
        int[] n = tally(st, uid, categories);
        return n[1] == 0 ? 0 : 100 * n[0] / n[1];
    }

    private static int levelLoss(String level) {
        return level.startsWith("重度") ? 60 : level.startsWith("中度") ? 40 : level.startsWith("轻度") ? 20 : 0;
    }

    /** The results one may pick for a type: constitutions for "1", the scale's levels otherwise. */
    static List<JsonObject> options(Store st, String type) {
        List<String> names = new ArrayList<>();
        if (type.equals("1")) {
            names.add("平和质");
            for (JsonObject tq : st.seed("tizhiQuestions")) if (!names.contains(Store.str(tq, "category"))) names.add(Store.str(tq, "category"));
        } else {
            for (JsonObject l : st.seed("questionnaireLevels")) names.add(Store.str(l, "text"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) rows.add(kv(String.valueOf(i + 1), names.get(i)));
        return rows;
    }

    /** The user's result for a questionnaire type: the one kept by hand, else the last test's, else "". */
    private static String resultText(Store st, String uid, String type) {
        List<JsonObject> kept = st.rows("healthResults", r -> uid.equals(Store.str(r, "userID")) && type.equals(Store.str(r, "key")));
        List<JsonObject> tested = st.rows("evaluations", r -> uid.equals(Store.str(r, "friendUserID")) && type.equals(Store.str(r, "questionnaireID")));
        // The newer of the two wins.
        if (!kept.isEmpty() && (tested.isEmpty() || Store.str(kept.get(0), "createDateTime").compareTo(Store.str(tested.get(0), "createDateTime")) >= 0)) {
            for (JsonObject o : options(st, type)) if (Store.str(o, "key").equals(Store.str(kept.get(0), "value"))) return Store.str(o, "value");
        }
        return tested.isEmpty() ? "" : Store.str(tested.get(0), "result");
    }

    private static List<JsonObject> results(Store st, String uid, String itemNo) {
        List<JsonObject> rows = st.rows("testResults", r -> uid.equals(Store.str(r, "userID")) && (itemNo.isEmpty() || itemNo.equals(Store.str(r, "itemNo"))));
        rows.sort((a, b) -> Store.str(b, "updateDateTime").compareTo(Store.str(a, "updateDateTime")));
        return rows;
    }

    private static JsonObject kv(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("value", value);
        return o;
    }

    /** The answers of a submitted result: (item or question, option) pairs from a list or an object. */
    private static Map<String, String> answers(String result) {
        Map<String, String> out = new LinkedHashMap<>();
        JsonArray list = Startup.listOf(result);
        if (list.size() == 0) {
            try {
                JsonObject o = com.google.gson.JsonParser.parseString(result).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) if (e.getValue().isJsonPrimitive()) out.put(e.getKey(), e.getValue().getAsString());
            } catch (RuntimeException ignored) {
                // not JSON: no answers
            }
        }
        for (JsonElement e : list) {
            if (!e.isJsonObject()) continue;
            JsonObject a = e.getAsJsonObject();
            String item = Store.str(a, "itemID").isEmpty() ? Store.str(a, "code").isEmpty() ? Store.str(a, "questionNo").isEmpty() ? Store.str(a, "key") : Store.str(a, "questionNo") : Store.str(a, "code") : Store.str(a, "itemID");
            String option = Store.str(a, "optionID").isEmpty() ? Store.str(a, "value").isEmpty() ? Store.str(a, "answer") : Store.str(a, "value") : Store.str(a, "optionID");
            out.put(item, option);
        }
        return out;
    }

    /** A scale questionnaire: the sum of the chosen options' scores, as the seed's level. */
    private static String level(Store st, String qid, String result) {
        Map<String, String> answers = answers(result);
        int sum = 0;
        for (JsonObject item : Content.where(st.seed("questionnaireItems"), "questionnaireID", qid)) {
            for (JsonElement o : item.getAsJsonArray("optionList")) {
                JsonObject opt = o.getAsJsonObject();
                if (Store.str(opt, "optionID").equals(answers.get(Store.str(item, "itemID")))) sum += opt.get("score").getAsInt();
            }
        }
        for (JsonObject l : st.seed("questionnaireLevels")) if (sum <= l.get("max").getAsInt()) return Store.str(l, "text") + "（" + sum + "分）";
        return sum + "分";
    }

    /** The constitution: the type whose questions got the highest average (options 1..5); balanced when all are low. */
    private static String constitution(Store st, String result) {
        Map<String, String> answers = answers(result);
        Map<String, int[]> sums = new LinkedHashMap<>();
        for (JsonObject tq : st.seed("tizhiQuestions")) {
            int v;
            try {
                v = Integer.parseInt(answers.getOrDefault(Store.str(tq, "code"), "1"));
            } catch (NumberFormatException e) {
                v = 1;
            }
            int[] s = sums.computeIfAbsent(Store.str(tq, "category"), k -> new int[2]);
            s[0] += v;
            s[1]++;
        }
        String best = "平和质";
        double top = 2.5;
        for (Map.Entry<String, int[]> e : sums.entrySet()) {
            double avg = (double) e.getValue()[0] / e.getValue()[1];
            if (avg > top) {
                top = avg;
                best = e.getKey();
            }
        }
        return best;
    }

    private static JsonObject latestEvaluation(Store st, Req q, String qid) {
        String who = q.p("friendUserID").isEmpty() ? Content.userOf(q) : q.p("friendUserID");
        List<JsonObject> rows = st.rows("evaluations", r -> who.equals(Store.str(r, "friendUserID")) && qid.equals(Store.str(r, "questionnaireID")));
        // A report reopened from the history names its test by time.
        for (JsonObject r : rows) if (!q.p("createDateTime").isEmpty() && q.p("createDateTime").equals(Store.str(r, "createDateTime"))) return r;
        return rows.isEmpty() ? null : rows.get(0);
    }
}
