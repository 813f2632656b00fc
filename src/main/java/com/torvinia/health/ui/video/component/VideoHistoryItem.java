/*
 * Shows one history row with a category label, a date and a divider line, and opens
 * WuzangDetailActivity for that record when tapped. The constructor stores the raw code and test
 * result before init builds the click handler. It then maps the code to a label and decides
 * whether the divider is shown.
 */
package com.torvinia.health.ui.video.component;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.ContentVo;
import com.torvinia.health.ui.video.WuzangDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoHistoryItem extends LinearLayout {
    private Context mContext;
    private List<ContentVo> thList = new ArrayList<>();
    private RelativeLayout r_content;
    private View tv_line;
    private TextView tv_title;
    private TextView tv_date;
    private String testResult;
    private String title;

    /**
     * title is a category code, not display text. It is shown through the mapping below and is
     * passed unchanged as the categoryID extra.
     */
    public VideoHistoryItem(Context context, int index, String title, String testResult, String date) {
        super(context);
        this.title = title;
        this.testResult = testResult;
        init(context);
        // Codes "1" through "9" each pick a fixed label, and any other code leaves the title
        // empty. Every comparison runs even after a match, and a null title would throw on equals.
        String mTitle = "";
        mTitle = title.equals("1") ? "心血管调理" : mTitle;
        mTitle = title.equals("2") ? "肩颈调理" : mTitle;
        mTitle = title.equals("3") ? "腰背调理" : mTitle;
        mTitle = title.equals("4") ? "体重调理" : mTitle;
        mTitle = title.equals("5") ? "睡眠调理" : mTitle;
        mTitle = title.equals("6") ? "男性调理" : mTitle;
        mTitle = title.equals("7") ? "女性调理" : mTitle;
        mTitle = title.equals("8") ? "脾胃调理" : mTitle;
        mTitle = title.equals("9") ? "免疫力调理" : mTitle;

        tv_title.setText(mTitle);
        tv_date.setText(date);
        // The first row (index 0) hides its divider, so the list has no line above its top entry.
        if (index == 0) {
            tv_line.setVisibility(View.GONE);
        } else {
            tv_line.setVisibility(View.VISIBLE);
        }
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.video_history_item, this, true);
        tv_line = findViewById(R.id.tv_line);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_date = (TextView) findViewById(R.id.tv_date);
        r_content = (RelativeLayout) findViewById(R.id.r_content);
        // The handler reads title and testResult only when tapped; both are set before init runs.
        r_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i2 = new Intent(mContext, WuzangDetailActivity.class);
                i2.putExtra("categoryID", title);
                i2.putExtra("testResult", testResult);
                mContext.startActivity(i2);
            }
        });

    }
}
