// Stand-in for the app's backend (not the real server): the replies, in the envelopes the app parses.
// Old servlet paths (".jspx"): {"code":"100","name":"","memo":"","data":...}, lists in data.list.
// Newer services: {"code":"100","message":"...","data":...}, lists as the data array.
// Codes are JSON strings, as the app compares them with string resources and "100".
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Reply {
    public static final String OK = "100";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    int status = 200;
    String type;
    byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();

    static Reply of(String type, byte[] body) {
        Reply r = new Reply();
        r.type = type;
        r.body = body;
        return r;
    }

    static Reply text(String type, String body) {
        return of(type, body.getBytes(StandardCharsets.UTF_8));
    }

    static Reply json(JsonElement body) {
        return text("application/json;charset=UTF-8", GSON.toJson(body));
    }

    /** The envelope of the request's style with the given code, message and data. */
    static JsonObject envelope(Req q, String code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        JsonElement d = tree(data);
        if (q != null && q.legacy) {
            o.addProperty("name", "");
            o.addProperty("memo", message == null || code.equals(OK) ? "" : message);
            o.add("data", d.isJsonNull() ? new JsonPrimitive("") : d);
        } else {
            o.addProperty("message", message == null ? "" : message);
            o.add("data", d);
        }
        return o;
    }

    static Reply ok(Req q, Object data) {
        return json(envelope(q, OK, "success", data));
    }

    static Reply ok(Req q) {
        return ok(q, null);
    }

    static Reply fail(Req q, String code, String message) {
        return json(envelope(q, code, message, null));
    }

    /** Rows paged by the request, in the style's list shape: data.list (legacy) or the data array. */
    static Reply page(Req q, List<JsonObject> rows) {
        return q.legacy ? listIn(q, rows) : array(q, rows);
    }

    /** data = {"list":[page], paging fields}, for parsers that read data.list. */
    static Reply listIn(Req q, List<JsonObject> rows) {
        Page p = new Page(q, rows.size());
        JsonObject data = new JsonObject();
        data.add("list", p.slice(rows));
        p.describe(data);
        return ok(q, data);
    }

    /** data = [page], paging fields beside it, for parsers that read the data array. */
    static Reply array(Req q, List<JsonObject> rows) {
        Page p = new Page(q, rows.size());
        JsonObject o = envelope(q, OK, "success", p.slice(rows));
        p.describe(o);
        return json(o);
    }

    static JsonElement tree(Object data) {
        if (data == null) return JsonNull.INSTANCE;
        if (data instanceof JsonElement) return (JsonElement) data;
        return GSON.toJsonTree(data);
    }

    /** Paging from page/pageNo/pageNum/currentPage and pageSize/size/rows; none given = one page of all. */
    static final class Page {
        final int page, size, total;

        Page(Req q, int total) {
            this.total = total;
            int pg = q.i("page", q.i("pageNo", q.i("pageNum", q.i("currentPage", q.i("current", 1)))));
            int sz = q.i("pageSize", q.i("size", q.i("rows", q.i("limit", 0))));
            page = Math.max(1, pg);
            size = sz > 0 ? sz : (q.any("page", "pageNo", "pageNum", "currentPage", "current").isEmpty() ? Math.max(total, 1) : 10);
        }

        JsonArray slice(List<JsonObject> rows) {
            JsonArray a = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) a.add(rows.get(i));
            return a;
        }

        void describe(JsonObject o) {
            o.addProperty("currentPage", page);
            o.addProperty("pageSize", size);
            o.addProperty("total", total);
            o.addProperty("totalPage", (total + size - 1) / size);
        }
    }
}
