/*
 * Builds one row of the home news list showing a title, a date, an optional explanation, the yuedu
 * text and a thumbnail, and opens a shareable web page for the item when tapped. The constructor
 * calls init to inflate the layout, find the views and register the click handler, then stores the
 * item fields and fills the views. The click handler reads the stored title, subtitle, content ID
 * and image URL only on tap, by which time the constructor has set them.
 */
package com.torvinia.health.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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

public class A1_HomeNewsItem extends LinearLayout {

	private RoundedImageView img_news;
	private TextView tv_news, tv_date, tv_explain, tv_yuedu;
	private View tv_line;
	LinearLayout ll_content;
	private Context mContext;

	public ImageLoader imageLoader = ImageLoader.getInstance();
	public DisplayImageOptions options;
	private final String news;
	private final String subtitle;
	private final String contentID;
	private final int index;
	String img;

	/**
	 * index controls only the divider: 0 hides tv_line and any other value shows it.
	 */
	public A1_HomeNewsItem(Context context, int index, String title, String subtitle, String explain,
			String yuedu, String img, String contentID, String date) {
		super(context);
		this.index = index;
		// init must come before the setText calls, because it assigns the view fields they use.
		init(context);
		this.contentID = contentID;
		this.img = img;
		this.news = title;
		this.subtitle = subtitle;
		tv_news.setText(title);
		tv_date.setText(date);
		// A blank explain hides the view entirely; otherwise VISIBLE is set explicitly along with
		// the text.
		if (BaseUtil.isSpace(explain)) {
			tv_explain.setVisibility(View.GONE);
		} else {
			tv_explain.setVisibility(View.VISIBLE);
			tv_explain.setText(explain);
		}

		tv_yuedu.setText(yuedu);
		imageLoader.displayImage(img, img_news, options);
		LogUtil.e("index=" + index);
		if (index == 0) {
			tv_line.setVisibility(View.GONE);
		} else {
			tv_line.setVisibility(View.VISIBLE);
		}
	}

	private void init(Context context) {
		mContext = context;
		// No loading, empty or failure drawable is configured. Images use RGB_565, exact scaling,
		// and both memory and disk caching.
		options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisc(true)
				.build();

		LayoutInflater inflater = LayoutInflater.from(mContext);
		inflater.inflate(R.layout.a1_home_news_item, this, true);
		img_news = (RoundedImageView) findViewById(R.id.img_news);
		tv_news = (TextView) findViewById(R.id.tv_news);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_explain = (TextView) findViewById(R.id.tv_explain);
		tv_yuedu = (TextView) findViewById(R.id.tv_yuedu);
		tv_line = findViewById(R.id.tv_line);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);

		ll_content.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tap is recorded under HOME_NEWS before the web activity starts. The link is
				// a fixed page URL with contentID appended as the query value.
				AppInfoUtil.saveAccessTracking(mContext, "HOME_NEWS");
				Intent intent9 = new Intent(mContext, CommonWebViewShareActivity.class);
				intent9.putExtra("newstitle", "资讯详情");
				intent9.putExtra("webtitle", news);
				intent9.putExtra("websubtitle", subtitle);
				intent9.putExtra("weblink", "http://www.health-news.example/xsd/content/showcontentnew.jspx?contentID="
						+ contentID);
				intent9.putExtra("imgurl", img);
				mContext.startActivity(intent9);
			}
		});
	}

}
