/*
 * Reads the app's version data and screen measurements (size, status bar and navigation bar
 * heights) from an Android Context. Most methods catch failures, log them through Logger and
 * return a fallback of 1, an empty string or 0. The status bar height takes the larger of a system
 * dimension resource and the live window inset. Each method is static and independent, so they can
 * be called in any order.
 */
package app.health.tag;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Insets;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

public final class InfoUtil {
    public static final InfoUtil INSTANCE = new InfoUtil();

    /**
     * The long version code is cast to int, so values above Integer.MAX_VALUE wrap. When the
     * package lookup throws, the result is 1 rather than 0.
     */
    public static int getAppVersionCode(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            PackageManager packageManager = context.getPackageManager();
            Intrinsics.checkNotNullExpressionValue(packageManager, "getPackageManager(...)");
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            Intrinsics.checkNotNullExpressionValue(packageInfo, "getPackageInfo(...)");
            return (int) packageInfo.getLongVersionCode();
        } catch (Exception e) {
            Logger.INSTANCE.error("InfoUtil getAppVersionCode: 获取包信息出错");
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * The result is an empty string when the lookup fails or when versionName is null, because
     * checkNotNull throws inside the try and the catch handles it.
     */
    public static String getAppVersionName(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            PackageManager packageManager = context.getPackageManager();
            Intrinsics.checkNotNullExpressionValue(packageManager, "getPackageManager(...)");
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            Intrinsics.checkNotNullExpressionValue(packageInfo, "getPackageInfo(...)");
            String versionName = packageInfo.versionName;
            Intrinsics.checkNotNull(versionName);
            return versionName;
        } catch (Exception e) {
            Logger.INSTANCE.error("InfoUtil getAppVersionName: 获取包信息出错");
            e.printStackTrace();
            return "";
        }
    }

    /**
     * On API 30 and above this reads the bottom navigation-bar inset, whether or not the bar is
     * currently shown. Below that it takes the gap between the real display height and the usable
     * height, floored at 0: a real height of 2400 and a usable height of 2280 give 120. Any
     * throwable, including a missing window manager, falls back to the android
     * navigation_bar_height dimension, or to 0 when that resource is absent.
     */
    public static int getNavigationBarHeight(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowMetrics currentWindowMetrics = context.getSystemService(WindowManager.class).getCurrentWindowMetrics();
                Intrinsics.checkNotNullExpressionValue(currentWindowMetrics, "getCurrentWindowMetrics(...)");
                Insets insetsIgnoringVisibility = currentWindowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars());
                Intrinsics.checkNotNullExpressionValue(insetsIgnoringVisibility, "getInsetsIgnoringVisibility(...)");
                return insetsIgnoringVisibility.bottom;
            }
            Object systemService = context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager windowManager = systemService instanceof WindowManager ? (WindowManager) systemService : null;
            Intrinsics.checkNotNull(windowManager);
            Display defaultDisplay = windowManager.getDefaultDisplay();
            DisplayMetrics realMetrics = new DisplayMetrics();
            DisplayMetrics plainMetrics = new DisplayMetrics();
            defaultDisplay.getRealMetrics(realMetrics);
            defaultDisplay.getMetrics(plainMetrics);
            return RangesKt.coerceAtLeast(realMetrics.heightPixels - plainMetrics.heightPixels, 0);
        } catch (Throwable t) {
            // Index 1 of a new stack trace is the frame that called this method, so the log names
            // the caller's file and method.
            Logger.INSTANCE.error(new Throwable().getStackTrace()[1].getFileName() + " " + new Throwable().getStackTrace()[1].getMethodName() + " 正常方式获取导航栏高度失败，改用备用方案: " + t);
            Resources resources = context.getResources();
            int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            Integer barHeight = identifier > 0 ? Integer.valueOf(resources.getDimensionPixelSize(identifier)) : null;
            if (identifier <= 0) {
                barHeight = null;
            }
            return barHeight != null ? barHeight.intValue() : 0;
        }
    }

    /**
     * Reads heightPixels from the resources' display metrics, the same source getScreenWidth uses,
     * and returns 0 if that throws.
     */
    public static int getScreenHeight(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            Intrinsics.checkNotNullExpressionValue(displayMetrics, "getDisplayMetrics(...)");
            return displayMetrics.heightPixels;
        } catch (Exception e) {
            Logger.INSTANCE.error("InfoUtil getAppVersionName: 获取包信息出错");
            e.printStackTrace();
            return 0;
        }
    }

    public static int getScreenWidth(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            Intrinsics.checkNotNullExpressionValue(displayMetrics, "getDisplayMetrics(...)");
            return displayMetrics.widthPixels;
        } catch (Exception e) {
            Logger.INSTANCE.error("InfoUtil getScreenWidth: 获取包信息出错");
            e.printStackTrace();
            return 0;
        }
    }

    public static int getStatusBarHeight(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Resources resources = context.getResources();
        int insetTop = 0;
        // getIdentifier returns 0 when the resource does not exist, which leaves the resource
        // height at 0.
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        Integer resourceHeight = identifier > 0 ? Integer.valueOf(resources.getDimensionPixelSize(identifier)) : null;
        if (identifier <= 0) {
            resourceHeight = null;
        }
        int resourceTop = resourceHeight != null ? resourceHeight.intValue() : 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && context instanceof Activity) {
            // On API 30 and above only an Activity has a window to read the inset from; for any
            // other context the resource height stands.
            WindowInsets rootWindowInsets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
            if (rootWindowInsets != null) {
                Insets insets = rootWindowInsets.getInsets(WindowInsets.Type.statusBars());
                if (insets != null) {
                    insetTop = insets.top;
                }
            }
        }
        // The larger of the resource height and the window inset
        Integer larger = Integer.valueOf(resourceTop);
        // A tie returns insetTop, which equals resourceTop; for example, resource 63 and inset 72
        // give 72.
        if (resourceTop <= insetTop) {
            larger = null;
        }
        return larger != null ? larger.intValue() : insetTop;
    }
}
