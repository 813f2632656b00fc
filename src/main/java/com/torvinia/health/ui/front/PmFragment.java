/*
 * Drives the PM2.5 screen: today's air reading and tips from WeatherUtil, a line chart of past PM
 * values, and a short list of articles from channel 35, whose header opens NewslistActivity for
 * that channel. onActivityCreated runs init to bind views and fill today's reading, then
 * _reInitData to draw whatever WeatherNET and DataContentNET return now, then getAqi to refresh
 * both on a worker thread. The worker assigns beanList and posts message 1000001. myHandler then
 * repeats _reInitData on the main thread and closes the wait dialog.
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

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.torvinia.health.R;
import com.torvinia.health.entity.common.ContentVo;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.entity.common.WeatherInfo;
import com.torvinia.health.net.DataContentNET;
import com.torvinia.health.net.WeatherNET;
import com.torvinia.health.ui.A1_HomeNewsItem;
import com.torvinia.health.ui.BaseFragment;
import com.torvinia.health.ui.front.component.WeatherUtil;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LineChartNormalManager;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;

import java.util.ArrayList;
import java.util.List;

public class PmFragment extends BaseFragment {

	private TextView tv_live12;
	private TextView tv_live18;
	private TextView tv_tips;
	private TextView tv_pm;
	private TextView tv_tishi;
	private LinearLayout l_list;
	private LineChart lineChart;
	private RelativeLayout r_zixun;
	private RelativeLayout r_tips;

	private Context mContext;
	private SysConfig sysConfig;

	/**
	 * Channel used for the article list and passed on to NewslistActivity when the header is
	 * tapped.
	 */
	private String showchannel="35";

	private List<ContentVo> beanList = new ArrayList<ContentVo>();


	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflated without a parent; init looks its views up through the activity, which works
		// only once this view is attached.
		View v = inflater.inflate(R.layout.front_pm, null);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = getActivity();
		sysConfig = SysConfig.getConfig(mContext);
		LogUtil.e("start","start");
		init();
		// Draws before the refresh so data already on hand appears at once; getAqi triggers a
		// second draw when fresh data arrives.
		_reInitData();
		getAqi();
	}

	public void init() {
		sysConfig = SysConfig.getConfig(mContext);
		// These lookups search the whole activity, so each id must appear only once there.
		tv_live12 = (TextView) getActivity().findViewById(R.id.tv_live12);
		tv_live18 = (TextView) getActivity().findViewById(R.id.tv_live18);
		tv_tips = (TextView) getActivity().findViewById(R.id.tv_tips);
		tv_pm = (TextView) getActivity().findViewById(R.id.tv_pm);
		tv_tishi = (TextView) getActivity().findViewById(R.id.tv_tishi);
		l_list = (LinearLayout) getActivity().findViewById(R.id.l_list);
		r_zixun = (RelativeLayout) getActivity().findViewById(R.id.r_zixun);
		r_tips = (RelativeLayout) getActivity().findViewById(R.id.r_tips);
		lineChart = (LineChart) getActivity().findViewById(R.id.lineChart);
		// Text the chart shows until _reInitData supplies points.
		lineChart.setNoDataText("数据加载中...");
		r_zixun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppInfoUtil.saveAccessTracking(mContext,"HOME_NEWS");
				Intent intent = new Intent(mContext,NewslistActivity.class);
				intent.putExtra("showchannel",showchannel);
				mContext.startActivity(intent);
			}
		});
		// Hidden by default; it is shown below only when today's record exists and yields
		// non-blank tip text.
		r_tips.setVisibility(View.GONE);

		WeatherInfo wi = WeatherUtil.getTodayWeatherInfo(mContext);

		// With no record for today, the reading, badge and live fields keep their layout defaults.
		if(wi != null){

			tv_pm.setText(wi.getPm25());
			tv_tishi.setText(wi.getTishi2());
			// The colour follows the rating text: containing 优 or 良 gives green, containing 差
			// gives red, anything else orange. The green test comes first, so it wins when both
			// appear.
			if(wi.getTishi2().contains("优") || wi.getTishi2().contains("良")){
				tv_pm.setTextColor(mContext.getResources().getColor(R.color.text_green));
				tv_tishi.setBackgroundResource(R.drawable.bg_18b681_all_96);
			}else if (wi.getTishi2().contains("差")){
				tv_pm.setTextColor(mContext.getResources().getColor(R.color.text_red));
				tv_tishi.setBackgroundResource(R.drawable.bg_fb6666_all_96);
			}else{
				tv_pm.setTextColor(mContext.getResources().getColor(R.color.text_orange));
				tv_tishi.setBackgroundResource(R.drawable.bg_e5a458_all_18);
			}
			// A non-blank "tips_zhu" custom setting overrides the weather record's own tip.
			String tishi = SysConfig.getConfig(mContext).getCustomConfig("tips_zhu","");
			if(!BaseUtil.isSpace(tishi)){
				tv_tips.setText(BaseUtil.ToDBC(tishi));
			}else{
				tv_tips.setText(BaseUtil.ToDBC(wi.getTishi3()));
			}
			// Checked on the trimmed text actually shown, so a tip of only spaces still hides the
			// panel.
			if(BaseUtil.isSpace(tv_tips.getText().toString().trim())){
				r_tips.setVisibility(View.GONE);
			}else{
				r_tips.setVisibility(View.VISIBLE);
			}

			tv_live12.setText(wi.getLive12());
			tv_live18.setText(wi.getLive18());

		}
	}




	private final Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1000001) {
				// The user may switch tabs before the refresh comes back; a fragment no longer in
				// its activity has nothing to draw on, so only the wait dialog is closed.
				if (isAdded()) {
					_reInitData();
				}
				dismissDialog();
			}
		}
	};




	/**
	 * PM series for the chart: each key is a yyyy-MM-dd date string and each value a reading.
	 */
	private List<KeyValueVo> list = new ArrayList<KeyValueVo>();




	private void _reInitData(){

		// Runs on the main thread, both from onActivityCreated and from myHandler after a refresh.
		WeatherNET wNET = new WeatherNET(mContext);
		list = wNET.getMorePmInfo(sysConfig);
		LogUtil.e("list",list);

		l_list.removeAllViews();
		// Articles are read again here, replacing the list the worker thread assigned.
		beanList = new DataContentNET(mContext).gettopchannelnews(sysConfig,showchannel);

		// With no PM data the method stops before the article list too, so articles appear only
		// together with a chart.
		if(BaseUtil.isSpace(list)){
			return;
		}
		String[] xValues = new String[list.size()];
		LogUtil.e("list.size()",list.size());
		float[] values = new float[list.size()];
		LogUtil.e("values",values);
		for(int i=0;i< list.size();i++){
			// floatNullDowith turns each stored value into a float. Labels drop the year, and the
			// M/d pattern drops leading zeros, so month 3 day 7 reads 3/7.
			values[i] = DoNumberUtil.floatNullDowith(list.get(i).getValue());
			xValues[i] = DateUtil.getFormatDate("M/d",
					DateUtil.getDate("yyyy-MM-dd", list.get(i).getKey()));
		}
		// One chart point per entry, in list order.
		LineData lineData = LineChartNormalManager.initSingleLineChart(getActivity(), lineChart, list.size(), xValues, values);
		LineChartNormalManager.initDataStyle(lineChart, lineData, getActivity());

		if(BaseUtil.isSpace(beanList)){
			return;
		}
		// type counts rows from 0 and is passed to each A1_HomeNewsItem.
		int type=0;
		for (ContentVo cv : beanList) {
			l_list.addView(new A1_HomeNewsItem(mContext,type,cv.getContentTitle(),cv.getContentSubTitle(),cv.getContentExplain(),cv.getContentCount(),cv.getContentImg(),cv.getContentID(),cv.getContentDate()));
			type++;
		}
	}

	private void getAqi(){
		// The dialog appears only when no articles are loaded yet.
		if(BaseUtil.isSpace(beanList)){
			showWaitDialog(getActivity(),"刷新中...", false, null);
		}
		new Thread() {
			public void run() {
				WeatherNET wNET = new WeatherNET(mContext);
				// Refreshes the PM series; the chart picks it up when _reInitData next calls
				// getMorePmInfo.
				wNET.refreshMorePmInfo(sysConfig);
				DataContentNET cNET = new DataContentNET(mContext);
				beanList = cNET.refreshtopchannelnews(sysConfig,showchannel);
				// Sent only after both refreshes finish, so one redraw covers the chart and the
				// list.
				myHandler.sendEmptyMessage(1000001);
			}
		}.start();

	}
	public void onDestroy() {
		super.onDestroy();

	}

}
