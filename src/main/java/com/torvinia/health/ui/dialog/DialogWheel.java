/*
 * Bottom picker dialog: the constructor finds the index of the preselected string in the list,
 * then initView fills the WheelView starting there. Scrolling updates key and value through the
 * wheel listener. The confirm button hands them to the WheelClick callback before dismissing, and
 * cancel dismisses with no callback.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.SysConfig;

import java.util.List;

/**
 * 底部滚轮选择弹框
 */
public class DialogWheel extends Dialog {

	private LinearLayout l_dialog;
	private TextView tv_cancel;
	private WheelView wheel_view_wv;
	private TextView tv_title;
	private TextView tv_sure;
	private String value;
	private int key;
	Context mContext;
	/**
	 * Index of the preselected item; stays 0 when select is blank or not in the list.
	 */
	private int pos=0;

	private final WheelClick wheelClick;
	private final List<String> klist;
	private final String title;

	public DialogWheel( final Context context,final List<String> list,String select ,String title, WheelClick wheelClick) { 
		//自定义样式 dialog 主题
		super(context,R.style.dialogbottom);                
		setContentView(R.layout.dialog_wheel); 

		mContext = context;

		this.klist = list;
		this.title = title;
		this.wheelClick = wheelClick;

		System.out.println("select="+select);
		//定位到当前选中项
		if(!BaseUtil.isSpace(select)){
			// The first equal entry wins, so with duplicates the earliest index is used.
			for(int i=0;i<list.size();i++){
				if(select.equals(list.get(i))){
					pos = i;
					break;
				}
			}
			
		}

		// Runs after pos is known so the wheel opens on it.
		initView();
	} 


	private void initView() {
		l_dialog = (LinearLayout) findViewById(R.id.l_dialog);
		wheel_view_wv = (WheelView) findViewById(R.id.wheel_view_wv);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_sure = (TextView) findViewById(R.id.tv_sure);

		// Stretches the container to the full screen width reported by SysConfig.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) l_dialog.getLayoutParams();
		lp.width = SysConfig.getConfig(mContext).getScreenWidth();
		l_dialog.setLayoutParams(lp);

		key=pos;
		// Seeds the result so confirming without scrolling returns the preselected item; the list
		// must not be empty, since get(pos) is read.
		value= klist.get(pos);
		tv_title.setText(title);
		// initData
		wheel_view_wv.setOffset(2);
		wheel_view_wv.setItems(klist);
		wheel_view_wv.setSeletion(pos);
		wheel_view_wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

			@Override
			public void onSelected(int selectedIndex, String item) {
				key = selectedIndex;
				value = item;
			}
		});

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wheelClick.wheelSubmit(key, value);
				dismiss();
			}
		});
	}

	public interface WheelClick {
		public abstract void wheelSubmit(int key, String value);
	}
}
