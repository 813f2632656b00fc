/*
 * Shows a video landing screen with two stacked lists: up to three recommended videos (category 1)
 * in l_content and up to three videos of the selected channel in l_content1. Picking a channel tab
 * restyles the tabs, stores the category in showflag, draws what VideoNET's getSysVideo returns,
 * and then starts a background refresh. When that thread finishes, it posts message 1000001 to
 * myHandler, which redraws on the main thread and closes the wait dialog. Two header areas open
 * VideoActivity: r_video always passes category 1, and r_music passes whichever category the tabs
 * last selected.
 */
package com.torvinia.health.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class VideoAllActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate before initView runs; the click callbacks and every
     * VideoNET instance use it.
     */
    Context mContext;

    ScrollView scrollView;

    private TextView tv_channel1,tv_channel2,tv_channel3,tv_channel4;
    private LinearLayout l_menu,l_channel1,l_channel2,l_channel3,l_channel4,l_content,l_content1;
    private RelativeLayout r_video,r_music;
    private List<SysVideoVo> thList = new ArrayList<SysVideoVo>();

    private boolean tuijian=true;
    private int showchannel=1;
    /**
     * Category id passed to VideoNET and to VideoActivity. initView first sets it from the intent
     * extra, but its call to showChannel(3) replaces that value before anything reads it.
     */
    private int showflag=1;

    private List<SysVideoVo> pList=new ArrayList<SysVideoVo>();
    /**
     * Created on the main thread with no Looper argument, so handleMessage runs there; this is how
     * the worker thread in _getData hands control back to the views.
     */
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Only code 1000001 is handled, the value the _getData thread sends after both
            // refreshes.
            if(msg.what==1000001){
                _showData();
                dismissDialog();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.videoalllist);
        setToolBarLeftButton();
        setTitle(R.string.video_title);
        hideTopLine();
        mContext = this;
        initView();
    }

    private void initView(){
        if(getIntent().getExtras()!=null){
            // Bundle.getInt returns 0 when the extra is absent.
            showflag = getIntent().getExtras().getInt("showchannel");
            System.out.println("showflag="+showflag);
        }
        scrollView = (ScrollView)findViewById(R.id.scrollView);
        l_menu = findViewById(R.id.l_menu);

        tv_channel1 = findViewById(R.id.tv_channel1);
        tv_channel2 = findViewById(R.id.tv_channel2);
        tv_channel3 = findViewById(R.id.tv_channel3);
        tv_channel4 = findViewById(R.id.tv_channel4);

        l_channel1 = findViewById(R.id.l_channel1);
        l_channel2 = findViewById(R.id.l_channel2);
        l_channel3 = findViewById(R.id.l_channel3);
        l_channel4 = findViewById(R.id.l_channel4);

        l_content = findViewById(R.id.l_content);
        l_content1 = findViewById(R.id.l_content1);

        r_video = findViewById(R.id.r_video);
        r_music = findViewById(R.id.r_music);

        tv_channel2.setOnClickListener(listener);
        tv_channel3.setOnClickListener(listener);
        tv_channel4.setOnClickListener(listener);
        // Selects the second tab (category 3) at start; this draws the current data and starts the
        // first network refresh.
        showChannel(3);

        r_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, VideoActivity.class);
                intent.putExtra("showchannel", 1);
                startActivity(intent);
            }
        });

        r_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, VideoActivity.class);
                // Sends showflag, so the opened screen gets the category the tabs last selected.
                intent.putExtra("showchannel", showflag);
                startActivity(intent);
            }
        });
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each tab maps to a category id: channel1 to 1, channel2 to 3, channel3 to 4,
            // channel4 to 5.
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
            }
        }
    };

    /**
     * Restyles the tabs and reloads both lists for category items. Tabs two to four are reset to
     * the idle look first, so only the tab matched by the switch turns green. An id outside 1, 3,
     * 4 and 5 leaves those tabs idle but still loads that category.
     */
    public void showChannel(int items) {
        showchannel=items;
        l_content.removeAllViews();
        tv_channel2.setTextColor(getResources().getColor(R.color.black_light));
        tv_channel3.setTextColor(getResources().getColor(R.color.black_light));
        tv_channel4.setTextColor(getResources().getColor(R.color.black_light));
        tv_channel2.setBackgroundResource(R.drawable.bg_f6f6f6_all_18);
        tv_channel3.setBackgroundResource(R.drawable.bg_f6f6f6_all_18);
        tv_channel4.setBackgroundResource(R.drawable.bg_f6f6f6_all_18);
        showflag=items;
        switch (items){
            case 1:
                tv_channel1.setTextColor(getResources().getColor(R.color.text_green));
                tv_channel1.setBackgroundResource(R.drawable.border_18b681_all_18);
                break;
            case 3:
                tv_channel2.setTextColor(getResources().getColor(R.color.text_green));
                tv_channel2.setBackgroundResource(R.drawable.border_18b681_all_18);
                break;
            case 4:
                tv_channel3.setTextColor(getResources().getColor(R.color.text_green));
                tv_channel3.setBackgroundResource(R.drawable.border_18b681_all_18);
                break;
            case 5:
                tv_channel4.setTextColor(getResources().getColor(R.color.text_green));
                tv_channel4.setBackgroundResource(R.drawable.border_18b681_all_18);
                break;
        }

        // Drawing first gives an immediate screen and sets pList, which _getData then checks to
        // decide whether the wait dialog is needed; the refresh redraws afterwards.
        _showData();
        _getData();
    }

    /**
     * Rebuilds both sections from getSysVideo. It runs once before the refresh and again from
     * myHandler after it, so each section is cleared before it is filled.
     */
    public void _showData() {
        VideoNET VideoNET = new VideoNET(mContext);
        //先显示推荐视频
        pList = VideoNET.getSysVideo(sysConfig, 1, false);
        l_content.setVisibility(View.GONE);
        l_content.removeAllViews();
        // An empty recommended list leaves its section hidden; the channel section below is still
        // drawn.
        if (!BaseUtil.isSpace(pList)) {
            l_content.setVisibility(View.VISIBLE);
        }
        thList = new ArrayList<SysVideoVo>();
        int useLine = 0;
        // useLine caps the section at three items: a list of five adds indices 0, 1 and 2, then
        // stops. The index is also passed to Video_Item.
        for (SysVideoVo entity : pList) {
            if(useLine==3){
                break;
            }
            // Tapping an item opens ShowVideoActivity with that item's category id and video id.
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
        //再显示其它视频
        pList = VideoNET.getSysVideo(sysConfig, showflag, false);
        l_content1.setVisibility(View.GONE);
        l_content1.removeAllViews();
        // Unlike the recommended section, an empty channel list returns here and leaves l_content1
        // hidden and empty.
        if (BaseUtil.isSpace(pList)) {
            return;
        }
        l_content1.setVisibility(View.VISIBLE);
        thList = new ArrayList<SysVideoVo>();
        int useLine1 = 0;
        for (SysVideoVo entity : pList) {
            if(useLine1==3){
                break;
            }
            Video_Item.VideoClick pc = new Video_Item.VideoClick() {
                @Override
                public void videoSubmit(String contentID, String categoryID) {
                    Intent intent = new Intent(mContext, ShowVideoActivity.class);
                    intent.putExtra("showchannel", categoryID);
                    intent.putExtra("videoID", contentID);
                    mContext.startActivity(intent);
                }
            };
            Video_Item mItem = new Video_Item(mContext,useLine1, entity.getContentTitle(), entity.getContentExplain(), entity.getContentImg(),entity.getVideoID(),entity.getCategoryID(), pc);
            l_content1.addView(mItem);
            useLine1++;
        }
    }

    /**
     * 网络刷新 数据
     */
    public void _getData() {
        // The blocking dialog appears only when the channel list drawn just before is empty; with
        // items on screen, the refresh runs behind them.
        if (BaseUtil.isSpace(pList)) {
            showWaitDialog("刷新中...", false, null);
        }
        // Network calls run on a plain thread; views must not be touched here, so the result goes
        // back through myHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                VideoNET VideoNET = new VideoNET(mContext);
                //先刷新推荐视频
                VideoNET.refreshSysVideo(sysConfig, 1, false);
                //再刷新其它视频
                VideoNET.refreshSysVideo(sysConfig, showflag, false);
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
