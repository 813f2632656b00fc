/*
 * A horizontal row that inflates front_weather_item_bottom into itself and fills it once in the
 * constructor. It shows the weather text and the temperature with a degree sign. The icon is
 * loaded asynchronously through the shared Universal Image Loader instance, with a placeholder
 * while loading and a fallback image for an empty or failed URL.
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

public class Weather_Item_Bottom extends LinearLayout {
    protected Context mContext;

    /**
     * RGB_565 decodes without alpha at two bytes per pixel. Images are cached in both memory and
     * disk, and EXACTLY scales them to the target view size.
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

    protected ImageView img_weather;
    protected TextView tv_weather;
    protected TextView tv_wendu;

    public Weather_Item_Bottom(final Context context, String picUrl, String weather, String windDesc, String temp) {
        super(context, null);
        this.mContext = context;
        // Must run before the setText calls, because the view fields stay null until init looks
        // them up.
        init();

        tv_weather.setText(weather);
        // A temp of "23" displays as "23°".
        tv_wendu.setText(temp + "°");
        //图片
        imageLoader.displayImage(picUrl, img_weather, options);

    }


    private void init() {
        // attachToRoot true places the layout's children directly inside this LinearLayout, so
        // findViewById on this view finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.front_weather_item_bottom, this, true);
        img_weather = (ImageView) findViewById(R.id.img_weather);
        tv_weather = (TextView) findViewById(R.id.tv_weather);
        tv_wendu = (TextView) findViewById(R.id.tv_wendu);
    }
}
