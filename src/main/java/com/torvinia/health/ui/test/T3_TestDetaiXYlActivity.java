/*
 * Shows and edits a two-value blood pressure test item: an upper value in et_test and a lower
 * value in et_low. initView reads the TestShowVo from the intent, and initData builds the content
 * views and fills the fields with today's stored "high/low" value. On save, saveTestValue checks
 * both inputs and writes them on a background thread. The handler then runs on the main thread,
 * builds the advice text from highString and lowString, and reloads through changeData. The del
 * callback passed to Test_Previous_Xy also reloads when it reports 1.
 */
package com.torvinia.health.ui.test;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrTestResult;
import com.torvinia.health.entity.UsrTestResult;
import com.torvinia.health.entity.common.TestShowVo;
import com.torvinia.health.ui.BaseTopActivity;
import com.torvinia.health.ui.test.component.Test_ChooseTrend_XY;
import com.torvinia.health.ui.test.component.Test_Clinical;
import com.torvinia.health.ui.test.component.Test_Previous_Xy;
import com.torvinia.health.ui.test.component.Test_Value_XY;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.DoNumberUtil;

import java.util.List;

public class T3_TestDetaiXYlActivity extends BaseTopActivity {
	private TestShowVo tsVo;
	private Button btn_update; 
    Context mContext;
	private boolean showFlag=true;
	private final BLLUsrTestResult bllUsrTestResult=new BLLUsrTestResult(
			this);
	private EditText et_test;
	private  EditText et_low;
	private TextView tv_unit;
	

	private LinearLayout ly_content;
	private String highString;
	private String lowString;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.t3_testdetail_xy);
		mContext = this;
		
		initView();
	}
	private void initView() {
		// The launching intent must carry a TestShowVo under "tsVo", because tsVo is used right
		// after this without a null check.
		if (getIntent().getExtras() != null) {
			tsVo = (TestShowVo) getIntent().getExtras().get("tsVo");
		}
		setTitle(tsVo.getTestName());
		setToolBarLeftButton();
		btn_update = (Button) findViewById(R.id.btn_update);
		et_test = (EditText) findViewById(R.id.et_test);
		et_low = (EditText) findViewById(R.id.et_low);
		tv_unit = (TextView) findViewById(R.id.tv_unit);
		

		ly_content = (LinearLayout) findViewById(R.id.ly_content);

		btn_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveTestValue();
				
			}
		});
		
		tv_unit.setText(tsVo.getTestUnit());
        tv_unit.setVisibility(View.GONE);
		initData();
	}

	

	private void initData() {
		ly_content.removeAllViews();
		ly_content.addView(new Test_Value_XY(mContext, tsVo));
		// The trend and history views are added only when BaseUtil.isSpace reports this result
		// list as not empty, so a first-time entry shows just the value and clinical views.
		List<UsrTestResult> utrList=bllUsrTestResult.getUsrTestResult8(userSysID, tsVo.getTestItemNo());
		if(!BaseUtil.isSpace(utrList)){
			ly_content.addView(new Test_ChooseTrend_XY(mContext, tsVo));
		}
        ly_content.addView(new Test_Clinical(mContext, tsVo));
		if(!BaseUtil.isSpace(utrList)){
			ly_content.addView(new Test_Previous_Xy(mContext, del, utrList));
		}
		UsrTestResult utrPo=bllUsrTestResult.getUsrTestResult(userSysID,DateUtil.getToday(), tsVo.getTestItemNo());
		
		if(utrPo!=null){
		// Today's memo is stored by saveData as "high/low", so index 0 is the upper value and
		// index 1 the lower; a memo without a slash makes index 1 throw.
		et_test.setText(utrPo.getTestMemo().split("\\/")[0]);
		et_low.setText(utrPo.getTestMemo().split("\\/")[1]);
		}
		else {
			et_test.setText("");
			et_low.setText("");
			}
	}
	
	private void changeData() {
		// Replaces tsVo with a fresh copy from the database, so that the latest stored value and
		// date become the "previous" reading for the next save.
		tsVo = bllUsrTestResult.getUsrTestResultVo(userSysID, sex, tsVo.getTestItemNo());
		initData();
	}
	
	
	
	
	/**
	 * The upper value, converted by intNullDowith, must lie strictly between 50 and 200. The lower
	 * value must lie strictly between 30 and 200 and be below the upper one. For example, 120/80
	 * saves, while 120/130 clears both fields and shows a toast. An empty or non-numeric upper or
	 * lower value returns without a toast. The method returns false on every path.
	 */
	private boolean saveTestValue() {
		highString=et_test.getText().toString();
		lowString=et_low.getText().toString();
		if (!BaseUtil.isSpace(highString)&&BaseUtil.isFloatNumber(highString)) {
			if((DoNumberUtil.intNullDowith(highString))<=50||(DoNumberUtil.intNullDowith(highString))>=200){
				et_low.setText("");
				et_test.setText("");
				BaseUtil.showToast(mContext, "请正确输入");
				
			}else {
				if((!BaseUtil.isSpace(lowString)&&BaseUtil.isFloatNumber(lowString))){
					  if((DoNumberUtil.intNullDowith(lowString))<=30||(DoNumberUtil.intNullDowith(lowString))>=200){
						    et_low.setText("");
						    et_test.setText("");
						    BaseUtil.showToast(mContext, "请正确输入");
					      }else {
					    	  if((DoNumberUtil.intNullDowith(lowString))>=(DoNumberUtil.intNullDowith(highString))){
					    		  et_low.setText("");
							      et_test.setText("");
							      BaseUtil.showToast(mContext, "请正确输入");  
					    	  }
					    	  else{
								showWaitDialog("保存数据中...", false, null);
								// The write runs off the main thread, and message 20000 hands
								// control back to the handler once saveData returns.
								new Thread(new Runnable() {
									@Override
									public void run() {
										saveData();
										handler.sendEmptyMessage(20000);
									}
								}).start();				    
					    	  }
								
					      }
				}
			}
		}
		return false;

	}

	private boolean saveData() {
		// Joins the two fields with "/", the same format that initData and showZhiBiaoDialog split
		// on.
		String bloodPressure=et_test.getText().toString()+"/"+et_low.getText().toString();
		bllUsrTestResult.saveUsrTestResultTestXue(userSysID, bloodPressure,
				tsVo.getTestItemNo(), DateUtil.getToday());
		return false;
	}

	public interface IsDel extends T3_TestHistoryXYActivity.IsDel {
		void setIsDel(int arg);
	}

	private final IsDel del = new IsDel() {
		@Override
		public void setIsDel(int arg) {
			// Only an argument of 1 triggers a reload; any other value is ignored.
			if (arg==1) {
				changeData();
			}
		}
	};

	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 20000:
				// showZhiBiaoDialog must run before changeData, because it compares against the
				// value in tsVo from before this save, and changeData replaces that value with the
				// one just stored.
				dismissDialog();
				showZhiBiaoDialog();
				changeData();
				break;
			}
		}
	};
	

	@Override
	public void leftButtonClick() {
		finish();
	}

	private void showZhiBiaoDialog() {
		String str = null,
		advice="";

		// Advice is built only for test item "0001". When the stored value or date is empty, str
		// stays null and advice stays empty.
		if (tsVo.getTestItemNo().equals("0001")) {
			
			if (!BaseUtil.isSpace(tsVo.getTestValue())
					&& !tsVo.getTestValue().equals("尚无数据")) {

				if (!BaseUtil.isSpace(tsVo.getTestDate())) {
					String showDate = DateUtil.getFormatDate("yy/MM/dd",
							DateUtil.getDate("yyyy-MM-dd",tsVo.getTestDate()));
					str = "本次血压" + highString+"/"+lowString + "，上次("+showDate+")是"
							+ tsVo.getTestValue();

					// The previous value must contain "/" for ss[1] to exist.
					String[] ss = tsVo.getTestValue().split("/");

					// Normal means an upper value of 90 to 139 and a lower value of 60 to 89,
					// tested as >89, <140, >59 and <90.
					if (DoNumberUtil.floatNullDowith(highString) < 140
							&& DoNumberUtil.floatNullDowith(highString) > 89
							&& DoNumberUtil.floatNullDowith(lowString) < 90
							&& DoNumberUtil.floatNullDowith(lowString) > 59) {// 这次测量在正常范围
						if (DoNumberUtil.floatNullDowith(ss[0]) < 140
								&& DoNumberUtil.floatNullDowith(ss[0]) > 89
								&& DoNumberUtil.floatNullDowith(ss[1]) < 90
								&& DoNumberUtil.floatNullDowith(ss[1]) > 59) {// 上次也在正常范围
							advice = str
									+ "，在正常范围（收缩压90~139，舒张压60~89），请继续保持~~";
						} else {// 上次不在正常范围
							String[] patientTestS = tsVo.getTestValue().split(
									"/");
							// When the current reading is normal and the previous one was not, the
							// code checks whether both previous values are no higher than the
							// current ones. For example, a previous 150/95 against 120/80 gives
							// 150-120=30>0, so the "控制得不错" text is chosen.
							if (!(DoNumberUtil.floatNullDowith(patientTestS[0])
									- DoNumberUtil.floatNullDowith(highString) > 0)
									&& !(DoNumberUtil
											.floatNullDowith(patientTestS[1])
											- DoNumberUtil
													.floatNullDowith(lowString) > 0)) {
								advice = str
										+ "，在正常范围（收缩压90~139，舒张压60~89），请继续保持~~";
							} else {
								advice = str
										+ "，控制得不错，在正常范围（收缩压90~140，舒张压60~89），请继续保持~~";
							}
						}
					} else {// 这次测量有异常
						// For an abnormal reading, the code compares the sums of the two values.
						// For example, a previous 150/95 sums to 245 and a current 145/92 sums to
						// 237, so 245-237>0 counts as progress.
						if (DoNumberUtil.floatNullDowith(ss[0])
								+ DoNumberUtil.floatNullDowith(ss[1])
								- (DoNumberUtil.floatNullDowith(highString) + DoNumberUtil
										.floatNullDowith(lowString)) > 0) {// 和上次测量比
							if (DoNumberUtil.floatNullDowith(highString) < 90
									|| DoNumberUtil.floatNullDowith(lowString) < 59) {
								// A lower sum with systolic below 90 or diastolic below 59 leaves
								// advice empty.
								showFlag = false;
							} else {
								advice = str
										+ "，有进步，但还不在正常范围（收缩压90~139，舒张压60~89）。"
										+ "\n\n";
							}
						} else {// 比上次测量没进步
							advice = str
									+ "，控制得不好，不在正常范围（收缩压90~139，舒张压60~89）。"
									+ "\n\n";
						}
					}
				}
			} else {
				str = "本次血压" + highString+"/"+lowString;
				if (DoNumberUtil.floatNullDowith(highString) < 140
						&& DoNumberUtil.floatNullDowith(highString) > 89
						&& DoNumberUtil.floatNullDowith(lowString) < 90
						&& DoNumberUtil.floatNullDowith(lowString) > 59) {
					advice = str + "，在正常范围（收缩压90~139，舒张压60~89），请继续保持~~";
				} else {
					advice = str + "，不在正常范围（收缩压90~139，舒张压60~89）。";
				}

			}
		}
	}
	
}
