/*
 * Refreshes remind alarms off the main thread when the service is started with an int "task"
 * extra. onStartCommand maps the task to one or both RemindAlarmUtil refresh calls. Each call is
 * started on a new Thread, so the method returns without waiting for it. The runnables read the
 * context field that onCreate fills, so they rely on onCreate running before onStartCommand, as
 * the service lifecycle ensures. The service cannot be bound.
 */
package com.torvinia.health.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.torvinia.health.receiver.BootReceiver;
import com.torvinia.health.ui.clock.base.ClockConstant;
import com.torvinia.health.ui.clock.util.RemindAlarmUtil;

public class AlarmStartService extends Service {
    /**
     * Set in onCreate. The system calls onCreate before any onStartCommand, so the runnables see a
     * non-null value.
     */
    private Context context;

    @Override
    public void onCreate() {
        context = this;
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no task, so no refresh starts and only the default result is
        // returned.
        if (intent == null) return super.onStartCommand(intent, flags, startId);
        int task = intent.getIntExtra("task", -1);

        switch (task) {
            // BOOT and FRESHEN_ALARM refresh both remind lists, while FRESHEN_REMIND_ALARM and
            // FRESHEN_SUIT_ALARM refresh one each. Any other value, including a missing extra (-1),
            // does nothing.
            case BootReceiver.BOOT:
            case ClockConstant.Task.FRESHEN_ALARM:
                // Each refresh gets its own thread, so the two lists refresh in parallel and
                // onStartCommand does not wait for either.
                new Thread(freshenRemind).start();
                new Thread(alarmTask).start();
                new Thread(freshenSutiRemind).start();
                break;
            case ClockConstant.Task.FRESHEN_REMIND_ALARM:
                new Thread(freshenRemind).start();
                break;
            case ClockConstant.Task.FRESHEN_SUIT_ALARM:
                new Thread(freshenSutiRemind).start();
                break;
            default:
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    Runnable freshenSutiRemind = new Runnable() {
        @Override
        public void run() {
            RemindAlarmUtil.instance(context).freshenSuitRemind();
        }
    };
    Runnable freshenRemind = new Runnable() {
        @Override
        public void run() {
            RemindAlarmUtil.instance(context).freshenRemind();
        }
    };
    Runnable alarmTask = new Runnable() {
        @Override
        public void run() {
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null gives binders no interface; callers drive this service through
        // startService, as A1_HomeActivity does with a task extra.
        return null;
    }
}
