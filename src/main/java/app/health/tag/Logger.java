/*
 * Sends messages of any type to the Android log under one fixed tag, converting each with
 * String.valueOf so that null prints as "null". The methods d and log both pass to debug.
 */
package app.health.tag;

import android.util.Log;

public final class Logger {
    public static final Logger INSTANCE = new Logger();

    public static void debug(Object message) {
        Log.d("swong", String.valueOf(message));
    }

    public static void error(Object message) {
        Log.e("swong", String.valueOf(message));
    }

    public static void info(Object message) {
        Log.i("swong", String.valueOf(message));
    }

    public static void warn(Object message) {
        Log.w("swong", String.valueOf(message));
    }

    public static void d(Object message) {
        debug(message);
    }

    public static void log(Object message) {
        debug(message);
    }
}
