/*
 * Builds a screen that shows today's UV and makeup advice from WeatherUtil, an optional configured
 * tip, and a list of news items parsed from the "Home_news_Content" config string. Everything is
 * filled once, in init, which onCreate calls after the layout is set. The news header opens
 * NewslistActivity after recording a "HOME_NEWS" access entry.
 */
package com.torvinia.health.ui.front;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.ContentVo;
import com.torvinia.health.entity.common.WeatherInfo;
import com.torvinia.health.ui.A1_HomeNewsItem;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.front.component.WeatherUtil;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;

import java.util.List;

import org.json.JSONObject;

public class YongActivity extends BaseActivity {
    private TextView tv_ziwaixian;
    private TextView tv_huazhuang;
    private TextView tv_tips;
    private LinearLayout l_list;
    private RelativeLayout r_zixun;
    private TextView tv_live32;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.front_yong);
        setTitle(R.string.yong_top_title);
        setToolBarLeftButton();
        LogUtil.e("start","start");
        init();
    }

    public void init(){
        // Loads sysConfig from the context before any lookups are made.
        sysConfig=SysConfig.getConfig(mContext);
        tv_ziwaixian= (TextView) findViewById(R.id.tv_ziwaixian);
        tv_huazhuang= (TextView) findViewById(R.id.tv_huazhuang);
        tv_tips= (TextView) findViewById(R.id.tv_tips);
        l_list= (LinearLayout) findViewById(R.id.l_list);
        r_zixun= (RelativeLayout) findViewById(R.id.r_zixun);

        r_zixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppInfoUtil.saveAccessTracking(mContext, "HOME_NEWS");
                Intent intent=new Intent(mContext,NewslistActivity.class);
                mContext.startActivity(intent);
            }
        });
        WeatherInfo info= WeatherUtil.getTodayWeatherInfo(mContext);
        // With no weather info, the two advice fields keep whatever text the layout gives them.
        if(info!=null){
            tv_ziwaixian.setText(info.getTishiziwaixian());
            tv_huazhuang.setText(info.getTishihuazhuang());
        }

        // The tip row is hidden by default and shown only when "tips_yong" is non-blank; unlike
        // the weather screens, there is no fallback to the weather info's own tip.
        tv_tips.setVisibility(View.GONE);
        String tipsyong= SysConfig.getConfig(mContext).getCustomConfig("tips_yong","" );
        if(!BaseUtil.isSpace(tipsyong)){
            // As on the weather screens, the ImageSpan over indices 0 to 2 draws the two-character
            // prefix as the icon.
            SpannableString spannableString = new SpannableString("贴士"+tipsyong);
            ImageSpan imgspan = new ImageSpan(mContext, R.drawable.torvinia_icon691);
            spannableString.setSpan(imgspan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_tips.setText(spannableString);
            tv_tips.setVisibility(View.VISIBLE);
        }
        String content= SysConfig.getConfig(mContext).getCustomConfig("Home_news_Content","" );
        // A missing or malformed content value makes parsing throw; the exception is logged and
        // the list is left as the layout gives it.
        try {
            JSONObject jsonObject = new JSONObject(content);
            List<ContentVo> contentVoList = JSONToListUtil.getJSONContent(jsonObject);
            l_list.removeAllViews();
            // Passed to each item as its zero-based position in the parsed list.
            int id = 0;
            for (ContentVo contentVo : contentVoList) {
                l_list.addView(new A1_HomeNewsItem(mContext, id, contentVo.getContentTitle(), contentVo.getContentSubTitle(), contentVo.getContentExplain(), contentVo.getContentCount(), contentVo.getContentImg(), contentVo.getContentID(), contentVo.getContentDate()));
                id++;
            }
        } catch (Exception e) {
            LogUtil.e("YongActivity", "news content not loaded: " + e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
