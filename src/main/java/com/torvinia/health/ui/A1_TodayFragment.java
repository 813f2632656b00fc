/*
 * Builds the "today" home screen from locally stored values: a greeting, a banner, today's steps
 * and derived calories, a composed tips line, a health-plan card or auto-scrolling carousel, a
 * health score block, and five test results ordered newest first. onActivityCreated binds the
 * views, renders cached data, builds the test list and starts background threads that refresh
 * plans, banner, tips, health data and weather. The first of those threads posts message 1000001
 * to myHandler when it finishes, so the cached data is re-rendered on the main thread. onResume
 * re-renders the score and data, updates each test item in place, and starts further sync threads.
 * SysConfig and the beanList, sortList and itemList fields carry state between these steps, and
 * beanList is also written from a worker thread.
 */
package com.torvinia.health.ui;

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

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrTestResult;
import com.torvinia.health.entity.ManagementVo;
import com.torvinia.health.entity.common.TestShowVo;
import com.torvinia.health.entity.common.WeatherInfo;
import com.torvinia.health.net.DataContentNET;
import com.torvinia.health.net.DataEprTopAdvertisingNET;
import com.torvinia.health.net.DataSysSendDigestNET;
import com.torvinia.health.net.DataUsrAccessTrackingNET;
import com.torvinia.health.net.DataUsrTestResultNET;
import com.torvinia.health.net.HealthNET;
import com.torvinia.health.net.InitNET;
import com.torvinia.health.net.ManagementNET;
import com.torvinia.health.net.MessageNET;
import com.torvinia.health.net.PostErrorLogNET;
import com.torvinia.health.net.PushNET;
import com.torvinia.health.net.StepNET;
import com.torvinia.health.net.TipsNET;
import com.torvinia.health.net.UsrClockNET;
import com.torvinia.health.net.VersionNET;
import com.torvinia.health.net.WeightNET;
import com.torvinia.health.ui.front.FoodslistActivity;
import com.torvinia.health.ui.front.LifeActivity;
import com.torvinia.health.ui.front.component.F015_FoodPerview;
import com.torvinia.health.ui.front.component.WeatherUtil;
import com.torvinia.health.ui.intestine.IntestineHomeActivity;
import com.torvinia.health.ui.management.ManagementGroupActivity;
import com.torvinia.health.ui.management.ManagementInfoActivity;
import com.torvinia.health.ui.personal.HealthDataActivity;
import com.torvinia.health.ui.personal.health.H2_NutritionActivity;
import com.torvinia.health.ui.programme.ManagementActivity;
import com.torvinia.health.ui.programme.WeightHomeActivity;
import com.torvinia.health.ui.programme.WeightTestActivity;
import com.torvinia.health.ui.skin.SkinHomeActivity;
import com.torvinia.health.ui.test.component.TestHomeItem;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.widget.viewflow.CircleFlowIndicator;
import com.torvinia.health.util.widget.viewflow.ImageManagementAdapter;
import com.torvinia.health.util.widget.viewflow.ViewFlow;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class A1_TodayFragment extends BaseFragment {
	// 调试用log参数
	private String TAG = "A1_TodayFragment";
	/**
	 * The host activity, assigned in onActivityCreated; every network helper, SysConfig lookup and
	 * activity launch here uses it.
	 */
	private Context mContext;
	private TextView tv_welcome,tv_cal,tv_step,tv_score,tv_style,tv_jianchir,tv_jianchi;
	private ImageView img_banner;
	private RoundedImageView l_img;
	private TextView tv_test,tv_tips;
	private LinearLayout l_food,l_test,l_weipinggu,l_meifenshu, l_viewflowindic;
	private SysConfig sysConfig;
	private RelativeLayout r_food, r_management, r_score, r_tips;
	private CircleFlowIndicator viewflowindic;
	private ViewFlow viewflow;
	/**
	 * Set only in the single-plan branch of _showData; it stays null until then, and the l_img
	 * click handler returns early while it is null.
	 */
	private ManagementVo bean;
	/**
	 * Replaced by _showData from the locally stored plans and by the first _getData worker thread;
	 * an empty list makes _getData show the wait dialog.
	 */
	private List<ManagementVo> beanList = new ArrayList<ManagementVo>();
	/**
	 * The test views added to l_test, index-aligned with sortList; onResume updates item i from
	 * sortList entry i, so both lists must be rebuilt together.
	 */
	private List<TestHomeItem> itemList = new ArrayList<TestHomeItem>();
	List<TestShowVo> sortList = new ArrayList<TestShowVo>();
	/**
	 * Built in onActivityCreated, once the fragment has its activity.
	 */
	private BLLUsrTestResult bllUsrTestResult;
	// Handler事件参数
	private final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only code 1000001 is acted on: it re-renders stored data after the first _getData
			// thread has finished its refresh calls, then closes the wait dialog that _getData may
			// have opened.
			if (msg.what == 1000001){
				_showData();
				dismissDialog();
			}
		}
	};

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState) {
		// With no container there is nothing to attach to, so no view is inflated; attachToRoot is
		// false because the fragment manager adds the returned view itself.
		if (parent == null)
			return null;
		return inflater.inflate(R.layout.a1_today_page, parent, false);
	}
	
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //initialization
        mContext= getActivity();
        // Must exist before _showTest, and before onResume reads it.
        bllUsrTestResult = new BLLUsrTestResult(mContext);
        sysConfig= SysConfig.getConfig(mContext);
        // Logs only whether a token is stored, masking its value.
        LogUtil.e("token=="+(BaseUtil.isSpace(sysConfig.getToken()) ? "" : "***"));
        // Views are bound before the rendering calls that use them; the order of these four calls
        // matters.
        _initView();
        _showData();
        _showTest();
        _getData();
        //保存点击埋点
        AppInfoUtil.saveAccessTracking(mContext, "HOME_TODAY");
    }


	private void _initView() {
		// Views are looked up through the activity rather than the fragment's root, which works
		// only once the inflated layout is attached, hence the call from onActivityCreated.
		viewflow = (ViewFlow)getActivity().findViewById(R.id.viewflow);
		viewflowindic = (CircleFlowIndicator)getActivity().findViewById(R.id.viewflowindic);
		l_viewflowindic = (LinearLayout)getActivity().findViewById(R.id.l_viewflowindic);

		r_food = (RelativeLayout)getActivity().findViewById(R.id.r_food);
		l_food = (LinearLayout)getActivity().findViewById(R.id.l_food);
		l_test = (LinearLayout)getActivity().findViewById(R.id.l_test);
		l_weipinggu = (LinearLayout)getActivity().findViewById(R.id.l_weipinggu);
		l_meifenshu = (LinearLayout)getActivity().findViewById(R.id.l_meifenshu);
		img_banner = (ImageView)getActivity().findViewById(R.id.img_banner);
		l_img = (RoundedImageView)getActivity().findViewById(R.id.l_img);
		r_management = (RelativeLayout)getActivity().findViewById(R.id.r_management);
		r_score = (RelativeLayout)getActivity().findViewById(R.id.r_score);
		tv_test = (TextView)getActivity().findViewById(R.id.tv_test);
		tv_welcome = (TextView)getActivity().findViewById(R.id.tv_welcome);
		r_tips = (RelativeLayout)getActivity().findViewById(R.id.r_tips);
        tv_tips = (TextView)getActivity().findViewById(R.id.tv_tips);
		tv_cal = (TextView)getActivity().findViewById(R.id.tv_cal);
		tv_step = (TextView)getActivity().findViewById(R.id.tv_step);
		tv_score = (TextView)getActivity().findViewById(R.id.tv_score);
		tv_style = (TextView)getActivity().findViewById(R.id.tv_style);
		tv_jianchir= (TextView)getActivity().findViewById(R.id.tv_jianchir);
		tv_jianchi = (TextView)getActivity().findViewById(R.id.tv_jianchi);

		//今日提示栏
		r_tips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Intent intent= new Intent(mContext, LifeActivity.class);
				startActivity(intent);
			}
		});
		//测评评分栏
		r_score.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
                // isEstimate may open the nutrition assessment and finish the host activity
                // instead; the health data screen opens only when a first estimate is stored.
                if (isEstimate()) {
                    // 保存点击埋点
                    AppInfoUtil.saveAccessTracking(mContext, "HEALTH_DATA");
                    Intent intent = new Intent(mContext, HealthDataActivity.class);
                    startActivity(intent);
                }
			}
		});
		// 今日宜
		r_food.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// 我的首页饮食信息保存埋点
				AppInfoUtil.saveAccessTracking(mContext, "HOME_FOOD");
				Intent intent = new Intent(mContext, FoodslistActivity.class);
				mContext.startActivity(intent);
			}
		});
		r_management.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// 我的首页健康方案保存埋点
				AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA");
				Intent intent = new Intent(mContext, ManagementActivity.class);
				mContext.startActivity(intent);
			}
		});

		img_banner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches the host to fragment index 1 through the static A1_HomeActivity.home
				// reference.
				A1_HomeActivity.home.changeFragment(1);
				AppInfoUtil.saveAccessTracking(mContext, "TODAY_BANNER");
			}
		});
		
		//进行初试化
		//加载今日餐
		l_food.removeAllViews();
		// Clearing first keeps a second _initView run from stacking a duplicate food preview.
		l_food.addView(new F015_FoodPerview(mContext));
		
		l_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// bean is only set when exactly one plan was shown; before that a tap does
				// nothing.
				if(bean==null){
					return;
				}
				LogUtil.e("bean.getManagementID()",bean.getManagementID());
				//体重方案
				if(bean.getManagementID().equals("1")){
					SysConfig config =SysConfig.getConfig(mContext);
					String weight = config.getCustomConfig("config_weight_weight", "");
					// An empty stored weight sends the user to the weight test, otherwise straight
					// to the weight home screen; both paths log the same tracking key.
					if(BaseUtil.isSpace(weight)){
						AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA_TZGL");
						Intent intent = new Intent(mContext, WeightTestActivity.class);
						mContext.startActivity(intent);
					}else{
						AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA_TZGL");
						Intent intent = new Intent(mContext, WeightHomeActivity.class);
						mContext.startActivity(intent);
					}
				}
				//肠道方案
				if(bean.getManagementID().equals("2")){
					AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA_CDGL");
					Intent intent = new Intent(mContext, IntestineHomeActivity.class);
					mContext.startActivity(intent);
				}

				//皮肤方案
				if(bean.getManagementID().equals("3")){
					AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA_PFGL");
					Intent intent = new Intent(mContext, SkinHomeActivity.class);
					mContext.startActivity(intent);
				}
				
				//通用健康顾问
				if(bean.getManagementID().equals("4")){
					//保存点击埋点
					AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA");		
					LogUtil.e("bean.getManagementGroupID()",bean.getGroupID());
					// Group "0" opens the plan detail screen with its content passed as extras;
					// any other group ID opens the group screen, with the plan info ID passed in
					// both cases.
					if(bean.getGroupID().equals("0")){
						Intent intent = new Intent(mContext, ManagementInfoActivity.class);
						intent.putExtra("contentImg",bean.getContentImg());
						intent.putExtra("contentDetail", bean.getContentDetail());
						intent.putExtra("contentExplain", bean.getContentExplain());
						intent.putExtra("contentRule", bean.getContentRule());
						
						intent.putExtra("contentTitle", bean.getContentTitle());
						intent.putExtra("startDate", bean.getStartDate());
						intent.putExtra("endDate", bean.getEndDate());
						
						intent.putExtra("managementID", bean.getManagementInfoID());
						mContext.startActivity(intent);
					}else{
						Intent intent = new Intent(mContext, ManagementGroupActivity.class);
						intent.putExtra("groupID", bean.getGroupID());
						intent.putExtra("managementID", bean.getManagementInfoID());
						mContext.startActivity(intent);						
					}
				}
			}
		});

		LogUtil.e("定位开始");
	}
	
	private void _showData(){
		String name = sysConfig.getCustomConfig("user_name", "");
		// The greeting is DateUtil.getWelcome() followed directly by the stored user name.
		tv_welcome.setText(DateUtil.getWelcome()+name);
		
		String banner = sysConfig.getCustomConfig("config_today_banner", "");
		// An empty banner URL hides the image; otherwise it is loaded through the base fragment's
		// imageLoader and options.
		if(BaseUtil.isSpace(banner)){
			img_banner.setVisibility(View.GONE);
		}else{
			this.imageLoader.displayImage(banner, img_banner, options);
			img_banner.setVisibility(View.VISIBLE);
		}
		

		// Today's stored step count is converted with intNullDowith before display and before
		// distance is computed from it.
		int steps = DoNumberUtil.intNullDowith(sysConfig.getSteps(DateUtil.getToday()));
		tv_step.setText(""+steps);
		float distance = BaseUtil._calculateDistance(steps);

		// The distance is scaled by 1000 and truncated to an int before the calorie calculation,
		// so a distance of 2.5 is passed as 2500.
		int calorie = BaseUtil._calculateCalorie((int)(distance*1000.0F));
		tv_cal.setText(""+calorie);
		
		// The tips line is built by concatenation: tips_yong, then, only when weather is cached,
		// tips_zhu or else the weather's getTishi3, then tips_yi or else the weather's getTips,
		// then tips_xing and tips_shi when they are non-empty.
		String tips = ""+SysConfig.getConfig(mContext).getCustomConfig("tips_yong", "");
		WeatherInfo weatherInfo = WeatherUtil.getTodayWeatherInfo(mContext);
		if(weatherInfo!=null){
			String tips_zhu = SysConfig.getConfig(mContext).getCustomConfig("tips_zhu", "");
			if(!BaseUtil.isSpace(tips_zhu)){
				tips+=tips_zhu;
			}else{
				tips+=weatherInfo.getTishi3();
			}
			
			String tips_yi = SysConfig.getConfig(mContext).getCustomConfig("tips_yi", "");
			if(!BaseUtil.isSpace(tips_yi)){
				tips+=tips_yi;
			}else{
				tips+=weatherInfo.getTips();
			}
		}
		
		String tips_xing = sysConfig.getCustomConfig("tips_xing", "");
		if(!BaseUtil.isSpace(tips_xing)){
			tips+=tips_xing;
		}
		String tips_shi = SysConfig.getConfig(mContext).getCustomConfig("tips_shi", "");
		if(!BaseUtil.isSpace(tips_shi)){
			tips+=tips_shi;
		}
		tv_tips.setText(tips);
		
		final ManagementNET net= new ManagementNET(mContext);
		// Reads the stored plan list with getManagementTop; the network refresh happens in
		// _getData. An empty list returns here and leaves the plan views as they were.
		beanList = net.getManagementTop(sysConfig);
		if(BaseUtil.isSpace(beanList)){
			return;
		}
		// One plan shows a static image with a day counter; for example, day "12" and cycle 30
		// display "12" and "/30天". Two or more plans switch to the carousel instead.
		if(beanList.size()==1){
			l_img.setVisibility(View.VISIBLE);
			viewflow.setVisibility(View.GONE);
			
			tv_jianchi.setVisibility(View.VISIBLE);
			tv_jianchir.setVisibility(View.VISIBLE);
			l_viewflowindic.setVisibility(View.GONE);
			imageLoader.displayImage(beanList.get(0).getManagementPic(), l_img , options);
			bean = beanList.get(0);
			tv_jianchi.setText(bean.getManagementDay());
			tv_jianchir.setText("/"+bean.getManagementCycle()+"天");
		}else{
			//刷新每天自动切换的图片轮播
			l_img.setVisibility(View.GONE);
			viewflow.setVisibility(View.VISIBLE);
			
			tv_jianchi.setVisibility(View.GONE);
			tv_jianchir.setVisibility(View.GONE);
			l_viewflowindic.setVisibility(View.VISIBLE);
			viewflow.setAdapter(new ImageManagementAdapter(mContext, beanList,imageLoader, options));
			// The side buffer equals the plan count, and pages advance every 5000 ms starting at
			// index 0.
			viewflow.setSideBuffer(beanList.size()); // 实际图片张数
			viewflow.setFlowIndicator(viewflowindic);
			viewflow.setTimeSpan(5000);
			viewflow.setSelection(0);
			viewflow.startAutoFlowTimer(); // 启动自动播放
		}
	}
	
	private void _showScore(){
		
		// Three states: with no first estimate, "去测评" is shown; if any of the four stored
		// dimension results is empty, "继续评估" is shown; only when all four exist is the overall
		// score shown with a rating band.
		if(BaseUtil.isSpace(sysConfig.getFirstEstimate())){
			tv_score.setVisibility(View.GONE);
			tv_test.setVisibility(View.VISIBLE);
			
			l_weipinggu.setVisibility(View.GONE);
			l_meifenshu.setVisibility(View.VISIBLE);
			
			tv_test.setText("尚未完成");
			tv_style.setText("去测评");
		}else{
			String health_tizhi = sysConfig.getCustomConfig("health_tizhi", "");
			String health_jiaolv = sysConfig.getCustomConfig("health_jiaolv", "");
			String health_yiyu = sysConfig.getCustomConfig("health_yiyu", "");
			String health_shuimian = sysConfig.getCustomConfig("health_shuimian", "");
			if(BaseUtil.isSpace(health_tizhi)||BaseUtil.isSpace(health_jiaolv)||BaseUtil.isSpace(health_yiyu)||BaseUtil.isSpace(health_shuimian)){
				tv_score.setVisibility(View.GONE);
				tv_test.setVisibility(View.VISIBLE);
				
				l_weipinggu.setVisibility(View.GONE);
				l_meifenshu.setVisibility(View.VISIBLE);
				
				tv_test.setText("尚未完成");
				tv_style.setText("继续评估");				
			}else{
				tv_score.setVisibility(View.VISIBLE);
				tv_test.setVisibility(View.VISIBLE);
				
				l_weipinggu.setVisibility(View.GONE);
				l_meifenshu.setVisibility(View.GONE);
				
				tv_test.setText("综合评估");
				// The key "congig_health_score0" is read exactly as spelled; an empty value clears
				// both the score and the rating text.
				String health_score0 = sysConfig.getCustomConfig("congig_health_score0", "");
				if(!BaseUtil.isSpace(health_score0)){
					tv_score.setText(health_score0);
					int score = DoNumberUtil.intNullDowith(health_score0);
					// Bands are checked from the top down: 85 or more gives 优秀, 75 to 84 gives 良好,
					// 60 to 74 gives 一般, and anything lower, including a value intNullDowith turns
					// into a low number, gives 较差.
					if(score>=85){
						tv_style.setText("优秀");
					}else if(score>=75){
						tv_style.setText("良好");
					}else if(score>=60){
						tv_style.setText("一般");
					}else{
						tv_style.setText("较差");
					}
				}else{
					tv_score.setText("");
					tv_style.setText("");
				}
			}
		}

	}
	
	private void _showTest(){
		l_test.removeAllViews();
		itemList = new ArrayList<TestHomeItem>();
		// Five fixed test item codes; one result is read per code from the local store, so
		// sortList always holds five entries.
		String[] testItemNoHead = {"0001","0601","0501","0502","0403"};
		sortList = new ArrayList<TestShowVo>();
		itemList = new ArrayList<TestHomeItem>();
		// 获取Test列表内容
		for (int i = 0; i < testItemNoHead.length; i++) {
			String resultHead = testItemNoHead[i];
			TestShowVo testShowVo = bllUsrTestResult.getUsrTestResultVo(sysConfig.getUserID_(), sysConfig.getUserSex(), resultHead);
			sortList.add(testShowVo);
		}
		// 判断最新测评
		for (int i = 0; i < sortList.size(); i++) {
			for (int j = sortList.size() - 1; j > i; j--) {
				TestShowVo testShowVo1 = sortList.get(j);
				TestShowVo testShowVo2 = sortList.get(j-1);
				if (!BaseUtil.isSpace(testShowVo1.getTestDate())) {
					// Dates are parsed as yyyy-MM-dd, and a positive dateDiff in mode 3 from the
					// upper entry's date to the lower entry's moves the lower entry up; equal
					// dates keep their order.
					if (BaseUtil.isSpace(testShowVo2.getTestDate()) || (DateUtil.dateDiff(3,DateUtil.getDate("yyyy-MM-dd",testShowVo2.getTestDate()),DateUtil.getDate("yyyy-MM-dd",testShowVo1.getTestDate()))>0)) {//testShowVo2排在testShowVo1后面
						sortList.set(j, testShowVo2);
						sortList.set(j-1, testShowVo1);
					}
				}
			}
		}
		// 添加Test列表内容
		for (TestShowVo temp : sortList) {
			TestHomeItem item = new TestHomeItem(mContext, temp);
			itemList.add(item);
			l_test.addView(item);
		}
	}

	/**
	 * 获取方案信息
	 */
	public void _getData(){
		// The wait dialog appears only when no plans were stored; the 1000001 message from the
		// first thread closes it.
		if(BaseUtil.isSpace(beanList)){
			showWaitDialog(getActivity(), "刷新中...", false, null);
		}
		//首页健康方案信息获取
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ManagementNET net= new ManagementNET(mContext);
				// beanList is assigned on this worker thread, then _showData replaces it again
				// from the store when the message is handled.
				beanList = net.refreshManagementTop(sysConfig);
				net.refreshManagementInfo(sysConfig);
				InitNET initnet= new InitNET(mContext);
				initnet.inittodaybanner(sysConfig); //首页活动
				final TipsNET tips= new TipsNET(mContext);
				tips.init(sysConfig, myHandler);
				// Posted only after every refresh call above has returned, so _showData reads the
				// updated banner, tips and plans.
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();

		//更新健康评分和状态
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Sends no message; the refreshed score is shown by _showScore on the next
				// onResume.
				HealthNET healthNet= new HealthNET(mContext);
				healthNet.getHealthScore(sysConfig);
				healthNet.getHealthStatus(sysConfig);
			}
		}).start();

		//刷新天气
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on its own thread so a slow weather call does not delay the plan refresh
				// above.
				WeatherUtil.refreshWeather(mContext, myHandler);
			}
		}).start();

	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(getActivity());
		tv_tips.requestFocus();
		tv_tips.requestFocusFromTouch();
		LogUtil.e("showonResume", "today");
		try {
			// _showScore is called only here, so the score block is filled on each resume rather
			// than at creation.
			_showScore();
			_showData();
		    // Each item is updated in place using its sorted entry's test item number; the sort
		    // from _showTest is not redone, so a newly dated result keeps its old position until
		    // _showTest runs again.
		    for (int i = 0; i < sortList.size(); i++) {
		        TestShowVo testShowVo = bllUsrTestResult.getUsrTestResultVo(sysConfig.getUserID_(), sysConfig.getUserSex(), sortList.get(i).getTestItemNo());
		        TestHomeItem item = itemList.get(i);
		        item.changeData(testShowVo);
		    }
		    LogUtil.e("showonResume", "itemList" + itemList.size());
            //获取最新的首页广告
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Any exception is swallowed, so a failure in one call silently skips the
					// remaining calls in this thread.
					try {
						DataEprTopAdvertisingNET addNet = new DataEprTopAdvertisingNET(mContext);
						addNet.init(DateUtil.getNow(), sysConfig, myHandler);
						//获取干预消息推送
						DataSysSendDigestNET sendNet= new DataSysSendDigestNET(mContext);
						sendNet.init(sysConfig, myHandler);

					    DataContentNET bll= new DataContentNET(mContext);
                        bll.initfoods(sysConfig, myHandler);
                        bll.initnews(sysConfig, myHandler);
						bll.initweightnews(sysConfig, myHandler);

						PushNET push = new PushNET(mContext);
						push.getHomePush(sysConfig);
						push.getWeightPush(sysConfig, "0");
						final WeightNET weightnet = new WeightNET(mContext);
						weightnet.getNewWeight(sysConfig);
					}catch (Exception e){
					}
				}
			}).start();

			new Thread(new Runnable() {
				@Override
				public void run() {
					MessageNET mess= new MessageNET(mContext);
					mess.init(sysConfig);
					myHandler.sendEmptyMessage(10000007);
				}
			}).start();
			 //刷新总评分和状态
     	    new Thread(new Runnable() {
				@Override
				public void run() {
					HealthNET healthNet= new HealthNET(mContext);
					healthNet.getHealthScore(sysConfig);
					healthNet.getHealthStatus(sysConfig);
				}
			}).start();

     	   //上传签到
	   	    if (!BaseUtil.isSpace(sysConfig.getToken())) {
		        new Thread(new Runnable() {
					@Override
					public void run() {
				    	UsrClockNET net= new UsrClockNET(mContext);
				    	net.save(sysConfig);
				    }
			    }).start();
	        }

     		 //版本 和 步数 更新
		   	 if (!BaseUtil.isSpace(sysConfig.getToken())) {
				 new Thread(new Runnable() {
					 @Override
					 public void run() {
						 VersionNET net = new VersionNET(mContext);
						 net.init(sysConfig);

						 StepNET stepnet= new StepNET(mContext);
						 stepnet.upload(sysConfig);
					 }
				 }).start();
			 }

	        //upload access_tracking
		    if (!BaseUtil.isSpace(sysConfig.getToken())) {
		        new Thread(new Runnable() {
					@Override
					public void run() {
						DataUsrAccessTrackingNET access= new DataUsrAccessTrackingNET(mContext);
						access.init(sysConfig);
						access.upload(sysConfig);
						PostErrorLogNET post= new PostErrorLogNET(mContext);
						post.upload(sysConfig);
					}
				}).start();
	        }

	        //刷新天气
		    new Thread(new Runnable() {
				@Override
				public void run() {		
					// Refreshes weather again on resume and then loads weight food and sport
					// content, passing the same handler.
					WeatherUtil.refreshWeather(mContext,myHandler);
					WeightNET net= new WeightNET(mContext);
					net.initfoods(sysConfig, myHandler);
					net.initsports(sysConfig, myHandler);
				}
			}).start();

		    //上传测评
		    new Thread(new Runnable() {
				@Override
				public void run() {
					DataUsrTestResultNET net= new DataUsrTestResultNET(mContext);
					net.upload(sysConfig);
				}
			}).start();

            //初始化小提示
            new Thread(new Runnable() {
                @Override
                public void run() {
                    TipsNET tips= new TipsNET(mContext);
                    tips.init(sysConfig, myHandler);
                }
            }).start();

            //初始化首页数据
            new Thread(new Runnable() {
                @Override
                public void run() {
                    InitNET net= new InitNET(mContext);
                    net.inithomepage(sysConfig);
					net.inittodaybanner(sysConfig);
                }
            }).start();

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	

	@Override
	public void onDestroy() {
		LogUtil.e("home","资源回收");
		// Clear ImageMemoryCache
		if (this.imageLoader != null)
			this.imageLoader.stop();
		myHandler.removeMessages(1000002);
		LogUtil.e("home","资源回收完毕");
		super.onDestroy();
	}

    /**
     * 进行评估测试
     */
    private boolean isEstimate(){
        // With no first estimate stored, this starts the nutrition assessment, finishes the host
        // activity and returns false, so the caller skips its own navigation.
        if(BaseUtil.isSpace(sysConfig.getFirstEstimate())){
            startActivity(new Intent(mContext, H2_NutritionActivity.class));
            getActivity().finish();
            return false;
        }
        return true;
    }

}
