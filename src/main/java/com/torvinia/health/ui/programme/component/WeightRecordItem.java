/*
 * Shows one measurement row from a WeightRecord: the item name, the value, and an optional result
 * badge coloured by the record's item type. The divider is hidden for position 0 and shown for all
 * later rows.
 */
package com.torvinia.health.ui.programme.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.WeightRecord;
import com.torvinia.health.util.BaseUtil;

public class WeightRecordItem extends LinearLayout {

    private Context mContext;
    private final WeightRecord bean;
    private ImageView img_left;
    private TextView tv_item;
    private TextView tv_value;
    private TextView tv_right;
    private View tv_line;


    public WeightRecordItem(Context context, int position, WeightRecord bean) {
        super(context);
        // init must run first, because the lines below use the views it binds.
        init(context);
        this.bean = bean;
        if (position == 0) {
            tv_line.setVisibility(GONE);
        } else {
            tv_line.setVisibility(VISIBLE);
        }
        tv_item.setText(bean.getItem());
        tv_value.setText(bean.getValue());
        // A blank result makes the badge INVISIBLE rather than GONE. The badge keeps its space, so
        // the values in different rows stay aligned.
        if(BaseUtil.isSpace(bean.getItemResult())){
            tv_right.setVisibility(INVISIBLE);
        }else{
            tv_right.setVisibility(VISIBLE);
            tv_right.setText(bean.getItemResult());
            /**判断字符是否偏高或偏低*/
            if(bean.getItemType().equals("0")){
                // Item type "0" is green, "1" is orange, and any other value is red. getItemType
                // must be non-null because equals is called on it.
                tv_right.setBackgroundColor(mContext.getResources().getColor(R.color.text_green));
            }else if(bean.getItemType().equals("1")){
                tv_right.setBackgroundColor(mContext.getResources().getColor(R.color.text_orange));
            }else{
                tv_right.setBackgroundColor(mContext.getResources().getColor(R.color.text_red));
            }
        }
    }


    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.pro_weight_record_item, this, true);
        img_left = (ImageView) findViewById(R.id.img_left);
        tv_item = (TextView) findViewById(R.id.tv_item);
        tv_value = (TextView) findViewById(R.id.tv_value);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_line = (View) findViewById(R.id.tv_line);
    }

}
