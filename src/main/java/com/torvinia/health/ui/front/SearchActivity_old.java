/*
 * Provides a search screen for acupoint, food and news content, with a list of recent searches. A
 * query typed into et_search is put at the front of an '@'-delimited history string, stored in
 * SysConfig under config_search_history. DataSearchNET.search then runs on a worker thread and
 * stores its result in bean. myHandler receives message 1000001 and calls _showSearchData, which
 * redraws the history through _showData and fills one section for each result list. Each _showData
 * call also writes the history back, cutting entries it no longer shows.
 */
package com.torvinia.health.ui.front;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.SearchListVo;
import com.torvinia.health.entity.SearchVo;
import com.torvinia.health.net.DataSearchNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.front.component.SearchHistoryItem;
import com.torvinia.health.ui.front.component.SearchItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.widget.WarpLinearLayout;

public class SearchActivity_old extends BaseActivity{
	
	private SysConfig sysConfig;
	
	private LinearLayout l_search;
	private TextView tv_search;
	private TextView tv_num;
	private TextView tv_kong;
	private WarpLinearLayout l_history;
	private ImageView img_del;
	private TextView tv_acupoint;
	private TextView tv_food;
	private TextView tv_news;
	private LinearLayout l_acupoint;
	private LinearLayout l_food;
	private LinearLayout l_news;
	
	private Context mContext;
	private EditText et_search;
	
	/**
	 * Holds the latest search result. The worker thread in _searchData writes it, and
	 * _showSearchData reads it after the handler message; _showSearchData treats null as no
	 * results.
	 */
	private SearchListVo bean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.front_search);
		setToolBarLeftButton();
		mContext = this;
		setTitle("搜索");
		sysConfig = SysConfig.getConfig(mContext);
		_initView();
		_showData();
	}
	
	private void _initView(){
		l_search = (LinearLayout)findViewById(R.id.l_search);
		tv_search = (TextView)findViewById(R.id.tv_search);
		tv_num = (TextView)findViewById(R.id.tv_num);
		tv_kong = (TextView)findViewById(R.id.tv_kong);
		l_history = (WarpLinearLayout)findViewById(R.id.l_history);
		img_del = (ImageView)findViewById(R.id.img_del);
		tv_acupoint = (TextView)findViewById(R.id.tv_acupoint);
		tv_food = (TextView)findViewById(R.id.tv_food);
		tv_news = (TextView)findViewById(R.id.tv_news);
		l_acupoint = (LinearLayout)findViewById(R.id.l_acupoint);
		l_food = (LinearLayout)findViewById(R.id.l_food);
		l_news = (LinearLayout)findViewById(R.id.l_news);
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the Done action starts a search, and the soft keyboard is hidden first.
				// Returning true consumes the action; any other action returns false, so its
				// default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm =(InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); 
					_searchData();
                    return true;
               }
				return false;
			}
		});
		et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {  
	        @Override  
	        public void onFocusChange(View v, boolean hasFocus) {  
	            // The hint is cleared while the field has focus and restored when it loses focus.
	            if(hasFocus){  
	            	et_search.setHint("");
	            }else{  
	            	et_search.setHint("搜索穴位/食材/资讯");
	            }  
	        }  
	    });
		//清除历史记录
		img_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Storing an empty string sends _showData into its blank branch, which shows
				// tv_kong and no history items.
				sysConfig.setCustomConfig("config_search_history", "");
				_showData();
			}
		});
	}
	
	public void _showData(){
		l_history.removeAllViews();
		String history = sysConfig.getCustomConfig("config_search_history", "");
		if(BaseUtil.isSpace(history)){
			tv_kong.setVisibility(View.VISIBLE);
		}
		else{
			tv_kong.setVisibility(View.GONE);
			// Entries are stored as '@term@' pairs back to back, so '@b@@a@' splits into '', 'b',
			// '', 'a'; the blank pieces between pairs are skipped below.
			String[] x = history.split("@");
			int num = 0;
			for(String k:x){
				if(BaseUtil.isSpace(k)){
					continue;
				}
				// num reaches 21 before this branch fires, so only entries past the 21st non-blank
				// one are cut, and the trimmed string is saved back.
				if(num>20){
					history = history.replace("@"+k+"@", "");
					continue;
				}
				l_history.addView(new SearchHistoryItem(mContext, k));
				num++;
			}
			// The history is written back on every call; when no entry was cut, the stored value
			// stays the same.
			sysConfig.setCustomConfig("config_search_history", history);
		}
	}
	
	public void _showSearchData(){
		// The history is redrawn first because _searchData has just stored the new query in it.
		_showData();
		l_search.setVisibility(View.VISIBLE);
		tv_search.setText(et_search.getText().toString());
		// The count and sections are reset before the null check, so a search with no result shows
		// the query with 0 results and no section headers.
		tv_num.setText("0");
		tv_acupoint.setVisibility(View.GONE);
		tv_food.setVisibility(View.GONE);
		tv_news.setVisibility(View.GONE);
		l_acupoint.removeAllViews();
		l_food.removeAllViews();
		l_news.removeAllViews();
		if(bean == null){
			return;
		}
		// num adds up the sizes of the non-empty lists: 2 acupoints, 0 foods and 3 news give 5. A
		// section header is shown only when its list has entries, and each item gets its section's
		// code, 1, 2 or 3.
		int num = 0;
		if(!BaseUtil.isSpace(bean.getAcupointList())){
			num += bean.getAcupointList().size();
			tv_acupoint.setVisibility(View.VISIBLE);
			for(SearchVo x:bean.getAcupointList()){
				l_acupoint.addView(new SearchItem(mContext, x.getContentImg(), x.getContentTitle(), x.getContentID(), 1));
			}
		}
		if(!BaseUtil.isSpace(bean.getFoodList())){
			num += bean.getFoodList().size();
			tv_food.setVisibility(View.VISIBLE);
			for(SearchVo x:bean.getFoodList()){
				l_food.addView(new SearchItem(mContext, x.getContentImg(), x.getContentTitle(), x.getContentID(), 2));
			}
		}
		if(!BaseUtil.isSpace(bean.getNewsList())){
			num += bean.getNewsList().size();
			tv_news.setVisibility(View.VISIBLE);
			for(SearchVo x:bean.getNewsList()){
				l_news.addView(new SearchItem(mContext, x.getContentImg(), x.getContentTitle(), x.getContentID(), 3));
			}
		}
		tv_num.setText(""+num);
	}
	
	public void _searchData(){
		l_search.findFocus();
		final String search = et_search.getText().toString();
		// A blank query returns before the history is touched and before any network call.
		if(BaseUtil.isSpace(search)){
			return;
		}
		String history = sysConfig.getCustomConfig("config_search_history", "");
		// Removing any earlier copy and then prepending moves a repeated term to the front instead
		// of storing it twice. With history '@b@@a@', searching 'a' stores '@a@@b@'.
		history = "@"+search+"@" + history.replace("@"+search+"@", "");
		sysConfig.setCustomConfig("config_search_history", history);
		
		showWaitDialog("刷新中...", false, null);
		// The network call runs off the main thread. The result goes back through myHandler, so
		// the views and the wait dialog are only touched on the handler's thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				DataSearchNET net = new DataSearchNET(mContext);
				bean =  net.search(sysConfig, search);
				myHandler.sendEmptyMessage(1000001);
			}
		}).start();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onDestroy() {
		LogUtil.e("home", "资源回收");
        // imageLoader comes from BaseActivity and is stopped only if it exists.
        if (imageLoader!=null)
	        imageLoader.stop();
	    LogUtil.e("home", "资源回收完毕");
		super.onDestroy();
	}

	/**
	 * A Handler built without a Looper argument binds to the thread that constructs the activity,
	 * so handleMessage runs there rather than on the worker thread.
	 */
	private final Handler myHandler = new Handler(){
		   public void handleMessage(Message msg) {
			   if(msg.what == 1000001){
				   _showSearchData();
				   dismissDialog();
			   }
		   }
	};
}
