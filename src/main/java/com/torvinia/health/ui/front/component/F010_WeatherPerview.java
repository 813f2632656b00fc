/*
 * Home-page weather card: it inflates its layout, reads today's weather from WeatherUtil and the
 * "tips_yi" config tip, and fills the temperatures, humidity, wind, condition and tip row through
 * reInit. reInit can be called again later with fresh data to redraw the same views. Tapping the
 * card opens WeatherActivity, but only if today's info was present when the card was built.
 */
package com.torvinia.health.ui.front.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.WeatherInfo;
import com.torvinia.health.ui.front.WeatherActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.SysConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class F010_WeatherPerview extends LinearLayout {
    private TextView tv_shidu;
    private TextView tv_wind;
    private TextView f010_weather;
    private TextView tv_gaowen;
    private TextView tv_diwen;
    private ImageView img_weather_logo;
    private ImageView img_go;
    private TextView tv_gaowenbijiao;
    private TextView tv_diwenbijiao;
    private RelativeLayout r_title;
    private SysConfig sysConfig;
    private Context mContext;

    /**
     * Captured once in the constructor and never updated by reInit, so it alone decides whether a
     * tap opens the weather screen.
     */
    private WeatherInfo todayInfo;

    private TextView tv_tips;

    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Same placeholders and caching as the list adapter, but images decode with
     * ImageScaleType.EXACTLY rather than NONE.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.page_moren).showImageForEmptyUri(R.drawable.page_moren)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.drawable.page_moren).cacheInMemory(true).cacheOnDisc(true)
            .build();

    public F010_WeatherPerview(Context context) {
        super(context);
        mContext = context;
        sysConfig = SysConfig.getConfig(context);
        LayoutInflater.from(context).inflate(R.layout.f010_weather, this, true);
        tv_shidu = (TextView) findViewById(R.id.tv_shidu);
        tv_wind = (TextView) findViewById(R.id.tv_wind);
        f010_weather = (TextView) findViewById(R.id.f010_weather);
        tv_gaowen = (TextView) findViewById(R.id.tv_gaowen);
        tv_diwen = (TextView) findViewById(R.id.tv_diwen);
        tv_gaowenbijiao = (TextView) findViewById(R.id.tv_gaowenbijiao);
        tv_diwenbijiao = (TextView) findViewById(R.id.tv_diwenbijiao);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        img_weather_logo = (ImageView) findViewById(R.id.img_weather_logo);
        img_go = (ImageView) findViewById(R.id.img_go);
        r_title = (RelativeLayout) findViewById(R.id.r_title);
        todayInfo = WeatherUtil.getTodayWeatherInfo(mContext);
        reInit(todayInfo, sysConfig.getCustomConfig("tips_yi", ""));
        // The listener is set on the whole card, not on a single child view.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field, not the argument of any later reInit call.
                if (todayInfo !=null){
                    Intent intent = new Intent(mContext, WeatherActivity.class);
                    mContext.startActivity(intent);
                }

            }
        });
    }

    /**
     * Two modes: with info, every field is filled and the tip row is always shown; without info,
     * each field shows a dash placeholder and the tip row appears only if a configured tip exists.
     */
    public void reInit(WeatherInfo todayinfo, String tipshe) {
        if (todayinfo != null) {
            // Restored to visible because an earlier call with null info may have hidden it.
            img_weather_logo.setVisibility(View.VISIBLE);
            imageLoader.displayImage(todayinfo.getIcon(), img_weather_logo, options);
            tv_gaowen.setText(todayinfo.getTempDay());
            tv_diwen.setText(todayinfo.getTempNight());
            tv_gaowenbijiao.setText(todayinfo.getYestempDay());
            tv_diwenbijiao.setText(todayinfo.getYestempNight());
            tv_shidu.setText(todayinfo.getHumidity());
            tv_wind.setText(todayinfo.getWindDir());
            f010_weather.setText(todayinfo.getCondition());

            // With info present there is always some tip text: the configured tip if it is
            // non-blank, else the info's own tip.
            tv_tips.setVisibility(View.VISIBLE);
            System.out.println("shouyeceshiyijianyi=" + tipshe);
            if (!BaseUtil.isSpace(tipshe)) {
                // The ImageSpan on indices 0 to 2 replaces the two-character prefix with the icon.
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
        } else {
            // INVISIBLE keeps the icon's space, so the layout does not shift while data is
            // missing.
            img_weather_logo.setVisibility(View.INVISIBLE);
            tv_gaowen.setText("- -");
            tv_diwen.setText("- -");
            tv_gaowenbijiao.setText("- -");
            tv_diwenbijiao.setText("- -");
            tv_shidu.setText("- -");
            tv_wind.setText("- -");
            f010_weather.setText("- -");


            System.out.println("shouyeceshiyijianyi=" + tipshe);
            // There is no info tip to fall back on here, so a blank configured tip hides the row.
            if (!BaseUtil.isSpace(tipshe)) {
                tv_tips.setVisibility(View.VISIBLE);
                SpannableString spannableString = new SpannableString("贴士" + tipshe);
                ImageSpan imgspan = new ImageSpan(mContext, R.drawable.torvinia_icon691);
                spannableString.setSpan(imgspan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_tips.setText(spannableString);
            } else {
                tv_tips.setVisibility(View.GONE);
            }
        }

    }


}
