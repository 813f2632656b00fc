/*
 * Shows two news entries side by side, one from a left NewsVo and one from a right NewsVo. init
 * inflates the two-column layout, gives both thumbnails one height derived from the screen width,
 * and attaches one click handler per column. The constructor then fills each column's title, date,
 * explanation, read count and small image. A tap records a "HOME_NEWS" access and opens
 * CommonWebViewShareActivity with that column's title, its explanation as the subtitle, its
 * full-size image URL and a link built from its content ID.
 */
package com.torvinia.health.ui.programme.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.NewsVo;
import com.torvinia.health.ui.butler.CommonWebViewShareActivity;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class WeightNewsItemDouble extends LinearLayout {
    private Context mContext;
    private ImageView img_news;
    private TextView tv_news;
    private TextView tv_date;
    private TextView tv_explain;
    private TextView tv_yuedu;
    public ImageLoader imageLoader = ImageLoader.getInstance();

    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04) // resource or drawable
            .showImageForEmptyUri(R.mipmap.quesheng2) // resource or drawable
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.quesheng2) // resource or drawable
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();

    /**
     * Both entries must be non-null, because the constructor dereferences them right away.
     */
    private final NewsVo leftVo;
    private final NewsVo rightVo;
    private ImageView img_news1;
    private TextView tv_news1;
    private TextView tv_date1;
    private TextView tv_explain1;
    private TextView tv_yuedu1;
    private LinearLayout r_content;
    private LinearLayout r_content1;



    public WeightNewsItemDouble(Context context, NewsVo leftVo, NewsVo rightVo) {
        super(context);
        // The click handlers are created inside init before leftVo and rightVo are assigned. This
        // works because they read those fields only when a column is tapped.
        init(context);
        this.leftVo = leftVo;
        this.rightVo = rightVo;
        tv_news.setText(leftVo.getContentTitle());
        tv_date.setText(this.leftVo.getContentDate());
        tv_explain.setText(this.leftVo.getContentExplain());
        // The count follows a fixed prefix, so a count of 56 is shown as "阅读：56".
        tv_yuedu.setText("阅读："+this.leftVo.getContentCount());
        // The thumbnail uses the small image URL, while the click handler passes getContentImg to
        // the detail screen.
        imageLoader.displayImage(this.leftVo.getContentImgSmall(),img_news, options);
        tv_news1.setText(this.rightVo.getContentTitle());
        tv_date1.setText(this.rightVo.getContentDate());
        tv_explain1.setText(this.rightVo.getContentExplain());
        tv_yuedu1.setText("阅读："+this.rightVo.getContentCount());
        imageLoader.displayImage(this.rightVo.getContentImgSmall(),img_news1, options);
    }


    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.p003_news_item_double, this, true);
        img_news = (ImageView) findViewById(R.id.img_news);
        tv_news = (TextView) findViewById(R.id.tv_news);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_explain = (TextView) findViewById(R.id.tv_explain);
        tv_yuedu = (TextView) findViewById(R.id.tv_yuedu);
        r_content = (LinearLayout) findViewById(R.id.r_content);
        img_news1 = (ImageView) findViewById(R.id.img_news1);
        tv_news1 = (TextView) findViewById(R.id.tv_news1);
        tv_date1 = (TextView) findViewById(R.id.tv_date1);
        tv_explain1 = (TextView) findViewById(R.id.tv_explain1);
        tv_yuedu1 = (TextView) findViewById(R.id.tv_yuedu1);
        r_content1 = (LinearLayout) findViewById(R.id.r_content1);

        // The thumbnail height scales with the screen width in pixels, taken from SysConfig.
        int width = SysConfig.getConfig(mContext).getScreenWidth();
        int height=145;
        // These casts require the image's parent in the layout XML to be a LinearLayout; any other
        // parent throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img_news1.getLayoutParams();
        LogUtil.e("lp1.width="+lp.width);
        // The math is done in float because of the (float) cast. For a width of 1080: 1080×145 =
        // 156600, ×555 = 86913000, ÷320 = 271603.125, ÷420 ≈ 646.67, which truncates to 646.
        lp.height = (int)(width * (float) height * 555.0F / 320.0F / 420.0F);
        img_news1.setLayoutParams(lp);
        // Only the height changes, so the logged width is the same before and after.
        LogUtil.e("lp1.width="+lp.width);

        LinearLayout.LayoutParams lp0 = (LinearLayout.LayoutParams) img_news.getLayoutParams();
        LogUtil.e("lp.width="+lp0.width);
        // The left image copies the right image's height so the two columns line up.
        lp0.height = lp.height;
        img_news.setLayoutParams(lp0);
        LogUtil.e("lp.width="+lp0.width);



        // The left column opens the detail page for leftVo.
        r_content.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AppInfoUtil.saveAccessTracking(mContext, "HOME_NEWS");
                Intent intent = new Intent(mContext, CommonWebViewShareActivity.class);
                intent.putExtra("newstitle", "资讯详情");
                intent.putExtra("webtitle", leftVo.getContentTitle());
                intent.putExtra("websubtitle", leftVo.getContentExplain());
                intent.putExtra("weblink", "http://www.health-news.example/xsd/content/showcontentnew.jspx?contentID=" + leftVo.getContentID());
                intent.putExtra("imgurl", leftVo.getContentImg());
                mContext.startActivity(intent);

            }
        });

        // The right column mirrors the left handler but uses rightVo's title, explanation, ID and
        // image.
        r_content1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AppInfoUtil.saveAccessTracking(mContext, "HOME_NEWS");
                Intent intent = new Intent(mContext, CommonWebViewShareActivity.class);
                intent.putExtra("newstitle", "资讯详情");
                intent.putExtra("webtitle", rightVo.getContentTitle());
                intent.putExtra("websubtitle", rightVo.getContentExplain());
                intent.putExtra("weblink", "http://www.health-news.example/xsd/content/showcontentnew.jspx?contentID=" + rightVo.getContentID());
                intent.putExtra("imgurl", rightVo.getContentImg());
                mContext.startActivity(intent);

            }
        });



    }

}
