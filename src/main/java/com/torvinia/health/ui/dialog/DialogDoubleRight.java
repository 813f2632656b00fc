/*
 * Shows a centered confirm dialog whose message and two button labels come from the constructor,
 * and reports the user's choice through DoubleDialogClick. The right button calls dialogSubmit and
 * the left button calls dialogCancel, and each then dismisses the dialog.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvinia.health.R;

public class DialogDoubleRight extends Dialog {



    private TextView tv_leftbtn;
    private TextView tv_rightbtn;
    private  TextView tv_detail;
    private DoubleDialogClick dialogClick=null;
    Context mContext;

    public interface DoubleDialogClick {
        public void dialogSubmit();
        public void dialogCancel();
    }
    /**
     * The layout must be set before initView, because initView looks up the text views in it, and
     * the texts are applied only after that. dialogClick must not be null, as both click handlers
     * call it without a check.
     */
    public DialogDoubleRight(Context context, DoubleDialogClick dialogClick,String detail,String leftbtn,String rightbtn){
        super(context, R.style.dialog);
        this.setContentView(R.layout.dialog_double);
        this.dialogClick=dialogClick;
        this.mContext=context;
        initView();
        tv_detail.setText(detail);
        tv_leftbtn.setText(leftbtn);
        tv_rightbtn.setText(rightbtn);

    }

    private void initView() {
        tv_leftbtn=(TextView)findViewById(R.id.tv_leftbtn);
        tv_rightbtn=(TextView)findViewById(R.id.tv_rightbtn);
        tv_detail=(TextView) findViewById(R.id.tv_detail);
        tv_rightbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogClick.dialogSubmit();
                dismiss();
            }
        });
        tv_leftbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogClick.dialogCancel();
                dismiss();
            }
        });
    }


}
