/*
 * A subclass of CallableThread that passes its four constructor arguments straight to the parent
 * and adds no state of its own.
 */
package com.torvinia.health.util;

import java.io.File;
import java.util.Map;

/**
 * 与服务器交互，返回应答原文；用于完整地址（如 https://.../wenjuan.jspx）的请求，发送方式同 CallableThread。
 */
public class CallableThreadUrl extends CallableThread {

	public CallableThreadUrl(File file, String fileKey, String url, Map<String, String> parameters) {
		super(file, fileKey, url, parameters);
	}
}
