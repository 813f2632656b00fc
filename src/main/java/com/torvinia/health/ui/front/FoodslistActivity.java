/*
 * Shows foods grouped by category, either for one of ten horizontally scrolling channel tabs or
 * for a typed search. Selecting a tab restyles the tabs, stores that tab's request code in
 * showchannel and starts _getData. _getData fetches into pList on a worker thread and posts a
 * message to myHandler, which renders on the main thread through _showData. A search takes the
 * parallel path through _searchData and _showSearchData. Both paths replace the shared pList and
 * rebuild l_content with showDataDetail, which turns each run of same-category entries into a
 * FoodCategoryItem row.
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
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.ContentVo;
import com.torvinia.health.net.DataContentNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.front.component.FoodCategoryItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;

import java.util.ArrayList;
import java.util.List;

public class FoodslistActivity extends BaseActivity {
    private HorizontalScrollView h_menu;
    private LinearLayout l_content,l_search,l_channel0,l_channel1,l_channel2,l_channel3,l_channel4,l_channel5,
            l_channel6,l_channel7,l_channel8,l_channel9;
    private TextView tv_search,tv_num, tv_channel0, tv_channel1, tv_channel2, tv_channel3, tv_channel4, tv_channel5,
            tv_channel6, tv_channel7, tv_channel8, tv_channel9;

    private EditText et_search;

    /**
     * Latest result for the current tab or search. Worker threads replace it, and the main thread
     * reads it once the handler message for that fetch arrives.
     */
    private List<ContentVo> pList = new ArrayList<>();
    /**
     * The group being collected in showDataDetail. It is reset at the start of each render and
     * again after each group is handed to a FoodCategoryItem.
     */
    private List<ContentVo> thList = new ArrayList<>();

    private Context mContext;
    private SysConfig sysConfig;
    /**
     * Request code passed to initchannelfoods. The default "12" equals the code showChannel
     * derives for tab 1, but _initView replaces it with "0" before the first load.
     */
    private String showchannel = "12";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView2Base(R.layout.foodlist);
        mContext=this;
        this.sysConfig = SysConfig.getConfig(this);

        setTitle("食材列表");
        setToolBarLeftButton();

        // Runs after the layout is set and after sysConfig is assigned, because showChannel(0)
        // inside it starts a fetch that passes sysConfig.
        _initView();
    }

    private void _initView() {
        h_menu = (HorizontalScrollView)findViewById(R.id.h_menu);
        l_search = (LinearLayout)findViewById(R.id.l_search);
        l_channel0 = (LinearLayout)findViewById(R.id.l_channel0);
        l_channel1 = (LinearLayout)findViewById(R.id.l_channel1);
        l_channel2 = (LinearLayout)findViewById(R.id.l_channel2);
        l_channel3 = (LinearLayout)findViewById(R.id.l_channel3);
        l_channel4 = (LinearLayout)findViewById(R.id.l_channel4);
        l_channel5 = (LinearLayout)findViewById(R.id.l_channel5);
        l_channel6 = (LinearLayout)findViewById(R.id.l_channel6);
        l_channel7 = (LinearLayout)findViewById(R.id.l_channel7);
        l_channel8 = (LinearLayout)findViewById(R.id.l_channel8);
        l_channel9 = (LinearLayout)findViewById(R.id.l_channel9);

        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_channel0 = (TextView) findViewById(R.id.tv_channel0);
        tv_channel1 = (TextView) findViewById(R.id.tv_channel1);
        tv_channel2 = (TextView) findViewById(R.id.tv_channel2);
        tv_channel3 = (TextView) findViewById(R.id.tv_channel3);
        tv_channel4 = (TextView) findViewById(R.id.tv_channel4);
        tv_channel5 = (TextView) findViewById(R.id.tv_channel5);
        tv_channel6 = (TextView) findViewById(R.id.tv_channel6);
        tv_channel7 = (TextView) findViewById(R.id.tv_channel7);
        tv_channel8 = (TextView) findViewById(R.id.tv_channel8);
        tv_channel9 = (TextView) findViewById(R.id.tv_channel9);
        l_content = (LinearLayout)findViewById(R.id.l_content);
        et_search = (EditText) findViewById(R.id.et_search);

        l_channel0.setOnClickListener(listener);
        l_channel1.setOnClickListener(listener);
        l_channel2.setOnClickListener(listener);
        l_channel3.setOnClickListener(listener);
        l_channel4.setOnClickListener(listener);
        l_channel5.setOnClickListener(listener);
        l_channel6.setOnClickListener(listener);
        l_channel7.setOnClickListener(listener);
        l_channel8.setOnClickListener(listener);
        l_channel9.setOnClickListener(listener);

        // Runs only after all ten label views are looked up, since showChannel restyles every one
        // of them and then starts the first fetch with code "0".
        showChannel(0);

        // 键盘完成键触发搜索
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action searches. Returning false for any other action leaves the
                // editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // 先隐藏键盘
                    ((InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            v.getWindowToken(),
                            0);

                    //处理事件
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
                    et_search.setHint("搜索食材名称");
                }
            }
        });
    }
    /**
     * Shared by all ten tab containers. It selects the tab by index, then scrolls the strip so the
     * tab's centre lines up with the screen's centre.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int width = sysConfig.getScreenWidth();
            int x = (int) l_channel1.getX();
            int fenx = l_channel1.getWidth() / 2;
            switch (v.getId()) {
                case R.id.l_channel0:
                    showChannel(0);

                    // Offset = tab left + half the tab width - half the screen width. For example,
                    // a tab at x=600 that is 200 wide, on a 1080 screen, gives 700 - 540 = 160.
                    // HorizontalScrollView clamps the value to its scroll range, so a negative
                    // result for a tab near the start stops at 0.
                    h_menu.scrollTo(((int)l_channel0.getX()+l_channel0.getWidth() / 2) - width/2,0);
                    break;
                case R.id.l_channel1:
                    showChannel(1);

                    h_menu.scrollTo(((int)l_channel1.getX()+l_channel1.getWidth()/2)-width/2,0);
                    break;
                case R.id.l_channel2:
                    showChannel(2);
                    h_menu.scrollTo(((int)l_channel2.getX()+l_channel2.getWidth()/2)-width/2,0);
                    break;
                case R.id.l_channel3:
                    showChannel(3);
                    h_menu.scrollTo(((int)l_channel3.getX()+l_channel3.getWidth()/2)-width/2,0);
                    break;
                case R.id.l_channel4:
                    showChannel(4);
                    h_menu.scrollTo(((int)l_channel4.getX()+l_channel4.getWidth()/2)-width/2,0);
                    break;
                case R.id.l_channel5:
                    showChannel(5);
                    h_menu.scrollTo(((int)l_channel5.getX()+l_channel5.getWidth()/2)-width/2,0);
                    break;
                case R.id.l_channel6:
                    showChannel(6);
                    h_menu.scrollTo(((int)l_channel6.getX()+l_channel6.getWidth()/2)-width/2,0);
                    break;
                case R.id.l_channel7:
                    showChannel(7);
                    h_menu.scrollTo(((int)l_channel7.getX()+l_channel7.getWidth()/2)-width/2,0);
                    break;
                case R.id.l_channel8:
                    showChannel(8);
                    h_menu.scrollTo(((int)l_channel8.getX()+l_channel8.getWidth()/2)-width/2,0);
                    break;
                case R.id.l_channel9:
                    showChannel(9);
                    h_menu.scrollTo(((int)l_channel9.getX()+l_channel9.getWidth()/2)-width/2,0);
                    break;
            }
        }
    };
    /**
     * Maps the tab index to a request code: 0 gives "0", and any other index n gives n + 11, so
     * tab 1 gives "12" and tab 9 gives "20". All ten labels are reset to the unselected colour and
     * background, then only the chosen one is highlighted. An index outside 0..9 highlights
     * nothing but still fetches with code n + 11.
     */
    public void showChannel(int channel){
        if(channel==0){
            showchannel = "0";
        }else{
            showchannel = ""+(channel+11);
        }
        tv_channel0.setTextColor(getResources().getColor(R.color.black_light));
        tv_channel1.setTextColor(getResources().getColor(R.color.black_light));
        tv_channel2.setTextColor(getResources().getColor(R.color.black_light));
        tv_channel3.setTextColor(getResources().getColor(R.color.black_light));
        tv_channel4.setTextColor(getResources().getColor(R.color.black_light));
        tv_channel5.setTextColor(getResources().getColor(R.color.black_light));
        tv_channel6.setTextColor(getResources().getColor(R.color.black_light));
        tv_channel7.setTextColor(getResources().getColor(R.color.black_light));
        tv_channel8.setTextColor(getResources().getColor(R.color.black_light));
        tv_channel9.setTextColor(getResources().getColor(R.color.black_light));

        tv_channel0.setBackgroundResource(R.drawable.bg_ffffff_all_18);
        tv_channel1.setBackgroundResource(R.drawable.bg_ffffff_all_18);
        tv_channel2.setBackgroundResource(R.drawable.bg_ffffff_all_18);
        tv_channel3.setBackgroundResource(R.drawable.bg_ffffff_all_18);
        tv_channel4.setBackgroundResource(R.drawable.bg_ffffff_all_18);
        tv_channel5.setBackgroundResource(R.drawable.bg_ffffff_all_18);
        tv_channel6.setBackgroundResource(R.drawable.bg_ffffff_all_18);
        tv_channel7.setBackgroundResource(R.drawable.bg_ffffff_all_18);
        tv_channel8.setBackgroundResource(R.drawable.bg_ffffff_all_18);
        tv_channel9.setBackgroundResource(R.drawable.bg_ffffff_all_18);
        switch (channel) {
            case 0:
                tv_channel0.setTextColor(getResources().getColor(R.color.text_green));
                tv_channel0.setBackgroundResource(R.drawable.border_18b681_all_18);
                break;
            case 1:
                tv_channel1.setTextColor(getResources().getColor(R.color.text_green));
                tv_channel1.setBackgroundResource(R.drawable.border_18b681_all_18);
                break;
            case 2:
                tv_channel2.setTextColor(getResources().getColor(R.color.text_green));
                tv_channel2.setBackgroundResource(R.drawable.border_18b681_all_18);
                break;
            case 3:
                tv_channel3.setTextColor(getResources().getColor(R.color.text_green));
                tv_channel3.setBackgroundResource(R.drawable.border_18b681_all_18);
                break;
            case 4:
                tv_channel4.setTextColor(getResources().getColor(R.color.text_green));
                tv_channel4.setBackgroundResource(R.drawable.border_18b681_all_18);
                break;
            case 5:
                tv_channel5.setTextColor(getResources().getColor(R.color.text_green));
                tv_channel5.setBackgroundResource(R.drawable.border_18b681_all_18);
                break;
            case 6:
                tv_channel6.setTextColor(getResources().getColor(R.color.text_green));
                tv_channel6.setBackgroundResource(R.drawable.border_18b681_all_18);
                break;
            case 7:
                tv_channel7.setTextColor(getResources().getColor(R.color.text_green));
                tv_channel7.setBackgroundResource(R.drawable.border_18b681_all_18);
                break;
            case 8:
                tv_channel8.setTextColor(getResources().getColor(R.color.text_green));
                tv_channel8.setBackgroundResource(R.drawable.border_18b681_all_18);
                break;
            case 9:
                tv_channel9.setTextColor(getResources().getColor(R.color.text_green));
                tv_channel9.setBackgroundResource(R.drawable.border_18b681_all_18);
                break;
        }
        // Must come after showchannel is assigned above, because the worker thread reads that
        // field when it runs.
        _getData();
    }

    /**
     * Renders a channel result. It shows the tab strip, hides the search summary and clears the
     * old rows before deciding whether to render or fall back.
     */
    public void _showData(){
        h_menu.setVisibility(View.VISIBLE);
        l_search.setVisibility(View.GONE);

        l_content.removeAllViews();

        // When the code is "0" and the list came back empty, the channel 0 tab is hidden for
        // the rest of this screen and channel 1 is loaded instead. The current empty list is not
        // rendered, and the new result rebuilds the content when it arrives.
        if(showchannel.equals("0")&& BaseUtil.isSpace(pList)){
            l_channel0.setVisibility(View.GONE);
            showChannel(1);
            return;
        }
        showDataDetail();
    }
    /**
     * Groups by consecutive runs rather than by whole category, so entries need to arrive ordered
     * by category. For categories A, A, B, A the rows are A with two entries, B with one, then A
     * with one again. The running category starts as "", so a first entry whose category is ""
     * joins the group without a flush. Groups are only flushed on a category change, so the last
     * group is added after the loop. With an empty pList, that final add still builds one item
     * with category "" and an empty list.
     */
    public void showDataDetail(){
        l_content.removeAllViews();
        thList = new ArrayList<>();
        String category = "";
        for(ContentVo vo:pList){
            if(category.equals(vo.getCategory())){
                thList.add(vo);
            }else{
                if(!BaseUtil.isSpace(thList)){
                    l_content.addView(new FoodCategoryItem(mContext,category,thList));
                    // A new list is started so that entries of the next category are not added to
                    // the list just passed to the item.
                    thList = new ArrayList<>();
                }
                thList.add(vo);
                category = vo.getCategory();
            }
        }
        l_content.addView(new FoodCategoryItem(mContext,category,thList));
    }
    /**
     * Shows the wait dialog, then fetches the current tab's foods on a new thread. It posts
     * message 10000002, which myHandler handles on the main thread by dismissing the dialog and
     * calling _showData. Views are not touched inside run(); rendering waits for the handler. The
     * showchannel value used is the one present when the thread runs.
     */
    public void _getData(){
        this.showWaitDialog("刷新中...", false, null);
        new Thread(new Runnable() {
            public void run() {
                DataContentNET net = new DataContentNET(mContext);
                pList = net.initchannelfoods(sysConfig,showchannel);
                myHandler.sendEmptyMessage(10000002);
            }
        }).start();
    }

    /**
     * Renders a search result. It keeps the tab strip, shows the search summary with the typed
     * text and the entry count, then groups pList the same way as a channel load. An empty result
     * shows 0 and still adds the single empty group from showDataDetail.
     */
    public void _showSearchData(){
        h_menu.setVisibility(View.VISIBLE);
        l_search.setVisibility(View.VISIBLE);
        tv_search.setText(et_search.getText().toString());
        tv_num.setText(""+pList.size());
        showDataDetail();
    }

    /**
     * Blank input, as judged by BaseUtil.isSpace, starts nothing: no dialog opens and the current
     * rows stay on screen.
     */
    public void _searchData(){
        l_search.findFocus();
        // Read on the main thread into a final local, so the Runnable uses this fixed text and
        // never reads the EditText from the worker thread.
        final String search = et_search.getText().toString();
        if(!BaseUtil.isSpace(search)){
            this.showWaitDialog("刷新中...", false, null);
            // Posts message 10000005 when done; myHandler then renders through _showSearchData
            // before dismissing the dialog.
            new Thread(new Runnable() {
                public void run() {
                    DataContentNET net = new DataContentNET(mContext);
                    pList = net.search(sysConfig,search);
                    myHandler.sendEmptyMessage(10000005);
                }
            }).start();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
    }
    @Override
    public void onDestroy() {
        LogUtil.e("home", "资源回收");
        // Stops the inherited imageLoader only when it is set, before the base class teardown
        // runs.
        if (imageLoader!=null)imageLoader.stop();
        LogUtil.e("home", "资源回收完毕");
        super.onDestroy();
    }

    /**
     * Created on the main thread as a field, so handleMessage and the view updates in it run
     * there. The channel case dismisses the wait dialog before rendering, so a load started while
     * rendering keeps its own dialog. The search case renders first and then dismisses it.
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10000002:
                    dismissDialog();
                    _showData();
                    break;
                case 10000005:
                    _showSearchData();
                    dismissDialog();
                    break;
            }
        }
    };

}
