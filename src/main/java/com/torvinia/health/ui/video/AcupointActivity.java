/*
 * Shows acupoint categories as a row of channel items and the acupoints of the chosen channel as
 * rows of three, with a text search that reuses the same list. onCreate fills the screen from
 * VideoNET's get calls, then starts a background refresh. Background threads write channelList or
 * acupointList and post a message code, and myHandler redraws on the main thread. change is the
 * single place that switches channel: it highlights the item, picks which header shows and, for a
 * named channel, fetches its acupoints. Search results reach the list through change with empty
 * values, which switches to the search header without fetching.
 */
package com.torvinia.health.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.net.VideoNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.butler.CommonWebViewShareActivity;
import com.torvinia.health.ui.video.component.AcupointChannelItem;
import com.torvinia.health.ui.video.component.AcupointItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;

import java.util.ArrayList;
import java.util.List;

public class AcupointActivity extends BaseFragmentNoTopActivity {
    private Context mContext;
    private SysConfig sysConfig;
    private ImageButton b_left;//返回按钮

    private LinearLayout l_channel, l_search;
    private LinearLayout l_acupoint;

    private RelativeLayout r_acupoint, r_acupoint_kong;
    private TextView tv_acupoint, tv_acupoint_kong;
    private TextView tv_num;
    private TextView tv_search;
    private TextView text_head_title;
    private TextView tv_right;

    private EditText et_search;


    private String search = "";
    /**
     * Name of the current channel, set by change together with channelID; the header click uses
     * both, _getItemData sends channelID, and both are empty in search mode.
     */
    private String channel;

    private List<KeyValueVo> channelList = new ArrayList<>();
    private List<KeyValueVo> acupointList = new ArrayList<>();

    private List<AcupointChannelItem> itemList = new ArrayList<>();

    private String channelID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acupoint);
        mContext = this;
        sysConfig = SysConfig.getConfig(this);
        // Order matters: views must be bound before _showData fills them, and _getData then
        // redraws that first pass once its refresh completes.
        _initView();// 获得View对象
        _showData();// 展示记录
        _getData();// 获得记录;
    }

    private void _initView() {
        b_left = (ImageButton) findViewById(R.id.b_left);
        et_search = (EditText) findViewById(R.id.et_search);
        l_channel = (LinearLayout) findViewById(R.id.l_channel);
        l_search = (LinearLayout) findViewById(R.id.l_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_num = (TextView) findViewById(R.id.tv_num);
        text_head_title = (TextView) findViewById(R.id.text_head_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        r_acupoint = (RelativeLayout) findViewById(R.id.r_acupoint);
        r_acupoint_kong = (RelativeLayout) findViewById(R.id.r_acupoint_kong);
        l_acupoint = (LinearLayout) findViewById(R.id.l_acupoint);
        tv_acupoint = (TextView) findViewById(R.id.tv_acupoint);
        tv_acupoint_kong = (TextView) findViewById(R.id.tv_acupoint_kong);
        text_head_title.setText("经络养生分类");
        b_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // Opens the image pager on the first of the pictures loaded by _showData; this control is
        // visible only when that list is not empty.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                intent.putExtra("image_urls", pictureList);
                intent.putExtra("image_index", 0);
                mContext.startActivity(intent);
            }
        });
        r_acupoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a web page for the current channel, passing its name as title and a link
                // built from channelID.
                Intent intent = new Intent(mContext, CommonWebViewShareActivity.class);
                intent.putExtra("newstitle", channel);
                intent.putExtra("webtitle", channel);
                intent.putExtra("websubtitle", "");
                intent.putExtra("weblink", "http://www.health-app.example/xsd/acupoint/showacupointchannel.jspx?contentID=" + channelID);
                intent.putExtra("imgurl", "");
                mContext.startActivity(intent);
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action starts a search; it hides the keyboard first and consumes
                // the event, while other actions return false for default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    //隐藏软键盘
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
                if (hasFocus) {
                    et_search.setHint("");
                } else {
                    et_search.setHint("搜索穴位");
                }
            }
        });
    }


    /**
     * Picture URLs for the pager; replaced on each _showData call.
     */
    ArrayList<String> pictureList = new ArrayList<>();

    /**
     * 展示栏目数据
     */
    public void _showData() {
        // Clears old channel items first, since this runs both on create and again after every
        // refresh.
        l_channel.removeAllViews();
        VideoNET videoNet = new VideoNET(mContext);
        channelList = videoNet.getAcupointChannel(sysConfig);
        pictureList = videoNet.getAcupointPicture(sysConfig);
        // The picture control's visibility follows the picture list even when there are no
        // channels.
        if (BaseUtil.isSpace(pictureList)) {
            tv_right.setVisibility(View.GONE);
        } else {
            tv_right.setVisibility(View.VISIBLE);
        }
        if (BaseUtil.isSpace(channelList)) {
            return;
        }
        // itemList is rebuilt together with the views, so change highlights only the current
        // items.
        itemList = new ArrayList<>();

        for (KeyValueVo vo : channelList) {
            AcupointChannelItem item = new AcupointChannelItem(mContext, vo.getKey(), vo.getValue(), new AcupointChannelItem.ChannelClick() {
                @Override
                public void channelSubmit(String channelID, String channel) {
                    change(channelID, channel);
                }
            });
            itemList.add(item);
            l_channel.addView(item);
        }
        // Selects the first channel by default, which also starts fetching its acupoints.
        change(channelList.get(0).getKey(), channelList.get(0).getValue());
    }

    /**
     * 展示栏目详细数据
     */
    public void _showItemData() {
        // Rows are rebuilt from scratch; the count is set before the empty check, so an empty
        // result shows 0 and no rows.
        l_acupoint.removeAllViews();
        tv_search.setText(search);
        LogUtil.e("检索条数" + acupointList.size());
        tv_num.setText(acupointList.size() + "");
        if (BaseUtil.isSpace(acupointList)) {
            return;
        }
        // Takes up to three entries per row; with 7 entries the rows hold 1-3, 4-6 and 7 alone,
        // the last with vo2 and vo3 null.
        int i = 0;
        while (acupointList.size() > i) {
            KeyValueVo vo1 = acupointList.get(i);
            i++;
            KeyValueVo vo2 = null;
            if (acupointList.size() > i) {
                vo2 = acupointList.get(i);
                i++;
            }
            KeyValueVo vo3 = null;
            if (acupointList.size() > i) {
                vo3 = acupointList.get(i);
                i++;
            }
            AcupointItem item = new AcupointItem(mContext, vo1, vo2, vo3);
            l_acupoint.addView(item);
        }
    }


    /**
     * Called by the channel items, by _showData and by the search handler; an empty channelID
     * means search mode.
     */
    public void change(String channelID, String channel) {
        for (AcupointChannelItem item : itemList) {
            item.change(channelID);
        }
        tv_acupoint.setText(channel);
        tv_acupoint_kong.setText(channel);
        this.channelID = channelID;
        this.channel = channel;
        // Empty ID: hide both channel headers and show the search header instead.
        if (BaseUtil.isSpace(channelID)) {
            r_acupoint.setVisibility(View.GONE);
            r_acupoint_kong.setVisibility(View.GONE);
            l_search.setVisibility(View.VISIBLE);
        } else {
            l_search.setVisibility(View.GONE);
            // Channels "0" and "15" get r_acupoint_kong, which has no click listener set in this
            // class; every other channel gets the clickable header.
            if (channelID.equals("0") || channelID.equals("15")) {
                r_acupoint_kong.setVisibility(View.VISIBLE);
                r_acupoint.setVisibility(View.GONE);
            } else {
                r_acupoint_kong.setVisibility(View.GONE);
                r_acupoint.setVisibility(View.VISIBLE);
            }
        }
        // Only a named channel triggers a fetch, so the search path, which passes empty values,
        // keeps the search results already in acupointList.
        if (!BaseUtil.isSpace(channel)) {
            _getItemData();
        }
    }

    /**
     * 刷新栏目数据
     */
    public void _getData() {
        // The wait dialog appears only when the first pass found no channels to show.
        if (BaseUtil.isSpace(channelList)) {
            showWaitDialog("刷新中...", false, null);
        }
        // Network calls run off the main thread; message 1000001 hands redrawing back to
        // myHandler, where _showData reads channels and pictures again through the get calls and
        // replaces channelList.
        new Thread(new Runnable() {
            public void run() {
                VideoNET videoNet = new VideoNET(mContext);
                channelList = videoNet.refreshAcupointChannel(sysConfig);
                videoNet.refreshAcupointPicture(sysConfig);
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    /**
     * 刷新栏目详细数据
     */
    public void _getItemData() {
        // Uses the channelID stored by change; the result arrives through message 1000002.
        showWaitDialog("刷新中...", false, null);
        new Thread(new Runnable() {
            public void run() {
                VideoNET videoNet = new VideoNET(mContext);
                acupointList = videoNet.refreshAcupoint(sysConfig, channelID);
                myHandler.sendEmptyMessage(1000002);
            }
        }).start();
    }

    /**
     * 搜索 穴位
     */
    public void _searchData() {
        search = et_search.getText().toString();
        // An empty search does nothing: no dialog and no request.
        if (BaseUtil.isSpace(search)) {
            return;
        }
        showWaitDialog("刷新中...", false, null);
        // The thread reads search, captured above on the main thread, and replaces acupointList
        // with the results before posting 1000003.
        new Thread(new Runnable() {
            public void run() {
                VideoNET videoNet = new VideoNET(mContext);
                acupointList = videoNet.searchAcupoint(sysConfig, search);
                LogUtil.e("检索条数search" + acupointList.size());
                myHandler.sendEmptyMessage(1000003);
            }
        }).start();
    }


    /**
     * Handler控制消息收发
     */
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Each case redraws on the main thread and then closes the wait dialog: 1000001
            // redraws channels, 1000002 the current channel's acupoints, 1000003 search results.
            switch (msg.what) {
                case 1000001:
                    _showData();
                    dismissDialog();
                    break;
                case 1000002:
                    _showItemData();
                    dismissDialog();
                    break;
                case 1000003:
                    // Switches to search mode first; because change skips fetching for an empty
                    // name, acupointList still holds the search results when _showItemData draws
                    // them.
                    change("", "");
                    _showItemData();
                    dismissDialog();
                    break;
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        LogUtil.e("home", "资源回收");
        // Stops imageLoader, if present, before the base class tears down.
        if (imageLoader != null) {
            imageLoader.stop();
        }
        LogUtil.e("home", "资源回收完毕");
        super.onDestroy();
    }
}
