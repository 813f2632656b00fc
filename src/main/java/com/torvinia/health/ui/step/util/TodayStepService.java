/*
 * Turns the device step counter, which counts steps since boot, into a count for today. onCreate
 * registers the service for step-counter events. Each event goes through onCounter, which keeps a
 * per-day base and the last raw reading in SysConfig, stores today's steps and passes them to
 * PedometerUtil. Bound clients read the stored count through the binder, so they see the value
 * saved by the latest event, not a fresh sensor reading.
 */
package com.torvinia.health.ui.step.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import com.torvinia.health.ui.front.util.PedometerUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.SysConfig;

import java.util.Date;

/**
 * 后台计步：读系统计步传感器（开机以来的累计步数），换算成今天的步数，存入 SysConfig 与计步日记。
 * 绑定后通过 ISportStepInterface 取今天的当前步数。
 */
public class TodayStepService extends Service implements SensorEventListener {
	/** 今天开始计数时传感器的累计值，键后接日期 */
	private static final String COUNTER_BASE = "config_step_counter_base";
	/** 上次读到的传感器累计值，用来发现重启（累计值变小） */
	private static final String COUNTER_LAST = "config_step_counter_last";

	private SensorManager sensorManager;
	private SysConfig sysConfig;

	/**
	 * Called on a binder thread; it reads the stored count and does not touch the sensor.
	 */
	private final ISportStepInterface.Stub binder = new ISportStepInterface.Stub() {
		@Override
		public int getCurrentTimeSportStep() {
			return todaySteps();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		sysConfig = SysConfig.getConfig(this);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// A device without a step counter gets no listener, so nothing is ever stored and
		// todaySteps stays 0.
		Sensor counter = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
		if (counter != null) {
			sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed, which registers
		// the listener again in onCreate.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/** 今天已存的步数；今天还没有记录时为 0 */
	private int todaySteps() {
		String today = DateUtil.getToday();
		// The base key is written on the first event of each day, so if it is missing, no count
		// exists for today.
		if (BaseUtil.isSpace(sysConfig.getCustomConfig(COUNTER_BASE + today))) {
			return 0;
		}
		return DoNumberUtil.intNullDowith(sysConfig.getSteps(today));
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// values[0] holds the counter's total since boot as a float.
		onCounter((int) event.values[0]);
	}

	/** 传感器累计值 counter 到来：算出今天的步数并保存 */
	void onCounter(int counter) {
		String today = DateUtil.getToday();
		int last = DoNumberUtil.intNullDowith(sysConfig.getCustomConfig(COUNTER_LAST, "0"));
		String baseStr = sysConfig.getCustomConfig(COUNTER_BASE + today);
		int base;
		// Example: the first event of the day reads 5000, so the base is 5000 and steps are 0, and
		// a later 5300 gives 300. After a reboot the reading drops to 120, below the last reading
		// of 5300, so the base becomes 120 - 300 = -180 and steps stay 120 - (-180) = 300.
		if (BaseUtil.isSpace(baseStr)) {
			base = counter;
		} else if (counter < last) {
			// 重启后累计值从 0 重新开始：接着今天已有的步数往上数
			base = counter - todaySteps();
		} else {
			base = DoNumberUtil.intNullDowith(baseStr);
		}
		// The base is kept per date but the last reading under one key, so a new date starts again
		// from the current reading.
		sysConfig.setCustomConfig(COUNTER_BASE + today, String.valueOf(base));
		sysConfig.setCustomConfig(COUNTER_LAST, String.valueOf(counter));
		// Clamped at 0, so a reading below the base never stores a negative count.
		int steps = Math.max(counter - base, 0);
		sysConfig.setSteps(today, String.valueOf(steps));
		PedometerUtil.refurbishSteps(this, steps, new Date());
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onDestroy() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
		super.onDestroy();
	}
}
