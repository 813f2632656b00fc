/*
 * Holds two independent helpers: a one-way MD5 hex digest, and a reversible UTF-8 plus Base64 pair
 * whose decode step falls back to returning its input unchanged.
 */
package com.torvinia.health.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要；encodeUnburden/decodeUnburden 为本地保存步数用的可逆编码
 */
public class MD5Util {

	/** 32 位小写十六进制 MD5 */
	public static String encode(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// A null input is hashed the same as the empty string.
			byte[] bytes = md.digest((str == null ? "" : str).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff turns the signed byte into 0..255, so each byte yields exactly
				// two hex digits and the result is always 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return "";
		}
	}

	/** 编码保存的文本 */
	public static String encodeUnburden(String str) {
		if (str == null) {
			return "";
		}
		// NO_WRAP keeps the output on one line and matches the flag that decodeUnburden passes.
		return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	/** 还原 encodeUnburden 编码的文本；无法还原时原样返回 */
	public static String decodeUnburden(String str) {
		if (BaseUtil.isSpace(str)) {
			return str;
		}
		try {
			return new String(Base64.decode(str, Base64.NO_WRAP), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return str;
		}
	}
}
