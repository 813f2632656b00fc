/*
 * Shows one academy item's header from the launching intent's extras and lists its content
 * entries, which are fetched on a worker thread and handed to a main-thread Handler for drawing.
 * Tab one only swaps to the info panel. Tabs two and three set showFlag to 3 or 4 and refetch.
 * Picking an entry runs _showItemData, which autoplays types 3 and 4 in the VideoPlayer. When
 * playback finishes, a callback posts 1000003, and _showNext marks that entry complete and moves
 * videoShow to the next one. videoShow and beanList are shared between the row callbacks, the
 * handler and _showNext.
 */
package com.torvinia.health.ui.academy;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.torvinia.health.R;
import com.torvinia.health.entity.common.SysAcademyContentDetailVo;
import com.torvinia.health.entity.common.SysAcademyContentVo;
import com.torvinia.health.net.AcademyNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.academy.component.AcademyContent;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.VideoPlayer;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class AcademyInfoActivity extends BaseActivity {
    private static final String TAG = "AcademyContentActivity";
    private String itemID;
    private String itemTitle;
    private String itemPicture;
    private String itemSubTitle;
    private String contentExplain;
    private String contentRule;
    private String contentDetail;
    private String contentCount;
    private String completeCount;
    private String dueDate;
    private String contentID;


    private RoundedImageView img_top;
    private TextView tv_subtitle;
    private TextView tv_title;
    private TextView tv_reference;
    private TextView tv_explain;
    private TextView tv_line1;
    private TextView tv_line2;
    private TextView tv_line3;
    private TextView tv_title1;
    private TextView tv_title2;
    private TextView tv_title3;
    private TextView tv_repeat;
    private TextView tv_music_title;
    private ImageView iv_music;
    private MediaPlayer mcPlayer = new MediaPlayer();
    /**
     * Sent as a string for the last argument of the list request. It starts at 3, the same value
     * tab two sets. Tab three sets 4, and tab one leaves it unchanged.
     */
    private int showFlag = 3;
    /**
     * Index in beanList of the entry being shown. Row clicks set it, each fetch resets it to 0,
     * and _showNext reads it and advances it.
     */
    private int videoShow = 0;

    private LinearLayout l_content;
    private LinearLayout l_info;
    private RelativeLayout r_music;
    VideoPlayer player;
    private ImageView img_bg;

    private List<SysAcademyContentVo> beanList = new ArrayList<SysAcademyContentVo>();
    /**
     * Row views built by _showData. _showItemData passes each of them the selected bean.
     */
    private List<AcademyContent> itemList = new ArrayList<AcademyContent>();
    private List<SysAcademyContentDetailVo> beanItemList = new ArrayList<SysAcademyContentDetailVo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.academy_info);
        // The launching intent must carry extras. Each of the ten keys read here is stored as a
        // string field, and a key that is absent leaves its field null.
        itemID = getIntent().getExtras().getString("itemID");
        itemTitle = getIntent().getExtras().getString("itemTitle");
        itemPicture = getIntent().getExtras().getString("itemPicture");
        itemSubTitle = getIntent().getExtras().getString("itemSubTitle");
        contentExplain = getIntent().getExtras().getString("contentExplain");
        contentRule = getIntent().getExtras().getString("contentRule");
        contentDetail = getIntent().getExtras().getString("contentDetail");
        contentCount = getIntent().getExtras().getString("contentCount");
        completeCount = getIntent().getExtras().getString("completeCount");
        dueDate = getIntent().getExtras().getString("dueDate");
        LogUtil.d(TAG, "contentCount=" + contentCount);
        setTitle("课程内容");
        setToolBarLeftButton();
        initView();
    }

    private void initView() {
        tv_reference = (TextView) findViewById(R.id.tv_reference);
        tv_explain = (TextView) findViewById(R.id.tv_explain);
        tv_subtitle = (TextView) findViewById(R.id.tv_subtitle);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_top = (RoundedImageView) findViewById(R.id.img_top);
        tv_repeat = (TextView) findViewById(R.id.tv_repeat);

        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        tv_line1 = (TextView) findViewById(R.id.tv_line1);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_line2 = (TextView) findViewById(R.id.tv_line2);
        tv_title3 = (TextView) findViewById(R.id.tv_title3);
        tv_line3 = (TextView) findViewById(R.id.tv_line3);
        l_content = (LinearLayout) findViewById(R.id.l_content);

        l_info = (LinearLayout) findViewById(R.id.l_info);
        player = (VideoPlayer) findViewById(R.id.video_content);
        r_music = (RelativeLayout) findViewById(R.id.r_music);
        iv_music = (ImageView) findViewById(R.id.iv_music);
        tv_music_title = (TextView) findViewById(R.id.tv_music_title);
        img_bg = (ImageView) findViewById(R.id.img_bg);

        // Tab three. It requests with flag 4 and shows the list panel before the fetch returns;
        // _showData hides the panel again if the result is empty.
        tv_title3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFlag = 4;
                tv_line3.setVisibility(View.VISIBLE);
                tv_line1.setVisibility(View.GONE);
                tv_line2.setVisibility(View.GONE);
                tv_title3.setTextColor(getResources().getColor(R.color.black_high));
                tv_title1.setTextColor(getResources().getColor(R.color.black_light));
                tv_title2.setTextColor(getResources().getColor(R.color.black_light));
                l_info.setVisibility(View.GONE);
                l_content.setVisibility(View.VISIBLE);
                _getData();
            }
        });
        tv_title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFlag = 3;
                tv_line2.setVisibility(View.VISIBLE);
                tv_line1.setVisibility(View.GONE);
                tv_line3.setVisibility(View.GONE);
                tv_title2.setTextColor(getResources().getColor(R.color.black_high));
                tv_title1.setTextColor(getResources().getColor(R.color.black_light));
                tv_title3.setTextColor(getResources().getColor(R.color.black_light));
                l_info.setVisibility(View.GONE);
                l_content.setVisibility(View.VISIBLE);
                _getData();
            }
        });
        // Tab one only swaps panels. It does not fetch and does not touch showFlag.
        tv_title1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_line1.setVisibility(View.VISIBLE);
                tv_line2.setVisibility(View.GONE);
                tv_line3.setVisibility(View.GONE);
                tv_title1.setTextColor(getResources().getColor(R.color.black_high));
                tv_title2.setTextColor(getResources().getColor(R.color.black_light));
                tv_title3.setTextColor(getResources().getColor(R.color.black_light));
                l_content.setVisibility(View.GONE);
                l_info.setVisibility(View.VISIBLE);
            }
        });


        // The first load uses the initial showFlag of 3.
        _getData();
    }

    /**
     * Built while the activity is constructed, so it runs on the main thread: 1000001 carries a
     * fetched list to draw, 1000002 only closes the wait dialog, and 1000003 advances to the next
     * entry.
     */
    private final Handler myHandler = new Handler() {   //定义Handler
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000001:
                    beanList = (List<SysAcademyContentVo>) msg.obj;
                    _showData();
                    dismissDialog();
                    break;
                case 1000002:
                    dismissDialog();
                    break;
                case 1000003:
                    _showNext();
                    break;
            }
        }
    };

    /**
     * Refills the header from the intent fields on every fetch, rebinds the repeat button and
     * rebuilds one row per entry.
     */
    public void _showData() {

        imageLoader.displayImage(itemPicture, img_top, options);
        tv_reference.setText(BaseUtil.ToDBC(contentRule));
        tv_explain.setText(BaseUtil.ToDBC(contentExplain));
        tv_subtitle.setText(BaseUtil.ToDBC(itemSubTitle));
        tv_title.setText(itemTitle);

        // Forwards the same ten extras this activity received to AcademyContentActivity.
        tv_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                intent = new Intent(mContext, AcademyContentActivity.class);
                intent.putExtra("itemID", itemID);
                intent.putExtra("itemTitle", itemTitle);
                intent.putExtra("itemPicture", itemPicture);
                intent.putExtra("itemSubTitle", itemSubTitle);
                intent.putExtra("contentDetail", contentDetail);
                intent.putExtra("contentExplain", contentExplain);
                intent.putExtra("contentRule", contentRule);
                intent.putExtra("contentCount", contentCount);
                intent.putExtra("completeCount", completeCount);
                intent.putExtra("dueDate", dueDate);
                mContext.startActivity(intent);
            }
        });

        //画面创建
        l_content.removeAllViews();
        // The list is hidden before the empty check, so a null or empty result leaves it hidden
        // and unfilled.
        l_content.setVisibility(View.GONE);
        if (BaseUtil.isSpace(beanList)) return;
        l_content.setVisibility(View.VISIBLE);
        itemList = new ArrayList<AcademyContent>();
        for (int i = 0; i < beanList.size(); i++) {
            SysAcademyContentVo bean = (SysAcademyContentVo) beanList.get(i);
            // Each row gets its position i. Its callback shows the clicked bean and stores the
            // index the row reports in videoShow.
            AcademyContent iv = new AcademyContent(mContext, i, bean, new AcademyContent.OptionClick() {
                @Override
                public void optionSubmit(SysAcademyContentVo bean, int videoShow1) {
                    _showItemData(bean);
                    videoShow = videoShow1;

                }
            });
            l_content.addView(iv);
            itemList.add(iv);
        }

        // After every fetch the first entry is selected and autoplayed, so the index is reset to
        // match.
        _showItemData(beanList.get(0));
        videoShow = 0;
    }

    /**
     * Marks the current entry complete in the local list only, then selects the next entry if one
     * exists. For example, with 3 entries and videoShow at 1 it moves to 2; at 2 the check 3 > 3
     * fails and nothing else plays.
     */
    public void _showNext() {

        SysAcademyContentVo bean = (SysAcademyContentVo) beanList.get(videoShow);
        bean.setIsComplete("1");
        beanList.set(videoShow, bean);
        if (beanList.size() > videoShow + 1) {
            videoShow = videoShow + 1;
            _showItemData(beanList.get(videoShow));
        }

    }

    public void _showItemData(SysAcademyContentVo bean) {

        // Hides the background image and music panel for every selection; nothing in this class
        // shows them again.
        img_bg.setVisibility(ImageView.GONE);

        r_music.setVisibility(View.GONE);
        for (AcademyContent ip : itemList) {
            ip.changeList(bean);
        }

        contentID="" + bean.getContentID();
        // Stops any playing video before the new entry loads. For content types other than 3 or 4,
        // no new video is started.
        JZVideoPlayer.releaseAllVideos();
        LogUtil.d(TAG, "bean.getContentType()=" + bean.getContentType());
        LogUtil.d(TAG, "bean.getContentUrl()=" + bean.getContentUrl());

        // Types 3 and 4 follow the same steps and differ only in the second argument to setUp. An
        // empty URL skips playback entirely.
        if (bean.getContentType()==3) {
            LogUtil.d(TAG, "bean.getContentUrl()1=" + bean.getContentUrl());
            if (!BaseUtil.isSpace(bean.getContentUrl())) {

                // The completion callback posts 1000003 from a new thread. The handler then runs
                // _showNext on the main thread, which chains playback through the list.
                player.setContentID(mContext,contentID,new VideoPlayer.CompleteBack() {
                    @Override
                    public void complete() {
                        new Thread(new Runnable() {
                            public void run() {

                                myHandler.sendEmptyMessage(1000003);
                            }
                        }).start();
                    }
                });

                player.setVisibility(View.VISIBLE);
                player.setUp(bean.getContentUrl()
                        , 0, "");
                Glide.with(mContext).load(bean.getContentFirstImg()).into(player.thumbImageView);
                player.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                player.startButton.performClick();
                player.startVideo();

            }


        }
        // Same steps as type 3, with 8 as setUp's second argument.
        if (bean.getContentType()==4) {
            if (!BaseUtil.isSpace(bean.getContentUrl())) {

                player.setContentID(mContext,contentID,new VideoPlayer.CompleteBack() {
                    @Override
                    public void complete() {
                        new Thread(new Runnable() {
                            public void run() {

                                myHandler.sendEmptyMessage(1000003);

                            }
                        }).start();
                    }
                });

                player.setVisibility(View.VISIBLE);
                player.setUp(bean.getContentUrl()
                        , 8, "");
                Glide.with(mContext).load(bean.getContentFirstImg()).into(player.thumbImageView);
                player.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                player.startButton.performClick();
                player.startVideo();

            }

        }

    }

    /**
     * Shows a non-cancellable wait dialog, which the 1000001 handler closes after drawing. The
     * request uses itemID and showFlag as they are when the thread runs.
     */
    public void _getData() {
        showWaitDialog("刷新中...", false, null);//显示加载条
        new Thread(new Runnable() {
            public void run() {

                AcademyNET net = new AcademyNET(mContext);
                // The new list is handed to the handler with the 1000001 message, which replaces
                // beanList right before the redraw.
                List<SysAcademyContentVo> list = net.refreshSysAcademyContentList(sysConfig, itemID,showFlag + "");
                myHandler.obtainMessage(1000001, list).sendToTarget();
            }
        }).start();
    }
    /**
     * The worker thread stores the detail list for the current contentID straight into
     * beanItemList. Message 1000002 only closes the dialog.
     */
    public void _getItemData() {
        showWaitDialog("刷新中...", false, null);//显示加载条
        new Thread(new Runnable() {
            public void run() {

                AcademyNET net = new AcademyNET(mContext);
                beanItemList = net.refreshSysAcademyContentDetailList(sysConfig,contentID);
                myHandler.sendEmptyMessage(1000002);
            }
        }).start();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // If the video player handles the back press, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here stops playback when the activity leaves the screen. onResume does not
        // restart it.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mcPlayer != null) {
            mcPlayer.stop();
            mcPlayer.release();
        }
        mcPlayer = null;
    }

}
