/*
 * Provides a weather and news tab. It shows today's date with a lunar description, today's
 * conditions, up to five forecast cells, a day/night temperature line chart, and a news list for
 * channel 34. initView fills the header once from WeatherUtil's today info and SysConfig
 * overrides. It then calls _showData to draw whatever DataContentNET.gettopchannelnews and
 * WeatherNET.getMoreWeatherInfo return, and _getData to run their refresh counterparts on a worker
 * thread. When that thread posts 1000001, myHandler calls _showData again and the same views are
 * rebuilt.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.torvinia.health.R;
import com.torvinia.health.entity.common.ContentVo;
import com.torvinia.health.entity.common.WeatherInfo;
import com.torvinia.health.net.DataContentNET;
import com.torvinia.health.net.WeatherNET;
import com.torvinia.health.ui.A1_HomeNewsItem;
import com.torvinia.health.ui.BaseFragment;
import com.torvinia.health.ui.front.component.WeatherUtil;
import com.torvinia.health.ui.front.component.Weather_Item_Bottom;
import com.torvinia.health.ui.front.component.Weather_Item_Top;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LineChartWeatherManager;
import com.torvinia.health.util.Lunar;
import com.torvinia.health.util.SysConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeatherFragment extends BaseFragment{
	
	private Context mContext;
	private SysConfig sysConfig;
	private TextView tv_shidu;
	private TextView tv_today_yi;
	private TextView tv_wendu;
	private ImageView img_tianqi;
	private TextView tv_tianqi;
	private TextView tv_yi_memo;
	private LinearLayout l_content1;
	private LinearLayout l_content11;
	private LinearLayout l_content12;
	private LinearLayout l_content13;
	private LinearLayout l_content14;
	private LinearLayout l_content15;
	private LinearLayout l_content2;
	private LinearLayout l_content21;
	private LinearLayout l_content22;
	private LinearLayout l_content23;
	private LinearLayout l_content24;
	private LinearLayout l_content25;
	LineChart lineChart1,lineChart2;
	
	private RelativeLayout r_zixun;
	private LinearLayout l_list;
	/**
	 * Holds the forecast entries. Each _showData call replaces this list, and its order decides
	 * both the cell positions and the chart order.
	 */
	List<WeatherInfo> qList = new ArrayList<WeatherInfo>();

	/**
	 * The news channel id, used both for the list fetch and as the showchannel extra when opening
	 * NewslistActivity.
	 */
	private String showchannel = "34";
	/**
	 * Holds the news items for the list; _getData also checks it to decide whether a wait dialog
	 * is shown.
	 */
	private List<ContentVo> beanList = new ArrayList<ContentVo>();
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs from onActivityCreated, after this view exists, and finds its children
        // through the activity's view tree.
        return inflater.inflate(R.layout.front_weather, null); 
    }
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = getActivity();
		sysConfig = SysConfig.getConfig(mContext);
		initView();
	}
	
	//初始化布局和事件
	private void initView(){
		tv_shidu = (TextView)getActivity().findViewById(R.id.tv_shidu);
		tv_today_yi = (TextView)getActivity().findViewById(R.id.tv_today_yi);
		tv_wendu = (TextView)getActivity().findViewById(R.id.tv_wendu);
		img_tianqi = (ImageView)getActivity().findViewById(R.id.img_tianqi);
		tv_yi_memo = (TextView)getActivity().findViewById(R.id.tv_yi_memo);
		tv_tianqi = (TextView)getActivity().findViewById(R.id.tv_tianqi);
		l_content1 = (LinearLayout)getActivity().findViewById(R.id.l_content1);
		l_content11 = (LinearLayout)getActivity().findViewById(R.id.l_content11);
		l_content12 = (LinearLayout)getActivity().findViewById(R.id.l_content12);
		l_content13 = (LinearLayout)getActivity().findViewById(R.id.l_content13);
		l_content14 = (LinearLayout)getActivity().findViewById(R.id.l_content14);
		l_content15 = (LinearLayout)getActivity().findViewById(R.id.l_content15);
		l_content2 = (LinearLayout)getActivity().findViewById(R.id.l_content2);
		l_content21 = (LinearLayout)getActivity().findViewById(R.id.l_content21);
		l_content22 = (LinearLayout)getActivity().findViewById(R.id.l_content22);
		l_content23 = (LinearLayout)getActivity().findViewById(R.id.l_content23);
		l_content24 = (LinearLayout)getActivity().findViewById(R.id.l_content24);
		l_content25 = (LinearLayout)getActivity().findViewById(R.id.l_content25);
		lineChart1=(LineChart)getActivity().findViewById(R.id.lineChart1);
		lineChart1.setNoDataText("数据加载中...");
		lineChart2=(LineChart)getActivity().findViewById(R.id.lineChart2);
		lineChart2.setNoDataText("数据加载中...");
		l_list = (LinearLayout)getActivity().findViewById(R.id.l_list);
		r_zixun = (RelativeLayout)getActivity().findViewById(R.id.r_zixun);
		r_zixun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records a HOME_NEWS access event, then opens the news list for this tab's
				// channel.
				AppInfoUtil.saveAccessTracking(mContext, "HOME_NEWS");
				Intent intent = new Intent(mContext, NewslistActivity.class);
				intent.putExtra("showchannel", showchannel);
			    mContext.startActivity(intent);
			}
		});
		
		//当前日期的描述
		Calendar c = Calendar.getInstance();
		Lunar oLunar = new Lunar(c);
		String title = DateUtil.getFormatDate("M月d日", new Date())+" "+DateUtil.getWeekday(new Date())+" "+oLunar.year+"年"+oLunar.month+"月"+ Lunar.getChinaDayString(oLunar.day);
		//配置中有农历描述时优先使用
		String htime = SysConfig.getConfig(mContext).getCustomConfig("config_home_lunar", "");
		if(!BaseUtil.isSpace(htime)){
			title = DateUtil.getFormatDate("M月d日", new Date())+" "+DateUtil.getWeekday(new Date())+" "+htime;
		}
		tv_today_yi.setText(title);
		WeatherInfo todayInfo = WeatherUtil.getTodayWeatherInfo(mContext);
		// When no today info exists, every header field except the date title keeps its layout
		// content.
		if(todayInfo != null){
			imageLoader.displayImage(todayInfo.getIcon(), img_tianqi, options);
			// The night temperature comes first: night 12 and day 20 show as '12/20°'.
			tv_wendu.setText(todayInfo.getTempNight()+"/"+todayInfo.getTempDay()+"°");
			tv_shidu.setText(todayInfo.getWindDir()+" | "+todayInfo.getHumidity());
			tv_tianqi.setText(todayInfo.getCondition());

			// A non-blank tips_yi config value replaces the forecast's own tips text; it is read
			// only when today info exists.
			String tips = SysConfig.getConfig(mContext).getCustomConfig("tips_yi", "");
			if(!BaseUtil.isSpace(tips)){
				tv_yi_memo.setText(tips);
			}
			else{
				tv_yi_memo.setText(todayInfo.getTips());
			}
		}
		// Draws what is available now, then starts the background refresh, which redraws through
		// myHandler.
		_showData();
		_getData();
	}
	
	public void _showData(){
		l_list.removeAllViews();
		DataContentNET net = new DataContentNET(mContext);
		// Called on the main thread from initView and from myHandler. It reloads both lists on
		// every call instead of reusing what the worker thread stored.
		beanList = net.gettopchannelnews(sysConfig, showchannel);
		WeatherNET weatherNET = new WeatherNET(mContext);
		qList = weatherNET.getMoreWeatherInfo(sysConfig);
		// All ten cells are cleared, so a redraw never adds a second item to a cell.
		l_content11.removeAllViews();
		l_content12.removeAllViews();
		l_content13.removeAllViews();
		l_content14.removeAllViews();
		l_content15.removeAllViews();
		l_content21.removeAllViews();
		l_content22.removeAllViews();
		l_content23.removeAllViews();
		l_content24.removeAllViews();
		l_content25.removeAllViews();
		// With no weather data only the news list is filled before returning.
		if(BaseUtil.isSpace(qList)){
			_showNews();
			return;
		}
		// The arrays hold one slot for each forecast entry, including any entries beyond the five
		// that get cells.
		String[] xTag = new String[qList.size()];
		float[] yTag1 = new float[qList.size()];
		float[] yTag2 = new float[qList.size()];
		int num = 0;
		for(WeatherInfo x:qList){
			num++;
			Weather_Item_Top ltop = new Weather_Item_Top(mContext, x.getWeek(), DateUtil.getFormatDate("MM/dd", DateUtil.getDate("yyyy-MM-dd", x.getShowDate())), x.getIcon(), x.getCondition(), x.getTempDay(), x.getTempNight());
			Weather_Item_Bottom lbom = new Weather_Item_Bottom(mContext, x.getIcon(), x.getWindDir(), x.getTempDay(), x.getTempNight());
			// Only entries 1 to 5 get a top and a bottom cell; a sixth or later entry feeds only
			// the chart arrays.
			if(num==1){
				l_content11.addView(ltop);
				l_content21.addView(lbom);
			}
			if(num==2){
				l_content12.addView(ltop);
				l_content22.addView(lbom);
			}
			if(num==3){
				l_content13.addView(ltop);
				l_content23.addView(lbom);
			}
			if(num==4){
				l_content14.addView(ltop);
				l_content24.addView(lbom);
			}
			if(num==5){
				l_content15.addView(ltop);
				l_content25.addView(lbom);
			}
			// Slots are filled from the end. With 5 entries, the first goes to index 4 and the
			// last to index 0, so the chart plots the list in reverse order. The x labels are all
			// empty strings.
			xTag[qList.size()-num]="";
			yTag1[qList.size()-num]=DoNumberUtil.floatNullDowith(x.getTempNight());
			yTag2[qList.size()-num]=DoNumberUtil.floatNullDowith(x.getTempDay());
		}
		int momVal=qList.size();

		// Day temperatures (yTag2) are passed before night temperatures (yTag1).
		LineData data = LineChartWeatherManager.initSingleLineChart(getActivity(), lineChart1, momVal, xTag, yTag2,yTag1);
		// Returning an empty string leaves every chart point without a number label.
		data.setValueFormatter(new IValueFormatter() {
			@Override
			public String getFormattedValue(float value,
					Entry entry, int dataSetIndex,
					ViewPortHandler viewPortHandler) {
				return "";
			}
		});
		LineChartWeatherManager.initDataStyle(lineChart1, data, qList.size(), R.color.white, getActivity());
		LineChartWeatherManager.setLineName("未来五天");
		_showNews();
	}

	private void _showNews(){
		// An empty or missing list leaves l_list as _showData cleared it.
		if(BaseUtil.isSpace(beanList)){
			return;
		}
		
		//单条数据
		int pos = 0;
		// pos gives each item its zero-based index in the list.
		for(ContentVo x:beanList){
			l_list.addView(new A1_HomeNewsItem(mContext, pos, x.getContentTitle(), x.getContentSubTitle(), x.getContentExplain(), x.getContentCount(), x.getContentImg(), x.getContentID(), x.getContentDate()));
			pos++;
		}
	}
	
	public void _getData(){
		// The dialog appears only when the preceding _showData call loaded no news items;
		// otherwise the refresh runs without one.
		if(BaseUtil.isSpace(beanList)){
			showWaitDialog(getActivity(), "刷新中...", false, null);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				//更新天气情况
				new WeatherNET(mContext).refreshMoreWeatherInfo(sysConfig);
				//更新资讯
				DataContentNET net = new DataContentNET(mContext);
				// beanList is assigned here on the worker thread, but _showData fetches it again
				// on the handler's thread before drawing.
				beanList = net.refreshtopchannelnews(sysConfig, showchannel);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Bound to the thread that creates the fragment, so _showData and dismissDialog run there and
	 * not on the worker thread.
	 */
	private final Handler myHandler = new Handler(){
		   public void handleMessage(Message msg) {
			   if(msg.what == 1000001){
				   // The user may switch tabs before the refresh comes back; a fragment no longer
				   // in its activity has nothing to draw on, so only the wait dialog is closed.
				   if(isAdded()){
					   _showData();
				   }
				   dismissDialog();
			   }
		   }
	};
}
