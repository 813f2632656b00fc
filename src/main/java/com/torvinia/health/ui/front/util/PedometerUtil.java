/*
 * Writes a step count into the current user's local UsrDiaryStep record for a given date. The
 * record is looked up by SysConfig's user id and the date. A missing record is created with fixed
 * defaults, and an existing one is saved only when the new count is higher, so the stored count
 * for a day never decreases. When the count is not higher, the stored value is instead written
 * back into SysConfig's step setting.
 */
package com.torvinia.health.ui.front.util;

import android.content.Context;

import com.torvinia.health.bll.BLLUsrDiaryStep;
import com.torvinia.health.entity.UsrDiaryStep;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.SysConfig;

import java.util.Date;

public class PedometerUtil {

    /**
     * 同步日常计步数据
     */
    public static void refurbishSteps(Context context, int steps, Date date) {
        SysConfig sysConfig = SysConfig.getConfig(context);
        final int userID = sysConfig.getUserID_();
        final Date today = date;

        BLLUsrDiaryStep bllUsrDiaryStep = new BLLUsrDiaryStep(context);
        UsrDiaryStep diary = bllUsrDiaryStep.getOneByDate(userID, today);
        if (diary == null) {
            diary = new UsrDiaryStep();
            diary.setDiaryDate(today);
            // Defaults for a brand-new record: no fast steps, and below all steps are counted as
            // slow steps.
            diary.setExercise(2);
            diary.setFastSteps(0);
            diary.setMinutes(BaseUtil._calculateTime(steps));
            diary.setDistance(BaseUtil._calculateDistanceMi(steps));
            // Calorie is derived from the distance, so the distance must be set first.
            diary.setCalorie(BaseUtil._calculateCalorie(diary.getDistance()));
            diary.setSlowSteps(steps);
            diary.setSteps(steps);
            diary.setStride(60);
            diary.setUserSysID(userID);
            diary.setUpdateDate(new Date());
            bllUsrDiaryStep.createOrUpdate(diary);
        } else {
            // Example: the stored count is 5000. An incoming 5200 recalculates minutes, distance
            // and calorie and saves the record, while an incoming 4800 saves nothing. slowSteps
            // and the creation defaults are not touched on update.
            if (steps > diary.getSteps()) {
                diary.setMinutes(BaseUtil._calculateTime(steps));
                diary.setDistance(BaseUtil._calculateDistanceMi(steps));
                diary.setCalorie(BaseUtil._calculateCalorie(diary.getDistance()));
                diary.setSteps(steps);
                diary.setUserSysID(userID);
                diary.setUpdateDate(new Date());
                bllUsrDiaryStep.createOrUpdate(diary);
            } else {
                // Keyed by DateUtil.getToday(), not by the date argument, with the stored count
                // written as a string.
                sysConfig.setSteps(DateUtil.getToday(), "" + diary.getSteps());
            }
        }
    }
}
