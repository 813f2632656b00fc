/*
 * Shows a news block whose config key and heading depend on the flag passed in: "2" and "3" pick
 * their own keys, and "3" also uses a red heading with different text, while any other value uses
 * the default key. reInit turns the stored JSON into one I003_NewsItem row per entry. A title
 * click records an access event and opens WeightNewslistActivity with the same flag.
 */
package com.torvinia.health.ui.programme.component;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.NewsVo;
import com.torvinia.health.ui.intestine.component.I003_NewsItem;
import com.torvinia.health.ui.programme.WeightNewslistActivity;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.JSONToListUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;

import java.util.List;

import org.json.JSONObject;

public class P003_NewsPerview extends LinearLayout {

	private final Context mContext;
	private String TAG="P003_NewsPerview";
	private final LinearLayout l_content;
	private TextView tv_title;
	private final RelativeLayout r_title;
	
	private String pFlag;

	/**
	 * flag must not be null, because equals is called on it.
	 */
	public P003_NewsPerview(final Context context,String flag) {
		super(context);
		mContext = context;
		pFlag=flag;
		LayoutInflater.from(context).inflate(R.layout.p003_news, this, true);
		l_content = (LinearLayout) findViewById(R.id.l_content);
		tv_title = (TextView) findViewById(R.id.tv_title);
		r_title = (RelativeLayout) findViewById(R.id.r_title);
		
	    // This default key stays in effect unless the flag is "2" or "3".
	    String news = SysConfig.getConfig(mContext).getCustomConfig("Weight_Home_news_Content", "");
	    tv_title.setText("相关知识");
	    if(pFlag.equals("2")){
	    	news = SysConfig.getConfig(mContext).getCustomConfig("Intestine_Home_news_Content", "");
	    	tv_title.setText("相关知识");
	    }
	    
	    if(pFlag.equals("3")){
	    	news = SysConfig.getConfig(mContext).getCustomConfig("Skin_Home_news_Content", "");
	    	tv_title.setText("美丽动态");
	    	tv_title.setTextColor(getResources().getColor(R.color.red_text_little));
	    }
	    reInit(news);
	    
    	// The listener reads pFlag when clicked, so it matches the flag used to choose the
    	// content.
    	r_title.setOnClickListener(new OnClickListener() {		//资讯
			@Override
			public void onClick(View v) {
				AppInfoUtil.saveAccessTracking(mContext, "HOME_NEWS");
				
				Intent intent = new Intent(mContext, WeightNewslistActivity.class);
				intent.putExtra("programmeFlag", pFlag);
				mContext.startActivity(intent);
			}
		});
	    
	}

	/**
	 * 重新加载视图
	 */
	public void reInit(String json){
		
		LogUtil.e(TAG,"news="+json);
		// Unlike the sports block, blank JSON here hides the block.
		if(BaseUtil.isSpace(json))
		{
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
		try {
			JSONObject jsonObject = new JSONObject(json);
			final List<NewsVo> newsList = JSONToListUtil.getJSONNewsVo(jsonObject);
			
			// Old rows are cleared first so repeated reInit calls replace the list rather than
			// appending to it.
			l_content.removeAllViews();
			l_content.removeAllViews();

			// count passes each row its 0-based position in the list.
			int count = 0;
			for (NewsVo nvo : newsList){
				I003_NewsItem itemView = new I003_NewsItem(mContext, count, nvo.getContentTitle(), nvo.getContentSubTitle(),
						nvo.getContentExplain(), nvo.getContentCount(), nvo.getContentImg(),
						nvo.getContentID(),nvo.getContentDate(),pFlag);
				l_content.addView(itemView);
				count++;
			}
			
		} catch (Exception e) {
			// Rows added before a failure remain in l_content but are hidden with the block.
			LogUtil.e(TAG, "news parse failed: " + e);
			setVisibility(GONE);
			
		}
	
	}
}
