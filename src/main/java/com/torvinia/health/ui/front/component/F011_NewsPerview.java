/*
 * Home-page news card: it parses the "Home_news_Content" config string into ContentVo items and
 * adds one A1_HomeNewsItem per item under l_content. reInit can be called again with a new string
 * to rebuild the rows. Tapping the title bar records a "HOME_NEWS" access entry and opens
 * NewslistActivity.
 */
package com.torvinia.health.ui.front.component;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.ContentVo;
import com.torvinia.health.ui.A1_HomeNewsItem;
import com.torvinia.health.ui.front.NewslistActivity;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.SysConfig;

import java.util.List;

import org.json.JSONObject;

public class F011_NewsPerview extends LinearLayout {
    private final Context mContext;
    private final LinearLayout l_content;
    private final ImageView img_go;
    private final RelativeLayout r_title;

    public F011_NewsPerview(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.f011_news, this, true);
        l_content = (LinearLayout) findViewById(R.id.l_content);
        img_go = (ImageView) findViewById(R.id.img_go);
        r_title = (RelativeLayout) findViewById(R.id.r_title);
        reInit(SysConfig.getConfig(mContext).getCustomConfig("Home_news_Content", ""));

        r_title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppInfoUtil.saveAccessTracking(mContext, "HOME_NEWS");
                //最新资讯进入新闻列表页
                Intent intent = new Intent(mContext, NewslistActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    public void reInit(String content) {
        // A blank string hides the whole card; any other value shows it, even one that later fails
        // to parse.
        if (BaseUtil.isSpace(content)) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
            // Parsing and conversion run before removeAllViews, so a string that throws at either
            // step leaves the previous rows in place.
            try {
                JSONObject jsonObject = new JSONObject(content);
                List<ContentVo> contentVoList = JSONToListUtil.getJSONContent(jsonObject);
                l_content.removeAllViews();
                // Passed to each item as its zero-based position in the parsed list.
                int id = 0;
                for (ContentVo contentVo : contentVoList) {
                    l_content.addView(new A1_HomeNewsItem(mContext, id, contentVo.getContentTitle(), contentVo.getContentSubTitle(), contentVo.getContentExplain(), contentVo.getContentCount(), contentVo.getContentImg(), contentVo.getContentID(), contentVo.getContentDate()));
                    id++;
                }
            } catch (Exception e) {
            }
        }

    }

}
