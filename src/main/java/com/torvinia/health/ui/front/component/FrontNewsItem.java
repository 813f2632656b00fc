/*
 * Builds one news row with a thumbnail and a title, loading the image through Universal Image
 * Loader. Tapping either the title or the image opens CommonWebViewShareActivity with a details
 * page built from the item's content id. The constructor sets the display options, inflates and
 * sizes the views in init, then fills in the text and starts the image load.
 */
package com.torvinia.health.ui.front.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.ui.butler.CommonWebViewShareActivity;
import com.torvinia.health.util.SysConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class FrontNewsItem extends LinearLayout {

    private Context mContext;
    private final String contentID;
    private final String news;

    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions options;


    private ImageView img_news;
    private TextView tv_news;

    public FrontNewsItem(Context context, final String news, String img, String id) {
        super(context);

        // The page_moren drawable is shown while loading, for an empty URI and on failure. RGB_565
        // uses two bytes per pixel, and results are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.page_moren) // resource

                // or
                // drawable
                .showImageForEmptyUri(R.drawable.page_moren) // resource or
                // drawable
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnFail(R.drawable.page_moren) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();// 设置图片加入缓存

        // init runs before contentID and news are assigned; this works only because the click
        // handlers read them later, at click time.
        this.init(context);
        this.contentID = id;
        this.news = news;
        tv_news.setText(news);
        imageLoader.displayImage(img, img_news, options);
    }

    private void init(Context context) {
        this.mContext = context;

        LayoutInflater.from(context).inflate(R.layout.front_news_item, this, true);
        img_news = (ImageView) findViewById(R.id.img_news);
        tv_news = (TextView) findViewById(R.id.tv_news);


        int screenWidth = SysConfig.getConfig(mContext).getScreenWidth();

        // The cast needs the inflated layout to place img_news inside a RelativeLayout.
        RelativeLayout.LayoutParams relativeparam = (RelativeLayout.LayoutParams) this.img_news.getLayoutParams();
        // Height is 80/320 of the screen width scaled by the 333/500 image aspect ratio, so a
        // 320-pixel screen gives 53 and a 1080-pixel screen gives 179.
        relativeparam.height = (int) (screenWidth * 80f / 320f / 500f * 333f);
        this.img_news.setLayoutParams(relativeparam);


        // Both click handlers send the same extras: a fixed page title, the news text as the web
        // title, and a link ending in contentID.
        tv_news.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommonWebViewShareActivity.class);
                intent.putExtra("newstitle", "资讯详情");
                intent.putExtra("webtitle", news);
                intent.putExtra("weblink", "http://www.health-news.example/xsd/content/showcontent.jspx?contentID=" + contentID);
                mContext.startActivity(intent);


            }
        });


        img_news.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommonWebViewShareActivity.class);
                intent.putExtra("newstitle", "资讯详情");
                intent.putExtra("webtitle", news);
                intent.putExtra("weblink", "http://www.health-news.example/xsd/content/showcontent.jspx?contentID=" + contentID);
                mContext.startActivity(intent);
            }
        });


    }
}
