/*
 * Shows up to two content tiles side by side, each with a title and a picture loaded through the
 * shared Universal Image Loader instance, and opens VideoDetailActivity for a tapped tile. The
 * constructor stores the list and contentFlag before init inflates the layout and binds the first
 * one or two ContentVo entries; later entries are ignored. Each tile launches the same screen with
 * a fixed title, the row's contentFlag and the tile's own contentID.
 */
package com.torvinia.health.ui.video.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.ContentVo;
import com.torvinia.health.ui.video.VideoDetailActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频2个显示
 */
public class VideoTwo_Item extends LinearLayout {
    private Context mContext;
    private List<ContentVo> thList = new ArrayList<>();
    private LinearLayout l_food1, l_food2;
    private RoundedImageView image_food1, image_food2;
    private TextView tv_food1, tv_food2;
    /**
     * getInstance returns the loader's single shared instance, so every tile uses the same loader
     * and caches.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * One fallback image covers loading, an empty URI and a failed load. RGB_565 stores two bytes
     * per pixel instead of four, halving bitmap memory but dropping alpha.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            // 设置图片正在下载时显示的图片
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
            // 设置图片Uri为空或是错误的时候显示的图片
            .showImageForEmptyUri(R.drawable.torvinia_sypic_nowifi04)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            // 设置图片加载或解码过程中发生错误显示的图片
            .showImageOnFail(R.drawable.torvinia_sypic_nowifi04)
            // 设置下载的图片是否缓存在内存中
            .cacheInMemory(true)
            // 设置下载的图片是否缓存在SD卡中
            .cacheOnDisc(true).build();
    /**
     * Passed unchanged to the detail screen; this row does not otherwise read it.
     */
    private String contentFlag;

    public VideoTwo_Item(Context context, List<ContentVo> thList, String contentFlag) {
        super(context);
        this.thList = thList;
        this.contentFlag = contentFlag;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.video_two_item, this, true);
        l_food1 = (LinearLayout) findViewById(R.id.l_food1);
        l_food2 = (LinearLayout) findViewById(R.id.l_food2);
        image_food1 = (RoundedImageView) findViewById(R.id.img_food1);
        image_food2 = (RoundedImageView) findViewById(R.id.img_food2);
        tv_food1 = (TextView) findViewById(R.id.tv_food1);
        tv_food2 = (TextView) findViewById(R.id.tv_food2);
        // With an empty list the first tile keeps its layout defaults and gets no click handler.
        if (thList.size() > 0) {
            // Declared final so the anonymous listener can capture it, which gives each tile its
            // own entry.
            final ContentVo c1 = thList.get(0);
            tv_food1.setText(c1.getContentTitle());
            // A null or empty picture URI shows the fallback image instead of loading anything.
            imageLoader.displayImage(c1.getContentPicture(), image_food1, options);

            l_food1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i2 = new Intent(mContext, VideoDetailActivity.class);
                    i2.putExtra("title", "操作说明");
                    i2.putExtra("contentFlag", contentFlag);
                    i2.putExtra("contentID", c1.getContentID());
                    mContext.startActivity(i2);
                }
            });
        }
        // With only one entry, the second tile is made INVISIBLE rather than GONE, so it still
        // takes its space in the row.
        if (thList.size() > 1) {
            l_food2.setVisibility(View.VISIBLE);
            final ContentVo c2 = thList.get(1);
            tv_food2.setText(c2.getContentTitle());
            imageLoader.displayImage(c2.getContentPicture(), image_food2, options);

            l_food2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This listener captured c2, so the second tile launches with its own
                    // contentID while sharing the row's contentFlag.
                    Intent i2 = new Intent(mContext, VideoDetailActivity.class);
                    i2.putExtra("title", "操作说明");
                    i2.putExtra("contentFlag", contentFlag);
                    i2.putExtra("contentID", c2.getContentID());
                    mContext.startActivity(i2);

                }
            });
        } else {
            l_food2.setVisibility(View.INVISIBLE);
        }
    }
}
