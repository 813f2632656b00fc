/*
 * Checks end to end that an app.api call goes to the base URL held in the ServerSetting.PROPERTY
 * system property. A local HTTP server records what arrives, and the test compares that record and
 * the callback's result with expected strings.
 */
package app.net;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.torvinia.health.App;
import com.torvinia.health.support.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import app.api.HealthManagementApi;

/**
 * A request made through an app.api object, with the server setting pointing at a local HTTP
 * server, arrives there with its path and the stored token, and the reply reaches the caller's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingTest {
    private HttpServer server;

    /**
     * Clears the property and stops the server after each test, so a later test does not send to
     * this closed port.
     */
    @After
    public void tearDown() {
        System.clearProperty(ServerSetting.PROPERTY);
        if (server != null) server.stop(0);
    }

    @Test
    public void apiRequestReachesTheConfiguredServerWithPathAndToken() throws Exception {
        String reply = "{\"code\":0,\"message\":\"ok\",\"data\":{\"healthScore\":88}}";
        // Written on the server's thread and read on the test thread, hence the AtomicReference.
        AtomicReference<String> request = new AtomicReference<>();
        // Port 0 lets the system pick a free port, which is read back to build the property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            request.set(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + exchange.getRequestHeaders().getFirst("Authorization"));
            byte[] body = reply.getBytes(UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Set only after start, since the port is known only then.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        // The expected line below shows this value arriving as the Authorization header with no
        // prefix.
        App.getSpUtil().setUserToken("token-123");

        AtomicReference<String> result = new AtomicReference<>();
        HealthManagementApi.INSTANCE.getHealthHome(new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(String data) {
                result.set(data);
            }

            @Override
            public void onError(Throwable error) {
                // An error also sets a non-null result, so the wait ends and the assertion prints
                // the error.
                result.set("error: " + error);
            }
        });
        Backend.waitFor(() -> result.get() != null);

        assertEquals("GET /xsdGzjk/app/me/healthH token-123", request.get());
        // The callback gets the whole reply text, not only its data part.
        assertEquals(reply, result.get());
    }
}
