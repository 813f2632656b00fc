/*
 * Builds one row of the home screen's digest list: a rounded image loaded from a URL and a title
 * laid out on two lines. The constructor inflates the layout through init, which also sizes the
 * image from the screen width, then formats the title and binds the image. Tapping either the
 * image or the title records a tracking event and opens Q011_DigestActivity with the title as it
 * was passed in.
 */
package com.torvinia.health.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.ui.front.Q011_DigestActivity;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.widget.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class A1_HomeDigestsItem extends LinearLayout {
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Shows the same placeholder while loading, for an empty URL and on failure, and caches in
     * memory and on disk; RGB_565 stores no alpha and uses less memory per pixel than ARGB_8888.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.page_moren).showImageForEmptyUri(R.drawable.page_moren)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.drawable.page_moren).cacheInMemory(true).cacheOnDisc(true).build();
    private Context mContext;
    private RoundImageView img_news;
    private TextView tv_news;
    /**
     * Keeps the title without the inserted line break, so both click handlers pass the full text
     * on.
     */
    private final String shownews;

    public A1_HomeDigestsItem(Context context,String news,String url) {
        super(context);
        // init must run first because it fills tv_news and img_news, which every step below uses.
        init(context);
        shownews=news;
        // Titles under seven characters stay on one line; a null title would throw here, so
        // callers must pass text.
        if(news.length()<7){
            tv_news.setText(news);
        }else{
            // Breaks at the first full-width comma and shows only the pieces before and after it,
            // so "AAAA，BBBB，CC" shows "AAAA" and "BBBB" and drops "CC". The -1 limit keeps a
            // trailing empty piece, so arr[1] exists even when the comma ends the title.
            if(news.contains("，")){
                String[] arr = news.split("，", -1);
                tv_news.setText(arr[0] + "\n" + arr[1]);
            }else{
                // With no comma, line one is the first half of the characters. Line two is the
                // rest of the title, e.g. "ABCDEFG" (7) gives "ABC"
                // and "DEFG".
                int len=news.length();
                String firstLine = news.substring(0, len / 2);
                String secondLine = news.substring(len / 2);
                tv_news.setText(firstLine + "\n" + secondLine);
            }

        }

        // Loads asynchronously, so the placeholder stays in the view until the bitmap arrives or
        // the load fails.
        imageLoader.displayImage(url, img_news, options);
        // The image and the title share the same action: record the tracking key, then open the
        // digest screen with fromFlag "1".
        img_news.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppInfoUtil.saveAccessTracking(mContext, "HOME_SLYS");
                Intent intent = new Intent(mContext, Q011_DigestActivity.class);
                intent.putExtra("title", shownews);
                intent.putExtra("fromFlag", "1");
                mContext.startActivity(intent);
            }
        });
        tv_news.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppInfoUtil.saveAccessTracking(mContext, "HOME_SLYS");
                Intent intent = new Intent(mContext, Q011_DigestActivity.class);
                intent.putExtra("title", shownews);
                intent.putExtra("fromFlag", "1");
                mContext.startActivity(intent);
            }
        });
    }

    private void init(Context context) {
        mContext = context;

        // Attaches the inflated layout to this LinearLayout, so the findViewById calls below
        // search inside it.
        LayoutInflater.from(context).inflate(R.layout.a1_home_digests_item, this, true);
        img_news = (RoundImageView) this.findViewById(R.id.img_news);
        tv_news = (TextView) this.findViewById(R.id.tv_news);
        int w= SysConfig.getConfig(context).getScreenWidth();
        // The cast requires img_news to sit in a RelativeLayout in the inflated layout.
        RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)img_news.getLayoutParams();
        // Height is 79/320 of the screen width. On a 1080-pixel screen, 1080*79/320 gives 266.625,
        // which is cut to 266.
        lp.height=(int)(w*79/320f);
        img_news.setLayoutParams(lp);
    }
}
