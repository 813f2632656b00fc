/*
 * Builds one row of a risk result list: it inflates risk_result_item into itself, sets the row's
 * text and picks its left icon from the level code.
 */
package com.torvinia.health.ui.risk.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;

public class RiskResultItem extends LinearLayout {


    private Context mContext;
    private TextView tv_title;
    private ImageView img_left;


    public RiskResultItem(Context context, String level,String title) {
        super(context);
        init(context);
        // Level must be non-null, since equals is called on it; "2", "1" and "0" each pick a
        // different icon, and any other value keeps the image from the layout.
        if(level.equals("2")){
            img_left.setImageResource(R.drawable.icon_maru_small_8);
        }
        if(level.equals("1")){
            img_left.setImageResource(R.drawable.icon_maru_small_9);
        }
        if(level.equals("0")){
            img_left.setImageResource(R.drawable.icon_maru_small_10);
        }
        tv_title.setText(title);
    }

    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.risk_result_item, this, true);
        tv_title =  findViewById(R.id.tv_title);
        img_left =  findViewById(R.id.img_left);
    }
}
