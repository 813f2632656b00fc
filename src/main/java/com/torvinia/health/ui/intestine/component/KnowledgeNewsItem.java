/*
 * A tappable news card. The constructor fills in the title, date, optional explanation, read count
 * and thumbnail. A tap on the card records an access-tracking event, then opens
 * CommonWebViewShareActivity on the article page built from contentID. The title, subtitle,
 * contentID and image URL are kept in fields because the click listener reads them when the card
 * is tapped. That listener is created in init, before those fields are assigned. The index only
 * decides whether the divider line is shown.
 */
package com.torvinia.health.ui.intestine.component;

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
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 首页健康资讯
 */
public class KnowledgeNewsItem extends LinearLayout {
    private Context mContext;
    private RoundedImageView img_news;
    private TextView tv_news;
    private TextView tv_date;
    private TextView tv_yuedu;
    private TextView tv_explain;
    private View tv_line;
    RelativeLayout r_content;

    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04) // resource or drawable
            .showImageForEmptyUri(R.mipmap.quesheng2) // resource or drawable
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.quesheng2) // resource or drawable
            .cacheInMemory(true)
            .cacheOnDisc(true).build();

    private final int index;
    private final String news;
    private final String subtitle;
    private final String contentID;
    /**
     * Image URL, used both for the thumbnail and as the share image passed to the web screen.
     */
    String img;

    public KnowledgeNewsItem(Context context, int index, String news, String subtitle, String explain, String count, String img, String contentID,String date) {
        super(context);
        this.index = index;
        // The views must exist before the setText calls below. The listener made in init reads the
        // fields assigned after it only once a tap happens.
        init(context);
        this.contentID = contentID;
        this.img = img;


        this.news = news;
        this.subtitle = subtitle;

        tv_news.setText(news);
        tv_date.setText(date);

        // A blank explanation, as judged by BaseUtil.isSpace, hides the line entirely instead of
        // showing empty text.
        if (BaseUtil.isSpace(explain)) {
            tv_explain.setVisibility(View.GONE);
        }else{
            tv_explain.setVisibility(View.VISIBLE);
            tv_explain.setText(explain);
        }

        // count is appended as given, so a null count would display the word null after the label.
        tv_yuedu.setText("阅读量：" + count);
        imageLoader.displayImage(img, img_news, options);
        LogUtil.e("index=" + index);
        // Index 0 is the first card, which hides its divider; every later card shows it.
        if (index == 0) {
            tv_line.setVisibility(View.GONE);
        } else {
            tv_line.setVisibility(View.VISIBLE);
        }


    }


    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.a1_home_news_item, this, true);
        img_news = (RoundedImageView) findViewById(R.id.img_news);
        tv_news = (TextView) findViewById(R.id.tv_news);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_explain = (TextView) findViewById(R.id.tv_explain);
        tv_yuedu = (TextView) findViewById(R.id.tv_yuedu);
        tv_line = findViewById(R.id.tv_line);

        r_content = (RelativeLayout) findViewById(R.id.r_content);

        r_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each tap is tagged HOME_NEWS first, then the web screen is started with the
                // card's data.
                AppInfoUtil.saveAccessTracking(mContext, "HOME_NEWS");
                Intent intent = new Intent(mContext, CommonWebViewShareActivity.class);
                // The page heading is the same fixed text for every card; the card's own title and
                // subtitle go in webtitle and websubtitle.
                intent.putExtra("newstitle", "肠道健康专题");
                intent.putExtra("webtitle", news);
                intent.putExtra("websubtitle", subtitle);
                // The link is a fixed article address with contentID appended as a query value; a
                // null contentID would append the word null.
                intent.putExtra("weblink", "http://www.news-portal.example/xsd/knowledge/showcontentnew.jspx?contentID=" + contentID);
                intent.putExtra("imgurl", img);

                mContext.startActivity(intent);
            }
        });


    }
}
