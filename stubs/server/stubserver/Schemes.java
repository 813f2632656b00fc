// Stand-in for the app's backend (not the real server): health schemes (managements) and their
// groups. Groups, members, daily check-ins and praise are kept in the store; a member's score is
// the sum of the scheme's check items they checked in; ranks are computed from those scores.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Schemes {
    private Schemes() {
    }

    static void routes(StubServer s) {
        Store st = s.store;
        // A scheme's details (ManagementStore) and the schemes by category, with the user's joined flag.
        s.on("management/managementInfo", q -> {
            for (JsonObject m : Courses.managements(st, Content.userOf(q))) {
                if (Store.str(m, "managementID").equals(q.any("managementId", "managementID"))) return Reply.ok(q, m);
            }
            return Reply.fail(q, "204", "方案不存在");
        });
        s.on("management/categoryList", q -> Reply.array(q, st.seed("managementCategories")));
        s.on("management/managementListByCategoryId", q -> {
            List<JsonObject> rows = Content.where(Courses.managements(st, Content.userOf(q)), "categoryId", q.p("categoryId"));
            return Reply.array(q, Content.search(rows, q.p("keyword"), "contentTitle", "contentExplain"));
        });
        // The user's joined schemes: startList while the group's days run, endList once they are over.
        s.on("management/historyRecords", q -> {
            JsonArray started = new JsonArray(), ended = new JsonArray();
            for (JsonObject m : Courses.managements(st, Content.userOf(q))) {
                JsonObject g = m.get("isJoin").getAsInt() == 0 ? null : st.find("groups", "groupID", Store.str(m, "groupID"));
                if (g != null) (today(g) > Integer.parseInt(Store.str(m, "managementDay")) ? ended : started).add(m);
            }
            JsonObject d = new JsonObject();
            d.add("startList", started);
            d.add("endList", ended);
            return Reply.ok(q, d);
        });

        // ---- groups ----
        for (String t : new String[]{"management/group/create", "management/mobcreatemanagementgroup", "management/mobcreatemanagementgroupfile"}) {
            s.on(t, q -> {
                String uid = q.need().get("userID").getAsString();
                if (Courses.managements(st, uid).stream().noneMatch(m -> Store.str(m, "managementID").equals(q.p("managementID")))) {
                    return Reply.fail(q, "204", "方案不存在");
                }
                JsonObject g = new JsonObject();
                g.addProperty("managementID", q.p("managementID"));
                g.addProperty("groupName", q.p("groupName"));
                g.addProperty("invitationCode", q.p("invitationCode"));
                // the day the group starts, or its start time "yyyy-MM-dd HH:mm:ss" (the old screens)
                g.addProperty("startDate", q.p("startDate").isEmpty() ? LocalDate.now().toString() : q.p("startDate").substring(0, Math.min(19, q.p("startDate").length())));
                g.addProperty("leader", uid);
                g.addProperty("groupQRCode", Services.keepFile(q, st, "myFile"));
                st.add("groups", "groupID", g);
                join(st, g, uid);
                return Reply.ok(q, Store.str(g, "groupID"));
            });
        }
        for (String t : new String[]{"management/group/join", "management/mobaddmanagementgroup"}) {
            s.on(t, q -> {
                String uid = q.need().get("userID").getAsString();
                JsonObject g = group(st, q);
                if (!Store.str(g, "invitationCode").isEmpty() && !Store.str(g, "invitationCode").equals(q.p("invitationCode"))) {
                    return Reply.fail(q, "92003", "请输入正确的邀请码");
                }
                join(st, g, uid);
                return Reply.ok(q);
            });
        }
        for (String t : new String[]{"management/group/quit", "management/moboutmanagementgroup"}) {
            s.on(t, q -> {
                String uid = q.need().get("userID").getAsString();
                JsonObject g = group(st, q);
                st.remove("groupMembers", r -> Store.str(g, "groupID").equals(Store.str(r, "groupID")) && uid.equals(Store.str(r, "userID")));
                return Reply.ok(q);
            });
        }
        for (String t : new String[]{"management/group/disband", "management/mobdismissmanagementgroup"}) {
            s.on(t, q -> {
                JsonObject g = leaderOnly(q, st);
                String gid = Store.str(g, "groupID");
                st.remove("groupMembers", r -> gid.equals(Store.str(r, "groupID")));
                st.remove("groups", r -> gid.equals(Store.str(r, "groupID")));
                return Reply.ok(q);
            });
        }
        for (String t : new String[]{"management/group/edit", "management/mobeditmanagementgroup", "management/mobeditmanagementgroupfile"}) {
            s.on(t, q -> {
                JsonObject g = leaderOnly(q, st);
                String pic = Services.keepFile(q, st, "myFile");
                synchronized (st) {
                    if (!q.p("groupName").isEmpty()) g.addProperty("groupName", q.p("groupName"));
                    if (q.params.containsKey("invitationCode")) g.addProperty("invitationCode", q.p("invitationCode"));
                    if (!pic.isEmpty()) g.addProperty("groupQRCode", pic);
                }
                return Reply.ok(q);
            });
        }
        for (String t : new String[]{"management/group/kickout", "management/mobexpelmanagementgroup"}) {
            s.on(t, q -> {
                JsonObject g = leaderOnly(q, st);
                String member = q.p("memberUserID");
                st.remove("groupMembers", r -> Store.str(g, "groupID").equals(Store.str(r, "groupID")) && member.equals(Store.str(r, "userID")));
                return Reply.ok(q);
            });
        }
        for (String t : new String[]{"management/group/list", "management/mobctgetmanagementgrouplist"}) {
            s.on(t, q -> {
                String uid = Content.userOf(q), mid = q.p("managementID"), name = q.p("groupName");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject g : st.rows("groups", r -> (mid.isEmpty() || mid.equals(Store.str(r, "managementID")))
                        && Store.str(r, "groupName").contains(name))) rows.add(vo(st, g, uid));
                return Reply.page(q, rows);
            });
        }
        for (String t : new String[]{"management/group/detail", "management/mobctgetmanagementgroupinfo"}) {
            s.on(t, q -> Reply.ok(q, vo(st, group(st, q), Content.userOf(q))));
        }
        s.on("management/mobctgetmanagementgroupmemberlist", q -> Reply.listIn(q, members(st, group(st, q), Content.userOf(q))));
        for (String t : new String[]{"management/group/ranking/members", "management/mobctgetmanagementgroupmemberranklist"}) {
            s.on(t, q -> Reply.page(q, members(st, group(st, q), Content.userOf(q))));
        }
        // Groups of the scheme by total score, or by average score per member.
        s.on("management/mobctgetmanagementgroupranklist", q -> Reply.listIn(q, groupRanks(st, q, "score")));
        s.on("management/mobctgetmanagementgroupavgranklist", q -> Reply.listIn(q, groupRanks(st, q, "avgScore")));
        for (String t : new String[]{"management/group/member/praise", "management/mobctsavemanagementpraise"}) {
            s.on(t, q -> {
                String uid = q.need().get("userID").getAsString();
                String gid = Store.str(group(st, q), "groupID"), member = q.p("memberID"), day = LocalDate.now().toString();
                if (st.rows("praises", r -> uid.equals(Store.str(r, "userID")) && member.equals(Store.str(r, "memberID"))
                        && gid.equals(Store.str(r, "groupID")) && day.equals(Store.str(r, "day"))).isEmpty()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("userID", uid);
                    row.addProperty("memberID", member);
                    row.addProperty("groupID", gid);
                    row.addProperty("day", day);
                    st.add("praises", null, row);
                }
                return Reply.ok(q);
            });
        }

        // ---- days, content and check-ins ----
        for (String t : new String[]{"management/mobctgetmanagementdatelist", "management/group/calendar"}) {
            s.on(t, q -> {
                JsonObject g = group(st, q);
                String uid = Content.userOf(q);
                JsonObject m = management(st, Store.str(g, "managementID"));
                LocalDate start = LocalDate.parse(Store.str(g, "startDate").substring(0, 10));
                List<JsonObject> rows = new ArrayList<>();
                for (int d = 1; d <= Integer.parseInt(Store.str(m, "managementDay")); d++) {
                    String day = String.valueOf(d);
                    JsonObject row = new JsonObject();
                    row.addProperty("managementDay", day);
                    row.addProperty("managementDate", start.plusDays(d - 1).toString());
                    row.addProperty("isChecked", checkins(st, g, uid, day).isEmpty() ? "0" : "1");
                    rows.add(row);
                }
                return q.legacy ? Reply.listIn(q, rows) : Reply.array(q, rows);
            });
        }
        for (String t : new String[]{"management/content", "management/mobctgetmanagementcontent", "v5/healthdetail", "management/checkinTask/list"}) {
            s.on(t, q -> {
                JsonObject g = group(st, q);
                String uid = Content.userOf(q);
                String day = q.p("managementDay").isEmpty() ? String.valueOf(today(g)) : q.p("managementDay");
                JsonObject m = management(st, Store.str(g, "managementID"));
                List<JsonObject> items = new ArrayList<>();
                List<JsonObject> done = checkins(st, g, uid, day);
                for (JsonElement e : m.getAsJsonArray("checkItems")) {
                    JsonObject item = e.getAsJsonObject();
                    JsonObject mine = null;
                    for (JsonObject c : done) if (Store.str(c, "checkID").equals(Store.str(item, "checkID"))) mine = c;
                    item.addProperty("id", Store.str(item, "checkID"));
                    item.addProperty("ID", Store.str(item, "checkID")); // the old group screen's key (UsrManagementContentCheckVo)
                    item.addProperty("contentID", Store.str(m, "managementID"));
                    item.addProperty("isChecked", mine == null ? "0" : "1");
                    item.addProperty("checkResult", mine == null ? "" : Store.str(mine, "checkContent"));
                    item.addProperty("checkResultUrl", mine == null ? "" : Store.str(mine, "picture"));
                    items.add(item);
                }
                if (t.endsWith("checkinTask/list")) return Reply.array(q, items);
                JsonObject d = new JsonObject();
                d.addProperty("managementDay", day);
                d.addProperty("contentTitle", Store.str(m, "contentTitle"));
                d.addProperty("contentDetail", Store.str(m, "contentDetail"));
                d.add("checkList", Store.array(items));
                d.add("list", Store.array(items));
                // the day's content in parts, as the old group screen lists it (text, type 1)
                JsonObject part = new JsonObject();
                part.addProperty("contentDetail", Store.str(m, "contentDetail"));
                part.addProperty("contentType", "1");
                part.addProperty("contentUrl", "");
                part.addProperty("contentFirstImg", "");
                d.add("detailList", Store.array(List.of(part)));
                return Reply.ok(q, d);
            });
        }
        for (String t : new String[]{"management/checkinTask/checkin", "management/mobsavemanagementcheck", "management/mobsavemanagementcheckfile",
                "management/checkinTask/exercises/checkin", "management/savemanagementcheckquestionnaire"}) {
            s.on(t, q -> {
                String uid = q.need().get("userID").getAsString();
                JsonObject g = group(st, q);
                if (!member(st, g, uid)) return Reply.fail(q, "204", "您不在该群组");
                JsonObject m = management(st, Store.str(g, "managementID"));
                String checkID = q.p("checkID");
                if (checkID.isEmpty()) { // a questionnaire check-in: the quiz item it names, else the scheme's quiz item
                    for (JsonElement e : m.getAsJsonArray("checkItems")) {
                        if (Store.str(e.getAsJsonObject(), "checkType").equals("4") && (checkID.isEmpty()
                                || Store.str(e.getAsJsonObject(), "checkID").equals(q.p("questionnaireID")))) checkID = Store.str(e.getAsJsonObject(), "checkID");
                    }
                }
                int score = 0;
                for (JsonElement e : m.getAsJsonArray("checkItems")) {
                    if (Store.str(e.getAsJsonObject(), "checkID").equals(checkID)) score = Integer.parseInt(Store.str(e.getAsJsonObject(), "score"));
                }
                // a quiz answers its mark out of 100 (ManagementQuestionActivity completes at "100"), kept only when it passes
                int mark = t.endsWith("questionnaire") ? quizMark(st, m, checkID, q.p("result")) : 100;
                String day = String.valueOf(today(g));
                String id = checkID;
                if (mark == 100 && checkins(st, g, uid, day).stream().noneMatch(c -> id.equals(Store.str(c, "checkID")))) {
                    JsonObject c = new JsonObject();
                    c.addProperty("groupID", Store.str(g, "groupID"));
                    c.addProperty("userID", uid);
                    c.addProperty("checkID", checkID);
                    c.addProperty("checkType", q.p("checkType"));
                    c.addProperty("checkContent", q.any("checkContent", "result"));
                    c.addProperty("picture", Services.keepFile(q, st, "myFile"));
                    c.addProperty("managementDay", day);
                    c.addProperty("score", score);
                    st.add("checkins", null, c);
                }
                return Reply.ok(q, String.valueOf(t.endsWith("questionnaire") ? mark : score));
            });
        }
        // The questions of a questionnaire; the app names it by its quiz check item's id.
        s.on("management/getmanagementcheckitem", q -> {
            String id = q.p("questionnaireID");
            for (JsonObject m : st.seed("managements")) {
                for (JsonElement e : m.getAsJsonArray("checkItems")) {
                    if (Store.str(e.getAsJsonObject(), "checkID").equals(id) && e.getAsJsonObject().has("questionnaireID")) id = Store.str(e.getAsJsonObject(), "questionnaireID");
                }
            }
            return Reply.page(q, Content.where(st.seed("checkQuestionnaires"), "questionnaireID", id));
        });
        // Medal of a group: every day of the scheme so far has a check-in.
        s.on("management/isMedal", q -> {
            JsonObject g = group(st, q);
            String uid = Content.userOf(q);
            int days = Math.min(today(g), Integer.parseInt(Store.str(management(st, Store.str(g, "managementID")), "managementDay")));
            boolean all = true;
            for (int d = 1; d <= days; d++) all &= !checkins(st, g, uid, String.valueOf(d)).isEmpty();
            return Reply.ok(q, all ? "1" : "0");
        });
    }

    /** A quiz's mark out of 100: the share of its questions answered ({"list":[{key: itemID, value: optionID}]}) with their right option. */
    private static int quizMark(Store st, JsonObject m, String checkID, String result) {
        String qid = "-";
        for (JsonElement e : m.getAsJsonArray("checkItems")) if (Store.str(e.getAsJsonObject(), "checkID").equals(checkID)) qid = Store.str(e.getAsJsonObject(), "questionnaireID");
        List<JsonObject> items = Content.where(st.seed("checkQuestionnaires"), "questionnaireID", qid);
        int right = 0;
        for (JsonElement e : Startup.listOf(result)) {
            JsonObject a = e.getAsJsonObject();
            for (JsonObject item : items) if (Store.str(item, "itemID").equals(Store.str(a, "key")) && Store.str(item, "rightOption").equals(Store.str(a, "value"))) right++;
        }
        return items.isEmpty() ? 0 : right * 100 / items.size();
    }

    /** The live group the request names (groupID); unknown ends with 204. */
    private static JsonObject group(Store st, Req q) {
        JsonObject g = st.find("groups", "groupID", q.any("groupID", "groupId", "pathId"));
        if (g == null) throw new Req.Fail("204", "群组不存在");
        return g;
    }

    private static JsonObject leaderOnly(Req q, Store st) {
        String uid = q.need().get("userID").getAsString();
        JsonObject g = group(st, q);
        if (!uid.equals(Store.str(g, "leader"))) throw new Req.Fail("204", "只有群主可以操作");
        return g;
    }

    static JsonObject management(Store st, String id) {
        for (JsonObject m : st.seed("managements")) if (Store.str(m, "managementID").equals(id)) return m;
        throw new Req.Fail("204", "方案不存在");
    }

    /** Joins the group, leaving the user's other group of the same scheme. */
    private static void join(Store st, JsonObject g, String uid) {
        String gid = Store.str(g, "groupID"), mid = Store.str(g, "managementID");
        if (member(st, g, uid)) return;
        st.remove("groupMembers", r -> uid.equals(Store.str(r, "userID")) && mid.equals(Store.str(r, "managementID")));
        JsonObject row = new JsonObject();
        row.addProperty("groupID", gid);
        row.addProperty("managementID", mid);
        row.addProperty("userID", uid);
        st.add("groupMembers", null, row);
    }

    private static boolean member(Store st, JsonObject g, String uid) {
        return !st.rows("groupMembers", r -> Store.str(g, "groupID").equals(Store.str(r, "groupID")) && uid.equals(Store.str(r, "userID"))).isEmpty();
    }

    private static List<JsonObject> checkins(Store st, JsonObject g, String uid, String day) {
        return st.rows("checkins", r -> Store.str(g, "groupID").equals(Store.str(r, "groupID")) && uid.equals(Store.str(r, "userID"))
                && (day == null || day.equals(Store.str(r, "managementDay"))));
    }

    private static int score(Store st, JsonObject g, String uid) {
        int sum = 0;
        for (JsonObject c : checkins(st, g, uid, null)) sum += c.get("score").getAsInt();
        return sum;
    }

    /** The group's score: its members' scores together. */
    private static int total(Store st, JsonObject g) {
        int sum = 0;
        for (JsonObject r : st.rows("groupMembers", r -> Store.str(g, "groupID").equals(Store.str(r, "groupID")))) sum += score(st, g, Store.str(r, "userID"));
        return sum;
    }

    /** The scheme day of today for the group (1 on its start date). */
    private static int today(JsonObject g) {
        return (int) Math.max(1, ChronoUnit.DAYS.between(LocalDate.parse(Store.str(g, "startDate").substring(0, 10)), LocalDate.now()) + 1);
    }

    /** The members by score, with praise counts and whether the user praised each today. */
    private static List<JsonObject> members(Store st, JsonObject g, String uid) {
        String gid = Store.str(g, "groupID"), day = LocalDate.now().toString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : st.rows("groupMembers", r -> gid.equals(Store.str(r, "groupID")))) {
            String member = Store.str(r, "userID");
            JsonObject u = st.userById(member);
            JsonObject o = new JsonObject();
            o.addProperty("userSysID", member);
            o.addProperty("userName", Store.str(u, "userName"));
            o.addProperty("userPicture", Store.str(u, "userPhoto"));
            o.addProperty("score", String.valueOf(score(st, g, member)));
            o.addProperty("createDateTime", Store.str(r, "createDateTime"));
            o.addProperty("groupID", gid);
            o.addProperty("groupName", Store.str(g, "groupName"));
            o.addProperty("praiseCount", String.valueOf(st.rows("praises", p -> gid.equals(Store.str(p, "groupID")) && member.equals(Store.str(p, "memberID"))).size()));
            o.addProperty("isPraise", st.rows("praises", p -> gid.equals(Store.str(p, "groupID")) && member.equals(Store.str(p, "memberID"))
                    && uid.equals(Store.str(p, "userID")) && day.equals(Store.str(p, "day"))).isEmpty() ? "0" : "1");
            rows.add(o);
        }
        rows.sort(Comparator.comparingInt((JsonObject o) -> Integer.parseInt(Store.str(o, "score"))).reversed());
        return rows;
    }

    private static List<JsonObject> groupRanks(Store st, Req q, String by) {
        String mid = q.p("managementID").isEmpty() ? Store.str(group(st, q), "managementID") : q.p("managementID");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : st.rows("groups", r -> mid.equals(Store.str(r, "managementID")))) rows.add(vo(st, g, Content.userOf(q)));
        rows.sort(Comparator.comparingDouble((JsonObject o) -> Double.parseDouble(Store.str(o, by))).reversed());
        return rows;
    }

    /** A group as the app shows it (COURSES_GROUP_VO / _INFO_VO), with the user's score and rank. */
    private static JsonObject vo(Store st, JsonObject g, String uid) {
        JsonObject m = management(st, Store.str(g, "managementID"));
        List<JsonObject> members = members(st, g, uid);
        int total = 0, rank = 0, mine = 0;
        for (int i = 0; i < members.size(); i++) {
            int sc = Integer.parseInt(Store.str(members.get(i), "score"));
            total += sc;
            if (Store.str(members.get(i), "userSysID").equals(uid)) {
                rank = i + 1;
                mine = sc;
            }
        }
        JsonObject leader = st.userById(Store.str(g, "leader"));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"groupID", "groupName", "invitationCode", "managementID", "startDate", "groupQRCode"}) o.addProperty(k, Store.str(g, k));
        o.addProperty("hasInvitationCode", Store.str(g, "invitationCode").isEmpty() ? "0" : "1");
        o.addProperty("groupLeaderAvatar", Store.str(leader, "userPhoto"));
        o.addProperty("userSysID", Store.str(g, "leader"));
        o.addProperty("userName", Store.str(leader, "userName"));
        o.addProperty("userPicture", Store.str(leader, "userPhoto"));
        o.addProperty("managementTitle", Store.str(m, "contentTitle"));
        o.addProperty("managementPic", Store.str(m, "contentImg"));
        int days = Integer.parseInt(Store.str(m, "managementDay"));
        o.addProperty("managementDay", String.valueOf(Math.min(today(g), days)));
        o.addProperty("managementSurplusDay", String.valueOf(Math.max(0, days - today(g))));
        String start = Store.str(g, "startDate");
        boolean waiting = start.length() > 10 ? start.compareTo(Store.now()) > 0 : LocalDate.parse(start).isAfter(LocalDate.now());
        o.addProperty("status", waiting ? "0" : today(g) > days ? "2" : "1"); // 0: not started yet
        o.addProperty("member", String.valueOf(members.size()));
        o.addProperty("groupScore", String.valueOf(total));
        o.addProperty("score", String.valueOf(total));
        o.addProperty("avgScore", String.valueOf(members.isEmpty() ? 0 : total / members.size()));
        o.addProperty("userScore", String.valueOf(mine));
        o.addProperty("userRank", String.valueOf(rank));
        // The group's place among the scheme's groups by total score, as the group ranking lists them.
        List<JsonObject> peers = st.rows("groups", r -> Store.str(g, "managementID").equals(Store.str(r, "managementID")));
        peers.sort(Comparator.comparingInt((JsonObject p) -> total(st, p)).reversed());
        for (int i = 0; i < peers.size(); i++) if (Store.str(peers.get(i), "groupID").equals(Store.str(g, "groupID"))) o.addProperty("groupRank", String.valueOf(i + 1));
        o.addProperty("isJoin", rank > 0 ? 1 : 0);
        o.add("memberList", new JsonArray());
        return o;
    }
}
