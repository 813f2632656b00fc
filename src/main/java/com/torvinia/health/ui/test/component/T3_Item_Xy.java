/*
 * Builds one row of a test-history list from a UsrTestResult. The constructor formats the date and
 * then calls initView, which inflates the row, fills the date and memo text, colours the memo by
 * the class that getFlag returns, and wires the delete button. Tapping delete opens a confirmation
 * dialog through DialogMaker, with this row as the callback. onButtonClicked then removes the
 * stored record through BLLUsrTestResult and reports the deletion to the history screen through
 * the IsDel object. The dialog field is kept between calls so that a second tap while a dialog is
 * showing reuses it.
 */
package com.torvinia.health.ui.test.component;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrTestResult;
import com.torvinia.health.entity.UsrTestResult;
import com.torvinia.health.ui.test.T3_TestHistoryXYActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.DialogMaker;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.SysConfig;

public class T3_Item_Xy extends LinearLayout implements DialogMaker.DialogCallBack {
    private View tv_line;
    private TextView tv_date, tv_value, tv_del;
    private final String date;
    private final Context context;
    private final UsrTestResult utrPo;
    private final T3_TestHistoryXYActivity.IsDel del;
    private SysConfig sysConfig;
    protected Dialog dialog;// 对话框指针

    private final float value;
    private BLLUsrTestResult bllUsrTestResult = null;

    public T3_Item_Xy(Context context, int index, UsrTestResult utrPo, T3_TestHistoryXYActivity.IsDel del) {
        super(context);
        // Converts the stored yyyy-MM-dd date to yy/MM/dd. It has to be computed before initView
        // runs, because initView copies date into tv_date.
        date = DateUtil.getFormatDate("yy/MM/dd", DateUtil.getDate("yyyy-MM-dd", utrPo.getTestDate()));
        value = utrPo.getTestValue();
        this.utrPo = utrPo;
        this.del = del;
        this.context = context;
        initView();
        // Row 0 hides the divider view, so only rows after the first show it.
        if (index == 0) {
            tv_line.setVisibility(GONE);
        } else {
            tv_line.setVisibility(VISIBLE);
        }
    }

    public void initView() {
        sysConfig = SysConfig.getConfig(context);
        LayoutInflater.from(getContext()).inflate(R.layout.t3_item_cell, this, true);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_value = (TextView) findViewById(R.id.tv_value);
        tv_del = (TextView) findViewById(R.id.tv_del);
        tv_line = findViewById(R.id.tv_line);
        tv_date.setText(date);
        tv_value.setText(utrPo.getTestMemo());
        // Results whose test type is "1" get no delete button; every other type shows it.
        if (utrPo.getTestType().equals("1")) {
            tv_del.setVisibility(GONE);
        } else {
            tv_del.setVisibility(VISIBLE);
        }
        bllUsrTestResult = new BLLUsrTestResult(context);
        tv_del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlertDialog("提醒", "您确定要删除这条记录吗？", new String[]{"确定", "取消"}, false, true, null);
            }
        });
        // The colour follows getFlag: classes 2 and 3 are green, 4 and 5 are red, and 1 or 6 are
        // blue. When BaseUtil.isSpace rejects the memo, no colour is set and the layout's default
        // stays.
        if (!BaseUtil.isSpace(utrPo.getTestMemo())) {
            String flag = getFlag(utrPo.getTestMemo());
            if (flag.equals("2") || flag.equals("3")) {
                tv_value.setTextColor(getResources().getColor(R.color.text_green));
            } else if (flag.equals("4") || flag.equals("5")) {
                tv_value.setTextColor(getResources().getColor(R.color.bg_red));
            } else {
                tv_value.setTextColor(getResources().getColor(R.color.button_blue));
            }
        }
    }


    /**
     * 用于显示确认类提示
     */
    public Dialog showAlertDialog(String title, String message,
                                  String[] buttonTexts, boolean isChoiceMode,
                                  boolean canceledOnTouchOutside, Object dialogHandledData) {
        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // repeated taps return the open dialog instead of stacking another.
        if (dialog == null || !dialog.isShowing())
            dialog = DialogMaker.showCommonAlertDialog(context, title,
                    message, buttonTexts, this,
                    isChoiceMode, canceledOnTouchOutside, dialogHandledData);
        return dialog;
    }

    @Override
    public void onButtonClicked(Dialog dialog, int position,
                                Object dialogHandledData) {
        switch (position) {
            case 0:
                // Position 0 deletes by user id, test date and item number, then sets del to 1 so
                // the history screen can react. Position 1 only closes the dialog.
                bllUsrTestResult.delUsrTestResult(utrPo.getUserSysID(), utrPo.getTestDate(), utrPo.getItemNo());
                del.setIsDel(1);
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onCancelDialog(Dialog dialog, Object dialogHandledData) {

    }

    // 血压的判断逻辑
    public String getFlag(String testMemo) {
        // Splits on "/" and needs exactly two parts, otherwise it returns "6". Both numbers must
        // pass each threshold pair before the next, tighter pair is tried, so one number missing a
        // threshold stops the descent. For example, "125/82" passes 140/90 and 130/85 but fails
        // 120/80, giving "3". "110/95" fails 140/90 on the second number, giving "5". "85/55"
        // passes every pair, giving "1".
        String[] data = testMemo.split("\\/");
        if (data.length == 2) {
            int ss_value = DoNumberUtil.intNullDowith(data[0]);
            int ds_value = DoNumberUtil.intNullDowith(data[1]);
            if (ss_value < 140 && ds_value < 90) {
                if (ss_value < 130 && ds_value < 85) {
                    if (ss_value < 120 && ds_value < 80) {
                        if (ss_value < 90 && ds_value < 60) {// 低血压
                            return "1";
                        } else {
                            return "2";
                        }
                    } else {
                        return "3";
                    }
                } else {// 正常偏高
                    return "4";
                }
            } // 高血压
            else {
                return "5";
            }
        } else {
            return "6";// 数据有问题
        }
    }
}
