/*
 * Builds one content card for a second list layout. The constructor keeps the user count, ID,
 * image URL, title and subtitle, and init inflates item_pepole_all_see_2 and shows the title,
 * count and rounded image. Tapping the card logs a HOME_NEWS access and opens
 * CommonWebViewShareActivity on the content's detail link.
 */
package com.torvinia.health.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvinia.health.R;
import com.torvinia.health.ui.butler.CommonWebViewShareActivity;
import com.torvinia.health.util.AppInfoUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 大家都在看item
 */
public class ItemPeopleAllSee2 extends LinearLayout {

    //view
    private RoundedImageView riv_item_2_image;
    private TextView tv_item_2_title;
    private TextView tv_item_2_hot_value;

    /**
     * Root of the inflated card and the view that receives taps.
     */
    ConstraintLayout cl_pepole_all_see_item_2;



    //var param
    private Context mContext;//上下文

    /**
     * Set once in the constructor and read later by init and by the click listener.
     */
    String contentCount;
    String contentID;
    String contentImg;
    String contentTitle;
    String contentSubTitle;


    public ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * A placeholder is shown while loading and quesheng2 for an empty URI or a failed load;
     * RGB_565, exact scaling and memory and disk caching keep reloads cheap.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading( R.drawable.torvinia_sypic_nowifi04 ) //图片下载中的默认图片
            .showImageForEmptyUri( R.mipmap.quesheng2 ) //uri为空的时候默认图片
            .bitmapConfig( Bitmap.Config.RGB_565 )
            .imageScaleType( ImageScaleType.EXACTLY )
            .showImageOnFail( R.mipmap.quesheng2 )//设置图片的默认图片
            .cacheInMemory( true ).cacheOnDisc( true ).build(); //是否在sd卡创建缓存文件



    /**
     * The hot value shown on the card is the _userCount argument, stored as contentCount. The
     * other kept values are the ID, image, title and _contentSubtitle, assigned before init reads
     * them.
     */
    public ItemPeopleAllSee2(Context context, String _contentType, String _ownerID, String _userCount, String _commentcount,
                             String _contentUrl, String _contentID, String _contentImg, String _contentSubtitle, String _contentTitle,
                             String _contentAdCode, String _time, String _keywords
    ) {
        super(context);

        contentCount =_userCount;
        contentID =_contentID;
        contentImg =_contentImg;
        contentTitle =_contentTitle;
        contentSubTitle =_contentSubtitle;

        init(context);
    }

    private void init(Context context) {
        mContext=context;
        // attachToRoot is true, so the inflated card joins this LinearLayout and the lookups below
        // succeed.
        LayoutInflater.from(context).inflate(R.layout.item_pepole_all_see_2,this,true);

        cl_pepole_all_see_item_2=findViewById(R.id.cl_pepole_all_see_item_2);
        riv_item_2_image=findViewById(R.id.riv_item_2_image);
        tv_item_2_title=findViewById(R.id.tv_item_2_title);
        tv_item_2_hot_value=findViewById(R.id.tv_item_2_hot_value);

        //设置item title
        tv_item_2_title.setText(contentTitle);

        //设置item hot vaule
        tv_item_2_hot_value.setText(contentCount);

        // The image URL is loaded here and also passed on as imgurl when the card is tapped.
        imageLoader.displayImage(contentImg, riv_item_2_image, options);

        // Every tap logs the access and then launches the detail screen with values captured at
        // construction.
        cl_pepole_all_see_item_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                AppInfoUtil.saveAccessTracking(mContext,"HOME_NEWS");

                // The weblink is the fixed detail page address with contentID appended unencoded,
                // e.g. ID 45 gives ...contentID=45. The newstitle is a fixed string, and the
                // title, subtitle and image come from this card.
                Intent intent = new Intent(mContext, CommonWebViewShareActivity.class);
                //标题
                intent.putExtra("newstitle", "资讯详情");
                //webview_title
                intent.putExtra("webtitle", contentTitle);
                //subtitle
                intent.putExtra("websubtitle", contentSubTitle);
                //url
                intent.putExtra("weblink", "http://www.health-portal.example/xsd/content/showcontentnew.jspx?contentID="+contentID);
                //imgurl
                intent.putExtra("imgurl", contentImg);

                // Launches from the context passed to the constructor.
                mContext.startActivity(intent);

            }
        });
    }




}
