/*
 * Reads the app's version data and screen and system bar sizes from an Android Context. Each
 * method works on its own, with no shared state. All but getStatusBarHeight catch failures, log
 * them through LogUtil and return a fallback value instead of throwing. The two bar-height methods
 * use window insets on API 30 and up, and use system resources or display metrics otherwise.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

public final class InfoUtil {
    @NotNull
    public static final InfoUtil INSTANCE = new InfoUtil();

    /**
     * 获取app版本代码
     *
     * @param context 应用上下文
     */
    public static int getAppVersionCode(@NotNull Context context) {
        // Returned unchanged if the package lookup throws.
        int version = 1;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode holds the major version in its high 32 bits and versionCode in
            // its low 32 bits. The int cast keeps only the low half, which is versionCode.
            version = (int) info.getLongVersionCode();
        } catch (Exception e) {
            LogUtil.INSTANCE.error("InfoUtil getAppVersionCode: 获取包信息出错");
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取app版本名称
     *
     * @param context 应用上下文
     */
    @NotNull
    public static String getAppVersionName(@NotNull Context context) {
        // Returned when the lookup throws or versionName is null.
        String version = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String name = info.versionName;
            // A null versionName throws here, and the catch below turns that into a logged error
            // and an empty result.
            Intrinsics.checkNotNull(name);
            version = name;
        } catch (Exception e) {
            LogUtil.INSTANCE.error("InfoUtil getAppVersionName: 获取包信息出错");
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取屏幕高度
     *
     * @param context 应用上下文
     */
    public static int getScreenHeight(@NotNull Context context) {

        int height = 0;
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Gives 0 if reading the resources' display metrics throws.
            height = dm.heightPixels;
        } catch (Exception e) {
            LogUtil.INSTANCE.error("InfoUtil getAppVersionName: 获取包信息出错");
            e.printStackTrace();
        }
        return height;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context 应用上下文
     */
    public static int getScreenWidth(@NotNull Context context) {

        int width = 0;
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            width = dm.widthPixels;
        } catch (Exception e) {
            LogUtil.INSTANCE.error("InfoUtil getScreenWidth: 获取包信息出错");
            e.printStackTrace();
        }
        return width;
    }

    /**
     * 获取状态栏高度
     *
     * @param context 上下文
     */
    public static int getStatusBarHeight(@NotNull Context context) {
        Integer barHeight;
        // getIdentifier returns 0 when the resource is missing, so the guard below leaves the
        // height null and it then becomes 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        Integer resourceHeight = resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : null;
        barHeight = resourceId > 0 ? resourceHeight : null;
        // From here on barHeight is non-null, which the comparison below relies on.
        barHeight = barHeight != null ? barHeight : 0;
        // Android 11+（API 30+）使用Insets获取状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && context instanceof Activity) {
            // Only an Activity has a window to read the inset from; for any other context, and
            // while root insets are null until the decor view is attached, the resource value stands.
            WindowInsets windowInsets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
            Insets insets = windowInsets != null ? windowInsets.getInsets(WindowInsets.Type.statusBars()) : null;
            Integer insetTop = insets != null ? insets.top : null;
            // The larger of the resource value and the inset wins. For example, a resource of 63
            // and an inset of 72 give 72, and an inset of 0 keeps 63.
            if (insetTop != null && insetTop > barHeight) {
                barHeight = insetTop;
            }
        }

        return barHeight;
    }

    /**
     * 获取导航栏高度
     *
     * @param context 上下文
     */
    public static int getNavigationBarHeight(@NotNull Context context) {
        int barHeight;
        try {
            // Any exception on either branch is caught below, including a null service or manager,
            // and the method then falls back to the resource value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11+（API 30+）使用WindowMetrics获取导航栏高度
                WindowManager wm = context.getSystemService(WindowManager.class);
                WindowMetrics windowMetrics = wm.getCurrentWindowMetrics();
                // Ignoring visibility reports the bar's size even while it is hidden.
                Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars());
                barHeight = insets.bottom;
            } else {
                // API 30 以下使用旧方式：真实屏幕高度减去可用高度
                Object systemService = context.getSystemService(Context.WINDOW_SERVICE);
                WindowManager manager = systemService instanceof WindowManager ? (WindowManager) systemService : null;
                Intrinsics.checkNotNull(manager);
                Display display = manager.getDefaultDisplay();
                DisplayMetrics realDisplayMetrics = new DisplayMetrics();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getRealMetrics(realDisplayMetrics);
                display.getMetrics(displayMetrics);
                // The real height includes system decorations, while getMetrics gives the usable
                // area. For example, 2400 minus 2280 gives 120. A negative difference is clamped
                // to 0.
                barHeight = kotlin.ranges.RangesKt.coerceAtLeast(realDisplayMetrics.heightPixels - displayMetrics.heightPixels, 0);
            }
            return barHeight;
        } catch (Throwable e) {
            // In a freshly created Throwable, frame 1 is the caller of getNavigationBarHeight, so
            // the log names the caller's file and method.
            LogUtil.INSTANCE.error(new Throwable().getStackTrace()[1].getFileName() + " " + new Throwable().getStackTrace()[1].getMethodName() + " 正常方式获取导航栏高度失败，改用备用方案: " + e);
            // 备用方案：读取系统的 navigation_bar_height 资源
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            // Uses the same missing-resource guard as the status bar: a resourceId of 0 leads to a
            // result of 0.
            Integer resourceHeight = resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : null;
            resourceHeight = resourceId > 0 ? resourceHeight : null;
            resourceHeight = resourceHeight != null ? resourceHeight : 0;
            return resourceHeight;
        }
    }


}
