/*
 * Starts AlarmStartService with task code BOOT on any broadcast it receives, the same as
 * BootReceiver, but only when a login token is saved.
 */
package com.torvinia.health.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvinia.health.service.AlarmStartService;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.SysConfig;

public class LightReceiver extends BroadcastReceiver {
    /**
     * Same value as BootReceiver.BOOT, so the service handles both receivers alike.
     */
    public static final int BOOT = 0x1001;


    @Override
    public void onReceive(Context context, Intent intent) {

        SysConfig sysConfig = new SysConfig(context);
        String token = sysConfig.getToken();
        boolean isTokenEmpty = BaseUtil.isSpace(token);
        if (isTokenEmpty) {
            return;
        }

        // 启动服务
        Intent service = new Intent(context, AlarmStartService.class);
        service.setAction("com.torvinia.health.service.ALARMSTARTSERVICE");
        service.putExtra("task", BOOT);
        context.startService(service);

    }

}
