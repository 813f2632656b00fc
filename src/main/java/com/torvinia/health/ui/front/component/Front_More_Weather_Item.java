/*
 * One day's row in a multi-day weather list: the constructor inflates the row, fills in the day,
 * wind and temperature range, and starts loading the weather icon from a URL.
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

public class Front_More_Weather_Item extends LinearLayout {

    protected Context mContext;
    /**
     * 存放日期的TextView
     */
    protected TextView tv_week;
    /**
     * 存放风向的TextView
     */
    protected TextView tv_wind;
    /**
     * 显示图片的ImageView
     */
    protected ImageView img_weather;
    /**
     * 存放温度信息的textview
     */
    protected TextView tv_wendu;

    /**
     * 几天后的天气信息的构造器
     * @param week 星期几
     * @param imgUrl 天气图片的url
     * @param wind 风向
     * @param wendu_up 最高温度
     * @param wendu_down 最低温度
     */
    public Front_More_Weather_Item(Context context, String week,
                                   String imgUrl, String wind, String wendu_up, String wendu_down) {
        // Passing a null attribute set matches creating the view in code; init then inflates
        // through getContext(), which returns this same context.
        super(context, null);
        this.mContext = context;
        init();
        tv_week.setText(week);
        tv_wind.setText(wind);
        // The low comes first, so a low of 12 and a high of 25 display as 12/25℃. The values are
        // shown as given, so a unit already in them would appear twice.
        tv_wendu.setText(wendu_down + "/" + wendu_up + "℃");
        imageLoader.displayImage(imgUrl, img_weather, options);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.front_more_weather_item, this, true);
        tv_week = (TextView) findViewById(R.id.tv_week);
        img_weather = (ImageView) findViewById(R.id.img_weather);
        tv_wind = (TextView) findViewById(R.id.tv_wind);
        tv_wendu = (TextView) findViewById(R.id.tv_wendu);
    }

    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The loading placeholder differs from the one used for an empty URL or a failed load, and the
     * image's EXIF orientation is taken into account.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
            .showImageForEmptyUri(R.mipmap.quesheng2)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.quesheng2)
            .cacheInMemory(true).cacheOnDisc(true).build();

}
