/*
 * Keeps the signed-in user's profile and app settings as strings in a private SharedPreferences
 * file, shared through one instance that Companion.obtain creates lazily. Most setters go through
 * saveString, which writes only when CommonUtil.isStringEmpty(key) returns true and the value is
 * non-null. Height, waist, weight and putRaw write straight to the file. Getters go through
 * getString or getInt, which return the caller's default when the key is missing or EmptyChecker
 * rejects the stored value. Every write uses apply(), which updates the in-memory values at once
 * and saves to disk in the background.
 */
package app.health.tag;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvinia.health.App;
import com.torvinia.health.news.v6.util.CommonUtil;

public class UserProfileStore {
    /**
     * volatile is what makes the double-checked locking in obtain work: without it, another thread
     * could see the reference before the store's constructor has finished.
     */
    private static volatile UserProfileStore instance;
    public static final Companion Companion = new Companion();
    private final SharedPreferences prefs;

    public UserProfileStore(Context context) {
        // The file name is "SP_" plus the app label, so a new label points at a different, empty
        // file.
        this.prefs = context.getSharedPreferences("SP_"
                + context.getApplicationInfo().loadLabel(context.getPackageManager()), Context.MODE_PRIVATE);
    }

    public static final UserProfileStore access$getInstance$cp() {
        return instance;
    }

    public static final void access$setInstance$cp(UserProfileStore store) {
        UserProfileStore.instance = store;
    }

    // Bit 0 of mask selects the default user name "".
    public static String getUserName$default(UserProfileStore store, String defValue, int mask, Object marker) {
        return store.getUserName((mask & 1) != 0 ? "" : defValue);
    }

    /**
     * Skips saveString's checks, so any key and a null value are passed straight to the editor.
     */
    public final void putRaw(String k, String v) {
        this.prefs.edit().putString(k, v).apply();
    }

    public final void setSearchHistory(String str) {
        saveString("config_search_history", str);
    }

    /**
     * When either check fails, nothing is written and the caller is not told.
     */
    public final void saveString(String key, String str) {
        if (CommonUtil.isStringEmpty(key) && str != null) {
            this.prefs.edit().putString(key, str).apply();
        }
    }

    public final void setHasAccount(String str) {
        saveString("HASACCOUNT", str);
    }

    /**
     * Writes without saveString's checks, as setWaist and setWeight also do.
     */
    public final void setHeight(String v) {
        this.prefs.edit().putString("HEIGHT", v).apply();
    }

    /**
     * Stores the epoch time in milliseconds as decimal text, which getHomeOpenTime parses back
     * into a long.
     */
    public final void recordHomeOpenTime() {
        saveString("HOME_ACTI_OPEN_TIME", String.valueOf(System.currentTimeMillis()));
    }

    public final void setQqOpenId(String str) {
        saveString("QQOPENID", str);
    }

    public final void setUserBirth(String str) {
        saveString("USERBIRTH", str);
    }

    public final void setUserCard(String str) {
        saveString("USERCARD", str);
    }

    public final void setUserCity(String str) {
        saveString("USERCITY", str);
    }

    public final void setUserFirstEstimate(String str) {
        saveString("USERFIRSTESTIMATE", str);
    }

    public final void setUserHome(String str) {
        saveString("USERHOME", str);
    }

    public final void setUserId(String str) {
        saveString("USERID", str);
    }

    public final void setUserLocation(String str) {
        saveString("USERLOCATION", str);
    }

    public final void setUserName(String str) {
        saveString("USERNAME", str);
    }

    public final void setUserPhone(String str) {
        saveString("USERPHONE", str);
    }

    public final void setUserPhoto(String str) {
        saveString("USERPHOTO", str);
    }

    public final void setUserProvince(String str) {
        saveString("USERPROVINCE", str);
    }

    public final void setUserSex(String str) {
        saveString("USERSEX", str);
    }

    public final void setUserStepTarget(String str) {
        saveString("USERSTEPTARGET", str);
    }

    public final void setUserToken(String str) {
        saveString("USERTOKEN", str);
    }

    public final void setWaist(String v) {
        this.prefs.edit().putString("WAIST", v).apply();
    }

    public final void setWeight(String v) {
        this.prefs.edit().putString("WEIGHT", v).apply();
    }

    public final void setWxOpenId(String str) {
        saveString("WXOPENID", str);
    }

    // Overwrites every stored value with an empty string.
    public final void clearAll() {
        // Keys stay in the file with "" as their value, and each putRaw starts its own edit and
        // apply.
        for (String str : this.prefs.getAll().keySet()) {
            putRaw(str, "");
        }
    }

    public final boolean isBigStyle() {
        String string = this.prefs.getString("APP_STYLE_NORMAL_OR_BIG", App.Companion.getDefaultStyle());
        // When the key is absent, App's default style is used. The result is true only when
        // isStringEmpty returns true for the value and the value matches APP_BIG_STYLE exactly,
        // case included.
        return CommonUtil.isStringEmpty(string) && kotlin.text.StringsKt.equals(string, CommonUtil.APP_BIG_STYLE, false);
    }

    public final int getInt(String k, int defValue) {
        int value = this.prefs.getInt(k, defValue);
        // Returns defValue both when the key is absent and when EmptyChecker rejects the stored int.
        return !EmptyChecker.INSTANCE.isEmpty(Integer.valueOf(value)) ? value : defValue;
    }

    public final String getString(String k, String defValue) {
        String string = this.prefs.getString(k, defValue);
        // The null check stops a null stored value from being returned; defValue is returned
        // instead, and it may itself be null.
        return !EmptyChecker.INSTANCE.isEmpty(string) && string != null ? string : defValue;
    }

    public final String getSearchHistory() {
        return getString("config_search_history", "");
    }

    public final String getHasAccount() {
        return getString("HASACCOUNT", "");
    }

    public final String getHeight() {
        return getString("HEIGHT", "0");
    }

    public final long getHomeOpenTime() {
        // A missing value gives 0, while stored text that is not a whole number makes
        // Long.parseLong throw NumberFormatException.
        return Long.parseLong(getString("HOME_ACTI_OPEN_TIME", "0"));
    }

    public final String getUserBirth() {
        return getString("USERBIRTH", "");
    }

    public final String getUserCard() {
        return getString("USERCARD", "");
    }

    public final String getUserHome() {
        return getString("USERHOME", "");
    }

    /** Empty when no one is signed in: WXEntryActivity tells a WeChat login from a binding by it. */
    public final String getUserId() {
        return getString("USERID", "");
    }

    public final String getUserName(String defValue) {
        return getString("USERNAME", defValue);
    }

    public final String getUserPhone() {
        return getString("USERPHONE", "");
    }

    public final String getUserPhoto() {
        return getString("USERPHOTO", "");
    }

    public final String getUserSex() {
        // Sex defaults to "1" when unset, unlike the "" default of most other getters.
        return getString("USERSEX", "1");
    }

    public final String getUserToken() {
        return getString("USERTOKEN", "");
    }

    public final String getWaist() {
        return getString("WAIST", "0");
    }

    public final String getWeight() {
        return getString("WEIGHT", "0");
    }

    public final String getWxOpenId() {
        return getString("WXOPENID", "");
    }

    public final void setAppStyle(String str) {
        saveString("APP_STYLE_NORMAL_OR_BIG", str);
    }

    public final void setCanBooking(String str) {
        saveString("CANBOOKING", str);
    }

    public final void setCanChangeInfo(String str) {
        saveString("CANCHANGEINFO", str);
    }

    public static final class Companion {
        // Lazily creates the shared instance with double-checked locking.
        public final UserProfileStore obtain(Context context) {
            UserProfileStore instance = UserProfileStore.access$getInstance$cp();
            if (instance == null) {
                synchronized (this) {
                    instance = UserProfileStore.access$getInstance$cp();
                    if (instance == null) {
                        // Only the first caller's context opens the file; later calls return this
                        // same store whatever context they pass.
                        instance = new UserProfileStore(context);
                        UserProfileStore.access$setInstance$cp(instance);
                    }
                }
            }
            return instance;
        }
    }
}
