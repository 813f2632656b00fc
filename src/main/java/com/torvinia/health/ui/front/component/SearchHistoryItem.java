/*
 * Shows one past search term as a text row; the constructor inflates the row layout and sets its
 * text, and no click handling is set here.
 */
package com.torvinia.health.ui.front.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;

public class SearchHistoryItem extends LinearLayout{

    private  Context mContext ;

    private TextView tv_history;

    public SearchHistoryItem(Context context,String history) {
        super(context);
        init(context);
        tv_history.setText(history);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.front_search_history_item, this, true);
        tv_history = (TextView) findViewById(R.id.tv_history);
    }

}
