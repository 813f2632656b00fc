/*
 * Shows a bottom dialog with two side-by-side scroll wheels, a title, a cancel button and a
 * confirm button; each wheel picks one string from its own list. The constructor finds the
 * starting index of each preselected value, then initView sizes the wheels, loads the lists and
 * wires the listeners. The current choices are kept as index-and-text pairs in fields. The wheel
 * listeners update those fields, and the confirm button reports them through WheelClick.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.SysConfig;

import java.util.List;

public class DialogTwoWheel extends Dialog{
    private WheelView wheel_view_left;
    private WheelView wheel_view_right;
    private LinearLayout l_dialog;
    private TextView tv_cancel;
    private TextView tv_sure;
    private TextView tv_title;

    Context mContext;

    private final List<String> leftlist;
    private final WheelClick wheelClick;
    private final String title;
    /**
     * Current index and text for each wheel, seeded in initView and overwritten by the wheel
     * listeners.
     */
    private int keyleft;
    private int keyright;
    private String valueleft;
    private String valueright;
    /**
     * Start indexes; each stays 0 when its preselected value is blank or not found.
     */
    private int posleft=0;
    private int posright=0;
    private final List<String> rightlist;

    public DialogTwoWheel(Context context, List<String> leftlist, List<String> rightlist,String selectleft,String selectright,String title,WheelClick wheelClick) {
        super(context, R.style.dialogbottom);
        this.setContentView(R.layout.dialog_two_wheel);
        this.mContext = context;
        this.leftlist = leftlist;
        this.rightlist=rightlist;
        this.title=title;
        this.wheelClick=wheelClick;
        System.out.println("selectleft="+selectleft);
        // A blank selection, or one missing from the list, leaves posleft at 0, so the wheel
        // starts on the first item. With duplicate entries the first match wins.
        if(!BaseUtil.isSpace(selectleft)){
            for(int i=0;i<leftlist.size();i++){
                if(selectleft.equals(leftlist.get(i))){
                    posleft=i;
                    break;
                }
            }
        }
        System.out.println("selectright="+selectright);
        // Same lookup for the right list: the first equal entry sets posright, and no match keeps
        // 0.
        if(!BaseUtil.isSpace(selectright)){
            for(int i=0;i<rightlist.size();i++){
                if(selectright.equals(rightlist.get(i))){
                    posright=i;
                    break;
                }
            }
        }
        initView();
    }
    private void initView() {
        l_dialog = (LinearLayout) this.findViewById(R.id.l_dialog);
        wheel_view_left = (WheelView) this.findViewById(R.id.wheel_view_left);
        wheel_view_right = (WheelView) this.findViewById(R.id.wheel_view_right);
        tv_cancel = (TextView) this.findViewById(R.id.tv_cancel);
        tv_title= (TextView) this.findViewById(R.id.tv_title);
        tv_sure = (TextView) this.findViewById(R.id.tv_sure);

        LinearLayout.LayoutParams lp_dialog = (LinearLayout.LayoutParams) l_dialog.getLayoutParams();
        lp_dialog.width = SysConfig.getConfig(mContext).getScreenWidth();
        l_dialog.setLayoutParams(lp_dialog);

        tv_title.setText(title);

        int screenPix=SysConfig.getConfig(mContext).getScreenWidth();
        int screenPadding=10;
        // The two wheels share the screen width less 10/320 of it, using integer division. On a
        // 1080-pixel screen 10*1080/320 is 33, so w is 1047 and each wheel gets 523 pixels.
        int w= (screenPix-screenPadding*screenPix/320);
        LinearLayout.LayoutParams lp_left = (LinearLayout.LayoutParams) wheel_view_left.getLayoutParams();
        lp_left.width = (int)(w/2f);
        wheel_view_left.setLayoutParams(lp_left);

        LinearLayout.LayoutParams lp_right = (LinearLayout.LayoutParams) wheel_view_right.getLayoutParams();
        lp_right.width = (int)(w/2f);
        wheel_view_right.setLayoutParams(lp_right);

        // Seeds the reported values from the start index, so confirming without scrolling still
        // returns the preselected item. get throws on an empty list, so both lists need at least
        // one entry.
        keyleft = posleft;
        valueleft = leftlist.get(keyleft);
        wheel_view_left.setOffset(2);
        wheel_view_left.setItems(leftlist);
        wheel_view_left.setSeletion(posleft);
        // Each left move updates the left fields and calls wheelChange with both current pairs,
        // including the right wheel's last recorded pair.
        wheel_view_left.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                keyleft = selectedIndex;
                valueleft=item;
                wheelClick.wheelChange(keyleft, valueleft,keyright,valueright);
            }
        });

        keyright = posright;
        valueright = rightlist.get(keyright);
        wheel_view_right.setOffset(2);
        wheel_view_right.setItems(rightlist);
        wheel_view_right.setSeletion(posright);
        // The right wheel only records its choice. The caller sees it only in later wheelChange
        // calls from the left wheel and in wheelSubmit.
        wheel_view_right.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                keyright = selectedIndex;
                valueright=item;
            }
        });
        // Cancel closes without calling WheelClick, so the caller hears nothing beyond earlier
        // wheelChange calls.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTwoWheel.this.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the last recorded pairs, then closes the dialog.
                wheelClick.wheelSubmit(keyleft, valueleft,keyright,valueright);
                DialogTwoWheel.this.dismiss();
            }
        });
    }
    /**
     * Both callbacks receive index and text for the left wheel, then index and text for the right
     * wheel.
     */
    public interface WheelClick{
        void wheelSubmit(int keyleft, String valueleft,int keyright, String valueright);
        void wheelChange(int keyleft, String valueleft,int keyright, String valueright);
    }
}
