/*
 * Handles alarm broadcasts for logged-in users. It drops the alarm when today is not one of the
 * intent's repeat weekdays. Alarm id 0 starts the step counter service. Any other id is looked up
 * as a UsrClock and must be enabled. Only a SYS reminder with a non-blank title_time posts a
 * custom-layout notification and then sends AlarmStartService the FRESHEN_ALARM task.
 */
package com.torvinia.health.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrClock;
import com.torvinia.health.entity.UsrClock;
import com.torvinia.health.service.AlarmStartService;
import com.torvinia.health.ui.clock.base.ClockConstant;
import com.torvinia.health.ui.step.util.TodayStepService;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;

import java.util.Date;

/**
 * 闹钟提醒
 */

public class AlarmReceiver extends BroadcastReceiver {
    public final static String RECE_ACTION = "com.torvinia.health.util.widget.h2o.alarm";
    public static final String TAG = AlarmReceiver.class.getSimpleName();
    private final int type = 0;


    private NotificationManager nManager = null;


    /**
     * With no saved token nothing runs, so logged-out users get no reminders.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        SysConfig sysConfig = new SysConfig(context);
        String token = sysConfig.getToken();
        boolean isTokenEmpty = BaseUtil.isSpace(token);
        if (isTokenEmpty) {
            return;
        }
        // Kept in a field, so a receiver instance fetches the system service at most once.
        if (nManager == null) {
            nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        LogUtil.e("闹钟Start", "Start");

        boolean isCanAlarm = false;


        String weekType = intent.getStringExtra("remind_week");// 用逗号分隔的星期几，周日为7
        LogUtil.e("weekType=", weekType);
        boolean isWeekBlank = BaseUtil.isSpace(weekType);
        if (!isWeekBlank) {

            // Date.getDay returns 0 for Sunday through 6 for Saturday, while remind_week writes
            // Sunday as 7.
            Date date = new Date();
            int day = date.getDay();// 0~6 周日是0
            LogUtil.e("day", day);

            // Example: on a Sunday day becomes 7, and with remind_week "1,3,7" the check below
            // tests "1,3,7," for "7", which matches, so the alarm goes ahead.
            if (day == 0) {
                day = 7;
            }
            LogUtil.e("day", day);
            if ((weekType + ",").contains(day + "")) {// 当天是需要闹钟提醒的
                isCanAlarm = true;
            } else {
                isCanAlarm = false;
            }
        } else {// 无重复则默认为可以闹钟
            // A missing or blank remind_week means the alarm has no weekday filter and fires every
            // day.
            isCanAlarm = true;
        }
        if (!isCanAlarm) {// 不满足频率
            return;
        }

        int remindType = intent.getIntExtra("remind_type", -1);// 提醒类型
        LogUtil.e("remindType=", remindType);
        int alarmID = intent.getIntExtra("alarm_id", -1);
        LogUtil.e("alarmID=", alarmID);
        // Id 0 is not a stored clock; it only (re)starts TodayStepService and skips the clock
        // lookup and notification.
        if (alarmID == 0) {// 启动计步服务
            Intent it = new Intent(context, TodayStepService.class);
            context.startService(it);
            return;
        }
        // The int id is converted to the long form the clock table lookup takes; a clock that is
        // not found or has enable 0 ends handling here.
        UsrClock ucPo = new BLLUsrClock(context).getUsrClock(DoNumberUtil.lngNullDowith(alarmID));
        LogUtil.e("ucPo=", ucPo);
        if (ucPo == null) {
            return;
        }
        int ucEnable = ucPo.getEnable();//是否启用

        String flagNotice = null;
        if (ucEnable == 0) {//没有启用
            return;//不再执行后续代码
        }
        // For any other remind type flagNotice stays null, so the block below is skipped and no
        // notification or refresh happens.
        if (remindType == ClockConstant.RemindType.SYS) {//喝水闹钟

            String flagStr = intent.getStringExtra("title_time");
            if (BaseUtil.isSpace(flagStr)) {
                flagStr = "";
            }
            LogUtil.e("flagNotice=", flagStr);
            flagNotice = flagStr;
        }
        LogUtil.e("flagNotice=", flagNotice);


        // An SYS alarm whose title_time is blank also ends here, because blank was turned into ""
        // above.
        if (!BaseUtil.isSpace(flagNotice)) {
            shwoNotify(context, flagNotice, intent, 0);// 显示通知

            // Runs only after a notification was shown.
            Intent intentEnable = new Intent();
            intentEnable.putExtra("task", ClockConstant.Task.FRESHEN_ALARM);// 服务中令牌
            intentEnable.setClass(context, AlarmStartService.class);
            context.startService(intentEnable);

        }
    }

    // 状态栏通知

    NotificationCompat.Builder mBuilder;
    /**
     * Shared by all instances; it cycles through ids 1, 2, 3, 0 as notifications are posted.
     */
    public static int Bar_Notice_ID = 0;// 状态栏更新ID
    /**
     * At most this many notifications from this class stay up; a fifth one reuses the oldest id
     * and replaces it.
     */
    public static int Max_ID = 4;// 最大ID数
    private static final String ALARM_CHANNEL_ID = "h2o_alarm";// 提醒通知渠道

    /**
     * noticeype picks what tapping opens: 1 uses AppInfoUtil.getCaoIntent, any other value uses
     * getOnlyIntent; onReceive always passes 0.
     */
    public void shwoNotify(Context context, String NoticeStr, Intent intent, int noticeype) {


        // Android 12 and later reject PendingIntents that do not state their mutability, so
        // FLAG_IMMUTABLE is required here.
        PendingIntent pintent = PendingIntent.getActivity(context, 0, noticeype == 1 ? AppInfoUtil.getCaoIntent() : AppInfoUtil.getOnlyIntent(), PendingIntent.FLAG_IMMUTABLE);// 获取消息

        // 反馈提示信息到状态栏
        NotificationManager barNotice = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);// 创建状态栏通知
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.view_custom);
        remoteViews.setImageViewResource(R.id.custom_icon, R.drawable.logo114m);
        // 显示的主标题
        CharSequence message = context
                .getResources().getString(R.string.app_name);
        // 显示的子标题
        remoteViews.setTextViewText(R.id.tv_custom_title, message);
        // 显示的主体内容
        remoteViews.setTextViewText(R.id.tv_custom_content, NoticeStr);


        // From Android 8.0 a notification is only shown if its channel exists; creating it again
        // on later calls keeps the same channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(ALARM_CHANNEL_ID, message, NotificationManager.IMPORTANCE_DEFAULT);
            barNotice.createNotificationChannel(channel);
        }
        mBuilder = new NotificationCompat.Builder(context, ALARM_CHANNEL_ID);
        mBuilder.setContent(remoteViews)
                .setContentIntent(pintent)
                .setWhen(System.currentTimeMillis())// 通知产生的时间，会在通知信息里显示
                .setTicker("新的提醒")
                .setPriority(Notification.PRIORITY_DEFAULT)// 设置该通知优先级
                .setOngoing(false)
                .setSmallIcon(R.drawable.logo114m);

        Notification notification = mBuilder.build();
        notification.contentView = remoteViews;

        // Example: from 3 the id goes to 4, and 4 % 4 gives 0, so the id always lies in 0..3.
        Bar_Notice_ID++;
        Bar_Notice_ID = Bar_Notice_ID % Max_ID;
        barNotice.notify(Bar_Notice_ID, notification);// 通知一下才会生效哦


    }


}
