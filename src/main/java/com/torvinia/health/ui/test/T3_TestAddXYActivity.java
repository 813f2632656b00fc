/*
 * Collects a blood pressure reading as two values and saves it for the current user. onCreate
 * takes the TestShowVo passed as "tsVo" and wires two bottom-anchored DialogNumber pickers that
 * fill the test and low fields and their labels. Tapping tv_repeat runs checkData, which requires
 * both fields before _sendData saves "test/low" under today's date and closes the screen through
 * goNext. The tsVo extra must be present, because its name, unit and item number are read without
 * a null check.
 */
package com.torvinia.health.ui.test;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrTestResult;
import com.torvinia.health.entity.common.TestShowVo;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogNumber;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;

import java.util.Date;

/**
 * 血压 新增数据
 */
public class T3_TestAddXYActivity extends BaseActivity {

    private RelativeLayout r_test, r_low;
    private TextView tv_test, tv_time, tv_low,tv_repeat;

    /**
     * Hold the values last submitted by the pickers; they stay empty until a picker submits, which
     * is what checkData tests for.
     */
    private String test = "";
    private String low = "";

    private final BLLUsrTestResult bllUsrTestResult = new BLLUsrTestResult(this);

    private TestShowVo tsVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.t3_testadd_xy);
        if (this.getIntent().getExtras() != null) {
            // If the intent has no extras, tsVo stays null and the getTestName call below throws.
            tsVo = (TestShowVo) this.getIntent().getExtras().get("tsVo");
        }
        setTitle(tsVo.getTestName());
        setToolBarLeftButton();
        // init must run before the listeners are set, since r_test, r_low and tv_repeat are only
        // looked up there.
        init();

        r_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new picker, and its result goes to both the label and test, so
                // the saved value matches what is shown.
                DialogNumber d = new DialogNumber(mContext, 70, 300, 120,tsVo.getTestUnit(), new DialogNumber.NumberClick() {

                    @Override
                    public void numberSubmit(String number) {
                        tv_test.setText(number);
                        test = number;
                    }
                });
                d.getWindow().setGravity(Gravity.BOTTOM);
                d.show();
            }
        });

        r_low.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the first picker but stores the result in low.
                DialogNumber d = new DialogNumber(mContext, 30, 200, 80,tsVo.getTestUnit(), new DialogNumber.NumberClick() {

                    @Override
                    public void numberSubmit(String number) {
                        tv_low.setText("" + number);
                        low = number;
                    }
                });
                d.getWindow().setGravity(Gravity.BOTTOM);
                d.show();
            }
        });

        StrictMode.VmPolicy.Builder builder=new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        tv_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkData();
            }
        });

        // The shown time is formatted once when the screen opens, while the saved record takes
        // DateUtil.getToday() at submit time.
        tv_time.setText(DateUtil.getFormatDate("yyyy-MM-dd HH:mm", new Date()));
    }

    private void init() {
        r_test = (RelativeLayout) findViewById(R.id.r_test);
        tv_test = (TextView) findViewById(R.id.tv_test);
        tv_time = (TextView) findViewById(R.id.tv_time);
        r_low = (RelativeLayout) findViewById(R.id.r_low);
        tv_low = (TextView) findViewById(R.id.tv_low);
        tv_repeat=(TextView) findViewById(R.id.tv_repeat);
    }

    // 验证数据完整性
    public boolean checkData() {
        // Systolic is checked first, so when both fields are blank only its toast shows; with test
        // "120" and low "", the second check shows the diastolic toast and returns false without
        // saving.
        CharSequence msg = getString(R.string.e_test_value, "收缩压");
        if (BaseUtil.isSpace(test)) {
            BaseUtil.showToast(mContext, msg.toString());
            return false;
        }
        msg = getString(R.string.e_test_value,"舒张压");
        if (BaseUtil.isSpace(low)) {
            BaseUtil.showToast(mContext, msg.toString( ));
            return false;
        }
        _sendData();
        return true;
    }

    // 显示提交等待框并返回
    public void _sendData() {
        // Saves the reading as "systolic/diastolic" for today (as T3_TestDetaiXYlActivity does), then closes the screen.
        showWaitDialog("提交数据...", false, null);
        // With test "120" and low "80", this stores the single string "120/80" against tsVo's item
        // number.
        bllUsrTestResult.saveUsrTestResultTestXue(userSysID, test + "/" + low, tsVo.getTestItemNo(), DateUtil.getToday());
        goNext();
    }

    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message code 1000001 is handled; it closes the screen and then dismisses the
            // wait dialog.
            if (msg.what == 1000001) {
                goNext();
                dismissDialog();
            }
        }
    };

    public void goNext() {
        close();
    }

}
