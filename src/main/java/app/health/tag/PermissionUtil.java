package app.health.tag;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtil {
    public static final PermissionUtil INSTANCE = new PermissionUtil();

    /**
     * 权限请求回调接口
     */
    public interface PermissionCallback {
        /**
         * 当所有权限都被授予时调用
         */
        void onPermissionsGranted();

        /**
         * 当权限未被授予时调用
         * @param deniedPermissions 被拒绝的权限列表
         * @param permanentlyDeniedPermissions 被永久拒绝的权限列表
         */
        void onPermissionsNotGranted(List<String> deniedPermissions, List<String> permanentlyDeniedPermissions);

        /**
         * 是否前往设置页; defaults to true, as Defaults.defaultGoSetting says
         */
        default boolean getGoSetting() {
            return Defaults.defaultGoSetting(this);
        }

        /**
         * Static helpers that implementations can delegate to. defaultGoSetting always returns
         * true.
         */
        abstract class Defaults {
            /**
             * 默认实现：返回 true
             */
            public static boolean defaultGoSetting(PermissionCallback callback) {
                return true;
            }

            /**
             * 默认实现：不做任何处理
             */
            public static void defaultOnSettingChanged(PermissionCallback callback, boolean state) {
            }
        }
    }

    /**
     * 获取指定权限中未被授予的权限列表。
     *
     * @param context 上下文，用于检查权限
     * @param permissions 需要检查的权限数组
     * @return 未被授予的权限列表，如果所有权限都已授予则返回空列表
     */
    public static List<String> getDeniedPermissions(Context context, String[] permissions) {
        List deniedPermissions = new ArrayList();
        for (String permission : permissions) {
            // Any result other than granted counts as denied. Input order and duplicates are kept.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    /**
     * 根据系统返回的权限信息，将授权结果划分为二类。
     *
     * @param activity 当前Activity，用于判断是否显示权限说明
     * @param permissions 请求的权限数组
     * @param grantResults 权限授予结果数组
     * @return Pair对象，包含两个列表，分别存储第一类和第二类权限
     *         第一类：权限被拒绝但用户可以再次请求的权限
     *         第二类：权限被永久拒绝的权限
     */
    public static Pair<List<String>, List<String>> classifyPermissionResults(Activity activity, String[] permissions, int[] grantResults) {
        List deniedPermissions = new ArrayList();
        List permanentlyDeniedPermissions = new ArrayList();
        
        // permissions and grantResults are paired by index, so permissions must be at least as
        // long as grantResults. An empty grantResults gives two empty lists.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // 判断是权限被拒绝还是被永久拒绝
                boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
                if (shouldShowRationale) {
                    deniedPermissions.add(permissions[i]);
                } else {
                    permanentlyDeniedPermissions.add(permissions[i]);
                }
            }
        }
        
        return new Pair(deniedPermissions, permanentlyDeniedPermissions);
    }

    /**
     * 向系统申请权限。
     *
     * @param activity 当前Activity
     * @param permissionsNeeded 需要申请的权限列表
     * @param requestCode 权限请求码
     */
    public static void requestPermissions(AppCompatActivity activity, List<String> permissionsNeeded, int requestCode) {
        // Every element must be a String, or toArray throws ArrayStoreException. requestCode must
        // not be negative.
        ActivityCompat.requestPermissions(activity, permissionsNeeded.toArray(new String[0]), requestCode);
    }
}
