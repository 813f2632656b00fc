/*
 * Shows a full weather screen: today's conditions come from the stored info that WeatherUtil
 * returns, and one row per forecast entry from WeatherNET is placed in l_content. initView fills
 * today's fields, draws the forecast at once from what WeatherNET already returns, and then starts
 * a background thread that asks WeatherNET to refresh. When that thread finishes it posts a
 * message to myHandler, which runs _showData again on the main thread to rebuild the rows. The
 * thread never touches views itself; all view changes go through the handler.
 */
package com.torvinia.health.ui.front;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.WeatherInfo;
import com.torvinia.health.net.WeatherNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.front.component.Front_More_Weather_Item;
import com.torvinia.health.ui.front.component.WeatherUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.SysConfig;

import java.util.ArrayList;
import java.util.List;

public class WeatherActivity extends BaseActivity {
    private TextView tv_citys;
    private TextView tv_shidu;
    private TextView tv_wind;
    private TextView f010_weather;
    private TextView tv_gaowen;
    private TextView tv_diwen;
    private ImageView img_weather_logo;
    private LinearLayout l_content;
    private TextView tv_gaowenbijiao;
    private TextView tv_diwenbijiao;
    private TextView tv_tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.front_weather);
        setToolBarLeftButton();
        setTitle(R.string.weather_title);
        mContext = this;
        initView();
    }


    private void initView() {
        tv_citys = (TextView) findViewById(R.id.tv_citys);
        tv_shidu = (TextView) findViewById(R.id.tv_shidu);
        tv_wind = (TextView) findViewById(R.id.tv_wind);
        f010_weather = (TextView) findViewById(R.id.f010_weather);
        tv_gaowen = (TextView) findViewById(R.id.tv_gaowen);
        tv_diwen = (TextView) findViewById(R.id.tv_diwen);
        tv_gaowenbijiao = (TextView) findViewById(R.id.tv_gaowenbijiao);
        tv_diwenbijiao = (TextView) findViewById(R.id.tv_diwenbijiao);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        img_weather_logo = (ImageView) findViewById(R.id.img_weather_logo);
        l_content = (LinearLayout) findViewById(R.id.l_content);
        WeatherInfo todayinfo = WeatherUtil.getTodayWeatherInfo(mContext);
        imageLoader.displayImage(todayinfo.getIcon(), img_weather_logo, options);
        tv_gaowen.setText(todayinfo.getTempDay());
        tv_diwen.setText(todayinfo.getTempNight());
        tv_gaowenbijiao.setText(todayinfo.getYestempDay());
        tv_diwenbijiao.setText(todayinfo.getYestempNight());
        // Tip line: a non-blank "tips_yi" config value takes precedence over the tip carried in
        // today's weather info.
        String tipshe = SysConfig.getConfig(mContext).getCustomConfig("tips_yi", "");
        if (!BaseUtil.isSpace(tipshe)) {
            // The two-character prefix occupies indices 0 to 2, which the ImageSpan covers, so
            // those characters are drawn as the icon and the tip text follows it.
            SpannableString spannableString = new SpannableString("贴士" + tipshe);
            ImageSpan imgspan = new ImageSpan(mContext, R.drawable.torvinia_icon691);
            spannableString.setSpan(imgspan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_tips.setText(spannableString);
        } else {
            SpannableString spannableString = new SpannableString("贴士" + todayinfo.getTips());
            ImageSpan imgspan = new ImageSpan(mContext, R.drawable.torvinia_icon691);
            spannableString.setSpan(imgspan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_tips.setText(spannableString);
        }
        tv_shidu.setText(todayinfo.getHumidity());
        tv_wind.setText(todayinfo.getWindDir());
        f010_weather.setText(todayinfo.getCondition());
        // When no user location is stored, a fixed default city name is shown instead.
        if (BaseUtil.isSpace(sysConfig.getCustomConfig("user_location", ""))) {
            tv_citys.setText("北京");
        } else {
            tv_citys.setText(sysConfig.getCustomConfig("user_location", ""));
        }
        //先显示已有的天气数据，再在另一线程中更新天气数据
        _showData();
        _getData();
    }


    /**
     * Forecast entries last drawn; replaced on each _showData call.
     */
    List<WeatherInfo> qList = new ArrayList<WeatherInfo>();

    /**
     * Weather组件的数据加载
     */
    public void _showData() {
        qList = new WeatherNET(mContext).getMoreWeatherInfo(sysConfig);
        // Rows are cleared before the emptiness check, so an empty or missing result leaves the
        // area blank rather than keeping older rows.
        l_content.removeAllViews();
        if (BaseUtil.isSpace(qList)) {
            return;
        }
        // One Front_More_Weather_Item per entry, in list order, built from its week, icon, wind
        // and day and night temperatures.
        for (WeatherInfo info : qList) {
            l_content.addView(new Front_More_Weather_Item(mContext, info.getWeek(), info.getIcon(),info.getWindDir(),info.getTempDay(),info.getTempNight()));
        }
    }

    /**
     * 功能：在后台线程中更新天气数据
     */
    public void _getData() {
        // Runs the refresh off the main thread; any return value of refreshMoreWeatherInfo is not
        // used, and _showData fetches the list again through getMoreWeatherInfo.
        new Thread(new Runnable() {

            @Override
            public void run() {
                //手动获取一次最新的天气数据
                new WeatherNET(mContext).refreshMoreWeatherInfo(sysConfig);
                //通知主线程刷新显示
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    //异步返回，刷新天气显示
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Matches the code sent by the refresh thread; any other code is ignored.
                case 1000001: {
                    _showData();
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }
}
