/*
 * One news list row that shows a title, date, explanation, read count and a rounded image. Tapping
 * it records a HOME_NEWS access through AppInfoUtil and opens CommonWebViewShareActivity. The
 * activity receives the title, subtitle, pFlag as topFlag, the image URL and a web link built from
 * contentID. The divider view is hidden when index is 0 and shown otherwise.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class I003_NewsItem extends LinearLayout {
	private Context mContext;
	private RoundedImageView img_news;
	private TextView tv_news;
	private TextView tv_date;
	private TextView tv_explain;
	private TextView tv_yuedu;
	private View tv_line;
    RelativeLayout r_content;
	private final String news;
	private final String subtitle;
    private final String contentID;
	public ImageLoader imageLoader=ImageLoader.getInstance();  
    public DisplayImageOptions options = new DisplayImageOptions.Builder() 
			.showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
			.showImageForEmptyUri(R.mipmap.quesheng2)  
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)  
		    .showImageOnFail(R.mipmap.quesheng2)  
		    .cacheInMemory(true)    
		    .cacheOnDisc(true)    
		    .build();
	private final int index;
    String img;
	private String pFlag;

	/**
	 * index and pFlag are assigned before init because init reads index to set the divider. The
	 * other fields are assigned afterwards, which works because the click listener reads them only
	 * when tapped.
	 */
	public I003_NewsItem(Context context,int index, String news, String subhead, String explain,String yuedu,String img,String contentID, String date, String pFlag) {
		super(context);
		this.index = index;
		this.pFlag = pFlag;
		this.init(context);
		this.contentID = contentID;
		this.img = img;
		this.news = news;
		this.subtitle = subhead;
		tv_news.setText(news);
		tv_date.setText(date);
		tv_explain.setText(explain);
		// The read count is shown after a fixed label prefix.
		tv_yuedu.setText("阅读量："+yuedu);
		imageLoader.displayImage(img, img_news,options);
	}
	private void init(Context mContext)
	{
		this.mContext=mContext;
		LayoutInflater.from(mContext).inflate(R.layout.i003_news_item, this, true);
		img_news = (RoundedImageView) findViewById(R.id.img_news);
		tv_news = (TextView) findViewById(R.id.tv_news);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_explain = (TextView) findViewById(R.id.tv_explain);
		tv_yuedu = (TextView) findViewById(R.id.tv_yuedu);
        tv_line =  findViewById(R.id.tv_line);
	    r_content = (RelativeLayout) findViewById(R.id.r_content);
	    r_content.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
		    	AppInfoUtil.saveAccessTracking(mContext, "HOME_NEWS");
				Intent intent = new Intent(mContext, CommonWebViewShareActivity.class);
				intent.putExtra("newstitle", "资讯详情");
			   	intent.putExtra("webtitle", news);
			   	intent.putExtra("topFlag", pFlag);
			   	intent.putExtra("websubtitle", subtitle);
			   	// contentID is appended as the query value of a fixed page address.
			   	intent.putExtra("weblink", "http://www.newsportal.example/xsd/content/showcontentnew.jspx?contentID="+contentID);
			   	intent.putExtra("imgurl",img);
			    mContext.startActivity(intent);
			}
		});
	    if(index == 0)
	    {
	    	tv_line.setVisibility(View.GONE);
	    }
	    else
	    {
	    	tv_line.setVisibility(View.VISIBLE);
	    }
	}
}
