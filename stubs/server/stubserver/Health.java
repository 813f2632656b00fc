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
                r.addProperty("testMemo", "");
                r.addProperty("reserve", "");
                st.add("testResults", null, r);
                return Reply.ok(q);
            });
        }
        for (String t : new String[]{"testresult/getLatestTestResult/forAndroidHm", "app/me/healthData/result/latest"}) {
            s.on(t, q -> {
                List<JsonObject> rows = results(st, Content.userOf(q), q.p("itemNo"));
                return Reply.ok(q, rows.isEmpty() ? new JsonObject() : rows.get(0));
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
            s.on(t, q -> Reply.page(q, st.seed("haQuestions")));
        }
        for (String t : new String[]{"haresult/saveharesult", "healthH/haResult/reset"}) {
            s.on(t, q -> {
                String uid = q.need().get("userID").getAsString();
                JsonArray list = Startup.listOf(q.p("list"));
                if (list.size() == 0 && q.json != null && q.json.isJsonArray()) list = q.json.getAsJsonArray();
                for (JsonElement e : list) {
                    JsonObject a = e.getAsJsonObject();
                    String id = Store.str(a, "resultID").isEmpty() ? Store.str(a, "questionNo") : Store.str(a, "resultID");
                    JsonObject question = null;
                    for (JsonObject hq : st.seed("haQuestions")) if (Store.str(hq, "questionNo").equals(id)) question = hq;
                    if (question == null) continue;
                    st.remove("healthH", r -> uid.equals(Store.str(r, "userID")) && id.equals(Store.str(r, "resultID")));
                    JsonObject r = new JsonObject();
                    r.addProperty("userID", uid);
                    r.addProperty("resultID", id);
                    r.addProperty("categoryId", Store.str(question, "category"));
                    r.addProperty("optionID", Store.str(a, "optionID"));
                    r.addProperty("answer", Store.str(a, "answer"));
                    boolean healthy = Store.str(question, "healthyOption").equals(Store.str(a, "optionID"));
                    r.addProperty("result", healthy ? "0" : "1");
                    r.addProperty("resultDetail", healthy ? "良好" : "需关注：" + Store.str(question, "subCategory"));
                    st.add("healthH", null, r);
                }
                return Reply.ok(q, String.valueOf(archiveCount(st, uid)));
            });
        }
        for (String t : new String[]{"haresult/getharesultlist", "healthH/haResult/list"}) {
            s.on(t, q -> Reply.page(q, st.rows("healthH", r -> Content.userOf(q).equals(Store.str(r, "userID")))));
        }
        // Scores per archive category (key 0..6), 60 to 100 by the share of healthy answers; 0 unanswered.
        for (String t : new String[]{"health/mobgethealthscore", "healthH/healthScore"}) {
            s.on(t, q -> {
                List<JsonObject> rows = new ArrayList<>();
                int i = 0;
                for (JsonObject c : st.seed("haCategories")) rows.add(kv(String.valueOf(i++), String.valueOf(score(st, Content.userOf(q), Store.str(c, "category")))));
                return Reply.page(q, rows);
            });
        }
        for (String t : new String[]{"health/mobgethealthstatusnew", "healthH/healthStatusNew"}) {
            s.on(t, q -> {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject c : st.seed("haCategories")) {
                    int sc = score(st, Content.userOf(q), Store.str(c, "category"));
                    rows.add(kv(Store.str(c, "statusKey"), sc == 0 ? "未评估" : sc >= 90 ? "良好" : "需改善"));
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
        for (String t : new String[]{"healthresult/mobgethealthresultlist", "healthH/healthResult/list"}) {
            s.on(t, q -> {
                String uid = Content.userOf(q), type = q.p("type");
                return Reply.page(q, st.rows("healthResults", r -> uid.equals(Store.str(r, "userID")) && (type.isEmpty() || type.equals(Store.str(r, "key")))));
            });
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
                return Reply.ok(q);
            });
        }
        for (String t : new String[]{"risk/getriskresult", "healthH/risk/result"}) {
            s.on(t, q -> {
                String uid = Content.userOf(q);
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
                    rows.add(r);
                }
                return Reply.page(q, rows);
            });
        }

        // ---- self-evaluations ----
        for (String t : new String[]{"questionnaire/questionnairelist", "tests/healthSelfTest"}) s.on(t, q -> Reply.page(q, st.seed("questionnaires")));
        s.on("questionnaire/questionnaireitem", q -> Reply.listIn(q, Content.where(st.seed("questionnaireItems"), "questionnaireID", q.p("questionnaireID"))));
        for (String t : new String[]{"tizhi/gettizhiquestionlist_iterate", "tizhi/gettizhi28questionlist", "tizhi/gettizhiquestionlist"}) {
            s.on(t, q -> Reply.listIn(q, st.seed("tizhiQuestions")));
        }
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
        for (String t : new String[]{"questionnaire/getquestionnaireresult", "questionnaire/questionnaireresult", "tizhi/gettizhiresult"}) {
            s.on(t, q -> Reply.ok(q, latestEvaluation(st, q, t.contains("tizhi") ? "1" : q.p("questionnaireID"))));
        }
        // The result pages the app opens after an evaluation.
        for (String t : new String[]{"tizhi/tizhiresultnew", "wenjuan/wenjuanresultnew"}) {
            s.on(t, q -> {
                JsonObject r = latestEvaluation(st, q, t.contains("tizhi") ? "1" : q.p("questionnaireID"));
                String body = r == null ? "暂无测评结果" : Store.str(r, "questionnaire");
                return Reply.text("text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h3>测评结果</h3><p>" + body + "</p></body></html>");
            });
        }
    }

    /** How many health-archive categories the user has filled in. */
    static int archiveCount(Store st, String uid) {
        Set<String> cats = new HashSet<>();
        for (JsonObject r : st.rows("healthH", r -> uid.equals(Store.str(r, "userID")))) cats.add(Store.str(r, "categoryId"));
        return cats.size();
    }

    private static int score(Store st, String uid, String category) {
        List<JsonObject> rows = st.rows("healthH", r -> uid.equals(Store.str(r, "userID")) && category.equals(Store.str(r, "categoryId")));
        if (rows.isEmpty()) return 0;
        int healthy = 0;
        for (JsonObject r : rows) if (Store.str(r, "result").equals("0")) healthy++;
        return 60 + 40 * healthy / rows.size();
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
            String item = Store.str(a, "itemID").isEmpty() ? Store.str(a, "code").isEmpty() ? Store.str(a, "questionNo") : Store.str(a, "code") : Store.str(a, "itemID");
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
        return rows.isEmpty() ? null : rows.get(0);
    }
}
