// Stand-in for the app's backend (not the real server): the AI assistant and speech. Chat answers
// stream as SSE "data:" lines, made from the question and the session's history with the seed's
// health notes (aiKnowledge); sessions and messages are kept per user. Text-to-speech answers
// audio/mpeg: silent MPEG-2 Layer III frames, as many as the text is long.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class Ai {
    private Ai() {
    }

    static void routes(StubServer s) {
        Store st = s.store;
        // AIActiv (deepseek / baidu models): AI_SSE_VO payloads.
        for (String t : new String[]{"ai/deepseek/chat", "ai/baidu/qf/chat"}) {
            s.on(t, q -> {
                JsonObject session = session(q, st, q.any("modelType").isEmpty() ? t.split("/")[1] : q.p("modelType"));
                return sse(chunks(q, st, session, answer(st, session, q.p("question"))));
            });
        }
        // Keyword retrieval: the reply text holds {"keyword":[...]} for the product search after it.
        s.on("retrieve_keywords", q -> {
            JsonObject session = session(q, st, "keyword");
            JsonObject k = new JsonObject();
            JsonArray words = new JsonArray();
            keywords(st, q.p("question")).forEach(words::add);
            k.add("keyword", words);
            return sse(chunks(q, st, session, k.toString()));
        });
        s.on("backDoor/product/list", q -> Reply.array(q, products(st, q.any("cond", "keyword"))));
        // The shopping assistant: SHOPPING_CONTENT chunks carry the matching products as JSON text.
        s.on("shopping", q -> {
            List<JsonObject> found = products(st, q.p("question"));
            JsonObject cart = new JsonObject();
            cart.add("list", Store.array(found));
            List<String> lines = new ArrayList<>();
            lines.add(event("SHOPPING_TEXT", found.isEmpty() ? "暂未找到与「" + q.p("question") + "」相关的商品。" : "为您找到" + found.size() + "件相关商品："));
            for (String part : split(cart.toString(), 40)) lines.add(event("SHOPPING_CONTENT", part));
            return sse(lines);
        });
        // The mall names the user by the login_token in the body, not by the Authorization header.
        s.on("shopping/trade/addressList", q -> {
            JsonObject u = st.userByToken(q.p("login_token"));
            if (u == null) return Reply.fail(q, "201", "登录已过期，请重新登录");
            JsonObject a = new JsonObject();
            a.addProperty("addr_id", Integer.parseInt(u.get("userID").getAsString()));
            a.addProperty("user_id", Integer.parseInt(u.get("userID").getAsString()));
            a.addProperty("name", Store.str(u, "userName"));
            a.addProperty("mobile", Store.str(u, "userPhone"));
            a.addProperty("tel", Store.str(u, "userPhone"));
            a.addProperty("area", Store.str(u, "userHome"));
            a.addProperty("addr", Store.str(u, "userLocation"));
            a.addProperty("zip", "");
            a.addProperty("def_addr", 1);
            a.addProperty("stat", "1");
            JsonArray list = new JsonArray();
            if (!Store.str(u, "userHome").isEmpty()) list.add(a);
            JsonObject data = new JsonObject(), resp = new JsonObject(), o = new JsonObject();
            data.add("list", list);
            resp.add("data", data);
            o.add("response", resp);
            return Reply.json(o);
        });
        s.on("ai/session/list", q -> {
            String uid = q.need().get("userID").getAsString();
            String model = q.p("modelType");
            return Reply.array(q, st.rows("aiSessions", r -> uid.equals(Store.str(r, "userID"))
                    && (model.isEmpty() || model.equals(Store.str(r, "modelType")))));
        });
        // Delete answers code 0 (DeleteSessionCallback counts only 0 as deleted).
        s.on("ai/session/delete", q -> {
            String uid = q.need().get("userID").getAsString();
            String id = q.p("sessionId");
            int n = st.remove("aiSessions", r -> id.equals(Store.str(r, "sessionId")) && uid.equals(Store.str(r, "userID")));
            if (n == 0) return Reply.fail(q, "204", "会话不存在");
            st.remove("aiMessages", r -> id.equals(Store.str(r, "sessionId")));
            return Reply.json(Reply.envelope(q, "0", "success", null));
        });
        s.on("ai/chat/history", q -> {
            String uid = q.need().get("userID").getAsString();
            String id = q.p("sessionId");
            // Newest first: page 1 is the latest messages, the next page the ones before them.
            List<JsonObject> rows = st.rows("aiMessages", r -> id.equals(Store.str(r, "sessionId")));
            if (rows.isEmpty() || st.find("aiSessions", "sessionId", id) == null
                    || !uid.equals(Store.str(st.find("aiSessions", "sessionId", id), "userID"))) rows = new ArrayList<>();
            Reply.Page p = new Reply.Page(q, rows.size());
            JsonArray page = p.slice(rows), shown = new JsonArray();
            for (int i = page.size() - 1; i >= 0; i--) shown.add(page.get(i)); // each page oldest first, as the chat shows it
            JsonObject o = Reply.envelope(q, Reply.OK, "success", shown);
            p.describe(o);
            return Reply.json(o);
        });
        // The old chat screens: SSE of plain text ("@xsd@" = line break), or with UserSysId one JSON answer.
        for (String t : new String[]{"AI/QAStream-sse", "AI/QAStream-sse-ds"}) {
            s.on(t, q -> {
                q.params.putIfAbsent("userSysId", q.p("UserSysId"));
                JsonObject session = session(q, st, "old");
                String answer = answer(st, session, q.p("question"));
                save(st, session, "assistant", answer);
                if (q.params.containsKey("UserSysId")) {
                    JsonObject d = new JsonObject();
                    d.addProperty("answer", answer);
                    return Reply.ok(q, d);
                }
                List<String> lines = new ArrayList<>();
                String[] paras = answer.split("\n");
                for (int i = 0; i < paras.length; i++) { // the marker stays whole: it ends the last piece of its paragraph
                    List<String> parts = split(paras[i], 12);
                    if (parts.isEmpty()) parts.add("");
                    if (i < paras.length - 1) parts.set(parts.size() - 1, parts.get(parts.size() - 1) + "@xsd@");
                    lines.addAll(parts);
                }
                return sse(lines);
            });
        }
        s.on("v5/saveAIChatHistory", q -> Startup.record(q, st, "aiChatHistory"));

        // ---- speech: a token (data, as V6's tip card reads it, and Token.Id as the speech service gives it), then audio ----
        s.on("aliVoice/getToken", q -> {
            JsonObject row = new JsonObject();
            row.addProperty("token", Store.md5("tts" + System.nanoTime()));
            long expire = System.currentTimeMillis() / 1000 + 3600;
            row.addProperty("expireTime", expire);
            st.add("ttsTokens", null, row);
            JsonObject tok = new JsonObject();
            tok.add("Id", row.get("token"));
            tok.addProperty("ExpireTime", expire);
            JsonObject o = Reply.envelope(q, Reply.OK, "success", row.get("token"));
            o.add("Token", tok);
            return Reply.json(o);
        });
        s.on("stream/v1/tts", q -> {
            JsonObject tok = st.find("ttsTokens", "token", q.p("token"));
            if (tok == null || q.p("text").isEmpty()) {
                JsonObject err = new JsonObject();
                err.addProperty("status", 40000001);
                err.addProperty("message", tok == null ? "token invalid" : "text empty");
                Reply r = Reply.json(err);
                r.status = 400;
                return r;
            }
            return Reply.of("audio/mpeg", mp3(q.p("text").length()));
        });
    }

    /** The request's session (sessionId), made new with the question as its title when absent. */
    private static JsonObject session(Req q, Store st, String model) {
        String uid = q.uid().isEmpty() ? q.any("userSysId", "UserSysId") : q.uid();
        String id = q.p("sessionId");
        JsonObject session = id.isEmpty() ? null : st.find("aiSessions", "sessionId", id);
        if (session == null) {
            session = new JsonObject();
            session.addProperty("sessionId", id.isEmpty() ? "s" + st.newId() : id);
            session.addProperty("userID", uid);
            session.addProperty("userSysId", uid.isEmpty() ? 0 : Integer.parseInt(uid));
            session.addProperty("modelType", model);
            String question = q.p("question");
            session.addProperty("title", question.length() > 20 ? question.substring(0, 20) : question);
            session.addProperty("isDelete", 0);
            session.addProperty("createDate", Store.now().substring(0, 10));
            session.addProperty("createDateStr", Store.now().substring(0, 10));
            st.add("aiSessions", null, session);
        }
        synchronized (st) {
            session.addProperty("updateDateTime", Store.now());
        }
        save(st, session, "user", q.p("question"));
        return session;
    }

    /** The answer: the seed's notes on what the question names, tied to what was asked before in the session. */
    static String answer(Store st, JsonObject session, String question) {
        List<JsonObject> msgs = history(st, Store.str(session, "sessionId"));
        List<String> earlier = new ArrayList<>();
        for (JsonObject m : msgs) if (Store.str(m, "role").equals("user")) earlier.add(Store.str(m, "content"));
        if (!earlier.isEmpty()) earlier.remove(earlier.size() - 1); // the question itself
        StringBuilder a = new StringBuilder();
        Set<String> notes = new LinkedHashSet<>();
        for (JsonObject k : st.seed("aiKnowledge")) {
            for (JsonElement w : k.getAsJsonArray("keywords")) if (question.contains(w.getAsString())) notes.add(Store.str(k, "answer"));
        }
        if (notes.isEmpty()) {
            // Nothing matched: follow the topic of the session so far, if any.
            for (int i = earlier.size() - 1; i >= 0 && notes.isEmpty(); i--) {
                for (JsonObject k : st.seed("aiKnowledge")) {
                    for (JsonElement w : k.getAsJsonArray("keywords")) if (earlier.get(i).contains(w.getAsString())) notes.add(Store.str(k, "answer"));
                }
            }
            a.append("关于「").append(question).append("」：");
            if (notes.isEmpty()) a.append("建议保持规律作息、均衡饮食和适量运动，如有不适请及时就医。");
            else a.append("结合您前面的问题，").append(String.join("\n", notes));
        } else {
            a.append(String.join("\n", notes));
        }
        if (!earlier.isEmpty()) a.append("\n（这是本次会话的第").append(earlier.size() + 1).append("个问题，上一个问题是「").append(earlier.get(earlier.size() - 1)).append("」。）");
        a.append("\n以上内容仅供参考，不能替代医生的诊断。");
        return a.toString();
    }

    /** The answer as AI_SSE_VO payloads, kept in the session. */
    private static List<String> chunks(Req q, Store st, JsonObject session, String answer) {
        JsonObject saved = save(st, session, "assistant", answer);
        List<String> lines = new ArrayList<>();
        for (String part : split(answer, 12)) {
            JsonObject o = new JsonObject();
            o.addProperty("msgId", saved.get("id").getAsInt());
            o.addProperty("role", "assistant");
            o.addProperty("content", part);
            o.addProperty("reasoningContent", "");
            o.addProperty("time", System.currentTimeMillis());
            o.addProperty("sessionId", Store.str(session, "sessionId"));
            lines.add(o.toString());
        }
        return lines;
    }

    private static JsonObject save(Store st, JsonObject session, String role, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("sessionId", Store.str(session, "sessionId"));
        m.addProperty("userID", Store.str(session, "userID"));
        m.addProperty("role", role);
        m.addProperty("content", content);
        m.addProperty("reasoningContent", "");
        return st.add("aiMessages", null, m);
    }

    /** The session's messages, oldest first. */
    private static List<JsonObject> history(Store st, String sessionId) {
        List<JsonObject> rows = st.rows("aiMessages", r -> sessionId.equals(Store.str(r, "sessionId")));
        java.util.Collections.reverse(rows);
        return rows;
    }

    private static List<String> keywords(Store st, String text) {
        List<String> out = new ArrayList<>();
        for (JsonObject p : st.seed("shoppingProducts")) {
            for (JsonElement w : p.getAsJsonArray("keywords")) if (text.contains(w.getAsString()) && !out.contains(w.getAsString())) out.add(w.getAsString());
        }
        for (JsonObject k : st.seed("aiKnowledge")) {
            for (JsonElement w : k.getAsJsonArray("keywords")) if (text.contains(w.getAsString()) && !out.contains(w.getAsString())) out.add(w.getAsString());
        }
        return out;
    }

    private static List<JsonObject> products(Store st, String text) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.seed("shoppingProducts")) {
            for (JsonElement w : p.getAsJsonArray("keywords")) {
                if (text.contains(w.getAsString()) || w.getAsString().contains(text) && !text.isEmpty()) {
                    out.add(p);
                    break;
                }
            }
        }
        return out;
    }

    private static String event(String type, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("content", content);
        return o.toString();
    }

    static List<String> split(String text, int size) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < text.length(); i += size) out.add(text.substring(i, Math.min(text.length(), i + size)));
        return out;
    }

    /** A text/event-stream body: one "data:" line per payload, a blank line after each. */
    static Reply sse(List<String> payloads) {
        StringBuilder b = new StringBuilder();
        for (String p : payloads) b.append("data: ").append(p).append("\n\n");
        Reply r = Reply.text("text/event-stream;charset=UTF-8", b.toString());
        r.headers.put("Cache-Control", "no-cache");
        return r;
    }

    /** Silent MPEG-2 Layer III, 16 kHz mono 32 kbit/s: 144-byte frames of 36 ms, about 0.25 s a character. */
    static byte[] mp3(int chars) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int frames = Math.max(7, chars * 7);
        for (int i = 0; i < frames; i++) {
            byte[] frame = new byte[144];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xF3; // MPEG-2, Layer III, no CRC
            frame[2] = (byte) 0x48; // 32 kbit/s, 16000 Hz, no padding
            frame[3] = (byte) 0xC0; // mono
            out.write(frame, 0, frame.length);
        }
        return out.toByteArray();
    }
}
