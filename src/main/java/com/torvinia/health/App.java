package com.torvinia.health;

import app.util.AppStrings;
import app.util.CommonUtil2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.torvinia.health.ui.activ.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds process-wide static state: the current activity, the application context and the
 * AppStrings instance.
 */
public final class App extends Application {
    /**
     * Companion object giving accessors over the static fields below.
     */
    public static final App.AppSession Companion = new App.AppSession((DefaultConstructorMarker)null);
    /**
     * getActivities returns this same list, not a copy, so callers share it and can change it.
     */
    public static List activities = (List)(new ArrayList());
    /**
     * ActivityTracker sets this on resume and clears it on pause. It is null when no activity is
     * resumed.
     */
    public static Activity currentActivity;
    /**
     * Null until onCreate. Read these through AppSession, whose getters throw instead of returning
     * null.
     */
    public static Context appContext;
    public static AppStrings spUtil;

    public static final Activity getCurrentActivity() {
        return currentActivity;
    }

    public static final List getActivities() {
        return activities;
    }

    public static final void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * appContext and spUtil are set only here, so AppSession getters called before this throw.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityTracker());
        App.AppSession session = Companion;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        session.setAppContext(applicationContext);
        session.setSpUtil(AppStrings.Companion.getInstance(this));
    }

    public static final class AppSession {
        /**
         * The marker is ignored; it only gives this constructor a distinct signature.
         */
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
                // Always throws, so the return below is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                return null;
            }
        }

        public final Activity getCurrentActivity() {
            return App.getCurrentActivity();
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
            App.appContext = context;
        }

        public final void setCurrentActivity(Activity activity) {
            App.setCurrentActivity(activity);
        }

        public final void setSpUtil(AppStrings util) {
            Intrinsics.checkNotNullParameter(util, "<set-?>");
            App.spUtil = util;
        }

        /**
         * Returns true when a token is stored. Otherwise it opens LoginActivity from the current
         * activity, if one is resumed, and returns false even when none is. Throws if onCreate has
         * not yet set spUtil.
         */
        public final boolean redirectToLoginIfNeeded() {
            if (CommonUtil2.Companion.isEmpty2(this.getSpUtil().getToken())) {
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

    /**
     * The array is never null: it starts empty and the setter rejects null.
     */
    public static final class VariableStore {
        public int[] variables;

        /**
         * Returns the stored array itself, so writes by the caller change the store.
         */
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
}
