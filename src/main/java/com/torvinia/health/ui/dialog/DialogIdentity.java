/*
 * Asks the user to pick one of two identities and reports the pick through DialogClick. The two
 * option views write 1 or 2 into identity and swap their backgrounds so the chosen one is
 * highlighted. The right button submits only after a pick, while the left button reports a cancel.
 * Both buttons call the listener first and then close the dialog.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.util.BaseUtil;

public class DialogIdentity extends Dialog {
    private TextView tv_leftbtn;
    private TextView tv_rightbtn;
    private TextView tv_leader;
    private TextView tv_member;

    private DialogClick dialogClick = null;
    /**
     * 0 means nothing picked, 1 comes from tv_leader and 2 from tv_member.
     */
    private int identity = 0;
    Context mContext;

    public DialogIdentity(Context context, DialogClick dialogClick) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_identiy);
        this.dialogClick = dialogClick;
        this.mContext = context;
        initView();
    }

    private void initView() {

        tv_leftbtn = (TextView) findViewById(R.id.tv_leftbtn);
        tv_rightbtn = (TextView) findViewById(R.id.tv_rightbtn);

        tv_leader = (TextView) findViewById(R.id.tv_leader);
        tv_member = (TextView) findViewById(R.id.tv_member);

        // Each option sets the shared identity, gives itself the highlighted drawable and resets
        // the other, so the last tap wins.
        tv_leader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                identity = 1;
                tv_leader.setBackgroundResource(R.drawable.bg_18b681_all_18);
                tv_member.setBackgroundResource(R.drawable.by_rounded_button5);

            }
        });
        tv_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                identity = 2;
                tv_leader.setBackgroundResource(R.drawable.by_rounded_button5);
                tv_member.setBackgroundResource(R.drawable.bg_18b681_all_18);

            }
        });


        tv_rightbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Submitting before either option is tapped shows a toast and keeps the dialog
                // open.
                if (identity == 0) {
                    BaseUtil.showToast(mContext, "请选择身份！");
                    return;
                }
                dialogClick.dialogSubmit(identity);
                dismiss();


            }
        });


        tv_leftbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener is called before dismiss, so it runs while the dialog is still
                // showing; dialogClick must be non-null or the tap throws.
                dialogClick.dialogCancel();
                dismiss();
            }
        });

    }


    public interface DialogClick {
        void dialogSubmit(int identity);

        void dialogCancel();

    }


}
