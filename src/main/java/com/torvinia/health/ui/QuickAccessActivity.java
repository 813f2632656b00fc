/*
 * Builds a screen of grouped feature shortcuts and routes each tap to the matching feature.
 * onCreate first renders whatever QuickAccessNET.getQuickAccessForActiv returns. _getData then
 * runs refreshQuickAccessForActiv on a worker thread and posts message 1000002 to myHandler, which
 * renders again on the main thread and closes the wait dialog. Each group becomes an
 * ItemQuickAccessContainer in the ll layout, and every group shares one click listener. That
 * listener maps the tapped view's integer tag to a screen, a WeChat mini-program launch or a
 * toast. The activity finishes itself whenever it stops.
 */
package com.torvinia.health.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.QuickAccessContainerVo;
import com.torvinia.health.net.QuickAccessNET;
import com.torvinia.health.ui.booking.BookingListActivity;
import com.torvinia.health.ui.face.AI_FirstActivity;
import com.torvinia.health.ui.health.HealthActivity;
import com.torvinia.health.ui.questionnaire.QuestionnaireActivity;
import com.torvinia.health.ui.video.AcupointActivity;
import com.torvinia.health.ui.video.EarsActivity;
import com.torvinia.health.ui.video.FuyaActivity;
import com.torvinia.health.ui.video.FuyangActivity;
import com.torvinia.health.ui.video.NigaoActivity;
import com.torvinia.health.ui.video.PifuActivity;
import com.torvinia.health.ui.video.VideoAllActivity;
import com.torvinia.health.ui.video.WuzangActivity;
import com.torvinia.health.ui.video.XinShiWenYangActivity;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class QuickAccessActivity extends BaseActivity {
    /**
     * Vertical container holding one ItemQuickAccessContainer per group; it is cleared and
     * refilled on each render.
     */
    private LinearLayout ll;

    /**
     * Groups from the last render; each _showData call replaces the whole list, so the empty list
     * set in onCreate only lasts until the first render.
     */
    private List<QuickAccessContainerVo> quickAccessContainerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.activ_quick_access);
        setToolBarLeftButton();
        setTitle("全部功能");
        quickAccessContainerList = new ArrayList<>();
        // mContext must be set before _showData and _getData run, since both hand it to
        // QuickAccessNET and the item views.
        mContext = QuickAccessActivity.this;
        // Order matters: the ll lookup must come before rendering, and rendering the stored list
        // before refreshing puts content on screen while the refresh runs.
        _initView();
        _showData();
        _getData();

    }

    private void _initView() {
        ll = (LinearLayout) findViewById(R.id.ll);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on every stop closes this screen once it is no longer visible, for example
        // after it opens a feature screen, so going back from that feature does not return here.
        finish();
    }

    private void _showData() {
        quickAccessContainerList = new QuickAccessNET(mContext).getQuickAccessForActiv(sysConfig);
        // Clearing first keeps the second render, after the refresh, from stacking a duplicate set
        // of groups under the first.
        ll.removeAllViews();
        System.out.println(quickAccessContainerList);
        // One row per group, in list order; an empty list leaves the layout empty.
        for (int i = 0; i < quickAccessContainerList.size(); i++) {
            // Every group gets the same listener, so which action runs depends only on the tag of
            // the tapped view.
            ItemQuickAccessContainer itemQuickAccessContainer = new ItemQuickAccessContainer(mContext, quickAccessContainerList.get(i).getTitle(), quickAccessContainerList.get(i).getQuickAccessVoList(), listener);
            ll.addView(itemQuickAccessContainer);
        }
    }

    public void _getData() {
        // Only myHandler dismisses this dialog, after the refresh message arrives, so the dialog
        // stays up for the whole refresh.
        showWaitDialog("刷新中...", false, null);
        Thread aThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; views are touched only after the message below is
                // handled on the main thread.
                new QuickAccessNET(mContext).refreshQuickAccessForActiv(sysConfig);
                // 1000002 is the only message code myHandler reacts to; it ignores any other code.
                myHandler.sendEmptyMessage(1000002);
            }
        });
        aThread.start();
    }

    /**
     * The field is initialised while the activity is constructed on the main thread, so the
     * no-argument Handler binds to the main looper and handleMessage runs there, where view
     * changes are allowed.
     */
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1000002) {
                _showData();
                dismissDialog();
            }
        }
    };

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag must be an Integer or this cast throws. Each destination answers to two tag
            // values, one from the 100xxx–101xxx range and one from the 200xxx–400xxx range; for
            // example, 100200 and 200400 both open EarsActivity.
            switch (((int) v.getTag())) {
                case 100100:
                case 300600:
                    // Every navigating branch needs A1_HomeActivity.home to be set and its
                    // userInfo() to return true; when it returns false the tap does nothing here.
                    // The tracking key is saved only when the screen is actually opened.
                    if (A1_HomeActivity.home.userInfo()) {
                        AppInfoUtil.saveAccessTracking(mContext, "MaterialListActivity");
                        Intent intent = new Intent(mContext, MaterialListActivity.class);
                        QuickAccessActivity.this.startActivity(intent);
                    }
                    break;
                case 100200:
                case 200400:
                    if (A1_HomeActivity.home.userInfo()) {
                        AppInfoUtil.saveAccessTracking(mContext, "HOME_ERXUE");
                        Intent intent = new Intent(mContext, EarsActivity.class);
                        QuickAccessActivity.this.startActivity(intent);
                    }
                    break;
                case 100300://馨视问氧
                case 300200:
                    if (A1_HomeActivity.home.userInfo()) {
                        AppInfoUtil.saveAccessTracking(mContext, "HOME_ACCPOINT");
                        Intent intent = new Intent(mContext, XinShiWenYangActivity.class);
                        QuickAccessActivity.this.startActivity(intent);
                    }
                    break;
                case 100400://五脏六腑
                case 300300:
                    if (A1_HomeActivity.home.userInfo()) {
                        // HOME_WZJ is also the tracking key for the PifuActivity, NigaoActivity,
                        // FuyangActivity and FuyaActivity branches below, so all those opens are
                        // recorded under one key.
                        AppInfoUtil.saveAccessTracking(mContext, "HOME_WZJ");
                        Intent intent = new Intent(mContext, WuzangActivity.class);
                        QuickAccessActivity.this.startActivity(intent);
                    }
                    break;
                case 100500://健康测试
                case 200100:
                    if (A1_HomeActivity.home.userInfo()) {
                        AppInfoUtil.saveAccessTracking(mContext, "HEALTH_TEST");
                        Intent intent = new Intent(mContext, QuestionnaireActivity.class);
                        QuickAccessActivity.this.startActivity(intent);
                    }
                    break;
                case 100600:
                case 200600: {
                    if (A1_HomeActivity.home.userInfo()) {
                        AppInfoUtil.saveAccessTracking(mContext, "HEALTH_BOOKING");
                        // Instead of opening an activity, this branch launches a mini-program page
                        // through the WeChat SDK. It records the same HEALTH_BOOKING key as the
                        // BookingListActivity branch.
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                        //拉起小程序
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        // 填小程序原始id
                        req.userName = "YOUR_MINI_PROGRAM_ID";
                        //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                        req.path = "package_service/pages/report/index/index.html";
                        //可选打开 开发版，体验版和正式版
                        req.miniprogramType = 0;
                        // In the SDK's numbering, miniprogramType 0 selects the release build; the
                        // boolean that sendReq returns is only printed and not otherwise acted on.
                        Boolean zhuanAn = api.sendReq(req);
                        System.out.println("跳转安和小程序" + zhuanAn);
                    }
                    break;
                }
                case 100700:
                case 200700: {
                    if (A1_HomeActivity.home.userInfo()) {
                        AppInfoUtil.saveAccessTracking(mContext, "HealthScoreActivity");
                        Intent intent = new Intent(mContext, HealthScoreActivity.class);
                        QuickAccessActivity.this.startActivity(intent);
                    }
                    break;
                }
                case 100900://智能诊疗
                case 200200:
                    if (A1_HomeActivity.home.userInfo()) {
                        AppInfoUtil.saveAccessTracking(mContext, "AI_HEALTH");
                        Intent intent = new Intent(mContext, AI_FirstActivity.class);
                        QuickAccessActivity.this.startActivity(intent);
                    }
                    break;
                case 101000:
                case 200300:
                    if (A1_HomeActivity.home.userInfo()) {
                        AppInfoUtil.saveAccessTracking(mContext, "HEALTH_BOOKING");
                        Intent intent = new Intent(mContext, BookingListActivity.class);
                        QuickAccessActivity.this.startActivity(intent);
                    }
                    break;
                case 101100:
                case 200500:
                    if (A1_HomeActivity.home.userInfo()) {
                        AppInfoUtil.saveAccessTracking(mContext, "HOME_WZJ");
                        Intent intent = new Intent(mContext, PifuActivity.class);
                        QuickAccessActivity.this.startActivity(intent);
                    }
                    break;
                case 101200:
                case 300100:
                    if (A1_HomeActivity.home.userInfo()) {
                        AppInfoUtil.saveAccessTracking(mContext, "HOME_WZJ");
                        Intent intent = new Intent(mContext, NigaoActivity.class);
                        QuickAccessActivity.this.startActivity(intent);
                    }
                    break;
                case 101300:
                case 300400:
                    if (A1_HomeActivity.home.userInfo()) {
                        AppInfoUtil.saveAccessTracking(mContext, "HOME_WZJ");
                        Intent intent = new Intent(mContext, FuyangActivity.class);
                        QuickAccessActivity.this.startActivity(intent);
                    }
                    break;
                case 101400:
                case 300500:
                    if (A1_HomeActivity.home.userInfo()) {
                        AppInfoUtil.saveAccessTracking(mContext, "HOME_WZJ");
                        Intent intent = new Intent(mContext, FuyaActivity.class);
                        QuickAccessActivity.this.startActivity(intent);
                    }
                    break;
                case 101500://穴位
                case 400100:
                    if (A1_HomeActivity.home.userInfo()) {
                        AppInfoUtil.saveAccessTracking(mContext, "HOME_ACCPOINT");
                        Intent intent = new Intent(mContext, AcupointActivity.class);
                        QuickAccessActivity.this.startActivity(intent);
                    }
                    break;
                case 101600:
                case 400200:
                    if (A1_HomeActivity.home.userInfo()) {
                        AppInfoUtil.saveAccessTracking(mContext, "HOME_TSYS");
                        Intent intent = new Intent(mContext, VideoAllActivity.class);
                        QuickAccessActivity.this.startActivity(intent);
                    }
                    break;
                case 101700:
                case 400300:
                    // Unlike the other branches, this pair skips the userInfo check and opens
                    // nothing; it only shows a toast.
                    ToastUtil.show(QuickAccessActivity.this.mContext, "该功能正在升级中，敬请期待！");
                    break;
                case 101800:
                case 400400:
                    if (A1_HomeActivity.home.userInfo()) {
                        AppInfoUtil.saveAccessTracking(mContext, "HEALTH_DATA");
                        Intent intent = new Intent(mContext, HealthActivity.class);
                        QuickAccessActivity.this.startActivity(intent);
                    }
                    break;
                default:
                    // Any tag value not listed above ends up here and only shows a toast.
                    ToastUtil.show(QuickAccessActivity.this.mContext, "这个功能需要更新最新版才能使用哦~");
                    break;
            }

        }
    };
}
