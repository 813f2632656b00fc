/*
 * Runs the JDK's HttpServer on loopback and points ServerSetting.PROPERTY at it, so VideoFuyangNET
 * requests reach this test. The handler records each request's path and body and answers with the
 * JSON held in reply. Each test must set reply before it makes a request. The checks cover the
 * path, the multipart form fields, the parsed list and the cached category config.
 */
package com.torvinia.health.net;

import app.net.ServerSetting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.torvinia.health.entity.common.SysVideoVo;
import com.torvinia.health.util.CallableThread;
import com.torvinia.health.util.SysConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** A *NET request goes to a local server through the health.server setting, and its reply is parsed. */
@RunWith(RobolectricTestRunner.class)
public class VideoFuyangNETTest {
	/**
	 * Shared between the server's handler thread and the test: the handler reads reply and writes
	 * requestPath and requestBody.
	 */
	private HttpServer server;
	private String reply;
	private String requestPath;
	private String requestBody;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// One context at "/" catches every path, so the test can assert which path the client
		// used.
		server.createContext("/", exchange -> {
			requestPath = exchange.getRequestURI().getPath();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// The request body is read to the end before the response is sent.
			try (InputStream in = exchange.getRequestBody()) {
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					body.write(buffer, 0, n);
				}
			}
			requestBody = body.toString("UTF-8");
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
			// The declared length is the UTF-8 byte count, not the character count; each Chinese
			// character in the reply takes three bytes.
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		// The property is set after start, because the port is only known once the server is
		// bound.
		System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
	}

	@After
	public void stopServer() {
		// The property is cleared so later tests don't reach a stopped server.
		System.clearProperty(ServerSetting.PROPERTY);
		server.stop(0);
	}

	@Test
	public void categoriesComeFromTheServerAndAreCached() {
		Context context = RuntimeEnvironment.getApplication();
		SysConfig sysConfig = SysConfig.getConfig(context);
		sysConfig.setToken("tok-1");
		// A full reply has all four envelope keys (code, name, memo, data); the categories sit
		// under data.list.
		reply = "{\"code\":\"100\",\"name\":\"\",\"memo\":\"\",\"data\":{\"list\":["
				+ "{\"categoryID\":\"3\",\"category\":\"面部\"},{\"categoryID\":\"4\",\"category\":\"颈部\"}]}}";

		List<SysVideoVo> list = new VideoFuyangNET(context).refreshFuyangCategory(sysConfig);

		assertEquals("/xsd/api/fuyang/mobctgetfuyangcontentcategorylist.jspx", requestPath);
		// The body is multipart form data, so each field shows up as name="..." followed by its
		// value.
		assertTrue(requestBody.contains("name=\"from\"") && requestBody.contains("android"));
		assertTrue(requestBody.contains("name=\"token\"") && requestBody.contains("tok-1"));
		assertEquals(2, list.size());
		assertEquals("3", list.get(0).getCategoryID());
		assertEquals("颈部", list.get(1).getCategory());
		// A new VideoFuyangNET instance still yields both categories after the refresh.
		assertEquals(2, new VideoFuyangNET(context).getFuyangCategory(sysConfig).size());
	}

	@Test
	public void replyWithoutTheFourEnvelopeKeysIsAFailure() {
		Context context = RuntimeEnvironment.getApplication();
		SysConfig sysConfig = SysConfig.getConfig(context);
		// This reply has code 100 but no name or memo keys, so it must count as a failure.
		reply = "{\"code\":\"100\",\"data\":{\"list\":[{\"categoryID\":\"3\",\"category\":\"面部\"}]}}";

		String cached = sysConfig.getCustomConfig("config_fuyang_category", "");

		assertTrue(new VideoFuyangNET(context).refreshFuyangCategory(sysConfig).isEmpty());
		assertEquals(cached, sysConfig.getCustomConfig("config_fuyang_category", ""));
	}
}
