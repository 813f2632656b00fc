/*
 * Shows the detail of one content item using the title, contentID and contentFlag taken from the
 * intent extras. A background thread fetches the detail list from the service that matches the
 * flag, and myHandler then draws one ManagementContentItem per entry on the main thread. Every
 * item shares a single MediaPlayer, which is released in onDestroy. JZVideoPlayer videos are
 * released on pause and get the first chance to handle the back key.
 */
package com.torvinia.health.ui.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayer;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.UsrManagementContentDetailVo;
import com.torvinia.health.net.VideoFuyaNET;
import com.torvinia.health.net.VideoFuyangNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.management.component.ManagementContentItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailActivity extends BaseActivity {

    private String TAG = "VideoDetailActivity";

    private String title;
    private String contentID;
    private String contentFlag;

    Context mContext;

    private LinearLayout l_content;
    /**
     * One player shared by every ManagementContentItem; it is released and set to null in
     * onDestroy.
     */
    private MediaPlayer mPlayer = new MediaPlayer();

    /**
     * Replaced as a whole by the worker thread, then read by _showData on the main thread after
     * myHandler receives the message.
     */
    private List<UsrManagementContentDetailVo> pList = new ArrayList<UsrManagementContentDetailVo>();

    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            if(msg.what== 1000001){
                _showData();
                dismissDialog();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.videodetail);
        setToolBarLeftButton();
        mContext = this;
        initView();
    }

    private void initView(){
        if (getIntent().getExtras() != null) {
            title = getIntent().getExtras().getString("title");
            contentID = getIntent().getExtras().getString("contentID");
            contentFlag = getIntent().getExtras().getString("contentFlag");
        }

        LogUtil.d(TAG, "contentID="+contentID);
        setTitle(title);
        l_content = findViewById(R.id.l_content);
        l_content.setVisibility(View.GONE);
        // l_content stays hidden until a non-empty result is drawn.
        _getData();
    }

    public void _showData() {
        // An empty result changes nothing: the old items are not cleared, and l_content keeps its
        // visibility.
        if (BaseUtil.isSpace(pList)) {
            return;
        }
        l_content.removeAllViews();
        l_content.setVisibility(View.VISIBLE);
        for (final UsrManagementContentDetailVo entity : pList) {
            ManagementContentItem mItem = new ManagementContentItem(mContext,entity.getContentDetail(),entity.getContentUrl(),entity.getContentFirstImg(),entity.getContentType(),mPlayer);
            l_content.addView(mItem);
        }
    }

    /**
     * 网络刷新 数据
     */
    public void _getData() {
        if (BaseUtil.isSpace(pList)) {
            showWaitDialog("刷新中...", false, null);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // contentFlag picks the source: FUYA uses VideoFuyaNET and FUYANG uses
                // VideoFuyangNET. Any other value leaves pList unchanged, but the message is still
                // sent, so dismissDialog runs.
                if(contentFlag.equals("FUYA")){
                    //刷新 肤雅 详情数据
                    VideoFuyaNET videoFuyaNET = new VideoFuyaNET(mContext);
                    pList = videoFuyaNET.refreshFuyaDetail(sysConfig,contentID);
                }if(contentFlag.equals("FUYANG")){
                    //刷新 肤养 详情数据
                    VideoFuyangNET videoFuyaNET = new VideoFuyangNET(mContext);
                    pList = videoFuyaNET.refreshFuyangDetail(sysConfig,contentID);
                }
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Lets the video player consume the back key first; the activity closes only when the
        // player does not.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops video playback whenever the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = null;
    }
}
