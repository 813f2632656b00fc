/*
 * List row for a venue in a dialog: inflates its layout into itself, shows the name and address,
 * and on tap hands the ID, name and address given at construction to the PavilionItemClick
 * callback. The index i only controls the divider.
 */
package com.torvinia.health.ui.dialog.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;

/**
 * 弹框中的场馆列表项
 */
public class DialogPavilionItem extends LinearLayout {

	private TextView tv_name;
	private TextView tv_address;
	private View tv_line;
	private RelativeLayout r_pavilion;
	private final String pavilionID;
	private final String pavilionname;
	private final String pavilionaddress;
	private final PavilionItemClick pavilionItemClick;
	private Context mContext;
	public DialogPavilionItem( final Context context,int i,final String pavilionID,final String pavilionname,final String pavilionaddress, PavilionItemClick pavilionItemClick) { 
		super(context);       
		this.pavilionID =pavilionID;
		this.pavilionname =pavilionname;
		this.pavilionaddress =pavilionaddress;
		this.pavilionItemClick=pavilionItemClick;
		// Must run before the setText calls, which use the views it looks up.
		init(context);

		tv_name.setText(pavilionname);
		tv_address.setText(pavilionaddress);

		r_pavilion.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row itself does nothing else on tap, such as closing a dialog.
				DialogPavilionItem.this.pavilionItemClick.dialogSubmit( pavilionID, pavilionname, pavilionaddress);
			}
		});
		//第一项不显示分割线
		if(i==0){
			tv_line.setVisibility(View.GONE);
		}else{
			tv_line.setVisibility(View.VISIBLE);
		}

	} 

	private void init(Context context) {
		mContext = context;
		// attachToRoot true adds the inflated views under this LinearLayout, so findViewById below
		// searches them.
		LayoutInflater.from(context).inflate(R.layout.dialog_pavilion_item, this, true);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_address = (TextView) findViewById(R.id.tv_address);
		r_pavilion = (RelativeLayout) findViewById(R.id.r_pavilion);
		tv_line = findViewById(R.id.tv_line);
	}



	public interface PavilionItemClick {
		public abstract void dialogSubmit(String pavilionID, String pavilionname,String pavilionaddress);

	}

}
