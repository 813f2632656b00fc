/*
 * Builds the personal-center screen: it inflates the layout, finds its views through the host
 * activity, and wires each row to open another screen, place a phone call, open a web chat, share
 * the app or launch a WeChat mini program. onActivityCreated sets up the context, test-result
 * store and config that init, _initMyData and showData all read, so they must run after it.
 * _initMyData loads five test results and orders them by date into sortList. The shared click
 * listener then opens the entry at each tile's position. onResume refreshes the name, photo and
 * icon color mode every time the screen comes back.
 */
package com.torvinia.health.ui.personal;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrTestResult;
import com.torvinia.health.colorMode.ColorMode;
import com.torvinia.health.entity.common.TestShowVo;
import com.torvinia.health.net.InitNET;
import com.torvinia.health.ui.A1_HomeActivity;
import com.torvinia.health.ui.AllCouponActivity;
import com.torvinia.health.ui.BaseFragment;
import com.torvinia.health.ui.butler.CommonWebViewActivity;
import com.torvinia.health.ui.clock.ClockListActivity;
import com.torvinia.health.ui.dialog.DialogDouble;
import com.torvinia.health.ui.dialog.DialogShare;
import com.torvinia.health.ui.health.HealthActivity;
import com.torvinia.health.ui.report.ReportDeviceActivity;
import com.torvinia.health.ui.test.T3_TestDetailActivity;
import com.torvinia.health.ui.test.T3_TestDetailXYActivity;
import com.torvinia.health.ui.test.component.TestHomeItem;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.MD5Util;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.ToastUtil;
import com.torvinia.health.util.widget.CircleImageView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fragment for the personal page. The screen's state lives in the view fields and sortList, which
 * _initMyData fills and the shared listener reads by index.
 */
public class PersonalFragment extends BaseFragment {
    private LinearLayout my_usrcard, _coupon, my_healthclock, r_phone, my_data,
            r_hotline, r_online, my_set, r_invite, r_back,
            ll_guozhenweigou, ll_jiankangke;
    private RelativeLayout r_user;
    private Context mContext;
    private SysConfig sysConfig;
    private TextView tv_name;
    private ConstraintLayout cl_permission_info;
    private TextView tv_permission_info;

    private LinearLayout
            ll_2_1, ll_2_2, ll_2_3, ll_2_4, ll_2_5,
            ll_2_6, ll_2_7, ll_2_0, ll_2_8;
    public int select = 0;
    /**
     * One TestHomeItem per entry of sortList, rebuilt in the same order by _initMyData.
     */
    private List<TestHomeItem> itemList = new ArrayList<TestHomeItem>();
    /**
     * Test results in display order after the date sort; tile ll_2_0 maps to index 0, and ll_2_1
     * to ll_2_4 map to indexes 1 to 4.
     */
    List<TestShowVo> sortList = new ArrayList<TestShowVo>();
    private BLLUsrTestResult bllUsrTestResult;

    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    /**
     * Hotline number, read from config in showDialog and kept here so the dialog's submit callback
     * dials the same value it displayed.
     */
    public String rexian;
    private CircleImageView im_firstPhoto;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With no parent container no view is created, and the later findViewById lookups in init
        // would find none of this layout's views.
        if (container == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.personal_my,
                container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity serves as the context for the config, the result store, intents and
        // dialogs used by every other method.
        mContext = getActivity();
        bllUsrTestResult = new BLLUsrTestResult(mContext);
        sysConfig = SysConfig.getConfig(mContext);
        // init needs sysConfig and bllUsrTestResult (through _initMyData), and showData needs the
        // views that init looks up, so this order is required.
        init();
        showData();
        // InitNET.initrexian runs on a new background thread so it does not block the UI thread
        // during setup.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new InitNET(mContext).initrexian(sysConfig);
            }
        }).start();
        // Replaces the process-wide VM policy with one built from a fresh builder.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }
    /**
     * Shown when the user confirms a hotline call without CALL_PHONE granted. Choosing grant
     * requests it through the fragment with code 3, so the result arrives in this fragment's
     * onRequestPermissionsResult; choosing cancel only shows a toast.
     */
    private void showPermissionExplanationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle("权限说明");
        builder.setMessage("我们需要拨打电话的权限方便您可以直接联系人工客服，请授予该权限。");
        builder.setPositiveButton("授予", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 3);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(requireContext(), "权限被拒绝", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Looks up the rows through getActivity(), so the fragment's view must already be attached,
     * then sets one click listener per row and finishes by calling _initMyData for the test tiles.
     */
    public void init() {
        r_user = getActivity().findViewById(R.id.r_user);
        r_back = getActivity().findViewById(R.id.r_back);
        my_data = getActivity().findViewById(R.id.my_data);
        my_set = getActivity().findViewById(R.id.my_set);
        ll_guozhenweigou = getActivity().findViewById(R.id.ll_guozhenweigou);
        ll_jiankangke = getActivity().findViewById(R.id.ll_jiankangke);
        im_firstPhoto=getActivity().findViewById(R.id.im_firstPhoto);
        r_hotline = getActivity().findViewById(R.id.r_hotline);
        r_online = getActivity().findViewById(R.id.r_online);
        tv_name = getActivity().findViewById(R.id.username);
        System.out.println("tv_name="+tv_name);
        r_invite = getActivity().findViewById(R.id.r_invite);
        _coupon = getActivity().findViewById(R.id._coupon);
        my_healthclock = getActivity().findViewById(R.id.my_healthclock);
        my_usrcard = getActivity().findViewById(R.id.my_usrcard);
        r_phone = getActivity().findViewById(R.id.r_phone);
        cl_permission_info = getActivity().findViewById(R.id.permission_info);
        tv_permission_info = getActivity().findViewById(R.id.tv_permission_info);

        /*需要权限的先判断是否开启拨打电话权限*/
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Because info starts empty, the ternary adds no leading newline, and the message is
            // just the call-permission string.
            String info = "";
            info += info.equals("") ? "" : "\n";
            info += getResources().getString(R.string.call_permission_info);
            // The panel text is sent as a local broadcast on the "show_permission_info" action
            // under the "info" extra, for a receiver registered elsewhere in the app.
            Intent intent = new Intent("show_permission_info");
            intent.putExtra("info",info);
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
            // This request goes through the activity, so Android delivers its result to the
            // activity's callback, not to this fragment's onRequestPermissionsResult.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 3);
        }
        r_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PerChangePhoneActivity.class);
                startActivity(intent);
            }
        });
        r_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FeedbackActivity.class);
                startActivity(intent);
            }
        });
        my_usrcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UsrCardActivity.class);
                startActivity(intent);
            }
        });

        my_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AccountActivity.class);
                startActivity(intent);
            }
        });

        //当前优惠券
        _coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //此处进行埋点工作
                AppInfoUtil.saveAccessTracking(mContext, "MY_CLOCK");
                Intent intent = new Intent(mContext, AllCouponActivity.class);
                startActivity(intent);
            }
        });

        my_healthclock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //此处进行埋点工作
                AppInfoUtil.saveAccessTracking(mContext, "MY_CLOCK");
                Intent intent = new Intent(mContext, ClockListActivity.class);
                startActivity(intent);
            }
        });

        r_hotline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a confirmation dialog that places the call; see showDialog.
                showDialog();
            }
        });

        r_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fallback address: if any step below throws, the chat page opens with this URL
                // and an empty info parameter.
                String url = "https://www.olinetalk.com/live800/chatClient/chatbox.jsp?companyID=9028&enterurl=%E5%AE%89%E5%BF%83%E5%85%BB%E7%94%9F&configID=30&chatfrom=GZJK&info=";

                try {
                    //当前时间的时间戳
                    long paramLong = (new Date()).getTime();
                    LogUtil.e("online","time="+paramLong);

                    // The user's display name goes into both the query string and the hash input,
                    // and a built-in default is used when none is stored.
                    String name = sysConfig.getCustomConfig("user_name", "安心养生");
                    String info = "userId=AAAAAAAAAAAAA&loginname=AAAAAAAAAAAAA&grade=5&name="+name+"&memo=test&timestamp=" + paramLong;
                    LogUtil.e("online","info="+info);
                    // Hash input: a fixed prefix, the name, the literal "test", the millisecond
                    // timestamp and a fixed suffix, joined in this order. The same name and
                    // timestamp also appear in info, so the two must stay in step.
                    String param_str = "AAAAAAAAAAAAAAAAAAAAAAAAAA5" + name + "test" + paramLong+ "live800Key";
                    LogUtil.e("online","param_str="+param_str);

                    // The hash is taken over the URL-encoded, upper-cased form, and its hex digest
                    // is then upper-cased again. Each of these steps changes the result.
                    param_str = URLEncoder.encode(param_str, "utf-8");
                    LogUtil.e("online","param_str="+param_str);

                    param_str = param_str.toUpperCase();
                    LogUtil.e("online","param_str="+param_str);

                    param_str = MD5Util.encode(param_str);
                    LogUtil.e("online","param_str="+param_str);
                    param_str = param_str.toUpperCase();
                    LogUtil.e("online","param_str="+param_str);

                    info = info + "&hashCode=" + param_str;
                    LogUtil.e("online","info="+info);
                    // The whole info string, with hashCode added, is URL-encoded once more so that
                    // it fits as the value of the single info query parameter.
                    info = URLEncoder.encode(info, "utf-8");
                    LogUtil.e("online","info="+info);
                    url = "https://www.olinetalk.com/live800/chatClient/chatbox.jsp?companyID=9028&enterurl=%E5%AE%89%E5%BF%83%E5%85%BB%E7%94%9F&configID=30&chatfrom=GZJK&info=" + info;
                    LogUtil.e("online","url="+url);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached on both success and failure, so the web view always opens with either
                // the signed URL or the fallback.
                Intent intent2 = new Intent(mContext, CommonWebViewActivity.class);
                intent2.putExtra("weblink", url);
                intent2.putExtra("webtitle", "在线客服");
                startActivity(intent2);
            }
        });

        r_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 分享app

                String appname = "安心养生";
                String from_url = "https://a.app.qq.com/o/simple.jsp?pkgname=com.torvinia.health";

                String app_dsc = "用户填写中医体质测评问卷和其他问卷，分析其体质类型与健康状态，给出相应的健康解决方案，包括精神、运动、饮食、起居等建议，通过分享等方式促进用户健康方案的实施。";

                String url_bmp = "http://www.health-app.example/upload/u/cms/www/pinggu/logo114m.png";

                // DialogShare receives the app name, description, store link, a null argument and
                // a logo image URL. Gravity is set on its window before show so the sheet appears
                // at the bottom.
                DialogShare share = new DialogShare(mContext,getActivity(),appname,app_dsc, from_url, null, url_bmp);
                share.getWindow().setGravity(Gravity.BOTTOM);
                share.show();
            }
        });

        my_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //此处进行埋点工作
                AppInfoUtil.saveAccessTracking(mContext, "MY_SET");
                Intent intent = new Intent(mContext, SetActivity.class);
                startActivity(intent);
            }
        });
        _initMyData();
    }

    /**
     * Builds sortList from five fixed test type codes, sorts it by test date, and wraps each entry
     * in a TestHomeItem. It then wires the tiles, including the two mini-program rows, to the
     * shared listener.
     */
    private void _initMyData() {
        itemList = new ArrayList<TestHomeItem>();
        String[] items = new String[5];
        int index = 0;

        // The order here is the starting order before the date sort; with no dates at all it stays
        // 0001, 0601, 0501, 0502, 0403.
        items[index++] = "0001";
        items[index++] = "0601";
        items[index++] = "0501";
        items[index++] = "0502";
        items[index++] = "0403";

        this.sortList = new ArrayList<TestShowVo>();
        itemList = new ArrayList<TestHomeItem>();

        try {

            int icount = this.sortList.size();
            for (int i = 0; i < items.length; i++) {
                String testType = items[i];
                // Fetches the stored result for this user, sex and test type. Each of the five
                // types adds one entry, whether or not a date is present.
                TestShowVo tsVo = bllUsrTestResult.getUsrTestResultVo(sysConfig.getUserID_(),
                        sysConfig.getUserSex(), testType);
                this.sortList.add(tsVo);
            }

            // 按测试日期排序，最近的在前，没有日期的排在后面
            for (int i = 0; i < this.sortList.size(); i++) {

                // Walks from the end toward index i, moving the entry that should come first one
                // slot up at a time, like a bubble sort.
                for (int j = this.sortList.size() - 1; j > i; j--) {
                    TestShowVo bb = this.sortList.get(j);
                    TestShowVo comp = this.sortList.get(j - 1);
                    // An entry without a test date is never moved up, so undated entries gather at
                    // the end.
                    if (BaseUtil.isSpace(bb.getTestDate())) {
                        continue;
                    }
                    // A dated entry always moves above an undated neighbour. Example: [undated, A,
                    // undated] with i=0 gives j=2 skipped, then j=1 swapping to [A, undated,
                    // undated].
                    if (BaseUtil.isSpace(comp.getTestDate())) {

                    } else {
                        // Both dates are parsed as yyyy-MM-dd, and the pair is swapped only when
                        // DateUtil.dateDiff in mode 3 from comp's date to bb's date is positive. A
                        // parse failure throws into the catch below.
                        long dateDiff = DateUtil.dateDiff(3,DateUtil.getDate("yyyy-MM-dd",comp.getTestDate()),
                                DateUtil.getDate("yyyy-MM-dd",bb.getTestDate()));
                        if (dateDiff > 0) {

                        } else {
                            continue;
                        }
                    }
                    this.sortList.set(j, comp);
                    this.sortList.set(j - 1, bb);
                }
            }
            for (TestShowVo tsVo : this.sortList) {
                TestHomeItem item = new TestHomeItem(mContext,tsVo);
                itemList.add(item);
            }

        } catch (Exception e) {
            // If anything fails, sortList and itemList keep whatever was added before the failure,
            // and the tile wiring below still runs.
            e.printStackTrace();
            LogUtil.e("又是健康数据错了");
        }

        ll_2_0 = getActivity().findViewById(R.id.ll_2_0);
        ll_2_1 = getActivity().findViewById(R.id.ll_2_1);
        ll_2_2 = getActivity().findViewById(R.id.ll_2_2);
        ll_2_3 = getActivity().findViewById(R.id.ll_2_3);
        ll_2_4 = getActivity().findViewById(R.id.ll_2_4);
        ll_2_5 = getActivity().findViewById(R.id.ll_2_5);
        ll_2_6 = getActivity().findViewById(R.id.ll_2_6);
        ll_2_7 = getActivity().findViewById(R.id.ll_2_7);
        ll_2_8 = getActivity().findViewById(R.id.ll_2_8);
        ll_guozhenweigou.setOnClickListener(listener);
        ll_jiankangke.setOnClickListener(listener);
        ll_2_0.setOnClickListener(listener);
        ll_2_1.setOnClickListener(listener);
        ll_2_2.setOnClickListener(listener);
        ll_2_3.setOnClickListener(listener);
        ll_2_4.setOnClickListener(listener);
        ll_2_5.setOnClickListener(listener);
        ll_2_6.setOnClickListener(listener);
        ll_2_7.setOnClickListener(listener);
        ll_2_8.setOnClickListener(listener);
     }


    /**
     * One listener shared by the mini-program rows and the ll_2_x tiles, dispatching on the
     * clicked view's id.
     */
    private View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id){
                case R.id.ll_guozhenweigou:
                    // Builds a WeChat API with the app id and sends a launch request for the mini
                    // program named in userName. miniprogramType 0 is the SDK's release type, and
                    // sendReq's result is only printed.
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "YOUR_SHOP_MINIPROGRAM_ID";
                    req.miniprogramType = 0;
                    Boolean isTure=api.sendReq(req);
                    System.out.println("跳转商城小程序"+isTure);
                    break;
                case R.id.ll_jiankangke:

                    IWXAPI api1 = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                    WXLaunchMiniProgram.Req req1 = new WXLaunchMiniProgram.Req();
                    req1.userName = "YOUR_SERVICE_MINIPROGRAM_ID";
                    req1.miniprogramType = 0;
                    Boolean isTure1=api1.sendReq(req1);

                    System.out.println("跳转服务小程序"+isTure1);
                    break;
                case R.id.ll_2_0:
                    // Position 0 holds whichever test sorted first, so the target screen is chosen
                    // from its item number: T3_TestDetailXYActivity for 0001, otherwise
                    // T3_TestDetailActivity.
                    Intent intent01 = new Intent(mContext, "0001".equals(sortList.get(0).getTestItemNo()) ? T3_TestDetailXYActivity.class : T3_TestDetailActivity.class);
                    TestShowVo vo00 = sortList.get(0);
                    intent01.putExtra("tsVo", vo00);
                    mContext.startActivity(intent01);
                    break;
                case R.id.ll_2_1:
                    Intent intent1 = new Intent(mContext, T3_TestDetailActivity.class);
                    // Reads a fixed position, so this tile shows whichever test the date sort
                    // placed second. That needs sortList to hold at least two entries.
                    TestShowVo vo11 = sortList.get(1);
                    intent1.putExtra("tsVo", vo11);
                    mContext.startActivity(intent1);
                    break;
                case R.id.ll_2_2:
                    Intent intent2 = new Intent(mContext, T3_TestDetailActivity.class);
                    TestShowVo vo22 = sortList.get(2);
                    intent2.putExtra("tsVo", vo22);
                    mContext.startActivity(intent2);
                    break;
                case R.id.ll_2_3:
                    Intent intent3 = new Intent(mContext, T3_TestDetailActivity.class);
                    TestShowVo vo33 = sortList.get(3);
                    intent3.putExtra("tsVo", vo33);
                    mContext.startActivity(intent3);
                    break;
                case R.id.ll_2_4:
                    Intent intent4 = new Intent(mContext, T3_TestDetailActivity.class);
                    TestShowVo vo44 = sortList.get(4);
                    intent4.putExtra("tsVo", vo44);
                    mContext.startActivity(intent4);
                    break;
                case R.id.ll_2_5:
                    ToastUtil.show(mContext,"该功能正在升级中，敬请期待！");
                    break;
                case R.id.ll_2_6:
                    //预约体检
                    AppInfoUtil.saveAccessTracking(mContext, "HEALTH_BOOKING");
                    Intent intent06 = new Intent(mContext, ReportDeviceActivity.class);
                    // The OnlyMine extra is set to true for ReportDeviceActivity.
                    intent06.putExtra("OnlyMine", true);
                    startActivity(intent06);

                    break;
                case R.id.ll_2_7:
                    //健康档案
                    if (A1_HomeActivity.home.userInfo()) {
                        AppInfoUtil.saveAccessTracking(mContext, "HEALTH_DATA");

                        Intent intent07 = new Intent(mContext, HealthActivity.class);
                        startActivity(intent07);
                    }
                    break;
                case R.id.ll_2_8:
                    String url="http://www.health-app.example/upload/u/cms/www/v5/HMArchives.pdf";

                    // Opens the document URL with ACTION_VIEW, so an app installed on the device
                    // that handles the link shows it.
                    Intent intent8 = new Intent(Intent.ACTION_VIEW);
                    intent8.setData(Uri.parse(url));
                    startActivity(intent8);
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Both modes list 19 drawables, and the argument position is the index read through
     * getVariables() below, so order must match across modes. "GREEN" selects the green mode;
     * any other value, including the empty default, uses the default mode.
     */
    private void setColorMode() {
        ColorMode defaultMode = new ColorMode(
                R.drawable.icon_personal_data,
                R.drawable.icon_change_phone,
                R.drawable.icon_member_number,
                R.drawable.icon_setting,
                R.drawable.icon_alarm,
                R.drawable.icon_telephone_customer_service,
                R.drawable.icon_online_customer_service,
                R.drawable.icon_invite,
                R.drawable.icon_feedback,
                R.drawable.icon_blood_pressure,
                R.drawable.icon_fasting_blood_glucose,
                R.drawable.icon_total_cholestrosis,
                R.drawable.icon_triglyceride,
                R.drawable.icon_uric_acid,
                R.drawable.icon_file,
                R.drawable.icon_report,
                R.drawable.icon_health_h,
                R.drawable.bg_personal,
                R.drawable.icon_coupon
        );
        ColorMode greenMode = new ColorMode(
                R.drawable.icon_personal_data_green,
                R.drawable.icon_change_phone_green,
                R.drawable.icon_member_number_green,
                R.drawable.icon_setting_green,
                R.drawable.icon_alarm_green,
                R.drawable.icon_telephone_customer_service_green,
                R.drawable.icon_online_customer_service_green,
                R.drawable.icon_invite_green,
                R.drawable.icon_feedback_green,
                R.drawable.icon_blood_pressure_green,
                R.drawable.icon_fasting_blood_glucose_green,
                R.drawable.icon_total_cholestrosis_green,
                R.drawable.icon_triglyceride_green,
                R.drawable.icon_uric_acid_green,
                R.drawable.icon_file_green,
                R.drawable.icon_report_green,
                R.drawable.icon_health_h_green,
                R.drawable.bg_personal_green,
                R.drawable.icon_coupon_green
        );
        ColorMode mode = null;
        // ORANGE and any unrecognised value both fall back to the default mode.
        switch (sysConfig.getCustomConfig("colorMode", "")) {
            case "GREEN":
                mode = greenMode;
                break;
            case "ORANGE":
                mode = defaultMode;
                break;
            default:
                mode = defaultMode;
                break;
        }
        ImageView iv_my_data = getActivity().findViewById(R.id.iv_my_data);
        ImageView iv_r_phone = getActivity().findViewById(R.id.iv_r_phone);
        ImageView iv_my_usrcard = getActivity().findViewById(R.id.iv_my_usrcard);
        ImageView iv_my_set = getActivity().findViewById(R.id.iv_my_set);
        ImageView iv_my_healthclock = getActivity().findViewById(R.id.iv_my_healthclock);
        ImageView iv_r_hotline   = getActivity().findViewById(R.id.iv_r_hotline);
        ImageView iv_r_online = getActivity().findViewById(R.id.iv_r_online);
        ImageView iv_r_invite = getActivity().findViewById(R.id.iv_r_invite);
        ImageView iv_r_back = getActivity().findViewById(R.id.iv_r_back);
        ImageView iv_ll_2_0 = getActivity().findViewById(R.id.iv_ll_2_0);
        ImageView iv_ll_2_1 = getActivity().findViewById(R.id.iv_ll_2_1);
        ImageView iv_ll_2_2 = getActivity().findViewById(R.id.iv_ll_2_2);
        ImageView iv_ll_2_3 = getActivity().findViewById(R.id.iv_ll_2_3);
        ImageView iv_ll_2_4 = getActivity().findViewById(R.id.iv_ll_2_4);
        ImageView iv_ll_2_6 = getActivity().findViewById(R.id.iv_ll_2_6);
        ImageView iv_ll_2_7 = getActivity().findViewById(R.id.iv_ll_2_7);
        ImageView iv_ll_2_8 = getActivity().findViewById(R.id.iv_ll_2_8);
        ImageView iv_bg_personal = getActivity().findViewById(R.id.iv_bg_personal);
        ImageView iv_coupon = getActivity().findViewById(R.id.iv_coupon);

        // Index 0 to 8 cover the account rows, 9 to 13 the test tiles ll_2_0 to ll_2_4, and then
        // 14 goes to ll_2_8 and 15 to ll_2_6, before 16 to ll_2_7, 17 to the background and 18 to
        // the coupon icon.
        iv_my_data.setImageResource(mode.getVariables()[0]);
        iv_r_phone.setImageResource(mode.getVariables()[1]);
        iv_my_usrcard.setImageResource(mode.getVariables()[2]);
        iv_my_set.setImageResource(mode.getVariables()[3]);
        iv_my_healthclock.setImageResource(mode.getVariables()[4]);
        iv_r_hotline.setImageResource(mode.getVariables()[5]);
        iv_r_online.setImageResource(mode.getVariables()[6]);
        iv_r_invite.setImageResource(mode.getVariables()[7]);
        iv_r_back.setImageResource(mode.getVariables()[8]);
        iv_ll_2_0.setImageResource(mode.getVariables()[9]);
        iv_ll_2_1.setImageResource(mode.getVariables()[10]);
        iv_ll_2_2.setImageResource(mode.getVariables()[11]);
        iv_ll_2_3.setImageResource(mode.getVariables()[12]);
        iv_ll_2_4.setImageResource(mode.getVariables()[13]);
        iv_ll_2_8.setImageResource(mode.getVariables()[14]);
        iv_ll_2_6.setImageResource(mode.getVariables()[15]);
        iv_ll_2_7.setImageResource(mode.getVariables()[16]);
        iv_bg_personal.setImageResource(mode.getVariables()[17]);
        iv_coupon.setImageResource(mode.getVariables()[18]);


    }


    /**
     * Sets the name, or a placeholder when none is saved, and loads the stored photo through the
     * BaseFragment image loader only when its URL is not blank. It runs on create and on every
     * resume, so changes made on other screens show up when the user returns.
     */
    public void showData() {
        String userName = sysConfig.getCustomConfig("user_name", "未设置");
        tv_name.setText(userName);
        String userPhoto = sysConfig.getCustomConfig("user_photo", "");
        if(!BaseUtil.isSpace(userPhoto)){
            imageLoader.displayImage(userPhoto, im_firstPhoto, optionsPhoto);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed to onPageStart must match the one in onPageEnd in onPause so the
        // Umeng analytics library can pair the visit.
        MobclickAgent.onPageStart(getClass().getName()); //统计页面
        MobclickAgent.onResume(getActivity());          //统计时长
        showData();
        // Runs on each resume, so a colorMode saved while away is applied when the user returns.
        setColorMode();

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(getActivity());          //统计
    }
    //确认后拨打客服热线
    private void showDialog() {
        // Read again on every tap, so a changed config_rexian value takes effect without
        // rebuilding the fragment.
        rexian=sysConfig.getCustomConfig("config_rexian","4000123456");
        DialogDouble dialog = new DialogDouble(mContext,
                new DialogDouble.DoubleDialogClick() {
                    @Override
                    public void dialogSubmit() {
                        // Checked again at confirmation time because the user may have refused the
                        // earlier request. Without the permission, the explanation dialog is shown
                        // instead of dialing.
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            showPermissionExplanationDialog();
                            return;
                        }
                        // ACTION_CALL dials the number directly rather than opening the dialer,
                        // which is why CALL_PHONE must be granted first.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + rexian));
                        startActivity(intent);
                    }
                }, "使用电话拨打客服电话"+rexian+"？","是","否");
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("权限回调");
        // Codes 1 to 4 get the denial toast when the result array is empty or the first entry is
        // not granted.
        if (requestCode == 1 ||
                requestCode == 2 ||
                requestCode == 3 ||
                requestCode == 4) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // 权限被拒绝，提示去系统设置中开启
                ToastUtil.show(mContext, "您拒绝了相关权限，请您去系统设置中开启相关权限");
            }
            cl_permission_info.setVisibility(View.GONE);
        }
        // The permission panel is hidden for any request code, not only 1 to 4.
        cl_permission_info.setVisibility(View.GONE);
    }

    public void exit() {
    }

}
