/*
 * Thin logging front end. The e and err overloads print name=value to standard output or standard
 * error, and d forwards to android.util.Log; all of these run only while DEBUG is true. i, w, v,
 * e(msg), p and destroy forward to android.util.Log at their levels whatever DEBUG holds.
 */
package com.torvinia.health.util;

import android.util.Log;

/**
 * Log记录工具类<br>
 * 
 */
public class LogUtil {
	/**
	 * A compile-time constant; setting it to false silences the println overloads and d.
	 */
	public static final boolean DEBUG = true;// 是否开启Log开关

	public static void e(String name, String value) {
		if (DEBUG) {
			System.out.println(name + "=" + value);
		}
	}

	public static void e(String name, Object obj) {
		if (DEBUG) {
			System.out.println(name + "=" + obj);
		}
	}

	public static void e(String name, int value) {
		if (DEBUG) {
			System.out.println(name + "=" + value);
		}
	}

	public static void err(String name, String value) {
		if (DEBUG) {
			System.err.println(name + "=" + value);
		}
	}
	
	public static void err(String name, Object obj) {
		if (DEBUG) {
			System.err.println(name + "=" + obj);
		}
	}
	
	public static void err(String name, int value) {
		if (DEBUG) {
			System.err.println(name + "=" + value);
		}
	}

	public static void d(String name, String msg) {
		if (DEBUG) {
			Log.d(name, msg);
		}
	}
	
	
	public static void i(String name, String msg) {
			Log.i(name, msg);
	}
	
	
	public static void w(String name, String msg) {
		
			Log.w(name, msg);
	}
	
	public static void v(String name, String msg) {
		
		Log.v(name, msg);
}
	
	public static void e(String msg) {
		Log.e("debug", msg);
	}
	
	/**
	 * Behaves the same as e(String): it logs at error level under the fixed tag debug.
	 */
	public static void p(String msg) {
			Log.e("debug", msg);
	}
	
	public static void destroy(String name, String msg) {
	
			Log.wtf(name, msg);
	}
}
