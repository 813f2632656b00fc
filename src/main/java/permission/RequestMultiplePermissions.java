/*
 * Adapts a permission request to the activity result API: the input is an array of permission
 * names, and the output maps each name to whether it was granted. getSynchronousResult answers
 * without launching anything when the array is empty or every permission is already held.
 * Otherwise it returns null, and the framework launches the intent from createIntent. parseResult
 * turns the result intent's parallel name and grant-code arrays into the map.
 */
package permission;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestMultiplePermissions extends ActivityResultContract<String[], Map<String, Boolean>> {
    public static final Companion builder = new Companion();

    public static final class Companion {
        public final Intent buildRequestIntent(String[] input) {
            Intrinsics.checkNotNullParameter(input, "input");
            // The permission array travels under the PERMISSIONS extra, the same key that
            // parseResult reads back.
            Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
            Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
            return putExtra;
        }

        public Companion() {
        }
    }

    @Override
    public Intent createIntent(Context context, String[] input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        return builder.buildRequestIntent(input);
    }

    @Override
    public ActivityResultContract.SynchronousResult<Map<String, Boolean>> getSynchronousResult(Context context, String[] input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        // There is nothing to ask for, so no screen is shown and the result is an empty map.
        if (input.length == 0) {
            return new ActivityResultContract.SynchronousResult<>(MapsKt.emptyMap());
        }
        // An immediate result is only possible when every permission is already granted.
        int i = 0;
        int length = input.length;
        while (i < length) {
            if (ContextCompat.checkSelfPermission(context, input[i]) == PackageManager.PERMISSION_GRANTED) {
                i++;
            } else {
                // A single permission that is not granted is enough to require the request screen.
                return null;
            }
        }
        // Sizes the map for the input count but never below 16. For 3 permissions the computed
        // capacity is under 16, so 16 is used.
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(input.length), 16);
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        // Keeps input order, and a name listed twice becomes a single key.
        for (String permission : input) {
            Pair pair = TuplesKt.to(permission, Boolean.TRUE);
            linkedHashMap.put(pair.getFirst(), pair.getSecond());
        }
        return new ActivityResultContract.SynchronousResult<>(linkedHashMap);
    }

    @Override
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        // A cancelled request yields an empty map, the same as missing extras.
        if (resultCode != Activity.RESULT_OK) {
            return MapsKt.emptyMap();
        }
        if (intent == null) {
            return MapsKt.emptyMap();
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (intArrayExtra == null || stringArrayExtra == null) {
            return MapsKt.emptyMap();
        }
        ArrayList arrayList = new ArrayList(intArrayExtra.length);
        for (int result : intArrayExtra) {
            // PERMISSION_GRANTED (0) becomes true. Any other code, such as PERMISSION_DENIED (-1),
            // becomes false.
            arrayList.add(Boolean.valueOf(result == PackageManager.PERMISSION_GRANTED));
        }
        // Pairs names and flags by position and stops at the shorter list. For names [A, B] and
        // codes [0, -1], the result is {A=true, B=false}, and a repeated name keeps its last flag.
        return MapsKt.toMap(CollectionsKt.zip(ArraysKt.filterNotNull(stringArrayExtra), arrayList));
    }
}
