package com.torvinia.health.support;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import com.torvinia.health.App;

import app.api.LoginApi;
import app.net.ServerSetting;
import app.net.ApiClient;
import app.util.JsonParseUtil;
import network.ApiCallbacks;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test rule: the server stand-in on a free local port, with the app pointed at it through the server
 * setting (health.server) for the length of a test; and waiting for the app's own background work.
 */
public class Backend extends ExternalResource {
    /** The stand-in's seed account (stubs/server/stubserver/seed.json). */
    public static final String PHONE = "13800000000", PASSWORD = "123456";
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(0);
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + server.port());
        // The app's prefs store and its current activity are statics that outlive one test's
        // application: each test starts as a fresh install.
        App.getSpUtil().clear();
        App.setCurrentActivity(null);
    }

    @Override
    protected void after() {
        // Requests still on their way finish while the server is there. What they post to the main
        // looper is dropped with this test's looper, rather than failing later in the next test's set-up.
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    /** Runs the main looper, letting request threads work, until the condition holds (or fails after 10 s). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app run for the given time of its clock, letting request threads work meanwhile. */
    public static void settle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Makes one request through an app.api object, waits for it and returns the reply; an error fails the test. */
    public static String call(Consumer<ApiCallbacks.ResponseCallback> request) {
        String[] reply = {null};
        request.accept(new ApiCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                reply[0] = result;
            }

            @Override
            public void onError(Throwable t) {
                throw new AssertionError(t);
            }
        });
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /** Logs in the seed account the way LoginActivity's password login does, and stores the session. */
    public void logIn() {
        boolean[] done = {false, false};
        LoginApi.INSTANCE.checkAccount(new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                done[1] = JsonParseUtil.INSTANCE.parseLogin(result);
                done[0] = true;
            }

            @Override
            public void onError(Throwable t) {
                done[0] = true;
            }
        }, PHONE, PASSWORD);
        waitFor(() -> done[0]);
        assertTrue("seed account login", done[1]);
    }
}
