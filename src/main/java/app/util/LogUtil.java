/*
 * Thin wrappers that pass any object to android.util.Log under the fixed tag "applog". They
 * convert it with String.valueOf, so a null message is logged as "null". The methods d and e
 * simply forward to debug and error.
 */
package app.util;

import android.util.Log;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LogUtil {
    @NotNull
    public static final LogUtil INSTANCE = new LogUtil();


    public static void debug(@Nullable Object msg) {
        Log.d("applog", String.valueOf(msg));
    }

    public static void error(@Nullable Object msg) {
        Log.e("applog", String.valueOf(msg));
    }

    public static void info(@Nullable Object msg) {
        Log.i("applog", String.valueOf(msg));
    }

    public static void warn(@Nullable Object msg) {
        Log.w("applog", String.valueOf(msg));
    }

    public static void d(@Nullable Object msg) {
        debug(msg);
    }

    public static void e(@Nullable Object msg) {
        error(msg);
    }
}
