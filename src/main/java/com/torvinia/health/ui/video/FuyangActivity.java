/*
 * Lists skin-care video categories and the videos of category "1" on one screen. onCreate first
 * draws what the VideoFuyangNET get calls return. _getData then reloads both lists with the
 * refresh calls on a worker thread and posts 1000001, so the main thread redraws. Tapping a
 * category stores its ID and name and starts _getDetail, which fetches that category's videos on
 * another thread and posts 1000002, and the handler then opens the first of them in
 * VideoDetailActivity. Worker threads write the list fields, and the main thread reads them after
 * the matching message.
 */
package com.torvinia.health.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.ContentVo;
import com.torvinia.health.entity.common.SysVideoVo;
import com.torvinia.health.net.VideoFuyangNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.video.component.VideoCategory_Item;
import com.torvinia.health.ui.video.component.VideoTwo_Item;
import com.torvinia.health.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 肤养：分类（除 "1" 外）两个一行放在 l_content2，点分类进入它的第一个视频；
 * 分类 "1" 的视频两个一行放在 l_content1。先画缓存，再后台刷新后重画（同 FuyaActivity）。
 */
public class FuyangActivity extends BaseActivity {

    private LinearLayout l_content1, l_content2;

    private List<SysVideoVo> pList = new ArrayList<SysVideoVo>();
    private List<ContentVo> pList1 = new ArrayList<ContentVo>();
    private List<ContentVo> contentList = new ArrayList<ContentVo>();
    private String categoryID;
    private String category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.videofuya);
        setToolBarLeftButton();
        setTitle("肤养");

        l_content1 = (LinearLayout) findViewById(R.id.l_content1);
        l_content2 = (LinearLayout) findViewById(R.id.l_content2);
        VideoFuyangNET net = new VideoFuyangNET(mContext);
        pList = net.getFuyangCategory(sysConfig);
        pList1 = net.getFuyangList(sysConfig, "1");
        _showData();
        _getData();
    }

    /**
     * Built by the no-argument constructor while the activity is created on the main thread, so
     * messages are handled there. Both codes dismiss the wait dialog, also after _getDetail, which
     * never shows one.
     */
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1000001) {
                _showData();
            } else if (msg.what == 1000002) {
                _goDetail();
            }
            dismissDialog();
        }
    };

    private void _goDetail() {
        // An empty or null result for the tapped category opens nothing.
        if (BaseUtil.isSpace(contentList)) {
            return;
        }
        Intent intent = new Intent(mContext, VideoDetailActivity.class);
        // The click callback sets category and categoryID before _getDetail runs, so the detail
        // title is the tapped category's name.
        intent.putExtra("title", category);
        intent.putExtra("contentFlag", "FUYANG");
        intent.putExtra("contentID", contentList.get(0).getContentID());
        mContext.startActivity(intent);
    }

    private void _showData() {
        // Both containers are cleared first because this runs twice: once for cached data and once
        // after the refresh.
        l_content1.removeAllViews();
        l_content2.removeAllViews();
        VideoCategory_Item.VideoClick click = new VideoCategory_Item.VideoClick() {
            @Override
            public void videoSubmit(String videoName, String videoCode) {
                categoryID = videoCode;
                category = videoName;
                _getDetail();
            }
        };
        List<SysVideoVo> row = new ArrayList<SysVideoVo>();
        // index counts only the categories laid out here, so with three such categories the rows
        // get 2 and 3.
        int index = 0;
        for (SysVideoVo vo : pList) {
            // Category "1" appears as videos in l_content1, not as a tile here.
            if (vo.getCategoryID().equals("1")) { continue; }
            index++;
            row.add(vo);
            if (row.size() == 2) {
                l_content2.addView(new VideoCategory_Item(mContext, index, row, click));
                row = new ArrayList<SysVideoVo>();
            }
        }
        // An odd count leaves one category in row, and it gets a row of its own.
        if (row.size() > 0) {
            l_content2.addView(new VideoCategory_Item(mContext, index, row, click));
        }
        List<ContentVo> videos = new ArrayList<ContentVo>();
        for (ContentVo vo : pList1) {
            videos.add(vo);
            if (videos.size() == 2) {
                l_content1.addView(new VideoTwo_Item(mContext, videos, "FUYANG"));
                videos = new ArrayList<ContentVo>();
            }
        }
        if (videos.size() > 0) {
            l_content1.addView(new VideoTwo_Item(mContext, videos, "FUYANG"));
        }
    }

    private void _getData() {
        // The wait dialog appears only when no cached categories were found.
        if (BaseUtil.isSpace(pList)) {
            showWaitDialog("刷新中...", false, null);
        }
        new Thread(new Runnable() {
            public void run() {
                VideoFuyangNET net = new VideoFuyangNET(mContext);
                pList = net.refreshFuyangCategory(sysConfig);
                pList1 = net.refreshFuyangList(sysConfig, "1");
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }

    private void _getDetail() {
        new Thread(new Runnable() {
            public void run() {
                // Fetches the videos for the ID the click callback stored, then hands off to the
                // main thread through 1000002.
                contentList = new VideoFuyangNET(mContext).refreshFuyangList(sysConfig, categoryID);
                myHandler.sendEmptyMessage(1000002);
            }
        }).start();
    }
}
