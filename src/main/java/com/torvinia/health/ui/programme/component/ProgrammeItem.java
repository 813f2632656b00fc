/*
 * A single programme row with an icon, an optional type label and content text. Tapping it opens
 * ProgrammeActivity, passing the PT string as the "programmeType" extra.
 */
package com.torvinia.health.ui.programme.component;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.ui.programme.ProgrammeActivity;
import com.torvinia.health.util.BaseUtil;

public class ProgrammeItem extends LinearLayout {

	private TextView tv_type;
	private TextView tv_content;
	private ImageView img_left;
	private Context mContext;
	private RelativeLayout r_content;
	private String programmeType;
	
	public ProgrammeItem(Context context,int img,String type,String content,String PT) {
		super(context);
		// init must run first because it inflates the layout and looks up the views set below.
		init(context);
		// This is assigned after the listener is set up, which still works because the listener
		// reads the field only when clicked.
		programmeType=PT;
		
		img_left.setImageResource(img);
		// A blank type hides the label instead of showing an empty one.
		if(BaseUtil.isSpace(type))
			tv_type.setVisibility(GONE);
		else{
			tv_type.setText(type);	
			tv_type.setVisibility(VISIBLE);
		}
		tv_content.setText(content);
	}

	
	private void init(final Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.pro_item, this, true);
		r_content = (RelativeLayout) findViewById(R.id.r_content);
		img_left = (ImageView) findViewById(R.id.img_left);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_content = (TextView) findViewById(R.id.tv_content);

		
		r_content.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ProgrammeActivity.class);
				intent.putExtra("programmeType", programmeType);
				mContext.startActivity(intent);
			}
		});
	}

}
