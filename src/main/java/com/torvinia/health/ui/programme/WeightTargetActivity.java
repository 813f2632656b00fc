/*
 * Lets the user pick a target weight, then saves it along with stored body measurements and opens
 * the programme screen. onCreate loads the saved targets, photo and name into the views, and wires
 * two clicks. Tapping the weight row opens a number dialog whose submit fills the weight field.
 * Tapping the repeat button runs checkData, which starts _sendData only for a valid weight. The
 * worker saves the data, derives a BMI band, records four results through bllUsrHaResult, then
 * posts 1000001 so the handler calls goNext on the main thread.
 */
package com.torvinia.health.ui.programme;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrHaResult;
import com.torvinia.health.net.WeightNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogFloatNumber;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.widget.CircleImageView;

public class WeightTargetActivity extends BaseActivity {
    private TextView tv_repeat;
    private RelativeLayout r_weight;
    private TextView userweight;
    private TextView usertarget;
    private TextView usertargetl;
    private TextView usertargeth;
    /**
     * Holds the target chosen in the number dialog, kept as the dialog's text value; checkData
     * validates it.
     */
    private String weight = "";
    private TextView tv_name;
    private CircleImageView im_firstPhoto;
    private BLLUsrHaResult bllUsrHaResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView2Base(R.layout.pro_weight_target);
        this.setTitle("目标体重");
        this.setToolBarLeftButton();

        this.bllUsrHaResult = new BLLUsrHaResult(this);
        BaseUtil.showToast(getApplicationContext(), "");
        init();
        tv_repeat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                checkData();
            }
        });
        r_weight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog's start and limit come from the stored first weight.
                float firstWeight = DoNumberUtil.floatNullDowith(sysConfig.getCustomConfig(
                        "firstweight", ""));
                // Rounds to a whole number through "%.0f" and then scales; for example, 70.4
                // becomes "70", then 70, then (70 - 1) * 10 = 690.
                int firstWeighti = DoNumberUtil.intNullDowith(String.format("%.0f", firstWeight));
                firstWeighti = (firstWeighti - 1) * 10;

                int weightCount = 300;
                // Scales by ten without rounding; for example, 70.4 gives (70.4 - 4) * 10 = 664.
                int maxWeightCount = (int) ((firstWeight - 4) * 10);
                DialogFloatNumber number = new DialogFloatNumber(mContext,
                        weightCount, firstWeighti, maxWeightCount, "kg", true,
                        new DialogFloatNumber.FloatNumberClick() {
                            public void numberSubmit(String value) {
                                userweight.setText(value + "公斤");
                                // Only this callback sets the field, so a target exists only after
                                // the user submits in the dialog.
                                weight = value;
                            }



                            public void numberChange(String value) {

                            }
                        });
                number.getWindow().setGravity(Gravity.BOTTOM);
                number.show();
            }
        });
    }

    private void init() {
        tv_repeat = (TextView) this.findViewById(R.id.tv_repeat);
        r_weight = (RelativeLayout) this.findViewById(R.id.r_weight);
        userweight = (TextView) this.findViewById(R.id.userweight);
        usertarget = (TextView) this.findViewById(R.id.usertarget);
        usertargetl = (TextView) this.findViewById(R.id.usertargetl);
        usertargeth = (TextView) this.findViewById(R.id.usertargeth);
        tv_name = (TextView) findViewById(R.id.tv_name);
        String mubiao = sysConfig.getCustomConfig(
                "config_weight_weight_mubiao", "");
        usertarget.setText(mubiao);
        String lw = sysConfig.getCustomConfig(
                "config_weight_weight_mubiaolowWeight", "");
        String hw = sysConfig.getCustomConfig(
                "config_weight_weight_mubiaohighWeight", "");
        // Both bounds are shown with one decimal place after parsing the stored strings.
        usertargetl.setText(String.format("%.1f", DoNumberUtil
                .floatNullDowith(lw)));
        usertargeth.setText(String.format("%.1f", DoNumberUtil
                .floatNullDowith(hw)));
        im_firstPhoto = (CircleImageView) findViewById(R.id.im_firstPhoto);
        String userphoto = sysConfig.getCustomConfig(
                "user_photo", "");
        // A blank photo setting skips loading, so the view keeps its layout image.
        if (!BaseUtil.isSpace(userphoto))
            imageLoader.displayImage(userphoto, im_firstPhoto, optionsPhoto);
        final String username = sysConfig.getCustomConfig(
                "user_name", "");// 用户名
        tv_name.setText("Hi，" + username);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public boolean checkData() {
        boolean value = false;
        // A blank or non-numeric value shows the error toast and returns false without sending.
        if (BaseUtil.isSpace(weight) || !BaseUtil.isFloatNumber(weight)) {
            BaseUtil.showToast(getApplicationContext(), R.string.e_weight_target_weight);
            return value;
        }
        float weights = DoNumberUtil.floatNullDowith(weight);
        // The range is inclusive: 5 and 500 pass, while 4.9 and 500.1 are rejected with the same
        // toast.
        if (weights < 5 || weights > 500) {
            BaseUtil.showToast(getApplicationContext(), R.string.e_weight_target_weight);
            return value;
        }
        value = true;
        _sendData();
        return value;
    }

    public void _sendData() {
        this.showWaitDialog("提交数据...", false, null);
        new Thread(new Runnable() {

            public void run() {
                WeightNET _net = new WeightNET(mContext);
                String height = sysConfig.getCustomConfig(
                        "firstheight", "");
                String waist = sysConfig.getCustomConfig(
                        "firstwaist", "");
                // This local shadows the field; it holds the stored first weight, while the chosen
                // target is passed below as WeightTargetActivity.this.weight.
                String weight = sysConfig.getCustomConfig(
                        "firstweight", "");
                String fat = sysConfig.getCustomConfig(
                        "firstfat", "");
                _net.saveFirstWeight(sysConfig, height, weight, fat, waist, WeightTargetActivity.this.weight);
                // Called after the save, within the same worker, so it runs once the save call has
                // returned.
                _net.getNewWeight(sysConfig);

                // BMI is worked out from the stored first weight and height, not from the target.
                float bmi = BaseUtil.getBMI(
                        DoNumberUtil.floatNullDowith(weight),
                        DoNumberUtil.floatNullDowith(height));
                String bmiResultSysID = "";
                // The bands are checked from highest to lowest, so each value lands in the first
                // band it meets; for example, 25 fails >= 27 but passes >= 24, giving "040102",
                // and 18.4 falls through to "040104".
                if (bmi >= 27)
                    bmiResultSysID = "040103";
                else if (bmi >= 24)
                    bmiResultSysID = "040102";
                else if (bmi >= 18.5)
                    bmiResultSysID = "040101";
                else
                    bmiResultSysID = "040104";

                // Each stored value is recorded under its own numeric code, and only the BMI entry
                // carries a band id.
                bllUsrHaResult.edit(userSysID, 75, height, "");
                bllUsrHaResult.edit(userSysID, 76, weight, "");
                bllUsrHaResult.edit(userSysID, 77, DoNumberUtil.FloatToStr(bmi), bmiResultSysID);
                bllUsrHaResult.edit(userSysID, 117, waist, "");
                // Posted after the calls above return, so the screen moves on once the worker
                // finishes.
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }


    /**
     * Created on the main thread, so goNext can start an activity and close this screen safely
     * from here.
     */
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000001:
                    goNext();
                    dismissDialog();
                    break;
                default:
                    break;
            }
        }
    };

    public void goNext() {
        BaseUtil.showToast(this.getApplicationContext(), R.string.i_info_submit);
        Intent intent = new Intent(mContext, WeightProgrammeActivity.class);
        // Both extras are passed as strings, "0" and "1", to the programme screen.
        intent.putExtra("showFlag", "0");
        intent.putExtra("showJieduan", "1");
        startActivity(intent);
        close();
    }

    /**
     * Back opens the first-weight screen and closes this one, instead of just returning.
     */
    @Override
    public void leftButtonClick() {
        Intent intent = new Intent(mContext, WeightFirstActivity.class);
        startActivity(intent);
        close();
    }
}
