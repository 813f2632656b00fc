/*
 * A two-button dialog that collects check-in text from an EditText. The right button trims the
 * input and, if BaseUtil.isSpace rejects it, shows a toast and keeps the dialog open; otherwise it
 * passes the text to dialogSubmit and dismisses. The left button calls dialogCancel and dismisses.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.util.BaseUtil;

public class DialogGroupText extends Dialog {



    private TextView tv_leftbtn;
    private TextView tv_rightbtn;
    private EditText et_text;
    private DialogClick dialogClick=null;
    Context mContext;

    public interface DialogClick {
        public void dialogSubmit(String text);
        public void dialogCancel();
    }
    /**
     * dialogClick must not be null, because both handlers call it without a check.
     */
    public DialogGroupText(Context context, DialogClick dialogClick){
        super(context, R.style.dialog);
        this.setContentView(R.layout.dialog_group_text);
        this.dialogClick=dialogClick;
        this.mContext=context;
        initView();

    }

    private void initView() {
        tv_leftbtn=(TextView)findViewById(R.id.tv_leftbtn);
        tv_rightbtn=(TextView)findViewById(R.id.tv_rightbtn);
        et_text=(EditText) findViewById(R.id.et_text);
        tv_rightbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means input made only of spaces is reduced to nothing before the
                // blank check.
                String text=et_text.getText().toString().trim();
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
    }

}
