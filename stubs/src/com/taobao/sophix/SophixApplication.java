// Stand-in for the Sophix hot-fix SDK (com.taobao.sophix): the Application the manifest names. It creates the
// Application class that its @SophixEntry inner class names, attaches it to the base context and runs its
// lifecycle: onCreate, configuration, memory and terminate calls are handed on, and activity lifecycle
// callbacks that the real Application registers on itself are fed from this Application's own.
package com.taobao.sophix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SophixApplication extends Application {
    private Application realApplication;

    /** The Application the @SophixEntry names, once attached; null when none is named. */
    public Application getRealApplication() {
        return realApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Class<? extends Application> entry = findEntry();
        if (entry == null) return;
        try {
            realApplication = entry.getDeclaredConstructor().newInstance();
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(realApplication, base);
        } catch (Exception e) {
            throw new IllegalStateException("cannot start " + entry.getName(), e);
        }
    }

    private Class<? extends Application> findEntry() {
        for (Class<?> inner : getClass().getDeclaredClasses()) {
            SophixEntry entry = inner.getAnnotation(SophixEntry.class);
            if (entry != null) return entry.value();
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (realApplication == null) return;
        registerActivityLifecycleCallbacks(new Forwarder());
        realApplication.onCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (realApplication != null) realApplication.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (realApplication != null) realApplication.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (realApplication != null) realApplication.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (realApplication != null) realApplication.onTerminate();
    }

    /** The callbacks the real Application registered on itself, read each time so later registrations count. */
    private List<ActivityLifecycleCallbacks> realCallbacks() {
        List<ActivityLifecycleCallbacks> list = new ArrayList<>();
        try {
            Field field = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
            field.setAccessible(true);
            Object value = field.get(realApplication);
            if (value instanceof Collection) {
                synchronized (value) {
                    for (Object o : (Collection<?>) value) list.add((ActivityLifecycleCallbacks) o);
                }
            }
        } catch (Exception ignored) {
            // the platform keeps them elsewhere: nothing to hand on
        }
        return list;
    }

    private final class Forwarder implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            for (ActivityLifecycleCallbacks c : realCallbacks()) c.onActivityCreated(activity, savedInstanceState);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            for (ActivityLifecycleCallbacks c : realCallbacks()) c.onActivityStarted(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            for (ActivityLifecycleCallbacks c : realCallbacks()) c.onActivityResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (ActivityLifecycleCallbacks c : realCallbacks()) c.onActivityPaused(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            for (ActivityLifecycleCallbacks c : realCallbacks()) c.onActivityStopped(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            for (ActivityLifecycleCallbacks c : realCallbacks()) c.onActivitySaveInstanceState(activity, outState);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            for (ActivityLifecycleCallbacks c : realCallbacks()) c.onActivityDestroyed(activity);
        }
    }
}
