/*
 * Shows one article row: the constructor fills in the title, date, summary and read count, then
 * starts loading the thumbnail. Tapping the row records an access event and opens the article in a
 * web view screen. The intent's extras come from fields set by the constructor, so each row opens
 * its own article.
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
import com.torvinia.health.util.widget.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class I002_KnowledgeContentItem extends LinearLayout {

	private Context mContext;
	private TextView tv_news;
	private TextView tv_date;
	private TextView tv_explain;
	private RoundImageView img_news;
	private TextView tv_yuedu;
	private View tv_line;
	RelativeLayout r_content;
	private final String news;
	private final String contentID;
	String img;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.page_moren)
	.showImageForEmptyUri(R.drawable.page_moren)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.imageScaleType(ImageScaleType.EXACTLY)
	.showImageOnFail(R.drawable.page_moren)
	.cacheInMemory(true)
	.cacheOnDisc(true)
	.build();
	private final String subtitle;
	private final int index;

	public I002_KnowledgeContentItem(Context context,int index, String news,String subtitle,String explain, String yuedu,String img,String contentID,String date) {
		super(context);
		// index must be set before init(), because init() reads it to decide whether the divider
		// shows. contentID, img, news and subtitle can be set after init() because the click
		// listener only reads them on a tap.
		this.index=index;
		init(context);
		this.contentID=contentID;
		this.img=img;
		this.news=news;
		this.subtitle=subtitle;
		tv_news.setText(news);
		tv_date.setText(date);
		tv_explain.setText(explain);
		// The read count is shown exactly as passed, with a suffix appended and no number
		// formatting.
		tv_yuedu.setText(yuedu+" 阅读");
		imageLoader.displayImage(img, img_news, options);
	}

	private void init(Context context) {
		mContext=context;
		LayoutInflater.from(context).inflate(R.layout.p003_news_item, this, true);
		img_news=(RoundImageView)findViewById(R.id.img_news);
		tv_news=(TextView)findViewById(R.id.tv_news);
		tv_date=(TextView)findViewById(R.id.tv_date);
		tv_explain=(TextView)findViewById(R.id.tv_explain);
		tv_yuedu=(TextView)findViewById(R.id.tv_yuedu);
		tv_line=(View)findViewById(R.id.tv_line);
		r_content=(RelativeLayout)findViewById(R.id.r_content);
		// Each tap first logs the "HOME_NEWS" tracking event. It then passes the title, subtitle,
		// image URL and a link made by appending contentID to a fixed query address.
		r_content.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppInfoUtil.saveAccessTracking(mContext, "HOME_NEWS");
				// 打开文章网页
				Intent intent=new Intent(mContext, CommonWebViewShareActivity.class);
				intent.putExtra("newstitle", "肠道健康专题");
				intent.putExtra("webtitle", news);
				intent.putExtra("topFlag", "2");
				intent.putExtra("websubtitle", subtitle);
				intent.putExtra("weblink", "http://www.knowledge-site.example/xsd/knowledge/showcontent.jspx?contentID="+contentID);
				intent.putExtra("imgurl", img);
				mContext.startActivity(intent);
			}
		});
		// The row at index 0 hides its divider and every other row shows it.
		if(index==0)
		{
			tv_line.setVisibility(View.GONE);
		}else
		{
			tv_line.setVisibility(View.VISIBLE);
		}
	}
}
