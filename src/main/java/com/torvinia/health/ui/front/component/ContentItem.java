/*
 * Builds one row of up to four content cells from the first four entries of a given list. Each
 * cell shows an image and a title and opens the entry's web page when tapped. The constructor
 * stores the list and calls init, which inflates the row layout, looks up the four cells and sizes
 * all four images to one height scaled to screen width. It then fills each cell whose index exists
 * in the list. Cells past the end of the list are made invisible, entries past the fourth are
 * ignored, and FoodCategoryItem creates these rows in groups of four.
 */
package com.torvinia.health.ui.front.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.ContentVo;
import com.torvinia.health.ui.butler.CommonWebViewShareActivity;
import com.torvinia.health.util.SysConfig;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ContentItem extends LinearLayout{

    private  Context mContext ;

    private RoundedImageView image_food1,image_food2,image_food3,image_food4;

    private LinearLayout l_food1,l_food2,l_food3,l_food4;

    private TextView tv_food1,tv_food2,tv_food3,tv_food4;

    /**
     * Entries to show, one per cell in list order; the constructor replaces this empty list with
     * its argument before init reads it, so this initial list is never the one displayed.
     */
    private List<ContentVo> thList = new ArrayList<>();

    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Shared display settings for every cell image: the same placeholder while loading, for an
     * empty URI and on failure, RGB_565 bitmaps that use half the memory per pixel of ARGB_8888,
     * exact scaling to the view, and caching in memory and on disk.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
            .showImageForEmptyUri(R.drawable.torvinia_sypic_nowifi04)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.drawable.torvinia_sypic_nowifi04)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();


    /**
     * The list must be non-null, since init calls size() on it, and it is assigned before init
     * because init reads it.
     */
    public ContentItem(Context context ,List<ContentVo> thList) {
        super(context);
        this.thList =thList;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Attaches the inflated layout to this view, so the findViewById lookups below search
        // inside it.
        LayoutInflater.from(context).inflate(R.layout.front_content_item, this, true);
        l_food1 = (LinearLayout) findViewById(R.id.l_food1);
        l_food2 = (LinearLayout) findViewById(R.id.l_food2);
        image_food1 = (RoundedImageView) findViewById(R.id.img_food1);
        image_food2 = (RoundedImageView) findViewById(R.id.img_food2);
        tv_food1 = (TextView) findViewById(R.id.tv_food1);
        tv_food2 = (TextView) findViewById(R.id.tv_food2);

        l_food3 = (LinearLayout) findViewById(R.id.l_food3);
        l_food4 = (LinearLayout) findViewById(R.id.l_food4);
        image_food3 = (RoundedImageView) findViewById(R.id.img_food3);
        image_food4 = (RoundedImageView) findViewById(R.id.img_food4);
        tv_food3 = (TextView) findViewById(R.id.tv_food3);
        tv_food4 = (TextView) findViewById(R.id.tv_food4);

        // Image height scales a base of 65 per 320 units of screen width; for a 1080-wide screen,
        // 65*1080/320.0 = 219.375, truncated to 219.
        int imgHeight = (int)(65*SysConfig.getConfig(mContext).getScreenWidth()/320.0F);
        // The cast requires each image's parent in the layout to be a LinearLayout, and the new
        // height only takes effect once the params are set back on the view.
        LayoutParams layoutParams1 = (LayoutParams) image_food1.getLayoutParams();
        layoutParams1.height = imgHeight;
        image_food1.setLayoutParams(layoutParams1);

        LayoutParams layoutParams2 = (LayoutParams) image_food2.getLayoutParams();
        layoutParams2.height = imgHeight;
        image_food2.setLayoutParams(layoutParams2);

        LayoutParams layoutParams3 = (LayoutParams) image_food3.getLayoutParams();
        layoutParams3.height = imgHeight;
        image_food3.setLayoutParams(layoutParams3);

        LayoutParams layoutParams4 = (LayoutParams) image_food4.getLayoutParams();
        layoutParams4.height = imgHeight;
        image_food4.setLayoutParams(layoutParams4);

        // The first cell is never hidden here: with an empty list it keeps the inflated layout's
        // text and image and gets no click listener.
        if(thList.size() > 0) {
            final ContentVo c1 = thList.get(0);
            tv_food1.setText(c1.getContentTitle());
            imageLoader.displayImage(c1.getContentImg(), image_food1, options);
            // The entry is captured as a final local so that the listener, run later on a tap,
            // opens the page for this exact entry.
            l_food1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, CommonWebViewShareActivity.class);
                    i.putExtra("newstitle", "");
                    i.putExtra("webtitle", c1.getContentTitle());
                    i.putExtra("websubtitle", c1.getContentSubTitle());
                    // The page address is a fixed content page with the entry's contentID appended
                    // as the query value; newstitle is sent empty, and webtitle and websubtitle
                    // carry the entry's titles.
                    i.putExtra("weblink", "http://www.health-portal.example/xsd/content/showcontentnew.jspx?contentID=" + c1.getContentID());
                    mContext.startActivity(i);
                }
            });
        }

        // Cells two to four are shown only when the list reaches their index, so a list of 2 shows
        // cells one and two and hides three and four.
        if(thList.size() > 1) {
            l_food2.setVisibility(View.VISIBLE);
            final ContentVo c2 = thList.get(1);
            tv_food2.setText(c2.getContentTitle());
            imageLoader.displayImage(c2.getContentImg(), image_food2, options);
            l_food2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, CommonWebViewShareActivity.class);
                    i.putExtra("newstitle", "");
                    i.putExtra("webtitle", c2.getContentTitle());
                    i.putExtra("websubtitle", c2.getContentSubTitle());
                    i.putExtra("weblink", "http://www.health-portal.example/xsd/content/showcontentnew.jspx?contentID=" + c2.getContentID());
                    mContext.startActivity(i);
                }
            });
        }else{
            // INVISIBLE rather than GONE keeps the empty cell's space, so the filled cells keep
            // their place in the row.
            l_food2.setVisibility(View.INVISIBLE);
        }

        if(thList.size() > 2) {
            l_food3.setVisibility(View.VISIBLE);
            final ContentVo c3 = thList.get(2);
            tv_food3.setText(c3.getContentTitle());
            imageLoader.displayImage(c3.getContentImg(), image_food3, options);
            l_food3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, CommonWebViewShareActivity.class);
                    i.putExtra("newstitle", "");
                    i.putExtra("webtitle", c3.getContentTitle());
                    i.putExtra("websubtitle", c3.getContentSubTitle());
                    i.putExtra("weblink", "http://www.health-portal.example/xsd/content/showcontentnew.jspx?contentID=" + c3.getContentID());
                    mContext.startActivity(i);
                }
            });
        }else{
            l_food3.setVisibility(View.INVISIBLE);
        }

        if(thList.size() > 3) {
            l_food4.setVisibility(View.VISIBLE);
            final ContentVo c4 = thList.get(3);
            tv_food4.setText(c4.getContentTitle());
            imageLoader.displayImage(c4.getContentImg(), image_food4, options);
            l_food4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, CommonWebViewShareActivity.class);
                    i.putExtra("newstitle", "");
                    i.putExtra("webtitle", c4.getContentTitle());
                    i.putExtra("websubtitle", c4.getContentSubTitle());
                    i.putExtra("weblink", "http://www.health-portal.example/xsd/content/showcontentnew.jspx?contentID=" + c4.getContentID());
                    mContext.startActivity(i);
                }
            });
        }else{
            l_food4.setVisibility(View.INVISIBLE);
        }

    }
}
