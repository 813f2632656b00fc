/*
 * Shows the intestine check screen: onCreate sets the layout, title and back button, then clears
 * the content list. Every onResume starts a background thread that posts message 1000001 to a
 * Handler bound to the main thread. The handler then dismisses the wait dialog and reruns
 * _showData, so view work stays on the UI thread. changeItem forwards a date to every entry in
 * itemList.
 */
package com.torvinia.health.ui.intestine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.torvinia.health.R;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.intestine.component.I001_CheckPreview;
import com.torvinia.health.ui.intestine.component.ICheckDateItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *肠道检查
 *
 */

public class IntestineCheckActivity extends BaseActivity{

	I001_CheckPreview preview;
	List<ICheckDateItem> itemList = new ArrayList<ICheckDateItem>();
	LinearLayout l_content,l_top;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.intestine_check);
		setTitle("肠道健康解决方案");
		this.setToolBarLeftButton();
		
		l_content=findViewById(R.id.l_content);
		l_top=findViewById(R.id.l_top);
		this._showData();
	}


	private void changeItem(Date au_day){
		for(ICheckDateItem citem : this.itemList) citem.change(au_day);
	}
	
	private void _showData(){
		l_content.removeAllViews();


	}
	
	public void _getData(){
		new Thread(new Runnable(){
        	public void run() {
				  // Views cannot be touched from this thread, so it posts a message and the
				  // handler does the UI work.
				  myHandler.sendEmptyMessage(1000001);				  
				}        	
        }).start();
		
		new Thread(new Runnable() {
			@Override
			public void run() {

			}
		}).start();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		_getData();	
	}

	/**
	 * The no-argument Handler binds to the thread that creates the activity, so handleMessage runs
	 * on the main thread.
	 */
	private final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
            if (msg.what == 1000001) {
        		dismissDialog();
				_showData();
			}
        }
	};

}
