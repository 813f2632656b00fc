/*
 * Lets the user search sports and record one done by tapping a row, with each network call run on
 * a worker thread. onCreate builds the views and starts a first load. _getData copies the search
 * text into a field, then loads the list in the background and posts to myHandler. The handler
 * calls _showData on the main thread, which rebuilds the rows. A row tap stores its id in sportsID
 * and opens a bottom dialog whose submit calls _saveSports; the save result comes back through the
 * same handler as a toast.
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
import com.torvinia.health.net.WeightSportsNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogRule;
import com.torvinia.health.ui.programme.component.WeightContentItem;
import com.torvinia.health.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

public class WeightSportsListActivity extends BaseActivity {

    private TextView tv_search;
    private TextView tv_num;
    private LinearLayout l_content;
    /**
     * Replaced wholesale by the load worker, then read by _showData only after the handler
     * receives 1000001.
     */
    List<WeightContentVo> uList = new ArrayList<WeightContentVo>();
    private EditText et_search;
    private LinearLayout l_search;
    /**
     * Filled in onCreate with 40 strings, "5", "10", up to "200", built as i * 5.
     */
    private final List<String> valuelist = new ArrayList<String>();
    /**
     * Written on the main thread before each load worker starts, which then reads it as the query;
     * _showData also echoes it.
     */
    private String search = "";
    /**
     * Holds the id of the row tapped most recently; the save worker reads it, so a later tap
     * replaces the earlier one.
     */
    private String sportsID = "";
    private String value = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView2Base(R.layout.pro_weight_sports_list);
        setTitle("添加运动记录");
        setToolBarLeftButton();

        // For example, i = 3 adds "15" and i = 40 adds "200".
        for (int i = 1; i <= 40; i++) {
            valuelist.add((i * 5) + "");
        }
        this.init();
        // Loads at once with whatever et_search holds at this point.
        this._getData();
    }

    private void init() {
        this.tv_search = (TextView) this.findViewById(R.id.tv_search);
        this.tv_num = (TextView) this.findViewById(R.id.tv_num);
        this.l_content = (LinearLayout) this.findViewById(R.id.l_content);

        this.et_search = (EditText) this.findViewById(R.id.et_search);
        this.l_search = (LinearLayout) this.findViewById(R.id.l_search);

        this.et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the Done action reloads; returning false for other actions leaves them to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //隐藏键盘  
                    ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(view
                                    .getWindowToken(), 0);
                    _getData();

                    return true;
                }
                return false;
            }
        });

        this.et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {// 此处为得到焦点时的处理内容
                    // Clears the hint while the field is focused and restores it on blur.
                    WeightSportsListActivity.this.et_search.setHint("");
                } else {// 此处为失去焦点时的处理内容
                    WeightSportsListActivity.this.et_search.setHint("搜索运动名称");
                }
            }
        });
    }

    public void _getData() {
        // The text is captured here on the main thread because the worker below reads the field
        // rather than the view.
        this.search = this.et_search.getText().toString();
        // The dialog stays up until the handler dismisses it on 1000001.
        this.showWaitDialog("刷新中...", false, null);
        new Thread(new Runnable() {

            public void run() {
                WeightSportsNET _net = new WeightSportsNET(mContext);
                // The list is fetched with the current config and captured query, off the main
                // thread.
                uList = _net.refreshWeightSportsList(sysConfig, search);
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    /**
     * Created on the main thread, so messages posted by the workers are handled there and views
     * may be touched. 1000001 redraws the list, 1000000 confirms a save and 1000002 reports a
     * failed save; each then closes the wait dialog.
     */
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000001:
                    _showData();
                    dismissDialog();
                    break;
                case 1000000:
                    BaseUtil.showToast(mContext, "记录成功");
                    dismissDialog();
                    break;
                case 1000002:
                    BaseUtil.showToast(mContext, "记录失败");
                    dismissDialog();
                    break;
                default:
                    break;
            }
        }
    };

    public void _showData() {
        // 创建
        this.l_content.removeAllViews();

        this.tv_search.setText(this.search);
        // Shows the count of results returned by the last load.
        this.tv_num.setText(uList.size() + "");
        // A blank query hides the search summary row; any other text shows it.
        if (BaseUtil.isSpace(this.search)) {
            l_search.setVisibility(View.GONE);
        } else {
            l_search.setVisibility(View.VISIBLE);
        }
        int index = 0;
        // The loop counter is passed to each row as its index, starting at 0.
        for (WeightContentVo vo : uList) {
            WeightContentItem _item = new WeightContentItem(mContext, index, vo, 2, new WeightContentItem.ItemClick() {
                public void itemSubmit(String sysid) {
                    // Saved in a field so the save worker started by the dialog's callback can
                    // read it later.
                    sportsID = sysid;
                    DialogRule dialogrule = new DialogRule(mContext, vo, 1, 500,
                            30, 2, new DialogRule.RuleClick() {
                        public void ruleSubmit(int flag, String value) {
                            _saveSports(value);
                        }
                    });
                    // Anchors the dialog to the bottom of the screen before showing it.
                    dialogrule.getWindow().setGravity(Gravity.BOTTOM);
                    dialogrule.show();
                }
            });
            this.l_content.addView(_item);
            index++;
        }
    }

    public void _saveSports(String value1) {
        // Stored in a field before the worker starts so that run() reads this submitted value.
        this.value = value1;
        this.showWaitDialog("提交数据...", false, null);
        new Thread(new Runnable() {

            public void run() {
                WeightSportsNET _net = new WeightSportsNET(mContext);

                // A true result posts 1000000, anything else posts 1000000 + 2; both show a toast
                // and close the dialog.
                boolean saved = false;
                try {
                    saved = _net.saveUserWeightSports(sysConfig, sportsID, value);
                } catch (Exception e) {
                    // Exceptions count as a failed save, so the user gets the failure toast
                    // instead of a dead worker.
                    saved = false;
                }
                if (saved)
                    myHandler.sendEmptyMessage(1000000);
                else
                    myHandler.sendEmptyMessage(1000002);
            }
        }).start();
    }
}
