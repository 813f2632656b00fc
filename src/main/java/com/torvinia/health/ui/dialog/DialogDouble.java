/*
 * Shows a two-button confirmation with a caller-supplied message and button labels. The left
 * button calls DoubleDialogClick before closing; the right button only closes the dialog.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvinia.health.R;

public class DialogDouble extends Dialog {

	private TextView tv_leftbtn,tv_rightbtn,tv_detail;
	//左边第一个按钮点击接口
	private DoubleDialogClick dialogClick = null;
	public interface DoubleDialogClick{
		void dialogSubmit();
	}
	Context mContext;
	public DialogDouble(Context context,DoubleDialogClick dialogClick,String detail,String leftText,String rightText) {
		super(context, R.style.dialog);
		this.setContentView(R.layout.dialog_double);
		this.dialogClick = dialogClick;
		this.mContext = context;
		// initView must run before the setText calls, because it looks up the views they use.
		initView();
		tv_detail.setText(detail);
		tv_leftbtn.setText(leftText);
		tv_rightbtn.setText(rightText);

	}

	private void initView() {
		tv_leftbtn = (TextView)findViewById(R.id.tv_leftbtn);
		tv_rightbtn = (TextView)findViewById(R.id.tv_rightbtn);
		tv_detail = (TextView)findViewById(R.id.tv_detail);

		tv_rightbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				DialogDouble.this.dismiss();
			}
		});

		tv_leftbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback runs before dismissal, so the host sees the dialog still showing
				// while it runs.
				dialogClick.dialogSubmit();
				DialogDouble.this.dismiss();

			}
		});

	}

}
