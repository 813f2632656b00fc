/*
 * Shows a health summary page: a radar chart of six scores plus rows of assessment results, all
 * read from the shared sysConfig store. On each resume a worker thread has HealthNET write the
 * score and status into sysConfig, then posts message 1000000 so myHandler redraws the page on the
 * main thread and closes the wait dialog. Tapping a questionnaire row either opens the stored
 * result or sets type, fetches options into kvList and shows DialogHealth. That dialog's submit
 * goes through _sendData, which either launches a test screen or saves the answer and refetches.
 * type, resultID and kvList are shared between the main thread and the worker threads.
 */
package com.torvinia.health.ui.health;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.net.HealthNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.dialog.DialogHealth;
import com.torvinia.health.ui.personal.health.H_ResultActivity;
import com.torvinia.health.ui.questionnaire.QuestionnaireResultActivity;
import com.torvinia.health.ui.questionnaire.QuestionnaireTestActivity;
import com.torvinia.health.ui.risk.RiskActivity;
import com.torvinia.health.ui.tizhi.TizhiActivity;
import com.torvinia.health.ui.tizhi.TizhiTestActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.widget.PolygonView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 类 : 健康提示
 */
public class HealthActivity extends BaseFragmentNoTopActivity {
	/**
	 * Shared store: HealthNET calls on worker threads write results into it, and every redraw
	 * reads only from it.
	 */
	private SysConfig sysConfig;
	private ImageView img_top;//主页页面
	private RelativeLayout r_left;
	private LinearLayout layout_top;//雷达图页面
	private com.torvinia.health.util.widget.PolygonView polygonView;//雷达图页面
	private TextView tv_score;//分数
	private LinearLayout r_manbing;//慢病布局
	private TextView tv_manbing;//慢病数量
	private LinearLayout r_wenti;//问题字段布局
	private TextView tv_wenti;//问题字段数量
	private LinearLayout r_tizhi;//体质
	private TextView tv_tizhi;//体质
	private LinearLayout r_jiaolv;//焦虑
	private TextView tv_jiaolv;//焦虑
	private LinearLayout r_xiyan;//吸烟
	private TextView tv_xiyan;//吸烟
	private LinearLayout r_yinjiu;//饮酒
	private TextView tv_yinjiu;//饮酒
	private LinearLayout l_risk;//风险
	private TextView tv_risk;//风险
	private Context mContext;

	/**
	 * Assessment kind in play; the values used here are 1, 4, 5 and 8. It must be set before
	 * _getData runs, because both the worker thread and _showData read it.
	 */
	private int type=0;
	/**
	 * Replaced by the worker thread in _getData and read by _showData once message 1000001
	 * arrives.
	 */
	private List<KeyValueVo> kvList=new ArrayList<KeyValueVo>();
	private LinearLayout r_yiyu;
	private TextView tv_yiyu;
	private LinearLayout r_shuimian;
	private TextView tv_shuimian;
	private LinearLayout r_shanshi;
	private TextView tv_shanshi;
	private LinearLayout r_yundong;
	private TextView tv_yundong;
	private LinearLayout r_tizhong;
	private TextView tv_tizhong;
	/**
	 * Kept in a field so the worker thread in _sendData can read it through HealthActivity.this.
	 */
	private int resultID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.health);
		mContext = this;
		sysConfig=SysConfig.getConfig(this);

		// Runs after the layout is set and after mContext and sysConfig are assigned, because the
		// click listeners it installs use both.
		_initView();
	}


	/**
	 * 设置数据
	 * @param headCount 参数值个数
	 */
	private void setData(int headCount){
		// The chart is hidden while its lists are rebuilt and shown again at the end. Each axis
		// value is 100 minus the stored score, so a score4 of 30 gives the 健康问题 axis 70.0.
		polygonView.setVisibility(View.GONE);
		//健康项得分
		int score1=DoNumberUtil.intNullDowith(sysConfig.getCustomConfig("congig_health_score1","0"));
		int score2=DoNumberUtil.intNullDowith(sysConfig.getCustomConfig("congig_health_score2","0"));
		int score3=DoNumberUtil.intNullDowith(sysConfig.getCustomConfig("congig_health_score3","0"));
		int score4=DoNumberUtil.intNullDowith(sysConfig.getCustomConfig("congig_health_score4","0"));
		int score5=DoNumberUtil.intNullDowith(sysConfig.getCustomConfig("congig_health_score5","0"));
		int score6=DoNumberUtil.intNullDowith(sysConfig.getCustomConfig("congig_health_score6","0"));

		System.out.println("score1="+score1);
		System.out.println("score2="+score2);
		System.out.println("score3="+score3);
		System.out.println("score4="+score4);
		System.out.println("score5="+score5);
		System.out.println("score6="+score6);

		List<String> nameList = new ArrayList<String>();
		List<Double> valueList = new ArrayList<Double>();
		// Axes are appended in index order, not in the order of the if blocks: 0 体质 (score1), 1 生活
		// (score6), 2 心理 (score2), 3 健康问题 (score4), 4 慢病 (score3), 5 其他 (score5). A headCount
		// below 6 drops the later axes, and above 6 adds nothing. Each branch adds to both lists,
		// so names and values stay paired.
		for (int i = 0; i < headCount; i++) {
			if(i==3) {
				nameList.add("健康问题");
				valueList.add((100-score4)*1.0);
			}

			if(i==1) {
				nameList.add("生活");
				valueList.add((100-score6)*1.0);
			}

			if(i==5) {
				nameList.add("其他");
				valueList.add((100-score5)*1.0);
			}

			if(i==2) {
				nameList.add("心理");
				valueList.add((100-score2)*1.0);
			}

			if(i==0) {
				nameList.add("体质");
				valueList.add((100-score1)*1.0);
			}

			if(i==4) {
				nameList.add("慢病");
				valueList.add((100-score3)*1.0);
			}
		}
		polygonView.setValueData(valueList);
		polygonView.setData(nameList);
		polygonView.setVisibility(View.VISIBLE);

		// The overall score comes from its own key and is passed to the chart only when
		// BaseUtil.isSpace rejects it.
		String score=sysConfig.getCustomConfig("congig_health_score0","");
		if(!BaseUtil.isSpace(score)){
			polygonView.setScore(score);
		}
	}
	/**
	 * A fixed seed of 10 makes every call return the same number.
	 */
	public double getRandom(){
		return new Random(10).nextDouble();
	}

	/**
	 * 设置健康状态
	 */
	private void _setHealth(){
		sysConfig.getCustomConfig("health_tizhi","");
		sysConfig.getCustomConfig("health_jiaolv","");
		sysConfig.getCustomConfig("health_yiyu","");
		sysConfig.getCustomConfig("health_shuimian","");
		String score=sysConfig.getCustomConfig("congig_health_score0","");
		if(!BaseUtil.isSpace(score)){
			tv_score.setText(score);
		}
		setData(6);
		img_top.setVisibility(View.GONE);
		layout_top.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置数据
	 */
	private void _setData(){
		tv_tizhi.setText(sysConfig.getCustomConfig("health_tizhi","尚未评估"));
		tv_jiaolv.setText(sysConfig.getCustomConfig("health_jiaolv","尚未评估"));
		tv_yiyu.setText(sysConfig.getCustomConfig("health_yiyu","尚未评估"));

		tv_manbing.setText(sysConfig.getCustomConfig("health_manbing","尚未评估")+"项");
		tv_wenti.setText(sysConfig.getCustomConfig("health_wenti","尚未评估")+"项");

		tv_xiyan.setText(sysConfig.getCustomConfig("health_xiyan","尚未评估"));
		tv_yinjiu.setText(sysConfig.getCustomConfig("health_yinjiu","尚未评估"));

		tv_shanshi.setText(sysConfig.getCustomConfig("health_shanshi","尚未评估"));
		tv_shuimian.setText(sysConfig.getCustomConfig("health_shuimian","尚未评估"));
		tv_yundong.setText(sysConfig.getCustomConfig("health_yundong","尚未评估"));
		tv_tizhong.setText(sysConfig.getCustomConfig("health_yali","尚未评估"));

		String risk=sysConfig.getCustomConfig("config_risk_info","尚未评估");
		tv_risk.setText(risk);


		sysConfig.getCustomConfig("health_tizhi","");
		sysConfig.getCustomConfig("health_jiaolv","");
		sysConfig.getCustomConfig("health_yiyu","");
		sysConfig.getCustomConfig("health_shuimian","");
	}

	/**
	 * 控件初始化操作
	 */
	private void _initView() {
		img_top=(ImageView)this.findViewById(R.id.img_top);//主页页面
		r_left=(RelativeLayout)this.findViewById(R.id.r_left);
		layout_top=(LinearLayout) this.findViewById(R.id.layout_top);//雷达图页面
		polygonView=(PolygonView) this.findViewById(R.id.polygon_view);//雷达图页面
		tv_score=(TextView)this.findViewById(R.id.tv_score);
		r_manbing=(LinearLayout)this.findViewById(R.id.r_manbing);
		tv_manbing=(TextView)this.findViewById(R.id.tv_manbing);
		r_wenti=(LinearLayout)this.findViewById(R.id.r_wenti);
		tv_wenti=(TextView)this.findViewById(R.id.tv_wenti);
		r_tizhi=(LinearLayout)this.findViewById(R.id.r_tizhi);
		tv_tizhi=(TextView)this.findViewById(R.id.tv_tizhi);
		r_jiaolv=(LinearLayout)this.findViewById(R.id.r_jiaolv);
		tv_jiaolv=(TextView)this.findViewById(R.id.tv_jiaolv);
		r_xiyan=(LinearLayout)this.findViewById(R.id.r_xiyan);
		tv_xiyan=(TextView)this.findViewById(R.id.tv_xiyan);
		r_yinjiu=(LinearLayout)this.findViewById(R.id.r_yinjiu);
		tv_yinjiu=(TextView)this.findViewById(R.id.tv_yinjiu);
		l_risk=(LinearLayout)this.findViewById(R.id.l_risk);
		tv_risk=(TextView)this.findViewById(R.id.tv_risk);

		r_yiyu=(LinearLayout)this.findViewById(R.id.r_yiyu);
		tv_yiyu=(TextView)this.findViewById(R.id.tv_yiyu);
		r_shuimian=(LinearLayout)this.findViewById(R.id.r_shuimian);
		tv_shuimian=(TextView)this.findViewById(R.id.tv_shuimian);
		r_shanshi=(LinearLayout)this.findViewById(R.id.r_shanshi);
		tv_shanshi=(TextView)this.findViewById(R.id.tv_shanshi);
		r_yundong=(LinearLayout)this.findViewById(R.id.r_yundong);
		tv_yundong=(TextView)this.findViewById(R.id.tv_yundong);
		r_tizhong=(LinearLayout)this.findViewById(R.id.r_tizhong);
		tv_tizhong=(TextView)this.findViewById(R.id.tv_tizhong);

		// The back area calls close() from the base activity.
		r_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();

			}
		});
        // A blank stored result means no assessment yet: type is set to 4 before _getData so the
        // worker fetches options for that kind. Otherwise the questionnaire result screen opens
        // with the matching ID "4".
        r_jiaolv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String resitance=sysConfig.getCustomConfig("health_jiaolv","");
                if(BaseUtil.isSpace(resitance)){
                    type=4;
                    _getData();
                }else{
                    Intent intent=new Intent(mContext, QuestionnaireResultActivity.class);
                    intent.putExtra("questionnaireID", "4");
                    intent.putExtra("createDateTime", "");
                    intent.putExtra("friendUserID", sysConfig.getUserID());
                    intent.putExtra("questionnaireTitle", "焦虑自评问卷 ( SAS)");
                    mContext.startActivity(intent);
                }
            }
        });
		// Same pattern as the 焦虑 row, with type and questionnaire ID 5.
		r_yiyu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String resitance=sysConfig.getCustomConfig("health_yiyu","");
				if(BaseUtil.isSpace(resitance)){
					type=5;
					_getData();
				}else{
					Intent intent=new Intent(mContext, QuestionnaireResultActivity.class);
					intent.putExtra("questionnaireID", "5");
					intent.putExtra("createDateTime", "");
					intent.putExtra("friendUserID", sysConfig.getUserID());
					intent.putExtra("questionnaireTitle", "抑郁自评问卷 ( SDS)");
					mContext.startActivity(intent);
				}
			}
		});
		// Same blank check, with type 1, but a stored result opens TizhiActivity instead of the
		// questionnaire result screen.
		r_tizhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String resitance=sysConfig.getCustomConfig("health_tizhi","");
				if(BaseUtil.isSpace(resitance)){
					type=1;
					_getData();
				}else {
					Intent intent = new Intent(mContext, TizhiActivity.class);
					intent.putExtra("createDateTime", "");
					intent.putExtra("friendUserID", sysConfig.getUserID());
					mContext.startActivity(intent);
				}
			}
		});
		// Rows with no assessment dialog go straight to H_ResultActivity with an itemNo; this file
		// uses 2, 5, 6, 7, 8, 9 and 10.
		r_manbing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, H_ResultActivity.class);
				intent.putExtra("itemNo", 2);
				intent.putExtra("repeatFlag", "");
				mContext.startActivity(intent);
			}
		});
		r_xiyan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, H_ResultActivity.class);
				intent.putExtra("itemNo", 7);
				intent.putExtra("repeatFlag", "");
				mContext.startActivity(intent);
			}
		});
		r_yinjiu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, H_ResultActivity.class);
				intent.putExtra("itemNo", 8);
				intent.putExtra("repeatFlag", "");
				mContext.startActivity(intent);
			}
		});
		// The risk row always opens RiskActivity with no extras.
		l_risk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, RiskActivity.class);
				mContext.startActivity(intent);
			}
		});
		r_yundong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, H_ResultActivity.class);
				intent.putExtra("itemNo", 6);
				intent.putExtra("repeatFlag", "");
				mContext.startActivity(intent);
			}
		});
		r_shanshi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, H_ResultActivity.class);
				intent.putExtra("itemNo", 5);
				intent.putExtra("repeatFlag", "");
				mContext.startActivity(intent);
			}
		});
		r_tizhong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, H_ResultActivity.class);
				intent.putExtra("itemNo", 9);
				intent.putExtra("repeatFlag", "");
				mContext.startActivity(intent);
			}
		});
		// Same blank-check pattern, with type and questionnaire ID 8.
		r_shuimian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String resitance=sysConfig.getCustomConfig("health_shuimian","");
				if(BaseUtil.isSpace(resitance)){
					type=8;
					_getData();
				}else{
					Intent intent=new Intent(mContext, QuestionnaireResultActivity.class);
					intent.putExtra("questionnaireID", "8");
					intent.putExtra("createDateTime", "");
					intent.putExtra("friendUserID", sysConfig.getUserID());
					intent.putExtra("questionnaireTitle", "匹兹堡睡眠质量指数量表（PSQI）");
					mContext.startActivity(intent);
				}
			}
		});
		r_wenti.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, H_ResultActivity.class);
				intent.putExtra("itemNo", 10);
				intent.putExtra("repeatFlag", "");
				mContext.startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		// Refreshing on every resume means results saved on a test screen appear when the user
		// comes back. The analytics start and resume calls pair with the end and pause calls in
		// onPause.
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(this);
		// The catch only covers showing the dialog and starting the thread; an exception inside
		// run() happens on the worker thread and never reaches it.
		try {

			// The redraw for message 1000000 reads only sysConfig, so it shows whatever the two
			// fetch calls left there.
			showWaitDialog("刷新中...",false,null);
			new Thread(new Runnable() {

				@Override
				public void run() {
					HealthNET mynet=new HealthNET(mContext);
					mynet.getHealthScore(sysConfig);
					mynet.getHealthStatus(sysConfig);
					// Sent only after both fetch calls return, so the handler reads their results
					// from sysConfig.
					myHandler.sendEmptyMessage(1000000);
				}
			}).start();
		} catch (Exception e) {
			dismissDialog();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);

	}

	/**
	 * 获取评估数据
	 */
	public void _getData(){
			showWaitDialog("刷新中...",false,null);
		kvList=new ArrayList<KeyValueVo>();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				HealthNET mynet=new HealthNET(mContext);
				kvList=mynet.getHealthResult(sysConfig, type);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}

	/**
	 * 去评估
	 * @param type 评估类型
	 * @param resultID 分值--若不为0--直接向服务器提交数据
	 */
	public void _sendData(int type,int resultID){
		// The parameters shadow the fields, so they are copied here for the worker thread, which
		// reads HealthActivity.this.type and resultID.
		this.type=type;
		this.resultID=resultID;
		if(resultID==0){
			if(type==1){
				Intent intent=new Intent(mContext, TizhiTestActivity.class);
				intent.putExtra("friendUserID", SysConfig.getConfig(mContext).getUserID());
				mContext.startActivity(intent);
				return;
			} else if(type==4){
				Intent intent=new Intent(mContext, QuestionnaireTestActivity.class);
				intent.putExtra("questionnaireID", "4");
				intent.putExtra("friendUserID", sysConfig.getUserID());
				intent.putExtra("questionnaireTitle", "焦虑自评问卷 ( SAS)");
				mContext.startActivity(intent);
				return;
			} else if(type==5){
				Intent intent=new Intent(mContext, QuestionnaireTestActivity.class);
				intent.putExtra("questionnaireID", "5");
				intent.putExtra("friendUserID", sysConfig.getUserID());
				intent.putExtra("questionnaireTitle", "抑郁自评问卷 ( SDS)");
				mContext.startActivity(intent);
				return;
			} else if(type==8){
				Intent intent=new Intent(mContext, QuestionnaireTestActivity.class);
				intent.putExtra("questionnaireID", "8");
				intent.putExtra("friendUserID", sysConfig.getUserID());
				intent.putExtra("questionnaireTitle", "匹兹堡睡眠质量指数量表（PSQI）");
				mContext.startActivity(intent);
				return;
			}
		}

		showWaitDialog("提交中...",false,null);
		kvList=new ArrayList<KeyValueVo>();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				HealthNET mynet=new HealthNET(mContext);
				// Save comes first so the score and status fetched next include this result.
				mynet.saveHealthResult(sysConfig, HealthActivity.this.type,HealthActivity.this.resultID);
				mynet.getHealthScore(sysConfig);
				mynet.getHealthStatus(sysConfig);
				myHandler.sendEmptyMessage(1000000);
			}
		}).start();
	}

	/**
	 * 显示结果window
	 */
	public void _showData(){
		DialogHealth newdialog = new DialogHealth(mContext, type, kvList,new DialogHealth.HealthClick() {
			
			@Override
			public void dialogSubmit(int type,int resultID) {
				_sendData(type,resultID);
			}
		});
		Window win = newdialog.getWindow();
		win.setGravity(Gravity.BOTTOM); 
		newdialog.show();
	}
	/**
	 * A no-argument Handler binds to the Looper of the thread creating the activity, normally the
	 * main thread. That is why worker threads route every view update through messages here.
	 */
	private final Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				// Follows _getData: the dialog is shown before the wait dialog closes.
				case 1000001:
					_showData();
					dismissDialog();
					break;
				// 1000000 arrives after the fetch on resume or a submit and refetch: the page is
				// redrawn and the wait dialog is closed.
				case 1000000:
					_setHealth();
					_setData();
					dismissDialog();
					break;
				// Redraws from sysConfig like 1000000 but leaves the wait dialog open.
				case 10000009:
					_setHealth();
					_setData();
					break;
				default:

					break;
			}
		}
	};
	@Override
	public void onDestroy() {
		LogUtil.e("home", "资源回收");
		if (imageLoader != null) {
			imageLoader.stop();
		}
		LogUtil.e("home", "资源回收完毕");
		super.onDestroy();
	}
}
