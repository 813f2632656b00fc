/*
 * Two-button confirmation dialog: the constructor sets the layout, binds the three text views,
 * then fills in the message and both button labels. Only the left button reports to the caller,
 * calling dialogSubmit before it dismisses; the right button only dismisses.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvinia.health.R;

public class DialogDoubleWhite extends Dialog {

    Context mContext;
    private DoubleDialogClick dialogClick = null;

    private TextView tv_leftbtn, tv_rightbtn, tv_detail;

    public DialogDoubleWhite(Context context, DoubleDialogClick dialogClick, String detail, String leftbtn, String rightbtn) {
        super(context, R.style.dialog);
        this.setContentView(R.layout.dialog_double_white);
        this.dialogClick = dialogClick;
        mContext = context;
        // Must come after setContentView, since findViewById finds nothing before the layout is
        // set, and before the setText calls, which would hit null fields otherwise.
        initView();
        tv_detail.setText(detail);
        tv_leftbtn.setText(leftbtn);
        tv_rightbtn.setText(rightbtn);
    }

    private void initView() {
        tv_leftbtn = (TextView) this.findViewById(R.id.tv_leftbtn);
        tv_rightbtn = (TextView) this.findViewById(R.id.tv_rightbtn);
        tv_detail = (TextView) this.findViewById(R.id.tv_detail);
        tv_rightbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogDoubleWhite.this.dismiss();
            }
        });
        tv_leftbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, while the dialog is still showing.
                dialogClick.dialogSubmit();
                DialogDoubleWhite.this.dismiss();
            }
        });
    }


    public interface DoubleDialogClick {
        void dialogSubmit();
    }

}
