/*
 * Bottom-sheet picker for days of the week, numbered 1 to 7. The incoming comma-separated value
 * preselects rows. Each of the seven rows then toggles its selectN flag and swaps its marker
 * between torvinia_icon26 (selected) and torvinia_icon25. Confirming rebuilds the list from the
 * flags in ascending order, passes it to WeekClick and dismisses; cancelling dismisses without a
 * callback, so the caller's value is unchanged.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.SysConfig;

/**
 * 星期选择
 *
 */
public class DialogWeek extends Dialog {

	private final WeekClick weekClick;
	private LinearLayout l_dialog;
	private TextView tv_cancel;
	private TextView tv_sure;
	private TextView tv_title;

	private RelativeLayout r_content1;
	private RelativeLayout r_content2;
	private RelativeLayout r_content3;
	private RelativeLayout r_content4;
	private RelativeLayout r_content5;
	private RelativeLayout r_content6;
	private RelativeLayout r_content7;
	private TextView tv_isSelect1;
	private TextView tv_isSelect2;
	private TextView tv_isSelect3;
	private TextView tv_isSelect4;
	private TextView tv_isSelect5;
	private TextView tv_isSelect6;
	private TextView tv_isSelect7;
	/**
	 * Comma-separated day numbers from the caller, read only while initView runs.
	 */
	private String value;

	/**
	 * Each flag is 1 when its day is selected and 0 otherwise. selectN pairs with r_contentN and
	 * tv_isSelectN, and N is the digit used in the value string.
	 */
	private int select1=0;
	private int select2=0;
	private int select3=0;
	private int select4=0;
	private int select5=0;
	private int select6=0;
	private int select7=0;

	Context mContext;

	public DialogWeek(Context context, String value, WeekClick weekClick) {
		super(context, R.style.dialogbottom);

		setContentView(R.layout.dialog_week);
		this.mContext = context;
		this.value=value;
		this.weekClick = weekClick;
		initView();
	}

	private void initView() {
		l_dialog=(LinearLayout)findViewById(R.id.l_dialog);
		r_content1 =(RelativeLayout)findViewById(R.id.r_content1);
		r_content2 =(RelativeLayout)findViewById(R.id.r_content2);
		r_content3 =(RelativeLayout)findViewById(R.id.r_content3);
		r_content4 =(RelativeLayout)findViewById(R.id.r_content4);
		r_content5 =(RelativeLayout)findViewById(R.id.r_content5);
		r_content6 =(RelativeLayout)findViewById(R.id.r_content6);
		r_content7 =(RelativeLayout)findViewById(R.id.r_content7);
		tv_isSelect1=(TextView)findViewById(R.id.tv_isSelect1);
		tv_isSelect2=(TextView)findViewById(R.id.tv_isSelect2);
		tv_isSelect3=(TextView)findViewById(R.id.tv_isSelect3);
		tv_isSelect4=(TextView)findViewById(R.id.tv_isSelect4);
		tv_isSelect5=(TextView)findViewById(R.id.tv_isSelect5);
		tv_isSelect6=(TextView)findViewById(R.id.tv_isSelect6);
		tv_isSelect7=(TextView)findViewById(R.id.tv_isSelect7);

		tv_cancel=(TextView)findViewById(R.id.tv_cancel);
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_sure=(TextView)findViewById(R.id.tv_sure);

		// Stretches the sheet to the screen width taken from SysConfig; the cast needs l_dialog's
		// parent to be a LinearLayout.
		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)l_dialog.getLayoutParams();
		params.width= SysConfig.getConfig(mContext).getScreenWidth();
		l_dialog.setLayoutParams(params);

		// Only the exact tokens "1" to "7" select a day. Anything else, such as "8" or " 2" with a
		// space, is skipped, and a repeated day just selects it again. For ",1,3", split yields
		// "", "1" and "3", so the empty leading token matches nothing and days 1 and 3 are marked.
		if(!BaseUtil.isSpace(value)) {
			String[] dayTime = value.split(",");
			for (String s : dayTime) {
				// Preselected rows get only the selected icon; the other rows keep the layout's
				// own background until they are toggled.
				if(s.equals("1")) {
					select1=1;
					tv_isSelect1.setBackgroundResource(R.drawable.torvinia_icon26);
				}else if(s.equals("2")) {
					select2=1;
					tv_isSelect2.setBackgroundResource(R.drawable.torvinia_icon26);
				}else if(s.equals("3")) {
					select3=1;
					tv_isSelect3.setBackgroundResource(R.drawable.torvinia_icon26);
				}else if(s.equals("4")) {
					select4=1;
					tv_isSelect4.setBackgroundResource(R.drawable.torvinia_icon26);
				}else if(s.equals("5")) {
					select5=1;
					tv_isSelect5.setBackgroundResource(R.drawable.torvinia_icon26);
				}else if(s.equals("6")) {
					select6=1;
					tv_isSelect6.setBackgroundResource(R.drawable.torvinia_icon26);
				}else if(s.equals("7")) {
					select7=1;
					tv_isSelect7.setBackgroundResource(R.drawable.torvinia_icon26);
				}
			}
		}
		// A tap flips the flag and the icon together so the two always agree. Rows 2 to 7 below
		// repeat this for their own flag and marker.
		r_content1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(select1==1) {
					select1=0;
					tv_isSelect1.setBackgroundResource(R.drawable.torvinia_icon25);
				}else {
					select1=1;
					tv_isSelect1.setBackgroundResource(R.drawable.torvinia_icon26);
				}
			}
		});
		r_content2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(select2==1) {
					select2=0;
					tv_isSelect2.setBackgroundResource(R.drawable.torvinia_icon25);
				}else {
					select2=1;
					tv_isSelect2.setBackgroundResource(R.drawable.torvinia_icon26);
				}
			}
		});
		r_content3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(select3==1) {
					select3=0;
					tv_isSelect3.setBackgroundResource(R.drawable.torvinia_icon25);
				}else {
					select3=1;
					tv_isSelect3.setBackgroundResource(R.drawable.torvinia_icon26);
				}
			}
		});
		r_content4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(select4==1) {
					select4=0;
					tv_isSelect4.setBackgroundResource(R.drawable.torvinia_icon25);
				}else {
					select4=1;
					tv_isSelect4.setBackgroundResource(R.drawable.torvinia_icon26);
				}
			}
		});
		r_content5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(select5==1) {
					select5=0;
					tv_isSelect5.setBackgroundResource(R.drawable.torvinia_icon25);
				}else {
					select5=1;
					tv_isSelect5.setBackgroundResource(R.drawable.torvinia_icon26);
				}
			}
		});
		r_content6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(select6==1) {
					select6=0;
					tv_isSelect6.setBackgroundResource(R.drawable.torvinia_icon25);
				}else {
					select6=1;
					tv_isSelect6.setBackgroundResource(R.drawable.torvinia_icon26);
				}
			}
		});
		r_content7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(select7==1) {
					select7=0;
					tv_isSelect7.setBackgroundResource(R.drawable.torvinia_icon25);
				}else {
					select7=1;
					tv_isSelect7.setBackgroundResource(R.drawable.torvinia_icon26);
				}
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogWeek.this.dismiss();
			}
		});
		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each selected day appends a comma and its number, so a non-empty result starts
				// with a comma. Days 1 and 3 give ",1,3", and no days give an empty string. The
				// initial parse accepts this format, so a submitted value can be passed back in.
				String result="";
				if(select1==1){
				    result+=","+1;				
				}
				if(select2==1){
				    result+=","+2;				
				}
				if(select3==1){
					result+=","+3;				
				}
				if(select4==1){
					result+=","+4;				
				}
				if(select5==1){
					result+=","+5;				
				}
				if(select6==1){
					result+=","+6;				
				}
				if(select7==1){
					result+=","+7;				
				}
				weekClick.weekSubmit(result);

				DialogWeek.this.dismiss();
			}
		});
	}

	/**
	 * Receives the built list, which may be empty, once for each confirm tap.
	 */
	public interface WeekClick {
		void weekSubmit(String str);
	}
}
