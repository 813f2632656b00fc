/*
 * Lists every video of one category in a single section under a row of four tabs, each paired with
 * an underline view. Tapping a tab or its underline selects the same category. Selection recolors
 * the tabs, shows only the matching underline, draws the category from VideoNET's getSysVideo and
 * starts a background refresh. That thread posts 1000001 to myHandler, so the list is redrawn and
 * the wait dialog closed on the main thread.
 */
package com.torvinia.health.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.SysVideoVo;
import com.torvinia.health.net.VideoNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.video.component.Video_Item;
import com.torvinia.health.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoFuActivity extends BaseActivity {

    Context mContext;

    ScrollView scrollView;

    private TextView tv_channel1,tv_channel2,tv_channel3,tv_channel4;
    private TextView tv_line1,tv_line2,tv_line3,tv_line4;
    private LinearLayout l_menu,l_content;
    private List<SysVideoVo> thList = new ArrayList<SysVideoVo>();

    private boolean tuijian=true;
    private int showchannel=1;
    /**
     * Category passed to VideoNET. The intent's showchannel extra sets it first, but initView then
     * calls showChannel(6), which replaces it.
     */
    private int showflag=1;

    private List<SysVideoVo> pList=new ArrayList<SysVideoVo>();
    /**
     * Bound to the main thread because it is created there with no Looper argument; the worker in
     * _getData uses it to trigger the redraw.
     */
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            if(msg.what==1000001){
                _showData();
                dismissDialog();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.videofulist);
        setToolBarLeftButton();
        setTitle("扶阳罐");
        mContext = this;
        initView();
    }

    private void initView(){
        if(getIntent().getExtras()!=null){
            showflag = getIntent().getExtras().getInt("showchannel");
            System.out.println("showflag="+showflag);
        }
        scrollView = (ScrollView)findViewById(R.id.scrollView);
        l_menu = findViewById(R.id.l_menu);

        tv_channel1 = findViewById(R.id.tv_channel1);
        tv_channel2 = findViewById(R.id.tv_channel2);
        tv_channel3 = findViewById(R.id.tv_channel3);
        tv_channel4 = findViewById(R.id.tv_channel4);

        tv_line1 = findViewById(R.id.tv_line1);
        tv_line2 = findViewById(R.id.tv_line2);
        tv_line3 = findViewById(R.id.tv_line3);
        tv_line4 = findViewById(R.id.tv_line4);

        l_content = findViewById(R.id.l_content);

        tv_channel1.setOnClickListener(listener);
        tv_channel2.setOnClickListener(listener);
        tv_channel3.setOnClickListener(listener);
        tv_channel4.setOnClickListener(listener);

        tv_line1.setOnClickListener(listener);
        tv_line2.setOnClickListener(listener);
        tv_line3.setOnClickListener(listener);
        tv_line4.setOnClickListener(listener);

        // Starts on category 6, which matches no case in showChannel, so every tab stays idle and
        // no underline shows while the list for 6 loads.
        showChannel(6);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tab and its underline map to the same category: 1, 3, 4 or 5.
            switch (v.getId()) {
                case R.id.tv_channel1:
                    showChannel(1);
                    tuijian=true;
                    break;
                case R.id.tv_channel2:
                    showChannel(3);
                    tuijian=false;
                    break;
                case R.id.tv_channel3:
                    showChannel(4);
                    tuijian=false;
                    break;
                case R.id.tv_channel4:
                    showChannel(5);
                    tuijian=false;
                    break;
                case R.id.tv_line1:
                    showChannel(1);
                    tuijian=true;
                    break;
                case R.id.tv_line2:
                    showChannel(3);
                    tuijian=false;
                    break;
                case R.id.tv_line3:
                    showChannel(4);
                    tuijian=false;
                    break;
                case R.id.tv_line4:
                    showChannel(5);
                    tuijian=false;
                    break;
            }
        }
    };

    /**
     * All four tabs are reset and all four underlines hidden before the switch, so exactly one tab
     * is marked for ids 1, 3, 4 and 5, and none for any other id.
     */
    public void showChannel(int items) {
        showchannel=items;
        l_content.removeAllViews();
        tv_channel1.setTextColor(getResources().getColor(R.color.black_light));
        tv_channel2.setTextColor(getResources().getColor(R.color.black_light));
        tv_channel3.setTextColor(getResources().getColor(R.color.black_light));
        tv_channel4.setTextColor(getResources().getColor(R.color.black_light));
        tv_line1.setVisibility(View.GONE);
        tv_line2.setVisibility(View.GONE);
        tv_line3.setVisibility(View.GONE);
        tv_line4.setVisibility(View.GONE);
        showflag=items;
        switch (items){
            case 1:
                tv_channel1.setTextColor(getResources().getColor(R.color.text_green));
                tv_line1.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_channel2.setTextColor(getResources().getColor(R.color.text_green));
                tv_line2.setVisibility(View.VISIBLE);
                break;
            case 4:
                tv_channel3.setTextColor(getResources().getColor(R.color.text_green));
                tv_line3.setVisibility(View.VISIBLE);
                break;
            case 5:
                tv_channel4.setTextColor(getResources().getColor(R.color.text_green));
                tv_line4.setVisibility(View.VISIBLE);
                break;
        }

        // The list is drawn first so that pList is set before _getData checks whether the wait
        // dialog is needed.
        _showData();
        _getData();
    }

    /**
     * Unlike the sections in VideoAllActivity, this list has no three-item cap: every entry gets a
     * Video_Item.
     */
    public void _showData() {
        VideoNET VideoNET = new VideoNET(mContext);
        pList = VideoNET.getSysVideo(sysConfig, showflag, false);
        l_content.removeAllViews();
        // Views are cleared before this check, so an empty list leaves a blank section.
        if (BaseUtil.isSpace(pList)) {
            return;
        }
        thList = new ArrayList<SysVideoVo>();
        // useLine numbers the items 0, 1, 2 and so on in list order and is passed to Video_Item.
        int useLine = 0;
        for (SysVideoVo entity : pList) {
            // Tapping an item opens ShowVideoActivity with its category id and video id.
            Video_Item.VideoClick pc = new Video_Item.VideoClick() {
                @Override
                public void videoSubmit(String contentID, String categoryID) {
                    Intent intent = new Intent(mContext, ShowVideoActivity.class);
                    intent.putExtra("showchannel", categoryID);
                    intent.putExtra("videoID", contentID);
                    mContext.startActivity(intent);
                }
            };
            Video_Item mItem = new Video_Item(mContext,useLine, entity.getContentTitle(), entity.getContentExplain(), entity.getContentImg(),entity.getVideoID(),entity.getCategoryID(), pc);
            l_content.addView(mItem);
            useLine++;
        }
    }

    /**
     * 网络刷新 数据
     */
    public void _getData() {
        // The dialog shows only when the list just drawn was empty; otherwise the refresh runs
        // behind the visible items.
        if (BaseUtil.isSpace(pList)) {
            showWaitDialog("刷新中...", false, null);
        }
        // showflag is read when the thread runs, so a tab change made before then refreshes the
        // newer category.
        new Thread(new Runnable() {
            @Override
            public void run() {
                VideoNET videoNET = new VideoNET(mContext);
                // The refresh fills the cache; _showData reads it again before drawing.
                videoNET.refreshSysVideo(sysConfig, showflag, false);
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
