/*
 * Reports one analytics event to the EventTracking record endpoint as a POST, with the user's
 * token as the Authorization header and the caller's callback handed on for the response. Both
 * static methods build the same request and differ only in whether isPermission arrives as a
 * String or an int, and in what they write to the debug log. User id, token and context are read
 * from App's session on every call, device model and version name from CommonUtil, and the Android
 * API level from Build. Each event therefore carries the state current at the moment of the call.
 */
package app.api;

import android.os.Build;

import com.torvinia.health.App;
import com.torvinia.health.news.v6.util.CommonUtil;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import network.ApiCallbacks;
import network.BodyType;
import network.HttpMethod;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import app.health.tag.Logger;

import java.util.Map;

public final class EventTracker {
    public static final EventTracker INSTANCE = new EventTracker();

    /**
     * Takes isPermission as a String, and it must not be null: its part is built with
     * isPermission.toString(), which throws on null, while String.valueOf in fieldMap would turn a
     * null into "null". A null identifier or targetId likewise becomes "null" in fieldMap.
     */
    public static void trackEventBool(String identifier, String targetId, String isPermission,
            ApiCallbacks.ResponseCallback callback) {
        HttpMethod httpMethod = HttpMethod.POST;
        BodyType bodyType = BodyType.RAWorBINARY;
        // The same eight fields are sent twice: as plain strings in fieldMap and as text/plain bodies
        // in partMap.
        Pair[] fields = new Pair[8];
        fields[0] = TuplesKt.to("from", "Android");
        fields[1] = TuplesKt.to("model", CommonUtil.getDeviceModel());
        App.AppSession session = App.Companion;
        fields[2] = TuplesKt.to("userSysId", session.getProfile().getUserId());
        fields[3] = TuplesKt.to("appVersion", CommonUtil.getVersionName(session.getContext()));
        fields[4] = TuplesKt.to("identifier", String.valueOf(identifier));
        fields[5] = TuplesKt.to("isPermission", String.valueOf(isPermission));
        fields[6] = TuplesKt.to("targetId", String.valueOf(targetId));
        // SDK_INT is read once and reused, so the "version" field and the "version" part always
        // carry the same number. That number is the Android API level (for example 33), not the
        // app's version, which goes under "appVersion".
        int sdkInt = Build.VERSION.SDK_INT;
        fields[7] = TuplesKt.to("version", String.valueOf(sdkInt));
        Map fieldMap = MapsKt.mapOf(fields);
        RequestBody.Companion bodyFactory = RequestBody.Companion;
        MediaType.Companion mediaTypes = MediaType.Companion;
        Pair identifierPart = TuplesKt.to("identifier", bodyFactory.create(identifier, mediaTypes.get("text/plain")));
        Pair targetIdPart = TuplesKt.to("targetId", bodyFactory.create(targetId, mediaTypes.get("text/plain")));
        Pair permissionPart = TuplesKt.to("isPermission",
                bodyFactory.create(isPermission.toString(), mediaTypes.get("text/plain")));
        Pair fromPart = TuplesKt.to("from", bodyFactory.create("Android", mediaTypes.get("text/plain")));
        String deviceModel = CommonUtil.getDeviceModel();
        Pair modelPart = TuplesKt.to("model", bodyFactory.create(deviceModel, mediaTypes.get("text/plain")));
        // The part is named "UserSysId", while the fieldMap key above is "userSysId". Renaming either
        // changes what the server receives.
        Pair userPart = TuplesKt.to("UserSysId",
                bodyFactory.create(session.getProfile().getUserId(), mediaTypes.get("text/plain")));
        String versionName = CommonUtil.getVersionName(session.getContext());
        Map partMap = MapsKt.mapOf(identifierPart, targetIdPart, permissionPart, fromPart, modelPart, userPart,
                TuplesKt.to("appVersion", bodyFactory.create(versionName, mediaTypes.get("text/plain"))),
                TuplesKt.to("version", bodyFactory.create(String.valueOf(sdkInt), mediaTypes.get("text/plain"))));
        // Debug output only; it lists identifier, targetId, isPermission and both versions, and
        // leaves out model and user id.
        Logger.INSTANCE.debug("埋点参数---identifier:" + identifier + ",targetId:" + targetId + ",isPermission:"
                + isPermission + "version:" + sdkInt + "appVersion:" + CommonUtil.getVersionName(session.getContext())
                + "->>>");
        // The token is the whole header value, with no scheme prefix added here.
        Map headers = MapsKt.mapOf(TuplesKt.to("Authorization", session.getProfile().getUserToken()));
        // Both maps and the headers go to ApiCallbacks.request under RAWorBINARY, which decides
        // how they are encoded, and the callback is passed through for the response.
        ApiCallbacks.INSTANCE.request(httpMethod, bodyType,
                "https://api.health.example/service/EventTracking/record", fieldMap, headers, partMap, null, null, null,
                callback);
    }

    /**
     * Builds the same request as trackEventBool, but isPermission is an int turned into text with
     * String.valueOf. For example, 1 is sent as "1" in both maps, and there is no null case for
     * it.
     */
    public static void trackEventInt(String identifier, String targetId, int isPermission,
            ApiCallbacks.ResponseCallback callback) {
        HttpMethod httpMethod = HttpMethod.POST;
        BodyType bodyType = BodyType.RAWorBINARY;
        Pair[] fields = new Pair[8];
        fields[0] = TuplesKt.to("from", "Android");
        fields[1] = TuplesKt.to("model", CommonUtil.getDeviceModel());
        App.AppSession session = App.Companion;
        fields[2] = TuplesKt.to("userSysId", session.getProfile().getUserId());
        fields[3] = TuplesKt.to("appVersion", CommonUtil.getVersionName(session.getContext()));
        fields[4] = TuplesKt.to("identifier", String.valueOf(identifier));
        fields[5] = TuplesKt.to("isPermission", String.valueOf(isPermission));
        fields[6] = TuplesKt.to("targetId", String.valueOf(targetId));
        int sdkInt = Build.VERSION.SDK_INT;
        fields[7] = TuplesKt.to("version", String.valueOf(sdkInt));
        Map fieldMap = MapsKt.mapOf(fields);
        RequestBody.Companion bodyFactory = RequestBody.Companion;
        MediaType.Companion mediaTypes = MediaType.Companion;
        Pair identifierPart = TuplesKt.to("identifier", bodyFactory.create(identifier, mediaTypes.get("text/plain")));
        Pair targetIdPart = TuplesKt.to("targetId", bodyFactory.create(targetId, mediaTypes.get("text/plain")));
        Pair permissionPart = TuplesKt.to("isPermission",
                bodyFactory.create(String.valueOf(isPermission), mediaTypes.get("text/plain")));
        Pair fromPart = TuplesKt.to("from", bodyFactory.create("Android", mediaTypes.get("text/plain")));
        String deviceModel = CommonUtil.getDeviceModel();
        Pair modelPart = TuplesKt.to("model", bodyFactory.create(deviceModel, mediaTypes.get("text/plain")));
        // As in trackEventBool, this part name keeps its capital U.
        Pair userPart = TuplesKt.to("UserSysId",
                bodyFactory.create(session.getProfile().getUserId(), mediaTypes.get("text/plain")));
        String versionName = CommonUtil.getVersionName(session.getContext());
        Map partMap = MapsKt.mapOf(identifierPart, targetIdPart, permissionPart, fromPart, modelPart, userPart,
                TuplesKt.to("appVersion", bodyFactory.create(versionName, mediaTypes.get("text/plain"))),
                TuplesKt.to("version", bodyFactory.create(String.valueOf(sdkInt), mediaTypes.get("text/plain"))));
        // Unlike trackEventBool's log, this one also lists model, user id and source, and it
        // prints isPermission twice.
        Logger.INSTANCE.debug("埋点参数--2-identifier:" + identifier + ",targetId:" + targetId + ",,isPermission:"
                + isPermission + ",,model:" + CommonUtil.getDeviceModel() + ",,UserSysId:"
                + session.getProfile().getUserId() + ",,from:Android,version:" + sdkInt + ",appVersion:"
                + CommonUtil.getVersionName(session.getContext()) + ",isPermission:" + isPermission + "->>>");
        Map headers = MapsKt.mapOf(TuplesKt.to("Authorization", session.getProfile().getUserToken()));
        ApiCallbacks.INSTANCE.request(httpMethod, bodyType,
                "https://api.health.example/service/EventTracking/record", fieldMap, headers, partMap, null, null, null,
                callback);
    }
}
