/*
 * Lists the user's weight history records. Each onResume shows a wait dialog and refreshes the
 * history through WeightNET on a worker thread, then posts message 1000001 to the main thread.
 * That message reloads the stored list with getWeightHistory and rebuilds the rows, showing
 * tv_kong when the list is empty.
 */
package com.torvinia.health.ui.programme;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.WeightHistory;
import com.torvinia.health.net.WeightNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.programme.component.WeightHistoryItem;
import com.torvinia.health.util.BaseUtil;

import java.util.List;

public class WeightHistoryActivity extends BaseActivity {
    private LinearLayout l_content;
    private TextView tv_kong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.pro_weight_history);
        setTitle("体重管理历史记录");
        setToolBarLeftButton();
        init();
    }

    private void init() {
        tv_kong=(TextView)findViewById(R.id.tv_kong);
        l_content=(LinearLayout)findViewById(R.id.l_content);
    }

    private void _reInitData(){
        WeightNET weightNET=new WeightNET(mContext);
        List<WeightHistory>lwh=weightNET.getWeightHistory(sysConfig);
        // Cleared first because this runs on every resume, and appending again would duplicate the
        // rows.
        l_content.removeAllViews();
        if(!BaseUtil.isSpace(lwh)){
            tv_kong.setVisibility(View.GONE);
            for(WeightHistory temp:lwh){
                l_content.addView(new WeightHistoryItem(mContext,temp));
            }
        }else{
            tv_kong.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh runs on every return to the screen, not just on the first open.
        _getData();
    }

    public void _getData() {
        showWaitDialog("刷新中...", false, null);
        new Thread(new Runnable() {
            public void run() {
                WeightNET weightNET=new WeightNET(mContext);
                weightNET.refreshWeightHistory(sysConfig);
                // The refresh runs off the main thread, so the view rebuild is handed to
                // myHandler, which runs on the main looper.
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000001:
                    // The rows are rebuilt before the dialog is dismissed, so the dialog covers
                    // the swap to the new list.
                    _reInitData();
                    dismissDialog();
                    break;
                default:
                    break;
            }
        }
    };
}
