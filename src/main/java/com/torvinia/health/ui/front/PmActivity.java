/*
 * Shows air quality: today's PM2.5 value, a tip, a level picture, a news list and a multi-day PM
 * chart. onCreate calls init, which fills everything it can from cached weather data and config,
 * and then getAqi. getAqi refreshes the multi-day PM data on a background thread and then posts
 * message 1000001. myHandler receives it on the main thread, where _reInitData reads the refreshed
 * data into the line chart and the dialog is dismissed. Until then the chart shows its no-data
 * text.
 */
package com.torvinia.health.ui.front;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.torvinia.health.R;
import com.torvinia.health.entity.common.ContentVo;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.entity.common.WeatherInfo;
import com.torvinia.health.net.WeatherNET;
import com.torvinia.health.ui.A1_HomeNewsItem;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.front.component.WeatherUtil;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.LineChartNormalManager;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PmActivity extends BaseActivity
{

    private ImageView        img_pm;

    private TextView         tv_pm;

    private TextView         tv_tishi2;

    private TextView         tv_tips;

    private LineChart        lineChart;

    private LinearLayout     l_list;

    private RelativeLayout   r_zixun;

    /**
     * Built with no Looper, so it is bound to the thread that constructs the activity (the main
     * thread), and handleMessage can touch the chart safely.
     */
    private final Handler    myHandler = new Handler()
                                       {
                                           @Override
                                           public void handleMessage(Message msg)
                                           {
                                               // Only the code that getAqi sends is handled; any
                                               // other message is ignored.
                                               if (msg.what == 1000001)
                                               {
                                                   _reInitData();
                                                   dismissDialog();
                                               }
                                           }
                                       };

    /**
     * Replaced wholesale by _reInitData with whatever WeatherNET returns.
     */
    private List<KeyValueVo> list      = new ArrayList<KeyValueVo>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.front_pm);
        // 设置标题
        setTitle(R.string.pm_top_title);

        // 返回按钮
        setToolBarLeftButton();

        LogUtil.e("start", "start");
        init();
        getAqi();
    }

    public void init()
    {
        // Reloads sysConfig before getAqi and _reInitData use it, so init must run before getAqi.
        this.sysConfig = SysConfig.getConfig(mContext);
        tv_pm = (TextView)findViewById(R.id.tv_pm);
        img_pm = (ImageView)findViewById(R.id.img_pm);
        tv_tishi2 = (TextView)findViewById(R.id.tv_tishi2);
        tv_tips = (TextView)findViewById(R.id.tv_tips);
        l_list = (LinearLayout)findViewById(R.id.l_list);
        r_zixun = (RelativeLayout)findViewById(R.id.r_zixun);
        lineChart = (LineChart)findViewById(R.id.lineChart);
        // Shown until _reInitData supplies data; it also stays when the fetched list turns out
        // empty.
        lineChart.setNoDataText("数据加载中...");

        r_zixun.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AppInfoUtil.saveAccessTracking(mContext, "HOME_NEWS");
                // 跳转新闻列表
                Intent newsIntent = new Intent(mContext, NewslistActivity.class);
                newsIntent.putExtra("showchannel", "3");
                mContext.startActivity(newsIntent);
            }
        });

        // With no weather data for today, the value, tips and picture are left as the layout
        // defines them.
        WeatherInfo weatherInfo = WeatherUtil.getTodayWeatherInfo(this.mContext);
        if (weatherInfo != null)
        {
            tv_pm.setText(weatherInfo.getPm25());
            tv_tishi2.setText(weatherInfo.getTishi2());
            // A non-blank "tips_zhu" config value takes the place of the weather's third tip.
            String tips_zhu = SysConfig.getConfig(mContext).getCustomConfig("tips_zhu", "");
            if (!BaseUtil.isSpace(tips_zhu))
            {
                SpannableString ss = new SpannableString("贴士" + tips_zhu);
                ImageSpan span = new ImageSpan(mContext, R.drawable.torvinia_icon691);
                // "贴士" is two characters, so span 0..2 covers exactly that prefix and draws the
                // icon in its place.
                ss.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_tips.setText(ss);
            }
            else
            {
                SpannableString ss = new SpannableString("贴士" + weatherInfo.getTishi3());
                ImageSpan span = new ImageSpan(mContext, R.drawable.torvinia_icon691);
                ss.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_tips.setText(ss);
            }

            // Level picture by threshold: e.g. 150 is not below 100 but is below 200, so weather02
            // is shown; 500 or more gives weather04.
            int intpm = DoNumberUtil.intNullDowith(weatherInfo.getPm25());
            if (intpm < 100)
            {
                img_pm.setImageResource(R.drawable.torvinia_pic_weather01);
            }
            else if (intpm < 200)
            {
                img_pm.setImageResource(R.drawable.torvinia_pic_weather02);
            }
            else if (intpm < 500)
            {
                img_pm.setImageResource(R.drawable.torvinia_pic_weather03);
            }
            else
            {
                img_pm.setImageResource(R.drawable.torvinia_pic_weather04);
            }
        }
        // The news list comes from the "Home_news_Content" config as JSON. When parsing throws,
        // the catch below skips the removeAllViews call, so the old rows stay.
        String customConfig = SysConfig.getConfig(mContext).getCustomConfig("Home_news_Content", "");
        try ///加载新闻列表
        {
            List<ContentVo> contents = JSONToListUtil.getJSONContent(new JSONObject(customConfig));
            l_list.removeAllViews();
            int i = 0;
            for (ContentVo c : contents)
            {
                // i gives each row its position in the list.
                l_list.addView(new A1_HomeNewsItem(mContext, i, c.getContentTitle(), c.getContentSubTitle(), c.getContentExplain(), c.getContentCount(), c.getContentImg(), c.getContentID(),
                        c.getContentDate()));
                ++i;
            }
        }
        catch (Exception e)
        {
        }

    }

    private void _reInitData()
    {
        list = new WeatherNET(mContext).getMorePmInfo(sysConfig);
        LogUtil.e("list", list);
        // An empty or missing list returns early and leaves the chart as it was.
        if (BaseUtil.isSpace(list))
        {
            return;
        }
        String[] labels = new String[list.size()];
        LogUtil.e("list.size()", list.size());
        float[] values = new float[list.size()];
        LogUtil.e("values", values);
        for (int i = 0; i < list.size(); i++)
        {
            // values and labels are parallel arrays, so index i in each holds the same day's
            // reading and its label.
            values[i] = DoNumberUtil.floatNullDowith(list.get(i).getValue());
            // Each key is parsed with the pattern yyyy-MM-dd and shown as month/day with no
            // leading zeros.
            labels[i] = DateUtil.getFormatDate("M/d", DateUtil.getDate("yyyy-MM-dd", list.get(i).getKey()));
        }
        int count = list.size();

        // count equals the number of labels and values, so the chart gets one point per day.
        LineData lineData = LineChartNormalManager.initSingleLineChart(this, lineChart, count, labels, values);
        LineChartNormalManager.initDataStyle(lineChart, lineData, this);
    }

    private void getAqi()
    {
        new Thread()
        {
            @Override
            public void run()
            {
                new WeatherNET(mContext).refreshMorePmInfo(sysConfig);
                // Wakes myHandler so the chart is rebuilt on the main thread rather than on this
                // worker thread.
                myHandler.sendEmptyMessage(1000001);
            }
        }.start();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

}
