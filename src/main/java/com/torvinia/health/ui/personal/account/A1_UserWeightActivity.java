/*
 * Collects the user's body weight in kilograms, validates it, derives a BMI from it and the stored
 * height, and saves both before uploading the results. init fills the weight field and label from
 * result 76. onCreate wires the row and next button and opens the decimal number dialog straight
 * away, and the row reopens it. Submitting the dialog updates the label and calls checkData, which
 * rejects empty, non-numeric or out-of-range weights, stores weight and BMI through bllUsrHaResult
 * and starts _sendData; its worker thread posts 1000001, and myHandler then closes the screen.
 */
package com.torvinia.health.ui.personal.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrHaResult;
import com.torvinia.health.net.DataHaResultNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogFloatNumber;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;

public class A1_UserWeightActivity extends BaseActivity {
	
	private RelativeLayout r_weight;//输入体重布局
    private TextView userweight;
	
	private TextView tv_next;//下一步/保存按钮
	
	/**
	 * Current weight as text, set by init from the stored record and by each dialog submit; it
	 * stays empty until one of them supplies a value.
	 */
	private String weight = "";
	private BLLUsrHaResult bllUsrHaResult;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bllUsrHaResult = new BLLUsrHaResult(this);
		setContentView2Base(R.layout.a1_userweight);
		setTitle("体重");
		setToolBarLeftButton();
		
		init();
		
		r_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String numberStr = weight;
                // Without a stored weight the dialog starts at 60.5; the value is passed
                // multiplied by ten and truncated, so 60.5 becomes 605 and 72.34 becomes 723, the
                // same scale as the 300 and 3000 bounds.
                float number = 60.5f;
                if (!BaseUtil.isSpace(numberStr)) {
                	number = DoNumberUtil.floatNullDowith(numberStr);
                }
                DialogFloatNumber number1 = new DialogFloatNumber(mContext, 300, 3000, (int)(number*10), "kg",false, new DialogFloatNumber.FloatNumberClick() {

                    @Override
                    public void numberSubmit(String uNumberStr) {
                        userweight.setText(uNumberStr + "公斤");
                        weight = uNumberStr;
                        checkData();
                    }

					@Override
					public void numberChange(String number) {
					}
                });
                number1.getWindow().setGravity(Gravity.BOTTOM);
                number1.show();
            }
        });
		
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
		
		tv_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkData();
			}

		});
		// Same dialog as the row click, opened immediately when the screen is created.
		String numberStr = weight;
        float number = 60.5f;
        if (!BaseUtil.isSpace(numberStr)) {
        	number = DoNumberUtil.floatNullDowith(numberStr);
        }
        	
        DialogFloatNumber number1 = new DialogFloatNumber(mContext, 300, 3000, (int)(number*10), "kg",false, new DialogFloatNumber.FloatNumberClick() {

            @Override
            public void numberSubmit(String uNumberStr) {
                userweight.setText(uNumberStr + "公斤");
                weight = uNumberStr;
                checkData();
            }

			@Override
			public void numberChange(String number) {
			}
        });
        number1.getWindow().setGravity(Gravity.BOTTOM);
        number1.show();
		
	}
	
	private void init()
	{
		tv_next = (TextView) findViewById(R.id.tv_next);
		r_weight = (RelativeLayout) findViewById(R.id.r_weight);
		userweight = (TextView) findViewById(R.id.userweight);
		
		// 76: 体重
		weight = bllUsrHaResult.getUsrHaResultValue(userSysID, 76);
		if(!BaseUtil.isSpace(weight))
		{
			userweight.setText(weight+"公斤");
		}
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}

    public boolean checkData() {

		// Both checks share one message: empty or non-float text fails first, then any value below
		// 5 or above 500, such as 4.9, is refused before anything is stored.
		if(BaseUtil.isSpace(weight) || !BaseUtil.isFloatNumber(weight))
		{
			BaseUtil.showToast(getApplicationContext(), R.string.e_weight_weight);
            return false;
		}
		
		float iweight = DoNumberUtil.floatNullDowith(weight);
		if(iweight < 5 || iweight > 500)
		{
			BaseUtil.showToast(getApplicationContext(), R.string.e_weight_weight);
            return false;
		}
		
		// 75: 身高, 77: BMI
		float bmi = BaseUtil.getBMI(iweight, 
				DoNumberUtil.floatNullDowith(bllUsrHaResult.getUsrHaResultValue(userSysID, 75)));
		// BMI comes from BaseUtil.getBMI using the entered weight and the stored height record 75
		// converted to float; the code chosen below is saved alongside it.
		String mediicalDic;
		// Bands are tested from the top down, so each BMI gets exactly one code: 25.3 fails the
		// 27.0 test, passes 24.0 and gets "040102", while anything under 18.5 falls through to
		// "040104".
		if(bmi >= 27.0f)
			mediicalDic = "040103";
		else if(bmi >= 24.0f)
			mediicalDic = "040102";
		else if(bmi >= 18.5f)
			mediicalDic = "040101";
		else
			mediicalDic = "040104";
		
		// Weight and BMI are saved only after every check passes, so rejected input leaves the
		// stored records unchanged; the BMI is stored as text together with its band code.
		bllUsrHaResult.edit(userSysID, 76, weight, "");
		bllUsrHaResult.edit(userSysID, 77, DoNumberUtil.FloatToStr(bmi), mediicalDic);
        
        _sendData();
        
        return true;
    }

    private final Handler myHandler = new Handler(){//收到消息后执行的动作
        public void handleMessage(Message msg) {
            if(msg.what == 1000001){
            	goNext();
                dismissDialog();
            }
        }
    };


    public void _sendData() {
        showWaitDialog("提交数据...", false, null);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The upload runs on a background thread; the empty message 1000001 sent
                // afterwards hands control back to the main thread, where goNext closes the
                // activity and the wait dialog is dismissed.
                new DataHaResultNET(mContext).save(sysConfig);

                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }
	
	/*
	 * 返回 并销毁当前
	 */
	public void goNext()
	{
		close();
	}
}
