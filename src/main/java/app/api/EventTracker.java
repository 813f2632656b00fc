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
     * trackEventBool and trackEventInt differ only in the type of isPermission and the log text.
     * Keep their fields in step.
     */
    public static void trackEventBool(String identifier, String targetId, String isPermission,
            ApiCallbacks.ResponseCallback callback) {
        HttpMethod httpMethod = HttpMethod.POST;
        BodyType bodyType = BodyType.RAWorBINARY;
        // The same eight fields are sent twice: as plain strings in map and as text/plain bodies
        // in map2.
        Pair[] pairArr = new Pair[8];
        pairArr[0] = TuplesKt.to("from", "Android");
        pairArr[1] = TuplesKt.to("model", CommonUtil.getDeviceModel());
        App.AppSession companion = App.Companion;
        pairArr[2] = TuplesKt.to("userSysId", companion.getProfile().getUserId());
        pairArr[3] = TuplesKt.to("appVersion", CommonUtil.getVersionName(companion.getContext()));
        // String.valueOf turns a null into the text "null" here, but the raw value goes to
        // bodyFactory.create below.
        pairArr[4] = TuplesKt.to("identifier", String.valueOf(identifier));
        pairArr[5] = TuplesKt.to("isPermission", String.valueOf(isPermission));
        pairArr[6] = TuplesKt.to("targetId", String.valueOf(targetId));
        // SDK_INT is read once, so both maps and the log carry the same number.
        int sdkInt = Build.VERSION.SDK_INT;
        pairArr[7] = TuplesKt.to("version", String.valueOf(sdkInt));
        Map map = MapsKt.mapOf(pairArr);
        RequestBody.Companion bodyFactory = RequestBody.Companion;
        MediaType.Companion mediaTypes = MediaType.Companion;
        Pair identifierPart = TuplesKt.to("identifier", bodyFactory.create(identifier, mediaTypes.get("text/plain")));
        Pair targetIdPart = TuplesKt.to("targetId", bodyFactory.create(targetId, mediaTypes.get("text/plain")));
        Pair permissionPart = TuplesKt.to("isPermission",
                bodyFactory.create(isPermission.toString(), mediaTypes.get("text/plain")));
        Pair fromPart = TuplesKt.to("from", bodyFactory.create("Android", mediaTypes.get("text/plain")));
        String deviceModel = CommonUtil.getDeviceModel();
        Pair modelPart = TuplesKt.to("model", bodyFactory.create(deviceModel, mediaTypes.get("text/plain")));
        // The part is named "UserSysId", while the map key above is "userSysId". Renaming either
        // changes what the server receives.
        Pair userPart = TuplesKt.to("UserSysId",
                bodyFactory.create(companion.getProfile().getUserId(), mediaTypes.get("text/plain")));
        String versionName = CommonUtil.getVersionName(companion.getContext());
        Map map2 = MapsKt.mapOf(identifierPart, targetIdPart, permissionPart, fromPart, modelPart, userPart,
                TuplesKt.to("appVersion", bodyFactory.create(versionName, mediaTypes.get("text/plain"))),
                TuplesKt.to("version", bodyFactory.create(String.valueOf(sdkInt), mediaTypes.get("text/plain"))));
        // The log omits the token, which travels only in the header.
        Logger.INSTANCE.debug("埋点参数---identifier:" + identifier + ",targetId:" + targetId + ",isPermission:"
                + isPermission + "version:" + sdkInt + "appVersion:" + CommonUtil.getVersionName(companion.getContext())
                + "->>>");
        // The stored token is sent as-is with no scheme prefix. It is "" when none is stored.
        Map headers = MapsKt.mapOf(TuplesKt.to("Authorization", companion.getProfile().getUserToken()));
        ApiCallbacks.INSTANCE.request(httpMethod, bodyType,
                "https://api.health.example/service/EventTracking/record", map, headers, map2, null, null, null,
                callback);
    }

    public static void trackEventInt(String identifier, String targetId, int isPermission,
            ApiCallbacks.ResponseCallback callback) {
        HttpMethod httpMethod = HttpMethod.POST;
        BodyType bodyType = BodyType.RAWorBINARY;
        Pair[] pairArr = new Pair[8];
        pairArr[0] = TuplesKt.to("from", "Android");
        pairArr[1] = TuplesKt.to("model", CommonUtil.getDeviceModel());
        App.AppSession companion = App.Companion;
        pairArr[2] = TuplesKt.to("userSysId", companion.getProfile().getUserId());
        pairArr[3] = TuplesKt.to("appVersion", CommonUtil.getVersionName(companion.getContext()));
        pairArr[4] = TuplesKt.to("identifier", String.valueOf(identifier));
        // An int is never null, so this overload has no null path for isPermission.
        pairArr[5] = TuplesKt.to("isPermission", String.valueOf(isPermission));
        pairArr[6] = TuplesKt.to("targetId", String.valueOf(targetId));
        int sdkInt = Build.VERSION.SDK_INT;
        pairArr[7] = TuplesKt.to("version", String.valueOf(sdkInt));
        Map map = MapsKt.mapOf(pairArr);
        RequestBody.Companion bodyFactory = RequestBody.Companion;
        MediaType.Companion mediaTypes = MediaType.Companion;
        Pair identifierPart = TuplesKt.to("identifier", bodyFactory.create(identifier, mediaTypes.get("text/plain")));
        Pair targetIdPart = TuplesKt.to("targetId", bodyFactory.create(targetId, mediaTypes.get("text/plain")));
        Pair permissionPart = TuplesKt.to("isPermission",
                bodyFactory.create(String.valueOf(isPermission), mediaTypes.get("text/plain")));
        Pair fromPart = TuplesKt.to("from", bodyFactory.create("Android", mediaTypes.get("text/plain")));
        String deviceModel = CommonUtil.getDeviceModel();
        Pair modelPart = TuplesKt.to("model", bodyFactory.create(deviceModel, mediaTypes.get("text/plain")));
        Pair userPart = TuplesKt.to("UserSysId",
                bodyFactory.create(companion.getProfile().getUserId(), mediaTypes.get("text/plain")));
        String versionName = CommonUtil.getVersionName(companion.getContext());
        Map map2 = MapsKt.mapOf(identifierPart, targetIdPart, permissionPart, fromPart, modelPart, userPart,
                TuplesKt.to("appVersion", bodyFactory.create(versionName, mediaTypes.get("text/plain"))),
                TuplesKt.to("version", bodyFactory.create(String.valueOf(sdkInt), mediaTypes.get("text/plain"))));
        Logger.INSTANCE.debug("埋点参数--2-identifier:" + identifier + ",targetId:" + targetId + ",,isPermission:"
                + isPermission + ",,model:" + CommonUtil.getDeviceModel() + ",,UserSysId:"
                + companion.getProfile().getUserId() + ",,from:Android,version:" + sdkInt + ",appVersion:"
                + CommonUtil.getVersionName(companion.getContext()) + ",isPermission:" + isPermission + "->>>");
        Map headers = MapsKt.mapOf(TuplesKt.to("Authorization", companion.getProfile().getUserToken()));
        ApiCallbacks.INSTANCE.request(httpMethod, bodyType,
                "https://api.health.example/service/EventTracking/record", map, headers, map2, null, null, null,
                callback);
    }
}
