/*
 * Shows a fixed list of three programme rows, one per condition, each built with its own drawable
 * and the same string passed twice.
 */
package com.torvinia.health.ui.programme;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.torvinia.health.R;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.programme.component.ProgrammeItem;

public class XueguanActivity extends BaseActivity {

    LinearLayout l_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView2Base(R.layout.pro_xueguan);
        setTitle("心血管健康");
        setToolBarLeftButton();

        l_content = (LinearLayout) this.findViewById(R.id.l_content);

        // Clears the container first so that only these three rows remain, in this order.
        l_content.removeAllViews();
        l_content.addView(new ProgrammeItem(mContext, R.drawable.torvinia_pic_xn03, "", "冠心病", "冠心病"));
        l_content.addView(new ProgrammeItem(mContext, R.drawable.torvinia_pic_xn04, "", "高血压", "高血压"));
        l_content.addView(new ProgrammeItem(mContext, R.drawable.torvinia_pic_xn05, "", "高血脂", "高血脂"));
    }
}
