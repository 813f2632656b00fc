/*
 * Shows one news entry with an image, headline, date, source and read count. A tap records a
 * "HOME_NEWS" access and opens CommonWebViewShareActivity on the content page for the entry's ID.
 * The constructor sets index before calling init, because init uses it to hide the divider on the
 * first entry. The text fields are assigned after init, and the click listener reads them only
 * when a tap happens.
 */
package com.torvinia.health.ui.skin.component;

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

public class S003_NewsItem extends LinearLayout {

    private RoundImageView img_news;
    private TextView tv_news;
    private TextView tv_date;
    private TextView tv_explain;
    private TextView tv_yuedu;
    private View tv_line;
    /**
     * The entry's position in its list. 0 marks the top entry, which gets no divider line.
     */
    private final int index;
    RelativeLayout r_content;
    private Context mContext;
    private final String news;
    private final String subtitle;
    private final String contentID;
    String img;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
            .showImageForEmptyUri(R.mipmap.quesheng2).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.quesheng2).cacheInMemory(true)// 是否内存中
            .cacheOnDisc(true).build();

    /**
     * title becomes the web subtitle and from fills the source line. read is shown with " 阅读"
     * appended, so "120" becomes "120 阅读".
     */
    public S003_NewsItem(Context context, int index, String news, String title, String from, String read, String img, String id, String date) {
        super(context);
        // index must be set before init, which reads it to choose the divider's visibility.
        this.index = index;
        init(context);
        contentID = id;
        this.img = img;
        this.news = news;
        subtitle = title;

        tv_news.setText(news);
        tv_date.setText(date);
        tv_explain.setText(from);
        tv_yuedu.setText(read + " 阅读");
        // A null or empty img shows the showImageForEmptyUri fallback, and a failed load shows
        // showImageOnFail.
        imageLoader.displayImage(img, img_news, options);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.i003_news_item, this, true);
        img_news = (RoundImageView) findViewById(R.id.img_news);
        tv_news = (TextView) findViewById(R.id.tv_news);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_explain = (TextView) findViewById(R.id.tv_explain);
        tv_yuedu = (TextView) findViewById(R.id.tv_yuedu);
        tv_line = findViewById(R.id.tv_line);
        r_content = (RelativeLayout) findViewById(R.id.r_content);
        r_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The access is recorded on every tap, before the activity starts.
                AppInfoUtil.saveAccessTracking(mContext, "HOME_NEWS");
                Intent intent = new Intent(mContext, CommonWebViewShareActivity.class);
                intent.putExtra("newstitle", "资讯详情");
                // The web title is the headline, while newstitle is a fixed label.
                intent.putExtra("webtitle", news);
                intent.putExtra("topFlag", "2");
                intent.putExtra("websubtitle", subtitle);
                intent.putExtra("weblink", "http://www.health.example/xsd/content/showcontentnew.jspx?contentID=" + contentID);
                intent.putExtra("imgurl", img);
                mContext.startActivity(intent);
            }
        });

        // Both branches set visibility explicitly, so the divider depends only on index and not on
        // the layout's default.
        if (index == 0) {
            tv_line.setVisibility(View.GONE);
        } else {
            tv_line.setVisibility(View.VISIBLE);
        }
    }


}
