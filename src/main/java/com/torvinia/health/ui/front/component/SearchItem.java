/*
 * One search result row with an image and text, where contentFlag decides which page a tap opens.
 * The constructor stores the text, ID and flag, then calls init. init inflates the row and, for
 * flags 1 to 3, sets a click listener that starts the web page activity with a page address built
 * from the contentID. Any other flag leaves the row with no listener, and the image is loaded last
 * from the given URL.
 */
package com.torvinia.health.ui.front.component;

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
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class SearchItem extends LinearLayout{

    private  Context mContext ;

    private TextView tv_content;

    private RoundedImageView img_content;

    private RelativeLayout r_content;

    private String content,contentID;

    private int contentFlag;

    /**
     * The fields must be set before init, since init reads contentFlag and the listeners read
     * content and contentID; calling init first would see flag 0 and set no listener.
     */
    public SearchItem(Context context,String url,String content,String contentID,int contentFlag) {
        super(context);
        this.content = content;
        this.contentID = contentID;
        this.contentFlag = contentFlag;
        init(context);
        tv_content.setText(content);
        imageLoader.displayImage(url, img_content, options);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.front_search_item, this, true);
        tv_content = (TextView) findViewById(R.id.tv_content);
        img_content = (RoundedImageView) findViewById(R.id.img_content);
        r_content = (RelativeLayout) findViewById(R.id.r_content);
        //穴位
        if(contentFlag==1){
            // Flag 1 opens the acupoint page and sends the text as both newstitle and webtitle,
            // with empty websubtitle and imgurl extras.
            r_content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, CommonWebViewShareActivity.class);
                    i.putExtra("newstitle", content);
                    i.putExtra("webtitle", content);
                    i.putExtra("websubtitle", "");
                    i.putExtra("weblink", "http://www.health-portal.example/xsd/acupoint/showacupointnew.jspx?contentID=" + contentID);
                    i.putExtra("imgurl", "");
                    mContext.startActivity(i);
                }
            });
        }
        if(contentFlag==2){
            // Flag 2 opens the content page with no newstitle extra and an empty websubtitle.
            r_content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, CommonWebViewShareActivity.class);
                    i.putExtra("webtitle", content);
                    i.putExtra("websubtitle", "");
                    i.putExtra("weblink", "http://www.health-portal.example/xsd/content/showcontentnew.jspx?contentID=" + contentID);
                    mContext.startActivity(i);
                }
            });
        }

        if(contentFlag==3){
            // Flag 3 opens the same content page as flag 2, but with a fixed newstitle and no
            // websubtitle extra.
            r_content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, CommonWebViewShareActivity.class);
                    i.putExtra("newstitle", "资讯详情");
                    i.putExtra("webtitle", content);
                    i.putExtra("weblink", "http://www.health-portal.example/xsd/content/showcontentnew.jspx?contentID=" + contentID);
                    mContext.startActivity(i);
                }
            });
        }
    }

    /**
     * These field initializers run before the constructor body, so imageLoader and options are
     * ready for the displayImage call there; an empty URL or a failed load shows a different image
     * from the loading one.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
            .showImageForEmptyUri(R.mipmap.quesheng2)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.quesheng2)
            .cacheInMemory(true).cacheOnDisc(true)
            .build();
}
