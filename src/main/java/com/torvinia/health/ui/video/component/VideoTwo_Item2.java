/*
 * Shows up to two video tiles side by side from SysVideoVo entries, reusing the two-tile content
 * layout, and starts ShowVideoActivity for a tapped tile. The constructor stores the list before
 * init inflates the layout and binds the first one or two entries; later entries are ignored. A
 * tapped tile passes its category ID as showchannel, along with its video ID and content URL.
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
import com.torvinia.health.entity.common.SysVideoVo;
import com.torvinia.health.ui.video.ShowVideoActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class VideoTwo_Item2 extends LinearLayout {
    private Context mContext;
    private List<SysVideoVo> thList = new ArrayList<>();
    private LinearLayout l_food1, l_food2;
    private RoundedImageView image_food1, image_food2;
    private TextView tv_food1, tv_food2;
    /**
     * getInstance returns the loader's single shared instance, so these tiles share caches with
     * the other rows that use it.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * One fallback image covers loading, an empty URI and a failed load. RGB_565 halves bitmap
     * memory compared with four-byte pixels but drops alpha.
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

    public VideoTwo_Item2(Context context, List<SysVideoVo> thList) {
        super(context);
        this.thList = thList;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Uses the same layout and view IDs as the content tile row, so l_food1, img_food1 and
        // tv_food1 hold a video's title and thumbnail here.
        LayoutInflater.from(context).inflate(R.layout.video_two_item, this, true);
        l_food1 = (LinearLayout) findViewById(R.id.l_food1);
        l_food2 = (LinearLayout) findViewById(R.id.l_food2);
        image_food1 = (RoundedImageView) findViewById(R.id.img_food1);
        image_food2 = (RoundedImageView) findViewById(R.id.img_food2);
        tv_food1 = (TextView) findViewById(R.id.tv_food1);
        tv_food2 = (TextView) findViewById(R.id.tv_food2);
        // With an empty list the first tile keeps its layout defaults and gets no click handler.
        if (thList.size() > 0) {
            final SysVideoVo c1 = thList.get(0);
            tv_food1.setText(c1.getContentTitle());
            // The thumbnail URI comes from getContentImg; a null or empty value shows the fallback
            // image.
            imageLoader.displayImage(c1.getContentImg(), image_food1, options);

            l_food1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i2 = new Intent(mContext, ShowVideoActivity.class);
                    // The entry's category ID travels under the key showchannel, not categoryID.
                    i2.putExtra("showchannel", c1.getCategoryID());
                    i2.putExtra("videoID", c1.getVideoID());
                    i2.putExtra("contentUrl", c1.getContentUrl());
                    mContext.startActivity(i2);
                }
            });
        }
        // With only one entry, the second tile is made INVISIBLE rather than GONE, so it still
        // takes its space in the row.
        if (thList.size() > 1) {
            l_food2.setVisibility(View.VISIBLE);
            final SysVideoVo c2 = thList.get(1);
            tv_food2.setText(c2.getContentTitle());
            imageLoader.displayImage(c2.getContentImg(), image_food2, options);

            l_food2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Each listener uses its own captured entry, so the two tiles launch with
                    // different extras.
                    Intent i2 = new Intent(mContext, ShowVideoActivity.class);
                    i2.putExtra("showchannel", c2.getCategoryID());
                    i2.putExtra("videoID", c2.getVideoID());
                    i2.putExtra("contentUrl", c2.getContentUrl());
                    mContext.startActivity(i2);

                }
            });
        } else {
            l_food2.setVisibility(View.INVISIBLE);
        }
    }
}
