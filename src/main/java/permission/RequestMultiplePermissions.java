package permission;

import H5.Pair;
import H5.TuplesKt;

import I5.ArraysKt;
import I5.CollectionsKt;
import I5.MapsKt;

import U5.DefaultConstructorMarker;
import U5.Intrinsics;

import Y5.RangesKt;

import n0.ContextCompat;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Contract mapping each requested permission name to whether it was granted.
 */
public final class RequestMultiplePermissions extends ActivityResultContract<String[], Map<String, Boolean>> {
    public static final Companion builder = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final Intent buildRequestIntent(String[] input) {
            Intrinsics.f(input, "input");
            // parseResult reads the permission names back under this same extra key, so the two
            // must stay identical.
            Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
            Intrinsics.e(putExtra, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
            return putExtra;
        }

        public Companion() {
        }
    }

    @Override
    public Intent createIntent(Context context, String[] input) {
        Intrinsics.f(context, "context");
        Intrinsics.f(input, "input");
        return builder.buildRequestIntent(input);
    }

    @Override
    public ActivityResultContract.SynchronousResult<Map<String, Boolean>> getSynchronousResult(Context context, String[] input) {
        Intrinsics.f(context, "context");
        Intrinsics.f(input, "input");
        // An empty request returns a result at once instead of launching anything.
        if (input.length == 0) {
            return new ActivityResultContract.SynchronousResult<>(MapsKt.e());
        }
        // An immediate result is only possible when every permission is already granted.
        int i = 0;
        int length = input.length;
        while (i < length) {
            if (ContextCompat.a(context, input[i]) == 0) {
                i++;
            } else {
                // Returning null means no synchronous result, so the request intent is launched
                // instead.
                return null;
            }
        }
        int capacity = RangesKt.b(MapsKt.b(input.length), 16);
        // A LinkedHashMap keeps the request order; a permission named twice in the input ends up
        // as one key.
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        for (String permission : input) {
            Pair pair = TuplesKt.a(permission, Boolean.TRUE);
            linkedHashMap.put(pair.c(), pair.d());
        }
        return new ActivityResultContract.SynchronousResult<>(linkedHashMap);
    }

    @Override
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK; a cancelled request yields an empty map, the same as missing
        // extras.
        if (resultCode != -1) {
            return MapsKt.e();
        }
        if (intent == null) {
            return MapsKt.e();
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (intArrayExtra == null || stringArrayExtra == null) {
            return MapsKt.e();
        }
        // A grant result of 0 means the permission was granted.
        ArrayList arrayList = new ArrayList(intArrayExtra.length);
        for (int result : intArrayExtra) {
            arrayList.add(Boolean.valueOf(result == 0));
        }
        // Names and results are matched by position, so the first name goes with the first grant
        // result.
        return MapsKt.l(CollectionsKt.a0(ArraysKt.m(stringArrayExtra), arrayList));
    }
}
