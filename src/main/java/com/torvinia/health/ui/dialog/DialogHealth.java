/*
 * Shows a bottom-styled single-choice dialog whose rows come from the given key/value list plus
 * one extra entry with key "0", and reports the chosen key through HealthClick. Each row's
 * callback goes to check, which stores the picked key in resultID and passes it to every row. The
 * OK button runs checkData, which refuses to submit until a row has been picked. The type value
 * selects the prompt text and is passed back unchanged with the result.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.ui.health.component.HealthSingleItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.SysConfig;

import java.util.ArrayList;
import java.util.List;

public class DialogHealth extends Dialog {
    private final List<HealthSingleItem> itemList = new ArrayList<HealthSingleItem>();
    private LinearLayout l_top;
    private LinearLayout l_content;
    private final HealthClick healthClick;
    private ImageView img_cancel;
    private TextView tv_ok;
    private TextView tv_content;
    private final int type;
    /**
     * -1 marks that no row has been picked yet; any value of zero or above, including the extra
     * entry's 0, counts as a choice.
     */
    private int resultID = -1;
    private final List<KeyValueVo> uList;
    Context mContext;

    public DialogHealth(Context context, int type, List<KeyValueVo> ulist, HealthClick healthClick) {
        super(context, R.style.dialogbottom);
        setContentView(R.layout.dialog_health);
        this.mContext = context;
        this.type = type;
        this.uList = ulist;
        this.healthClick = healthClick;
        initView();
    }

    private void initView() {
        l_content = (LinearLayout) findViewById(R.id.l_content);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        img_cancel = (ImageView) findViewById(R.id.img_cancel);
        l_top = (LinearLayout) findViewById(R.id.l_top);

        // The cast assumes l_top sits directly inside a FrameLayout in the layout; stretching it
        // to the screen width makes the bottom sheet span the full display.
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) l_top.getLayoutParams();
        linearParams.width = SysConfig.getConfig(mContext).getScreenWidth();
        l_top.setLayoutParams(linearParams);
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();

            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkData();

            }
        });


        // Only types 1, 4, 5 and 8 set a prompt; any other type leaves whatever text the layout
        // gives tv_content.
        if (type == 1) {
            tv_content.setText("请选择您的体质类型");
        }

        if (type == 4) {
            tv_content.setText("请选择您的焦虑状态");
        }
        if (type == 5) {
            tv_content.setText("请选择您的抑郁状态");
        }
        if (type == 8) {
            tv_content.setText("请选择您的睡眠状态");
        }
        l_content.removeAllViews();

        // The extra entry is appended to the list the caller passed in, so the caller's list gains
        // it too, and it is always the last row shown.
        KeyValueVo keyValueVo = new KeyValueVo();
        keyValueVo.setKey("0");
        keyValueVo.setValue("不确定，去做评估");
        uList.add(keyValueVo);
        for (KeyValueVo vo : uList) {

            // The row gets the entry key converted to an int; that int is what questionSubmit
            // later reports and what ends up in resultID.
            HealthSingleItem singleItem = new HealthSingleItem(mContext, DoNumberUtil.intNullDowith(vo.getKey()), vo.getValue(), new HealthSingleItem.QuestionClick() {

                @Override
                public void questionSubmit(int index) {
                    check(index);
                }

            });

            l_content.addView(singleItem);
            itemList.add(singleItem);
        }

    }

    /**
     * Records the pick and passes the same key to every row, so each row can compare it with its
     * own key.
     */
    private void check(int index) {
        resultID = index;
        for (HealthSingleItem item : itemList) {
            item.check(index);
        }
    }

    /**
     * Returns false and shows a toast while resultID is still -1; otherwise hands type and
     * resultID to the listener, closes the dialog and returns true. For example, picking the extra
     * row in a type 4 dialog calls dialogSubmit(4, 0).
     */
    public boolean checkData() {

        if (resultID < 0) {

            BaseUtil.showToast(mContext, "请选择结果");
            return false;
        }
        healthClick.dialogSubmit(type, resultID);
        dismiss();
        return true;
    }


    public interface HealthClick {
        void dialogSubmit(int type, int index);


    }


}
