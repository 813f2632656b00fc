/*
 * Searches acupoint, food and news content by keyword and keeps a tappable history of past terms.
 * The history lives in the "config_search_history" custom setting as one string in which each term
 * is wrapped as @term@, newest first. _searchData records the term, then a worker thread fetches a
 * SearchListVo into bean and posts message 1000001. myHandler then redraws history and results on
 * the main thread through _showSearchData. Tapping a history chip and pressing Done both end in
 * _searchData.
 */
package com.torvinia.health.ui.front;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.torvinia.health.ui.front.component.SearchItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.widget.WarpLinearLayout;

public class SearchActivity extends BaseActivity {

    private EditText et_search;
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

    /**
     * Latest search result, written by the worker thread and read by _showSearchData; null until a
     * search returns one.
     */
    private SearchListVo bean;
    private Context mContext;
    private SysConfig sysConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.front_search);
        setToolBarLeftButton();
        mContext = SearchActivity.this;
        setTitle("搜索");
        sysConfig = SysConfig.getConfig(mContext);
        _initView();
        // Shows the stored history before any search has run.
        _showData();
    }


    private void _initView() {
        l_search = (LinearLayout) findViewById(R.id.l_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_kong = (TextView) findViewById(R.id.tv_kong);
        l_history = (WarpLinearLayout) findViewById(R.id.l_history);
        img_del = (ImageView) findViewById(R.id.img_del);
        tv_acupoint=(TextView)findViewById(R.id.tv_acupoint);
        tv_food=(TextView)findViewById(R.id.tv_food);
        tv_news=(TextView)findViewById(R.id.tv_news);
        l_acupoint=(LinearLayout)findViewById(R.id.l_acupoint);
        l_food=(LinearLayout)findViewById(R.id.l_food);
        l_news=(LinearLayout)findViewById(R.id.l_news);

        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action starts a search. Returning true consumes it; other actions
                // return false so their default handling runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // 先隐藏键盘
                    ((InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            v.getWindowToken(),
                            0);
                    _searchData();
                    return true;
                }
                return false;
            }
        });
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint is cleared while the field has focus and restored when focus leaves.
                if(hasFocus){
                    et_search.setHint("");
                }else{
                    et_search.setHint("搜索穴位/食材/资讯");
                }
            }
        });
        img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the setting and redrawing leaves no chips and shows the empty-history
                // text.
                sysConfig.setCustomConfig("config_search_history", "");
                _showData();
            }
        });
    }


    public View.OnClickListener listener;
    public void _showData(){
        l_history.removeAllViews();
       String strHistory = sysConfig.getCustomConfig("config_search_history", "");
       if(BaseUtil.isSpace(strHistory)){
           tv_kong.setVisibility(View.VISIBLE);
       }else{
           tv_kong.setVisibility(View.GONE);
        // Splitting "@b@@a@" on @ yields "", "b", "", "", "a"; the blank pieces between wrappers
        // are skipped below.
        String[] strings = strHistory.split("@");
           int j = 0;
        for(final String h : strings){
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.i("sw","click");
                        et_search.setText(h);
                        _searchData();
                    }
                };
            // Blank pieces are skipped before counting, so only real terms use display slots.
            if(BaseUtil.isSpace(h)) continue;
            // j counts chips already shown and is tested before it is incremented, so 21 terms are
            // shown and each later term is cut from the stored string.
            if(j > 20 ){
                //删除多余的历史记录
                strHistory = strHistory.replace("@" + h + "@", "");
            }else{
                j++;
                  l_history.addView(new SwSearchHistoryItem(mContext, h, listener));
            }
        }
        // Written back every time, so terms past the first 21 are dropped from storage for good.
        sysConfig.setCustomConfig("config_search_history", strHistory);
       }

    }

    /**
     * An inner class, so a tap can fill et_search and call _searchData on the enclosing activity.
     */
    public class SwSearchHistoryItem extends LinearLayout{

        private Context mContext;
        private TextView tv_history;
        private String content;

        public SwSearchHistoryItem(Context context, String history, OnClickListener l) {
            super(context);
            content = history;
            init(context);
            tv_history.setText(history);
        }
        private void init(Context context) {
            mContext = context;
            // attachToRoot true places the inflated layout inside this LinearLayout, so the lookup
            // below finds tv_history within it.
            LayoutInflater.from(mContext).inflate(R.layout.front_search_history_item, this, true);
            tv_history = (TextView)findViewById(R.id.tv_history);
            LogUtil.i("sw","SwSearchHistoryItem init");
            // A tap copies this chip's term into the search box and searches again, which also
            // moves the term to the front of the history.
            tv_history.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.i("sw",content);
                    et_search.setText(content);
                    _searchData();
                }
            });
        }
    }
    public void _showSearchData(){
        // Redrawn first so the term just searched appears at the head of the chips.
        _showData();
        l_search.setVisibility(View.VISIBLE);
        tv_search.setText(et_search.getText().toString());
        // The count and all three sections are reset first, so a null result leaves the panel
        // showing the term with 0 hits.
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
        // size sums the three lists: 2 acupoints, no food and 3 news give 5, with the food header
        // left hidden.
        int size=0;
        if(!BaseUtil.isSpace(bean.getAcupointList())){
            size +=bean.getAcupointList().size();
            tv_acupoint.setVisibility(View.VISIBLE);
            for(SearchVo sv : bean.getAcupointList()){
                // Each section passes its own last argument to SearchItem: 1 here, 2 for food, 3
                // for news.
                l_acupoint.addView(new SearchItem(mContext,sv.getContentImg(),sv.getContentTitle(),sv.getContentID(),1));
            }
        }
        if(!BaseUtil.isSpace(bean.getFoodList())){
            size += bean.getFoodList().size();
            tv_food.setVisibility(View.VISIBLE);
            for(SearchVo sv : bean.getFoodList()){
                l_food.addView(new SearchItem(mContext,sv.getContentImg(),sv.getContentTitle(),sv.getContentID(),2));
            }
        }
        if(!BaseUtil.isSpace(bean.getNewsList())){
            size += bean.getNewsList().size();
            tv_news.setVisibility(View.VISIBLE);
            for(SearchVo sv : bean.getNewsList()){
                l_news.addView(new SearchItem(mContext,sv.getContentImg(),sv.getContentTitle(),sv.getContentID(),3));
            }
        }
        tv_num.setText(size+"");
    }

    public void _searchData() {
        l_search.findFocus();
        final String name =et_search.getText().toString();
        // A blank term neither enters the history nor starts a request.
        if(BaseUtil.isSpace(name)){
            return;
        }
        String history = sysConfig.getCustomConfig("config_search_history", "");
        // Removing the term's wrapped form before prepending keeps one copy and moves it to the
        // front: history "@a@@b@" searched for b becomes "@b@@a@".
        history =  "@"+name+"@" +history.replace("@" + name + "@", "") ;
        sysConfig.setCustomConfig("config_search_history",history );

        // myHandler closes this dialog after the result is drawn.
        showWaitDialog("刷新中...", false, null);
        new Thread(new Runnable() {
            public void run() {
                DataSearchNET SearchNET = new DataSearchNET(mContext);
                // bean is replaced whole; a null result makes _showSearchData show 0 hits.
                bean = SearchNET.search(sysConfig, name);
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    /*** 用Handler.刷新UI**/
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1000001) {
                _showSearchData();
                dismissDialog();
            }
        }
    };



    public void onResume() {
        super.onResume();
    }



    @Override
    public void onDestroy() {
        LogUtil.e("home", "资源回收");
        if (imageLoader != null) {
            // Stops imageLoader's pending work when the screen is destroyed.
            imageLoader.stop();
        }
        LogUtil.e("home", "资源回收完毕");
        super.onDestroy();
    }

}
