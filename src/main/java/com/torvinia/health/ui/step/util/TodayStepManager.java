/*
 * Starts and binds the step-counting TodayStepService through two static helpers; each catches any
 * exception, prints it and carries on instead of passing it to the caller.
 */
package com.torvinia.health.ui.step.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public class TodayStepManager {
    private static final String TAG ="TodayStepManager" ;

    public static void startTodayStepService(Application application) {
        try {
            application.startService(new Intent(application, TodayStepService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean bindService(Activity activity, ServiceConnection conn){
        try {
            // BIND_AUTO_CREATE creates the service if it is not running; a thrown exception yields
            // false, the same result as a refused bind.
            return activity.bindService(new Intent(activity,
                            TodayStepService.class),
                    conn, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
