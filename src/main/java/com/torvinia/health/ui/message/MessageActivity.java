package com.torvinia.health.ui.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrMessage;
import com.torvinia.health.entity.UsrMessage;
import com.torvinia.health.net.MessageNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.message.component.MessageItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Message screen with two tabs. Tab m1 lists messages whose category is not 1. Tab m2 lists
 * category-1 messages, one row per run of equal linkID. l_kong shows when the chosen tab has no
 * rows.
 */
public class MessageActivity extends BaseFragmentNoTopActivity {
    private String TAG = "MessageActivity";
    List<UsrMessage> mList = new ArrayList<UsrMessage>();
    private LinearLayout l_content;
    private TextView tv_title_m1;
    private TextView tv_line_m1;
    private TextView tv_title_m2;
    private TextView tv_line_m2;
    private RelativeLayout r_left;
    private ImageView img_dian_m1;
    private ImageView img_dian_m2;
    private LinearLayout l_kong;
    private boolean refresh = false;

    private SysConfig sysConfig;

    /**
     * Built during activity construction on the main thread, so handleMessage runs on the UI
     * thread. It is the only path from the fetch thread to the views.
     */
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Must match the what sent by _getData, otherwise the wait dialog is never
                // dismissed.
                case 1000001:
                    // 把数据显示出来
                    _showData();
                    dismissDialog();
                    break;
                default:
                    break;
            }
        }
    };

    private BLLUsrMessage bllUsrMessage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.message);
        bllUsrMessage = new BLLUsrMessage(mContext);
        sysConfig = SysConfig.getConfig(mContext);
        LogUtil.e("token=="+(BaseUtil.isSpace(sysConfig.getToken()) ? "" : "***"));
        init();
    }

    private void init() {
        l_content = (LinearLayout) findViewById(R.id.l_content);
        tv_title_m1 = (TextView) findViewById(R.id.tv_title_m1);
        tv_line_m1 = (TextView) findViewById(R.id.tv_line_m1);
        tv_title_m2 = (TextView) findViewById(R.id.tv_title_m2);
        tv_line_m2 = (TextView) findViewById(R.id.tv_line_m2);
        img_dian_m1 = (ImageView) findViewById(R.id.img_dian_m1);
        img_dian_m2 = (ImageView) findViewById(R.id.img_dian_m2);

        img_dian_m1.setVisibility(View.GONE);
        img_dian_m2.setVisibility(View.GONE);
        l_kong = (LinearLayout) findViewById(R.id.l_kong);
        l_kong.setVisibility(View.GONE);
        //内容列表默认为 不可视状态
        l_content.setVisibility(View.GONE);

        LogUtil.e("tv_title_m1", tv_title_m1);
        LogUtil.e("tv_title_m2", tv_title_m2);

        r_left = (RelativeLayout) findViewById(R.id.r_left);
        r_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        tv_title_m1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("tv_title_m1", tv_title_m1);
                refresh = false;
                l_kong.setVisibility(View.GONE);
                // Tab 1 fetches from the network again, while tab 2 only re-reads the local store.
                _init(1);
                _getData();
                tv_title_m1.setTextColor(getResources().getColor(R.color.black_high));
                tv_line_m1.setVisibility(View.VISIBLE);
            }
        });

        tv_title_m2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("tv_title_m2", tv_title_m2);
                refresh = false;
                l_kong.setVisibility(View.GONE);
                _init(2);
                _showData2();
                tv_title_m2.setTextColor(getResources().getColor(R.color.black_high));
                tv_line_m2.setVisibility(View.VISIBLE);
            }
        });

        _init(1);
        _getData();

        tv_title_m1.setTextColor(getResources().getColor(R.color.black_high));
        tv_line_m1.setVisibility(View.VISIBLE);

    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);

    }

    /**
     * 重写onPause()方法，加入统计代码
     */
    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    /**
     * Resets both tabs to the unselected look. Callers then highlight the chosen tab after this
     * call.
     */
    private void _init(int m) {

        tv_title_m1.setTextColor(getResources().getColor(R.color.black_light));
        tv_title_m2.setTextColor(getResources().getColor(R.color.black_light));

        tv_line_m1.setVisibility(View.GONE);
        tv_line_m2.setVisibility(View.GONE);

    }

    /**
     * The network sync runs off the main thread. The list is drawn and the dialog dismissed only
     * once the handler receives 1000001.
     */
    public void _getData() {
        showWaitDialog("刷新中...", false, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                new MessageNET(mContext).init(sysConfig);
                refresh = true;
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }


    /**
     * Rebuilds tab 1 from the local store. Both dots are recomputed from the full list, so each
     * tab's dot stays correct whichever tab is shown.
     */
    public void _showData() {
        l_content.removeAllViews();

        mList = bllUsrMessage.getUsrMessage(sysConfig.getUserID_());
        LogUtil.e(TAG, "mList=" + mList);
        // Throws if getUsrMessage returns null.
        LogUtil.e(TAG, "mList=" + mList.size());
        int i = 0;
        boolean fl1 = false;
        boolean fl2 = false;
        for (UsrMessage pojo : mList) {
            LogUtil.e(TAG, "UsrMessageID=" + pojo.getId());
            if (pojo.getCategory() == 1) {

            } else {
                // showFalg "0" on any non-category-1 message lights the m1 dot. A null showFalg
                // throws here.
                if (pojo.getShowFalg().equals("0")) {
                    fl1 = true;
                }
                //放到页面的item里
                l_content.addView(new MessageItem(mContext, i, pojo, bllUsrMessage));
                // i is both the index handed to each MessageItem and the count of rows added.
                i++;
                fl2 = true;
            }
        }
        if (i == 0) {
            l_content.setVisibility(View.GONE);
        } else {
            l_content.setVisibility(View.VISIBLE);
        }
        // Only the first message of each run of equal linkID is checked, so its showFalg alone
        // decides that run. For example, with linkIDs 5,5,7 only the first 5 and the 7 are
        // checked. A run with linkID 0 at the start matches the initial value and is skipped.
        int linkId = 0;
        boolean fl3 = false;
        for (UsrMessage pojo : mList) {
            if (pojo.getCategory() == 1) {
                if (pojo.getLinkID() != linkId) {
                    if (pojo.getShowFalg().equals("0")) {
                        fl3 = true;
                    }
                    linkId = pojo.getLinkID();
                }
            }
        }
        if (fl1) {
            img_dian_m1.setVisibility(View.VISIBLE);
        } else {
            img_dian_m1.setVisibility(View.GONE);
        }
        if (fl3) {
            img_dian_m2.setVisibility(View.VISIBLE);
        } else {
            img_dian_m2.setVisibility(View.GONE);
        }
        if (!fl2) {
            l_kong.setVisibility(View.VISIBLE);
        } else {
            l_kong.setVisibility(View.GONE);
        }
    }


    /**
     * Rebuilds tab 2 from the local store without a network fetch, and recomputes both dots the
     * same way _showData does.
     */
    public void _showData2() {
        //去掉父组件的所有下级布局元素 -- 便于重新加载布局
        l_content.removeAllViews();
        /**
         * 最外层的小圆点显示
         */
        boolean fl1 = false;
        mList = bllUsrMessage.getUsrMessage(sysConfig.getUserID_());
        //判断是否加载小圆点  --  mList
        for (UsrMessage pojo : mList) {
            LogUtil.e(TAG, "UsrMessageID=" + pojo.getId());
            if (pojo.getCategory() == 1) {

            } else {
                if (pojo.getShowFalg().equals("0")) {
                    fl1 = true;
                }
            }
        }
        //显示布局元素
        int i = 0;
        boolean fl2 = false;
        int linkId = 0;
        boolean fl3 = false;
        // Same run rule as in _showData: with linkIDs 5,5,7,5 there are three rows, because the
        // last 5 starts a new run.
        for (UsrMessage pojo : mList) {
            if (pojo.getCategory() == 1) {
                if (pojo.getLinkID() != linkId) {
                    if (pojo.getShowFalg().equals("0")) {
                        fl3 = true;
                    }
                    linkId = pojo.getLinkID();
                    //放到页面的item里
                    l_content.addView(new MessageItem(mContext, i, pojo, bllUsrMessage));
                    i++;
                    fl2 = true;
                }
            } else {

            }
        }
        if (i == 0) {
            l_content.setVisibility(View.GONE);
        } else {
            l_content.setVisibility(View.VISIBLE);
        }


        if (fl1) {
            img_dian_m1.setVisibility(View.VISIBLE);
        } else {
            img_dian_m1.setVisibility(View.GONE);
        }
        if (fl3) {
            img_dian_m2.setVisibility(View.VISIBLE);
        } else {
            img_dian_m2.setVisibility(View.GONE);
        }
        if (!fl2) {
            l_kong.setVisibility(View.VISIBLE);
        } else {
            l_kong.setVisibility(View.GONE);
        }
    }
}
