/*
 * Home tab fragment: it inflates the home layout, wires each entry tile to its screen and fills
 * the page from values stored in SysConfig and lists fetched through the NET classes.
 * onActivityCreated looks up the views, then _getData starts background threads that refresh
 * remote data; the questionnaire thread posts message 1000001 to myHandler, which rebuilds the
 * page on the main thread through _showData, _showTest and _showAcademy. onResume redraws the page
 * the same way and, while a token is stored, updates the message dot, may offer an app update,
 * refreshes the test rows, shows a banner or notification prompt and starts a further set of
 * background refreshes. itemList and sortList are filled together and must stay index-aligned,
 * because onResume updates itemList.get(i) from sortList.get(i).
 */
package com.torvinia.health.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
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
import com.torvinia.health.bll.BLLUsrMessage;
import com.torvinia.health.bll.BLLUsrTestResult;
import com.torvinia.health.entity.common.ManagementInfoVo;
import com.torvinia.health.entity.common.QuestionnaireVo;
import com.torvinia.health.entity.common.SysAcademyItemVo;
import com.torvinia.health.entity.common.TestShowVo;
import com.torvinia.health.net.AcademyNET;
import com.torvinia.health.net.DataContentNET;
import com.torvinia.health.net.DataEprTopAdvertisingNET;
import com.torvinia.health.net.DataQuestionnaireNET;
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
import com.torvinia.health.ui.academy.AcademyInfoActivity;
import com.torvinia.health.ui.academy.AcademyItemActivity;
import com.torvinia.health.ui.booking.BookingListActivity;
import com.torvinia.health.ui.dialog.DialogBanner;
import com.torvinia.health.ui.dialog.DialogDoubleRight;
import com.torvinia.health.ui.dialog.DialogSingle;
import com.torvinia.health.ui.face.AI_FirstActivity;
import com.torvinia.health.ui.front.SearchActivity;
import com.torvinia.health.ui.front.component.WeatherUtil;
import com.torvinia.health.ui.health.HealthActivity;
import com.torvinia.health.ui.intestine.IntestineHomeActivity;
import com.torvinia.health.ui.management.ManagementGroupActivity;
import com.torvinia.health.ui.management.ManagementInfoActivity;
import com.torvinia.health.ui.message.MessageActivity;
import com.torvinia.health.ui.personal.health.H2_NutritionActivity;
import com.torvinia.health.ui.programme.ManagementActivity;
import com.torvinia.health.ui.programme.WeightHomeActivity;
import com.torvinia.health.ui.programme.WeightTestActivity;
import com.torvinia.health.ui.questionnaire.QuestionnaireActivity;
import com.torvinia.health.ui.questionnaire.component.QuestionnaireHomeItem;
import com.torvinia.health.ui.report.ReportDeviceActivity;
import com.torvinia.health.ui.skin.SkinHomeActivity;
import com.torvinia.health.ui.test.component.TestHomeItem;
import com.torvinia.health.ui.video.AcupointActivity;
import com.torvinia.health.ui.video.EarsActivity;
import com.torvinia.health.ui.video.FuyaActivity;
import com.torvinia.health.ui.video.FuyangActivity;
import com.torvinia.health.ui.video.NigaoActivity;
import com.torvinia.health.ui.video.PifuActivity;
import com.torvinia.health.ui.video.VideoAllActivity;
import com.torvinia.health.ui.video.WuzangActivity;
import com.torvinia.health.util.AppDownloadManager;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.MaterialDialog;
import com.torvinia.health.util.NetUtil;
import com.torvinia.health.util.SysConfig;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class A1_HomeFragment extends BaseFragment {

	/**
	 * Log tag used by the notification-prompt branch of onResume.
	 */
	private String TAG = "A1_HomeFragment";

	/**
	 * Set to the host activity in onActivityCreated; every listener and NET helper below uses it,
	 * so nothing here may run before that callback.
	 */
	private Context mContext;



	private ImageView img_message;
	private ImageView img_dian_m1;

	private ImageView img_search;
	private ImageView img_fangan;
	private ImageView img_wenhao;
	private LinearLayout l_fuya;
	private LinearLayout l_erxue;

	private LinearLayout l_pifu;
	private LinearLayout l_nigao;
	private LinearLayout l_fuyang;
	private LinearLayout l_jinluo;
	private LinearLayout l_wuzang;

	private LinearLayout l_test;
	private LinearLayout l_data;
	private LinearLayout l_right;
	private LinearLayout l_right_login;
	private TextView tv_score;
	private TextView tv_welcome;
	private LinearLayout l_ckjkda;
	private ImageView img_top;
	private RelativeLayout l_jkda;
	private RelativeLayout l_ai;
	private RelativeLayout l_booking;
	private LinearLayout l_gongfa;
	private LinearLayout l_baogao;


	private RelativeLayout r_test;
	private RelativeLayout r_fa_gaoxueya;
	private RelativeLayout r_fa_changdao;
	private RelativeLayout r_fa_tizhong;
	private RelativeLayout r_fa_pifu;


	/**
	 * Questionnaires shown in l_test. Written by the background thread in _getData and by
	 * _showData on the main thread; _getData shows the wait dialog only while this list is still
	 * empty, so the first load shows it.
	 */
	List<QuestionnaireVo> beanList = new ArrayList<QuestionnaireVo>();

	/**
	 * One row view per entry of sortList, in the same order; onResume relies on index i of both
	 * lists naming the same test.
	 */
	private List<TestHomeItem> itemList = new ArrayList<TestHomeItem>();

	/**
	 * The five test results after sorting by date; rebuilt together with itemList on each
	 * _showTest call.
	 */
	List<TestShowVo> sortList = new ArrayList<TestShowVo>();

	private BLLUsrTestResult bllUsrTestResult;

	/** 其它调用信息 */
	private SysConfig sysConfig;

	/**
	 * Kept in a field so the button listeners inside shwoUpdate can dismiss the dialog they belong
	 * to.
	 */
	private MaterialDialog mMaterialDialog;
	/**
	 * Created in onActivityCreated and paused and resumed with the fragment; shwoUpdate uses it to
	 * download the new package.
	 */
	private AppDownloadManager mDownloadManager;

	/**
	 * A Handler built with no Looper argument binds to the thread that creates it, here the main
	 * thread, so handleMessage may touch views even when the message comes from a worker thread.
	 */
	private final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Sent by the questionnaire thread of _getData once beanList and the top advertising
			// data are refreshed; the page is redrawn and the wait dialog opened by _getData is
			// closed.
			if (msg.what == 1000001) {
				_showData();
				dismissDialog();
			}
		}
	};


	private LinearLayout l_academy1;
	private LinearLayout l_academy2;
	private LinearLayout l_academy3;
	private RoundedImageView  im_academy1;
	private RoundedImageView  im_academy2;
	private RoundedImageView  im_academy3;
	private TextView tv_academy1;
	private TextView tv_academy2;
	private TextView tv_academy3;

	private RelativeLayout r_academy;
	private LinearLayout l_academy;

	/**
	 * With no container there is nothing to attach to, so no view is inflated; the layout is not
	 * attached here because the fragment manager adds it itself.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		return inflater.inflate(R.layout.a1_home_page_orange_old, container, false);
	}

	/**
	 * Runs after onCreateView, so the inflated layout is already in the activity's hierarchy and
	 * the getActivity().findViewById calls in _initView can find it.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = getActivity();
		bllUsrTestResult = new BLLUsrTestResult(mContext);

		mDownloadManager = new AppDownloadManager(getActivity());
		sysConfig = SysConfig.getConfig(mContext);
		// Only whether a token exists is logged; the token itself is masked as "***".
		LogUtil.e("token==" + (BaseUtil.isSpace(sysConfig.getToken()) ? "" : "***"));
		// Views and listeners must be ready before _getData, since its threads post the message
		// that calls _showData, which writes to these views.
		_initView();

		_getData();


		// Records a visit to the home page under the key "APP_HOME".
		AppInfoUtil.saveAccessTracking(mContext, "APP_HOME");
	}

	/**
	 * Finds each view of the home layout through the activity and gives the tiles their click
	 * listeners; most listeners record an access-tracking key and then start one activity.
	 */
	private void _initView() {
		LogUtil.e("定位", "页面定位开始");
		r_test = (RelativeLayout) getActivity().findViewById(R.id.r_test);
		l_test = (LinearLayout) getActivity().findViewById(R.id.l_test);
		l_data = (LinearLayout) getActivity().findViewById(R.id.l_data);
		l_right = (LinearLayout) getActivity().findViewById(R.id.l_right);
		l_right_login = (LinearLayout) getActivity().findViewById(R.id.l_right_login);
		l_ai = (RelativeLayout) getActivity().findViewById(R.id.l_ai);
		l_booking = (RelativeLayout) getActivity().findViewById(R.id.l_booking);
		l_jinluo = (LinearLayout) getActivity().findViewById(R.id.l_jinluo);
		l_gongfa = (LinearLayout) getActivity().findViewById(R.id.l_gongfa);
		l_erxue = (LinearLayout) getActivity().findViewById(R.id.l_erxue);
		l_fuyang = (LinearLayout) getActivity().findViewById(R.id.l_fuyang);
		l_nigao = (LinearLayout) getActivity().findViewById(R.id.l_nigao);
		l_fuya = (LinearLayout) getActivity().findViewById(R.id.l_fuya);
		l_wuzang = (LinearLayout) getActivity().findViewById(R.id.l_wuzang);
		l_pifu = (LinearLayout) getActivity().findViewById(R.id.l_pifu);
		l_baogao = (LinearLayout) getActivity().findViewById(R.id.l_baogao);
		img_message = (ImageView) getActivity().findViewById(R.id.img_message);
		img_dian_m1 = (ImageView) getActivity().findViewById(R.id.img_dian_m1);
		img_search = (ImageView) getActivity().findViewById(R.id.img_search);
		img_fangan = (ImageView) getActivity().findViewById(R.id.img_fangan);
		img_wenhao = (ImageView) getActivity().findViewById(R.id.img_wenhao);
		r_fa_gaoxueya = (RelativeLayout) getActivity().findViewById(R.id.r_fa_gaoxueya);
		r_fa_changdao = (RelativeLayout) getActivity().findViewById(R.id.r_fa_changdao);
		r_fa_tizhong = (RelativeLayout) getActivity().findViewById(R.id.r_fa_tizhong);
		r_fa_pifu = (RelativeLayout) getActivity().findViewById(R.id.r_fa_pifu);
		l_jkda = (RelativeLayout) getActivity().findViewById(R.id.l_jkda);
		l_ckjkda = (LinearLayout) getActivity().findViewById(R.id.l_ckjkda);
		tv_score = (TextView) getActivity().findViewById(R.id.tv_score);
		tv_welcome = (TextView) getActivity().findViewById(R.id.tv_welcome);
		img_top = (ImageView) getActivity().findViewById(R.id.img_top);

		l_academy=(LinearLayout) getActivity().findViewById(R.id.l_academy);
		l_academy1=(LinearLayout) getActivity().findViewById(R.id.l_academy1);
		l_academy2=(LinearLayout) getActivity().findViewById(R.id.l_academy2);
		l_academy3=(LinearLayout) getActivity().findViewById(R.id.l_academy3);

		r_academy=(RelativeLayout) getActivity().findViewById(R.id.r_academy);

		im_academy1=(RoundedImageView) getActivity().findViewById(R.id.im_academy1);
		im_academy2=(RoundedImageView) getActivity().findViewById(R.id.im_academy2);
		im_academy3=(RoundedImageView) getActivity().findViewById(R.id.im_academy3);
		tv_academy1=(TextView) getActivity().findViewById(R.id.tv_academy1);
		tv_academy2=(TextView) getActivity().findViewById(R.id.tv_academy2);
		tv_academy3=(TextView) getActivity().findViewById(R.id.tv_academy3);
		// Tiles whose listener first checks A1_HomeActivity.home.userInfo() do nothing when it
		// returns false; the others (academy, search, videos, report, help) open their screen
		// directly.
		l_ckjkda.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (A1_HomeActivity.home.userInfo()) {
					AppInfoUtil.saveAccessTracking(mContext, "HEALTH_DATA");
					Intent intent = new Intent(mContext, HealthActivity.class);
					startActivity(intent);
				}
			}
		});
		r_academy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppInfoUtil.saveAccessTracking(mContext, "HOME_NEWS");
				Intent intent = new Intent(mContext, AcademyItemActivity.class);
				startActivity(intent);
			}
		});
		r_test.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (A1_HomeActivity.home.userInfo()) {
					AppInfoUtil.saveAccessTracking(mContext, "HEALTH_TEST");
					Intent intent = new Intent(mContext, QuestionnaireActivity.class);
					startActivity(intent);
				}
			}
		});
		img_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppInfoUtil.saveAccessTracking(mContext, "HOME_SEARCH");
				Intent intent = new Intent(mContext, SearchActivity.class);
				startActivity(intent);
			}
		});
		r_fa_changdao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (A1_HomeActivity.home.userInfo()) {
					AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA_CDGL");
					Intent intent = new Intent(mContext, IntestineHomeActivity.class);
					mContext.startActivity(intent);
				}
			}
		});
		r_fa_pifu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (A1_HomeActivity.home.userInfo()) {
					AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA_PFGL");
					Intent intent = new Intent(mContext, SkinHomeActivity.class);
					mContext.startActivity(intent);
				}
			}
		});
		// Reads the stored management list on the main thread and, for every entry whose
		// managementID is "4", opens a screen: groupID "0" goes to ManagementInfoActivity with the
		// content fields as extras, any other groupID goes to ManagementGroupActivity with the
		// group and management ids.
		r_fa_gaoxueya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (A1_HomeActivity.home.userInfo()) {
					AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA_PFGL");
					ManagementNET managementNET = new ManagementNET(mContext);
					List<ManagementInfoVo> result = managementNET.getManagementInfo(sysConfig);
					for (ManagementInfoVo vo : result) {
						if (vo.getManagementID().equals("4")) {
							if (vo.getGroupID().equals("0")) {
								Intent intent = new Intent(mContext, ManagementInfoActivity.class);
								intent.putExtra("contentImg", vo.getContentImg());
								intent.putExtra("contentDetail", vo.getContentDetail());
								intent.putExtra("contentExplain", vo.getContentExplain());
								intent.putExtra("contentRule", vo.getContentRule());
								intent.putExtra("contentTitle", vo.getContentTitle());
								intent.putExtra("startDate", vo.getStartDate());
								intent.putExtra("contentMiniImg", vo.getContentMiniImg());
								intent.putExtra("endDate", vo.getEndDate());
								intent.putExtra("managementID", vo.getManagementID());
								mContext.startActivity(intent);
							} else {
								Intent intent = new Intent(mContext, ManagementGroupActivity.class);
								intent.putExtra("groupID", vo.getGroupID());
								intent.putExtra("managementID", vo.getManagementID());
								mContext.startActivity(intent);
							}
						}
					}
				}
			}
		});
		// A blank stored "config_weight_weight" leads to WeightTestActivity, any stored value to
		// WeightHomeActivity; both record the same tracking key.
		r_fa_tizhong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (A1_HomeActivity.home.userInfo()) {
					SysConfig sysConfig = SysConfig.getConfig(mContext);
					String weight = sysConfig.getCustomConfig("config_weight_weight", "");
					if (BaseUtil.isSpace(weight)) {
						AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA_TZGL");
						Intent intent = new Intent(mContext, WeightTestActivity.class);
						mContext.startActivity(intent);
					} else {
						AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA_TZGL");
						Intent intent = new Intent(mContext, WeightHomeActivity.class);
						mContext.startActivity(intent);
					}
				}
			}
		});
		img_fangan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (A1_HomeActivity.home.userInfo()) {
					AppInfoUtil.saveAccessTracking(mContext, "HOME_JKFA");
					Intent intent = new Intent(mContext, ManagementActivity.class);
					mContext.startActivity(intent);
				}
			}
		});
		// Opens a single-button dialog with fixed text; its submit callback is empty, so the
		// button only closes the dialog.
		img_wenhao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogSingle dialog = new DialogSingle(mContext,
						new DialogSingle.SingleDialogClick() {
							@Override
							public void dialogSubmit() {
							}
						},
						"这里是分数说明，超出一行后可以折行显示，窗体可随着内容自动撑高显示，文字说明。",
						"了解");
				dialog.show();
			}
		});
		img_message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (A1_HomeActivity.home.userInfo()) {
					AppInfoUtil.saveAccessTracking(mContext, "HOME_MESSAGE");
					Intent intent = new Intent(mContext, MessageActivity.class);
					startActivity(intent);
				}
			}
		});

		l_ai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (A1_HomeActivity.home.userInfo()) {
					AppInfoUtil.saveAccessTracking(mContext, "AI_HEALTH");
					Intent intent = new Intent(mContext, AI_FirstActivity.class);
					startActivity(intent);
				}
			}
		});

		l_booking.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (A1_HomeActivity.home.userInfo()) {
					AppInfoUtil.saveAccessTracking(mContext, "HEALTH_BOOKING");
					Intent intent = new Intent(mContext, BookingListActivity.class);
					startActivity(intent);
				}
			}
		});

		l_jinluo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppInfoUtil.saveAccessTracking(mContext, "HOME_ACCPOINT");
				Intent intent = new Intent(mContext, AcupointActivity.class);
				startActivity(intent);
			}
		});

		l_erxue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppInfoUtil.saveAccessTracking(mContext, "HOME_ERXUE");
				Intent intent = new Intent(mContext, EarsActivity.class);
				startActivity(intent);
			}
		});
		l_fuyang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppInfoUtil.saveAccessTracking(mContext, "HOME_WZJ");
				Intent intent = new Intent(mContext, FuyangActivity.class);
				startActivity(intent);
			}
		});
		l_nigao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, NigaoActivity.class);
				startActivity(intent);
			}
		});
		l_pifu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppInfoUtil.saveAccessTracking(mContext, "HOME_WZJ");
				Intent intent = new Intent(mContext, PifuActivity.class);
				startActivity(intent);
			}
		});
		l_baogao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppInfoUtil.saveAccessTracking(mContext, "HEALTH_BOOKING");
				Intent intent = new Intent(mContext, ReportDeviceActivity.class);
				startActivity(intent);
			}
		});

		l_wuzang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppInfoUtil.saveAccessTracking(mContext, "HOME_WZJ");
				Intent intent = new Intent(mContext, WuzangActivity.class);
				startActivity(intent);
			}
		});

		l_fuya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppInfoUtil.saveAccessTracking(mContext, "HOME_WZJ");
				Intent intent = new Intent(mContext, FuyaActivity.class);
				startActivity(intent);
			}
		});
		l_gongfa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppInfoUtil.saveAccessTracking(mContext, "HOME_TSYS");
				Intent intent = new Intent(mContext, VideoAllActivity.class);
				startActivity(intent);
			}
		});

		// Shown only when no first estimate is stored (see _showData); opens the nutrition screen.
		l_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (A1_HomeActivity.home.userInfo()) {
					Intent mIntent = new Intent(mContext, H2_NutritionActivity.class);
					startActivity(mIntent);
				}
			}
		});


	}

	/**
	 * Redraws the page from SysConfig and the NET caches; called on the main thread from myHandler
	 * and onResume, and ends by rebuilding the test rows and the academy block.
	 */
	private void _showData() {
		// A blank first estimate hides the health-record block and the logged-in panel and shows
		// l_right instead; otherwise the panel is rebuilt with a fresh A1_HomeItem, removing the
		// old one first so repeated calls never stack copies.
		if (BaseUtil.isSpace(sysConfig.getFirstEstimate())) {
			l_jkda.setVisibility(View.GONE);
			l_right_login.setVisibility(View.GONE);
			l_right.setVisibility(View.VISIBLE);
		} else {
			l_jkda.setVisibility(View.VISIBLE);
			l_right_login.setVisibility(View.VISIBLE);
			l_right.setVisibility(View.GONE);
			l_right_login.removeAllViews();
			View view = new A1_HomeItem(mContext);
			l_right_login.addView(view);
		}

		// The score text is changed only when a value is stored, so a blank value leaves what the
		// layout or a previous call set.
		String healthScore = sysConfig.getCustomConfig("congig_health_score0", "");
		if (!BaseUtil.isSpace(healthScore)) {
			tv_score.setText(healthScore);
		}

		String welcome = sysConfig.getCustomConfig("config_home_welcome", "");
		if (BaseUtil.isSpace(welcome)) {
			tv_welcome.setText("Hi，你好~");
		} else {
			tv_welcome.setText(welcome);
		}

		// The top background is loaded with optionsTop; with no stored address the layout's own
		// image stays.
		String topBg = sysConfig.getCustomConfig("config_home_topBg", "");
		if (!BaseUtil.isSpace(topBg)) {
			imageLoader.displayImage(topBg, img_top, optionsTop);
		}

		// beanList is replaced with the list that DataQuestionnaireNET.init returns for this
		// config.
		beanList = new DataQuestionnaireNET(mContext).init(sysConfig);
		l_test.removeAllViews();
		if (!BaseUtil.isSpace(beanList)) {
			for (int i = 0; i < beanList.size(); i++) {
				// Only indices 0 to 2 are added, so at most three questionnaires show; e.g. a list
				// of five adds items 0, 1 and 2.
				if (i <= 2) {
					QuestionnaireVo bean = beanList.get(i);
					View view = new QuestionnaireHomeItem(mContext, bean);
					l_test.addView(view);
				}
			}
		}
		// _showTest replaces itemList and sortList, so it must run on the main thread together
		// with the rest of this redraw before onResume walks those lists.
		_showTest();
		_showAcademy();
	}

	/**
	 * Builds one TestHomeItem per test number, ordered by test date, into l_data and keeps the
	 * matching rows in itemList.
	 */
	private void _showTest() {
		l_data.removeAllViews();
		itemList = new ArrayList<TestHomeItem>();
		// Fixed test item numbers whose stored result is fetched for the current user and sex;
		// their order is the starting order before sorting.
		String[] testno = new String[]{"0001", "0601", "0501", "0502", "0403"};
		sortList = new ArrayList<TestShowVo>();
		itemList = new ArrayList<TestHomeItem>();
		int testno_js = testno.length;
		for (int i = 0; i < testno_js; i++) {
			String testItemNo = testno[i];
			TestShowVo usrTestResultVo = bllUsrTestResult.getUsrTestResultVo(sysConfig.getUserID_(), sysConfig.getUserSex(), testItemNo);
			sortList.add(usrTestResultVo);
		}
		/*按测试日期排序，最新的在前，无日期的在后*/
		for (int i = 0; i < sortList.size(); i++) {
			// Each pass over j moves the winning entry of the tail up to index i. An entry with a
			// date is moved ahead of one without, and two undated entries are never swapped, so
			// they keep their relative order. Example: [A undated, B 2-Mar] at j=1 has t=B dated
			// and s=A undated, so they swap to [B, A].
			for (int j = sortList.size() - 1; j > i; j--) {
				TestShowVo t_item = sortList.get(j);
				TestShowVo s_item = sortList.get(j - 1);
				if (!BaseUtil.isSpace(t_item.getTestDate())) {
					// Between two dated entries the later one (t) moves up when
					// DateUtil.dateDiff(3, earlier entry's date, later entry's date) is positive;
					// both dates are read as "yyyy-MM-dd".
					if (BaseUtil.isSpace(s_item.getTestDate()) || DateUtil.dateDiff(3, DateUtil.getDate("yyyy-MM-dd", s_item.getTestDate()), DateUtil.getDate("yyyy-MM-dd", t_item.getTestDate())) > 0) {
						sortList.set(j, s_item);
						sortList.set(j - 1, t_item);
					}
				}
			}
		}
		// Rows are added in sorted order, so itemList index i and sortList index i describe the
		// same test.
		for (TestShowVo bean : sortList) {
			TestHomeItem home_item = new TestHomeItem(mContext, bean);
			itemList.add(home_item);
			l_data.addView(home_item);
		}
	}

	/**
	 * Fills up to three academy slots from the cached home academy list; with no items the whole
	 * block is hidden.
	 */
	private void _showAcademy() {
		List<SysAcademyItemVo> result = new AcademyNET(mContext).getHomeSysAcademyItem(sysConfig);
		if (BaseUtil.isSpace(result)) {
			l_academy.setVisibility(View.GONE);
			return ;
		}else{
			// Each slot that has an item gets an image sized from the screen width; a slot without
			// an item is set INVISIBLE, not GONE, so the remaining slots keep their place in the
			// row.
			int screenWidth=sysConfig.getScreenWidth();
			if (result.size() > 0) {
				LinearLayout.LayoutParams lpb1;
				lpb1 = (LinearLayout.LayoutParams) im_academy1.getLayoutParams();
				LogUtil.e("lpb.width=" + lpb1.width);
				// Width is 88/320 of the screen and height is two thirds of the width (720/1080);
				// e.g. screenWidth 1080 gives width 88*1080/320 = 297 and height 720*297/1080 =
				// 198.
				lpb1.width = (int) (88f*screenWidth / 320f);
				lpb1.height = (int) (720f*lpb1.width / 1080f);
				LogUtil.e("lpb.width=" + lpb1.width);
				im_academy1.setLayoutParams(lpb1);
				// Held in a final local so the click listener below can pass this item's fields to
				// AcademyInfoActivity; numeric fields are turned into strings with + "".
				final SysAcademyItemVo bean1 = result.get(0);
				imageLoader.displayImage(bean1.getItemPicture(), im_academy1, options);
				tv_academy1.setText(bean1.getItemTitle());
				l_academy1.setVisibility(View.VISIBLE);
				l_academy1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, AcademyInfoActivity.class);
						intent.putExtra("itemID", bean1.getItemID() + "");
						intent.putExtra("itemTitle", bean1.getItemTitle());
						intent.putExtra("itemPicture", bean1.getItemPicture());
						intent.putExtra("itemSubTitle", bean1.getItemSubTitle());
						intent.putExtra("contentDetail", bean1.getContentDetail());
						intent.putExtra("contentExplain", bean1.getContentExplain());
						intent.putExtra("contentRule", bean1.getContentRule());
						intent.putExtra("contentCount", bean1.getContentCount() + "");
						intent.putExtra("completeCount", bean1.getCompleteCount() + "");
						intent.putExtra("dueDate", bean1.getDueDate());
						mContext.startActivity(intent);
					}
				});
			} else {
				l_academy1.setVisibility(View.INVISIBLE);
			}
			if (result.size() > 1) {
				LinearLayout.LayoutParams lpb2;
				lpb2 = (LinearLayout.LayoutParams) im_academy2.getLayoutParams();
				LogUtil.e("lpb.width=" + lpb2.width);
				lpb2.width = (int) (88f*screenWidth / 320f);
				lpb2.height = (int) (720f*lpb2.width / 1080f);
				LogUtil.e("lpb.width=" + lpb2.width);
				im_academy2.setLayoutParams(lpb2);
				final SysAcademyItemVo bean2 = result.get(1);
				imageLoader.displayImage(bean2.getItemPicture(), im_academy2, options);
				tv_academy2.setText(bean2.getItemTitle());
				l_academy2.setVisibility(View.VISIBLE);
				l_academy2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, AcademyInfoActivity.class);
						intent.putExtra("itemID", bean2.getItemID() + "");
						intent.putExtra("itemTitle", bean2.getItemTitle());
						intent.putExtra("itemPicture", bean2.getItemPicture());
						intent.putExtra("itemSubTitle", bean2.getItemSubTitle());
						intent.putExtra("contentDetail", bean2.getContentDetail());
						intent.putExtra("contentExplain", bean2.getContentExplain());
						intent.putExtra("contentRule", bean2.getContentRule());
						intent.putExtra("contentCount", bean2.getContentCount() + "");
						intent.putExtra("completeCount", bean2.getCompleteCount() + "");
						intent.putExtra("dueDate", bean2.getDueDate());
						mContext.startActivity(intent);
					}
				});
			} else {
				l_academy2.setVisibility(View.INVISIBLE);
			}
			if (result.size() > 2) {
				LinearLayout.LayoutParams lpb3;
				lpb3 = (LinearLayout.LayoutParams) im_academy3.getLayoutParams();
				LogUtil.e("lpb.width=" + lpb3.width);
				lpb3.width = (int) (88f*screenWidth / 320f);
				lpb3.height = (int) (720f*lpb3.width / 1080f);
				LogUtil.e("lpb.width=" + lpb3.width);
				im_academy3.setLayoutParams(lpb3);
				final SysAcademyItemVo bean3 = result.get(2);
				imageLoader.displayImage(bean3.getItemPicture(), im_academy3, options);
				tv_academy3.setText(bean3.getItemTitle());
				l_academy3.setVisibility(View.VISIBLE);
				l_academy3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, AcademyInfoActivity.class);
						intent.putExtra("itemID", bean3.getItemID() + "");
						intent.putExtra("itemTitle", bean3.getItemTitle());
						intent.putExtra("itemPicture", bean3.getItemPicture());
						intent.putExtra("itemSubTitle", bean3.getItemSubTitle());
						intent.putExtra("contentDetail", bean3.getContentDetail());
						intent.putExtra("contentExplain", bean3.getContentExplain());
						intent.putExtra("contentRule", bean3.getContentRule());
						intent.putExtra("contentCount", bean3.getContentCount() + "");
						intent.putExtra("completeCount", bean3.getCompleteCount() + "");
						intent.putExtra("dueDate", bean3.getDueDate());
						mContext.startActivity(intent);
					}
				});
			} else {
				l_academy3.setVisibility(View.INVISIBLE);
			}
			// The block is shown only after the slots are filled, so a hidden block from an
			// earlier empty result becomes visible again.
			l_academy.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Starts independent worker threads; only the questionnaire thread reports back, through
	 * message 1000001, and the order in which the threads finish is not fixed.
	 */
	private void _getData() {
		if (BaseUtil.isSpace(beanList)) {
			showWaitDialog(getActivity(), "刷新中...", false, null);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				HealthNET healthNET = new HealthNET(mContext);
				//更新用户健康得分
				healthNET.getHealthScore(sysConfig);
				//更新用户健康状态
				healthNET.getHealthStatus(sysConfig);
			}
		}).start();
		//天气
		new Thread(new Runnable() {
			@Override
			public void run() {
				WeatherUtil.refreshWeather(mContext, myHandler);
			}
		}).start();

		new Thread(new Runnable() {
			@Override
			public void run() {

				InitNET init = new InitNET(mContext);
				init.initrexian(sysConfig);
			}
		}).start();
		/** 提问 */
		new Thread() {
			public void run() {
				// beanList is refreshed on this worker thread; _showData reads it only after the
				// message below reaches the main thread.
				DataQuestionnaireNET question = new DataQuestionnaireNET(mContext);
				//获取提问清单信息
				beanList = question.refresh(sysConfig);
				new DataEprTopAdvertisingNET(mContext).initHome(sysConfig, myHandler);
				// Sent after both refreshes return, so the redraw in myHandler sees the new
				// questionnaires and top advertising data.
				myHandler.sendEmptyMessage(1000001);
			}
		}.start();

		new Thread(new Runnable() {
			@Override
			public void run() {
				AcademyNET init = new AcademyNET(mContext);
				init.refreshHomeSysAcademyItem(sysConfig);
			}
		}).start();

	}

	/**
	 * Analytics and the download manager are paused only while a token is stored, which matches
	 * the condition under which onResume started them.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (BaseUtil.isSpace(sysConfig.getToken())) {
			return;
		}
		// 友盟数据统计API
		MobclickAgent.onPageEnd("A1_HomeFragment");
		MobclickAgent.onPause(getActivity());
		if (mDownloadManager != null) {
			mDownloadManager.onPause();
		}
	}

	/**
	 * Shows the message dot when BLLUsrMessage returns a message for the current user from
	 * getUsrMessageNotShow and hides it on null; does nothing without a token.
	 */
	public void setRed() {
		if (BaseUtil.isSpace(sysConfig.getToken())) {
			return;
		}
		BLLUsrMessage bllUsrMessage = new BLLUsrMessage(mContext);
		if (bllUsrMessage.getUsrMessageNotShow(sysConfig.getUserID_()) != null) {
			img_dian_m1.setVisibility(View.VISIBLE);
		} else {
			img_dian_m1.setVisibility(View.GONE);
		}
	}

	/**
	 * Redraws the page first, so it is refreshed even without a token; everything after the token
	 * check runs only for a stored token.
	 */
	@Override
	public void onResume() {
		super.onResume();
		_showData();
		if (BaseUtil.isSpace(sysConfig.getToken())) {
			return;
		}
		if (!BaseUtil.isSpace(sysConfig.getToken())) {
			// 友盟数据统计API
			MobclickAgent.onPageStart("A1_HomeFragment"); //统计页面
			MobclickAgent.onResume(getActivity());        //统计时长
			if (mDownloadManager != null) {
				mDownloadManager.resume();
			}
		}
		if (BaseUtil.isSpace(sysConfig.getToken())) {
			return;
		}
		try {
			LogUtil.e("定位开始");
			A1_HomeActivity.home.setRed();
			setRed();
			// An update is offered only when the server's version is newer than the app's and no
			// "1" is stored under "config_version_update" plus that server version; the negative
			// button in shwoUpdate stores that "1", so a declined version is not offered again.
			if (sysConfig.getSerAppVesion() > sysConfig.getAppVesion()) {
				if (sysConfig.getCustomConfig("config_version_update" + sysConfig.getSerAppVesion(), "0").equals("0")) {
					shwoUpdate();
				}
			}
		} catch (Exception e) {
		}

		// Reloads each test result by the test number held in sortList and passes it to the row at
		// the same index in itemList; this holds because _showData just rebuilt both lists
		// together.
		int js = sortList.size();
		for (int i = 0; i < js; i++) {
			TestShowVo usrTestResultVo = bllUsrTestResult.getUsrTestResultVo(sysConfig.getUserID_(), sysConfig.getUserSex(), sortList.get(i).getTestItemNo());
			itemList.get(i).changeData(usrTestResultVo);//更新数据
		}
		LogUtil.e("showonResume", "itemList" + itemList.size());
		// Without a network connection the banner, the notification prompt and the background
		// refreshes below are skipped.
		if (!NetUtil.isNetworkConnected(mContext)) {
			return;
		}
		try { //此处显示banner
			if (!BaseUtil.isSpace(sysConfig.getToken())) {
				// A stored push picture shows DialogBanner, whose submit closes the host activity
				// through A1_HomeActivity.close(); the notification prompt is then not considered
				// on this resume.
				String picture = sysConfig.getCustomConfig("config_home_push_picture", "");
				LogUtil.e("bannerpicture="+picture);
				if (!BaseUtil.isSpace(picture)) {
					DialogBanner dialog = new DialogBanner(mContext, new DialogBanner.DialogClick() {
						@Override
						public void dialogSubmit() {
							((A1_HomeActivity) getActivity()).close();
						}
					});
					dialog.show();
				} else {
					// The notification prompt needs "config_location_tips" not "0" and
					// "config_notificationenable_tips" still "0"; it is asked once, since both the
					// enabled case and either dialog button store "1".
					if (!sysConfig.getCustomConfig("config_location_tips", "0").equals("0")) {
						if (sysConfig.getCustomConfig("config_notificationenable_tips", "0").equals("0")) {
							if (BaseUtil.isNotificationEnable(mContext)) {
								sysConfig.setCustomConfig("config_notificationenable_tips", "1");
								LogUtil.e(TAG, "已打开通知栏");
							} else {
								LogUtil.e(TAG, "未打开通知栏");
								DialogDoubleRight dialog = new DialogDoubleRight(mContext,
										new DialogDoubleRight.DoubleDialogClick() {
											@Override
											public void dialogSubmit() {
												sysConfig.setCustomConfig("config_notificationenable_tips", "1");
												Intent intent = new Intent();
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												// On GINGERBREAD and newer the app's details page in
												// system settings opens through a package URI; older
												// versions use the explicit settings class with the
												// package name as an extra.
												if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
													intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
													intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
												} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
													intent.setAction(Intent.ACTION_VIEW);
													intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
													intent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
												}
												startActivity(intent);
											}

											@Override
											public void dialogCancel() {
												sysConfig.setCustomConfig("config_notificationenable_tips", "1");
											}
										},
										"为了能及时接受到通知，请到设置页面打开通知权限。",
										"以后再说", "现在就去");
								dialog.show();
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
		// Second pass over the test rows, then the background refreshes; any exception from this
		// part is printed, unlike the earlier blocks, which drop theirs.
		try {
			js = sortList.size();
			for (int i = 0; i < js; i++) {
				TestShowVo usrTestResultVo = bllUsrTestResult.getUsrTestResultVo(sysConfig.getUserID_(), sysConfig.getUserSex(), sortList.get(i).getTestItemNo());
				itemList.get(i).changeData(usrTestResultVo);//更新数据
			}
			LogUtil.e("showonResume", "itemList" + itemList.size());
			// Each NET helper runs on its own thread and the threads are not ordered; helpers that
			// receive myHandler may post messages to it, and only what 1000001 does is defined
			// here.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						new DataEprTopAdvertisingNET(mContext).init(DateUtil.getNow(), sysConfig, myHandler);
						DataSysSendDigestNET net = new DataSysSendDigestNET(mContext);
                        net.init(sysConfig, myHandler);
                        DataContentNET dataContentNET = new DataContentNET(mContext);
						dataContentNET.initfoods(sysConfig, myHandler);
						dataContentNET.initnews(sysConfig, myHandler);
						dataContentNET.initweightnews(sysConfig, myHandler);
						PushNET pdo_ds = new PushNET(mContext);
						pdo_ds.getHomePush(sysConfig);
						pdo_ds.getWeightPush(sysConfig, "0");
						WeightNET weightNET=new WeightNET(mContext);
						weightNET.getNewWeight(sysConfig);
					} catch (Exception e) {
					}
				}
			}).start();
			/** 消息 */
			new Thread(new Runnable() {
				public void run() {
					MessageNET init = new MessageNET(mContext);
					//获取用户消息
					init.init(sysConfig);
					myHandler.sendEmptyMessage(10000007);
				}
			}).start();
			new Thread(new Runnable() {
				@Override
				public void run() {
					ManagementNET net = new ManagementNET(mContext);
					net.refreshManagementInfo(sysConfig);
				}
			}).start();
			// Clock-in, version check with step upload, and access-tracking plus error-log upload
			// each start only while a token is stored.
			if (!BaseUtil.isSpace(sysConfig.getToken())) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						new UsrClockNET(mContext).save(sysConfig);
					}
				}).start();
			}
			if (!BaseUtil.isSpace(sysConfig.getToken())) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						//校验最新版本
						new VersionNET(mContext).init(sysConfig);
						StepNET stepNET = new StepNET(mContext);
						stepNET.upload(sysConfig);
					}
				}).start();
			}
			if (!BaseUtil.isSpace(sysConfig.getToken())) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						DataUsrAccessTrackingNET net = new DataUsrAccessTrackingNET(mContext);
						net.init(sysConfig);
						net.upload(sysConfig);
						PostErrorLogNET net2 = new PostErrorLogNET(mContext);
						net2.upload(sysConfig);
					}
				}).start();
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					WeightNET net=	new WeightNET(mContext);
					net.	initfoods(sysConfig, myHandler);
					net. initsports(sysConfig, myHandler);

				}
			}).start();
			new Thread(new Runnable() {
				@Override
				public void run() {
					DataUsrTestResultNET dataUsrTestResultNET=new DataUsrTestResultNET(mContext);
					dataUsrTestResultNET.upload(sysConfig);
				}
			}).start();

			new Thread(new Runnable() {
				@Override
				public void run() {
					TipsNET net=new TipsNET(mContext);
					net.init(sysConfig, myHandler);
				}
			}).start();

			new Thread(new Runnable() {
				@Override
				public void run() {
					InitNET net = new InitNET(mContext);
					net.inithomepage(sysConfig);
					net.inittodaybanner(sysConfig);
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//显示更新对话框
	public void shwoUpdate() {
		// With "version_message_iscompel" equal to "0" the dialog offers a way to decline and can
		// be closed by touching outside; otherwise only the update button is given.
		if (sysConfig.getCustomConfig("version_message_iscompel", "0").equals("0")) {
			mMaterialDialog = new MaterialDialog(mContext);
			mMaterialDialog.setTitle("有新的版本哦！")
					.setMessage(sysConfig.getCustomConfig("version_message_description"))
					.setPositiveButton("马上更新", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mMaterialDialog.dismiss();
							showWaitDialog(mContext, "下载中...", false, null);
							mDownloadManager.setUpdateListener(new AppDownloadManager.OnUpdateListener() {
								@Override
								public void update(int progress, int max) {
									// The wait dialog closes only when the download reports
									// progress equal to a non-zero max, so a report of 0 of 0 does
									// not count as finished.
									if (progress == max && max != 0) {
										dismissDialog();
									}
								}
							});
							mDownloadManager.downloadApk(sysConfig.getCustomConfig("version_message_downloadurl"), "国珍健康", "版本更新");
						}
					})
					.setNegativeButton("暂时不去了", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Stores "1" for this server version, which the check in onResume
							// reads to stop offering the same version.
							sysConfig.setCustomConfig("config_version_update" + sysConfig.getSerAppVesion(), "1");
							mMaterialDialog.dismiss();
						}
					})
					.setCanceledOnTouchOutside(true)
					.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {

						}
					})
					.show();
		} else {
			// No negative button is added here, so declining never stores the
			// "config_version_update" flag.
			mMaterialDialog = new MaterialDialog(mContext);
			mMaterialDialog.setTitle("有新的版本哦！")
					.setMessage(sysConfig.getCustomConfig("version_message_description"))
					.setPositiveButton("马上更新", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mMaterialDialog.dismiss();
							showWaitDialog(mContext, "下载中...", false, null);
							mDownloadManager.setUpdateListener(new AppDownloadManager.OnUpdateListener() {
								@Override
								public void update(int progress, int max) {
									if (progress == max && max != 0) {
										dismissDialog();
									}
								}
							});
							mDownloadManager.downloadApk(sysConfig.getCustomConfig("version_message_downloadurl"), "国珍健康", "版本更新");
						}
					})
					.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {

						}
					})
					.show();
		}
	}


	/**
	 * Stops the inherited imageLoader before the fragment is torn down.
	 */
	@Override
	public void onDestroy() {
		LogUtil.e("home", "资源回收");
		if (imageLoader != null) {
			imageLoader.stop();
		}
		LogUtil.e("home", "资源回收完毕");
		super.onDestroy();
	}

	/**
	 * Used only for the top background: blank or failed loads show the no-network picture, RGB_565
	 * decoding uses two bytes per pixel instead of four, and images are cached in memory and on
	 * disk.
	 */
	public DisplayImageOptions optionsTop = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.torvinia_sypic_nowifi01) //设置图片Uri为空或是错误的时候显示的图片
			.bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
			.imageScaleType(ImageScaleType.EXACTLY)
			.showImageOnFail(R.drawable.torvinia_sypic_nowifi01) //设置图片加载/解码过程中错误时候显示的图片
			.cacheInMemory(true)//设置下载的图片是否缓存在内存中
			.cacheOnDisc(true)
			.build();
}
