/*
 * Builds the home screen: a header that shows today's digest image, a single advertisement or a
 * sliding carousel, four entry tiles guarded by login checks, and a column of preview cards.
 * onActivityCreated creates the data helpers and calls _initView, which sizes the views, draws the
 * header and starts a repeating step poll on myHandler. Each onResume first redraws from values
 * already stored in SysConfig, then, when online, starts many background threads that fetch or
 * upload data. Several of those threads post result codes to myHandler, whose handleMessage reruns
 * the matching redraw on the main thread. onDestroy clears pending messages, which ends the poll.
 */
package com.torvinia.health.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.torvinia.health.bll.BLLEprTopAdvertising;
import com.torvinia.health.bll.BLLSysSendDigest;
import com.torvinia.health.bll.BLLUsrAction;
import com.torvinia.health.entity.EprTopAdvertising;
import com.torvinia.health.entity.SysSendDigest;
import com.torvinia.health.entity.UsrAction;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.entity.common.WeatherInfo;
import com.torvinia.health.net.ActionNET;
import com.torvinia.health.net.DataContentNET;
import com.torvinia.health.net.DataEprTopAdvertisingNET;
import com.torvinia.health.net.DataSysSendDigestNET;
import com.torvinia.health.net.DataUsrAccessTrackingNET;
import com.torvinia.health.net.DataUsrTestResultNET;
import com.torvinia.health.net.HealthNET;
import com.torvinia.health.net.InitNET;
import com.torvinia.health.net.MessageNET;
import com.torvinia.health.net.PostErrorLogNET;
import com.torvinia.health.net.PushNET;
import com.torvinia.health.net.StepNET;
import com.torvinia.health.net.TipsNET;
import com.torvinia.health.net.UsrClockNET;
import com.torvinia.health.net.VersionNET;
import com.torvinia.health.net.VideoNET;
import com.torvinia.health.net.WeightNET;
import com.torvinia.health.ui.butler.CommonWebViewShareActivity;
import com.torvinia.health.ui.dialog.DialogBanner;
import com.torvinia.health.ui.dialog.DialogDoubleRight;
import com.torvinia.health.ui.face.AI_FirstActivity;
import com.torvinia.health.ui.front.Q011_DigestActivity;
import com.torvinia.health.ui.front.component.F010_WeatherPerview;
import com.torvinia.health.ui.front.component.F011_NewsPerview;
import com.torvinia.health.ui.front.component.F012_ProgrammePerview;
import com.torvinia.health.ui.front.component.F013_MusicPerview;
import com.torvinia.health.ui.front.component.F014_VideoPerview;
import com.torvinia.health.ui.front.component.F015_FoodPerview;
import com.torvinia.health.ui.front.component.F016_PmPerview;
import com.torvinia.health.ui.front.component.F017_YongPerview;
import com.torvinia.health.ui.front.component.F03_SportPerview;
import com.torvinia.health.ui.front.component.WeatherUtil;
import com.torvinia.health.ui.login.LoginActivity;
import com.torvinia.health.ui.login.LoginSetPhoneActivity;
import com.torvinia.health.ui.personal.HealthDataActivity;
import com.torvinia.health.ui.personal.health.H2_NutritionActivity;
import com.torvinia.health.ui.questionnaire.QuestionnaireActivity;
import com.torvinia.health.ui.report.ReportTestActivity;
import com.torvinia.health.util.AppDownloadManager;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.MaterialDialog;
import com.torvinia.health.util.NetUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.constant.BaseConstant;
import com.torvinia.health.util.constant.CodeConstant;
import com.torvinia.health.util.widget.viewflow.CircleFlowIndicator;
import com.torvinia.health.util.widget.viewflow.ImageAdapter;
import com.torvinia.health.util.widget.viewflow.ViewFlow;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;

/**
 * Must be hosted by A1_HomeActivity, because the card and banner callbacks cast getActivity() to
 * it and call close(), and onResume uses its static home field.
 */
public class A1_HomeFragmentBack extends BaseFragment{
	/**头部图片的宽度**/
	private static final float HEAD_WIDTH = 640f;
	/*** 头部图片的高度***/
	private static final float HEAD_HEIGHT = 450f;
	/**
	 * Serves both as the page name for MobclickAgent page start and end and as the log tag.
	 */
	private String TAG = "A1_HomeFragment";
	private Context mContext;
	private SysConfig sysConfig;
	/**
	 * Header container; _initView sets its height, and _setTopLayout sets its click listener only
	 * in the branches that show a single image.
	 */
	private View timeAxle;
	private ViewFlow viewFlow;//顶部滚动图片类
	private CircleFlowIndicator viewflowindic;
	/**
	 * Reloaded on every _setTopLayout call; the digest click listener reads this field when
	 * clicked, so it sees the latest reload.
	 */
	private SysSendDigest ssdPo;
	/**
	 * Set only when exactly one advertisement exists for today.
	 */
	private EprTopAdvertising etaPo;
	private TextView a1_title;//文章标题
	private TextView tv_now_date;//当前日期
	private ImageView img_a1_banner;//头部图片
	private LinearLayout l_report;//体质报告
	private LinearLayout l_questionnaire;//风险测评
	private LinearLayout l_face;//AI面诊
	private LinearLayout l_message;//健康档案

	private LinearLayout a1_panel;//滑动布局
	private MaterialDialog mMaterialDialog;

	private AppDownloadManager mDownloadManager;
	private BLLSysSendDigest bllSysSendDigest = null;
	private BLLEprTopAdvertising bllEprTopAdvertising = null;
	private BLLUsrAction bllUsrAction = null;
	/**行为数据*/
	private List<UsrAction> alist;
	/**行为数据*/
	private List<KeyValueVo> numList;
	/**进度**/
	private int step;

	/**
	 * Construction order differs from screen order; the addView calls in _initView decide what
	 * appears first (programme card) and last (news card).
	 */
	F010_WeatherPerview weatherPerview;
	F011_NewsPerview newsPerview;
	F012_ProgrammePerview programmePerview;
	F013_MusicPerview musicPerview;
	F014_VideoPerview videoPerview;
	F015_FoodPerview foodPerview;
	F016_PmPerview pmPerview;
	F017_YongPerview yongPerview;
	F03_SportPerview sportPerview;

	/**
	 * Created with the no-argument constructor on the main thread, so handleMessage runs there and
	 * may touch views while background threads only send codes. Codes with no case here, such as
	 * MSG_SUCCESS_MESSAGE or MSG_SUCCESS_ACTION unless their values equal a listed code, fall to
	 * default and change nothing.
	 */
	private final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			// 各后台刷新任务完成后发来的消息
			switch (msg.what) {
			// Raw code with no named constant in this class; whoever sends a header refresh must
			// use this exact value.
			case 10000001:
				_setTopLayout();
				break;
			case CodeConstant.MSG_SUCCESS_FOODS:
				_setFoods();
				break;
			case CodeConstant.MSG_SUCCESS_NEWS:
				_setNews();
				break;
			case CodeConstant.MSG_REFRESH_STEPS:
				_doChangeStep();
				break;
			case WeatherUtil.MSG_FRONT_GET_WEATHER_SUCCESS:
				_setTianqi();
				break;
			case TipsNET.MSG_FRONT_GET_TIPS_SUCCESS:
				_setTips();
				break;
			default:
				break;
			}
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no container, no view is created; the activity-level lookups in _initView then find
		// no views.
		if (container == null) {
			return null;
		}
		View view = inflater.inflate(R.layout.a1_home_page_back, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host activity serves as the Context for every helper, card and network class in this
		// fragment.
		mContext = getActivity();
		mDownloadManager = new AppDownloadManager(getActivity());
		sysConfig  = SysConfig.getConfig(mContext);
		bllSysSendDigest = new BLLSysSendDigest(mContext);
		bllEprTopAdvertising = new BLLEprTopAdvertising(mContext);
		bllUsrAction = new BLLUsrAction(mContext);


		// Must follow the helper setup above, because _initView calls _setTopLayout, which reads
		// bllSysSendDigest and bllEprTopAdvertising.
		_initView();
	}

	private void _initView() {
		// Lookups go through the activity, not the fragment's own view, so they only work once the
		// inflated layout is attached; by onActivityCreated it is.
		timeAxle = getActivity().findViewById(R.id.layout_a1_banner);
		viewFlow = (ViewFlow)getActivity().findViewById(R.id.viewflow); 
		a1_title = (TextView) getActivity().findViewById(R.id.a1_title);
		tv_now_date = (TextView) getActivity().findViewById(R.id.tv_now_date);
		l_questionnaire = (LinearLayout) getActivity().findViewById(R.id.l_questionnaire);
		l_report = (LinearLayout) getActivity().findViewById(R.id.l_report);
		l_face = (LinearLayout) getActivity().findViewById(R.id.l_face);
		l_message = (LinearLayout) getActivity().findViewById(R.id.l_message);

		a1_panel = (LinearLayout) getActivity().findViewById(R.id.a1_panel);
		// This starts a self-renewing poll. Each MSG_REFRESH_STEPS runs _doChangeStep, which posts
		// the next one, so exactly one chain runs per _initView call.
		myHandler.sendEmptyMessageDelayed(CodeConstant.MSG_REFRESH_STEPS, BaseConstant.TIME_INTERVAL_REFRESH);


		weatherPerview=new F010_WeatherPerview(mContext);
		sportPerview=new F03_SportPerview(mContext);
		pmPerview=new F016_PmPerview(mContext);
		yongPerview=new  F017_YongPerview(mContext);
		newsPerview=new F011_NewsPerview(mContext);
		musicPerview=new F013_MusicPerview(mContext);
		videoPerview=new F014_VideoPerview(mContext);
		// Confirming on the programme card closes the host activity through
		// A1_HomeActivity.close().
		programmePerview=new F012_ProgrammePerview(mContext, new F012_ProgrammePerview.PerviewClick() {
			@Override
			public void perviewSubmit() {
				((A1_HomeActivity) getActivity()).close();
			}
		});
		foodPerview=new F015_FoodPerview(mContext);
		a1_panel.addView(programmePerview);
		a1_panel.addView(weatherPerview); 
		a1_panel.addView(foodPerview); 
		a1_panel.addView(pmPerview); 
		a1_panel.addView(sportPerview); 
		a1_panel.addView(yongPerview);
		a1_panel.addView(musicPerview);
		a1_panel.addView(videoPerview);
		a1_panel.addView(newsPerview);

		int screenWidth = sysConfig.getScreenWidth(); 
		// The cast requires timeAxle's parent to be a LinearLayout, otherwise a ClassCastException
		// is thrown.
		LinearLayout.LayoutParams layoutP=(LinearLayout.LayoutParams) timeAxle.getLayoutParams();//取控件布局对象
		// Scales the header to 350/640 of the screen width; for a 1080 px screen this is 1080 /
		// 640 × 350 = 590.625, truncated to 590.
		layoutP.height = (int)((float)screenWidth / HEAD_WIDTH * 350f);//按屏幕宽度等比设置高度
		timeAxle.setLayoutParams(layoutP);

		img_a1_banner = (ImageView) getActivity().findViewById(R.id.img_a1_banner);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) img_a1_banner.getLayoutParams();
		// The image uses the 450/640 ratio instead: 1080 px gives 759.375, truncated to 759, so it
		// is taller than the container set just above.
		lp.height = (int)((float)screenWidth / HEAD_WIDTH * HEAD_HEIGHT);
		img_a1_banner.setLayoutParams(lp);
		viewflowindic = (CircleFlowIndicator) getActivity().findViewById(R.id.viewflowindic);
		// Pattern "M月d日" prints month and day without zero padding, followed by the weekday;
		// _setTopLayout may later replace the weekday part with the digest's reserve text.
		tv_now_date.setText(DateUtil.getFormatDate("M月d日",new Date())+"  "+DateUtil.getWeekday2(new Date()));
		// Draws the header from stored data at once, before any network refresh has run.
		_setTopLayout();//设置TopLayout

		//问卷评测
		l_questionnaire.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When isEstimate fails it has already opened another screen and finished the
				// host, so returning here skips both tracking and navigation; the other three
				// tiles follow the same pattern.
				if(!isEstimate())return;


				AppInfoUtil.saveAccessTracking(mContext,"HEALTH_TEST");
				Intent intent = new Intent(mContext, QuestionnaireActivity.class);
				startActivity(intent);
			}
		});
		//体质报告
		l_report.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isEstimate())return;
				AppInfoUtil.saveAccessTracking(mContext,"HEALTH_REPORT");
				Intent intent = new Intent(mContext, ReportTestActivity.class);
				startActivity(intent);
			}
		});
		//AI面诊
		l_face.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isEstimate())return;

				AppInfoUtil.saveAccessTracking(mContext,"AI_HEALTH");
				Intent intent = new Intent(mContext, AI_FirstActivity.class);
				startActivity(intent);

			}
		});
		//健康档案
		l_message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isEstimate())return;
				AppInfoUtil.saveAccessTracking(mContext,"HEALTH_DATA");
				Intent intent = new Intent(mContext, HealthDataActivity.class);
				startActivity(intent);
			}
		});

	}
	@Override
	public void onPause() {
		super.onPause();
		// Paired with the onPageStart and onResume calls in onResume so each visit to the page is
		// closed.
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(getActivity());

		if(mDownloadManager!=null){
			mDownloadManager.onPause();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(getActivity());
		if(mDownloadManager!=null){
			mDownloadManager.resume();
		}
		try {
			// Runs first so a step target change flagged elsewhere reaches the sport card before
			// the other redraws.
			_doChangeTarget();

			_setTopLayout();

			_setFoods();
			_setNews();

			// Relies on the static A1_HomeActivity.home; if it is null, the exception is swallowed
			// by the catch below and the update check after it is skipped.
			A1_HomeActivity.home.setRed();
			// Prompts only when the server version is higher and the per-version key is still "0":
			// server 12, app 11, key config_version_update12 unset gives "0", so the dialog opens.
			// Declining sets that key to "1"; a later server version uses a new key and prompts
			// again.
			if(sysConfig.getSerAppVesion()>sysConfig.getAppVesion()&&sysConfig.getCustomConfig("config_version_update"+sysConfig.getSerAppVesion(),"0").equals("0")){
				shwoUpdate();
			}
		} catch (Exception e) {
		}
		// Offline, the method ends here, so the threads, the APP_HOME record and both dialogs
		// below run only when online.
		if(!NetUtil.isNetworkConnected(mContext)){
			return;
		}

		try {
			// A new set of unmanaged threads starts on every online resume and may overlap threads
			// from an earlier resume; this first one shares one try, so a failure stops the calls
			// after it in this thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						new DataEprTopAdvertisingNET(mContext).init(DateUtil.getNow(), sysConfig, myHandler);
						new DataSysSendDigestNET(mContext).init(sysConfig , myHandler);
						DataContentNET dataContentNET = new DataContentNET(mContext);
						dataContentNET.initfoods(sysConfig, myHandler);
						dataContentNET.initnews(sysConfig, myHandler);
						dataContentNET.initweightnews(sysConfig, myHandler);
						PushNET pushNET=new PushNET(mContext);
						pushNET.getHomePush(sysConfig);
						pushNET.getWeightPush(sysConfig,"0");
						new WeightNET(mContext).getNewWeight(sysConfig);
					} catch (Exception e) {
					}	
				}
			}).start();
			// Unlike the first thread, this one and the threads after it have no catch of their
			// own, so an exception thrown inside them is not absorbed by the try around this
			// block.
			new Thread(new Runnable() {
				@Override
				public void run() {
					new MessageNET(mContext).init(sysConfig);
					myHandler.sendEmptyMessage(CodeConstant.MSG_SUCCESS_MESSAGE);
				}
			}).start();
			// alist and numList are written from this background thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					//刷新行为数据
					alist = bllUsrAction.getUsrAction(sysConfig.getUserID_());
					ActionNET net = new ActionNET(mContext);
					// When BaseUtil.isSpace reports no stored actions, the list is fetched with
					// net.init and read again, so getActionNum works on the refreshed list.
					if(BaseUtil.isSpace(alist)){
						net.init(sysConfig);
						alist = bllUsrAction.getUsrAction(sysConfig.getUserID_());
					}
					net.change(sysConfig);
					numList = net.getActionNum(sysConfig,alist);
					myHandler.sendEmptyMessage(CodeConstant.MSG_SUCCESS_ACTION);
				}
			}).start();

			new Thread(new Runnable() {
				@Override
				public void run() {
					HealthNET healthNET = new HealthNET(mContext);
					healthNET.getHealthScore(sysConfig);
					healthNET.getHealthStatus(sysConfig);
				}
			}).start();
			new Thread(new Runnable() {
				@Override
				public void run() {
					new UsrClockNET(mContext).save(sysConfig);
				}
			}).start();
			new Thread(new Runnable() {
				@Override
				public void run() {
					new VersionNET(mContext).init(sysConfig);
					new StepNET(mContext).upload(sysConfig);
				}
			}).start();
			new Thread(new Runnable() {
				@Override
				public void run() {
					DataUsrAccessTrackingNET dataUsrAccessTrackingNET = new DataUsrAccessTrackingNET(mContext);
					dataUsrAccessTrackingNET.init(sysConfig);
					dataUsrAccessTrackingNET.upload(sysConfig);
					PostErrorLogNET postErrorLogNET=new PostErrorLogNET(mContext);
					postErrorLogNET.upload(sysConfig);
				}
			}).start();

			new Thread(new Runnable() {
				@Override
				public void run() {
					VideoNET videoNET=new VideoNET(mContext);
					videoNET.getSysVideo(sysConfig, 1,true);
					videoNET.getSysVideo(sysConfig, 2,true);
					videoNET.getSysVideo(sysConfig, 3,true);
				}
			}).start();
			new Thread(new Runnable() {
				@Override
				public void run() { 
					// Receives myHandler so that the weather success code can reach the _setTianqi
					// case.
					WeatherUtil.refreshWeather(mContext,myHandler);
					WeightNET weightNET = new WeightNET(mContext);
					weightNET.initfoods(sysConfig, myHandler);
					weightNET.initsports(sysConfig, myHandler);
				}
			}).start();
			new Thread(new Runnable() {
				@Override
				public void run() {
					new DataUsrTestResultNET(mContext).upload(sysConfig);
				}
			}).start();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The tips success code sent to myHandler runs _setTips, which also redraws
					// the weather cards.
					new TipsNET(mContext).init(sysConfig,myHandler);
				}
			}).start();
			new Thread(new Runnable() {
				@Override
				public void run() {
					InitNET initNET = new InitNET(mContext);
					initNET.inithomepage(sysConfig);
				}
			}).start();

			// Recorded on every online resume, not once per launch.
			AppInfoUtil.saveAccessTracking(mContext,"APP_HOME");


			//小弹窗
			String bannerpicture = sysConfig.getCustomConfig("config_home_push_picture","");
			LogUtil.e("bannerpicture="+bannerpicture);
			if(!BaseUtil.isSpace(bannerpicture)){ 


				new DialogBanner(mContext, new DialogBanner.DialogClick(){

					@Override
					public void dialogSubmit() {
						((A1_HomeActivity) getActivity()).close();
					}

				}).show();
			}else{
				// The flag becomes "1" when notifications are already on, when the user accepts,
				// or when the user cancels; after any of these the check is skipped for good.
				if(sysConfig.getCustomConfig("config_notificationenable_tips","0").equals("0")){
					if(BaseUtil.isNotificationEnable(mContext)){
						sysConfig.setCustomConfig("config_notificationenable_tips","1");
						LogUtil.e(TAG,"已打开通知栏");
					}else{
						LogUtil.e(TAG,"未打开通知栏");
						new DialogDoubleRight(mContext, new DialogDoubleRight.DoubleDialogClick() {
							@Override
							public void dialogSubmit() {
								//去打开
								sysConfig.setCustomConfig("config_notificationenable_tips","1");
								Intent localIntent = new Intent();
								// Needed because the settings screen is started as its own task.
								localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								// GINGERBREAD is the level right after FROYO, so every device
								// matches exactly one of these two branches: newer ones open the
								// app details page through a package URI, older ones name the
								// settings component directly.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
									localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
									localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(),null));
								} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
									localIntent.setAction(Intent.ACTION_VIEW);
									localIntent.setClassName("com.android.settings","com.android.settings.InstalledAppDetails");
									localIntent.putExtra("com.android.settings.ApplicationPkgName",getActivity().getPackageName());
								}
								startActivity(localIntent);
							}

							@Override
							public void dialogCancel() {
							sysConfig.setCustomConfig("config_notificationenable_tips","1");
							}
						},"为了能及时接受到通知，请到设置页面打开通知权限。","以后再说","现在就去").show();

					}
				}
			}

		} catch (Exception e) {
		}
	}
	/**
	 * With version_message_iscompel "0" the dialog has a decline button and closes on outside
	 * touch; any other value builds it with only the update button and leaves the outside-touch
	 * setting at MaterialDialog's default.
	 */
	public  void shwoUpdate() {
		if(sysConfig.getCustomConfig("version_message_iscompel","0").equals("0")){
			mMaterialDialog = new MaterialDialog(mContext);
			mMaterialDialog.setTitle("有新的版本哦！")
			.setMessage(sysConfig.getCustomConfig("version_message_description"))
			.setPositiveButton("马上更新",new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mMaterialDialog.dismiss();
					// The wait dialog stays until a progress report has already equal to a
					// non-zero total: 5000 of 5000 closes it, 0 of 0 does not.
					showWaitDialog(mContext, "下载中...", false, null);
					mDownloadManager.setUpdateListener(new AppDownloadManager.OnUpdateListener() {


						@Override
						public void update(int already, int total) {

							if(already==total&&total!=0){
								dismissDialog();
							}
						}
					});
					mDownloadManager.downloadApk(sysConfig.getCustomConfig("version_message_downloadurl"), "悦享生活", "版本更新");

				}
			}).setNegativeButton("暂时不去了", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Marks only this server version as declined, matching the key checked in
					// onResume.
					sysConfig.setCustomConfig("config_version_update"+sysConfig.getSerAppVesion(),"1");
					mMaterialDialog.dismiss();
				}
			})
			.setCanceledOnTouchOutside(true)
			.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
				}
			})
			.show();
		}else{
			mMaterialDialog = new MaterialDialog(mContext);
			mMaterialDialog.setTitle("有新的版本哦！")
			.setMessage(sysConfig.getCustomConfig("version_message_description"))
			.setPositiveButton("马上更新",new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mMaterialDialog.dismiss();
					showWaitDialog(mContext, "下载中...", false, null);
					mDownloadManager.setUpdateListener(new AppDownloadManager.OnUpdateListener() {


						@Override
						public void update(int already, int total) {

							if(already==total&&total!=0){
								dismissDialog();
							}
						}
					});
					mDownloadManager.downloadApk(sysConfig.getCustomConfig("version_message_downloadurl"), "悦享生活", "版本更新");

				}
			})
			.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
				}
			})
			.show();
		}
	}

	/**
	 * Chooses the header from two sources: digest only shows the digest image with title and date;
	 * one advertisement alone shows its image; two or more advertisements, or advertisements plus
	 * a digest, show the auto-scrolling carousel. With neither, no branch runs and the views keep
	 * their previous state.
	 */
	private void _setTopLayout(){
		ssdPo = bllSysSendDigest.getSysSendDigestLatest(DateUtil.getTodayDate());
		List<EprTopAdvertising> etalist = bllEprTopAdvertising.getTodayAdvertisingList();
		if(ssdPo != null && BaseUtil.isSpace(etalist)){
			viewFlow.setVisibility(View.GONE);
			viewflowindic.setVisibility(View.GONE);
			tv_now_date.setVisibility(View.VISIBLE);
			img_a1_banner.setVisibility(View.VISIBLE);
			System.out.println("ssdPo.getHeadPic()="+ssdPo.getHeadPic());
			 imageLoader.displayImage(ssdPo.getHeadPic(), img_a1_banner, options);
			a1_title.setVisibility(View.VISIBLE); 
			try {
				// Titles under 7 characters stay on one line; otherwise the title splits at the
				// first full-width comma, which is dropped ("ABC，DEFGH" becomes "ABC" and
				// "DEFGH"), or else at half its length (9 characters give 4 then 5). A null title
				// throws here and the catch leaves title and date line untouched.
				if(ssdPo.getTitle().length()<7){
					a1_title.setText(ssdPo.getTitle());
				}else if(ssdPo.getTitle().contains("，")){
					String a[] = ssdPo.getTitle().split("，", 2);
					a1_title.setText(a[0]+"\n"+a[1]);
				}else{
					int len = (int) ssdPo.getTitle().length() / 2;
					String str = ssdPo.getTitle().substring(0, len);
					a1_title.setText(str + "\n" + ssdPo.getTitle().substring(len));
				} 
				// On the digest's own show date, a non-empty reserve text replaces the weekday
				// after the day label.
				if(DateUtil.getFormatDate("yyyy-MM-dd",ssdPo.getDigestShow()).equals(DateUtil.getToday())
						&&!BaseUtil.isSpace(ssdPo.getReserve())){
					tv_now_date.setText(DateUtil.getFormatDate("M月d日",new Date())+"  "+ssdPo.getReserve());
				}else{
					tv_now_date.setText(DateUtil.getFormatDate("M月d日",new Date())+"  "+DateUtil.getWeekday2(new Date()));
				}
			} catch (Exception e) { 
			}

			timeAxle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AppInfoUtil.saveAccessTracking(mContext,"HOME_BANNER_YS");
					Intent i = new Intent(mContext, Q011_DigestActivity.class);
					// Only the title is passed; the digest screen receives nothing else from this
					// fragment.
					i.putExtra("title", ssdPo.getTitle());
					startActivity(i);
				}
			});
		}else if(ssdPo == null && !BaseUtil.isSpace(etalist)){
			if(etalist.size()==1){
				etaPo = etalist.get(0);
				viewFlow.setVisibility(View.GONE);
				viewflowindic.setVisibility(View.GONE);
				tv_now_date.setVisibility(View.GONE);
				img_a1_banner.setVisibility(View.VISIBLE);
				imageLoader.displayImage(etaPo.getHeadPic(), img_a1_banner, options);
				timeAxle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AppInfoUtil.saveAccessTracking(mContext,"HOME_BANNER_GG");
						Intent intent = new Intent(mContext,CommonWebViewShareActivity.class);
						intent.putExtra("newstitle", "资讯详情");
						// The detail page address is built from the advertisement's id.
						intent.putExtra("weblink", "http://www.content.example/xsd/content/showcontent.jspx?contentID="+etaPo.getId());
						intent.putExtra("webtitle", etaPo.getTitle());
						intent.putExtra("websubtitle",etaPo.getSubTitle());
						intent.putExtra("imgurl", etaPo.getHeadPic());
						startActivity(intent);
					}
				});
			}else{
				viewFlow.setVisibility(View.VISIBLE);
				viewflowindic.setVisibility(View.VISIBLE);
				tv_now_date.setVisibility(View.GONE);
				a1_title.setText("");
				img_a1_banner.setVisibility(View.GONE);
				// Passing null for the digest gives a carousel of advertisements only; the mixed
				// branch below passes ssdPo as well.
				viewFlow.setAdapter(new ImageAdapter(mContext, null, etalist,imageLoader,options)); 
				viewFlow.setSideBuffer(2);
				viewFlow.setFlowIndicator(viewflowindic);
				viewFlow.setTimeSpan(5000L);
				// Starts at position 2000 and advances every 5000 ms; which item that shows
				// depends on ImageAdapter's position mapping.
				viewFlow.setSelection(2000);
				viewFlow.startAutoFlowTimer();
			}
		}
		else if(ssdPo != null && !BaseUtil.isSpace(etalist)){
			viewFlow.setVisibility(View.VISIBLE);
			viewflowindic.setVisibility(View.VISIBLE);
			tv_now_date.setVisibility(View.GONE);
			// The carousel branches clear the title text but leave the previous timeAxle click
			// listener in place.
			a1_title.setText("");
			img_a1_banner.setVisibility(View.GONE);
			viewFlow.setAdapter(new ImageAdapter(mContext, ssdPo, etalist,imageLoader,options)); 
			viewFlow.setSideBuffer(2);
			viewFlow.setFlowIndicator(viewflowindic);
			viewFlow.setTimeSpan(5000L);
			viewFlow.setSelection(2000);
			viewFlow.startAutoFlowTimer();
		}

	}
	private void _setFoods(){//营养健康
		// Content is read from the key filled by the foods download; an empty default is passed to
		// the card as is.
		String foods=sysConfig.getCustomConfig("Home_Foods_Content","");
		foodPerview.reInit(foods);
	}
	private void _setNews(){//健康资讯
		String news=sysConfig.getCustomConfig("Home_news_Content","");
		newsPerview.reInit(news);
	}
	/**
	 * Applies only increases: with step 3000, a stored 3500 updates the card, while 2800 is
	 * ignored. Because step starts at 0, the first positive reading always applies. The reschedule
	 * at the end runs every time, so the poll continues until onDestroy clears the messages.
	 */
	public void _doChangeStep(){
		int targetstep=DoNumberUtil.intNullDowith(sysConfig.getSteps(DateUtil.getToday()));
		if(targetstep>step){
			// Clears the pending target-change flag, so _doChangeTarget on the next resume does
			// not reapply the same value.
			sysConfig.setCustomConfig("config_steps_target_change","0");
			step=targetstep;
			sportPerview.reInit(targetstep);
		}
		myHandler.sendEmptyMessageDelayed(CodeConstant.MSG_REFRESH_STEPS, BaseConstant.TIME_INTERVAL_REFRESH);
	}
	/**
	 * Unlike _doChangeStep, this accepts any reading, lower ones included, but only while the flag
	 * is "1": with step 3500, a stored 1000 and the flag set, the card shows 1000 and the flag
	 * resets.
	 */
	public void _doChangeTarget(){
		int targetstep=DoNumberUtil.intNullDowith(sysConfig.getSteps(DateUtil.getToday()));
		if(sysConfig.getCustomConfig("config_steps_target_change","0").equals("1")){
			sysConfig.setCustomConfig("config_steps_target_change","0");
			step=targetstep;
			sportPerview.reInit(targetstep);
		}
	}
	private void _setTianqi(){
		// Reads the weather already stored by WeatherUtil, so it can run before or after a
		// refresh.
		WeatherInfo weatherInfo=WeatherUtil.getTodayWeatherInfo(mContext);
		System.out.println("shouyeceshiyijianyi=ercishuaxin");
		String tips_yi=sysConfig.getCustomConfig("tips_yi", "");
		System.out.println("shouyeceshiyijianyi=ercishuaxin");
		weatherPerview.reInit(weatherInfo, tips_yi);
		pmPerview.reInit(weatherInfo);
		yongPerview.reInit(weatherInfo);
	}
	/**
	 * _setTianqi already redraws the PM and third weather card; this then adds the sport tips,
	 * music and video cards.
	 */
	private void _setTips(){
		_setTianqi();
		sportPerview.reTips();
		WeatherInfo weatherInfo=WeatherUtil.getTodayWeatherInfo(mContext);
		pmPerview.reInit(weatherInfo);
		yongPerview.reInit(weatherInfo);
		musicPerview.reInit();
		videoPerview.reInit();
	}
	/**
	 * Checks three stages in order: token, phone, first estimate. The first missing one opens its
	 * screen, finishes the host activity and returns false; for example, a token with an empty
	 * phone leads to LoginSetPhoneActivity.
	 */
	private boolean isEstimate(){
		if(BaseUtil.isSpace(sysConfig.getToken())){
			startActivity(new Intent(mContext, LoginActivity.class));
			getActivity().finish();
			return false;
		}
		if(BaseUtil.isSpace(sysConfig.getPhone())){
			startActivity(new Intent(mContext, LoginSetPhoneActivity.class));
			getActivity().finish();
			return false;  
		
		}
		if(BaseUtil.isSpace(sysConfig.getFirstEstimate())){
			startActivity(new Intent(mContext, H2_NutritionActivity.class));
			getActivity().finish();
			return false; 
		}
		return true;
	}

	@Override
	public void onDestroy() {
		LogUtil.e("home", "资源回收");
		if(imageLoader!=null)imageLoader.stop();
		// Removes the pending step poll and any queued results; messages that background threads
		// post after this point still reach the handler.
		myHandler.removeCallbacksAndMessages(null);
		
		LogUtil.e("home", "资源回收完毕");
		super.onDestroy();
	}

}
