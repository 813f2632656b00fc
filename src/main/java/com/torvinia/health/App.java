/*
 * Application that, at startup, registers ActivityTracker, stores the application context and the
 * AppStrings user store in static fields, and sets up Universal-Image-Loader. Most getters on App
 * and its nested AppSession are aliases that read one of three statics: spUtil, appContext or
 * currentActivity. The setters write each value into all of its alias fields at once, so direct
 * field reads and getter calls agree. Login checks read the stored token, and
 * redirectToLoginIfNeeded also opens LoginActivity.
 */
package com.torvinia.health;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import app.util.AppStrings;
import app.util.CommonUtil2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.torvinia.health.ui.activ.LoginActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class App extends Application {
    /**
     * AppSession has no instance fields and only reads and writes statics, so this shared instance
     * and any other behave alike.
     */
    public static final App.AppSession Companion = new App.AppSession();
    /**
     * Both getActivities methods return this same live list, so callers share its contents.
     */
    public static List activities = new ArrayList();
    public static Activity currentActivity;
    /**
     * appContext is what getAppContext reads. AppSession.setAppContext fills it and context
     * together, and until onCreate has done so, getAppContext and getContext throw.
     */
    public static Context appContext, context;
    /**
     * Read by every store getter through AppSession.getSpUtil, which throws while this is still
     * null.
     */
    public static AppStrings spUtil;
    /**
     * The same session and the same user store under the other names callers use; setSpUtil and
     * setCurrentActivity keep them in step.
     */
    public static final App.AppSession AppSession = Companion, session = Companion, INSTANCE = Companion;
    public static AppStrings user, prefs, userStore, instance;
    public static Activity topActivity;
    /**
     * getGradedCourseIds and getDiscussedCourseIds return this same live set, so an id added
     * through one is seen by the other. It is held only in memory and starts empty each time the
     * process starts.
     */
    private static final Set<Integer> gradedCourseIds = new HashSet<>();
    /**
     * Starts at 0, so the first canClick call passes, since the current time is far more than 500
     * ms past it.
     */
    private static long lastClickTime;

    public static final Activity getCurrentActivity() {
        return currentActivity;
    }

    public static final List getActivities() {
        return activities;
    }

    public static final void setCurrentActivity(Activity activity) {
        // One value goes into all three fields; null clears them together, which is how
        // ActivityTracker marks that no activity is in front.
        currentActivity = topActivity = AppSession.currentActivity = activity;
    }

    public static Activity currentActivity() {
        return currentActivity;
    }

    public static Context getAppContext() {
        return Companion.getAppContext();
    }

    public static Context getContext() {
        return Companion.getAppContext();
    }

    public static AppStrings getSpUtil() {
        return Companion.getSpUtil();
    }

    public static AppStrings spUtil() {
        return getSpUtil();
    }

    public static AppStrings userInfo() {
        return getSpUtil();
    }

    public static AppStrings getUserInfo() {
        return getSpUtil();
    }

    public static AppStrings getPrefs() {
        return getSpUtil();
    }

    public static AppStrings userStore() {
        return getSpUtil();
    }

    public static AppStrings getUserStore() {
        return getSpUtil();
    }

    public static AppStrings getStorage() {
        return getSpUtil();
    }

    public static AppStrings profileStore() {
        return getSpUtil();
    }

    public static AppStrings getUserConfig() {
        return getSpUtil();
    }

    public static AppStrings getInstance() {
        return getSpUtil();
    }

    public static AppStrings getAppInstance() {
        return getSpUtil();
    }

    /** Opens LoginActivity when no token is stored; see AppSession.redirectToLoginIfNeeded. */
    public static boolean isLogin() {
        return Companion.redirectToLoginIfNeeded();
    }

    public static boolean checkLogin() {
        return Companion.redirectToLoginIfNeeded();
    }

    public static boolean redirectToLoginIfNeeded() {
        return Companion.redirectToLoginIfNeeded();
    }

    /** True when a token is stored; opens nothing. */
    public static boolean isLoggedIn() {
        return !CommonUtil2.isEmpty2(getSpUtil().getToken());
    }

    /**
     * Ids of the courses graded on this device (AddCourseDiscussActiv records them), which count as
     * graded whatever the server says.
     */
    public static Set<Integer> getGradedCourseIds() {
        return gradedCourseIds;
    }

    /** False for a second tap within half a second of the last one. */
    public static boolean canClick() {
        long now = System.currentTimeMillis();
        // A refused tap leaves lastClickTime alone, so the window runs from the last accepted tap.
        // With a tap accepted at 10,000 ms, one at 10,300 gives 300 and is refused, and one at
        // 10,520 gives 520 and passes.
        boolean can = now - lastClickTime >= 500;
        if (can) {
            lastClickTime = now;
        }
        return can;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first so resumes start filling currentActivity. The context and store are set
        // next, before anything in onCreate calls the getters, which throw until both are set.
        registerActivityLifecycleCallbacks(new ActivityTracker());
        App.AppSession session = Companion;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        session.setAppContext(applicationContext);
        session.setSpUtil(AppStrings.Companion.getInstance(this));
        // the old screens load pictures through Universal-Image-Loader, which needs this once
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static final class AppSession {
        /** For callers that read these through the class: kept in step by the setters below. */
        public static Activity currentActivity;
        public static Context context;
        public static AppStrings userStore;

        public AppSession(DefaultConstructorMarker marker) {
            this();
        }

        public AppSession() {
        }

        public final Context getAppContext() {
            Context context = App.appContext;
            if (context != null) {
                return context;
            } else {
                // throwUninitializedPropertyAccessException always throws, so the null return
                // after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                return null;
            }
        }

        public final Activity getCurrentActivity() {
            return App.getCurrentActivity();
        }

        public static Activity currentActivity() {
            return App.getCurrentActivity();
        }

        public final Context getContext() {
            return getAppContext();
        }

        public static AppStrings user() {
            return Companion.getSpUtil();
        }

        public final AppStrings getUser() {
            return getSpUtil();
        }

        public final AppStrings getUserStore() {
            return getSpUtil();
        }

        public final AppStrings getUserConfig() {
            return getSpUtil();
        }

        public final AppStrings getProfile() {
            return getSpUtil();
        }

        public final AppStrings getCurrentUser() {
            return getSpUtil();
        }

        public final AppStrings getInstance() {
            return getSpUtil();
        }

        public final AppStrings getPrefsStore() {
            return getSpUtil();
        }

        public static String userId() {
            return Companion.getSpUtil().getUserId();
        }

        /** The member card number bound to the signed-in user. */
        public final String getCardNo() {
            return getSpUtil().getUserCard();
        }

        /** The courses the user has graded in a discussion; the same set as App.getGradedCourseIds. */
        public final Set<Integer> getDiscussedCourseIds() {
            return gradedCourseIds;
        }

        /** The WeChat app id shares go out under. */
        public final String getAppId() {
            return "YOUR_WX_APP_ID";
        }

        /** The text size style used until the user picks one. */
        public final String getDefaultStyle() {
            return com.torvinia.health.news.v6.util.CommonUtil.APP_NORMAL_STYLE;
        }

        public final boolean isLogin() {
            return redirectToLoginIfNeeded();
        }

        public final boolean isLoggedIn() {
            return App.isLoggedIn();
        }

        /**
         * Like isLoggedIn and unlike isLogin, this only checks the token and never opens a screen.
         */
        public final boolean isAllowed() {
            return App.isLoggedIn();
        }

        public final AppStrings getSpUtil() {
            AppStrings util = App.spUtil;
            if (util != null) {
                return util;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("spUtil");
                return null;
            }
        }

        public final List getActivities() {
            return App.getActivities();
        }

        public final void setAppContext(Context context) {
            Intrinsics.checkNotNullParameter(context, "<set-?>");
            // The null check runs first, so this setter never puts null into the three fields.
            App.appContext = App.context = AppSession.context = context;
        }

        public final void setCurrentActivity(Activity activity) {
            App.setCurrentActivity(activity);
        }

        public final void setSpUtil(AppStrings util) {
            Intrinsics.checkNotNullParameter(util, "<set-?>");
            // One store goes into all seven fields, so a later read of any of them gives the same
            // object.
            App.spUtil = App.user = App.prefs = App.userStore = App.instance = AppSession.userStore = util;
        }

        public final boolean redirectToLoginIfNeeded() {
            // With no token, LoginActivity is started from the activity in front if one is
            // recorded. Between a pause and the next resume there is none, so nothing opens, yet
            // false is still returned. A non-empty token returns true without any UI.
            if (CommonUtil2.isEmpty2(this.getSpUtil().getToken())) {
                Activity activity = this.getCurrentActivity();
                if (activity != null) {
                    activity.startActivity(new Intent(this.getCurrentActivity(), LoginActivity.class));
                }

                return false;
            } else {
                return true;
            }
        }
    }

    public static class VariableStore {
        /**
         * Starts as an empty array, not null, and setVariables rejects null. The array is stored
         * and returned without copying, so callers share it.
         */
        public int[] variables;

        public final int[] getVariables() {
            return this.variables;
        }

        public final void setVariables(int[] variables) {
            Intrinsics.checkNotNullParameter(variables, "variables");
            this.variables = variables;
        }

        public VariableStore() {
            this.variables = new int[0];
        }
    }

    /** The colours a screen takes from the ORANGE or GREEN mode, kept like VariableStore. */
    public static final class ColorMode extends VariableStore {
        public final int[] palette() {
            return getVariables();
        }

        public final void setPalette(int[] palette) {
            setVariables(palette);
        }
    }
}
