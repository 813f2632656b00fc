/*
 * Converts loosely typed values to numbers through parse(), which reads Number instances directly
 * and reads other objects through their trimmed toString text. Also formats floats as decimal
 * text.
 */
package com.torvinia.health.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字转换：null 或无法解析的值按 0 处理
 */
public class DoNumberUtil {

	private static double parse(Object obj) {
		if (obj == null) {
			return 0;
		}
		if (obj instanceof Number) {
			return ((Number) obj).doubleValue();
		}
		try {
			return Double.parseDouble(obj.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static int intNullDowith(Object obj) {
		if (obj instanceof Number) {
			return ((Number) obj).intValue();
		}
		// Text goes through double and is truncated by the cast, so "3.9" gives 3. Values beyond
		// the int range saturate at the int limits.
		return (int) parse(obj);
	}

	public static long lngNullDowith(Object obj) {
		if (obj instanceof Number) {
			return ((Number) obj).longValue();
		}
		return (long) parse(obj);
	}

	public static float floatNullDowith(Object obj) {
		return (float) parse(obj);
	}

	public static double dblNullDowith(Object obj) {
		return parse(obj);
	}

	public static String IntToStr(int value) {
		return String.valueOf(value);
	}

	public static String LonToStr(long value) {
		return String.valueOf(value);
	}

	/** 去掉多余的 0：5.0 为 "5"，5.60 为 "5.6" */
	public static String FloatToStr(float value) {
		if (Float.isNaN(value) || Float.isInfinite(value)) {
			return "0";
		}
		// Float.toString gives the short decimal form before zeros are trimmed. For example, 100f
		// becomes "100.0", then "100" through toPlainString rather than "1E+2".
		return new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
	}

	/** 四舍五入保留 scale 位小数 */
	public static float FloatFormat(float value, int scale) {
		if (Float.isNaN(value) || Float.isInfinite(value)) {
			return 0;
		}
		return new BigDecimal(Float.toString(value)).setScale(scale, RoundingMode.HALF_UP).floatValue();
	}
}
