/*
 * Builds one news row: the constructor inflates the row layout, fills the title, date, explanation
 * and read count, and loads the cover image through the shared ImageLoader. Tapping the content
 * area records a "HOME_NEWS" access event and opens CommonWebViewShareActivity with the row's
 * title, subtitle, image URL and a link built from contentID. A divider is shown above every row
 * except the one at index 0.
 */
package com.torvinia.health.ui.programme.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.ui.butler.CommonWebViewShareActivity;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.widget.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class WeightNewsItem extends LinearLayout {
    private Context mContext;
    private RoundImageView img_news;
    private TextView tv_news;
    private TextView tv_date;
    private TextView tv_explain;
    private TextView tv_yuedu;
    public ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Shows a placeholder while loading and a fallback image when the URI is empty or loading
     * fails. RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888, and decoded images
     * are cached both in memory and on disc.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04) // resource or drawable
            .showImageForEmptyUri(R.mipmap.quesheng2) // resource or drawable
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.quesheng2) // resource or drawable
            .cacheInMemory(true)
            .cacheOnDisc(true).build();

    private final String news;
    private final String subtitle;
    private final String contentID;
    RelativeLayout r_content;
    private final int index;
    private View tv_line;
    String img;
    private String programmeFlag;

    public WeightNewsItem(Context context, int index, String news, String subtitle, String contentExplain, String contentCount, String contentImg, String contentID,
                          String contentDate,String programmeFlag) {
        super(context);
        // index must be set before init, because init reads it to decide whether the divider is
        // visible.
        this.index = index;
        // init attaches the click listener before the content fields below are assigned. This is
        // fine because the listener reads news, subtitle, contentID, img and programmeFlag only
        // when the row is tapped.
        init(context);
        this.contentID = contentID;
        this.img = contentImg;
        this.news = news;
        this.subtitle = subtitle;
        this.programmeFlag=programmeFlag;
        tv_news.setText(news);
        tv_date.setText(contentDate);
        tv_explain.setText(contentExplain);
        // The count is concatenated with a suffix, so "128" becomes "128 阅读".
        tv_yuedu.setText(contentCount + " 阅读");
        imageLoader.displayImage(contentImg, img_news, options);

    }

    private void init(Context context) {

        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.p003_news_item, this, true);

        img_news = (RoundImageView) findViewById(R.id.img_news);
        tv_news = (TextView) findViewById(R.id.tv_news);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_explain = (TextView) findViewById(R.id.tv_explain);
        tv_yuedu = (TextView) findViewById(R.id.tv_yuedu);
        tv_line = (View) findViewById(R.id.tv_line);
        r_content = (RelativeLayout) findViewById(R.id.r_content);
        r_content.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AppInfoUtil.saveAccessTracking(mContext, "HOME_NEWS");
                Intent intent = new Intent(mContext, CommonWebViewShareActivity.class);
                intent.putExtra("newstitle", "资讯详情");
                intent.putExtra("webtitle", news);
                // Only the flags "2" and "3" add a topFlag extra, and it carries the same value.
                // Any other flag sends no topFlag. programmeFlag must be non-null because equals
                // is called on it.
                if(programmeFlag.equals("2")){
                    intent.putExtra("topFlag", "2");
                }
                if(programmeFlag.equals("3")){
                    intent.putExtra("topFlag", "3");
                }
                intent.putExtra("websubtitle", subtitle);
                // contentID is appended to the fixed query string as-is, with no encoding.
                intent.putExtra("weblink", "http://www.health-news.example/xsd/content/showcontentnew.jspx?contentID=" + contentID);
                intent.putExtra("imgurl", img);
                mContext.startActivity(intent);

            }
        });

        // The first row (index 0) hides its top divider, and every later row shows one.
        if (index == 0) {
            tv_line.setVisibility(GONE);
        } else {
            tv_line.setVisibility(VISIBLE);
        }

    }

}
