/*
 * Shows a progress popup for a weight-loss plan, filling three text lines from the passed day
 * counts and choosing between two layouts by whether checkValue is blank. When it is blank, the
 * close icon dismisses and the image opens WeightHistoryDetailActivity with createDate, activesDay
 * and a stored reduceWeight. Otherwise, tapping the container opens WeightProgrammeActivity for
 * the next stage. The constructor must set the content view and run initView before any view is
 * touched.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.ui.programme.WeightHistoryDetailActivity;
import com.torvinia.health.ui.programme.WeightProgrammeActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;

/**
 * 减重计划进度弹框
 */
public class DialogWeight extends Dialog {

	private ImageView img_ok;
	private TextView tv_tishi1; // 计划已进行了(num)天
	private TextView tv_tishi2; //你坚持了(num)天
	private TextView tv_tishi3; //亲，继续加油吧~
	private TextView tv_jieduan; //进入x阶段
	private ImageView img_cancel; //取消按钮
	private LinearLayout l_dialog; //以下控件的容器
	Context mContext;

	/**
	 * Kept only so the history click handler can forward them after the constructor returns.
	 */
	private final String createDate;
	private final String activesDay;
	/**
	 * Constructor 构造方法
	 * @param context
	 */
	public DialogWeight( final Context context, final int jieduan, final String checkValue, final String planDays, final String activesDay, final String createDate) { 
		//自定义样式 dialog 主题
		super(context,R.style.dialog);                
		setContentView(R.layout.dialog_weight); 
		LogUtil.e("l_dialog", l_dialog+"");
		mContext = context;
		initView();

		this.createDate = createDate;
		this.activesDay = activesDay;
		// Default texts; the blank-checkValue branch below may overwrite all three.
		tv_tishi1.setText("计划已进行了"+planDays+"天");
		tv_tishi2.setText("你坚持了"+activesDay+"天");
		tv_tishi3.setText("亲，继续加油吧~");

		//判断第某天的值是否为空
		if(BaseUtil.isSpace(checkValue)){
			img_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			img_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//进入减重计划历史记录
					Intent intent = new Intent(mContext,WeightHistoryDetailActivity.class);
					intent.putExtra("createDate",DialogWeight.this.createDate);
					intent.putExtra("activeDay",DialogWeight.this.activesDay);
					// Read when the image is tapped rather than when the dialog is built.
					String reduceWeight = SysConfig.getConfig(mContext).getCustomConfig("config_weight_reduceWeight_now","");
					intent.putExtra("reduceWeight",reduceWeight);
					mContext.startActivity(intent);
					dismiss();
				}
			});

			// The stage label only applies to the stage-change case below.
			tv_jieduan.setVisibility(View.GONE);
			//判断如果是最后一天的弹框,减重计划结束，减重效果如何？
			if(planDays.equals("28")){
				img_ok.setImageResource(R.drawable.torvinia_pic_tankuang03);
				tv_tishi3.setText("恭喜你完成计划~");
			}else{
				img_ok.setImageResource(R.drawable.torvinia_pic_tankuang02);
				tv_tishi1.setText("亲，你多天没有打卡哦");
				tv_tishi2.setText("减重效果不佳");
				tv_tishi3.setText("计划结束~");
			}
		}else{
			l_dialog.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, WeightProgrammeActivity.class);
					intent.putExtra("showFlag","1");
					// Passes the next stage number as a string, e.g. jieduan 2 gives "3".
					intent.putExtra("showJieduan",""+(jieduan+1));
					mContext.startActivity(intent);
					dismiss();
				}
			});
			tv_jieduan.setVisibility(View.VISIBLE);
			img_ok.setImageResource(R.drawable.torvinia_pic_tankuang02);
			// Only stages 1 to 3 set a label; any other jieduan leaves tv_jieduan showing the
			// layout's own text while still visible.
			if(jieduan==1){
				tv_jieduan.setText("进入第2阶段");
			}
			if(jieduan==2){
				tv_jieduan.setText("进入第3阶段");
			}
			if(jieduan==3){
				tv_jieduan.setText("进入第4阶段");
			}
		}
	} 


	private void initView() {
		img_ok = (ImageView) findViewById(R.id.img_ok);
		tv_tishi1 = (TextView) findViewById(R.id.tv_tishi1);
		tv_tishi2 = (TextView) findViewById(R.id.tv_tishi2);
		tv_tishi3 = (TextView) findViewById(R.id.tv_tishi3);
		tv_jieduan = (TextView) findViewById(R.id.tv_jieduan);
		img_cancel = (ImageView)findViewById(R.id.img_cancel);
		l_dialog = (LinearLayout) findViewById(R.id.l_dialog);
	}

}
