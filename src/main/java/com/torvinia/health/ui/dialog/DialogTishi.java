/*
 * Shows one of three guide images, chosen by tishiflag, and records in SysConfig that the guide
 * for that flag has been shown. The cancel image closes the dialog.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.torvinia.health.R;
import com.torvinia.health.util.SysConfig;

public class DialogTishi extends Dialog {
	
	
	Context mContext;
	private ImageView img_tishi;
	private ImageView img_cancel;
	private int tishiflag = 1;

	public DialogTishi(Context context, int tishiflag) {
		super(context,R.style.dialog);

		setContentView(R.layout.dialog_tishi);
		this.mContext = context;
		this.tishiflag = tishiflag;
		initView();
	}

	private void initView() {
		img_tishi=(ImageView)findViewById(R.id.img_tishi);
		img_cancel=(ImageView)findViewById(R.id.img_cancel);
		
		// A flag other than 1, 2 or 3 keeps whatever image the layout sets.
		if(tishiflag==1)
			img_tishi.setImageResource(R.drawable.torvinia_yindao01);
		if(tishiflag==2)
			img_tishi.setImageResource(R.drawable.torvinia_yindao02);
		if(tishiflag==3)
			img_tishi.setImageResource(R.drawable.torvinia_yindao03);
		// Marked as seen as soon as the dialog is built, before show() is called, and also for an
		// unmatched flag.
		SysConfig.getConfig(mContext).setCustomConfig("CONFIG_USER_TISHI"+tishiflag,  "1");
		
		img_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogTishi.this.dismiss();
			}
		});
	}

}
