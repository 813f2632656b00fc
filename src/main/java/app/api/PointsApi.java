/*
 * Asks the points service for the user's extra earnable points with a GET carrying user id and
 * token, sends the token as the Authorization header, and hands the response to the callback.
 * Unlike EventTracker's methods, this is an instance method reached through INSTANCE.
 */
package app.api;

import com.torvinia.health.App;

import H5.Pair;
import H5.TuplesKt;
import I5.F_2;
import network.ApiCallbacks;
import network.HttpMethod;

import java.util.Map;

public final class PointsApi {
    public static final PointsApi INSTANCE = new PointsApi();

    public final void fetchExtraEarnPoints(ApiCallbacks.ResponseCallback callback) {
        HttpMethod httpMethod = HttpMethod.GET;
        Pair[] pairArr = new Pair[2];
        App.Companion companion = App.Companion;
        pairArr[0] = TuplesKt.to("UserSysId", companion.getProfile().getUserId());
        pairArr[1] = TuplesKt.to("token", companion.getProfile().getUserToken());
        Map map = F_2.g(pairArr);
        Map headers = F_2.c(TuplesKt.to("Authorization", companion.getProfile().getUserToken()));
        // Goes through request$default, so arguments whose bits are set in the mask take
        // ApiCallbacks' defaults instead of the values passed here.
        ApiCallbacks.request$default(ApiCallbacks.INSTANCE, httpMethod, null,
                "https://api.health.example/service/point/extraEarnPoints", map, headers, null, null, null, null,
                callback, 482, null);
    }
}
