/*
 * Shows a health-record screen built from values cached in sysConfig, and lets the user reassess
 * four categories through a dialog. On every resume it renders the cached values at once, then a
 * worker thread refreshes score and status through HealthNET and posts a Handler message to render
 * again. Tapping a reassessable item stores its type, fetches result options on a worker thread
 * and opens DialogHealth. Choosing an option either launches a test screen or saves the result and
 * reloads. The fields type, resultID and kvList are written on the UI thread or by workers and are
 * read after the Handler hands control back to the UI thread.
 */
package com.torvinia.health.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.net.HealthNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogHealth;
import com.torvinia.health.ui.personal.component.PerHealthDataItem;
import com.torvinia.health.ui.questionnaire.QuestionnaireTestActivity;
import com.torvinia.health.ui.tizhi.TizhiTestActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.widget.PolygonView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title:HealthDataActivity
 * </p>
 * <p>
 * Description:健康档案主界面
 * </p>
 */
public class HealthDataActivity extends BaseActivity {
	private ImageView img_top;
	private LinearLayout layout_top;
	private PolygonView polygonView;
	private TextView tv_score;
	private LinearLayout l_content1;
	private LinearLayout l_content2;
	private LinearLayout l_content3;
	/**
	 * Category last chosen through an item callback or the dialog; the worker threads in _getData
	 * and _sendData read it, so it must be set before they start.
	 */
	private int type = 0;
	/**
	 * Dialog choice kept for the save thread; 0 with type 1, 4, 5 or 8 opens a test screen instead
	 * of saving.
	 */
	private int resultID;
	/**
	 * Options for DialogHealth; replaced by the worker in _getData before message 1000001 is
	 * posted.
	 */
	private List<KeyValueVo> kvList = new ArrayList<KeyValueVo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.healthdata);
		setTitle(R.string.health_data_title);
		setToolBarLeftButton();
		hideTopLine();
		// Views are looked up after the layout is set, and showData in onResume relies on these
		// fields.
		init();
	}

	private void init() {
		img_top = (ImageView) findViewById(R.id.img_top);
		layout_top = (LinearLayout) findViewById(R.id.layout_top);
		polygonView = (PolygonView) findViewById(R.id.polygon_view);
		tv_score = (TextView) findViewById(R.id.tv_score);
		l_content1 = (LinearLayout) findViewById(R.id.l_content1);
		l_content2 = (LinearLayout) findViewById(R.id.l_content2);
		l_content3 = (LinearLayout) findViewById(R.id.l_content3);
	}

	/**
	 * Renders only from sysConfig with no network call, and can run repeatedly because the three
	 * containers are cleared before items are added.
	 */
	private void showData() {
		String tizhi = sysConfig.getCustomConfig("health_tizhi", "");
		String jiaolv = sysConfig.getCustomConfig("health_jiaolv", "");
		String yiyu = sysConfig.getCustomConfig("health_yiyu", "");
		String shuimian = sysConfig.getCustomConfig("health_shuimian", "");

		// The score panel needs all four assessments; if any one is blank, the placeholder image
		// replaces it and the chart is not rebuilt.
		if (BaseUtil.isSpace(tizhi) || BaseUtil.isSpace(jiaolv) || BaseUtil.isSpace(yiyu) || BaseUtil.isSpace(shuimian)) {
			layout_top.setVisibility(View.GONE);
			img_top.setVisibility(View.VISIBLE);
		} else {
			String score1 = sysConfig.getCustomConfig("congig_health_score0", "");
			// A blank overall score leaves the previous text in tv_score.
			if (!BaseUtil.isSpace(score1)) {
				tv_score.setText(score1);
			}
			// Six axes are drawn, since setData emits labels only for indices 0 to 5.
			setData(6);
			img_top.setVisibility(View.GONE);
			layout_top.setVisibility(View.VISIBLE);
		}

		// Without clearing, items would be duplicated on each resume and each network message.
		l_content1.removeAllViews();
		l_content2.removeAllViews();
		l_content3.removeAllViews();

		String risk = sysConfig.getCustomConfig("config_risk_info", "");

		// Only items built with a DataClick (codes 11, 13, 14 and 15) can be reassessed; their
		// callback keeps the type the item reports and opens the option dialog through _getData. A
		// missing value falls back to the given default text.
		l_content1.addView(new PerHealthDataItem(mContext, userSysID, "中医体质", sysConfig.getCustomConfig("health_tizhi",
				"尚未评估"), R.drawable.icon_jkda05, "11", new PerHealthDataItem.DataClick() {

			@Override
			public void dataSubmit(int type) {
				HealthDataActivity.this.type = type;
				_getData();
			}
		}));
		// Items without a callback show fixed text, not stored values.
		l_content1.addView(new PerHealthDataItem(mContext, userSysID, "慢性疾病", "高血压、高血脂", R.drawable.icon_jkda01, "2"));
		l_content1.addView(new PerHealthDataItem(mContext, userSysID, "健康问题", "无", R.drawable.icon_jkda04, "10"));
		l_content1.addView(new PerHealthDataItem(mContext, userSysID, "疾病风险", risk, R.drawable.icon_jkda06, "12"));

		l_content2.addView(new PerHealthDataItem(mContext, userSysID, "饮食营养", "良好", R.drawable.icon_jkda07, "5"));
		l_content2.addView(new PerHealthDataItem(mContext, userSysID, "运动锻炼", "不足", R.drawable.icon_jkda08, "6"));
		l_content2.addView(new PerHealthDataItem(mContext, userSysID, "睡眠状态", sysConfig.getCustomConfig("health_shuimian",
				"尚未评估"), R.drawable.icon_jkda09, "13", new PerHealthDataItem.DataClick() {

			@Override
			public void dataSubmit(int type) {
				HealthDataActivity.this.type = type;
				_getData();
			}
		}));
		l_content2.addView(new PerHealthDataItem(mContext, userSysID, "吸烟", "不吸烟", R.drawable.icon_jkda10, "7"));
		l_content2.addView(new PerHealthDataItem(mContext, userSysID, "饮酒", "不饮酒", R.drawable.icon_jkda11, "8"));

		l_content3.addView(new PerHealthDataItem(mContext, userSysID, "压力状态", "压力巨大", R.drawable.icon_jkda12, "9"));
		l_content3.addView(new PerHealthDataItem(mContext, userSysID, "抑郁评估", sysConfig.getCustomConfig("health_yiyu",
				"尚未评估"), R.drawable.icon_jkda12, "14", new PerHealthDataItem.DataClick() {

			@Override
			public void dataSubmit(int type) {
				HealthDataActivity.this.type = type;
				_getData();
			}
		}));
		l_content3.addView(new PerHealthDataItem(mContext, userSysID, "焦虑评估", sysConfig.getCustomConfig("health_jiaolv",
				"尚未评估"), R.drawable.icon_jkda12, "15", new PerHealthDataItem.DataClick() {

			@Override
			public void dataSubmit(int type) {
				HealthDataActivity.this.type = type;
				_getData();
			}
		}));
	}

	/**
	 * Each cached score is inverted as 100 minus the score, so a stored 30 plots as 70; an absent
	 * key is read from the default "0".
	 */
	private void setData(int countNum) {
		polygonView.setVisibility(View.GONE);
		int s1 = DoNumberUtil.intNullDowith(sysConfig.getCustomConfig("congig_health_score1", "0"));
		int s2 = DoNumberUtil.intNullDowith(sysConfig.getCustomConfig("congig_health_score2", "0"));
		int s3 = DoNumberUtil.intNullDowith(sysConfig.getCustomConfig("congig_health_score3", "0"));
		int s4 = DoNumberUtil.intNullDowith(sysConfig.getCustomConfig("congig_health_score4", "0"));
		int s5 = DoNumberUtil.intNullDowith(sysConfig.getCustomConfig("congig_health_score5", "0"));
		int s6 = DoNumberUtil.intNullDowith(sysConfig.getCustomConfig("congig_health_score6", "0"));
		System.out.println("score1=" + s1);
		System.out.println("score2=" + s2);
		System.out.println("score3=" + s3);
		System.out.println("score4=" + s4);
		System.out.println("score5=" + s5);
		System.out.println("score6=" + s6);
		List<String> lebel = new ArrayList<String>();
		List<Double> value = new ArrayList<Double>();
		// The index fixes axis order regardless of the order of the ifs: 0 uses s1, 1 uses s6, 2
		// uses s2, 3 uses s4, 4 uses s3 and 5 uses s5; indices of 6 or more add nothing.
		for (int i = 0; i < countNum; i++) {
			if (i == 3) {
				lebel.add("健康问题");
				value.add((100 - s4) * 1.0);
			}
			if (i == 1) {
				lebel.add("生活");
				value.add((100 - s6) * 1.0);
			}
			if (i == 5) {
				lebel.add("其他");
				value.add((100 - s5) * 1.0);
			}
			if (i == 2) {
				lebel.add("心理");
				value.add((100 - s2) * 1.0);
			}
			if (i == 0) {
				lebel.add("体质");
				value.add((100 - s1) * 1.0);
			}
			if (i == 4) {
				lebel.add("慢病");
				value.add((100 - s3) * 1.0);
			}
		}
		// Values and labels must line up by position, which the shared loop above guarantees.
		polygonView.setValueData(value);
		polygonView.setData(lebel);
		polygonView.setVisibility(View.VISIBLE);
	}

	/**
	 * Created on the UI thread, so its messages run there. 1000001 opens the option dialog, and
	 * 1000000 (after saving) and 1000002 (after refresh) re-render. Each case also closes the wait
	 * dialog.
	 */
	private final Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000000:
				showData();
				dismissDialog();
				break;
			case 1000001:
				_showData();
				dismissDialog();
				break;
			case 1000002:
				showData();
				dismissDialog();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Refreshes cached score and status in sysConfig; the screen reads them only once 1000002
	 * triggers showData.
	 */
	public void getData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				HealthNET net = new HealthNET(mContext);
				net.getHealthScore(sysConfig);
				net.getHealthStatus(sysConfig);
				myHandler.sendEmptyMessage(1000002);
			}
		}).start();
	}

	/**
	 * The wait dialog stays up until the 1000001 handler closes it after opening the option
	 * dialog.
	 */
	public void _getData() {
		showWaitDialog("刷新中...", false, null);
		kvList = new ArrayList<KeyValueVo>();
		new Thread(new Runnable() {

			@Override
			public void run() {
				HealthNET net = new HealthNET(mContext);
				// kvList is written on this worker and read on the UI thread only after the
				// message below, so posting follows the assignment.
				kvList = net.getHealthResult(sysConfig, type);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}

	public void _showData() {
		// The dialog reports the selected type and result back through _sendData.
		DialogHealth dh = new DialogHealth(mContext, type, kvList, new DialogHealth.HealthClick() {

			@Override
			public void dialogSubmit(int type, int resultID) {
				_sendData(type, resultID);
			}
		});
		dh.show();
	}

	/**
	 * Launches a test screen for an unanswered test-based type and otherwise saves the choice and
	 * reloads score and status.
	 */
	public void _sendData(int type, int resultID) {
		// Stored in fields because the save thread reads them through HealthDataActivity.this.
		this.type = type;
		this.resultID = resultID;
		// For example, type 4 with resultID 0 opens questionnaire 4 and returns without saving;
		// type 4 with resultID 2 falls through to the save below.
		if (resultID == 0) {
			if (type == 1) {
				Intent intent = new Intent(mContext, TizhiTestActivity.class);
				intent.putExtra("friendUserID", SysConfig.getConfig(mContext).getUserID());
				mContext.startActivity(intent);
				return;
			} else if (type == 4) {
				Intent intent = new Intent(mContext, QuestionnaireTestActivity.class);
				intent.putExtra("questionnaireID", "4");
				intent.putExtra("friendUserID", sysConfig.getUserID());
				intent.putExtra("questionnaireTitle", "焦虑自评问卷 ( SAS)");
				mContext.startActivity(intent);
				return;
			} else if (type == 5) {
				Intent intent = new Intent(mContext, QuestionnaireTestActivity.class);
				intent.putExtra("questionnaireID", "5");
				intent.putExtra("friendUserID", sysConfig.getUserID());
				intent.putExtra("questionnaireTitle", "抑郁自评问卷 ( SDS)");
				mContext.startActivity(intent);
				return;
			} else if (type == 8) {
				Intent intent = new Intent(mContext, QuestionnaireTestActivity.class);
				intent.putExtra("questionnaireID", "8");
				intent.putExtra("friendUserID", sysConfig.getUserID());
				intent.putExtra("questionnaireTitle", "匹兹堡睡眠质量指数量表（PSQI）");
				mContext.startActivity(intent);
				return;
			}
		}

		// Reached for any resultID other than 0, or for resultID 0 with a type outside 1, 4, 5 and
		// 8.
		showWaitDialog("提交中...", false, null);
		kvList = new ArrayList<KeyValueVo>();
		new Thread(new Runnable() {

			@Override
			public void run() {
				HealthNET net = new HealthNET(mContext);
				net.saveHealthResult(sysConfig, HealthDataActivity.this.type, HealthDataActivity.this.resultID);
				net.getHealthScore(sysConfig);
				net.getHealthStatus(sysConfig);
				// The reload finishes before this message, so showData sees the new cached score.
				myHandler.sendEmptyMessage(1000000);
			}
		}).start();
	}

	/**
	 * Cached data appears at once, then the network refresh updates it, which also picks up
	 * results after returning from a test screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		showData();
		getData();
	}

}
