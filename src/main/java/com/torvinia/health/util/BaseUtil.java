/*
 * Static helpers used across the app: emptiness checks, input pattern checks, toasts that can be
 * called from any thread, fullwidth-to-halfwidth conversion, BMI, and estimates of distance,
 * calories and time from steps, plus repeat-day text. The step estimates chain together: steps
 * give meters through a fixed stride, and meters give calories for a fixed body weight.
 */
package com.torvinia.health.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 常用的字符串、数字与计步换算工具
 */
public class BaseUtil {
	/** 步长，单位米（计步记录的 stride 为 60 厘米） */
	private static final float STRIDE_METER = 0.6f;
	/** 每分钟步数，用于估算运动时长 */
	private static final int STEPS_PER_MINUTE = 100;
	/** 估算热量的体重，单位千克 */
	private static final float WEIGHT_KG = 60f;
	/**
	 * Indexed by day number minus one, with 7 as Sunday.
	 */
	private static final String[] WEEK_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
	private static final Random random = new Random();

	/**
	 * 是否为空：null、空白字符串、空集合、空 Map、空数组与数值 0（未填的数值）都算空
	 */
	public static boolean isSpace(Object obj) {
		if (obj == null) {
			return true;
		}
		// A number counts as empty only when it is zero. Integer 0 is empty, but the string "0" is
		// not, because strings go through the trimmed-length check below.
		if (obj instanceof Number) {
			return ((Number) obj).doubleValue() == 0;
		}
		if (obj instanceof Collection) {
			return ((Collection<?>) obj).isEmpty();
		}
		if (obj instanceof Map) {
			return ((Map<?, ?>) obj).isEmpty();
		}
		if (obj.getClass().isArray()) {
			return Array.getLength(obj) == 0;
		}
		// Any other object is judged by its trimmed toString, so "  " is empty.
		return obj.toString().trim().length() == 0;
	}

	public static void showToast(Context context, String text) {
		if (context == null) {
			return;
		}
		// The reposted call passes this check on the main thread and shows the toast there.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// the *NET calls run on worker threads: the toast is shown from the main thread
			new Handler(Looper.getMainLooper()).post(() -> showToast(context, text));
			return;
		}
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		if (context == null) {
			return;
		}
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// the *NET calls run on worker threads: the toast is shown from the main thread
			new Handler(Looper.getMainLooper()).post(() -> showToast(context, resId));
			return;
		}
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 全角字符转半角，使 TextView 的换行整齐
	 */
	public static String ToDBC(String input) {
		if (input == null) {
			return "";
		}
		char[] c = input.toCharArray();
		// Fullwidth forms U+FF01 to U+FF5E map to ASCII 0x21 to 0x7E by subtracting 0xFEE0. For
		// example, fullwidth A at U+FF21 becomes U+0041.
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				c[i] = (char) (c[i] - 0xFEE0);
			}
		}
		return new String(c);
	}

	/** 整数或小数（可带负号） */
	public static boolean isFloatNumber(String str) {
		// Trims first: "-1.5" and " 3 " pass, while "1." and ".5" fail.
		return str != null && Pattern.matches("-?\\d+(\\.\\d+)?", str.trim());
	}

	/** 全为数字 */
	public static boolean isNumber(String str) {
		// Not trimmed, and an empty string fails.
		return str != null && Pattern.matches("\\d+", str);
	}

	/** 手机号：1 开头的 11 位数字 */
	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && Pattern.matches("1\\d{10}", mobiles.trim());
	}

	/**
	 * BMI = 体重(kg) / 身高(m)²，身高以厘米给出；保留一位小数。身高为 0 时返回 0。
	 */
	public static float getBMI(float weight, float height) {
		if (height <= 0) {
			return 0;
		}
		// A height above 3 is taken as centimeters, a smaller one as meters. Example: 70 kg at 170
		// gives 70 / 1.7² = 24.22; times 10 that rounds to 242, so the result is 24.2.
		float meter = height > 3 ? height / 100f : height;
		return Math.round(weight / (meter * meter) * 10f) / 10f;
	}

	/** 步数对应的里程，单位米 */
	public static int _calculateDistanceMi(int steps) {
		// Truncates: 10000 steps give 6000 m, and 5 steps give 3.
		return (int) (steps * STRIDE_METER);
	}

	/** 步数对应的里程，单位公里 */
	public static float _calculateDistance(int steps) {
		return steps * STRIDE_METER / 1000f;
	}

	/** 里程（米）对应的热量，单位千卡：体重 × 公里数 × 1.036 */
	public static int _calculateCalorie(int distanceMeter) {
		// Example: 6000 m gives 60 × 6 × 1.036 = 372.96, which truncates to 372.
		return (int) (WEIGHT_KG * distanceMeter / 1000f * 1.036f);
	}

	/** 步数对应的运动时长，单位分钟 */
	public static int _calculateTime(int steps) {
		// Integer division, so 99 steps give 0 minutes and 10000 give 100.
		return steps / STEPS_PER_MINUTE;
	}

	/** 保留一位小数 */
	public static String cutFloat1(float value) {
		// Locale.US keeps a dot as the decimal mark whatever the device language.
		return String.format(java.util.Locale.US, "%.1f", value);
	}

	/**
	 * 重复的星期（如 ",1,3,5"，周日为 7）转成文字；没有或七天全选为“每天”
	 */
	public static String getWeek(String type) {
		if (isSpace(type)) {
			return "每天";
		}
		StringBuilder sb = new StringBuilder();
		int count = 0;
		// Example: ",1,3,5" gives "周一 周三 周五". Entries whose value is outside 1 to 7 are skipped.
		for (String day : type.split(",")) {
			int d = DoNumberUtil.intNullDowith(day);
			if (d >= 1 && d <= 7) {
				if (sb.length() > 0) {
					sb.append(" ");
				}
				sb.append(WEEK_NAMES[d - 1]);
				count++;
			}
		}
		// count counts accepted entries, not distinct days, so seven entries in range give 每天 even
		// if some repeat.
		return count == 7 ? "每天" : sb.toString();
	}

	/** length 位随机数字 */
	public static String getRandomNumber(int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			// Each digit is drawn on its own, so the result may start with 0. A length of 0 or
			// less gives an empty string.
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	/** 随机编号 */
	public static String getRandomID() {
		// A random UUID without dashes: 32 hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** 通知栏是否允许本应用通知 */
	public static boolean isNotificationEnable(Context context) {
		return NotificationManagerCompat.from(context).areNotificationsEnabled();
	}

	/** 去掉 HTML 标签，得到纯文本 */
	public static String getTextFromHtml(String html) {
		if (html == null) {
			return "";
		}
		// Decodes entities and trims surrounding whitespace.
		return Html.fromHtml(html).toString().trim();
	}
}
