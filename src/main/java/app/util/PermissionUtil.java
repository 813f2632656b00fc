/*
 * Supports the runtime permission flow in steps: getDeniedPermissions filters a set down to those
 * not yet granted, requestPermissions asks for them under a request code, and
 * splitPermissionResults sorts the denied results that come back into those worth explaining and
 * those the user must change in settings. PermissionCallback gives screens one type for the
 * outcome, with defaults for the goSetting flag.
 */
package app.util;

import kotlin.Pair;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限工具类
 * 提供权限检查、分类等功能，用于处理基础权限的请求
 */
public final class PermissionUtil {

    public static final PermissionUtil INSTANCE = new PermissionUtil();

    /**
     * 检查指定的权限是否都已授予，返回未授予的权限列表
     *
     * @param context     上下文（如Activity）
     * @param permissions 需要检查的权限列表
     * @return 未授予的权限列表
     */
    @NonNull
    public static List<String> getDeniedPermissions(@NonNull Context context, @NonNull String[] permissions) {
        // Keeps the input order and any duplicates; an empty array or a fully granted set gives an
        // empty list, never null.
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    /**
     * 根据权限请求结果将权限分类为需解释和永久拒绝两类
     *
     * @param activity     当前Activity
     * @param permissions  权限数组
     * @param grantResults 授权结果数组
     * @return 包含需解释和永久拒绝权限列表的Pair
     */
    @NonNull
    public static Pair<List<String>, List<String>> splitPermissionResults(@NonNull Activity activity, @NonNull String[] permissions, @NonNull int[] grantResults) {
        List<String> rationalePermissions = new ArrayList<>();
        List<String> settingsPermissions = new ArrayList<>();

        // Walks grantResults, so permissions must be at least as long; an empty result array, as
        // after a cancelled request, gives two empty lists.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // False after a denial means the system will not prompt again, so that permission
                // goes to the settings list instead of the rationale list.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    rationalePermissions.add(permissions[i]);
                } else {
                    settingsPermissions.add(permissions[i]);
                }
            }
        }

        return new Pair<>(rationalePermissions, settingsPermissions);
    }

    /**
     * 请求单类权限
     *
     * @param activity          Activity实例
     * @param permissionsNeeded 需要请求的权限列表
     * @param requestCode       请求码
     */
    public static void requestPermissions(@NonNull AppCompatActivity activity, @NonNull List<String> permissionsNeeded, int requestCode) {
        // Results arrive in the activity's onRequestPermissionsResult with the same requestCode,
        // ready for splitPermissionResults.
        String[] permArray = permissionsNeeded.toArray(new String[0]);
        ActivityCompat.requestPermissions(activity, permArray, requestCode);
    }

    /** The same callback as app.health.tag's, so either kind fits the screens' shared callback slot. */
    public interface PermissionCallback extends app.health.tag.PermissionUtil.PermissionCallback {

        boolean getGoSetting();

        void onPermissionsGranted();

        void onPermissionsNotGranted(@NonNull List<String> rationalePermissions, @NonNull List<String> settingsPermissions);

        // 内部类处理默认值
        abstract class PermissionCallbackDefaults {
            /**
             * A no-op, so setting goSetting through the defaults has no effect, and
             * getGoSettingDefault returns true for any callback.
             */
            public static void setGoSettingDefault(PermissionCallback permissionCallback, boolean goSetting) {
            }

            public static boolean getGoSettingDefault(PermissionCallback permissionCallback) {
                return true;
            }  // 默认去设置界面
        }
    }
}
