/*
 * Lets the user search foods and log one. The query text is captured, the matching list is fetched
 * on a worker thread into uList, and message 1000001 tells the main-thread handler to rebuild the
 * item views. Tapping an item stores its code in foodID and opens a DialogRule; the submitted rule
 * is saved on another worker thread, which posts 1000000 or 1000002. uList, search, foodID and
 * value are fields shared between these steps.
 */
package com.torvinia.health.ui.programme;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.WeightContentVo;
import com.torvinia.health.net.WeightFoodNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogRule;
import com.torvinia.health.ui.programme.component.WeightContentItem;
import com.torvinia.health.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 食物搜索列表Activity
 */
public class WeightFoodListActivity extends BaseActivity {

    private TextView tv_search,tv_num;
    private LinearLayout l_content,l_search;
    private EditText et_search;
    /**
     * Replaced by each fetch result on the worker thread and read by _showData after message
     * 1000001.
     */
    List<WeightContentVo> uList = new ArrayList<WeightContentVo>();
    private final List<String> valuelist = new ArrayList<String>();
    private String search = "";
    /**
     * Set from the tapped item's callback and read by the save thread.
     */
    private String foodID = "";
    private String value = "";
    private String showchannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.pro_weight_food_list);
        setTitle("添加饮食记录");
        setToolBarLeftButton();

        for (int i = 1; i <= 10; i++) {
            valuelist.add(i + "");
        }

        // init must run before _getData because _getData reads the search field.
        init();
        _getData();
    }

    private void init() {
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_num = (TextView) findViewById(R.id.tv_num);
        l_content = (LinearLayout) findViewById(R.id.l_content);
        et_search = (EditText) findViewById(R.id.et_search);
        l_search = (LinearLayout) findViewById(R.id.l_search);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
                // Only the Done key starts a search: it hides the keyboard and returns true to
                // consume the event; other actions return false so default handling runs.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    _getData();
                    return true;
                }
                return false;
            }
        });

        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The hint is cleared while the field has focus and restored when focus leaves.
                if(b){
                    et_search.setHint("");
                }else{
                    et_search.setHint("搜索食材名称");
                }
            }
        });

        showchannel=getIntent().getExtras().getString("showchannel");
    }

    // 服务接口读取饮食数据
    public void _getData() {
        // Read on the main thread before the thread starts, so the worker and _showData use the
        // same query.
        search=et_search.getText().toString();

        showWaitDialog("刷新中...", false, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                WeightFoodNET net = new WeightFoodNET(mContext);
                uList=net.refreshWeightFoodList(sysConfig,search);
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    // 刷新界面数据
    public void _showData() {
        // Clears the old item views so a new result set does not append to the previous one.
        l_content.removeAllViews();
        tv_search.setText(search);
        tv_num.setText(uList.size()+"");

        // The summary bar with the query and result count appears only for a non-blank query.
        if(BaseUtil.isSpace(search)){
            l_search.setVisibility(View.GONE);
        }else{
            l_search.setVisibility(View.VISIBLE);
        }

        // i gives each item its position in the list.
        int i=0;
        for (WeightContentVo vo:uList) {
            l_content.addView(new WeightContentItem(mContext, i, vo,
                    1,new WeightContentItem.ItemClick() {
                @Override
                public void itemSubmit(String fCode) {
                    foodID = fCode;
                    // Each item's callback captures its own vo from the loop, so the dialog shows
                    // the tapped food.
                    DialogRule dialog = new DialogRule(mContext, vo,
                            1, 3000, 1, 1, new DialogRule.RuleClick() {
                        @Override
                        public void ruleSubmit(int alarm_ruletype, String alarm_rule) {
                            _saveFood(alarm_rule);
                        }
                    });
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    dialog.show();
                }
            }));
            i++;
        }
    }

    // 服务接口提交数据
    public void _saveFood(final String rule) {
        value=rule;
        showWaitDialog("提交数据...", false, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                WeightFoodNET net = new WeightFoodNET(mContext);
                boolean flag = false;
                // Any exception leaves flag false, so a failed call still posts 1000002 and the
                // wait dialog is closed.
                try {
                    flag = net.saveUserWeightFood(sysConfig,foodID,value,showchannel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (flag) {
                    myHandler.sendEmptyMessage(1000000);
                } else {
                    myHandler.sendEmptyMessage(1000002);
                }
            }
        }).start();
    }

    // 处理从服务接口返回的消息
    private final Handler myHandler = new Handler() {
        // 1000000 follows a successful save, 1000002 a failed save, and 1000001 follows a list
        // fetch. All are handled on the main thread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000000:
                    BaseUtil.showToast(mContext,"记录成功");
                    dismissDialog();
                    break;
                case 1000001:
                    // The list is rebuilt before the wait dialog is closed.
                    _showData();
                    dismissDialog();
                    break;
                case 1000002:
                    BaseUtil.showToast(mContext,"记录失败");
                    dismissDialog();
                    break;
            }
        }
    };
}
