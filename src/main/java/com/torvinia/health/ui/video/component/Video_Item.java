/*
 * Shows one clickable video row with a title, a rounded thumbnail and a divider hidden on the
 * first row, and reports the row's videoID and categoryID through VideoClick when tapped. init
 * inflates the layout and installs the click handler before the constructor assigns the IDs and
 * the callback. The handler reads them only on a tap, by which time they are set.
 */
package com.torvinia.health.ui.video.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class Video_Item extends LinearLayout {
    private TextView tv_news;
    private Context mContext;
    private RoundedImageView img_news;
    private RelativeLayout r_video;
    private final String videoID;
    private String categoryID;
    private final VideoClick videoClick;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Unlike the tile rows, an empty URI or a failed load shows a different image from the loading
     * placeholder.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            // 设置图片正在下载时显示的图片
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
            // 设置图片Uri为空或是错误的时候显示的图片
            .showImageForEmptyUri(R.mipmap.quesheng2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            // 设置图片加载或解码过程中发生错误显示的图片
            .showImageOnFail(R.mipmap.quesheng2)
            // 设置下载的图片是否缓存在内存中
            .cacheInMemory(true)
            // 设置下载的图片是否缓存在SD卡中
            .cacheOnDisc(true).build();

    private View tv_line;

    /**
     * Receives the row's video ID and category ID; the parameter named newsID carries the videoID
     * value.
     */
    public interface VideoClick {
        void videoSubmit(String newsID,String categoryID);
    }

    /**
     * high_speaker is the thumbnail URI handed to the loader, and title is the only text shown.
     */
    public Video_Item(Context context, int index, String title, String etitle, String high_speaker, String videoID,String categoryID, VideoClick videoClick) {
        super(context);
        init(context);
        this.videoID = videoID;
        this.categoryID = categoryID;
        this.videoClick = videoClick;

        tv_news.setText(title);

        imageLoader.displayImage(high_speaker, img_news, options);
        // The first row (index 0) hides its divider, so no line appears above the top entry.
        if (index == 0) {
            tv_line.setVisibility(View.GONE);
        } else {
            tv_line.setVisibility(View.VISIBLE);
        }
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.video_item, this, true);
        img_news = (RoundedImageView) findViewById(R.id.img_news);
        r_video = (RelativeLayout) findViewById(R.id.r_video);
        tv_news = (TextView) findViewById(R.id.tv_news);
        tv_line = findViewById(R.id.tv_line);
        r_video.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This runs only on a tap, after the constructor has assigned all three fields it
                // reads.
                videoClick.videoSubmit(videoID,categoryID);
            }
        });
    }

}
