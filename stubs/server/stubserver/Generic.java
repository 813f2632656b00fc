// Stand-in for the app's backend (not the real server): the store for the services that have no
// route of their own (mostly the old program's xsd/api/<family>/mob<verb>... paths). The path's
// family (the folder before the last part) is a table of the user's rows: a save/add/update-like
// verb keeps the parameters as a row (id assigned), a delete-like verb removes the rows the id
// parameters name, any other verb lists the rows filtered by the parameters they share, paged.
package stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Generic {
    private Generic() {
    }

    private static final String[] WRITE = {"save", "add", "create", "update", "set", "submit", "upload", "edit", "bind", "insert", "reset", "post"};
    private static final String[] DELETE = {"delete", "del", "remove", "cancel"};
    private static final List<String> NOT_FILTERS = List.of("token", "from", "page", "pageNo", "pageNum", "pageSize", "size", "rows", "currentPage", "lastUpdateTime", "lastDate", "lastDateTime");

    static Reply handle(Req q, Store st) {
        String[] parts = q.path.split("/");
        if (parts.length < 2) return null;
        String table = "generic:" + parts[parts.length - 2];
        String verb = parts[parts.length - 1].toLowerCase(Locale.ROOT).replaceFirst("^mob(ct)?", "");
        String uid = Content.userOf(q);
        if (starts(verb, DELETE)) {
            int n = st.remove(table, r -> named(q, r, uid));
            return n > 0 ? Reply.ok(q) : Reply.fail(q, "204", "记录不存在");
        }
        if (starts(verb, WRITE)) {
            JsonObject row = null;
            if (verb.startsWith("update") || verb.startsWith("edit") || verb.startsWith("set")) {
                List<JsonObject> found = st.rows(table, r -> named(q, r, uid));
                if (!found.isEmpty()) row = st.find(table, "id", Store.str(found.get(0), "id"));
            }
            boolean isNew = row == null;
            if (isNew) row = new JsonObject();
            JsonObject target = row;
            synchronized (st) {
                q.params.forEach((k, v) -> {
                    if (!k.equals("token") && !k.equals("from")) target.addProperty(k, v);
                });
                for (String part : q.files.keySet()) target.addProperty(part, Services.keepFile(q, st, part));
                target.addProperty("userID", uid);
                target.addProperty("updateDateTime", Store.now());
            }
            if (isNew) st.add(table, null, row);
            return Reply.ok(q, row); // an object: the old transport's JSON reader needs one
        }
        List<JsonObject> rows = st.rows(table, r -> uid.equals(Store.str(r, "userID")));
        for (Map.Entry<String, String> e : q.params.entrySet()) {
            if (NOT_FILTERS.contains(e.getKey()) || e.getValue().isEmpty()) continue;
            rows.removeIf(r -> r.has(e.getKey()) && !e.getValue().equals(Store.str(r, e.getKey())));
        }
        return Reply.page(q, rows);
    }

    private static boolean starts(String verb, String[] prefixes) {
        for (String p : prefixes) if (verb.startsWith(p)) return true;
        return false;
    }

    /** Whether the user's row is the one the request's id parameters name (by that field or its own id). */
    private static boolean named(Req q, JsonObject r, String uid) {
        Map<String, String> ids = ids(q);
        return !ids.isEmpty() && uid.equals(Store.str(r, "userID")) && ids.entrySet().stream()
                .allMatch(e -> e.getValue().equals(Store.str(r, e.getKey())) || e.getValue().equals(Store.str(r, "id")));
    }

    /** The id-like parameters (names ending in ID/Id), which name the rows to delete. */
    private static Map<String, String> ids(Req q) {
        Map<String, String> out = new java.util.LinkedHashMap<>();
        q.params.forEach((k, v) -> {
            if ((k.endsWith("ID") || k.endsWith("Id")) && !v.isEmpty() && !k.equalsIgnoreCase("userSysId") && !k.equalsIgnoreCase("userID")) out.put(k, v);
        });
        return out;
    }
}
