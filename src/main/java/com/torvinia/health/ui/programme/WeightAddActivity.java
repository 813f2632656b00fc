/*
 * Collects a height, a weight and an optional body-fat value from bottom-anchored picker dialogs,
 * then validates and submits them. The height row is shown only when no height is stored under
 * config_weight_height. checkData gates _sendData, which runs on a worker thread: it saves the
 * values through WeightNET, derives a BMI and a BMI code, and writes height, weight and BMI
 * locally under 75, 76 and 77. The worker then posts message 1000001 to myHandler, which closes
 * the screen on the UI thread.
 */
package com.torvinia.health.ui.programme;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrHaResult;
import com.torvinia.health.net.WeightNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogFloatNumber;
import com.torvinia.health.ui.dialog.DialogWheel;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;

import java.util.ArrayList;
import java.util.List;

public class WeightAddActivity extends BaseActivity{
    private RelativeLayout r_height;
    private RelativeLayout r_weight;
    private RelativeLayout r_fat;
    private LinearLayout tv_repeat;
    /**
     * Height, weight and fat hold the picked numbers as text with the unit stripped. They stay
     * empty until a dialog is submitted, and height stays empty whenever its row is hidden.
     */
    private String height = "";
    private String weight = "";
    private String fat = "";
    /**
     * Filled once in onCreate with the wheel options, each a centimetre count followed by "厘米".
     */
    private final List<String> heightlist = new ArrayList<String>();
    private TextView userweight,userfat,userheight;

    /**
     * Built during construction on the main thread, so the worker's 1000001 message runs goNext
     * and dismissDialog on the UI thread.
     */
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1000001:
                    goNext();
                    dismissDialog();
                    break;
            }
        }
    };
    private BLLUsrHaResult bllUsrHaResult;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView2Base(R.layout.pro_weight_add);
        bllUsrHaResult = new BLLUsrHaResult(this);
        this.setTitle("记录体重");
        this.setToolBarLeftButton();
        init();
        // The loop is inclusive at both ends and yields 121 entries, "100厘米" through "220厘米".
        for (int i = 100; i <= 220; i++) {
            heightlist.add(i+"厘米");
        }
        r_weight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The starting weight is 60.5 unless a non-blank value is stored under
                // config_weight_weight. It is then multiplied by ten and truncated to int, so 60.5
                // is passed as 605.
                String sug_weight = sysConfig.getCustomConfig("config_weight_weight","");
                float su_weight = 60.5f;
                if(!BaseUtil.isSpace(sug_weight)){
                    su_weight = DoNumberUtil.floatNullDowith(sug_weight);
                }
                DialogFloatNumber wheeldialog = new DialogFloatNumber(mContext,300,3000,(int)(10 * su_weight),"kg", false, new DialogFloatNumber.FloatNumberClick() {
                    public void numberSubmit(String number) {
                        userweight.setText(number+"公斤");
                        // The label gets "公斤" appended, while the field keeps only the bare number
                        // that checkData parses.
                        weight = number;
                    }
                    @Override
                    public void numberChange(String number) {

                    }
                });
                wheeldialog.getWindow().setGravity( Gravity.BOTTOM);
                wheeldialog.show();
            }
        });
        r_fat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String sug_fat = sysConfig.getCustomConfig("config_weight_bodyFat","");
                float su_fat = 29.5f;
                if(!BaseUtil.isSpace(sug_fat)){
                    su_fat = DoNumberUtil.floatNullDowith(sug_fat);
                }
                // Unlike the weight dialog, reopening this dialog starts from the last submitted
                // fat value. Only when nothing has been submitted does it fall back to the
                // configured value or 29.5.
                float us_fat = su_fat;
                if(!BaseUtil.isSpace(fat))
                    us_fat = DoNumberUtil.floatNullDowith(fat);
                DialogFloatNumber wheeldialog = new DialogFloatNumber(mContext,50,900,(int)(10 * us_fat),"%", false, new DialogFloatNumber.FloatNumberClick() {
                    public void numberSubmit(String number) {
                        userfat.setText(number+"%");
                        fat = number;
                    }
                    @Override
                    public void numberChange(String number) {

                    }
                });
                wheeldialog.getWindow().setGravity( Gravity.BOTTOM);
                wheeldialog.show();
            }
        });
        r_height.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The wheel opens at "170厘米". On submit the suffix is removed, so choosing "175厘米"
                // stores "175" in height.
                DialogWheel wheeldialog =new DialogWheel(mContext,heightlist, "170厘米","请选择身高",new DialogWheel.WheelClick() {
                    public void wheelSubmit(int index, String sex) {
                        userheight.setText(sex);
                        height = sex.replace("厘米", "");
                    }
                });
                wheeldialog.getWindow().setGravity( Gravity.BOTTOM);
                wheeldialog.show();

            }
        });

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // checkData shows its own toast on failure, so its boolean result is not needed here.
        tv_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkData();
            }
        });

    }
    private void init(){
        r_weight = (RelativeLayout) this.findViewById(R.id.r_weight);
        r_height = (RelativeLayout) this.findViewById(R.id.r_height);
        userweight = (TextView) this.findViewById(R.id.userweight);
        userheight = (TextView) this.findViewById(R.id.userheight);
        r_fat = (RelativeLayout)this.findViewById(R.id.r_fat);
        userfat = (TextView) this.findViewById(R.id.userfat);
        tv_repeat = (LinearLayout) this.findViewById(R.id.tv_repeat);

        // 已有身高配置时不再让用户选择身高
        String sugheight = sysConfig.getCustomConfig("config_weight_height","");
        if(BaseUtil.isSpace(sugheight)){
            r_height.setVisibility(View.VISIBLE);
        }else{
            r_height.setVisibility(View.GONE);
        }
    }
    /**
     * 校验数据合法性
     * @return 结果
     */
    public boolean checkData(){
        // Height is checked only when no stored height exists, because only then is the row
        // visible. The range is 50 to 300 inclusive, so "45" or a non-numeric value shows the
        // height error.
        String sugheight = sysConfig.getCustomConfig("config_weight_height","");
        if(BaseUtil.isSpace(sugheight)){
            if(BaseUtil.isSpace(height) || !BaseUtil.isFloatNumber(height)){
                BaseUtil.showToast(getApplicationContext(), R.string.e_weight_height);
                return false;
            }else{
                float fh = DoNumberUtil.floatNullDowith(height);
                if(fh < 50 || fh > 300){
                    BaseUtil.showToast(getApplicationContext(), R.string.e_weight_height);
                    return false;
                }
            }
        }

        // Weight is always required and must lie between 5 and 500 inclusive. Fat is not checked
        // and may be sent empty.
        if(BaseUtil.isSpace(weight) || !BaseUtil.isFloatNumber(weight)){
            BaseUtil.showToast(getApplicationContext(), R.string.e_weight_weight);
            return false;
        }else{
            float fw = DoNumberUtil.floatNullDowith(weight);
            if(fw < 5 || fw > 500){
                BaseUtil.showToast(getApplicationContext(), R.string.e_weight_weight);
                return false;
            }
        }
        // Submission starts only after every check above has passed.
        _sendData();
        return  true;
    }

    /**
     * 发送数据
     */
    public void _sendData(){
        showWaitDialog("提交数据...",false,null);

        // The network save and the local writes run off the UI thread. myHandler's message is the
        // only way the result comes back to the screen.
        new Thread(new Runnable() {
            public void run() {
                WeightNET weightNET = new WeightNET(mContext);
                // saveWeight receives height as it stands at this point, which is before the
                // stored-height fallback below is applied.
                weightNET.saveWeight(sysConfig,height,weight,fat);
                // When no height was picked, it is taken from the locally stored value under 75
                // before BMI is computed. This fills it in when the height row was hidden.
                if(BaseUtil.isSpace(height))
                    height = bllUsrHaResult.getUsrHaResultValue(userSysID,75);
                float fw = DoNumberUtil.floatNullDowith(weight);
                float fh = DoNumberUtil.floatNullDowith(height);
                // Bands are tested from the top down: 27 or more gives 040103, 24 or more gives
                // 040102, and 18.5 or more gives 040101. Anything lower gives 040104. For example,
                // a BMI of 25.1 fails the first test and matches the second, so it gets 040102.
                float bmis = BaseUtil.getBMI(fw,fh);
                String bmicode = "040104";
                if(bmis >= 27){
                    bmicode = "040103";
                }else if(bmis >= 24){
                    bmicode = "040102";
                }else if(bmis >= 18.5){
                    //标准
                    bmicode = "040101";
                }else{
                    bmicode = "040104";//偏瘦
                }
                // The BMI is stored as text together with its band code. Height and weight are
                // stored with an empty code.
                bllUsrHaResult.edit(userSysID,75,height,"");
                bllUsrHaResult.edit(userSysID,76,weight,"");
                bllUsrHaResult.edit(userSysID,77,DoNumberUtil.FloatToStr(bmis),bmicode);

                // This is sent only after all three local writes, so the wait dialog stays up
                // until they finish.
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }
    /**
     * 下一步
     */
    public void goNext() {
        // This ends the screen once the save has completed.
        close();
    }

}
