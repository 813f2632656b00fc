/*
 * Renders one content row of an academy list from a SysAcademyContentVo. The title and subtitle
 * are set once, and a completion label appears only when SysConfig holds a non-zero user ID.
 * Tapping the row reports the content object and its row index to the OptionClick callback. The
 * owner can call changeList on each row with the selected content, so that only the row whose
 * content ID matches swaps its completion label for tv_bofang.
 */
package com.torvinia.health.ui.academy.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.SysAcademyContentVo;
import com.torvinia.health.util.SysConfig;

public class AcademyContent extends LinearLayout {
	private SysAcademyContentVo contentVo;
	private Context mContext;
	private TextView tv_title, tv_complete, tv_date, tv_bofang;
	private OptionClick optionClick;
	/**
	 * Row position handed back unchanged through optionSubmit; nothing else in this class reads
	 * it.
	 */
	private int index=0;
	private SysConfig sysConfig;
	private RelativeLayout r_content;
	public AcademyContent(Context context, int index, SysAcademyContentVo contentVo,
			OptionClick optionClick) {
		super(context);
		this.contentVo = contentVo;
		this.optionClick = optionClick;
		this.index=index;
		sysConfig = SysConfig.getConfig(context);
		init(context);
	}
	private void init(Context mContext) {
		this.mContext = mContext;
		LayoutInflater.from(mContext).inflate(R.layout.academy_content,this,
				true);
		
		r_content = (RelativeLayout)this.findViewById(R.id.r_content);
		tv_complete = (TextView)this.findViewById(R.id.tv_complete);
		tv_title = (TextView)this.findViewById(R.id.tv_title);
		tv_date = (TextView)this.findViewById(R.id.tv_date);
		tv_bofang = (TextView)this.findViewById(R.id.tv_bofang);
		
		tv_title.setText(contentVo.getContentTitle());
		// A user ID of 0 hides the completion label. Otherwise status "0" shows the incomplete
		// label and any other value shows the completed one. The status must be non-null, because
		// equals is called on it.
		if(sysConfig.getUserID_()==0){
			tv_complete.setVisibility(GONE);
		}else{
			tv_complete.setVisibility(VISIBLE);
			if(contentVo.getIsComplete().equals("0")){
				tv_complete.setText("未完成");
			}else{
				tv_complete.setText("已完成");
			}
		}
		tv_date.setText(contentVo.getContentSubTitle());

		r_content.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				optionClick.optionSubmit(contentVo,index);
			}
		});
	}
	
	/**
	 * Resets this row for a new selection. tv_bofang is hidden and the completion label is rebuilt
	 * from this row's own contentVo field, not from the argument, which is used only for the ID
	 * test. Example: rows with IDs 5, 6 and 7 each get changeList with a vo whose ID is 6; rows 5
	 * and 7 show their status, and row 6 hides it and shows tv_bofang.
	 */
	public void changeList(SysAcademyContentVo contentVo){
		tv_bofang.setVisibility(GONE);
		if(sysConfig.getUserID_()==0){
			tv_complete.setVisibility(GONE);
		}else{
			tv_complete.setVisibility(VISIBLE);
			if(this.contentVo.getIsComplete().equals("0")){
				tv_complete.setText("未完成");
			}else{
				tv_complete.setText("已完成");
			}
		}
		if(contentVo.getContentID()==this.contentVo.getContentID()){
			tv_complete.setVisibility(GONE);
			tv_bofang.setVisibility(VISIBLE);
		}
	}
	
	public interface OptionClick {
		public void optionSubmit(SysAcademyContentVo contentVo,int index);
	}
}
