/*
 * Shows the intestine-solution home screen in one of two layouts, chosen by whether a stored
 * intestine type exists in sysConfig. onCreate binds the views, adds the I001_CheckPreview to
 * l_date, and draws once from values already in sysConfig via _showData. Each onResume calls
 * _getData, which starts three worker threads: one refreshes the management header, one fetches
 * the newest intestine data and today's check list and then posts DATA_RESULT, and one loads
 * knowledge, question and news content. Only the second thread signals myHandler, which redraws
 * with _showData and refreshes p001, so the other two finish without triggering a redraw.
 */
package com.torvinia.health.ui.intestine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.ManagementVo;
import com.torvinia.health.net.DataIntestineNET;
import com.torvinia.health.net.ManagementNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.intestine.component.I001_CheckPreview;
import com.torvinia.health.ui.intestine.component.I002_KnowledgePreview;
import com.torvinia.health.ui.programme.component.P003_NewsPerview;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.widget.CircleImageView;
import com.torvinia.health.util.widget.CompletedIntView;

import java.util.List;

/**
 * 肠道管理主页
 *
 */
@SuppressLint({ "HandlerLeak", "ClickableViewAccessibility" })
public class IntestineHomeActivity extends BaseFragmentNoTopActivity {

	/**
	 * 关闭窗口
	 */
	private RelativeLayout r_left;
	private TextView tv_name;
	private TextView tv_tips;
	private CircleImageView im_firstPhoto;
	private CompletedIntView  mTasksView;
	private TextView tv_title1;
	private TextView tv_title2;
	private TextView tv_line1;
	private TextView tv_line2;

	LinearLayout l_date;
	LinearLayout l_kong;
	LinearLayout l_all;
	RelativeLayout l_top;
	LinearLayout l_content;
	ImageView img_result;
	ImageView img_dibu;
	// p001 is created once in onCreate and kept across redraws, where _showData calls show and the
	// handler calls refresh; p002 and p003 are rebuilt on every redraw.
	I001_CheckPreview p001;
	I002_KnowledgePreview p002;
	P003_NewsPerview p003;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.intestine_home);

		setTitle("肠道健康解决方案");


		l_content = (LinearLayout) findViewById(R.id.l_content);
		l_kong = (LinearLayout) findViewById(R.id.l_kong);
		l_all = (LinearLayout) findViewById(R.id.l_all);
		l_date = (LinearLayout) findViewById(R.id.l_date);
		l_top = (RelativeLayout) findViewById(R.id.l_top);

		img_result = (ImageView) findViewById(R.id.img_result);
		img_dibu = (ImageView) findViewById(R.id.img_dibu);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_tips = (TextView) findViewById(R.id.tv_tips);
		mTasksView = (CompletedIntView) findViewById(R.id.tasks_view);

		tv_title1 = (TextView) findViewById(R.id.tv_title1);
		tv_line1 = (TextView) findViewById(R.id.tv_line1);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		tv_line2 = (TextView) findViewById(R.id.tv_line2);
		/*
		 * 页面关闭
		 */
		r_left = (RelativeLayout) findViewById(R.id.r_left);

		im_firstPhoto = (CircleImageView) findViewById(R.id.im_firstPhoto);


		r_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				close();
			}
		});

		tv_title2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, IntestineHistoryActivity.class);
				mContext.startActivity(intent);
				close();
			}
		});
		//头像照片获取
		/*
		 * 1.用户照片
		 */
		String photo = sysConfig.getCustomConfig("user_photo", "");
		// The photo loads only when a stored user_photo value exists; otherwise the layout's
		// default image stays.
		if (!BaseUtil.isSpace(photo)) {
			imageLoader.displayImage(photo,
					im_firstPhoto, optionsPhoto);
		}

		String createdate = sysConfig.getCustomConfig("config_intestine_createdate", "");
		// The check preview receives the stored join date and today's date, along with "1".
		p001 = new I001_CheckPreview(mContext, this, "1", createdate, DateUtil.getToday());
		l_date.addView(p001);

		// This first draw uses only what sysConfig already holds, before any worker thread from
		// onResume has run.
		_showData();

		l_kong.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String att = "";
				/*
				 * 判断是否有健康解决方案为肠道管理
				 */
				ManagementNET managementnet = new ManagementNET(mContext);
				List<ManagementVo> plist = managementnet.getManagement(sysConfig);
				if (!BaseUtil.isSpace(plist)) {
					// Each checked entry overwrites att, so the last checked entry in list order
					// wins: for entries A unchecked and B checked with ID "3", att ends as "3".
					for (ManagementVo mv : plist) {
						if (mv.getIsChecked().equals("1")) {
							att = mv.getManagementID();
						}
					}
				}
				// The questionnaire opens when no solution is checked or the checked one has ID
				// "2"; any other checked ID shows the toast and the screen stays open.
				if (BaseUtil.isSpace(att) || "2".equals(att)) {
					//跳转问卷调查
					Intent intent = new Intent(mContext, IntestineQuestionTestActivity.class);
					mContext.startActivity(intent);
					close();
				} else {
					BaseUtil.showToast(mContext, "您正在参加其他健康解决方案，请继续保持！");
				}
			}
		});
		img_result.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The intent sends questionnaire "1", an empty createDateTime, the current
				// userSysID as a string, and showFlag "0".
				Intent intent = new Intent(mContext,
						IntestineQuestionResultActivity.class);
				/**
				 * 问卷编号
				 */
				intent.putExtra("questionnaireID", "1");
				/**
				 * 提交日期
				 */
				intent.putExtra("createDateTime", "");
				/**
				 * 提交人
				 */
				intent.putExtra("friendUserID", userSysID + "");
				/**
				 * 问卷名称
				 */
				intent.putExtra("questionnaireTitle", "肠道健康问卷");
				/**
				 * 相对参数
				 */
				intent.putExtra("showFlag", "0");

				mContext.startActivity(intent);
				close();
			}
		});

	}

	private void _showData(){
		try {
			String phName = sysConfig.getCustomConfig("config_intestine_intestinetype", "");
			String createDate = sysConfig.getCustomConfig("config_intestine_createdate", "");
			LogUtil.e("createDate=" + createDate);
			//记录天数
			String dateNum = sysConfig.getCustomConfig("config_intestine_recordday", "");
			//总天数
			String allDay = sysConfig.getCustomConfig("config_intestine_allday", "");
			String strName = sysConfig.getCustomConfig("config_intestine_username", "");
			String strTipscon = sysConfig.getCustomConfig("config_intestine_tips", "");

			// A blank stored intestine type selects the not-joined layout: the join panel and
			// bottom image appear, the top summary and result button hide, and today's
			// Intestine_check_Content entry is blanked.
			if (BaseUtil.isSpace(phName)) {//没有加入
				l_all.setBackgroundColor(getResources().getColor(R.color.text_green));
				l_kong.setVisibility(View.VISIBLE);
				img_dibu.setVisibility(View.VISIBLE);
				l_top.setVisibility(View.GONE);
				img_result.setVisibility(View.GONE);
				/*
				 * 清空打卡缓存
				 */
				sysConfig.setCustomConfig("Intestine_check_Content" + DateUtil.getToday(), "");
			} else {//加入

				l_kong.setVisibility(View.GONE);
				l_all.setBackgroundColor(getResources().getColor(R.color.background));
				img_dibu.setVisibility(View.GONE);
				l_top.setVisibility(View.VISIBLE);
				img_result.setVisibility(View.VISIBLE);

				tv_name.setText(strName);
				tv_tips.setText(BaseUtil.ToDBC(strTipscon));

				/*
				 * 1.目前 读取今日打卡比例
				 */
				String checkSucc = sysConfig.getCustomConfig("Intestine_check_Score" + DateUtil.getToday(), "0");
				// A missing score falls back to "0". Multiplying by 100 and then dividing by 100
				// returns the parsed value, so "60" gives 60, which both progress arguments and
				// pre receive.
				int checkSuccNum = DoNumberUtil.intNullDowith(checkSucc);
				int result = (checkSuccNum * 100) / 100;
				pre = result;
				mTasksView.setProgress(result, result,"今日完成");

			}
			// The lower content is rebuilt on every call in both branches, so each redraw creates
			// new knowledge and news previews instead of reusing the old ones.
			l_content.removeAllViews();
			p002 = new I002_KnowledgePreview(mContext);
			/*
			 * 底部推荐的内容
			 */
			p003 = new P003_NewsPerview(mContext, "2");

			l_content.addView(p002);
			l_content.addView(p003);
			p001.show();

		} catch (Exception e) {
			// Any exception is printed and swallowed, leaving whichever views were already
			// updated.
			e.printStackTrace();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		_getData();

	}
	// Last progress value set by _showData in the joined branch; it stays 0 until that branch
	// runs.
	int pre;
	public void _getData() {

		/*
		 * 头部健康解决方案数据刷新
		 */
		new Thread(new Runnable() {

			@Override
			public void run() {
				// This thread runs on its own and posts nothing, so the redraw in myHandler may
				// happen before this refresh finishes.
				ManagementNET net = new ManagementNET(mContext);
				net.refreshManagementTop(sysConfig);

			}
		}).start();


		new Thread(new Runnable() {

			@Override
			public void run() {
				DataIntestineNET net = new DataIntestineNET(mContext);
				net.getNewIntestine(sysConfig);

				// Both calls complete before DATA_RESULT is sent, so the redraw sees the newest
				// intestine data and today's check list.
				net.getIntestineCheckList(sysConfig, DateUtil.getToday());
				myHandler.sendEmptyMessage(DATA_RESULT);
			}
		}).start();


		/*
		 * 初始化首页专题内容
		 */
		new Thread(new Runnable() {

			@Override
			public void run() {
				try{
					DataIntestineNET net = new DataIntestineNET(mContext);
					net.initintestineknowledge(sysConfig);
					net.getQuestion("1", sysConfig);
					net.initintestinehomeknowledge(sysConfig);
					net.initintestinenews(sysConfig);
					//健康解决方案查看结果
					String result = sysConfig.getCustomConfig("Intestine_Question_Result", "");
					// The result is fetched only while no Intestine_Question_Result value is
					// stored; once one is saved, later resumes skip this call.
					if(BaseUtil.isSpace(result)){
						net.getResult("1", sysConfig.getUserID() + "", sysConfig);
					}
				}catch(Exception e){

				}
			}
		}).start();
	}

	private final static int DATA_RESULT = 1000001;
	private final Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DATA_RESULT:
				dismissDialog();
				// _showData reads sysConfig again, so values written by the second worker thread
				// show up here, and p001.refresh follows the rebuild.
				_showData();
				p001.refresh();
				break;
			}
		}
	};
}
