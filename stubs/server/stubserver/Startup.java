// Stand-in for the app's backend (not the real server): start-up, version (and the package it names) and usage records.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

final class Startup {
    private Startup() {
    }

    static void routes(StubServer s) {
        Store st = s.store;
        // The latest version: from the seed, never above the build (versionCode 600), so no update is forced.
        s.on("version/mobgetversion", q -> Reply.ok(q, st.seedObject("version")));
        // The package that reply names ({server}/download/NAME): the placeholder file stubs/server/download/NAME.
        s.on("download/*", q -> {
            Path apk = Paths.get("stubs", "server", "download", q.path.substring(q.path.lastIndexOf('/') + 1));
            return Files.isRegularFile(apk) ? Reply.of("application/vnd.android.package-archive", Files.readAllBytes(apk)) : Services.notFound();
        });
        // Access records: the app uploads {"list":[...]} (or a bare array) of usage rows; they are kept.
        s.on("accesstracking/mobsaveaccesstracking", q -> {
            int n = 0;
            for (JsonElement e : listOf(q.p("list"))) {
                if (!e.isJsonObject()) continue;
                JsonObject row = e.getAsJsonObject();
                if (Store.str(row, "userID").isEmpty()) row.addProperty("userID", q.uid());
                st.add("accessTracking", null, row);
                n++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", n);
            return Reply.ok(q, data);
        });
        // Which screens are tracked (the old program's switch table), changed since lastUpdateTime.
        s.on("accesstracking/mobgetlibaccesstracking", q -> {
            String since = q.p("lastUpdateTime");
            List<JsonObject> rows = st.seed("accessTrackingSwitches");
            rows.removeIf(r -> !since.isEmpty() && Store.str(r, "updateDateTime").compareTo(since) <= 0);
            return Reply.page(q, rows);
        });
        // Click events (module names) and the newer event records: kept per user.
        s.on("v5/accessRecords", q -> record(q, st, "events"));
        s.on("EventTracking/record", q -> record(q, st, "events"));
        s.on("errormessage/mobsaveerrormessage", q -> record(q, st, "errorLogs"));
        s.on("usrpush/saveusrpushdeviceToken", q -> record(q, st, "deviceTokens"));
    }

    /** Keeps the request's parameters as one row of the table. */
    static Reply record(Req q, Store st, String table) {
        JsonObject row = new JsonObject();
        q.params.forEach((k, v) -> {
            if (!k.equals("token")) row.addProperty(k, v);
        });
        row.addProperty("userID", q.uid().isEmpty() ? q.any("userSysId", "UserSysId", "userID") : q.uid());
        JsonObject saved = st.add(table, null, row);
        JsonObject data = new JsonObject();
        data.add("id", saved.get("id"));
        return Reply.ok(q, data);
    }

    /** A list parameter: a JSON array, or an object holding one under "list". */
    static JsonArray listOf(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonArray()) return e.getAsJsonArray();
            if (e.isJsonObject() && e.getAsJsonObject().has("list")) return e.getAsJsonObject().getAsJsonArray("list");
        } catch (RuntimeException ignored) {
            // not JSON: nothing to keep
        }
        return new JsonArray();
    }
}
