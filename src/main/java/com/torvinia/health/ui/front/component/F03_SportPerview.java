/*
 * Shows today's step count against a configurable daily target as a clickable panel: a progress
 * bar, a walking icon slid along the bar, the step number, and derived time, distance and calorie
 * figures, plus an optional tip line. The constructor inflates the layout, binds the views, wires
 * a click that opens StepActivity, and then calls reInit with today's stored steps. reInit reads
 * the target from config on every call, so calling it again with a new count refreshes everything
 * without rebuilding the view.
 */
package com.torvinia.health.ui.front.component;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.ui.step.StepActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;

public class F03_SportPerview extends LinearLayout {
    private final SysConfig sysConfig;
    private final Context mContext;
    private final LinearLayout l_litpeople, l_bushu;
    private final ProgressBar progress;
    private final TextView f003_target, tv_bushu, f003_time_detail, f003_distance_detail, f003_calories_detail;
    private final RelativeLayout rl_sport;
    private final TextView tv_tips;
    private final ImageView img_litpeople;
    /**
     * Set by reInit to the steps last shown; the setters only store values and redraw nothing
     * until reInit runs again.
     */
    public int lastWalkSteps;
    public int target;
    /**
     * Width of the progress bar as last read in setDistance; it stays 0 until the bar has been
     * laid out.
     */
    int progressWidth = 0;

    public int getLastWalkSteps() {
        return this.lastWalkSteps;
    }

    public void setLastWalkSteps(int lastWalkSteps) {
        this.lastWalkSteps = lastWalkSteps;
    }

    public int getTarget() {
        return this.target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public F03_SportPerview(Context context) {
        super(context);
        this.mContext = context;
        sysConfig = SysConfig.getConfig(context);
        LayoutInflater.from(context).inflate(R.layout.f003_sport, this, true);
        img_litpeople = (ImageView) this.findViewById(R.id.img_litpeople);
        l_litpeople = (LinearLayout) this.findViewById(R.id.l_litpeople);
        progress = (ProgressBar) this.findViewById(R.id.progress);
        f003_target = (TextView) this.findViewById(R.id.f003_target);
        tv_bushu = (TextView) this.findViewById(R.id.tv_bushu);
        f003_time_detail = (TextView) this.findViewById(R.id.f003_calories_jianzhong);
        f003_distance_detail = (TextView) this.findViewById(R.id.f003_distance_detail);
        f003_calories_detail = (TextView) this.findViewById(R.id.f003_calories_detail);
        l_bushu = (LinearLayout) this.findViewById(R.id.l_bushu);
        rl_sport = (RelativeLayout) this.findViewById(R.id.rl_sport);
        tv_tips = (TextView) this.findViewById(R.id.tv_tips);
        rl_sport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(F03_SportPerview.this.mContext, StepActivity.class);
                F03_SportPerview.this.mContext.startActivity(intent);
            }
        });
        // Runs before the view is laid out, so the icon offset from setDistance starts at 0 here.
        reInit(DoNumberUtil.intNullDowith(sysConfig.getSteps(DateUtil.getToday())));
    }


    public void reInit(int steps) {
        this.setVisibility(View.VISIBLE);
        // The target is re-read on every call, and the trailing 步 suffix is stripped before
        // parsing; with no saved value it falls back to 5000.
        this.target = DoNumberUtil.intNullDowith(SysConfig.getConfig(F03_SportPerview.this.mContext).getCustomConfig("config_steps_target", "5000").replace("步", ""));
        int i = steps;
        f003_target.setText("目标:" + target + "步");
        int time = BaseUtil._calculateTime(steps);
        int distance = BaseUtil._calculateDistanceMi(steps);
        int calories = BaseUtil._calculateCalorie(distance);

        lastWalkSteps = i;

        // Past half the target the step label aligns left, otherwise right. With a target of 5000,
        // 3000 steps gives LEFT and 2500 gives RIGHT.
        if (i > target / 2) {
            l_bushu.setGravity(Gravity.LEFT);
        } else {
            l_bushu.setGravity(Gravity.RIGHT);
        }

        progress.setMax(target);
        // Progress is capped at the target, so counts above it show a full bar.
        if (lastWalkSteps >= target) {
            progress.setProgress(target);
        } else {
            progress.setProgress(lastWalkSteps);
        }
        setDistance(i);
        if (lastWalkSteps >= 10000) {
            tv_bushu.setText(lastWalkSteps + "");
        } else {
            tv_bushu.setText(lastWalkSteps + "");
        }
        // This view is bound to the f003_calories_jianzhong id and shows the computed time divided
        // by 7 with a gram unit.
        f003_time_detail.setText(time / 7 + "克");
        // Distance arrives in metres and is shown in kilometres to one decimal, so 1234 becomes
        // 1.2公里.
        String dis = String.format("%.1f", distance / 1000f) + "公里";
        f003_distance_detail.setText(dis);
        f003_calories_detail.setText(calories + "千卡");
        reTips();
    }

    public void reTips() {
        String content = sysConfig.getCustomConfig("tips_xing", "");
        if (!BaseUtil.isSpace(content)) {
            String tip = "贴士" + content;

            SpannableString spanString = new SpannableString(tip);
            ImageSpan span = new ImageSpan(mContext, R.drawable.torvinia_icon691);
            // The ImageSpan covers the two characters of the 贴士 prefix, so the icon is drawn in
            // place of that label.
            spanString.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_tips.setText(spanString);
            tv_tips.setVisibility(View.VISIBLE);
        } else {
            tv_tips.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the walking icon along the bar by padding its container by the share of the target
     * already walked.
     */
    private void setDistance(int i) {

        progressWidth = progress.getWidth();
        LogUtil.e("progressWidth", progressWidth);
        // 获取图标的宽度
        int litPW = (int) (SysConfig.getConfig(mContext).getScreenWidth() * 15f / 320f);
        LogUtil.e("litP", litPW);

        int max = progressWidth - litPW;
        LogUtil.e("progressWidth", progressWidth);
        // The integer percentage is computed first and then applied to the bar width. With 2500 of
        // 5000 steps and a 600-pixel bar, 50% gives 300.
        int margin = (int) (((i * 100) / DoNumberUtil.intNullDowith(SysConfig.getConfig(F03_SportPerview.this.mContext).getCustomConfig("config_steps_target", "5000").replace("步", ""))) * progressWidth / 100);

        // Clamps the offset so the icon never passes the bar's end minus its own width. With a
        // 600-pixel bar and a 50-pixel icon, the limit is 550.
        margin = margin < max ? margin : max;
        // Offsets no wider than the icon snap to 0, keeping the icon flush at the start for small
        // counts.
        margin = margin <= litPW ? 0 : margin;
        l_litpeople.setPadding(margin, 0, 0, 0);
    }

}
