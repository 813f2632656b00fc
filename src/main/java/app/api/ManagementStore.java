/*
 * Holds the selected management's id and name, plus loading and loaded flags, in static fields
 * shared by the whole process. Callers read and write them through Companion's getters and
 * setters, which reach the fields through the access$...$cp static bridges. Companion.fetchInfo
 * clears the loaded flag and the name, then sends a GET for the given id with user id and token as
 * query parameters. It stores nothing from the response, so setting the id, name and flags is left
 * to whoever handles the callback.
 */
package app.api;

import com.torvinia.health.App;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import network.ApiCallbacks;
import network.HttpMethod;

import java.util.Map;

public final class ManagementStore {
    public static boolean isLoaded;
    public static boolean isLoading;
    public static final Companion Companion = new Companion();
    /**
     * Name and id start as "" rather than null, and fetchInfo resets the name back to "".
     */
    public static String managementName = "";
    public static String managementId = "";

    /**
     * Each bridge reads or writes exactly one field, and Companion is their only caller here.
     */
    public static final String access$getManagementId$cp() {
        return managementId;
    }

    public static final String access$getManagementName$cp() {
        return managementName;
    }

    public static final boolean access$getLoading$cp() {
        return isLoading;
    }

    public static final boolean access$getLoaded$cp() {
        return isLoaded;
    }

    public static final void access$setManagementId$cp(String value) {
        ManagementStore.managementId = value;
    }

    public static final void access$setManagementName$cp(String value) {
        managementName = value;
    }

    public static final void access$setLoading$cp(boolean value) {
        isLoading = value;
    }

    public static final void access$setLoaded$cp(boolean value) {
        isLoaded = value;
    }

    /** For Kotlin callers, which reach Companion's members through the class. */
    public static void fetchInfo(String tempId, ApiCallbacks.ResponseCallback callback) {
        Companion.fetchInfo(tempId, callback);
    }

    public static final class Companion {
        // Resets the cached state, then requests the management info for the given id.
        public final void fetchInfo(String tempId, ApiCallbacks.ResponseCallback callback) {
            // Clearing these first means that anyone checking isLoaded or the name while the
            // request runs sees no data from an earlier id. managementId and isLoading are left as
            // they were.
            setLoaded(false);
            setManagementName("");
            HttpMethod httpMethod = HttpMethod.GET;
            Pair[] params = new Pair[3];
            App.AppSession session = App.Companion;
            params[0] = TuplesKt.to("UserSysId", session.getProfile().getUserId());
            // The token is sent twice: as the "token" query value and as the Authorization header.
            params[1] = TuplesKt.to("token", session.getProfile().getUserToken());
            // The id requested is tempId, not the stored managementId.
            params[2] = TuplesKt.to("managementId", tempId);
            Map query = MapsKt.mapOf(params);
            Map headers = MapsKt.mapOf(TuplesKt.to("Authorization", session.getProfile().getUserToken()));
            ApiCallbacks.INSTANCE.request(httpMethod, null,
                    "https://api.health.example/service/management/managementInfo", query, headers, null, null, null,
                    null,
                callback);
        }

        public final String getManagementId() {
            return ManagementStore.access$getManagementId$cp();
        }

        public final String getManagementName() {
            return ManagementStore.access$getManagementName$cp();
        }

        public final boolean isLoading() {
            return ManagementStore.access$getLoading$cp();
        }

        public final boolean isLoaded() {
            return ManagementStore.access$getLoaded$cp();
        }

        public final void setManagementId(String value) {
            ManagementStore.access$setManagementId$cp(value);
        }

        public final void setManagementName(String value) {
            ManagementStore.access$setManagementName$cp(value);
        }

        public final void setLoading(boolean value) {
            ManagementStore.access$setLoading$cp(value);
        }

        public final void setLoaded(boolean value) {
            ManagementStore.access$setLoaded$cp(value);
        }
    }
}
