/*
 * Checks whether strings, collections, maps and arrays are null or empty, and guards against
 * repeated clicks. The click guard keeps the last accepted click time in a static field that all
 * callers share.
 */
package app.health.tag;

import kotlin.text.StringsKt;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public final class EmptyChecker {
    public static long lastClickTime;
    public static final EmptyChecker INSTANCE = new EmptyChecker();
    public static final EmptyChecker Companion = INSTANCE;
    public static final int sizeLimit = 8;

    /**
     * A string counts as empty when it is blank after trimming, so "  " is empty. Any other
     * non-array object, such as a number, is never empty.
     */
    public static boolean isEmpty(Object obj) {
        boolean empty = true;
        if (obj != null) {
            if (obj instanceof String) {
                if (StringsKt.trim((String) obj).toString().length() != 0) {
                    empty = false;
                }
            } else if (obj instanceof Collection) {
                empty = ((Collection) obj).isEmpty();
            } else if (obj instanceof Map) {
                empty = ((Map) obj).isEmpty();
            } else if (!obj.getClass().isArray() || Array.getLength(obj) != 0) {
                empty = false;
            }
        }
        return empty;
    }

    /**
     * A call within 200 ms of the last accepted click returns true and leaves the stored time
     * unchanged. Rapid taps therefore stay blocked until 200 ms have passed since the last
     * accepted tap.
     */
    public static boolean isRapidClick() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime < 200L) {
            return true;
        }
        lastClickTime = currentTimeMillis;
        return false;
    }

    public static boolean isEmpty2(Object obj) {
        return isEmpty(obj);
    }

    /** True when a reply is empty text. */
    public static boolean isEmptyResult(String result) {
        return isEmpty(result);
    }
}
