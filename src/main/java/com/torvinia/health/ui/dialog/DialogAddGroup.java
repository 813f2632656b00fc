/*
 * Collects a four-digit invitation code in a dialog. The confirm button checks the trimmed input:
 * a valid code goes to dialogSubmit and the dialog closes, while anything else shows a toast and
 * keeps the dialog open. The cancel button calls dialogCancel and then closes.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.util.BaseUtil;

public class DialogAddGroup extends Dialog {
	private TextView tv_leftbtn,tv_rightbtn;
	private EditText et_invitationcode;
	private DialogClick dialogClick = null;
	Context mContext ;
	
	public DialogAddGroup(final Context context, DialogClick dialogClick){
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_add_group);
		this.dialogClick = dialogClick;
		this.mContext=context;
		initView();

	}


	private void initView() {
		tv_leftbtn=(TextView)findViewById(R.id.tv_leftbtn);
		tv_rightbtn=(TextView)findViewById(R.id.tv_rightbtn);
		et_invitationcode=(EditText)findViewById(R.id.et_invitationcode);
		tv_rightbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The input is trimmed first, so " 1234 " is accepted as "1234".
				String value=et_invitationcode.getText().toString().trim();
				if(BaseUtil.isSpace(value)){
					BaseUtil.showToast(mContext,"请输入四位数字邀请码！");
				}else if(BaseUtil.isNumber(value)&&value.length()==4){
					dialogClick.dialogSubmit(value);
					dismiss();
				}else{
					BaseUtil.showToast(mContext,"请输入四位数字邀请码！");
				}

			}
		});
		tv_leftbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogClick.dialogCancel();
				dismiss();
			}
		});


	}

	public interface DialogClick{
		void dialogSubmit(String value);
		void dialogCancel();
	}
}
