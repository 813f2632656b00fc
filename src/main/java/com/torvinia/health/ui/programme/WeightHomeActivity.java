/*
 * Weight-management home screen: it renders cached weight, BMI and plan progress from the local
 * config store, then refreshes them in the background. onCreate binds the views, wires navigation
 * clicks and calls _showData once, so the screen first shows whatever is already cached. Each
 * onResume increments initdata and calls _getData, which starts three worker threads; the second
 * one ends by sending message 1000001 to myHandler, which re-runs _showData on the main thread.
 * _showData positions the BMI and progress markers and switches between the join-a-plan view and
 * the plan view. It also adds the food and news preview components and shows at most one
 * stage-reminder dialog per stage.
 */
package com.torvinia.health.ui.programme;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.ManagementVo;
import com.torvinia.health.entity.WeightProgrammeListVo;
import com.torvinia.health.net.DataContentNET;
import com.torvinia.health.net.ManagementNET;
import com.torvinia.health.net.WeightFoodNET;
import com.torvinia.health.net.WeightNET;
import com.torvinia.health.net.WeightRankNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.dialog.DialogWeight;
import com.torvinia.health.ui.programme.component.P001_FoodPerview;
import com.torvinia.health.ui.programme.component.P002_SportsPerview;
import com.torvinia.health.ui.programme.component.P003_NewsPerview;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LogUtil;

import java.util.List;

public class WeightHomeActivity extends BaseFragmentNoTopActivity {
    LinearLayout l_content;
    LinearLayout l_plan;
    LinearLayout l_plan_bottom;
    LinearLayout l_first;
    RelativeLayout r_daka;
    LinearLayout l_value1;
    LinearLayout l_value2;
    LinearLayout l_value3;
    LinearLayout l_valuedian;
    LinearLayout l_bmi;
    LinearLayout l_bmidian;
    RelativeLayout r_value;
    TextView tv_repeat;
    TextView tv_fangan;
    TextView tv_record;
    TextView tv_value1;
    TextView tv_value2;
    TextView tv_value3;
    TextView tv_daka;
    TextView tv_jianchi;
    TextView tv_weight;
    TextView tv_bmi;
    private ImageView img_first;

    /**
     * Plan type read from config in _showData; when it is blank, _showData shows the join view and
     * reminder 4, and tv_title2 refuses to open the plan list.
     */
    private String weighttype;
    /**
     * Counts onResume calls; _showData rebuilds the preview components only while this is 0 or 1,
     * so later refreshes keep the existing p001 and p003.
     */
    private int initdata = 0;
    /**
     * Filled by the third worker thread in _getData; once set, _showData copies its target weight
     * into config.
     */
    private WeightProgrammeListVo bean;
    private RelativeLayout r_left;
    private RelativeLayout r_right;
    private TextView tv_line1;
    private TextView tv_line2;
    private TextView tv_title1;
    private TextView tv_title2;
    P001_FoodPerview p001;
    P002_SportsPerview p002;
    P003_NewsPerview p003;
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView2Base(R.layout.pro_weight_home);
        this.setTitle("体重管理");

        l_content = (LinearLayout) findViewById(R.id.l_content);
        l_plan = (LinearLayout) findViewById(R.id.l_plan);
        l_plan_bottom = (LinearLayout) findViewById(R.id.l_plan_bottom);
        l_first = (LinearLayout) findViewById(R.id.l_first);

        r_daka = (RelativeLayout) findViewById(R.id.r_daka);
        img_first = (ImageView) findViewById(R.id.img_first);

        l_value1 = (LinearLayout) findViewById(R.id.l_value1);
        l_value2 = (LinearLayout) findViewById(R.id.l_value2);
        l_value3 = (LinearLayout) findViewById(R.id.l_value3);
        l_valuedian = (LinearLayout) findViewById(R.id.l_valuedian);
        l_bmi = (LinearLayout) findViewById(R.id.l_bmi);
        l_bmidian = (LinearLayout) findViewById(R.id.l_bmidian);

        r_value = (RelativeLayout) findViewById(R.id.r_value);
        tv_repeat = (TextView)findViewById(R.id.tv_repeat);
        tv_fangan = (TextView)findViewById(R.id.tv_fangan);
        tv_record = (TextView)findViewById(R.id.tv_record);
        tv_value1 = (TextView)findViewById(R.id.tv_value1);
        tv_value2 = (TextView)findViewById(R.id.tv_value2);
        tv_value3 = (TextView)findViewById(R.id.tv_value3);
        tv_daka = (TextView)findViewById(R.id.tv_daka);
        tv_jianchi = (TextView)findViewById(R.id.tv_jianchi);
        tv_weight = (TextView)findViewById(R.id.tv_weight);
        tv_bmi = (TextView)findViewById(R.id.tv_bmi);

        tv_title1 = (TextView)findViewById(R.id.tv_title1);
        tv_line1 = (TextView)findViewById(R.id.tv_line1);
        tv_title2 = (TextView)findViewById(R.id.tv_title2);
        tv_line2 = (TextView)findViewById(R.id.tv_line2);

        r_left = (RelativeLayout) findViewById(R.id.r_left);
        r_right = (RelativeLayout) findViewById(R.id.r_right);
        // Right header button opens the weight history; the left one below closes the screen.
        r_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WeightHistoryActivity.class);
                mContext.startActivity(intent);
            }
        });
        r_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        tv_title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // weighttype is already loaded here because onCreate calls _showData before any
                // click can arrive.
                if(BaseUtil.isSpace(weighttype)){
                    BaseUtil.showToast(mContext,"请参加体重管理计划，查看管理方案！");
                }else{
                    //体重管理计划详情
                    Intent intent = new Intent(mContext, WeightProgrammeListActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });

        //屏幕宽度
        sysConfig.getScreenWidth();

        l_bmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WeightRecordActivity.class);
                startActivity(intent);
            }
        });

        l_plan_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WeightRankActivity.class);
                startActivity(intent);
            }
        });

        //未参加计划
        img_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the management options inside the click handler; the loop keeps the ID
                // of the last entry checked as "1", so with two checked entries the later one
                // wins.
                ManagementNET net = new ManagementNET(mContext);
                List<ManagementVo> mlist = net.getManagement(sysConfig);
                String type = "";
                if(!BaseUtil.isSpace(mlist)){
                    for(ManagementVo vo:mlist){
                        if(vo.getIsChecked().equals("1")){
                            type = vo.getManagementID();
                        }
                    }
                }
                // With no checked option, or option "1", the user may start the weight test; any
                // other checked option only shows a toast saying another health plan is active.
                if(BaseUtil.isSpace(type)||type.equals("1")){
                    Intent intent = new Intent(mContext, WeightTestActivity.class);
                    startActivity(intent);
                }else{
                    BaseUtil.showToast(mContext,"您正在参加其他健康解决方案，请继续保持！");
                }
            }
        });

        //管理达标,历史方案，记录
        tv_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WeightAddActivity.class);
                startActivity(intent);
            }
        });
        tv_fangan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //体重管理计划
                Intent intent = new Intent(mContext, WeightProgrammeListActivity.class);
                startActivity(intent);
            }
        });
        tv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //体重记录
                Intent intent = new Intent(mContext, WeightRecordActivity.class);
                startActivity(intent);
            }
        });
        //每日打卡
        tv_daka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WeightDiaryActivity.class);
                startActivity(intent);
            }
        });
        // The whole punch-in row and its label both open the same diary screen.
        r_daka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WeightDiaryActivity.class);
                startActivity(intent);
            }
        });
        // First render uses cached config only, with initdata still 0, so the preview components
        // are built here.
        _showData();
    }

    /**
     * 显示数据
     */
    private void _showData(){
        // Every value is a string from the local config cache with an empty default, so this
        // method can run before any network data arrives.
        String weight = sysConfig.getCustomConfig("config_weight_weight", "");
        String bmi =  sysConfig.getCustomConfig("config_weight_bmi", "");
        String bmiType =  sysConfig.getCustomConfig("config_weight_bmiType", "");
        weighttype =  sysConfig.getCustomConfig("config_weight_weightType","");
        String firstWeight =  sysConfig.getCustomConfig("config_weight_firstWeight", "");
        String targetWeight =  sysConfig.getCustomConfig("config_weight_targetWeight", "");
        String weightScore =  sysConfig.getCustomConfig("config_weight_weightScore", "");
        String recordDay =  sysConfig.getCustomConfig("config_weight_recordDay", "");
        String  createdate =  sysConfig.getCustomConfig("config_weight_createdate", "");
        String  activeDateNow =  sysConfig.getCustomConfig("config_weight_activedatenow", "");

        // bean is null until the third worker thread in _getData has returned a programme list.
        if(bean!=null) {
            sysConfig.setCustomConfig("config_weight_weighttarget", bean.getTargetWeight());
        }

        // With no cached weight the record link is hidden and the BMI marker margins are left as
        // they are.
        if(BaseUtil.isSpace(weight)){
            tv_weight.setText("");
            tv_bmi.setText("");
            tv_record.setVisibility(View.GONE);
        }else{
            tv_weight.setText(""+weight);
            tv_bmi.setText(""+bmi);
            tv_record.setVisibility(View.VISIBLE);

            // b1 scales design units on a 360-wide layout to pixels; on a 1080 px wide screen b1 =
            // 3, so a design offset of 45 becomes 135 px.
            float b = DoNumberUtil.floatNullDowith(bmi);
            float b1 = sysConfig.getScreenWidth()/360.0F;//单位px

            // The casts require l_bmidian to sit in a RelativeLayout and l_bmi in a LinearLayout
            // in pro_weight_home; changing either parent breaks them.
            RelativeLayout.LayoutParams p1 = (RelativeLayout.LayoutParams)l_bmidian.getLayoutParams();
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams)l_bmi.getLayoutParams();

            int padding = 0;
            int value = 0;
            // Each BMI band from 18.5 upward maps onto 78 design units. For BMI 22 with b1 = 3:
            // padding = (3.5*78*3/5.5)+45*3 = 283 and value = 367. Below 17.5, both offsets stay 0.
            if(b >= 27){
                //>27  >31
                if(b >= 31){
                    // BMI 31 and above pins both markers at the right end of the scale.
                    value = (int) (274*b1);
                    padding = (int)(246*b1);
                }else{
                    padding = (int)(((b-27)*78*b1/4)+201*b1);
                    int value1 = (int)(((b-27)*78*b1/4)+229*b1);
                    int value1max = (int)(274*b1);
                    // The dot is capped at 274 units; for BMI 30 with b1 = 3, value1 = 862 but
                    // value becomes 822, while padding = 778.
                    value = value1>value1max?value1max:value1;
                }
            }else if(b >= 24){
                //>24  24 ~ 27
                padding = (int)(((b-24)*78*b1/3)+123*b1);
                value = (int)(((b-24)*78*b1/3)+151*b1);
            }else if(b >= 18.5){
                //>18.5 18.5 ~ 24
                padding = (int)(((b-18.5)*78*b1/5.5)+45*b1);
                value = (int)(((b-18.5)*78*b1/5.5)+73*b1);
            }else if(b >= 17.5){
                //>17.5  17.5 ~ 18.5
                padding = (int)(((b-17.5)*45*b1/1));
                value = (int)(((b-17.5)*73*b1/1));
            }else{
                //<17.5
            }
            // value moves the dot, and padding moves the BMI label that sits above it.
            p1.leftMargin = value;
            l_bmidian.setLayoutParams(p1);
            p.leftMargin = padding;
            l_bmi.setLayoutParams(p);
        }

        // tv_fangan is hidden in both branches; only the plan layouts switch.
        if(BaseUtil.isSpace(weighttype)){
            tv_fangan.setVisibility(View.GONE);
            l_first.setVisibility(View.VISIBLE);
            l_plan.setVisibility(View.GONE);
            l_plan_bottom.setVisibility(View.GONE);
        }else{
            tv_fangan.setVisibility(View.GONE);
            l_first.setVisibility(View.GONE);
            l_plan.setVisibility(View.VISIBLE);
            l_plan_bottom.setVisibility(View.VISIBLE);

            // Day counter label built from the cached record day.
            tv_jianchi.setText("第"+recordDay+"天");
            tv_value1.setText(""+firstWeight);
            tv_value3.setText(""+targetWeight);
            tv_value2.setText(""+weight);

            float b1 = sysConfig.getScreenWidth()/360.0F;//单位px
            float curr = DoNumberUtil.floatNullDowith(weight);
            float aim = DoNumberUtil.floatNullDowith(targetWeight);
            float first = DoNumberUtil.floatNullDowith(firstWeight);

            RelativeLayout.LayoutParams p1 = (RelativeLayout.LayoutParams)l_valuedian.getLayoutParams();
            LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams)l_value2.getLayoutParams();

            int padding = 0;
            int value = 0;

            // Because curr < aim is tested first, the middle branch runs only when aim ≤ curr <
            // first, so aim - first is negative and never zero there.
            if(curr < aim){
                //>  <目标值 (272,222)
                padding = (int)(272*b1);
                value = (int)(222*b1);
            }else if(curr < first){
                //>  <初值 232
                value = (int)(((curr-first)*222*b1/(aim-first)));
                padding = (int)(40*b1+(((curr-first)*232*b1/(aim-first))));
            }else{
                //>初值
                padding = (int)(b1*40);
                value = 0;
            }
            // Unlike the BMI block, padding moves the dot here and value moves the current-weight
            // label.
            p1.leftMargin = padding;
            l_valuedian.setLayoutParams(p1);
            p2.leftMargin = value;
            l_value2.setLayoutParams(p2);
        }
        // Clearing l_content first keeps a rebuild from stacking a second pair of previews.
        if(initdata<=1){
            l_content.removeAllViews();
            p001 = new P001_FoodPerview(mContext);
            p003 = new P003_NewsPerview(mContext,"1");
            l_content.addView(p001);
            l_content.addView(p003);
        }

        // Stages are weeks counted from day 1: days 1–7 give stage 0, days 8–14 give stage 1, and
        // days 22–28 give stage 3; day 29 onward gives 4 or more and gets no stage reminder.
        int ts = DoNumberUtil.intNullDowith(recordDay);
        int  jieduan = (ts-1)/7;
        LogUtil.e("jieduan",jieduan);

        //阶段提醒，每个阶段只提醒一次
        if(BaseUtil.isSpace(weighttype)){
            String ts1 = sysConfig.getCustomConfig("weighttixing"+createdate+"4","0");
            if(ts1.equals("0")){
                DialogWeight dialog1 = new DialogWeight(mContext,4,weighttype,recordDay,activeDateNow,createdate);
                dialog1.show();
                sysConfig.setCustomConfig("weighttixing"+createdate+"4","1");
            }
        }else{
            if(jieduan>=1&&jieduan<=3){
                String ts2 = sysConfig.getCustomConfig("weighttixing"+createdate+jieduan,"0");
                if(ts2.equals("0")){
                    DialogWeight dialog1 = new DialogWeight(mContext,jieduan,weighttype,recordDay,activeDateNow,createdate);
                    dialog1.show();
                    sysConfig.setCustomConfig("weighttixing"+createdate+jieduan,"1");
                }
            }
        }
    }

    /**
     * Starts three independent threads; only the second one signals myHandler, so the resulting
     * _showData may run before the first and third threads finish, and their results then appear
     * on a later refresh.
     */
    public void _getData(){
        //获取自己排名
        new Thread(new Runnable() {
            @Override
            public void run() {
                ManagementNET net = new ManagementNET(mContext);
                // Updates the user's own ranking; nothing here waits for the result.
                net.refreshManagementTop(sysConfig);
            }
        }).start();
        //获取现在的体重
        new Thread(new Runnable() {
            @Override
            public void run() {
                WeightNET net = new WeightNET(mContext);
                // Current weight is fetched first, then food and sports data, each call running in
                // turn on this thread.
                net.getNewWeight(sysConfig);
                net.initfoods(sysConfig, myHandler);
                net.initsports(sysConfig, myHandler);
                // Sent only after all three calls above return, so _showData sees the weight they
                // stored.
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();

        //获取看了资讯
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An exception from any call here skips the remaining calls in this thread and
                // leaves bean unchanged.
                try{
                    DataContentNET dcNet = new DataContentNET(mContext);
                    dcNet.initweightnews(sysConfig, myHandler);
                    WeightRankNET wNet = new WeightRankNET(mContext);
                    //打卡情况
                    wNet.getDiaryCheck(sysConfig,"1");
                    wNet.getDiaryCheck(sysConfig,"2");
                    //获取体重排名情况
                    wNet.refreshWeightCheck(sysConfig,"1");
                    wNet.refreshWeightCheck(sysConfig,"2");

                    WeightFoodNET pwNet = new WeightFoodNET(mContext);
                    // bean is assigned on this worker thread and is read by the next _showData on
                    // the main thread.
                    bean = pwNet.refreshWeightProgrammeList(sysConfig);
                }catch (Exception e){

                }
            }
        }).start();
    }

    @Override
    public void onResume(){
        super.onResume();

        // Incremented before the refresh, so the first resume-driven _showData sees initdata = 1
        // and still rebuilds the previews.
        initdata++;
        this._getData();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so handleMessage may touch the views.
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 1000001 is the completion code sent by the weight thread in _getData; any other
            // message is ignored here.
            if (msg.what == 1000001) {
                dismissDialog();
                _showData();
            }
        }
    };

}
