// Stand-in for the app's backend (not the real server): people around the user. Friends (invites,
// acceptance, permissions), family members kept by the user (temp users), an advisor's clients with
// their communication records, reminders and AI health records, comments and likes, reports.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Registers friend, family-member, advisor-client, comment, like and report routes, all reading
 * and writing Store collections. Friendship goes through friendInvites. A new invite replaces the
 * earlier one from the same user to the same target. Accepting removes the invite and adds two
 * friends rows, one per direction, each keeping its own name and auth1 to auth4, so relation()
 * read both ways gives the my* and his* permissions. Temp users and clients belong to an owner:
 * tempUser() and client() resolve the row the request names and end with 204 through Req.Fail when
 * it is unknown or another user's. Communication records, reminders and AI records are keyed by
 * the client's custInfoId, and adding a communication record marks the client as kept in contact,
 * which the type "1" client list filters on. Generating an AI record requires at least 100 points
 * and then records a change of -100. Likes are matched per user on the key
 * "contentType/contentId".
 */
final class Social {
    private Social() {
    }

    static void routes(StubServer s) {
        Store st = s.store;
        // ---- friends ----
        for (String t : new String[]{"friend/mobinvitefriend", "friend/mobsetfriend"}) {
            s.on(t, q -> {
                String uid = q.need().get("userID").getAsString(), friend = q.p("friendUserID");
                if (st.userById(friend) == null || friend.equals(uid)) return Reply.fail(q, "204", "用户不存在");
                JsonObject mine = relation(st, uid, friend);
                if (mine != null) { // already friends: name and permissions change
                    synchronized (st) {
                        mine.addProperty("friendName", q.p("friendName"));
                        for (int i = 1; i <= 4; i++) if (q.params.containsKey("auth" + i)) mine.addProperty("auth" + i, q.p("auth" + i));
                    }
                    return Reply.ok(q);
                }
                st.remove("friendInvites", r -> uid.equals(Store.str(r, "userID")) && friend.equals(Store.str(r, "friendUserID")));
                JsonObject inv = new JsonObject();
                inv.addProperty("userID", uid);
                inv.addProperty("friendUserID", friend);
                inv.addProperty("friendName", q.p("friendName"));
                for (int i = 1; i <= 4; i++) inv.addProperty("auth" + i, q.p("auth" + i).isEmpty() ? "0" : q.p("auth" + i));
                st.add("friendInvites", null, inv);
                return Reply.ok(q);
            });
        }
        s.on("friend/mobgetfriendinvitelist", q -> {
            String uid = q.need().get("userID").getAsString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject inv : st.rows("friendInvites", r -> uid.equals(Store.str(r, "friendUserID")))) {
                rows.add(member(st.userById(Store.str(inv, "userID")), "0"));
            }
            return Reply.listIn(q, rows);
        });
        // The inviter as the invitee sees it, with the permissions the inviter offered (his*).
        s.on("friend/mobgetinvitefrienduser", q -> {
            String uid = q.need().get("userID").getAsString(), friend = q.p("friendUserID");
            JsonObject m = member(st.userById(friend), "0");
            List<JsonObject> invs = st.rows("friendInvites", r -> friend.equals(Store.str(r, "userID")) && uid.equals(Store.str(r, "friendUserID")));
            for (int i = 1; i <= 4; i++) m.addProperty("hisAuth" + i, invs.isEmpty() ? "0" : Store.str(invs.get(0), "auth" + i));
            return Reply.ok(q, m);
        });
        // Accepting an invite makes both users friends; each side keeps its own name and permissions.
        s.on("friend/mobagreefriendinvite", q -> {
            String uid = q.need().get("userID").getAsString(), friend = q.p("friendUserID");
            List<JsonObject> invs = st.rows("friendInvites", r -> friend.equals(Store.str(r, "userID")) && uid.equals(Store.str(r, "friendUserID")));
            if (invs.isEmpty()) return Reply.fail(q, "204", "邀请不存在");
            JsonObject inv = invs.get(0);
            st.remove("friendInvites", r -> friend.equals(Store.str(r, "userID")) && uid.equals(Store.str(r, "friendUserID")));
            JsonObject theirs = new JsonObject(), mine = new JsonObject();
            for (String k : new String[]{"friendName", "auth1", "auth2", "auth3", "auth4"}) theirs.add(k, inv.get(k));
            theirs.addProperty("userID", friend);
            theirs.addProperty("friendUserID", uid);
            mine.addProperty("userID", uid);
            mine.addProperty("friendUserID", friend);
            mine.addProperty("friendName", q.p("friendName").isEmpty() ? Store.str(st.userById(friend), "userName") : q.p("friendName"));
            for (int i = 1; i <= 4; i++) mine.addProperty("auth" + i, q.p("auth" + i).isEmpty() ? "1" : q.p("auth" + i));
            st.add("friends", null, theirs);
            st.add("friends", null, mine);
            return Reply.ok(q);
        });
        s.on("friend/mobgetfriendlist", q -> {
            String uid = q.need().get("userID").getAsString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : st.rows("friends", r -> uid.equals(Store.str(r, "userID")))) {
                JsonObject m = member(st.userById(Store.str(f, "friendUserID")), "1");
                m.addProperty("userName", Store.str(f, "friendName").isEmpty() ? Store.str(m, "userName") : Store.str(f, "friendName"));
                rows.add(m);
            }
            return Reply.listIn(q, rows);
        });
        // A friend with the permissions each side gave (my*: mine to them, his*: theirs to me).
        s.on("friend/mobgetfrienduser", q -> {
            String uid = q.need().get("userID").getAsString(), friend = q.p("friendUserID");
            JsonObject mine = relation(st, uid, friend), theirs = relation(st, friend, uid);
            if (mine == null) return Reply.fail(q, "204", "对方不是您的好友");
            JsonObject u = st.userById(friend);
            JsonObject o = new JsonObject();
            o.addProperty("userID", friend);
            o.addProperty("userName", Store.str(u, "userName"));
            o.addProperty("userPhone", Store.str(u, "userPhone"));
            o.addProperty("userPhoto", Store.str(u, "userPhoto"));
            o.addProperty("friendName", Store.str(mine, "friendName"));
            for (int i = 1; i <= 4; i++) {
                o.addProperty("myAuth" + i, Store.str(mine, "auth" + i));
                o.addProperty("hisAuth" + i, Store.str(theirs, "auth" + i));
            }
            return Reply.ok(q, o);
        });
        s.on("friend/mobsearchuser", q -> {
            String uid = q.need().get("userID").getAsString(), k = q.p("search");
            List<JsonObject> rows = new ArrayList<>();
            JsonObject u = st.userBy("userPhone", k);
            if (u != null && !uid.equals(Store.str(u, "userID"))) rows.add(member(u, relation(st, uid, Store.str(u, "userID")) == null ? "0" : "1"));
            return Reply.page(q, rows);
        });

        // ---- family members the user keeps (temp users) ----
        s.on("tempuser/mobsavetempuser", q -> {
            String uid = q.need().get("userID").getAsString();
            JsonObject row = new JsonObject();
            row.addProperty("owner", uid);
            tempFields(row, q);
            st.add("tempUsers", "tempUserID", row);
            return Reply.ok(q, Store.str(row, "tempUserID"));
        });
        s.on("tempuser/mobupdatetempuser", q -> {
            JsonObject row = tempUser(q, st);
            synchronized (st) {
                tempFields(row, q);
            }
            return Reply.ok(q);
        });
        s.on("tempuser/mobdeletetempuser", q -> {
            JsonObject row = tempUser(q, st);
            st.remove("tempUsers", r -> r == row || Store.str(r, "tempUserID").equals(Store.str(row, "tempUserID")));
            return Reply.ok(q);
        });
        s.on("tempuser/mobgettempuser", q -> Reply.ok(q, tempVo(tempUser(q, st))));
        s.on("tempuser/mobgettempuserlist", q -> {
            String uid = q.need().get("userID").getAsString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : st.rows("tempUsers", r -> uid.equals(Store.str(r, "owner")))) rows.add(tempVo(r));
            return Reply.listIn(q, rows);
        });

        // ---- an advisor's clients ----
        s.on("customer/CustomerInfoList", q -> {
            String uid = q.need().get("userID").getAsString();
            List<JsonObject> rows = st.rows("clients", r -> uid.equals(Store.str(r, "owner")));
            if (q.p("type").equals("1")) rows.removeIf(r -> r.get("isKeepContact").getAsInt() == 0);
            rows.sort(Comparator.comparingInt((JsonObject r) -> r.get("custInfoIsTop").getAsInt()).reversed());
            return Reply.array(q, rows);
        });
        s.on("customer/CustomerInfoDetails", q -> {
            JsonObject c = client(q, st, "custInfoId").deepCopy();
            c.addProperty("isPin", c.get("custInfoIsTop").getAsInt() == 1);
            return Reply.ok(q, c);
        });
        for (String t : new String[]{"customer/addCustomerInfo", "customer/upCustomerInfo"}) {
            s.on(t, q -> {
                String uid = q.need().get("userID").getAsString();
                JsonObject c = t.endsWith("addCustomerInfo") ? new JsonObject() : client(q, st, "CustInfoId");
                // 5001: the advisor already has another client with this phone (AddClientActiv asks for another)
                if (!st.rows("clients", r -> uid.equals(Store.str(r, "owner")) && q.p("PhoneNumber").equals(Store.str(r, "custInfoPhoneNumber"))
                        && !Store.str(r, "custInfoId").equals(Store.str(c, "custInfoId"))).isEmpty()) return Reply.fail(q, "5001", "客户已存在");
                synchronized (st) {
                    c.addProperty("owner", uid);
                    c.addProperty("custInfoName", q.p("Name"));
                    c.addProperty("custInfoGender", q.p("Gender"));
                    c.addProperty("sex", q.p("Gender").equals("女") || q.p("Gender").equals("2") ? 2 : 1);
                    c.addProperty("custInfoPhoneNumber", q.p("PhoneNumber"));
                    c.addProperty("custInfoBirthDate", q.p("BirthDate"));
                    c.addProperty("healthTags", tagNames(st, q.json));
                    c.addProperty("custInfoUpdatedAt", Store.now());
                    if (!c.has("custInfoIsTop")) {
                        c.addProperty("custInfoIsTop", 0);
                        c.addProperty("isKeepContact", 0);
                        c.addProperty("custInfoCreatedAt", Store.now());
                        st.add("clients", null, c);
                        c.addProperty("custInfoId", c.get("id").getAsInt());
                    }
                }
                return Reply.ok(q, c.get("custInfoId"));
            });
        }
        s.on("customer/delCustomerInfo", q -> {
            JsonObject c = client(q, st, "custInfoId");
            st.remove("clients", r -> r.get("custInfoId").equals(c.get("custInfoId")));
            return Reply.ok(q);
        });
        for (String t : new String[]{"customer/zdCustomerInfo", "customer/qxzdCustomerInfo"}) {
            s.on(t, q -> {
                JsonObject c = client(q, st, "custInfoId");
                synchronized (st) {
                    c.addProperty("custInfoIsTop", t.endsWith("/zdCustomerInfo") ? 1 : 0);
                }
                return Reply.ok(q);
            });
        }
        s.on("customer/HealthTags", q -> Reply.array(q, st.seed("clientHealthTags")));
        s.on("customer/solution/tagList", q -> Reply.array(q, Content.where(st.seed("clientSolutionTags"), "type", q.p("type"))));
        s.on("customer/CommunicationRecordList", q -> {
            JsonObject c = client(q, st, "custInfoId");
            return Reply.array(q, st.rows("commRecords", r -> Store.str(r, "commRecordCustomerID").equals(Store.str(c, "custInfoId"))));
        });
        for (String t : new String[]{"customer/addCommunicationRecord", "customer/upCommunicationRecord"}) {
            s.on(t, q -> {
                q.need();
                JsonObject r;
                if (t.endsWith("addCommunicationRecord")) {
                    q.params.put("custInfoId", q.p("commRecordCustomerID"));
                    client(q, st, "custInfoId");
                    r = new JsonObject();
                    r.addProperty("commRecordCustomerID", q.i("commRecordCustomerID", 0));
                    r.addProperty("commRecordCreatedAt", Store.now());
                    st.add("commRecords", null, r);
                    r.addProperty("commRecordId", r.get("id").getAsInt());
                    markContact(st, Store.str(r, "commRecordCustomerID"));
                } else {
                    r = st.find("commRecords", "commRecordId", q.p("commRecordId"));
                    if (r == null) return Reply.fail(q, "204", "记录不存在");
                }
                synchronized (st) {
                    r.addProperty("commRecordContent", q.p("commRecordContent"));
                    r.addProperty("commRecordTime", q.p("commRecordTime"));
                    r.addProperty("commRecordUpdatedAt", Store.now());
                }
                return Reply.ok(q);
            });
        }
        s.on("customer/delCommunicationRecord", q -> {
            q.need();
            String id = q.p("commRecordID");
            return st.remove("commRecords", r -> id.equals(Store.str(r, "commRecordId"))) > 0 ? Reply.ok(q) : Reply.fail(q, "204", "记录不存在");
        });
        s.on("customer/remind/list", q -> {
            JsonObject c = client(q, st, "custInfoId");
            return Reply.array(q, st.rows("reminds", r -> Store.str(r, "customerId").equals(Store.str(c, "custInfoId"))));
        });
        s.on("customer/remind/add", q -> {
            JsonObject advisor = q.need();
            String uid = advisor.get("userID").getAsString();
            q.params.put("custInfoId", q.p("customerId"));
            JsonObject c = client(q, st, "custInfoId");
            JsonObject r = new JsonObject();
            r.addProperty("customerId", Store.str(c, "custInfoId"));
            r.addProperty("title", Store.str(c, "custInfoName"));
            r.addProperty("content", q.p("message"));
            r.addProperty("publishTime", q.p("time"));
            r.addProperty("expireTime", q.p("time"));
            r.addProperty("userSysId", Integer.parseInt(uid));
            r.addProperty("assistant", Store.str(advisor, "userName")); // who follows up (the list shows the writer, assistant1)
            r.addProperty("assistant1", Store.str(advisor, "userName"));
            r.addProperty("msgType", 3);
            r.addProperty("isTop", 0);
            r.addProperty("isDelete", 0);
            st.add("reminds", null, r);
            return Reply.ok(q, r.get("id"));
        });
        s.on("customer/remind/delete", q -> {
            q.need();
            String id = q.p("messageId");
            return st.remove("reminds", r -> id.equals(Store.str(r, "id"))) > 0 ? Reply.ok(q) : Reply.fail(q, "204", "提醒不存在");
        });
        s.on("customer/solution/replenishInfo", q -> {
            q.params.put("custInfoId", q.p("customerId"));
            JsonObject c = client(q, st, "custInfoId");
            JsonObject info = c.has("replenish") ? c.getAsJsonObject("replenish").deepCopy() : new JsonObject();
            info.addProperty("customerId", c.get("custInfoId").getAsInt());
            info.addProperty("solutionNum", st.rows("clientSolutions", r -> Store.str(r, "customerId").equals(Store.str(c, "custInfoId"))).size());
            return Reply.ok(q, info);
        });
        s.on("customer/solution/updateReplenishInfo", q -> {
            q.params.put("custInfoId", q.any("customerId", "custInfoId"));
            JsonObject c = client(q, st, "custInfoId");
            JsonObject info = q.json != null && q.json.isJsonObject() ? q.json.getAsJsonObject() : new JsonObject();
            double h = info.has("height") ? info.get("height").getAsDouble() : 0, w = info.has("weight") ? info.get("weight").getAsDouble() : 0;
            info.addProperty("bmi", h > 0 ? Math.round(w / (h / 100) / (h / 100) * 10) / 10.0 : 0);
            synchronized (st) {
                c.add("replenish", info);
            }
            return Reply.ok(q);
        });
        // An AI health record from what is known of the client: BMI, tags and troubles.
        // A plan costs the points the app asks the advisor to hold first (HealthTagConfig.minPoint: 100).
        s.on("customer/solution/generate", q -> {
            String uid = q.need().get("userID").getAsString();
            if (Courses.points(st, uid) < 100) return Reply.fail(q, "5001", "积分不足");
            q.params.put("custInfoId", q.p("customerId"));
            JsonObject c = client(q, st, "custInfoId");
            JsonObject info = c.has("replenish") ? c.getAsJsonObject("replenish") : new JsonObject();
            double bmi = info.has("bmi") ? info.get("bmi").getAsDouble() : 0;
            StringBuilder risk = new StringBuilder(Store.str(c, "custInfoName")).append("：");
            risk.append(bmi == 0 ? "尚未填写身高体重。" : bmi >= 28 ? "BMI " + bmi + "，属于肥胖，心血管风险升高。" : bmi >= 24 ? "BMI " + bmi + "，超重，建议控制体重。" : "BMI " + bmi + "，体重正常。");
            if (!Store.str(c, "healthTags").isEmpty()) risk.append("健康标签：").append(Store.str(c, "healthTags")).append("。");
            if (!Store.str(info, "trouble").isEmpty()) risk.append("主要困扰：").append(Store.str(info, "trouble")).append("。");
            JsonObject rec = new JsonObject(), result = new JsonObject();
            result.addProperty("riskSummary", risk.toString());
            rec.addProperty("customerId", c.get("custInfoId").getAsInt());
            rec.addProperty("userSysId", Integer.parseInt(uid));
            rec.addProperty("isDelete", 0);
            rec.add("result", result);
            rec.addProperty("solution", bmi >= 24 ? "建议：控制总热量，每周运动150分钟以上，每月复测体重。" : "建议：保持均衡饮食与规律作息，定期体检。");
            rec.addProperty("updateDateTime", Store.now());
            st.add("clientSolutions", null, rec);
            Courses.pointRecord(st, uid, -100, "AI健康方案");
            return Reply.ok(q, rec);
        });
        s.on("customer/solution/list", q -> {
            q.params.put("custInfoId", q.p("customerId"));
            JsonObject c = client(q, st, "custInfoId");
            return Reply.array(q, st.rows("clientSolutions", r -> Store.str(r, "customerId").equals(Store.str(c, "custInfoId"))));
        });
        s.on("customer/solution/delete", q -> {
            q.need();
            String id = q.any("solutionId", "pathId");
            return st.remove("clientSolutions", r -> id.equals(Store.str(r, "id"))) > 0 ? Reply.ok(q) : Reply.fail(q, "204", "记录不存在");
        });

        // ---- comments (chosen from the preset phrases), likes, reports ----
        s.on("comment/randomCommentContent", q -> {
            List<JsonObject> rows = Content.where(st.seed("commentPhrases"), "category", q.p("category"));
            // one phrase of the category, picked at random (the dialog shows it as the comment to send)
            java.util.Collections.shuffle(rows);
            return rows.isEmpty() ? Reply.fail(q, "204", "没有评论内容") : Reply.ok(q, rows.get(0));
        });
        s.on("comment/list", q -> {
            String cat = q.p("category"), target = q.p("targetId");
            return Reply.array(q, st.rows("comments", r -> cat.equals(Store.str(r, "category")) && target.equals(Store.str(r, "targetId"))));
        });
        s.on("comment/publish", q -> {
            JsonObject u = q.need();
            String text = null;
            for (JsonObject p : st.seed("commentPhrases")) if (Store.str(p, "id").equals(q.p("contentId"))) text = Store.str(p, "content");
            if (text == null) return Reply.fail(q, "204", "评论内容不存在");
            JsonObject c = new JsonObject();
            c.addProperty("userID", Store.str(u, "userID"));
            c.addProperty("category", q.p("category"));
            c.addProperty("targetId", q.p("targetId"));
            c.addProperty("content", text);
            c.addProperty("courseGrading", q.i("courseGrading", 0));
            c.addProperty("userRegId", Store.str(u, "userName"));
            c.addProperty("photo", Store.str(u, "userPhoto"));
            st.add("comments", null, c);
            return Reply.ok(q);
        });
        s.on("contentLike/isLike", q -> Reply.ok(q, String.valueOf(liked(st, q.need(), q))));
        s.on("contentLike/count", q -> Reply.ok(q, String.valueOf(st.rows("likes", r -> likeKey(q).equals(Store.str(r, "key"))).size())));
        s.on("contentLike/like", q -> {
            JsonObject u = q.need();
            if (!liked(st, u, q)) {
                JsonObject row = new JsonObject();
                row.addProperty("key", likeKey(q));
                row.addProperty("userID", Store.str(u, "userID"));
                row.addProperty("contentId", q.p("contentId"));
                row.addProperty("contentType", q.p("contentType"));
                st.add("likes", null, row);
            }
            return Reply.ok(q);
        });
        s.on("contentLike/cancelLike", q -> {
            String uid = Store.str(q.need(), "userID");
            st.remove("likes", r -> likeKey(q).equals(Store.str(r, "key")) && uid.equals(Store.str(r, "userID")));
            return Reply.ok(q);
        });
        // The liked contents of a type (MyPointActiv reads them as the type's items), newest like first.
        s.on("contentLike/likeRecords", q -> {
            String uid = Store.str(q.need(), "userID"), type = q.p("contentType");
            List<JsonObject> likes = st.rows("likes", r -> uid.equals(Store.str(r, "userID")) && (type.isEmpty() || type.equals(Store.str(r, "contentType"))));
            String[] source = LIKED.get(type);
            if (source == null) return Reply.array(q, likes);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject like : likes) {
                if (!Store.str(like, "contentId").isEmpty()) items.addAll(Content.where(st.seed(source[0]), source[1], Store.str(like, "contentId")));
            }
            return Reply.array(q, items);
        });
        s.on("other/userReport", q -> Startup.record(q, st, "reports"));
    }

    /** Content type of a like: the seed list of those contents and the id the app likes them by. */
    private static final java.util.Map<String, String[]> LIKED = java.util.Map.of("solution", new String[]{"solutions", "solutionId"},
            "product", new String[]{"productManuals", "manualId"}, "device", new String[]{"deviceOperations", "operationId"},
            "brand", new String[]{"brandPromotions", "promotionId"}, "news", new String[]{"news", "contentID"});

    private static JsonObject relation(Store st, String uid, String friend) {
        List<JsonObject> rows = st.rows("friends", r -> uid.equals(Store.str(r, "userID")) && friend.equals(Store.str(r, "friendUserID")));
        return rows.isEmpty() ? null : st.find("friends", "id", Store.str(rows.get(0), "id"));
    }

    private static JsonObject member(JsonObject u, String isFriend) {
        if (u == null) throw new Req.Fail("204", "用户不存在");
        JsonObject m = new JsonObject();
        for (String k : new String[]{"userID", "userName", "userPhone", "userPhoto", "userSex", "userBirth"}) m.addProperty(k, Store.str(u, k));
        m.addProperty("userHeight", Store.str(u, "height"));
        m.addProperty("userWeight", Store.str(u, "weight"));
        m.addProperty("userWaist", Store.str(u, "waistline"));
        m.addProperty("isFriend", isFriend);
        return m;
    }

    private static void tempFields(JsonObject row, Req q) {
        for (String k : new String[]{"phone", "userName", "userSex", "userBirth", "height", "weight", "waist"}) {
            if (q.params.containsKey(k)) row.addProperty(k, q.p(k));
        }
    }

    private static JsonObject tempUser(Req q, Store st) {
        String uid = q.need().get("userID").getAsString();
        JsonObject row = st.find("tempUsers", "tempUserID", q.p("tempUserID"));
        if (row == null || !uid.equals(Store.str(row, "owner"))) throw new Req.Fail("204", "成员不存在");
        return row;
    }

    private static JsonObject tempVo(JsonObject r) {
        JsonObject m = new JsonObject();
        m.addProperty("userID", Store.str(r, "tempUserID"));
        m.addProperty("tempUserID", Store.str(r, "tempUserID"));
        m.addProperty("userName", Store.str(r, "userName"));
        m.addProperty("userPhone", Store.str(r, "phone"));
        m.addProperty("userSex", Store.str(r, "userSex"));
        m.addProperty("userBirth", Store.str(r, "userBirth"));
        m.addProperty("userHeight", Store.str(r, "height"));
        m.addProperty("userWeight", Store.str(r, "weight"));
        m.addProperty("userWaist", Store.str(r, "waist"));
        m.addProperty("userPhoto", "");
        m.addProperty("isFriend", "0");
        return m;
    }

    /** The user's client the request names under the key; another user's or unknown ends with 204. */
    private static JsonObject client(Req q, Store st, String key) {
        String uid = q.need().get("userID").getAsString();
        JsonObject c = st.find("clients", "custInfoId", q.any(key, "custInfoId", "customerId", "pathId"));
        if (c == null || !uid.equals(Store.str(c, "owner"))) throw new Req.Fail("204", "客户不存在");
        return c;
    }

    private static void markContact(Store st, String clientId) {
        JsonObject c = st.find("clients", "custInfoId", clientId);
        if (c != null) synchronized (st) {
            c.addProperty("isKeepContact", 1);
        }
    }

    /** The names of the health tags whose ids the body's tagsList holds, joined with commas. */
    private static String tagNames(Store st, JsonElement body) {
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("tagsList")) return "";
        List<String> names = new ArrayList<>();
        JsonArray ids = body.getAsJsonObject().getAsJsonArray("tagsList");
        for (JsonElement id : ids) {
            for (JsonObject t : st.seed("clientHealthTags")) if (Store.str(t, "hlthTagId").equals(id.getAsString())) names.add(Store.str(t, "hlthTagName"));
        }
        return String.join(",", names);
    }

    private static String likeKey(Req q) {
        return q.p("contentType") + "/" + q.p("contentId");
    }

    private static boolean liked(Store st, JsonObject u, Req q) {
        return !st.rows("likes", r -> likeKey(q).equals(Store.str(r, "key")) && Store.str(u, "userID").equals(Store.str(r, "userID"))).isEmpty();
    }
}
