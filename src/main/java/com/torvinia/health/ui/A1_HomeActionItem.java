/*
 * Builds one home-screen card for a UsrAction. The constructor first inflates the card layout into
 * this LinearLayout and looks up its views. It then fills in the completion count, the category
 * label and image, the title and the check mark from the action. Tapping the card records an
 * access-tracking event and opens HealthActionActivity.
 */
package com.torvinia.health.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.UsrAction;
import com.torvinia.health.ui.health.HealthActionActivity;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.widget.RoundImageView;

public class A1_HomeActionItem extends LinearLayout {
    private Context mContext;

    private ImageView iv_check;
    private RoundImageView iv_action;
    private TextView tv_category, tv_title,tv_num;
    private RelativeLayout r_action;

    private final UsrAction po;

    public A1_HomeActionItem(Context context, UsrAction po, String actionUser) {
        super(context);
        // init must run first: it inflates the layout and finds the views that the following lines
        // write to, which would still be null otherwise.
        init(context);
        this.po = po;
        // The count is used as given with a fixed suffix, e.g. actionUser "12" shows 12人已完成 ("12
        // people have completed").
        tv_num.setText(actionUser+"人已完成");

        // Categories 1 to 6 each set one label character and one picture. Any other value sets
        // neither, so the layout's own defaults stay visible.
        if (po.getCategory() == 1) {
            iv_action.setImageResource(R.drawable.torvinia_sypic01);
            tv_category.setText("衣");
        }
        if (po.getCategory() == 2) {
            tv_category.setText("食");
            iv_action.setImageResource(R.drawable.torvinia_sypic02);
        }
        if (po.getCategory() == 3) {
            tv_category.setText("住");
            iv_action.setImageResource(R.drawable.torvinia_sypic03);
        }
        if (po.getCategory() == 4) {
            tv_category.setText("行");
            iv_action.setImageResource(R.drawable.torvinia_sypic04);
        }
        if (po.getCategory() == 5) {
            tv_category.setText("乐");
            iv_action.setImageResource(R.drawable.torvinia_sypic05);
        }
        if (po.getCategory() == 6) {
            tv_category.setText("养");
            iv_action.setImageResource(R.drawable.torvinia_sypic06);
        }
        tv_title.setText(po.getTitle());

        // Only the exact string "1" shows the check mark; every other value hides it with GONE, so
        // it takes no space.
        if (po.getIsChecked().equals("1")) {
            iv_check.setVisibility(VISIBLE);
        } else {
            iv_check.setVisibility(GONE);
        }


    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.a1_home_action_item, this, true);

        iv_action = (RoundImageView) findViewById(R.id.iv_action);
        iv_check = (ImageView) findViewById(R.id.iv_check);
        tv_category = (TextView) findViewById(R.id.tv_category);
        tv_title = (TextView) findViewById(R.id.tv_title);
        r_action = (RelativeLayout) findViewById(R.id.r_action);
        tv_num = (TextView) findViewById(R.id.tv_num);

        // The listener is attached once, when the card is built, and reads only mContext, not the
        // action.
        r_action.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppInfoUtil.saveAccessTracking(mContext,"HEALTH_ACTION");
                // The intent carries no extras, so every card opens the same screen, whichever
                // action it shows.
                Intent it = new Intent(mContext, HealthActionActivity.class);
                mContext.startActivity(it);

            }
        });
    }

}
