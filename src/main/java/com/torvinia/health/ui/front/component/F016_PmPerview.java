/*
 * Builds a home card that shows today's PM2.5 figure and advice from a WeatherInfo, plus a tip
 * line, and opens PmActivity when tapped. The constructor fetches today's info through WeatherUtil
 * and hands it to reInit(), which callers can call again with newer data. Text from the info is
 * shown only when PM2.5, tishi1, tishi2 and tishi4 are all non-blank; otherwise the three text
 * lines show placeholder text.
 */
package com.torvinia.health.ui.front.component;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.WeatherInfo;
import com.torvinia.health.ui.front.PmActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.SysConfig;

public class F016_PmPerview extends LinearLayout {
	private Context mContext;
	private RelativeLayout r_title;
	private TextView tv_pm,tv_tishi1,tv_tishi2,tv_tips;
	private ImageView img_go;
	/**
	 * Assigned only in the constructor. reInit() takes its own argument and leaves this field as
	 * it is, so the click handler's null check always sees the info fetched at construction.
	 */
	private WeatherInfo todayInfo;
	public F016_PmPerview(Context context) {
		super(context);
		this.mContext = context;
		LayoutInflater.from(context).inflate(R.layout.f016_pm,this, true);
		tv_pm=(TextView)findViewById(R.id.tv_pm);
		tv_tishi1=(TextView)findViewById(R.id.tv_tishi1);
		tv_tishi2=(TextView)findViewById(R.id.tv_tishi2);
		tv_tips = (TextView) findViewById(R.id.tv_tips);
		img_go = (ImageView) findViewById(R.id.img_go);
		r_title = (RelativeLayout) findViewById(R.id.r_title);
		todayInfo=WeatherUtil.getTodayWeatherInfo(mContext);
		this.reInit(todayInfo);
		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap does nothing when no weather info was available at construction.
				if(todayInfo!=null){
					Intent intent=new Intent(mContext,PmActivity.class);		
					mContext.startActivity(intent);
				}
			}
		});

	}	
	
	public void reInit(WeatherInfo todayInfo) {
		if ((todayInfo!=null)&&!BaseUtil.isSpace(todayInfo.getPm25())&&!BaseUtil.isSpace(todayInfo.getTishi2())&&!BaseUtil.isSpace(todayInfo.getTishi1())&&!BaseUtil.isSpace(todayInfo.getTishi4())){
			// Headline example: a PM2.5 of 80 with tishi2 "good" gives "PM2.5（80） good", with
			// full-width parentheses around the number.
			tv_pm.setText("PM2.5（"+todayInfo.getPm25()+"） "+todayInfo.getTishi2());
			tv_tishi1.setText(todayInfo.getTishi1());
			tv_tishi2.setText(todayInfo.getTishiguoming());
			tv_tips.setVisibility(View.VISIBLE);
			// A configured tips_zhu takes priority over the info's own tishi3 text; in this branch
			// the tip line is visible either way.
			String tips = SysConfig.getConfig(mContext).getCustomConfig("tips_zhu", "");
			if (!BaseUtil.isSpace(tips)) {
					SpannableString ss = new SpannableString("贴士"+ tips);
				    ImageSpan imageSpan = new ImageSpan(mContext, R.drawable.torvinia_icon691);
				    ss.setSpan(imageSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				    tv_tips.setText(ss);
			} else {        
				SpannableString ss = new SpannableString("贴士"+todayInfo.getTishi3());
			    ImageSpan imageSpan = new ImageSpan(mContext, R.drawable.torvinia_icon691);
			    ss.setSpan(imageSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    tv_tips.setText(ss);
			}
				
		}else{
			// Without usable info, all three lines show the placeholder text, and the tip line
			// appears only if tips_zhu is set.
			tv_pm.setText("暂无数据");
			tv_tishi1.setText("暂无数据");
			tv_tishi2.setText("暂无数据");
			String tips = SysConfig.getConfig(mContext).getCustomConfig("tips_zhu", "");
			if (!BaseUtil.isSpace(tips)) {
					tv_tips.setVisibility(View.VISIBLE);
					SpannableString ss = new SpannableString("贴士"+tips);
				    ImageSpan imageSpan = new ImageSpan(mContext, R.drawable.torvinia_icon691);
				    ss.setSpan(imageSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				    tv_tips.setText(ss);
			} else{        
					tv_tips.setVisibility(View.GONE);			
			}	
		}
	}
}
