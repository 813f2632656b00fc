/*
 * Lists a user's stored blood pressure results for one test item, on the same layout as the
 * general history screen. initView reads the "tsVo" extra, sets the title and calls initData.
 * initData loads the results through getUsrTestResult8 and shows a Test_ChooseTrend_XY view above
 * a Test_Previous_Xy list, or closes the screen when there are none. Test_Previous_Xy receives the
 * IsDel callback, and a report of 1 through it reloads tsVo and rebuilds the content.
 */
package com.torvinia.health.ui.test;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrTestResult;
import com.torvinia.health.entity.UsrTestResult;
import com.torvinia.health.entity.common.TestShowVo;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.test.component.Test_ChooseTrend_XY;
import com.torvinia.health.ui.test.component.Test_Previous_Xy;
import com.torvinia.health.util.BaseUtil;

import java.util.List;

/**
 * 血压 检验历史一览
 */
public class T3_TestHistoryXYActivity extends BaseActivity {

    private LinearLayout ly_content;

    private TestShowVo tsVo;

    private final BLLUsrTestResult bllUsrTestResult = new BLLUsrTestResult(this);

    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.t3_testhistory);
        mContext = this;
        initView();
    }

    private void initView() {
        // 获取前一画面传过来的数据
        if (this.getIntent().getExtras() != null) {
            tsVo = (TestShowVo) this.getIntent().getExtras().get("tsVo");
        }
        setTitle(tsVo.getTestName());
        setToolBarLeftButton();
        ly_content = (LinearLayout) findViewById(R.id.ly_content);

        initData();
    }

    private void initData() {
        ly_content.removeAllViews();
        // The list is fetched again on every call, so a rebuild after a deletion reflects the
        // current results.
        List<UsrTestResult> listResult = bllUsrTestResult.getUsrTestResult8(userSysID, tsVo.getTestItemNo());
        if (!BaseUtil.isSpace(listResult)) {
            ly_content.addView(new Test_ChooseTrend_XY(mContext, tsVo));
        }else {
            // With no results the screen closes; the second check is false too, so no list view is
            // added.
            close();
        }

        if (!BaseUtil.isSpace(listResult)) {
            // del lets Test_Previous_Xy report back here so the screen can rebuild itself.
            ly_content.addView(new Test_Previous_Xy(mContext, del, listResult));
        }
    }

    private final IsDel del = new IsDel() {
        @Override
        public void setIsDel(int i) {
            // Only the value 1 triggers a reload; any other value is ignored.
            if (i == 1) {
                changeData();
            }
        }
    };

    private void changeData() {
        // If the deletion emptied the list, initData closes the screen.
        tsVo = bllUsrTestResult.getUsrTestResultVo(userSysID, sex, tsVo.getTestItemNo());
        initData();
    }

    public interface IsDel {
        void setIsDel(int i);
    }
}
