/*
 * Inflates a small member avatar view. When a photo URL is given, it loads that URL into the image
 * through the shared ImageLoader singleton.
 */
package com.torvinia.health.ui.management.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvinia.health.R;
import com.torvinia.health.util.BaseUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class GroupMemberHomeItem extends LinearLayout {
    protected Context       mContext;
    protected ImageView     tv_touxiang;

    /**
     * One placeholder drawable covers loading, empty URI and failure. Images are cached in memory
     * and on disk and decoded as RGB_565.
     */
    public DisplayImageOptions  optionsPhoto    = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.touxiang_weishangchuan)
                .showImageForEmptyUri(R.mipmap.touxiang_weishangchuan)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnFail(R.mipmap.touxiang_weishangchuan)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    public ImageLoader          imageLoader     = ImageLoader.getInstance();

    public GroupMemberHomeItem(Context context,String photourl) {
        super(context, null);
        init();
        // init must run first so that tv_touxiang exists. For a blank URL no load starts, and the
        // view keeps whatever image the layout sets.
        if(!BaseUtil.isSpace(photourl)){
            imageLoader.displayImage(photourl, tv_touxiang, optionsPhoto);
        }
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.management_group_member_home_item, this, true);
        tv_touxiang = (ImageView) findViewById(R.id.tv_touxiang);
    }

}
