/*
 * Builds one history row for a test result from the layout t3_item_cell. The row shows the test
 * date reformatted from yyyy-MM-dd to yy/MM/dd, the value as text coloured by the flag that
 * BLLUsrTestResult.getValueFlag returns, and a delete link; the separator is hidden for the first
 * row. Tapping delete opens a confirm dialog with this object as the callback. The first button
 * removes the record through BLLUsrTestResult and reports it through the IsDel callback, and the
 * second only closes the dialog.
 */
package com.torvinia.health.ui.test.component;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrTestResult;
import com.torvinia.health.entity.UsrTestResult;
import com.torvinia.health.ui.test.T3_TestHistoryActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.DialogMaker;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.SysConfig;

/**
 * 测量-小项-自定义成员变量-血压糖
 */
public class T3_Item extends LinearLayout implements DialogMaker.DialogCallBack {
    protected Dialog dialog;
    private View tv_line;
    private TextView tv_date;
    private TextView tv_value;
    private TextView tv_del;
    private SysConfig sysConfig;

    private BLLUsrTestResult bllUsrTestResult=null;

    //动态数据
    private final String date;
    private final float value;
    private final UsrTestResult utrPo;
    private final Context context;

    private final T3_TestHistoryActivity.IsDel del;

    public T3_Item(Context context, int position,UsrTestResult utrPo,T3_TestHistoryActivity.IsDel del) {
        super(context);

        // date and value are assigned before initView because initView writes them into the
        // TextViews.
        date=  DateUtil.getFormatDate("yy/MM/dd", DateUtil.getDate("yyyy-MM-dd", utrPo.getTestDate()));
        value=utrPo.getTestValue();

        this.utrPo=utrPo;
        this.del=del;
        this.context=context;
        initView();

        // tv_line exists only after initView inflates the layout, so this check must come after
        // that call.
        if (position==0){
            tv_line.setVisibility(View.GONE);
        }else {
            tv_line.setVisibility(View.VISIBLE);
        }
    }

    public void initView(){
        sysConfig=SysConfig.getConfig(context);

        LayoutInflater.from(getContext()).inflate(R.layout.t3_item_cell,this,true);
        tv_date =findViewById(R.id.tv_date);
        tv_value=findViewById(R.id.tv_value);
        tv_del=findViewById(R.id.tv_del);
        tv_line=findViewById(R.id.tv_line);

        tv_date.setText(date);
        tv_value.setText(DoNumberUtil.FloatToStr(value));

        // Results whose test type is exactly "1" get no delete link, and any other type shows it.
        if (utrPo.getTestType().equals("1")){
            tv_del.setVisibility(View.GONE);
        }else {
            tv_del.setVisibility(View.VISIBLE);
        }

        bllUsrTestResult =new BLLUsrTestResult(context);

        //删除
        tv_del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog("提醒",
                        "您确定要删除这条记录吗？",
                        new String[]{"确定", "取消"},false,true,null);
            }});

        String resultFlag = bllUsrTestResult.getValueFlag(utrPo.getTestValue(),  null, sysConfig.getUserSex(), utrPo.getItemNo());
        if(!BaseUtil.isSpace(resultFlag)){
            // Flags -1, 2 and 3 colour the value green, 4 and 5 colour it red, and any other
            // non-blank flag colours it blue; a blank flag keeps the colour from the layout.
            if(resultFlag.equals("-1") || resultFlag.equals("2") || resultFlag.equals("3")){
                tv_value.setTextColor(getResources().getColor(R.color.text_green));
            }else if(resultFlag.equals("4") || resultFlag.equals("5")){
                tv_value.setTextColor(getResources().getColor(R.color.red_text_little));
            }else{
                tv_value.setTextColor(getResources().getColor(R.color.button_blue));
            }
        }
    }

    public Dialog showAlertDialog(String title, String msg, String[] buttons, boolean cancelable, boolean canceledOnTouchOutside,
                                  Object data) {
        // A dialog that is already showing is returned unchanged, so repeated taps do not open a
        // second one.
        if (this.dialog == null || !this.dialog.isShowing()) {
            this.dialog = DialogMaker.showCommonAlertDialog(context, title, msg, buttons, this, cancelable, canceledOnTouchOutside,
                    data);
        }
        return this.dialog;
    }

    @Override
    public void onCancelDialog(Dialog dialog, Object data) {

    }

    //点击弹出框 删除按钮的点击事件
    @Override
    public void onButtonClicked(Dialog dialog, int buttonIdx, Object data) {
        // buttonIdx 0 matches "确定", the first entry of the buttons array, and 1 matches "取消"; any
        // other index does nothing.
        switch (buttonIdx) {
            case 0:
                bllUsrTestResult.delUsrTestResult(utrPo.getUserSysID(), utrPo.getTestDate(), utrPo.getItemNo());
                // Passes 1 to the IsDel callback once the delete call has returned.
                del.setIsDel(1);
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
        }
    }
}
