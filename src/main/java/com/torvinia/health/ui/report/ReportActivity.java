/*
 * Report list screen with four tabs, each made of a header text and an underline view. On opening
 * it decides whose reports to show: a non-blank friendUserID extra goes straight to tab 1,
 * otherwise _userData may first ask in a dialog. showChannel highlights a tab, _showData draws the
 * lists at once, and _getData refreshes the current tab on a background thread. Each worker stores
 * its list and posts message 1000001, whose handler closes the wait dialog and redraws on the main
 * thread, so pList, rList and rtList are shared between the workers and the drawing code.
 */
package com.torvinia.health.ui.report;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.AiReport;
import com.torvinia.health.entity.common.QuestionnaireVo;
import com.torvinia.health.entity.common.ReportVo;
import com.torvinia.health.entity.common.UserVo;
import com.torvinia.health.net.DataQuestionnaireNET;
import com.torvinia.health.net.FaceNET;
import com.torvinia.health.net.ReportNET;
import com.torvinia.health.ui.BaseTopActivity;
import com.torvinia.health.ui.dialog.DialogReport;
import com.torvinia.health.ui.report.component.ReportAiResultItem;
import com.torvinia.health.ui.report.component.ReportEqItem;
import com.torvinia.health.ui.report.component.ReportItem;
import com.torvinia.health.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseTopActivity {

    Context mContext;
    ScrollView scrollView;

    GestureDetector mDetector;

    private TextView tv_channel1, tv_channel2, tv_channel3, tv_channel4;
    private TextView tv_line1, tv_line2, tv_line3, tv_line4;
    private LinearLayout l_content;

    /**
     * Current tab, 1 to 4, read by _showData and _getData and by the redraw after each refresh.
     */
    private int showchannel = 1;

    /**
     * Empty means no member chosen yet; _getData replaces a blank value with the signed-in user's
     * ID before fetching.
     */
    private String friendUserID = "";

    /**
     * Kept across tab switches so a tab can be drawn at once from memory while its refresh runs.
     */
    private List<QuestionnaireVo> pList = new ArrayList<>();
    private List<AiReport> rList = new ArrayList<>();
    private final List<UserVo> uList = new ArrayList<>();
    private List<ReportVo> rtList = new ArrayList<>();

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so handleMessage can touch views even though the messages come from worker threads.
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000001:
                    dismissDialog();

                    _showData();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.reportlist);
        setToolBarLeftButton();
        setTitle(R.string.report_title);
        // Set before initView, because the dialog and network helpers that initView reaches
        // through _userData and showChannel take mContext.
        mContext = this;
        initView();
    }

    private void initView() {
        scrollView = findViewById(R.id.scrollView);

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

        // Extras that exist but carry a blank or missing friendUserID fall back to _userData, the
        // same as having no extras.
        if (getIntent().getExtras() != null) {
            friendUserID = getIntent().getExtras().getString("friendUserID");
            if (BaseUtil.isSpace(friendUserID)) {
                // friendUserID 为空
                _userData();
            } else {
                showChannel(1);
            }
        } else {
            _userData();
        }
    }

    public void _userData() {
        // Both stored IDs default to "", so the dialog appears only when at least one of them was
        // saved.
        String tempuser = sysConfig.getCustomConfig("config_temp_user", "");
        String friend = sysConfig.getCustomConfig("config_friend_user", "");

        if (!BaseUtil.isSpace(tempuser) || !BaseUtil.isSpace(friend)) {

            // The dialog lists the other members (2) when one is stored, else the family members (3).
            DialogReport dialog = new DialogReport(mContext, tempuser, friend, !BaseUtil.isSpace(tempuser) ? 2 : 3, new DialogReport.BookingClick() {
                @Override
                public void dialogSubmit(String userID, String userName, String userImage, int showFlag) {
                    // The chosen member replaces friendUserID before tab 1 loads, so every later
                    // fetch is for that member.
                    friendUserID = userID;
                    showChannel(1);
                }

                @Override
                public void dialogCancel() {
                    // Cancelling leaves friendUserID blank, and _getData then falls back to the
                    // signed-in user's own ID.
                    showChannel(1);
                }
            });
            // Outside touches are blocked and the back key is handled, so every way of leaving the
            // dialog still calls showChannel(1) and the screen is never left empty.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    boolean result = false;
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        showChannel(1);
                        dialog.dismiss();
                        // Returning true consumes the back key, so the activity itself is not
                        // closed by it.
                        result = true;
                    }
                    return result;
                }
            });
            dialog.show();
        } else {
            showChannel(1);
        }

    }

    public void showChannel(int channel) {
        showchannel = channel;
        // Clears the old tab's rows before the new tab is drawn.
        l_content.removeAllViews();
        // All four tabs are reset to the plain colour with hidden underlines, so only the selected
        // tab is marked after the switch.
        tv_channel1.setTextColor(getResources().getColor(R.color.black_light));
        tv_channel2.setTextColor(getResources().getColor(R.color.black_light));
        tv_channel3.setTextColor(getResources().getColor(R.color.black_light));
        tv_channel4.setTextColor(getResources().getColor(R.color.black_light));
        tv_line1.setVisibility(View.GONE);
        tv_line2.setVisibility(View.GONE);
        tv_line3.setVisibility(View.GONE);
        tv_line4.setVisibility(View.GONE);
        switch (channel) {
            case 1:
                tv_channel1.setTextColor(getResources().getColor(R.color.font_green));
                tv_line1.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_channel2.setTextColor(getResources().getColor(R.color.font_green));
                tv_line2.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_channel3.setTextColor(getResources().getColor(R.color.font_green));
                tv_line3.setVisibility(View.VISIBLE);
                break;
            case 4:
                tv_channel4.setTextColor(getResources().getColor(R.color.font_green));
                tv_line4.setVisibility(View.VISIBLE);
                break;
        }

        // Drawing comes before fetching so that cached rows show at once; the refresh redraws
        // again when its message arrives.
        _showData();
        _getData();
    }

    public void _showData() {
        // When pList is blank it is filled through initResult on the calling thread, which is the
        // main thread both from showChannel and from the handler.
        if (BaseUtil.isSpace(pList)) {
            DataQuestionnaireNET dataQuestionnaireNET = new DataQuestionnaireNET(mContext);
            pList = dataQuestionnaireNET.initResult(sysConfig, friendUserID);
        }
        // Channel 1 draws only when pList holds items; other channels draw regardless.
        if (showchannel != 1 || !BaseUtil.isSpace(pList)) {
            // Cleared again here because the handler calls _showData directly, without going
            // through showChannel.
            l_content.removeAllViews();
            // 描述性报告
            if (showchannel == 1) {
                for (QuestionnaireVo vo : pList) {
                    ReportItem item = new ReportItem(mContext, vo.getQuestionnairePicture(), vo.getQuestionnaireTitle(), vo.getQuestionnaireID(), friendUserID);
                    l_content.addView(item);
                }
            }
            // AI面像分析报告
            if (showchannel == 2) {
                FaceNET faceNET = new FaceNET(mContext);
                // Tab 2 reads rList from getAiReport on each draw instead of using the list it
                // already holds.
                rList = faceNET.getAiReport(sysConfig);
                for (AiReport vo : rList) {
                    // The child count plus one gives a running number from 1, since the container
                    // was just cleared: the first row gets 1, the second 2.
                    ReportAiResultItem item = new ReportAiResultItem(mContext, l_content.getChildCount() + 1, vo.getReportName(), vo.getReportDate(), vo.getFaceID(), vo.getReportUrl());
                    l_content.addView(item);
                }
            }
            // 仪器报告
            if (showchannel == 3) {
                ReportNET reportNET = new ReportNET(mContext);
                // Like tab 2, tab 3 reloads rtList through initResult on each draw.
                rtList = reportNET.initResult(sysConfig, friendUserID);
                for (ReportVo vo : rtList) {
                    ReportEqItem item = new ReportEqItem(mContext, vo.getReportPicture(), vo.getReportTitle(), vo.getReportID(), friendUserID);
                    l_content.addView(item);
                }
            }

        }
    }


    public void _getData() {
        if (BaseUtil.isSpace(friendUserID)) {
            // After this, the first-tab and third-tab fetches always pass a member ID, which is
            // the signed-in user when none was chosen.
            friendUserID = sysConfig.getUserID();
        }

        if (showchannel == 1) {
            // The wait dialog shows only when nothing is cached yet; with cached rows the refresh
            // runs silently and redraws when it finishes.
            if (BaseUtil.isSpace(pList)) {
                showWaitDialog("刷新中...", false, null);
            }
            // The network call runs off the main thread; the worker only assigns the list and
            // posts a message, leaving all view work to the handler.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    DataQuestionnaireNET dataQuestionnaireNET = new DataQuestionnaireNET(mContext);
                    pList = dataQuestionnaireNET.refreshResult(sysConfig, friendUserID);
                    myHandler.sendEmptyMessage(1000001);
                }
            }).start();
        }

        if (showchannel == 2) {
            if (BaseUtil.isSpace(rList)) {
                showWaitDialog("刷新中...", false, null);
            }
            new Thread(new Runnable() {

                @Override
                public void run() {
                    FaceNET faceNET = new FaceNET(mContext);
                    rList = faceNET.refreshAiReport(sysConfig);
                    myHandler.sendEmptyMessage(1000001);
                }
            }).start();
        }
        // Tab 4 has no branch here, so picking it starts no fetch, and _showData only clears the
        // content area.
        if (showchannel == 3) {
            if (BaseUtil.isSpace(rtList)) {
                showWaitDialog("刷新中...", false, null);
            }
            new Thread(new Runnable() {

                @Override
                public void run() {

                    ReportNET reportNET = new ReportNET(mContext);
                    rtList = reportNET.refreshResult(sysConfig, friendUserID);
                    myHandler.sendEmptyMessage(1000001);
                }
            }).start();
        }

    }

    /**
     * The header text and the underline of a tab both lead to the same showChannel call.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_channel1:
                case R.id.tv_line1:
                    showChannel(1);
                    break;
                case R.id.tv_channel2:
                case R.id.tv_line2:
                    showChannel(2);
                    break;
                case R.id.tv_channel3:
                case R.id.tv_line3:
                    showChannel(3);
                    break;
                case R.id.tv_channel4:
                case R.id.tv_line4:
                    showChannel(4);
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        // Coming back to the screen reloads nothing; lists refresh only through showChannel.
        super.onResume();

    }

}
