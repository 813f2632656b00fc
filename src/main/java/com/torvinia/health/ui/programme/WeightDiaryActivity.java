/*
 * Drives the daily check-in screen of a weight programme, with two daily tasks (diet and
 * exercise), an entry to record weight, and a per-date check list for the selected tab. Worker
 * threads call WeightRankNET or WeightNET and then post to myHandler. Message 1000001 redraws
 * through _reInitData, and message 1000002 leaves the screen. The click handlers and the workers
 * share checkType, checkResult and dateList, and _reInitData reads them together with the per-day
 * statuses in sysConfig. onCreate draws once from stored state, then _getData refreshes from the
 * server and triggers a second draw.
 */
package com.torvinia.health.ui.programme;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.WeightCheck;
import com.torvinia.health.net.WeightNET;
import com.torvinia.health.net.WeightRankNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogDouble;
import com.torvinia.health.ui.programme.component.CheckDateItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeightDiaryActivity extends BaseActivity {

	/**
	 * checkType "1" is diet and "2" is exercise, as the dialog wording in _reInitData shows.
	 * checkResult "1" marks a task done and "9" marks it not checked in.
	 */
	private String checkType;
	private String checkResult;


	LinearLayout l_content,l_check3,l_jilu1,l_jilu2;
	RelativeLayout l_content1,l_content2,l_content3;
	TextView tv_xiuxi,tv_content1,tv_content2,tv_content3,tv_tips1,tv_tips2,tv_tips3,tv_jilu1,tv_jilu2,tv_show_date;
	ImageView tv_exit;
	List<WeightCheck> dateList = new ArrayList<WeightCheck>();

	/**
	 * Bound to the main looper at construction, so both messages touch views on the UI thread.
	 */
	private final Handler myHandler = new Handler() {
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1000001:
					dismissDialog();
					_reInitData();
					break;
				case 1000002:
					dismissDialog();
					leftButtonClick();
					break;
				default:
					break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView2Base(R.layout.pro_weight_diary);
		this.setTitle("今日打卡");
		this.setToolBarLeftButton();
		LogUtil.e("start","start");
		// This must be set before _reInitData, which chooses the highlighted tab and loads the
		// list from checkType.
		checkType = "1";
		init();
		_reInitData();
		_getData();
	}
	public void init(){
		sysConfig = SysConfig.getConfig(mContext);
		tv_exit =(ImageView)findViewById(R.id.tv_exit);
		tv_xiuxi =(TextView)findViewById(R.id.tv_xiuxi);
		l_content1 =(RelativeLayout)findViewById(R.id.l_content1);
		l_content2 =(RelativeLayout)findViewById(R.id.l_content2);
		l_content3 =(RelativeLayout)findViewById(R.id.l_content3);
		tv_content1 =(TextView)findViewById(R.id.tv_content1);
		tv_content2 =(TextView)findViewById(R.id.tv_content2);
		tv_content3 =(TextView)findViewById(R.id.tv_content3);
		l_content =(LinearLayout)findViewById(R.id.l_content);
		tv_tips1 =(TextView)findViewById(R.id.tv_tips1);
		tv_tips2 =(TextView)findViewById(R.id.tv_tips2);
		tv_tips3 =(TextView)findViewById(R.id.tv_tips3);
		tv_show_date =(TextView)findViewById(R.id.tv_show_date);
		tv_jilu1 =(TextView)findViewById(R.id.tv_jilu1);
		tv_jilu2 =(TextView)findViewById(R.id.tv_jilu2);
		l_jilu1 =(LinearLayout)findViewById(R.id.l_jilu1);
		l_jilu2 =(LinearLayout)findViewById(R.id.l_jilu2);

		// Shows the current month as the heading.
		tv_show_date.setText(DateUtil.getFormatDate("yyyy年MM月",new Date()));

		// The same record-day value fills both tips. If it is unset, the text reads with an empty
		// number.
		String dayStr = sysConfig.getCustomConfig("config_weight_recordDay","");
		tv_tips1.setText("第" + dayStr + "天饮食打卡");
		tv_tips2.setText("第" + dayStr + "天运动打卡");


		// Opens the weight entry screen. No result is awaited, so this screen does not redraw on
		// return.
		l_content3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent it = new Intent(mContext,WeightAddActivity.class);
				startActivity(it);
			}
		});

		l_content1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The status key is the prefix joined with today's date, and the default is "0". A
				// "9" means not yet checked in, so the tap checks in at once with result "1". Any
				// other value, including the default, asks for confirmation and then sends "9",
				// which reverts the task to not checked in.
				String con1Task = sysConfig.getCustomConfig("config_user_weight_check1"+ DateUtil.getToday(),"0");
				if(con1Task.equals("9")){
					checkType = "1";
					checkResult = "1";
					_sendData(DateUtil.getToday());
				}else{
					DialogDouble doubleDialog = new DialogDouble(mContext,new DialogDouble.DoubleDialogClick(){
						public void dialogSubmit() {
							checkType = "1";
							checkResult = "9";
							_sendData(DateUtil.getToday());
						}
					},"确定不打卡吗？","确定","取消");
					doubleDialog.show();
				}
			}
		});
		l_content2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String con1Task = sysConfig.getCustomConfig("config_user_weight_check2"+ DateUtil.getToday(),"0");
				if(con1Task.equals("9")){
					checkType = "2";
					checkResult = "1";
					_sendData(DateUtil.getToday());
				}else{
					DialogDouble doubleDialog = new DialogDouble(mContext,new DialogDouble.DoubleDialogClick(){
						public void dialogSubmit() {
							checkType = "2";
							checkResult = "9";
							_sendData(DateUtil.getToday());
						}
					},"确定不打卡吗？","确定","取消");
					doubleDialog.show();
				}
			}
		});
		// Switching tabs updates the highlight at once, and _getData then reloads the list for the
		// new checkType.
		l_jilu1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				checkType = "1";
				l_jilu1.setBackgroundResource(R.drawable.bg_ffffff_12_8);
				l_jilu2.setBackgroundResource(R.drawable.bg_99ffffff_12_8);
				tv_jilu1.setTextColor(getResources().getColor(R.color.black_high));
				tv_jilu2.setTextColor(getResources().getColor(R.color.white));
				_getData();
			}
		});
		l_jilu2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				checkType = "2";
				l_jilu2.setBackgroundResource(R.drawable.bg_ffffff_12_8);
				l_jilu1.setBackgroundResource(R.drawable.bg_99ffffff_12_8);
				tv_jilu2.setTextColor(getResources().getColor(R.color.black_high));
				tv_jilu1.setTextColor(getResources().getColor(R.color.white));
				_getData();
			}
		});
		// Leaving the programme needs confirmation. The close request runs on a worker, and
		// message 1000002 then dismisses the dialog and leaves the screen.
		tv_exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				DialogDouble doubleDialog = new DialogDouble(mContext,new DialogDouble.DoubleDialogClick(){
					public void dialogSubmit() {
						//请求接口，退出本次体重活动
						showWaitDialog("刷新中...",false,null);

						new Thread(new Runnable() {
							public void run() {
								WeightNET weightNET = new WeightNET(mContext);
								weightNET.closeWeightProgramme(sysConfig);
								myHandler.sendEmptyMessage(1000002);
							}
						}).start();
					}
				},"退出活动后需要重新测评才能开启新活动，是否确定退出本次体重健康活动？","是","否");
				doubleDialog.show();

			}
		});
	}
	private void _reInitData(){
		// The rest-day memo is shown only when a non-blank value is stored.
		String tips = sysConfig.getCustomConfig("config_weight_resdaymemo","");
		if(BaseUtil.isSpace(tips)){
			tv_xiuxi.setVisibility(View.GONE);
			tv_xiuxi.setText("");
		}else{
			tv_xiuxi.setVisibility(View.VISIBLE);
			tv_xiuxi.setText(tips);
		}

		String con1Task = sysConfig.getCustomConfig("config_user_weight_check1"+ DateUtil.getToday(),"0");
		String con2Task = sysConfig.getCustomConfig("config_user_weight_check2"+ DateUtil.getToday(),"0");
		sysConfig.getCustomConfig("config_user_weight_check3"+ DateUtil.getToday(),"0");

		// Only "9" shows the check-in prompt, and every other value shows the task as completed.
		if(con1Task.equals("9"))
			tv_content1.setText("立即打卡");
		else
			tv_content1.setText("已完成");
		if(con2Task.equals("9"))
			tv_content2.setText("立即打卡");
		else
			tv_content2.setText("已完成");

		// Both tabs are first reset to unselected, then the one matching checkType is highlighted.
		// Any other checkType leaves neither tab highlighted.
		l_jilu2.setBackgroundResource(R.drawable.bg_99ffffff_12_8);
		tv_jilu2.setTextColor(getResources().getColor(R.color.white));
		l_jilu1.setBackgroundResource(R.drawable.bg_99ffffff_12_8);
		tv_jilu1.setTextColor(getResources().getColor(R.color.white));

		if(checkType.equals("1")){
			l_jilu1.setBackgroundResource(R.drawable.bg_ffffff_12_8);
			tv_jilu1.setTextColor(getResources().getColor(R.color.black_high));
		}
		if(checkType.equals("2")){
			l_jilu2.setBackgroundResource(R.drawable.bg_ffffff_12_8);
			tv_jilu2.setTextColor(getResources().getColor(R.color.black_high));
		}

		// The list is cleared first so that repeated redraws do not stack copies. If isSpace
		// reports the list empty, the area stays empty.
		l_content.removeAllViews();
		WeightRankNET weightRankNET = new WeightRankNET(mContext);
		dateList = weightRankNET.getWeightCheck(sysConfig,checkType);
		if(BaseUtil.isSpace(dateList))
			return;
		l_content.addView(new CheckDateItem(mContext, dateList, new CheckDateItem.OptionClick() {
			public void optionSubmit(final String date) {
				// This meal-replacement wording remains only when checkType is neither "1" nor
				// "2".
				String temp = "确定已执行"+ date +"的代餐计划和方案？";
				if(checkType.equals("1"))
					temp = "确定已执行"+ date +"的饮食计划和方案？";
				if(checkType.equals("2"))
					temp = "确定已执行"+ date +"的运动计划和方案？";

				DialogDouble doubleDialog = new DialogDouble(mContext, new DialogDouble.DoubleDialogClick(){
					public void dialogSubmit() {
						// Confirming marks the tapped date as done for the current tab's
						// checkType.
						checkResult = "1";
						_sendData(date);
					}
				},temp,"确定","取消");
				doubleDialog.show();
			}
		}));
	}

	/**
	 * 发送数据
	 */
	public void _sendData(final String date){
		showWaitDialog("提交数据...",false,null);

		new Thread(new Runnable() {
			public void run() {
				WeightRankNET weightRankNET = new WeightRankNET(mContext);
				// After saving, the diet and exercise statuses and the current tab's list are
				// refreshed before message 1000001 lets _reInitData redraw from them.
				weightRankNET.saveDiaryCheck(sysConfig,date,checkType,checkResult);
				weightRankNET.getDiaryCheck(sysConfig,"1");
				weightRankNET.getDiaryCheck(sysConfig,"2");
				dateList = weightRankNET.refreshWeightCheck(sysConfig,checkType);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}
	/**
	 * 刷新数据
	 */
	public void _getData(){
		showWaitDialog("刷新中...",false,null);

		new Thread(new Runnable() {
			public void run() {
				WeightRankNET weightRankNET = new WeightRankNET(mContext);
				weightRankNET.getDiaryCheck(sysConfig,"1");
				weightRankNET.getDiaryCheck(sysConfig,"2");
				// Unlike _sendData, this refresh also fetches type "3".
				weightRankNET.getDiaryCheck(sysConfig,"3");
				dateList = weightRankNET.refreshWeightCheck(sysConfig,checkType);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
