/*
 * A read-only row for one past IntestineHistory record. It shows, as labelled text, how many days
 * the record was kept up and its start and end dates. It has no click handling and keeps the bean
 * only for the constructor's reads.
 */
package com.torvinia.health.ui.intestine.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.IntestineHistory;

/**
 * 检测历史
 */

public class IntestineHistoryItem extends LinearLayout {
    private Context mContext;
    private LinearLayout l_content;

    private TextView tv_jieshu;
    private TextView tv_jianchi;
    private TextView tv_kaishi;

    private final IntestineHistory bean;

    public IntestineHistoryItem(Context context, IntestineHistory bean) {
        super(context);
        // init runs before the bean is stored, since it only inflates the layout. The text views
        // it finds must exist before the setText calls below.
        init(context);
        this.bean = bean;
        tv_jianchi.setText("坚持时间：" + this.bean.getRecordDay() + "天");
        tv_kaishi.setText("开始时间：" + this.bean.getStartDate());
        tv_jieshu.setText("结束时间：" + this.bean.getLastDate());

    }


    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.intestine_history_item, this, true);
        l_content = (LinearLayout) findViewById(R.id.l_content);

        tv_jieshu = (TextView) findViewById(R.id.tv_jieshu);
        tv_jianchi = (TextView) findViewById(R.id.tv_jianchi);
        tv_kaishi = (TextView) findViewById(R.id.tv_kaishi);


    }
}
