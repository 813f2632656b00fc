// Stand-in for the app's backend (not the real server): courses (chapters, collections, points
// exchange, watch logs, after-class questions), health schemes (managements), points, medals and
// coupons. Courses, questions, point rules and medal rules come from seed.json; what each user
// did is kept in the store.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Courses {
    private Courses() {
    }

    static void routes(StubServer s) {
        Store st = s.store;
        s.on("course/upToDateCourses", q -> {
            List<JsonObject> rows = list(st, q, null);
            rows.sort(Comparator.comparing((JsonObject r) -> Store.str(r, "releaseDate")).reversed());
            return Reply.array(q, rows);
        });
        s.on("course/selectCourseByCategoryId", q -> Reply.array(q, list(st, q, q.p("categoryId"))));
        // The user's collected courses: health courses (type 1) and teacher courses (type 2) apart.
        s.on("course/myCollectCourse", q -> {
            q.need();
            List<JsonObject> rows = list(st, q, null);
            rows.removeIf(r -> r.get("isCollect").getAsInt() == 0);
            JsonObject d = new JsonObject();
            d.add("healthCourseList", Store.array(Content.where(rows, "type", "1")));
            d.add("teacherCourseList", Store.array(Content.where(rows, "type", "2")));
            return Reply.ok(q, d);
        });
        s.on("course/selectChaptersByCourseId", q -> {
            String uid = Content.userOf(q);
            JsonObject course = course(st, q.any("courseId", "pathId"));
            List<JsonObject> rows = new ArrayList<>();
            if (course != null) {
                for (JsonElement e : course.getAsJsonArray("chapters")) {
                    rows.add(watched(st, uid, e.getAsJsonObject()));
                }
            }
            return Reply.array(q, rows);
        });
        s.on("course/collectCourse", q -> mark(q, st, "collects", true));
        s.on("course/cancelCollectCourse", q -> mark(q, st, "collects", false));
        // Exchange for points: 5001 when the user has too few (ExchangeCourseActiv shows the points tip).
        s.on("course/exchangeCourse", q -> {
            JsonObject u = q.need();
            String uid = u.get("userID").getAsString();
            JsonObject course = course(st, q.any("pathId", "courseId"));
            if (course == null) return Reply.fail(q, "204", "课程不存在");
            String key = uid + "/" + Store.str(course, "id");
            if (st.find("exchanges", "key", key) != null) return Reply.ok(q);
            int cost = course.get("point").getAsInt();
            if (points(st, uid) < cost) return Reply.fail(q, "5001", "积分不足");
            JsonObject row = new JsonObject();
            row.addProperty("key", key);
            row.addProperty("userID", uid);
            st.add("exchanges", null, row);
            pointRecord(st, uid, -cost, "兑换课程《" + Store.str(course, "title") + "》");
            return Reply.ok(q);
        });
        // Watch log {chapterId, watchedSeconds}: the furthest second watched is kept per chapter.
        s.on("course/saveCourseChapterWatchLog", q -> {
            String uid = q.need().get("userID").getAsString();
            String chapter = q.p("chapterId");
            int seconds = q.i("watchedSeconds", 0);
            synchronized (st) {
                JsonObject log = st.find("watchLogs", "key", uid + "/" + chapter);
                if (log == null) {
                    log = new JsonObject();
                    log.addProperty("key", uid + "/" + chapter);
                    log.addProperty("userID", uid);
                    log.addProperty("chapterId", chapter);
                    log.addProperty("watchedSeconds", 0);
                    st.add("watchLogs", null, log);
                }
                log.addProperty("watchedSeconds", Math.max(seconds, log.get("watchedSeconds").getAsInt()));
                log.addProperty("updateDateTime", Store.now());
            }
            // The player keeps the reply as the chapter (CHAPTERS_VO, read from the top level) and hands it to the
            // course page, which resumes there and offers the quiz once it is finished.
            for (JsonObject c : st.seed("courses")) {
                for (JsonElement e : c.getAsJsonArray("chapters")) {
                    if (!Store.str(e.getAsJsonObject(), "chapterId").equals(chapter)) continue;
                    JsonObject o = Reply.envelope(q, Reply.OK, "success", null);
                    watched(st, uid, e.getAsJsonObject()).entrySet().forEach(x -> o.add(x.getKey(), x.getValue()));
                    return Reply.json(o);
                }
            }
            return Reply.ok(q);
        });
        s.on("course/question/generate", q -> {
            String chapter = q.p("chapterId");
            return Reply.array(q, Content.where(st.seed("questions"), "chapterId", chapter.isEmpty() ? "-" : chapter));
        });
        // Answers [{questionId, optionId}]: scored against the seed's right options, points per right answer.
        s.on("course/question/saveRecords", q -> {
            String uid = q.need().get("userID").getAsString();
            JsonArray answers = q.json != null && q.json.isJsonArray() ? q.json.getAsJsonArray() : Startup.listOf(q.p("records"));
            int right = 0;
            for (JsonElement a : answers) {
                JsonObject ans = a.getAsJsonObject();
                for (JsonObject question : st.seed("questions")) {
                    if (Store.str(question, "id").equals(Store.str(ans, "questionId"))
                            && Store.str(question, "rightOption").equals(Store.str(ans, "optionId"))) right++;
                }
            }
            int perRight = rule(st, "exam");
            JsonObject row = new JsonObject();
            row.addProperty("userID", uid);
            row.addProperty("chapterId", q.p("chapterId"));
            row.addProperty("rightCount", right);
            st.add("exams", null, row);
            if (right > 0) pointRecord(st, uid, right * perRight, "课后答题");
            JsonObject d = new JsonObject();
            d.addProperty("rightCount", right);
            d.addProperty("totalCount", answers.size());
            d.addProperty("accuracy", answers.size() == 0 ? "0%" : (right * 100 / answers.size()) + "%");
            d.addProperty("totalPoint", right * perRight);
            return Reply.ok(q, d);
        });

        // ---- health schemes: the list with the user's joined flag ----
        for (String t : new String[]{"management/list", "management/mobctgetmanagementlist", "management/mobctgetmanagementtoplist"}) {
            s.on(t, q -> {
                List<JsonObject> rows = managements(st, Content.userOf(q));
                return q.legacy ? Reply.listIn(q, rows) : Reply.array(q, rows);
            });
        }

        // ---- points ----
        // The ways to earn, each finished when its period's limit is reached (limitPeriod "day": once a day).
        s.on("point/earnPointPathList", q -> {
            String uid = Content.userOf(q);
            List<JsonObject> rows = st.seed("earnPointPaths");
            for (JsonObject r : rows) r.addProperty("isFinished", limited(st, uid, Store.str(r, "type")) ? 1 : 0);
            return Reply.array(q, rows);
        });
        // 学习课程 (student) and 方案打卡 (clockIn) come on every watch-log save and group page load: each pays only for a
        // stored chapter's first watch of the course, or check-in in the group, not paid yet.
        s.on("point/earnPoints", q -> {
            String uid = q.need().get("userID").getAsString(), type = q.p("type");
            boolean once = type.equals("student") || type.equals("clockIn");
            int got;
            synchronized (st) {
                JsonObject done = once ? unpaid(st, uid, q, "pointsPaid") : null;
                got = once && done == null ? 0 : earn(st, uid, type, "");
                if (done != null) done.addProperty("pointsPaid", got);
            }
            JsonObject d = new JsonObject();
            d.addProperty("points", got);
            d.addProperty("pointUserTotal", points(st, uid));
            return Reply.ok(q, d);
        });
        s.on("point/incomeAndExpenditureDetails", q -> {
            String uid = q.need().get("userID").getAsString();
            JsonArray in = new JsonArray(), out = new JsonArray();
            for (JsonObject r : st.rows("points", r -> uid.equals(Store.str(r, "userID")))) {
                int p = r.get("points").getAsInt();
                JsonObject item = new JsonObject();
                item.addProperty("name", Store.str(r, "name"));
                item.addProperty("points", String.valueOf(Math.abs(p))); // the list adds "+ " or "- "
                item.addProperty("time", Store.str(r, "createDateTime"));
                (p >= 0 ? in : out).add(item);
            }
            JsonObject d = new JsonObject();
            d.addProperty("pointUserTotal", points(st, uid));
            d.add("pointIncomeList", in);
            d.add("pointExpenditureList", out);
            return Reply.ok(q, d);
        });
        s.on("point/extraEarnPoints", q -> {
            String uid = Content.userOf(q);
            String today = LocalDate.now().toString();
            int sum = 0;
            for (JsonObject r : st.rows("points", r -> uid.equals(Store.str(r, "userID")) && Store.str(r, "createDateTime").startsWith(today))) {
                sum += Math.max(0, r.get("points").getAsInt());
            }
            return Reply.ok(q, String.valueOf(sum));
        });

        // ---- medals: the seed's rules, obtained by what the user did ----
        s.on("badge/myBadge", q -> {
            String uid = q.need().get("userID").getAsString();
            List<JsonObject> rows = st.seed("badges");
            for (JsonObject b : rows) {
                String time = obtainedAt(st, uid, b);
                b.addProperty("isObtain", time.isEmpty() ? 0 : 1);
                b.addProperty("time", time);
            }
            return Reply.array(q, rows);
        });
        // An event a medal counts (the app's type: signIn, share, clockIn, student, customer, test, upload):
        // the reply is the medal whose count this report reaches, with isObtain 1 (MedalUtils shows the medal-earned
        // popup), else no data.
        // clockIn and student come as often as their points reports do: each counts only for a check-in or watch not
        // counted yet.
        s.on("badge/earnBadge", q -> {
            String uid = q.need().get("userID").getAsString();
            synchronized (st) {
                boolean once = q.p("type").equals("student") || q.p("type").equals("clockIn");
                JsonObject done = once ? unpaid(st, uid, q, "badgeCounted") : null;
                if (once && done == null) return Reply.ok(q);
                if (done != null) done.addProperty("badgeCounted", 1);
            }
            JsonObject badge = null;
            for (JsonObject b : st.seed("badges")) if (Store.str(b, "condition").equals(q.p("type"))) badge = b;
            JsonObject row = new JsonObject();
            row.addProperty("userID", uid);
            row.addProperty("type", q.p("type"));
            row.addProperty("managementId", q.p("managementId"));
            row.addProperty("groupId", q.p("groupId"));
            st.add("badgesEarned", null, row);
            int events = st.rows("badgesEarned", r -> uid.equals(Store.str(r, "userID")) && q.p("type").equals(Store.str(r, "type"))).size();
            if (badge == null || events != badge.get("count").getAsInt()) return Reply.ok(q);
            badge.addProperty("isObtain", 1);
            badge.addProperty("time", obtainedAt(st, uid, badge));
            return Reply.ok(q, badge);
        });

        // ---- coupons: an activity sign-in makes a coupon for the user ----
        s.on("activity/coupon/list", q -> {
            String uid = q.need().get("userID").getAsString();
            return Reply.array(q, coupons(st, uid, q.p("type")));
        });
        // The old coupon page reads each coupon flat: its gift's name, amounts and rule, and the validity span.
        s.on("vv/activity/queryCouponListByUserSysId", q -> {
            List<JsonObject> rows = coupons(st, Content.userOf(q), "");
            for (JsonObject c : rows) {
                JsonObject gift = c.getAsJsonArray("activityGiftList").get(0).getAsJsonObject();
                for (String k : new String[]{"name", "mjBase", "mjDeduction", "rule"}) c.add(k, gift.get(k));
                c.addProperty("validStartTime", Store.str(c, "createDateTime"));
                c.addProperty("validEndTime", Store.str(c, "expireDateTime"));
                c.addProperty("isValid", c.get("isExpire").getAsBoolean() ? 1 : 0);
            }
            return Reply.listIn(q, rows);
        });
        s.on("vv/activity/selectActivityInfo", q -> Reply.listIn(q, st.seed("activities")));
        for (String t : new String[]{"vv/activity/activitySignAndGenerateCouponCode", "activity/sign"}) {
            s.on(t, q -> {
                String uid = q.need().get("userID").getAsString();
                JsonObject act = st.seed("activities").get(0);
                for (JsonObject a : st.seed("activities")) if (Store.str(a, "activityId").equals(q.p("activityId"))) act = a;
                JsonObject c = new JsonObject();
                c.addProperty("userID", uid);
                c.addProperty("userSysId", Integer.parseInt(uid));
                c.addProperty("activityId", act.get("activityId").getAsInt());
                c.addProperty("couponCode", "C" + st.newId() + Store.md5(uid + System.nanoTime()).substring(0, 6).toUpperCase());
                c.addProperty("isPush", 0);
                c.addProperty("pushFailReason", "");
                c.addProperty("expireDateTime", LocalDate.now().plusDays(act.get("validDays").getAsInt()) + " 23:59:59");
                c.add("activityGiftList", act.get("activityGiftList"));
                // V6's campaign sign-in (DailyTipActivity) reads code "0" and data {isGetCoupon, activityCoupon, isGetBadge, badge}:
                // the first sign-in of the day gets a coupon, and the medal it reaches, if any.
                if (t.equals("activity/sign") && !Programmes.oldTransport(q)) {
                    String today = LocalDate.now().toString(), aid = Store.str(c, "activityId");
                    boolean first = st.rows("activitySigns", r -> uid.equals(Store.str(r, "userID")) && today.equals(Store.str(r, "day"))
                            && aid.equals(Store.str(r, "activityId"))).isEmpty();
                    JsonObject d = new JsonObject(), badge = null;
                    if (first) {
                        List<String> had = new ArrayList<>();
                        for (JsonObject b : st.seed("badges")) if (obtained(st, uid, b)) had.add(Store.str(b, "id"));
                        JsonObject sign = new JsonObject();
                        sign.addProperty("userID", uid);
                        sign.addProperty("type", "signIn");
                        sign.addProperty("activityId", aid);
                        sign.addProperty("day", today);
                        st.add("activitySigns", null, sign);
                        st.add("badgesEarned", null, sign.deepCopy()); // a sign-in, as the medals count them
                        earn(st, uid, "signIn", "活动签到");
                        for (JsonObject b : st.seed("badges")) if (badge == null && !had.contains(Store.str(b, "id")) && obtained(st, uid, b)) badge = b;
                        if (badge != null) {
                            badge.addProperty("isObtain", 1);
                            badge.addProperty("time", obtainedAt(st, uid, badge));
                        }
                        st.add("coupons", null, c);
                    }
                    d.addProperty("isGetCoupon", first);
                    d.add("activityCoupon", first ? c : null);
                    d.addProperty("isGetBadge", badge != null);
                    d.add("badge", badge);
                    return Reply.json(Reply.envelope(q, "0", "success", d));
                }
                st.add("coupons", null, c);
                // what the old sign-in page shows of the coupon got (its picture and button)
                c = c.deepCopy();
                c.addProperty("isGetCoupon", "1");
                c.addProperty("signImgUrl", "{server}/stubimg/activity-" + Store.str(act, "activityId") + ".png");
                c.addProperty("signButtonUrl", "{server}/stubimg/activity-button.png");
                earn(st, uid, "signIn", "活动签到");
                return Reply.ok(q, c);
            });
        }
    }

    /** The seed courses with the user's flags (collected, exchanged/joined), their grade and category filter. */
    static List<JsonObject> list(Store st, Req q, String categoryId) {
        String uid = Content.userOf(q);
        List<JsonObject> rows = Content.where(st.seed("courses"), "categoryId", categoryId);
        for (JsonObject c : rows) {
            String key = uid + "/" + Store.str(c, "id");
            c.remove("chapters");
            c.addProperty("isCollect", st.find("collects", "key", key) != null ? 1 : 0);
            boolean joined = c.get("point").getAsInt() == 0 || st.find("exchanges", "key", key) != null;
            c.addProperty("isExChange", joined);
            c.addProperty("isJoin", joined ? 1 : 0);
            c.addProperty("flag", joined ? 1 : 0);
            c.addProperty("courseGrading", grade(st, Store.str(c, "id")));
        }
        return rows;
    }

    /** A course's grade on the app's scale (2 a star, 10 five stars): the mean of its stored ratings, to a whole star; 0 unrated. */
    static int grade(Store st, String id) {
        List<JsonObject> ratings = st.rows("comments", r -> "course".equals(Store.str(r, "category")) && id.equals(Store.str(r, "targetId")));
        double sum = 0;
        for (JsonObject r : ratings) sum += r.get("courseGrading").getAsInt();
        return ratings.isEmpty() ? 0 : 2 * (int) Math.round(sum / ratings.size() / 2);
    }

    /** The chapter with how far the user watched it: finished at nine tenths. */
    static JsonObject watched(Store st, String uid, JsonObject ch) {
        JsonObject log = st.find("watchLogs", "key", uid + "/" + Store.str(ch, "chapterId"));
        int watched = log == null ? 0 : log.get("watchedSeconds").getAsInt();
        ch.addProperty("watchedSeconds", watched);
        ch.addProperty("isFinished", watched * 10 >= ch.get("videoDuration").getAsInt() * 9 ? 1 : 0);
        ch.addProperty("lastWatchTime", log == null ? "" : Store.str(log, "updateDateTime"));
        return ch;
    }

    static JsonObject course(Store st, String id) {
        for (JsonObject c : st.seed("courses")) if (Store.str(c, "id").equals(id)) return c;
        return null;
    }

    private static Reply mark(Req q, Store st, String table, boolean on) {
        String uid = q.need().get("userID").getAsString();
        String key = uid + "/" + q.any("pathId", "courseId");
        if (on && st.find(table, "key", key) == null) {
            JsonObject row = new JsonObject();
            row.addProperty("key", key);
            row.addProperty("userID", uid);
            st.add(table, null, row);
        } else if (!on) {
            st.remove(table, r -> key.equals(Store.str(r, "key")));
        }
        return Reply.ok(q);
    }

    /** The health schemes, with isJoin/groupID for the user's group in each. */
    static List<JsonObject> managements(Store st, String uid) {
        List<JsonObject> rows = st.seed("managements");
        for (JsonObject m : rows) {
            String id = Store.str(m, "managementID");
            List<JsonObject> mine = st.rows("groupMembers", r -> uid.equals(Store.str(r, "userID")) && id.equals(Store.str(r, "managementID")));
            m.addProperty("isJoin", mine.isEmpty() ? 0 : 1);
            m.addProperty("groupID", mine.isEmpty() ? "" : Store.str(mine.get(0), "groupID"));
        }
        return rows;
    }

    private static List<JsonObject> coupons(Store st, String uid, String type) {
        String now = Store.now();
        List<JsonObject> rows = st.rows("coupons", r -> uid.equals(Store.str(r, "userID")));
        for (JsonObject c : rows) c.addProperty("isExpire", Store.str(c, "expireDateTime").compareTo(now) < 0);
        // type: "1" usable, "2" expired (anything else: all)
        if (type.equals("1") || type.equals("2")) rows.removeIf(c -> c.get("isExpire").getAsBoolean() != type.equals("2"));
        return rows;
    }

    // ---- points and counts ----

    /** Points for a rule of the seed (earnPointPaths.type); 0 for an unknown one. */
    static int rule(Store st, String type) {
        for (JsonObject p : st.seed("earnPointPaths")) if (Store.str(p, "type").equals(type)) return p.get("points").getAsInt();
        return 0;
    }

    /** Earns the rule's points for the user, none when the rule's period limit is reached; returns them. */
    static int earn(Store st, String uid, String type, String name) {
        if (limited(st, uid, type)) return 0;
        int p = rule(st, type);
        for (JsonObject r : st.seed("earnPointPaths")) if ((name == null || name.isEmpty()) && Store.str(r, "type").equals(type)) name = Store.str(r, "name");
        JsonObject row = pointRecord(st, uid, p, name == null || name.isEmpty() ? type : name);
        row.addProperty("type", type);
        return p;
    }

    /** The user's live watch log of a chapter of the reported course (student; any course when none is named), or
     *  check-in in the reported group, that has no mark {@code paid} yet; null if none. */
    private static JsonObject unpaid(Store st, String uid, Req q, String paid) {
        boolean watch = q.p("type").equals("student");
        JsonObject course = course(st, q.p("courseId"));
        List<String> chapters = new ArrayList<>();
        if (course != null) for (JsonElement e : course.getAsJsonArray("chapters")) chapters.add(Store.str(e.getAsJsonObject(), "chapterId"));
        List<JsonObject> rows = st.rows(watch ? "watchLogs" : "checkins", r -> uid.equals(Store.str(r, "userID")) && !r.has(paid)
                && (watch ? q.p("courseId").isEmpty() || chapters.contains(Store.str(r, "chapterId")) : q.p("groupId").equals(Store.str(r, "groupID"))));
        return rows.isEmpty() ? null : st.find(watch ? "watchLogs" : "checkins", "id", Store.str(rows.get(0), "id"));
    }

    static JsonObject pointRecord(Store st, String uid, int points, String name) {
        JsonObject row = new JsonObject();
        row.addProperty("userID", uid);
        row.addProperty("points", points);
        row.addProperty("name", name);
        return st.add("points", null, row);
    }

    /** The user's points: the seed's starting points plus every record. */
    static int points(Store st, String uid) {
        JsonObject u = st.userById(uid);
        int sum = u == null ? 0 : u.get("points").getAsInt();
        for (JsonObject r : st.rows("points", r -> uid.equals(Store.str(r, "userID")))) sum += r.get("points").getAsInt();
        return sum;
    }

    /** The points the user earned: the seed's starting points plus every record that added some (spending takes none away). */
    static int earned(Store st, String uid) {
        JsonObject u = st.userById(uid);
        int sum = u == null ? 0 : u.get("points").getAsInt();
        for (JsonObject r : st.rows("points", r -> uid.equals(Store.str(r, "userID")))) sum += Math.max(0, r.get("points").getAsInt());
        return sum;
    }

    /** When the user obtained the medal: the time the record came that brought what it counts to its count (the
     *  account's own for its starting points); "" while not. */
    static String obtainedAt(Store st, String uid, JsonObject badge) {
        if (!obtained(st, uid, badge)) return "";
        String cond = Store.str(badge, "condition");
        JsonObject u = st.userById(uid);
        int have = cond.equals("points") ? u.get("points").getAsInt() : 0;
        List<JsonObject> records = st.rows(table(cond), r -> uid.equals(Store.str(r, "userID")));
        if (!cond.equals("points")) records.addAll(st.rows("badgesEarned", r -> uid.equals(Store.str(r, "userID")) && cond.equals(Store.str(r, "type"))));
        records.sort(Comparator.comparingInt(r -> r.get("id").getAsInt()));
        String time = Store.str(u, "createDateTime");
        for (JsonObject r : records) {
            if (have >= badge.get("count").getAsInt()) break;
            have += cond.equals("points") ? Math.max(0, r.get("points").getAsInt()) : 1;
            time = Store.str(r, "createDateTime");
        }
        return time;
    }

    /** Whether the user already earned the rule (limitPeriod "day") today. */
    static boolean limited(Store st, String uid, String type) {
        String today = LocalDate.now().toString();
        for (JsonObject r : st.seed("earnPointPaths")) {
            if (Store.str(r, "type").equals(type) && Store.str(r, "limitPeriod").equals("day")) {
                return !st.rows("points", p -> uid.equals(Store.str(p, "userID")) && type.equals(Store.str(p, "type"))
                        && Store.str(p, "createDateTime").startsWith(today)).isEmpty();
            }
        }
        return false;
    }

    /** Whether the user has the medal: what it counts, and the events reported for it, reach its count. */
    static boolean obtained(Store st, String uid, JsonObject badge) {
        String cond = Store.str(badge, "condition");
        int have = cond.equals("points") ? earned(st, uid) : count(st, uid, cond)
                + st.rows("badgesEarned", r -> uid.equals(Store.str(r, "userID")) && cond.equals(Store.str(r, "type"))).size();
        return have >= badge.get("count").getAsInt();
    }

    /** How often the user did a thing a medal counts: signIn, student (watching), exam, clockIn. */
    static int count(Store st, String uid, String what) {
        return st.rows(table(what), r -> uid.equals(Store.str(r, "userID"))).size();
    }

    private static String table(String what) {
        return switch (what) {
            case "signIn" -> "signIns";
            case "student" -> "watchLogs";
            case "exam" -> "exams";
            case "clockIn" -> "checkins";
            default -> what;
        };
    }

    /** The user's watch time in all and in the last seven days, for the Exclusive tab's focus card. */
    static JsonObject watchTime(Store st, String uid) {
        long total = 0, week = 0;
        String since = LocalDate.now().minusDays(6).toString();
        for (JsonObject r : st.rows("watchLogs", r -> uid.equals(Store.str(r, "userID")))) {
            total += r.get("watchedSeconds").getAsLong();
            if (Store.str(r, "updateDateTime").compareTo(since) >= 0) week += r.get("watchedSeconds").getAsLong();
        }
        JsonObject w = new JsonObject();
        w.addProperty("totalWatchedSeconds", total);
        w.addProperty("weekWatchedSeconds", week);
        return w;
    }
}
