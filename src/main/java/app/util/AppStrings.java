/*
 * A UserProfileStore subclass that adds one shared instance and many alias accessors. Several
 * getters here return one stored value under different names: the token through three of them, the
 * user id through six and the photo through four. saveData writes a login-shaped JSON object field
 * by field through the setters, going through this class's aliases where one exists.
 */
package app.util;

import android.content.Context;

import com.google.gson.Gson;
import com.torvinia.health.vo.LOGIN_VO;

import app.health.tag.UserProfileStore;

/**
 * The user prefs store App creates: UserProfileStore's file and keys, under the names the V6
 * callers read them by. Companion.getInstance hands out one shared instance.
 */
public final class AppStrings extends UserProfileStore {
    /**
     * volatile so that a thread that reads a non-null shared also sees a fully constructed store;
     * the double-checked lock in getInstance depends on it.
     */
    private static volatile AppStrings shared;
    public static final Companion Companion = new Companion();

    public AppStrings(Context context) {
        super(context);
    }

    public static final class Companion {
        public final AppStrings getInstance(Context context) {
            // The unlocked check skips the lock once the store exists. The check repeated under
            // the lock keeps two threads that both saw null from building two stores. Only the
            // first call's context reaches the constructor; later calls' contexts go unused.
            if (shared == null) {
                synchronized (this) {
                    if (shared == null) {
                        shared = new AppStrings(context);
                    }
                }
            }
            return shared;
        }
    }

    /** The name a greeting addresses the user by. */
    public static String greeting(AppStrings store) {
        // Same value as displayName(store): the nickname when set, else the user name.
        return store.displayName();
    }

    public static String getUserName(AppStrings store) {
        return store.getUserName();
    }

    public static String displayName(AppStrings store) {
        return store.displayName();
    }

    /**
     * putRaw and clearAll come from UserProfileStore; these two give them the names the V6 callers
     * use.
     */
    public final void putString(String key, String value) {
        putRaw(key, value);
    }

    public final void clear() {
        clearAll();
    }

    /** Stores the user fields of a login-shaped JSON object. */
    public final void saveData(String json) {
        // Gson returns null for null or empty text, and then the first setter line below throws a
        // NullPointerException. Text that is not JSON throws from Gson before any field is
        // written.
        LOGIN_VO vo = new Gson().fromJson(json, LOGIN_VO.class);
        setCanBooking(vo.getCanBooking());
        setCanChangeInfo(vo.getCanChangeInfo());
        setHasAccount(vo.getHasAccount());
        setQqopenid(vo.getQqopenid());
        setUserBirth(vo.getUserBirth());
        setUserCard(vo.getUserCard());
        setUserCity(vo.getUserCity());
        setUserFirstEstimate(vo.getUserFirstEstimate());
        setUserHome(vo.getUserHome());
        // setUserID is this class's alias, forwarding to setUserId, which is the setter behind
        // userId(), getUserSysId() and the other id getters.
        setUserID(vo.getUserID());
        setUserLocation(vo.getUserLocation());
        setUserName(vo.getUserName());
        setUserPhone(vo.getUserPhone());
        setUserPhoto(vo.getUserPhoto());
        setUserProvince(vo.getUserProvince());
        setUserSex(vo.getUserSex());
        setUserStepTarget(vo.getUserStepTarget());
        setUserToken(vo.getUserToken());
        // setWxopenid is again this class's alias, forwarding to setWxOpenId.
        setWxopenid(vo.getWxopenid());
    }

    // token
    public final String getToken() {
        return getUserToken();
    }

    public final String token() {
        return getUserToken();
    }

    public final String getAuthorization() {
        return getUserToken();
    }

    // user id (the server's userSysId)
    public final String userId() {
        return getUserId();
    }

    public final String getUserID() {
        return getUserId();
    }

    /**
     * Kept for the login object's field name; it writes the same value the id getters below read.
     */
    public final void setUserID(String str) {
        setUserId(str);
    }

    public final String getUserSysId() {
        return getUserId();
    }

    public final String getUserSysID() {
        return getUserId();
    }

    public final String userSysId() {
        return getUserId();
    }

    public final String getSysUserId() {
        return getUserId();
    }

    // names
    public final String getUserName() {
        return getUserName("");
    }

    public final String userName() {
        return getUserName("");
    }

    public final String getName() {
        return getUserName("");
    }

    public final String getUserNickname() {
        return getString("USERNICKNAME", "");
    }

    public final void setUserNickname(String str) {
        saveString("USERNICKNAME", str);
    }

    public final String getNickname() {
        return displayName();
    }

    /** The nickname, else the user name. */
    public final String displayName() {
        // An empty nickname counts as unset. For example, nickname "" with user name "user01"
        // gives "user01", while a nickname of "walker" gives "walker" whatever the name is.
        String nickname = getUserNickname();
        return nickname.isEmpty() ? getUserName("") : nickname;
    }

    // photo, phone, sex
    public final String getPhotoUrl() {
        return getUserPhoto();
    }

    public final String getUserAvatar() {
        return getUserPhoto();
    }

    public final String getAvatarUrl() {
        return getUserPhoto();
    }

    public final String getHeadImgUrl() {
        return getUserPhoto();
    }

    public final String getPhone() {
        return getUserPhone();
    }

    public final String sex() {
        return getUserSex();
    }

    // open ids and the other login fields
    public final String getWechatOpenId() {
        return getWxOpenId();
    }

    public final void setWxopenid(String str) {
        setWxOpenId(str);
    }

    public final String getQqOpenId() {
        return getString("QQOPENID", "");
    }

    public final void setQqopenid(String str) {
        setQqOpenId(str);
    }

    /**
     * These login fields are read by their keys, with "" as the default when absent.
     */
    public final String getCanBooking() {
        return getString("CANBOOKING", "");
    }

    public final String getCanChangeInfo() {
        return getString("CANCHANGEINFO", "");
    }

    public final String getUserCity() {
        return getString("USERCITY", "");
    }

    public final String getUserProvince() {
        return getString("USERPROVINCE", "");
    }

    public final String getUserLocation() {
        return getString("USERLOCATION", "");
    }

    public final String getUserFirstEstimate() {
        return getString("USERFIRSTESTIMATE", "");
    }

    public final String getUserStepTarget() {
        return getString("USERSTEPTARGET", "");
    }

    // the home activity dialog
    public final void onHomeActiDialogShown() {
        // Marks the home dialog as shown through recordHomeOpenTime; getLastDialogTime below
        // returns getHomeOpenTime's value.
        recordHomeOpenTime();
    }

    public final long getLastDialogTime() {
        return getHomeOpenTime();
    }
}
