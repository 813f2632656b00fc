/*
 * A horizontal row that inflates front_weather_item_top into itself and fills it in the
 * constructor. It shows the weekday, the date, the weather text, and media_temp with a degree
 * sign. The icon comes from the shared Universal Image Loader instance, with a placeholder while
 * loading and a fallback for an empty or failed URL. Nothing is updated after construction, so new
 * data needs a new instance.
 */
package com.torvinia.health.ui.front.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class Weather_Item_Top extends LinearLayout {
    protected Context mContext;

    /**
     * Same decoding and caching settings as the bottom row: RGB_565 without alpha, EXACTLY
     * scaling, and memory plus disk caching.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
            .showImageForEmptyUri(R.mipmap.quesheng2)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.quesheng2)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();// 创建配置过得DisplayImageOption对象
    //ImageLoader
    public ImageLoader imageLoader = ImageLoader.getInstance();
    protected TextView tv_week, tv_weather, tv_wendu, tv_date;
    protected ImageView img_weather;


    public Weather_Item_Top(final Context context, String weekday, String fdate, String picUrl, String weather, String media_temp, String windDesc) {
        super(context, null);
        this.mContext = context;
        // Has to come first, because the TextView and ImageView fields are assigned only inside
        // init.
        init();

        tv_week.setText(weekday);
        tv_weather.setText(weather);
        tv_date.setText(fdate);
        // A media_temp of "18" shows as "18°".
        tv_wendu.setText(media_temp + "°");
        //图片
        imageLoader.displayImage(picUrl, img_weather, options);
    }


    private void init() {
        // Inflates straight into this view, so the findViewById calls below resolve against the
        // children just added.
        LayoutInflater.from(getContext()).inflate(R.layout.front_weather_item_top, this, true);
        tv_week = (TextView) findViewById(R.id.tv_week);
        img_weather = (ImageView) findViewById(R.id.img_weather);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_weather = (TextView) findViewById(R.id.tv_weather);
        tv_wendu = (TextView) findViewById(R.id.tv_wendu);
    }
}
