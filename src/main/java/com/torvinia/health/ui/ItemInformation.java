/*
 * Builds one news list row. The constructor stores the title, image URL, category, video ID and
 * content URL. init then inflates item_information into this layout and shows the title and image.
 * A tap on the row opens ShowVideoActivity and passes the IDs and the URL as extras.
 */
package com.torvinia.health.ui;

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
import com.torvinia.health.ui.video.ShowVideoActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 资讯列表item
 */
public class ItemInformation extends LinearLayout {

    //view
    private ImageView iv_course_img;
    private TextView tv_course_title;
    private RelativeLayout rv_course;

    //var param
    private Context mContext;//上下文
    private String courseImg;
    private String courseTitle;
    private String categoryID;
    private String videoID;
    private String contentUrl;


    public ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * While loading, the row shows the nowifi drawable; an empty URI or a failed load shows
     * quesheng2. EXACTLY scaling and RGB_565 keep decoded bitmaps small, and results are cached in
     * memory and on disk.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading( R.drawable.torvinia_sypic_nowifi04 ) //图片下载中的默认图片
            .showImageForEmptyUri( R.mipmap.quesheng2 ) //uri为空的时候默认图片
            .bitmapConfig( Bitmap.Config.RGB_565 )
            .imageScaleType( ImageScaleType.EXACTLY )
            .showImageOnFail( R.mipmap.quesheng2 )//设置图片的默认图片
            .cacheInMemory( true ).cacheOnDisc( true ).build(); //是否在sd卡创建缓存文件



    /**
     * Fields are assigned before init, because init reads courseTitle and courseImg and the click
     * listener reads the IDs.
     */
    public ItemInformation(Context context, String _courseImg, String _courseTitle, String _categoryID, String _videoID,String _contentUrl) {
        super(context);
        courseImg=_courseImg;
        courseTitle=_courseTitle;
        categoryID=_categoryID;
        videoID=_videoID;
        contentUrl=_contentUrl;
        init(context);
    }

    private void init(Context context) {
        mContext=context;
        // attachToRoot is true, so the inflated views become children of this LinearLayout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.item_information,this,true);

        rv_course=findViewById(R.id.rv_course);
        tv_course_title=findViewById(R.id.tv_course_title);
        iv_course_img=findViewById(R.id.iv_course_img);

        tv_course_title.setText(courseTitle);

        imageLoader.displayImage(courseImg, iv_course_img, options);

        rv_course.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The extras carry the values captured at construction under the keys showchannel,
                // videoID and contentUrl.
                Intent intent = new Intent(mContext, ShowVideoActivity.class);
                intent.putExtra("showchannel", categoryID);
                intent.putExtra("videoID", videoID);
                //资讯内容对应的URL
                intent.putExtra("contentUrl", contentUrl);

                mContext.startActivity(intent);

            }
        });
    }


}
