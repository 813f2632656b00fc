/*
 * Spells integers in Chinese numerals by splitting off 万 groups of four digits and spelling each
 * group with under10000.
 */
package com.torvinia.health.util;

/**
 * 整数转中文数字，如 12 为“十二”，105 为“一百零五”
 */
public class Digital2Chinese {
	private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
	private static final String[] UNITS = {"", "十", "百", "千"};

	public static String foematInteger(int num) {
		if (num < 0) {
			return "负" + foematInteger(-num);
		}
		if (num < 10000) {
			return under10000(num);
		}
		int high = num / 10000;
		int low = num % 10000;
		String result = foematInteger(high) + "万";
		if (low == 0) {
			return result;
		}
		// A low group under 1000 starts with a zero, so 零 goes in between. Values 10 to 19 need an
		// explicit 一, because under10000 drops it. For example, 100012 gives 十万零一十二.
		return result + (low < 1000 ? "零" : "") + (low >= 10 && low < 20 ? DIGITS[1] : "") + under10000(low);
	}

	private static String under10000(int num) {
		if (num == 0) {
			return DIGITS[0];
		}
		String s = String.valueOf(num);
		StringBuilder sb = new StringBuilder();
		boolean zero = false;
		for (int i = 0; i < s.length(); i++) {
			int d = s.charAt(i) - '0';
			int unit = s.length() - 1 - i;
			if (d == 0) {
				zero = true;
				continue;
			}
			// A single 零 marks any run of zeros that comes before a later nonzero digit. Trailing
			// zeros add nothing, so 1000 is 一千.
			if (zero && sb.length() > 0) {
				sb.append(DIGITS[0]);
			}
			zero = false;
			if (!(d == 1 && unit == 1 && sb.length() == 0)) {
				sb.append(DIGITS[d]);
			}
			sb.append(UNITS[unit]);
		}
		return sb.toString();
	}
}
