/*
 * Provides a news tab for channel 38, with a configurable tips banner and three of today's live
 * weather fields. init reads tips_yong from SysConfig and today's WeatherInfo. _showData then
 * lists whatever DataContentNET.gettopchannelnews returns, and _getData calls
 * refreshtopchannelnews on a worker thread. The worker posts 10000003 to myHandler, which rebuilds
 * the list through _showData and closes the wait dialog.
 */
package com.torvinia.health.ui.front;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.ContentVo;
import com.torvinia.health.entity.common.WeatherInfo;
import com.torvinia.health.net.DataContentNET;
import com.torvinia.health.ui.A1_HomeNewsItem;
import com.torvinia.health.ui.BaseFragment;
import com.torvinia.health.ui.front.component.WeatherUtil;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;

import java.util.ArrayList;
import java.util.List;

public class YongFragment extends BaseFragment{
	
	private Context mContext;
	private RelativeLayout r_zixun;
	private LinearLayout l_list;
	private LinearLayout l_tips;
	private TextView tv_live32;
	private TextView tv_live21;
	private TextView tv_live7;
	private TextView tv_tips;
	
	/**
	 * The channel id shared by the list fetches and the showchannel extra sent to
	 * NewslistActivity.
	 */
	String showchannel = "38";
	private List<ContentVo> beanList = new ArrayList<ContentVo>();

	private SysConfig sysConfig;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.front_yong, null);
    }	

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mContext = getActivity();
        sysConfig = SysConfig.getConfig(mContext);
        LogUtil.e("start", "start");
        //初始化布局+事件驱动
        init();
    }

    public void init(){
		sysConfig = SysConfig.getConfig(mContext);
    	
		tv_live32 = (TextView)getActivity().findViewById(R.id.tv_live32);
		tv_live21 = (TextView)getActivity().findViewById(R.id.tv_live21);
		tv_live7 = (TextView)getActivity().findViewById(R.id.tv_live7);
		tv_tips = (TextView)getActivity().findViewById(R.id.tv_tips);
		l_list = (LinearLayout)getActivity().findViewById(R.id.l_list);
		l_tips = (LinearLayout)getActivity().findViewById(R.id.l_tips);
		r_zixun = (RelativeLayout)getActivity().findViewById(R.id.r_zixun);
		r_zixun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppInfoUtil.saveAccessTracking(mContext, "HOME_NEWS");
				Intent intent = new Intent(mContext, NewslistActivity.class);
				intent.putExtra("showchannel", showchannel);
			    mContext.startActivity(intent);
			}
		});
		// The tips text and its container start hidden. They are shown together only for a
		// non-blank tips_yong value, after BaseUtil.ToDBC converts it.
		tv_tips.setVisibility(View.GONE);
		l_tips.setVisibility(View.GONE);
		String tips = SysConfig.getConfig(mContext).getCustomConfig("tips_yong", "");
		if(!BaseUtil.isSpace(tips)){
			tips = BaseUtil.ToDBC(tips);
			tv_tips.setText(tips);
			tv_tips.setVisibility(View.VISIBLE);
			l_tips.setVisibility(View.VISIBLE);
		}
		//今天的天气情况
		WeatherInfo todayInfo = WeatherUtil.getTodayWeatherInfo(mContext);
		// Without today info, the three live fields keep their layout text.
		if(todayInfo != null){
			tv_live32.setText(todayInfo.getLive32());
			tv_live21.setText(todayInfo.getLive21());
			tv_live7.setText(todayInfo.getLive7());
		}

		//加载ListData数据
		_showData();
		//刷新数据
		_getData();
	}
    
	public void _showData(){
		l_list.removeAllViews();
		DataContentNET net = new DataContentNET(mContext);
		// The list is reloaded on every call, so refreshed data reaches the screen through this
		// fetch rather than through the field the worker sets.
		beanList = net.gettopchannelnews(sysConfig, showchannel);
		// Empty or missing data leaves l_list cleared.
		if(BaseUtil.isSpace(beanList)){
			return;
		}
		
		//单条数据
		int pos = 0;
		// Each item gets its zero-based position in the list.
		for(ContentVo x:beanList){
			l_list.addView(new A1_HomeNewsItem(mContext, pos, x.getContentTitle(), x.getContentSubTitle(), x.getContentExplain(), x.getContentCount(), x.getContentImg(), x.getContentID(), x.getContentDate()));
			pos++;
		}
	}
	
	public void _getData(){

		// The wait dialog shows only when the _showData call that init makes just before loaded no
		// items.
		if(BaseUtil.isSpace(beanList)){
			showWaitDialog(getActivity(), "刷新中...", false, null);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				DataContentNET net = new DataContentNET(mContext);
				beanList = net.refreshtopchannelnews(sysConfig, showchannel);
				// 10000003 is the only message code myHandler acts on; the list is redrawn on the
				// handler's thread.
				myHandler.sendEmptyMessage(10000003);
			}
		}).start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	/**
	 * Created without a Looper argument on the thread that builds the fragment, so handleMessage
	 * runs there rather than on the worker thread.
	 */
	private final Handler myHandler = new Handler(){
		   public void handleMessage(Message msg) {
			   if(msg.what == 10000003){
				   _showData();
				   dismissDialog();
			   }
		   }
	};
}
