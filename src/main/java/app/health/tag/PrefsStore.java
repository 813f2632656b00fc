package app.health.tag;

import android.content.Context;

import app.util.AppStrings;

/**
 * Helpers over the user prefs store (app.util.AppStrings, a UserProfileStore) for the names its
 * callers read: the user name, display name and nickname.
 */
public final class PrefsStore {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final AppStrings getInstance(Context context) {
            return AppStrings.Companion.getInstance(context);
        }
    }

    // Bit 0 of mask selects the default "" for defValue.
    public static String getUserName(UserProfileStore store, String defValue, int mask, Object marker) {
        return store.getUserName((mask & 1) != 0 ? "" : defValue);
    }

    public static String getUserName$default(UserProfileStore store, String defValue, int mask, Object marker) {
        return getUserName(store, defValue, mask, marker);
    }

    /** The nickname, else the user name, else defValue. */
    public static String getUserDisplayName$default(AppStrings store, String defValue, int mask, Object marker) {
        String name = store.displayName();
        return name.isEmpty() ? ((mask & 1) != 0 ? "" : defValue) : name;
    }

    public static String getNickname(Context context) {
        return AppStrings.Companion.getInstance(context).displayName();
    }

    public static String getUserNameOf(AppStrings store) {
        return store.getUserName();
    }

    public static String getUserNameOrEmpty(Context context, String defValue, int mask, Object marker) {
        return getUserName(AppStrings.Companion.getInstance(context), defValue, mask, marker);
    }
}
