/*
 * Builds the app's personal "my" screen. It inflates the layout, finds its rows in the host
 * activity, and wires each row to a screen, dialog, mini-program launch or web page; it also fills
 * a five-slot strip of test results. The lifecycle sets the order of calls: onActivityCreated sets
 * mContext, the test-result helper and sysConfig before init, because init and _initMyData read
 * all three, and showData needs tv_name from init. onResume refreshes the name, photo and icon
 * colour mode each time the screen returns. Calling the hotline goes through a confirm dialog and
 * a CALL_PHONE check; when the permission is missing, a request is made whose answer lands in
 * onRequestPermissionsResult.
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
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
 * 功能:我的首页
 */
public class PersonalFragmentBug extends BaseFragment{

    /**
     * Set from getActivity() in onActivityCreated; every click handler and the test loader use it,
     * so none of them may run before that call.
     */
    private Context mContext;
    /**
     * Hotline number, last read in showDialog; the confirm text and the tel: URI both use this
     * value.
     */
    public String rexian;
    public int select=0;
    private LinearLayout r_back,my_data,my_set,ll_guozhenweigou,ll_jiankangke,r_hotline,r_online,r_invite,_coupon,r_phone,my_usrcard,my_healthclock;
    private TextView tv_name;
    private CircleImageView im_firstPhoto;
    private RelativeLayout r_user;
    private ConstraintLayout cl_permission_info;
    private TextView tv_permission_info;
    private SysConfig sysConfig;
    /**
     * TestHomeItem objects built from sortList in the same sorted order; _initMyData replaces the
     * list each time it runs.
     */
    private List<TestHomeItem> itemList = new ArrayList<TestHomeItem>();


    /**
     * Test results for the five slots, filled in fixed code order by _initMyData and then
     * reordered. The slot click cases read it by position, so it must hold at least five entries
     * before any slot is tapped.
     */
    List<TestShowVo> sortList=new ArrayList<TestShowVo>();
    /**
     * The result for the first test code, kept by reference so the slot-0 click can tell whether
     * that result ended up in slot 0 after sorting.
     */
    private TestShowVo firstCodeVo;
    private BLLUsrTestResult bllUsrTestResult;
    private LinearLayout ll_2_0 ;
    private LinearLayout ll_2_1 ;
    private LinearLayout ll_2_2 ;
    private LinearLayout ll_2_3 ;
    private LinearLayout ll_2_4 ;
    private LinearLayout ll_2_5 ;
    private LinearLayout ll_2_6 ;
    private LinearLayout ll_2_7 ;
    private LinearLayout ll_2_8 ;


    /**
     * Shared click handler for the two mini-program rows and the nine ll_2_* slots; _initMyData
     * attaches it, so these rows do nothing until that has run.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Builds a WeChat API object for the app id and asks it to open the release build
                // of the given mini-program; the boolean from sendReq is only printed and does not
                // change what happens next.
                case R.id.ll_guozhenweigou:
                    //跳转微购小程序
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext,"YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "YOUR_WEIGOU_MINI_PROGRAM_ID"; // 填小程序原始id
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                    Boolean result = api.sendReq(req);

                    System.out.println("跳转示例商城小程序"+result);


                    break;
                // Same launch flow as the case above, with a different mini-program id.
                case R.id.ll_jiankangke:
                    //跳转荐康客小程序
                    IWXAPI api1 = WXAPIFactory.createWXAPI(mContext,"YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req1 = new WXLaunchMiniProgram.Req();
                    req1.userName = "YOUR_JIANKANGKE_MINI_PROGRAM_ID"; // 填小程序原始id
                    req1.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                    Boolean result1 = api1.sendReq(req1);

                    System.out.println("跳转荐康客小程序"+result1);

                    break;
                // Slots 0 to 4 open whichever test sorted into that position, not a fixed test
                // code. Slot 0 opens the XY detail screen only when it holds the first code's test;
                // otherwise it and slots 1 to 4 use T3_TestDetailActivity.
                case R.id.ll_2_0:
                    Intent testDetail0=new Intent(mContext,sortList.get(0)==firstCodeVo?T3_TestDetailXYActivity.class:T3_TestDetailActivity.class);
                    testDetail0.putExtra("tsVo", sortList.get(0));
                    mContext.startActivity(testDetail0);
                    break;
                case R.id.ll_2_1:
                    Intent testDetail1=new Intent(mContext,T3_TestDetailActivity.class);
                    testDetail1.putExtra("tsVo", sortList.get(1));
                    mContext.startActivity(testDetail1);
                    break;
                case R.id.ll_2_2:
                    Intent testDetail2=new Intent(mContext,T3_TestDetailActivity.class);
                    testDetail2.putExtra("tsVo", sortList.get(2));
                    mContext.startActivity(testDetail2);
                    break;
                case R.id.ll_2_3:
                    Intent testDetail3=new Intent(mContext,T3_TestDetailActivity.class);
                    testDetail3.putExtra("tsVo", sortList.get(3));
                    mContext.startActivity(testDetail3);
                    break;
                case R.id.ll_2_4:
                    Intent testDetail4=new Intent(mContext,T3_TestDetailActivity.class);
                    testDetail4.putExtra("tsVo", sortList.get(4));
                    mContext.startActivity(testDetail4);
                    break;
                // This slot only shows a toast and opens nothing.
                case R.id.ll_2_5:
                    ToastUtil.show(mContext,"该功能正在升级中，敬请期待！");

                    break;
                // Records an access-tracking event before opening the report screen, passing
                // OnlyMine set to true.
                case R.id.ll_2_6:
                    //健康档案
                    AppInfoUtil.saveAccessTracking(mContext,"HEALTH_BOOKING");

                    Intent reportIntent=new Intent(mContext, ReportDeviceActivity.class);
                    reportIntent.putExtra("OnlyMine",true);
                    startActivity(reportIntent);
                    break;
                // Both the tracking event and the screen open only when the home activity's
                // userInfo() returns true; otherwise the tap does nothing here.
                case R.id.ll_2_7:
                    //健康数据
                    if (A1_HomeActivity.home.userInfo()){
                        AppInfoUtil.saveAccessTracking(mContext,"HEALTH_DATA");

                        Intent healthIntent=new Intent(mContext,HealthActivity.class);
                        startActivity(healthIntent);
                    }

                    break;

                // Hands a PDF link to whatever app handles ACTION_VIEW for it; no check is made
                // that such an app exists before startActivity.
                case R.id.ll_2_8:
                        //电子健康档案
                        Intent healthFile = new Intent(Intent.ACTION_VIEW);
                        healthFile.setData(Uri.parse("http://www.app-docs.example/upload/u/cms/www/v5/HMArchives.pdf"));
                        startActivity(healthFile);
                    break;

                default:
                    break;
            }
        }
    };
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };
    public void exit() {


    }
    /**
     * With no container it returns no view, so the fragment has no UI; otherwise it inflates
     * personal_my without attaching it, leaving attachment to the fragment manager.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        if(container==null){
            return null;
        }
        return inflater.inflate(R.layout.personal_my, container,false);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        bllUsrTestResult=new BLLUsrTestResult(mContext);
        sysConfig = SysConfig.getConfig(mContext);
        init();
        showData();
        // The network init runs on its own thread so the screen setup does not wait for it;
        // nothing in this method reads its result.
        new Thread(new Runnable() {

            @Override
            public void run() {
                new InitNET(mContext).initrexian(sysConfig);
            }
        }).start();
        android.os.StrictMode.VmPolicy.Builder builder = new android.os.StrictMode.VmPolicy.Builder();
        android.os.StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }
    /**
     * Shown when the user confirms the hotline call but CALL_PHONE is missing. Choosing grant asks
     * again with code 3 through the fragment, so the answer arrives in this fragment's
     * onRequestPermissionsResult. Choosing cancel only shows a toast.
     */
    private void showPermissionExplanationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle("权限说明");
        builder.setMessage("我们需要拨打电话的权限方便您可以直接联系人工客服，请授予该权限。");
        builder.setPositiveButton("授予", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // 用户点击确定后再次请求权限
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 3);
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 用户点击取消
                Toast.makeText(requireContext(), "权限被拒绝", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Finds views through the host activity instead of the fragment's own view, which works
     * because the layout is attached by the time onActivityCreated runs. It ends with _initMyData,
     * which needs the mini-program rows found here to attach the shared listener.
     */
    public void init() {
        r_user=getActivity().findViewById(R.id.r_user);
        r_back=getActivity().findViewById(R.id.r_back);
        my_data=getActivity().findViewById(R.id.my_data);
        my_set=getActivity().findViewById(R.id.my_set);
        ll_guozhenweigou=getActivity().findViewById(R.id.ll_guozhenweigou);
        ll_jiankangke=getActivity().findViewById(R.id.ll_jiankangke);
        im_firstPhoto=getActivity().findViewById(R.id.im_firstPhoto);
        r_hotline=getActivity().findViewById(R.id.r_hotline);
        r_online=getActivity().findViewById(R.id.r_online);
        tv_name=getActivity().findViewById(R.id.username);
        System.out.println("tv_name="+tv_name);
        r_invite=getActivity().findViewById(R.id.r_invite);
        _coupon=getActivity().findViewById(R.id._coupon);
        my_healthclock=getActivity().findViewById(R.id.my_healthclock);
        my_usrcard=getActivity().findViewById(R.id.my_usrcard);
        r_phone=getActivity().findViewById(R.id.r_phone);
        cl_permission_info=getActivity().findViewById(R.id.permission_info);
        tv_permission_info=getActivity().findViewById(R.id.tv_permission_info);
        //检测拨打电话权限
        if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
            String info="";
            if(info != ""){
                info += "\n";
            }
            info += getResources().getString(R.string.call_permission_info);

            Intent intent_info = new Intent("show_permission_info");
            intent_info.putExtra("info", info);
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent_info);
            ActivityCompat.requestPermissions(getActivity(),new String[]{ Manifest.permission.CALL_PHONE },3);
        }

        // Each row below opens one screen or dialog; some first record an access-tracking event.
        r_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //绑定手机号
                Intent intent=new Intent(mContext, PerChangePhoneActivity.class);
                startActivity(intent);
            }
        });
        r_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //意见反馈
                Intent intent=new Intent(mContext, FeedbackActivity.class);
                startActivity(intent);
            }
        });
        my_usrcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我的名片
                Intent intent=new Intent(mContext, UsrCardActivity.class);
                startActivity(intent);
            }
        });
        my_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //个人信息
                Intent intent=new Intent(mContext, AccountActivity.class);
                startActivity(intent);
            }
        });
        _coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //优惠券
                AppInfoUtil.saveAccessTracking(mContext,"MY_CLOCK");
                Intent intent=new Intent(mContext, AllCouponActivity.class);
                startActivity(intent);
            }
        });
        my_healthclock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提醒
                AppInfoUtil.saveAccessTracking(mContext,"MY_CLOCK");
                Intent  intent=new Intent(mContext, ClockListActivity.class);
                startActivity(intent);
            }
        });
        // The hotline row opens a confirm dialog first; dialing happens only after the user
        // agrees.
        r_hotline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打热线电话
                showDialog();
            }
        });
        r_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开在线客服
                String url="https://www.olinetalk.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&enterurl=%E7%A4%BA%E4%BE%8B%E5%BA%94%E7%94%A8&configID=30&chatfrom=APP&info=";
                // Builds the info query value. url is reassigned only at the end of this block, so
                // if any step throws, the chat page opens with the base url and an empty info
                // value.
                try{
                    // Millisecond timestamp, used both in info and in the hash input so the two
                    // carry the same value.
                    Date now = new Date();
                    long time =now.getTime();
                    LogUtil.e("online","time="+time);
                    String userName= sysConfig.getCustomConfig("user_name", "示例应用");
                    String info="userId=AAAAAAAAAAAAA&loginname=AAAAAAAAAAAAA&grade=5&name="+
                            userName+"&memo=test&timestamp="+time;
                    LogUtil.e("online","info="+info);
                    String companyID="AAAAAAAAAAAAAAAAAAAAAAAAAA";
                    String live_key="live800Key";
                    // The hash input joins, in this order, the company id, "5", the user name,
                    // "test", the timestamp and a key; "5" and "test" are the same grade and memo
                    // sent in info, so a change to either field in info must also be made here to
                    // keep the two in step.
                    String param_str=companyID+"5"+userName+"test"+time+live_key;
                    // The input is URL-encoded and upper-cased before MD5, and the hex result is
                    // upper-cased again; changing the order of these steps changes the hash.
                    param_str= URLEncoder.encode(param_str,"utf-8");
                    param_str=param_str.toUpperCase();
                    param_str= MD5Util.encode(param_str);
                    LogUtil.e("online","param_str="+param_str);
                    param_str=param_str.toUpperCase();
                    LogUtil.e("online","param_str="+param_str);
                    info=info+"&hashCode="+param_str;
                    LogUtil.e("online","info="+info);
                    // The whole info string, hashCode included, is URL-encoded so its own & and =
                    // signs stay inside the single info parameter of the outer URL.
                    info= URLEncoder.encode(info,"utf-8");
                    LogUtil.e("online","info="+info);
                    url="https://www.olinetalk.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&enterurl=%E7%A4%BA%E4%BE%8B%E5%BA%94%E7%94%A8&configID=30&chatfrom=APP&info="+info;
                    LogUtil.e("online","url="+url);
                }catch (Exception e){
                    e.printStackTrace();
                }

                // The web view screen gets the built URL and a fixed title under the weblink and
                // webtitle extras.
                Intent intent=new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("weblink",url);
                intent.putExtra("webtitle","在线客服");
                startActivity(intent);
            }
        });
        // The share dialog gets the app name, a description, a download link, a null argument and
        // an icon link; its window is moved to the bottom of the screen before show.
        r_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //邀请好友

                DialogShare dig = new DialogShare(mContext,getActivity(),"示例应用","用户填写中医体质测评问卷和其他问卷，分析其体质类型与健康状态，给出相应的健康解决方案，包括精神、运动、饮食、起居等建议，通过分享等方式促进用户健康方案的实施。","https://a.app.qq.com/o/simple.jsp?pkgname=com.torvinia.health",null,"http://www.app-docs.example/upload/u/cms/www/pinggu/logo114m.png");
                Window window = dig.getWindow();
                window.setGravity(Gravity.BOTTOM);
                dig.show();
            }
        });
        my_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置
                AppInfoUtil.saveAccessTracking(mContext,"MY_SET");

                Intent intent=new Intent(mContext, SetActivity.class);
                startActivity(intent);
            }
        });
        _initMyData();
    }
    /**
     * Loads the user's result for five fixed test codes, sorts them, builds items from them, and
     * attaches the shared listener to the slot and mini-program rows.
     */
    private void _initMyData(){
        itemList = new ArrayList<TestHomeItem>();
        String[] showTestCode={"0001","0601","0501","0502","0403"};

        sortList=new ArrayList<>();
        itemList = new ArrayList<TestHomeItem>();
        for (String code:showTestCode){
            // One lookup per code using the current user id and sex; each result is added as
            // returned, so sortList has exactly five entries, one per code, before sorting.
            TestShowVo ts=bllUsrTestResult.getUsrTestResultVo(sysConfig.getUserID_(),sysConfig.getUserSex(),code);
            sortList.add(ts);
        }
        // Taken before sorting, so it always holds the result for code "0001"; the slot-0 click
        // compares against it by reference.
        firstCodeVo=sortList.get(0);

        // Bubble passes run from the back. An entry moves ahead of its neighbour when it has a
        // test date and the neighbour has none, or when DateUtil.dateDiff with unit 3 from the
        // neighbour's date to its own is positive. Otherwise the two keep their order, so entries
        // that all lack a date stay in code order. Example: [no date, dated, no date] becomes
        // [dated, no date, no date] in the first pass.
        for (int i=0;i<sortList.size();i++){
            for (int j=sortList.size()-1;j>i;j--){//冒泡排序：从后往前依次比较
                TestShowVo tv_j=sortList.get(j);
                TestShowVo tv_jj=sortList.get(j-1);
                // Both dates are parsed with the yyyy-MM-dd pattern, so stored test dates must be
                // in that form for the comparison to work.
                if(!BaseUtil.isSpace(tv_j.getTestDate())&&(BaseUtil.isSpace(tv_jj.getTestDate())
                        ||DateUtil.dateDiff(3,DateUtil.getDate("yyyy-MM-dd",tv_jj.getTestDate()),DateUtil.getDate("yyyy-MM-dd",tv_j.getTestDate())) > 0)){
                    sortList.set(j,tv_jj);
                    sortList.set(j-1,tv_j);
                }
            }
        }
        // Items follow the sorted order, the same positions the slot click cases read from
        // sortList.
        for (TestShowVo temp:sortList) {
            TestHomeItem item=new TestHomeItem(mContext,temp);
            itemList.add(item);
        }
        ll_2_0=getActivity().findViewById(R.id.ll_2_0);
        ll_2_1=getActivity().findViewById(R.id.ll_2_1);
        ll_2_2=getActivity().findViewById(R.id.ll_2_2);
        ll_2_3=getActivity().findViewById(R.id.ll_2_3);
        ll_2_4=getActivity().findViewById(R.id.ll_2_4);
        ll_2_5=getActivity().findViewById(R.id.ll_2_5);
        ll_2_6=getActivity().findViewById(R.id.ll_2_6);
        ll_2_7= getActivity().findViewById(R.id.ll_2_7);
        ll_2_8=getActivity().findViewById(R.id.ll_2_8);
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
     * Picks one of two icon sets from the colorMode setting and applies it to the screen's icons;
     * onResume calls it, so a changed setting shows when the screen returns.
     */
    private void setColorMode(){
        // The constructor arguments are positional: the index used for each icon below must match
        // this order, in both sets.
        ColorMode textColorMode = new ColorMode(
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
        ColorMode green = new ColorMode(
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
        // Only "ORANGE" and "GREEN" choose a mode; any other value falls back to the ORANGE mode.
        String colorMode = sysConfig.getCustomConfig("colorMode", "");
        ColorMode showColorMode = textColorMode;
        switch (colorMode) {
            case "ORANGE":
                showColorMode = textColorMode;
                break;
            case "GREEN":
                showColorMode = green;
                break;
            default:
                break;
        }
        ImageView iv_my_data = getActivity().findViewById(R.id.iv_my_data);
        ImageView iv_r_phone = getActivity().findViewById(R.id.iv_r_phone);
        ImageView iv_my_usrcard = getActivity().findViewById(R.id.iv_my_usrcard);
        ImageView iv_my_set = getActivity().findViewById(R.id.iv_my_set);
        ImageView iv_my_healthclock = getActivity().findViewById(R.id.iv_my_healthclock);
        ImageView iv_r_hotline = getActivity().findViewById(R.id.iv_r_hotline);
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
        // Indices 0 to 18 follow the constructor order one for one. Index 14, the file icon, goes
        // to ll_2_8; 15, the report icon, to ll_2_6; and 16 to ll_2_7, so the order of views here
        // differs from the slot numbering.
        iv_my_data.setImageResource(showColorMode.getVariables()[0]);
        iv_r_phone.setImageResource(showColorMode.getVariables()[1]);
        iv_my_usrcard.setImageResource(showColorMode.getVariables()[2]);
        iv_my_set.setImageResource(showColorMode.getVariables()[3]);
        iv_my_healthclock.setImageResource(showColorMode.getVariables()[4]);
        iv_r_hotline.setImageResource(showColorMode.getVariables()[5]);
        iv_r_online.setImageResource(showColorMode.getVariables()[6]);
        iv_r_invite.setImageResource(showColorMode.getVariables()[7]);
        iv_r_back.setImageResource(showColorMode.getVariables()[8]);
        iv_ll_2_0.setImageResource(showColorMode.getVariables()[9]);
        iv_ll_2_1.setImageResource(showColorMode.getVariables()[10]);
        iv_ll_2_2.setImageResource(showColorMode.getVariables()[11]);
        iv_ll_2_3.setImageResource(showColorMode.getVariables()[12]);
        iv_ll_2_4.setImageResource(showColorMode.getVariables()[13]);
        iv_ll_2_8.setImageResource(showColorMode.getVariables()[14]);
        iv_ll_2_6.setImageResource(showColorMode.getVariables()[15]);
        iv_ll_2_7.setImageResource(showColorMode.getVariables()[16]);
        iv_bg_personal.setImageResource(showColorMode.getVariables()[17]);
        iv_coupon.setImageResource(showColorMode.getVariables()[18]);
    }
    /**
     * Shows the stored user name, or a default text when none is stored. The photo is loaded with
     * the inherited image loader only when its URL is not blank; otherwise whatever image the view
     * already shows stays.
     */
    public void showData() {
        String name=sysConfig.getCustomConfig("user_name", "未设置");
        tv_name.setText(name);
        String pic=sysConfig.getCustomConfig("user_photo", "");
        if(!BaseUtil.isSpace(pic)){
            imageLoader.displayImage(pic,im_firstPhoto,optionsPhoto);
        }
    }
    /**
     * The page-start and resume events pair with the page-end and pause calls in onPause, both
     * keyed by the class name; the data and colour refresh run on every return to the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(getActivity());
        showData();
        setColorMode();
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Reads the hotline from the config_rexian setting, with a default number. Confirming first
     * checks CALL_PHONE: if it is missing, it shows the explanation dialog and returns; otherwise
     * it starts ACTION_CALL with a tel: URI.
     */
    private void showDialog() {
        rexian=sysConfig.getCustomConfig("config_rexian", "4001234567");
        new DialogDouble(mContext,new DialogDouble.DoubleDialogClick(){
            @Override
            public void dialogSubmit() {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    showPermissionExplanationDialog();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:"+rexian));
                startActivity(intent);
            }
        },"使用电话拨打客服电话"+rexian+"？", "是", "否").show();
    }

    /**
     * Handles request codes 1 to 4. Any denial, including an empty result array from a cancelled
     * request, shows a toast pointing to system settings. The permission info panel is hidden for
     * every result, whatever the code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("权限回调");
        if(requestCode == 1 || requestCode == 2 || requestCode == 3 || requestCode == 4){
            if(grantResults.length>0 && grantResults[0]
                    ==PackageManager.PERMISSION_GRANTED){
                //点击了允许

            }else{
                //点击了拒绝
                ToastUtil.show(mContext,"您拒绝了相关权限，请您去系统设置中开启相关权限");

            }
            cl_permission_info.setVisibility(View.GONE);
        }
        cl_permission_info.setVisibility(View.GONE);
    }
}
