/*
 * Keeps App's current activity pointing at the activity in the foreground: it records the activity
 * on resume and clears it on pause. The other callbacks only check their arguments for null.
 */
package com.torvinia.health;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
   public void onActivityCreated(Activity activity, Bundle bundle) {
      Intrinsics.checkNotNullParameter(activity, "activity");
   }

   public void onActivityDestroyed(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
   }

   public void onActivityPaused(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      // Comparing before clearing means a pause that arrives after another activity has already
      // resumed does not wipe out the newer one.
      if (Intrinsics.areEqual(App.Companion.getCurrentActivity(), activity)) {
         App.Companion.setCurrentActivity(null);
      }

   }

   public void onActivityResumed(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      App.Companion.setCurrentActivity(activity);
   }

   public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(outState, "outState");
   }

   public void onActivityStarted(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
   }

   public void onActivityStopped(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
   }
}
