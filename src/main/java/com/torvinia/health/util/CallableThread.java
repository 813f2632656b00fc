/*
 * Performs one blocking POST per instance. The constructor captures the target, the form fields
 * and an optional file, and call builds the body, resolves the address through serverUrl and
 * returns the response text. It is a Callable, so it can be handed to an executor. serverUrl and
 * the shared client are also used by the download and image helpers.
 */
package com.torvinia.health.util;

import app.net.ServerSetting;
import com.torvinia.health.util.constant.NetConstant;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 与服务器交互：以 multipart/form-data 方式 POST 参数（及可选文件），返回服务器应答文本。
 * 相对路径（如 xsd/api/...）接在服务器地址 NetConstant.URL 之后；完整地址原样使用。
 */
public class CallableThread implements Callable<String> {
	/** 系统属性：设置后，所有请求的协议、主机与端口换成它的（如 http://127.0.0.1:8080），路径与查询不变 */
	static final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(30, TimeUnit.SECONDS)
			.readTimeout(30, TimeUnit.SECONDS)
			.writeTimeout(30, TimeUnit.SECONDS)
			.build();

	private final File file;
	private final String fileKey;
	private final String url;
	private final Map<String, String> parameters;

	public CallableThread(File file, String fileKey, String url, Map<String, String> parameters) {
		this.file = file;
		this.fileKey = fileKey;
		this.url = url;
		this.parameters = parameters;
	}

	/**
	 * 请求地址：相对路径接在 NetConstant.URL 之后；再经 app.net.ServerSetting（设置了 health.server 时换成它的协议、主机与端口）。
	 * 旧程序的每个请求地址都只经过这里。
	 */
	public static String serverUrl(String url) {
		HttpUrl target = HttpUrl.parse(url);
		if (target == null) {
			// HttpUrl.parse returns null for anything that is not an absolute http or https
			// address, so a path such as xsd/api/x is resolved against NetConstant.URL.
			target = HttpUrl.get(NetConstant.URL).resolve(url);
		}
		return ServerSetting.rewrite(target.toString());
	}

	@Override
	public String call() throws Exception {
		RequestBody body;
		// A POST needs a body, so when there is nothing to send, an empty form body is used.
		if ((parameters == null || parameters.isEmpty()) && file == null) {
			body = new FormBody.Builder().build();
		} else {
			MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
			if (parameters != null) {
				for (Map.Entry<String, String> entry : parameters.entrySet()) {
					// Null values are sent as empty strings.
					builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
				}
			}
			if (file != null) {
				// The file part carries the file's own name under fileKey.
				builder.addFormDataPart(fileKey, file.getName(),
						RequestBody.create(file, MediaType.parse("application/octet-stream")));
			}
			body = builder.build();
		}
		Request request = new Request.Builder().url(serverUrl(url)).post(body).build();
		// A non-2xx status is logged with its code and the url as given, and returns null. Network
		// errors reach the caller as exceptions, and the response is closed either way.
		try (Response response = client.newCall(request).execute()) {
			if (!response.isSuccessful() || response.body() == null) {
				LogUtil.e("http " + response.code(), url);
				return null;
			}
			return response.body().string();
		}
	}
}
