/*
 * Shows a row of up to three plan cards, each with a title and a small image loaded through
 * Universal Image Loader. A tap on a card opens CommonWebViewShareActivity with a plan page link
 * built from that card's content ID. The constructor stores the three items, and init inflates
 * s002_plan_item, binds the views, fills them and wires one click listener per card. Cards for a
 * missing second or third item are made invisible rather than gone, so they still take up their
 * space in the row.
 */
package com.torvinia.health.ui.skin.component;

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
import com.torvinia.health.util.SysConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class S002_PlanItem extends LinearLayout {

    private Context mContext;
    private LinearLayout r_content1;
    private ImageView img_plan1;
    private TextView tv_plan1;
    private final NewsVo vo1;
    private LinearLayout r_content2;
    private ImageView img_plan2;
    private TextView tv_plan2;
    private final NewsVo vo2;
    private LinearLayout r_content3;
    private ImageView img_plan3;
    private TextView tv_plan3;
    private final NewsVo vo3;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Shows a placeholder while loading and a fallback image for an empty URI or a failed load.
     * RGB_565 uses two bytes per pixel instead of ARGB_8888's four. Results are cached in memory
     * and on disk.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
            .showImageForEmptyUri(R.mipmap.quesheng2).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.quesheng2).cacheInMemory(true)// 是否内存中
            .cacheOnDisc(true).build();
    private SysConfig sysConfig = SysConfig.getConfig(mContext);

    /**
     * vo1 is dereferenced in init, so it must be non-null. vo2 and vo3 may be null, in which case
     * their cards are hidden.
     */
    public S002_PlanItem(Context context, NewsVo vo1, NewsVo vo2, NewsVo vo3) {
        super(context);
        this.vo1 = vo1;
        this.vo2 = vo2;
        this.vo3 = vo3;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // attachToRoot true makes the inflated layout a child of this view, so the findViewById
        // calls below search the cards.
        LayoutInflater.from(context).inflate(R.layout.s002_plan_item, this, true);
        img_plan1 = (ImageView) findViewById(R.id.img_plan1);
        r_content1 = (LinearLayout) findViewById(R.id.r_content1);
        tv_plan1 = (TextView) findViewById(R.id.tv_plan1);

        img_plan2 = (ImageView) findViewById(R.id.img_plan2);
        r_content2 = (LinearLayout) findViewById(R.id.r_content2);
        tv_plan2 = (TextView) findViewById(R.id.tv_plan2);

        img_plan3 = (ImageView) findViewById(R.id.img_plan3);
        r_content3 = (LinearLayout) findViewById(R.id.r_content3);
        tv_plan3 = (TextView) findViewById(R.id.tv_plan3);

        tv_plan1.setText(vo1.getContentTitle());
        // A missing item gets an empty title instead of null text.
        tv_plan2.setText(vo2 == null ? "" : vo2.getContentTitle());
        tv_plan3.setText(vo3 == null ? "" : vo3.getContentTitle());

        imageLoader.displayImage(vo1.getContentImgSmall(), img_plan1, options);
        if (vo2 != null) {
            imageLoader.displayImage(vo2.getContentImgSmall(), img_plan2, options);
        } else {
            r_content2.setVisibility(View.INVISIBLE);
        }
        if (vo3 != null) {
            imageLoader.displayImage(vo3.getContentImgSmall(), img_plan3, options);
        } else {
            r_content3.setVisibility(View.INVISIBLE);
        }

        // The listeners read vo1 to vo3 at click time. Because these fields are final, they always
        // match the items shown.
        r_content1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CommonWebViewShareActivity.class);
                intent.putExtra("newstitle", vo1.getContentTitle());
                intent.putExtra("webtitle", vo1.getContentTitle());
                intent.putExtra("topFlag", "3");
                intent.putExtra("websubtitle", "");
                // The content ID is appended as the query value of the plan page link. topFlag "3"
                // and the empty subtitle are passed to the web activity as they are.
                intent.putExtra("weblink", "http://www.health.example/xsd/skin/showskinplan.jspx?contentID=" + vo1.getContentID());
                intent.putExtra("imgurl", vo1.getContentImgSmall());
                mContext.startActivity(intent);
            }
        });
        // This listener is registered even when vo2 is null. Its card is invisible then, and a
        // parent does not dispatch touches to an invisible child.
        r_content2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CommonWebViewShareActivity.class);
                intent.putExtra("newstitle", vo2.getContentTitle());
                intent.putExtra("webtitle", vo2.getContentTitle());
                intent.putExtra("topFlag", "3");
                intent.putExtra("websubtitle", "");
                intent.putExtra("weblink", "http://www.health.example/xsd/skin/showskinplan.jspx?contentID=" + vo2.getContentID());
                intent.putExtra("imgurl", vo2.getContentImgSmall());
                mContext.startActivity(intent);
            }
        });
        r_content3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CommonWebViewShareActivity.class);
                intent.putExtra("newstitle", vo3.getContentTitle());
                intent.putExtra("webtitle", vo3.getContentTitle());
                intent.putExtra("topFlag", "3");
                intent.putExtra("websubtitle", "");
                intent.putExtra("weblink", "http://www.health.example/xsd/skin/showskinplan.jspx?contentID=" + vo3.getContentID());
                intent.putExtra("imgurl", vo3.getContentImgSmall());
                mContext.startActivity(intent);
            }
        });
    }


}
