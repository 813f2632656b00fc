// Stand-in for the app's backend (not the real server). The app's hosts are placeholders, so tests
// and the host that starts the app run this in-process on a free local port and point the app at
// it with the system property health.server=http://127.0.0.1:PORT (every request keeps its path
// and query). It routes on the path alone: the same path comes on several hosts and prefixes, so a
// route is the distinctive tail of the path and the longest matching tail wins. Any method.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    /** One route: what the app sends on this path, and the reply. */
    public interface Handler {
        Reply handle(Req q) throws Exception;
    }

    private static final class Route {
        final String tail;
        final Handler handler;

        Route(String tail, Handler handler) {
            this.tail = tail.toLowerCase(Locale.ROOT);
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService pool;
    final Store store;

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        Startup.routes(this);
        Accounts.routes(this);
        Content.routes(this);
        Courses.routes(this);
        Schemes.routes(this);
        Health.routes(this);
        Social.routes(this);
        Ai.routes(this);
        Services.routes(this);
        Programmes.routes(this);
        Tools.routes(this);
        Weather.routes(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server on the port (0 = a free port), with the seed content loaded. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, new Store(Store.loadSeed()));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The SMS code last sent to the phone (what the user would read there), or null. */
    public String smsCode(String phone) {
        return store.sentCode(phone);
    }

    /** What the app sent to be kept in a table (e.g. "events"), newest first. */
    public List<com.google.gson.JsonObject> rows(String table) {
        return store.rows(table, r -> true);
    }

    /** Adds a route for the path's distinctive tail (e.g. "login/mobcheckaccount", no ".jspx"), or a prefix ("stubimg/*"). */
    void on(String tail, Handler handler) {
        routes.add(new Route(tail, handler));
    }

    /**
     * The route for a path: the longest tail it ends with; else, when its last segment is a number
     * (an id in the path), the route of the rest with the id as pathId; else the longest prefix
     * route ("stubimg/*") it starts with.
     */
    private Route find(Req q) {
        String p = q.path.toLowerCase(Locale.ROOT);
        Route best = null;
        for (Route r : routes) {
            if (!r.tail.endsWith("/*") && (p.equals(r.tail) || p.endsWith("/" + r.tail)) && (best == null || r.tail.length() > best.tail.length())) best = r;
        }
        int slash = p.lastIndexOf('/');
        if (best == null && slash > 0 && p.substring(slash + 1).matches("\\d+")) {
            String parent = p.substring(0, slash);
            for (Route r : routes) {
                if (!r.tail.endsWith("/*") && (parent.equals(r.tail) || parent.endsWith("/" + r.tail)) && (best == null || r.tail.length() > best.tail.length())) best = r;
            }
            if (best != null) q.params.put("pathId", p.substring(slash + 1));
        }
        for (Route r : routes) {
            String prefix = r.tail.endsWith("/*") ? r.tail.substring(0, r.tail.length() - 1) : null;
            if (best == null && prefix != null && (p.startsWith(prefix) || p.contains("/" + prefix))) best = r;
        }
        return best;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        Req q = null;
        try {
            q = new Req(ex, store);
            Route route = find(q);
            // The old servlet paths without a route of their own go to the generic family store.
            reply = route != null ? route.handler.handle(q) : q.legacy || q.path.startsWith("xsd/") ? Generic.handle(q, store) : null;
            if (reply == null) {
                System.err.println("[stubserver] no route: " + ex.getRequestMethod() + " " + ex.getRequestURI());
                reply = Reply.fail(q, "404", "no such service: " + q.path);
                reply.status = 404;
            }
        } catch (Req.Fail f) {
            reply = Reply.fail(q, f.code, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text("text/plain;charset=UTF-8", "server error: " + e);
            reply.status = 500;
        }
        if (reply.type.startsWith("application/json") || reply.type.startsWith("text/")) {
            // Seed content names this server as {server}: the address the app reached it by.
            String host = ex.getRequestHeaders().getFirst("Host");
            String text = new String(reply.body, StandardCharsets.UTF_8);
            if (text.contains("{server}")) reply.body = text.replace("{server}", "http://" + (host == null ? "127.0.0.1:" + port() : host)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Manual runs: java -cp ... stubserver.StubServer [port] (from the project root; default 18080). */
    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("stub server on http://127.0.0.1:" + s.port() + " (start the app with -Dhealth.server=http://127.0.0.1:" + s.port() + ")");
    }
}
