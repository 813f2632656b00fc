/*
 * Shows one content item as a tappable card with an image, a title and a count, and opens a web
 * detail screen when it is tapped. The constructor stores the item's values in fields before
 * calling init, because init reads them straight away to fill the inflated views. The click
 * handler records a tracking event and then starts CommonWebViewShareActivity. It passes the
 * title, subtitle and image URL as extras, along with a link built from contentID.
 */
package com.torvinia.health.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvinia.health.R;
import com.torvinia.health.ui.butler.CommonWebViewShareActivity;
import com.torvinia.health.util.AppInfoUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ItemPeopleAllSee3 extends LinearLayout{
    ConstraintLayout cl_pepole_all_see_item_3;
    private RoundedImageView riv_item_3_image;
    private TextView tv_item_3_title;
    private Context mContext;
    private TextView tv_item_3_hot_value;
    /**
     * One ImageLoader instance obtained from getInstance; each card builds its own options in the
     * constructor.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions options;
    String contentID;
    String contentCount;
    String contentImg;
    String contentTitle;
    String contentSubTitle;

    /**
     * The five stored fields must be assigned before init runs, because init copies contentTitle,
     * contentCount and contentImg into the views and the click listener reads contentID and
     * contentSubTitle.
     */
    public ItemPeopleAllSee3(@NonNull Context context, String clickCount, String commentCount, String contentCount, String contentDate, String contentDesc, String contentId, String contentImg, String contentSubTitle, String contentTitle, String contentType, String shareCount, String shareWeixinImg) {
        super(context);
        this.contentCount = contentCount;
        contentID = contentId;
        this.contentImg = contentImg;
        this.contentTitle = contentTitle;
        this.contentSubTitle = contentSubTitle;
        // A loading placeholder is shown first, and one fallback drawable covers both an empty URI
        // and a failed load. RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, so a
        // 300x200 image takes about 120 KB rather than 240 KB. Results are cached in memory and on
        // disk.
        options = new DisplayImageOptions.Builder()

                .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
                .showImageForEmptyUri(R.mipmap.quesheng2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnFail(R.mipmap.quesheng2)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        init(context);

    }
    private void init(Context context) {
        mContext = context;
        // attachToRoot is true, so the inflated views become children of this LinearLayout, and
        // the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.item_pepole_all_see_3,
                this, true);
        cl_pepole_all_see_item_3 = findViewById(R.id.cl_pepole_all_see_item_3);
        riv_item_3_image = findViewById(R.id.riv_item_3_image);
        tv_item_3_title = findViewById(R.id.tv_item_3_title);
        tv_item_3_hot_value = findViewById(R.id.tv_item_3_hot_value);
        tv_item_3_title.setText(contentTitle);
        tv_item_3_hot_value.setText(contentCount);
        // Loads asynchronously into the rounded image view. An empty URI shows the fallback
        // drawable set in options.
        imageLoader.displayImage(contentImg,riv_item_3_image,options);
        cl_pepole_all_see_item_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking event is saved before the activity starts, so it is recorded on
                // every tap.
                AppInfoUtil.saveAccessTracking(mContext, "HOME_NEWS");
                Intent activity = new Intent(mContext, CommonWebViewShareActivity.class);
                activity.putExtra("newstitle", "资讯详情");
                activity.putExtra("webtitle",  contentTitle);
                activity.putExtra("websubtitle", contentSubTitle);
                // The link is the fixed page address with contentID appended as the query value. A
                // null contentID is concatenated as the text "null".
                activity.putExtra("weblink", "http://www.health-portal.example/xsd/content/showcontentnew.jspx?contentID=" + contentID);
                activity.putExtra("imgurl", contentImg);
                mContext.startActivity(activity);
            }
        });
    }
}
