/*
 * Writes access-tracking rows for user operations and reads rows newer than a cutoff, using a
 * UsrAccessTrackingDao built on DataHelper's ORMLite Dao. Saves are throttled per operationID: a
 * new row is written only once enough time has passed since the existing record.
 */
package com.torvinia.health.bll;

import android.content.Context;
import android.os.Build;

import com.torvinia.health.db.DataHelper;
import com.torvinia.health.db.dao.UsrAccessTrackingDao;
import com.torvinia.health.entity.UsrAccessTracking;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.SysConfig;
import com.j256.ormlite.dao.Dao;

import java.util.Date;
import java.util.List;

public class BLLUsrAccessTracking {
    private final UsrAccessTrackingDao usrAccessTracking;
    private final Context context;

    public BLLUsrAccessTracking(Context context) {
        this.context = context;
        Dao<UsrAccessTracking, Integer> dao = DataHelper.getDataHelper(context).getUsrAccessTrackingDao();
        this.usrAccessTracking = new UsrAccessTrackingDao(dao);
    }

    public List<UsrAccessTracking> getAllGtUpdateDate(Date updateDate) {
        // A null cutoff is replaced with DateUtil.dateAdd(1, -10, now).
        if (updateDate == null) updateDate = DateUtil.dateAdd(1, -10, new Date());
        return this.usrAccessTracking.getUsrAccessTrackingGtDate(updateDate);
    }

    public void saveUsrAccessTracking(int userId, String operationID) {

        // The existing record for this operationID; if it is null, the throttle is skipped and a
        // row is always written.
        UsrAccessTracking po = this.usrAccessTracking.getUsrAccessTracking(operationID);
        System.out.println("po=" + po);
        if (po != null) {
            // 距上次记录未满间隔则不再记录
            if (operationID.equals("APP_HOME")) {
                // APP_HOME needs a DateUtil.dateDiff(12, ...) gap of at least 21, and any other
                // operation needs at least 6; otherwise nothing is saved.
                if (DateUtil.dateDiff(12, po.getOperationTime(), new Date()) < 21) {
                    return;
                }

            } else {
                if (DateUtil.dateDiff(12, po.getOperationTime(), new Date()) < 6) {
                    return;
                }
            }
        }

        UsrAccessTracking po2 = new UsrAccessTracking();
        po2.setUserID(userId);

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The manufacturer is appended with no separator, e.g. model "X1" with manufacturer "Acme"
        // gives "X1Acme".
        model = model + manufacturer;
        String sysVer = Build.VERSION.RELEASE; // 系统版本

        SysConfig sysConfig = SysConfig.getConfig(context);
        // The screen size stored by MainActivity's runnable is written as "widthxheight", e.g.
        // "1080x2340".
        po2.setSpare(sysConfig.getScreenWidth() + "x" + sysConfig.getScreenHeight());

        po2.setDevice(model);
        po2.setDeviceVersion(AppInfoUtil.getAppVersionName(context));
        po2.setDeviceFrom("android");
        // DeviceID holds the OS release string and deviceVersion holds the app version name.
        po2.setDeviceID(sysVer);
        po2.setOperationID(operationID);
        po2.setOperationTime(new Date());

        this.usrAccessTracking.save(po2);
    }
}
