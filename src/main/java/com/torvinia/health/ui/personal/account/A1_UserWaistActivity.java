/*
 * Collects the user's waist in centimetres, shows it with an approximate conversion to 尺, saves it
 * as result 117 and uploads the stored results. init loads any existing value into the waist field
 * and label. onCreate then wires the row and next button and immediately opens the number dialog,
 * and tapping the row opens the same dialog again. Submitting the dialog updates the label and
 * calls checkData, which rejects an empty value, writes it through bllUsrHaResult and starts
 * _sendData; its worker thread posts 1000001 so myHandler closes the screen.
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
import com.torvinia.health.ui.dialog.DialogWaist;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;

public class A1_UserWaistActivity extends BaseActivity {
	
	private RelativeLayout r_waist;//输入腰围布局
    private TextView userwaist;
	
	private TextView tv_next;//下一步/保存按钮
	
	/**
	 * Holds the current waist as text; empty means nothing has been saved or entered yet, and
	 * checkData rejects that case.
	 */
	private String waist = "";
	private BLLUsrHaResult bllUsrHaResult;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bllUsrHaResult = new BLLUsrHaResult(this);
		setContentView2Base(R.layout.a1_userwaist);
		setTitle("腰围");
		setToolBarLeftButton();
		
		init();
		r_waist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The dialog starts at the stored value, or at 80 when none exists, and its range
            	// is 50 to 150 cm.
            	int waist_num=DoNumberUtil.intNullDowith(waist);
            	if(BaseUtil.isSpace(waist))
            		waist_num=80;
                DialogWaist waist_dialog = new DialogWaist(mContext, 50, 150, 
                		waist_num, "cm", new DialogWaist.NumberClick() {
					
					@Override
					public void numberSubmit(String number) {
						int num = DoNumberUtil.intNullDowith(number);
               		 	// Dividing centimetres by 33.3333 gives 尺 to two decimals; for example, 90
               		 	// cm shows as 90厘米,约2.70尺.
               		 	userwaist.setText(num+"厘米,约"+String.format("%1.2f", num/33.3333f)+"尺");
               		 	waist = number;
               		 	checkData();
					}
				});
                waist_dialog.getWindow().setGravity(Gravity.BOTTOM);
                waist_dialog.show();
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
		
		// Same dialog as the row click, opened once as soon as the screen is created, so the user
		// lands directly in the picker.
		int waist_num=DoNumberUtil.intNullDowith(waist);
    	if(BaseUtil.isSpace(waist))
    		waist_num=80;
        DialogWaist waist_dialog = new DialogWaist(mContext, 50, 150, 
        		waist_num, "cm", new DialogWaist.NumberClick() {
			
			@Override
			public void numberSubmit(String number) {
				int num = DoNumberUtil.intNullDowith(number);
       		 	userwaist.setText(num+"厘米,约"+String.format("%1.2f", num/33.3333f)+"尺");
       		 	waist = number;
       		 	checkData();
			}
		});
        waist_dialog.getWindow().setGravity(Gravity.BOTTOM);
        waist_dialog.show();
		
	}
	
	private void init()
	{
		tv_next = (TextView) findViewById(R.id.tv_next);
		r_waist = (RelativeLayout) findViewById(R.id.r_waist);
		userwaist = (TextView) findViewById(R.id.userwaist);
		
		// 117: 腰围
		waist = bllUsrHaResult.getUsrHaResultValue(userSysID, 117);
		if(!BaseUtil.isSpace(waist) && !BaseUtil.isSpace(waist))
		{
			userwaist.setText(waist+"厘米,约"+String.format("%1.2f", DoNumberUtil.intNullDowith(waist)/33.3333f)+"尺");
		}
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}

    public boolean checkData() {
		if(BaseUtil.isSpace(waist))
		{
			BaseUtil.showToast(getApplicationContext(), R.string.e_weight_waist);
            return false;
		}
        
		// The value is written locally first, with an empty fourth argument where the weight
		// screen passes a classification code, and only then does _sendData upload through
		// DataHaResultNET.
		bllUsrHaResult.edit(userSysID, 117, waist, "");
        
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
                // The network call runs off the main thread; when it returns, 1000001 is posted so
                // that closing and dismissing the dialog happen back on the main thread.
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
