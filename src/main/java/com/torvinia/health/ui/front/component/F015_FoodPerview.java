/*
 * Shows a home section of three food articles, each with an image, a title and a tap that records
 * an access event and opens the article page. The constructor inflates the layout, finds the three
 * cells and passes a JSON string saved in the app config to reInit. reInit can also be called
 * later with fresh JSON. It parses the JSON into a content list and hides the whole view when
 * fewer than three entries come back.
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
import com.torvinia.health.entity.common.ContentVo;
import com.torvinia.health.ui.butler.CommonWebViewShareActivity;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.SysConfig;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

import org.json.JSONObject;

public class F015_FoodPerview extends LinearLayout {

	private Context mContext;

	private RoundedImageView im_food1,im_food2,im_food3;

	private LinearLayout l_food1,l_food2,l_food3;

	private TextView tv_food1,tv_food2,tv_food3;

	public F015_FoodPerview(Context context) {
		super(context);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.f015_food, this, true);
		im_food1 = (RoundedImageView)findViewById(R.id.im_food1);
		im_food2 = (RoundedImageView)findViewById(R.id.im_food2);
		im_food3 = (RoundedImageView)findViewById(R.id.im_food3);
		l_food1 = (LinearLayout)findViewById(R.id.l_food1);
		l_food2 = (LinearLayout)findViewById(R.id.l_food2);
		l_food3 = (LinearLayout)findViewById(R.id.l_food3);
		tv_food1 = (TextView)findViewById(R.id.tv_food1);
		tv_food2 = (TextView)findViewById(R.id.tv_food2);
		tv_food3 = (TextView)findViewById(R.id.tv_food3);
		// The saved JSON is read under the key Home_Foods_Content, with an empty default, so a
		// missing value makes reInit return at once.
		String content = SysConfig.getConfig(mContext).getCustomConfig("Home_Foods_Content", "");
		reInit(content);
	}

	public void reInit(String content){

		// When BaseUtil.isSpace reports the string as blank, nothing changes, including the view's
		// current visibility.
		if(BaseUtil.isSpace(content)){
			return;
		}
		try {
			JSONObject jo = new JSONObject(content);
			List<ContentVo> list = JSONToListUtil.getJSONContent(jo);
			// Fewer than three entries hides the section; with more than three, only the first
			// three are shown.
			if(BaseUtil.isSpace(list)||list.size() < 3){
				setVisibility(View.GONE);
				return;
			}
			setVisibility(View.VISIBLE);
			// Image height scales 87 per 320 units of screen width; a 720-wide screen gives
			// 87*720/320.0 = 195.75, truncated to 195.
			int imgHeight = (int)(87*SysConfig.getConfig(mContext).getScreenWidth()/320.0F);

			final ContentVo c1 = list.get(0);
			imageLoader.displayImage(c1.getContentImg(),im_food1,options);
			// The cast requires each image's parent in the f015_food layout to be a
			// RelativeLayout; otherwise the ClassCastException is caught below.
			RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) im_food1.getLayoutParams();
			layoutParams1.height = imgHeight;
			im_food1.setLayoutParams(layoutParams1);
			tv_food1.setText(c1.getContentTitle());
			l_food1.setOnClickListener(new OnClickListener() {
				@Override public void onClick(View v) {
					// Each of the three cells records the same HOME_FOOD access event before
					// starting the page, and unlike ContentItem no newstitle extra is sent.
					AppInfoUtil.saveAccessTracking(mContext,"HOME_FOOD");
					Intent i = new Intent(mContext, CommonWebViewShareActivity.class);
					i.putExtra("webtitle", c1.getContentTitle());
					i.putExtra("websubtitle", c1.getContentSubTitle());
					i.putExtra("weblink", "http://www.health-portal.example/xsd/content/showcontentnew.jspx?contentID=" + c1.getContentID());
					mContext.startActivity(i);
				}
			});

			final ContentVo c2 = list.get(1);
			imageLoader.displayImage(c2.getContentImg(),im_food2,options);
			RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) im_food2.getLayoutParams();
			layoutParams2.height = imgHeight;
			im_food2.setLayoutParams(layoutParams2);
			tv_food2.setText(c2.getContentTitle());
			l_food2.setOnClickListener(new OnClickListener() {
				@Override public void onClick(View v) {
					AppInfoUtil.saveAccessTracking(mContext,"HOME_FOOD");
					Intent i = new Intent(mContext, CommonWebViewShareActivity.class);
					i.putExtra("webtitle", c2.getContentTitle());
					i.putExtra("websubtitle", c2.getContentSubTitle());
					i.putExtra("weblink", "http://www.health-portal.example/xsd/content/showcontentnew.jspx?contentID=" + c2.getContentID());
					mContext.startActivity(i);
				}
			});

			final ContentVo c3 = list.get(2);
			imageLoader.displayImage(c3.getContentImg(),im_food3,options);
			RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) im_food3.getLayoutParams();
			layoutParams3.height = imgHeight;
			im_food3.setLayoutParams(layoutParams3);
			tv_food3.setText(c3.getContentTitle());
			l_food3.setOnClickListener(new OnClickListener() {
				@Override public void onClick(View v) {
					AppInfoUtil.saveAccessTracking(mContext,"HOME_FOOD");
					Intent i = new Intent(mContext, CommonWebViewShareActivity.class);
					i.putExtra("webtitle", c3.getContentTitle());
					i.putExtra("websubtitle", c3.getContentSubTitle());
					i.putExtra("weblink", "http://www.health-portal.example/xsd/content/showcontentnew.jspx?contentID=" + c3.getContentID());
					mContext.startActivity(i);
				}
			});
		}catch (Exception e){
		}
	}

	/**
	 * Although declared after reInit, these field initializers run before the constructor body, so
	 * they are already set when the constructor calls reInit.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
			.showImageForEmptyUri(R.drawable.torvinia_sypic_nowifi04)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.showImageOnFail(R.drawable.torvinia_sypic_nowifi04)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.build();
}
