/*
 * Shows a message with a single button; tapping it calls SingleDialogClick.dialogSubmit and then
 * dismisses the dialog.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvinia.health.R;

public class DialogSingle  extends Dialog {
	
	Context mContext;
     private TextView tv_btn;
     private TextView tv_detail;
     //刷新数据接口
     public interface SingleDialogClick
 	{
 		void dialogSubmit();
     }

	private SingleDialogClick dialogClick = null;

	/**
	 * Views are bound before the detail and button texts are set, since initView is what fills
	 * tv_detail and tv_btn.
	 */
	public DialogSingle(Context context,SingleDialogClick dialogClick,String detail,String btnText) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_single);
		this.dialogClick  = dialogClick;
		mContext = context;
        initView();
        tv_detail.setText(detail);
        tv_btn.setText(btnText);
	}
	private void initView() {
		tv_btn = (TextView) findViewById(R.id.tv_btn);
		tv_detail = (TextView) findViewById(R.id.tv_detail);
		tv_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The callback runs before dismiss, while the dialog is still showing.
				dialogClick.dialogSubmit();
				dismiss();
			}
		});
	}
}
