/*
 * A plain row that inflates intestine_result_item and fills its title and content text from the
 * constructor arguments. It keeps no state beyond the views it looks up and handles no clicks.
 */
package com.torvinia.health.ui.intestine.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;

/**
 * 结果条目
 */
public class IResultItem extends LinearLayout {
    private Context mContext;

    private LinearLayout l_content;
    private TextView tv_title;
    private TextView tv_content;


    public IResultItem(Context context, String title, String content) {
        super(context);
        // init must come first, because it inflates the layout and finds tv_title and tv_content
        // before they are set.
        init(context);
        tv_title.setText(title);
        tv_content.setText(content);
    }


    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.intestine_result_item, this, true);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        l_content = (LinearLayout) findViewById(R.id.l_content);
    }

}
