/*
 * Static helpers that decide whether a value counts as empty and that debounce taps by time. The
 * emptiness checks are stateless, while isFastClick reads and updates the shared lastClickTime
 * field.
 */
package app.util;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public final class CommonUtil2 {
    public static final int LIMIT = 8;
    /**
     * Shared by every caller of isFastClick. It changes only when a click is accepted. Its
     * starting value of 0 makes the first call return false.
     */
    public static long lastClickTime = 0;

    @NotNull
    public static final CommonUtil2 INSTANCE = new CommonUtil2();
    public static final CommonUtil2 Companion = INSTANCE;

    /**
     * Empty means null, a String that is blank after trimming, an empty Collection, Map or array.
     * Any other object, including a number, is not empty. For example, "  " trims to length 0 and
     * returns true.
     */
    public static boolean isEmpty2(@Nullable Object str) {
        if (str == null) {
            return true;
        } else if (str instanceof String) {
            return kotlin.text.StringsKt.trim((String) str).toString().length() == 0;
        } else if (str instanceof Collection) {
            return ((Collection<?>) str).isEmpty();
        } else if (str instanceof Map) {
            return ((Map<?, ?>) str).isEmpty();
        } else if (str.getClass().isArray() && Array.getLength(str) == 0) {
            return true;
        } else {
            return false;
        }
    }

    // 距上次记录的点击不足 200 毫秒时视为快速点击
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // Rejected taps leave lastClickTime alone, so the window is measured from the last
        // accepted tap. For example, with an accepted tap at 1000, a call at 1150 gives 150 and
        // returns true, and a call at 1250 gives 250, which is accepted.
        if (timeD < 200) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }


    public static boolean isEmpty(@Nullable Object str) {
        return isEmpty2(str);
    }

    public static boolean isNull(@Nullable Object obj) {
        return obj == null;
    }

    public static boolean KtNonNullOrNull(@Nullable Object obj) {
        return obj == null;
    }
}
