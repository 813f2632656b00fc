/*
 * Builds a home card that shows two lines of today's advice from WeatherInfo, tishihuazhuang and
 * tishiziwaixian, plus a tip from tips_yong. Tapping the card opens YongActivity. The constructor
 * loads today's info through WeatherUtil and renders it with reInit(), which callers can call
 * again with fresh data.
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
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.WeatherInfo;
import com.torvinia.health.ui.front.YongActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.SysConfig;

public class F017_YongPerview extends LinearLayout {
	private Context mContext;
	private TextView tv_huazhuang,tv_ziwaixian,tv_tips;
	private ImageView img_go;
	/**
	 * Assigned only in the constructor; reInit() does not update it, so the click check always
	 * uses the info fetched then.
	 */
	private WeatherInfo todayInfo;

	public F017_YongPerview(Context context) {
		super(context);
		this.mContext = context;
		LayoutInflater.from(context).inflate(R.layout.f017_yong,this, true);
		tv_huazhuang=(TextView)findViewById(R.id.tv_huazhuang);
		tv_ziwaixian=(TextView)findViewById(R.id.tv_ziwaixian);
		tv_tips=(TextView)findViewById(R.id.tv_tips);
		img_go = (ImageView) findViewById(R.id.img_go);
		todayInfo = WeatherUtil.getTodayWeatherInfo(mContext);
		this.reInit(todayInfo);
		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap does nothing when no weather info was available at construction.
				if(todayInfo!=null){
					Intent intent=new Intent(mContext,YongActivity.class);		
					mContext.startActivity(intent);
				}
			}
		});

	}	
	
	public void reInit(WeatherInfo todayInfo) {
		// Both advice lines are shown only when both strings are non-blank; if either is missing,
		// both are cleared to empty text.
		if ((todayInfo!=null)&&!BaseUtil.isSpace(todayInfo.getTishihuazhuang())&&!BaseUtil.isSpace(todayInfo.getTishiziwaixian())){
			tv_huazhuang.setText(todayInfo.getTishihuazhuang());
			tv_ziwaixian.setText(todayInfo.getTishiziwaixian());
			// Visibility is set first and then may be overridden, so in both branches the tip line
			// ends up visible only when tips_yong is non-blank. Unlike the PM card, there is no
			// fallback to a tip taken from the weather info.
			tv_tips.setVisibility(View.VISIBLE);
			String tips = SysConfig.getConfig(mContext).getCustomConfig("tips_yong", "");
			if (!BaseUtil.isSpace(tips)) {
					SpannableString ss = new SpannableString("贴士"+ tips);
				    ImageSpan imageSpan = new ImageSpan(mContext, R.drawable.torvinia_icon691);
				    ss.setSpan(imageSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				    tv_tips.setText(ss);
			} else {        
					tv_tips.setVisibility(View.GONE);
				
			}
				
		}else{
			tv_huazhuang.setText("");
			tv_ziwaixian.setText("");
			tv_tips.setVisibility(View.VISIBLE);
			String tips = SysConfig.getConfig(mContext).getCustomConfig("tips_yong", "");
			if (!BaseUtil.isSpace(tips)) {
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
