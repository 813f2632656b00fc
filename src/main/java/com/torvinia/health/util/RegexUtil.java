/*
 * Checks a password against one pattern: at least 8 characters, including a letter and a digit. A
 * null password is rejected.
 */
package com.torvinia.health.util;

import java.util.regex.Pattern;

/**
 * 密码强度校验
 */
public class RegexUtil {
	/** 至少 8 位，同时含字母和数字 */
	private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d).{8,}$");

	public static boolean check(String password) {
		return password != null && PASSWORD.matcher(password).matches();
	}
}
