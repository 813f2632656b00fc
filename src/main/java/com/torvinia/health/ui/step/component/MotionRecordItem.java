/*
 * Displays one day's step record as a row: a date label, the weekday, steps, calories, distance
 * and a goal-reached icon. The full constructor stores the values, picks the date label and then
 * calls showOne to fill the rest. showOne reads sysConfig, which only the six-argument constructor
 * sets.
 */
package com.torvinia.health.ui.step.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.SysConfig;

import java.util.Date;

/**
 * 运动记录item
 */
public class MotionRecordItem extends LinearLayout {
    // 数据
    private Date diaryDate;
    private int steps;
    private int calorie;
    private int distance;
    private String week;

    private TextView tv_diaryDate, tv_week, tv_steps, tv_calorie,
            tv_distance;
    private ImageView im_mysport;
    private SysConfig sysConfig;

    public MotionRecordItem(Context context) {
        super(context, null);
        init();
    }

    public MotionRecordItem(Context context, Date diaryDate, int steps, int calorie, int distance, SysConfig sysConfig) {
        this(context);
        this.calorie = calorie;
        this.steps = steps;
        this.distance = distance;
        this.diaryDate = diaryDate;
        this.sysConfig = sysConfig;
        // Compares the record date with the current date through DateUtil.dateDiff. A result of 1
        // labels the row 昨天 (yesterday), 2 labels it 前天 (the day before), and anything else shows
        // month and day, for example "3月5日" for March 5.
        if (DateUtil.dateDiff(3, diaryDate,DateUtil.getCurrent()) == 1) {
            tv_diaryDate.setText("昨天");
            showOne();
        } else if (DateUtil.dateDiff(3, diaryDate,DateUtil.getCurrent()) == 2){
            tv_diaryDate.setText("前天");
            showOne();
        } else{
            tv_diaryDate.setText(DateUtil.getFormatDate("M月d日",diaryDate));
            showOne();
        }
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.step_my_item, this,
                true);
        tv_diaryDate = (TextView) findViewById(R.id.tv_diaryDate);
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_steps = (TextView) findViewById(R.id.tv_steps);
        tv_calorie = (TextView) findViewById(R.id.tv_calorie);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        im_mysport = (ImageView) findViewById(R.id.im_mysport);
    }

    public void showOne() {
        tv_week.setText(DateUtil.getWeekday(diaryDate));
        tv_steps.setText(steps + "步");
        tv_calorie.setText(calorie + "千卡");
        // Distance is worked out from the step count with BaseUtil._calculateDistance and trimmed
        // by cutFloat1. The stored distance field is not read here.
        tv_distance.setText(BaseUtil.cutFloat1(BaseUtil
                ._calculateDistance(steps)) + "公里");
        // The target is read as a string setting, defaulting to "5000". With that target, 5000 or
        // 6200 steps show the icon and 4999 hides it.
        if(DoNumberUtil.intNullDowith(sysConfig.getCustomConfig("config_steps_target","5000")) <= steps){
            im_mysport.setVisibility(VISIBLE);
        }else{
            im_mysport.setVisibility(GONE);
        }
    }
}
