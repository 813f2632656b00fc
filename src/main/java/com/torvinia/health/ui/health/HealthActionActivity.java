/*
 * Shows the user's health actions as checkable items, a battery-style score image with a
 * percentage, a friend line and a trend chart. onCreate draws right away from local BLLUsrAction
 * data. onResume starts three background threads that sync through ActionNET and post message
 * codes to myHandler, which redraws on the main thread. The threads write the shared fields alist,
 * numList and friend, and the handler's redraw methods read them. Toggling an item saves it,
 * reloads the list and recomputes the score, and setScore also refreshes the chart.
 */
package com.torvinia.health.ui.health;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrAction;
import com.torvinia.health.entity.UsrAction;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.net.ActionNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.health.chart.ActionValueTendView;
import com.torvinia.health.ui.health.component.HealthActionItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LogUtil;

import java.util.List;

public class HealthActionActivity extends BaseActivity {
    private LinearLayout l_content, l_friend;
    private ImageView img_score;
    private TextView tv_score, tv_friend;
    private ActionValueTendView wChart;
    /**
     * Indexed by category minus one, so categories 1 to 6 select these six drawables in order.
     */
    private static int[] pic = {R.drawable.torvinia_pic_m03, R.drawable.torvinia_pic_m04, R.drawable.torvinia_pic_m05, R.drawable.torvinia_pic_m06,
            R.drawable.torvinia_pic_m07, R.drawable.torvinia_pic_m08};
    private BLLUsrAction bllUsrAction = null;
    private Context mContext;
    private String friend;
    private List<KeyValueVo> numList;
    private List<UsrAction> alist;

    /**
     * Each code matches the thread that posts it: 1000001 after the friend fetch, 1000002 after
     * initlast, and 10000008 after the action sync.
     */
    private final Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000001://朋友
                    _setFriend();
                    break;
                case 1000002:
                    _setChart();
                    break;
                case 10000008:
                    _setAction();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.health_action);
        setTitle(R.string.health_action_title);
        setToolBarLeftButton();

        this.mContext = this;
        bllUsrAction = new BLLUsrAction(this);

        _initView();
        // The first render uses local data only; numList is still null, so every count shows "0"
        // until the sync thread finishes.
        _setAction();
        _setChart();

    }

    private void _initView() {
        wChart = (ActionValueTendView) findViewById(R.id.wChart);
        l_content = (LinearLayout) findViewById(R.id.l_content);
        img_score = (ImageView) findViewById(R.id.img_score);
        tv_score = (TextView) findViewById(R.id.tv_score);

        l_friend = (LinearLayout) findViewById(R.id.l_friend);
        tv_friend = (TextView) findViewById(R.id.tv_friend);
    }

    private void _setAction() {
        alist = bllUsrAction.getUsrAction(sysConfig.getUserID_());
        System.out.println("alist=" + alist);
        if (BaseUtil.isSpace(alist)) {
            l_content.setVisibility(View.GONE);
        } else {
            l_content.setVisibility(View.VISIBLE);
            // Clearing first lets the handler call this again after the sync without duplicating
            // items.
            l_content.removeAllViews();
            int score = 0, sumscore = 0;
            for (UsrAction a : alist) {
                // The count shown comes from getNum with the item's linkID. The callback routes a
                // toggle to changeAction with the item's id.
                HealthActionItem item = new HealthActionItem(mContext, pic[a.getCategory() - 1], a.getTitle(), getNum(a.getLinkID()),
                        DoNumberUtil.intNullDowith(a.getIsChecked()), a.getId(), a.getScore(), new HealthActionItem.ActionClick() {

                    @Override
                    public void actionSubmit(long id, int isChecked) {
                        changeAction(id, isChecked);
                    }
                });
                l_content.addView(item);
                // Score totals the scores of items whose isChecked is "1"; sumscore totals every
                // item's score.
                if (a.getIsChecked().equals("1")) {
                    score = score + a.getScore();
                }
                sumscore = sumscore + a.getScore();
            }

            setScore(score, sumscore);
        }
    }


    private void changeAction(long id, int isChecked) {
        // isChecked is stored as a string, then the list is reloaded from the database rather than
        // adjusting the totals in place.
        bllUsrAction.change(id, "" + isChecked);
        int score = 0, sumscore = 0;
        alist = bllUsrAction.getUsrAction(sysConfig.getUserID_());
        for (UsrAction aa : alist) {
            if (aa.getIsChecked().equals("1")) {
                score = score + aa.getScore();
            }
            sumscore = sumscore + aa.getScore();
        }
        setScore(score, sumscore);
    }

    private void setScore(int score, int sumscore) {
        // Integer division truncates: a score of 7 out of 9 gives 700 / 9 = 77. That selects
        // dianchi04 (at least 60) and shows "77%". Only exactly 100 reaches dianchi06.
        int pro = (score * 100 / sumscore);
        if (pro == 100) {
            img_score.setImageResource(R.drawable.torvinia_pic_dianchi06);
        } else if (pro >= 80) {
            img_score.setImageResource(R.drawable.torvinia_pic_dianchi05);
        } else if (pro >= 60) {
            img_score.setImageResource(R.drawable.torvinia_pic_dianchi04);
        } else if (pro >= 40) {
            img_score.setImageResource(R.drawable.torvinia_pic_dianchi03);
        } else if (pro >= 20) {
            img_score.setImageResource(R.drawable.torvinia_pic_dianchi02);
        } else {
            img_score.setImageResource(R.drawable.torvinia_pic_dianchi01);
        }
        // A zero result shows "0" with no percent sign.
        if (pro == 0) {
            tv_score.setText("0");
        } else {
            tv_score.setText(pro + "%");
        }

        // Redraws the chart after every score change, including each toggle.
        _setChart();
    }


    private void _setFriend() {
        //如果朋友是空就不显示
        if (BaseUtil.isSpace(friend)) {
            l_friend.setVisibility(View.GONE);
        } else {
            l_friend.setVisibility(View.VISIBLE);
            tv_friend.setText(friend);
        }

    }

    private void _setChart() {
        float[] values = bllUsrAction.getUsrActionValues(sysConfig.getUserID_());
        wChart.pushValues(values, 999);
    }


    @Override
    public void onResume() {
        super.onResume();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // If nothing is stored locally, the actions are first initialised from the network
                // and reloaded. The thread then syncs changes, fetches per-action counts for
                // alist, and posts 10000008 so _setAction rebuilds with those counts.
                alist = bllUsrAction.getUsrAction(sysConfig.getUserID_());
                ActionNET aNet = new ActionNET(mContext);
                if (BaseUtil.isSpace(alist)) {
                    aNet.init(sysConfig);
                    alist = bllUsrAction.getUsrAction(sysConfig.getUserID_());
                }
                aNet.change(sysConfig);
                numList = aNet.getActionNum(sysConfig, alist);
                myHandler.sendEmptyMessage(10000008);
            }
        }).start();

        new Thread(new Runnable() {

            @Override
            public void run() {
                ActionNET aNet = new ActionNET(mContext);
                // The fetched text is left in the friend field, and the handler's _setFriend hides
                // the row when it is blank.
                friend = aNet.getFriendAction(sysConfig);
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();

        new Thread(new Runnable() {


            @Override
            public void run() {
                // The last-values fetch and chart redraw happen only when getUsrActionLast returns
                // nothing; otherwise no message is posted.
                if (BaseUtil.isSpace(bllUsrAction.getUsrActionLast(userSysID))) {
                    ActionNET aNet = new ActionNET(mContext);
                    aNet.initlast(sysConfig);
                    myHandler.sendEmptyMessage(1000002);
                }
            }
        }).start();
    }

    /**
     * Matches a key against the id as text, so id 12 finds key "12". Returns "0" when numList is
     * empty or no key matches.
     */
    private String getNum(int id) {
        String tip = "0";
        if (BaseUtil.isSpace(numList)) return tip;
        for (KeyValueVo a : numList) {
            if (a.getKey().equals(id + "")) {
                return a.getValue();
            }
        }
        return tip;
    }

    @Override
    public void onDestroy() {
        LogUtil.e("home", "资源回收");
        // Stops the inherited imageLoader before the base class teardown runs.
        if (imageLoader != null) {
            imageLoader.stop();
        }
        LogUtil.e("home", "资源回收完毕");
        super.onDestroy();
    }
}
