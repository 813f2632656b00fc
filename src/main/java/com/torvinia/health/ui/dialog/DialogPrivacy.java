/*
 * Shows the user agreement and privacy prompt with two buttons and two underlined links. The right
 * button reports acceptance and the left a refusal through DoubleDialogClick, and each closes the
 * dialog. The links open CommonWebViewActivity on fixed pages without closing it.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.ui.butler.CommonWebViewActivity;

public class DialogPrivacy extends Dialog {
    private TextView tv_leftbtn;
    private TextView tv_rightbtn;
    private DoubleDialogClick dialogClick = null;
    Context mContext;
    private TextView tv_detail;
    private TextView t_yhxy;
    private TextView t_ysxy;


    public DialogPrivacy(Context context, DoubleDialogClick dialogClick, String title, String leftTitle, String rightTitle) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_privacy);
        this.dialogClick = dialogClick;
        this.mContext = context;
        initView();
        // Captions are set here, after initView, because tv_leftbtn and tv_rightbtn stay null
        // until initView finds them.
        tv_leftbtn.setText(leftTitle);
        tv_rightbtn.setText(rightTitle);

    }


    private void initView() {

        tv_leftbtn = (TextView) findViewById(R.id.tv_leftbtn);
        tv_rightbtn = (TextView) findViewById(R.id.tv_rightbtn);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        t_yhxy = (TextView) findViewById(R.id.t_yhxy);
        t_ysxy = (TextView) findViewById(R.id.t_ysxy);
        // Underlining marks the two agreement texts as tappable links.
        t_yhxy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        t_ysxy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_rightbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The listener runs before dismiss, so it sees the dialog still showing;
                // dialogClick must be non-null or the tap throws.
                dialogClick.dialogSubmit();
                dismiss();


            }
        });


        tv_leftbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A refusal is reported the same way, listener first and then dismiss, so the
                // caller decides what happens next.
                dialogClick.dialogCancel();
                dismiss();
            }
        });

        t_yhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open behind the web page, so the user returns to the same
                // choice after reading an agreement.
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("weblink", "http://www.health-portal.example/xsd/agreement/useragreementnew.jspx");
                intent.putExtra("webtitle", "用户协议");
                mContext.startActivity(intent);
            }
        });

        t_ysxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("weblink", "http://www.health-portal.example/xsd/agreement/privacynew.jspx");
                intent.putExtra("webtitle", "隐私协议");
                mContext.startActivity(intent);
            }
        });

    }


    public interface DoubleDialogClick {
        void dialogSubmit();

        void dialogCancel();

    }


}
