/*
 * A two-button dialog built on the same dialog_group_text layout as DialogGroupText, which also
 * looks up a text view and an image view. The right button checks its text with BaseUtil.isSpace,
 * showing a toast and staying open when it is blank, otherwise passing the text to dialogSubmit
 * and dismissing. The left button calls dialogCancel and then dismisses.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.util.BaseUtil;

public class DialogGroupPicture extends Dialog {



    private TextView tv_leftbtn;
    private TextView tv_rightbtn;
    private TextView tv_text;
    private ImageView iv_image;
    private DialogClick dialogClick=null;
    Context mContext;

    public interface DialogClick {
        public void dialogSubmit(String text);
        public void dialogCancel();
    }
    /**
     * dialogClick must not be null, since both button handlers call it without a check.
     */
    public DialogGroupPicture(Context context, DialogClick dialogClick){
        super(context, R.style.dialog);
        this.setContentView(R.layout.dialog_group_text);
        this.dialogClick=dialogClick;
        this.mContext=context;
        initView();

    }

    private void initView() {
        tv_leftbtn=(TextView)findViewById(R.id.tv_leftbtn);
        tv_rightbtn=(TextView)findViewById(R.id.tv_rightbtn);
        tv_text=(TextView) findViewById(R.id.tv_text);
        iv_image=(ImageView) findViewById(R.id.iv_image);
        tv_rightbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text="";
                if(BaseUtil.isSpace(text)){
                    BaseUtil.showToast(mContext,"请输入打卡文字！");
                    return;
                }
                dialogClick.dialogSubmit(text);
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
        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

}
