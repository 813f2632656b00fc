/*
 * A row of up to three acupoint labels, one per KeyValueVo slot. A null slot hides its label with
 * GONE, so it takes no space. A present slot shows the entry's value and, when tapped, opens
 * CommonWebViewShareActivity on a page chosen by the entry's key.
 */
package com.torvinia.health.ui.video.component;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.ui.butler.CommonWebViewShareActivity;

public class AcupointItem extends LinearLayout {

	private Context mContext;
	/**
	 * Each value is shown as label text and reused as the web screen's titles; each key selects
	 * the page.
	 */
	private final KeyValueVo vo1;
	private final KeyValueVo vo2;
	private final KeyValueVo vo3;

	private TextView tv_acupoint1;
	private TextView tv_acupoint2;
	private TextView tv_acupoint3;

	public AcupointItem(Context context, KeyValueVo vo1, KeyValueVo vo2, KeyValueVo vo3) {
		super(context);
		this.vo1 = vo1;
		this.vo2 = vo2;
		this.vo3 = vo3;
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		// Attaching to this layout with attachToRoot true is what lets the findViewById calls
		// below resolve inside this row.
		LayoutInflater.from(context).inflate(R.layout.acupoint_item, this, true);

		tv_acupoint1 = (TextView) findViewById(R.id.tv_acupoint1);
		tv_acupoint2 = (TextView) findViewById(R.id.tv_acupoint2);
		tv_acupoint3 = (TextView) findViewById(R.id.tv_acupoint3);

		// The three blocks below repeat the same rule for each slot, so any change to the page
		// extras has to be made in all three.
		if (vo1 == null) {
			tv_acupoint1.setVisibility(GONE);
		} else {
			tv_acupoint1.setVisibility(VISIBLE);
			tv_acupoint1.setText(vo1.getValue());
			tv_acupoint1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The value fills both title extras, and the key is appended as the contentID
					// query parameter of a fixed page address passed as weblink.
					Intent goNext = new Intent(mContext, CommonWebViewShareActivity.class);
					goNext.putExtra("newstitle", vo1.getValue());
					goNext.putExtra("webtitle", vo1.getValue());
					goNext.putExtra("websubtitle", "");
					goNext.putExtra("weblink", "http://www.health-app.example/xsd/acupoint/showacupointnew.jspx?contentID=" + vo1.getKey());
					goNext.putExtra("imgurl", "");
					mContext.startActivity(goNext);
				}
			});
		}

		if (vo2 == null) {
			tv_acupoint2.setVisibility(GONE);
		} else {
			tv_acupoint2.setVisibility(VISIBLE);
			tv_acupoint2.setText(vo2.getValue());
			tv_acupoint2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent goNext = new Intent(mContext, CommonWebViewShareActivity.class);
					goNext.putExtra("newstitle", vo2.getValue());
					goNext.putExtra("webtitle", vo2.getValue());
					goNext.putExtra("websubtitle", "");
					goNext.putExtra("weblink", "http://www.health-app.example/xsd/acupoint/showacupointnew.jspx?contentID=" + vo2.getKey());
					goNext.putExtra("imgurl", "");
					mContext.startActivity(goNext);
				}
			});
		}

		if (vo3 == null) {
			tv_acupoint3.setVisibility(GONE);
		} else {
			tv_acupoint3.setVisibility(VISIBLE);
			tv_acupoint3.setText(vo3.getValue());
			tv_acupoint3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent goNext = new Intent(mContext, CommonWebViewShareActivity.class);
					goNext.putExtra("newstitle", vo3.getValue());
					goNext.putExtra("webtitle", vo3.getValue());
					goNext.putExtra("websubtitle", "");
					goNext.putExtra("weblink", "http://www.health-app.example/xsd/acupoint/showacupointnew.jspx?contentID=" + vo3.getKey());
					goNext.putExtra("imgurl", "");
					mContext.startActivity(goNext);
				}
			});
		}

	}

	public interface ChannelClick {
		void channelSubmit(String channelID, String channel);
	}
}
