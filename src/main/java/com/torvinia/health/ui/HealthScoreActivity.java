/*
 * Shows one user's health profile screen. onCreate loads SysConfig and calls _initView, which
 * offsets the header for the status bar, binds the views, wires the click listeners and starts a
 * worker thread. That thread fetches the record into myHealthVO and posts message 10011 to
 * myHandler. The handler runs on the main thread: it fills the profile and indicator texts,
 * colours abnormal readings red, draws the radar chart, sizes the score strip and selects the risk
 * tab. fetchInfoContent swaps between the risk and advice panels and does nothing until myHealthVO
 * is set, so tab taps made before the data arrive are ignored.
 */
package com.torvinia.health.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.MyHealthVO;
import com.torvinia.health.net.MyHealthNET;
import com.torvinia.health.util.RadarUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.topbar.StatusBarUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pyjtlk.radarview.RadarChart;

public class HealthScoreActivity extends AppCompatActivity {

    private ImageView _back;
    private ImageView _image;
    private TextView _name;
    private TextView _gender;
    private TextView _age;
    private TextView _height;
    private TextView _weight;
    private TextView _sleep_indicator;
    private TextView _anxiety_indicator;
    private TextView _blood_pressure_indicator;
    private TextView _blood_glucose_indicator;
    private TextView _blood_fats_indicator;
    private TextView _risk_brief;
    private TextView _risk_detail;
    private RadarChart _radar_image;
    private TextView _radar_text;
    /**
     * Full-width score bar; its measured width is the scale against which the gray overlay is
     * sized in the handler.
     */
    private RelativeLayout _health_value_indicator_strip;
    private TextView _health_tip_content;

    private TextView _health_value_score;

    /**
     * Overlay whose width is set to the share of the bar the score does not reach, that is (100 -
     * score)% of the full strip.
     */
    private View _health_value_indicator_strip_gray;
    private TextView _risk_info_tab;
    private TextView _advice_info_tab;
    private TextView _info_title;
    private TextView _info_content;

    /**
     * Scrolled by the risk detail click so the tab row lands at the top of the visible area.
     */
    private NestedScrollView _nestedScrollView;

    /**
     * Read in onCreate and handed to the network call on the worker thread, so it must be set
     * before _initView runs.
     */
    private SysConfig sysConfig;
    private Context mContext;


    private String userSysId;

    /**
     * Stays null until the worker thread's fetch returns. It is written on that thread and read on
     * the main thread by the handler and fetchInfoContent, which both return early while it is
     * null.
     */
    private MyHealthVO myHealthVO=null;

    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Shared by both avatar loads. RGB_565 uses two bytes per pixel instead of four, EXIF
     * orientation is honoured, and images are cached in memory and on disk so reopening the screen
     * need not download them again.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true).cacheOnDisc(true).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activ_my_health);
        sysConfig = SysConfig.getConfig(this);

        // Must be assigned before _initView, because the status bar height lookup and the worker
        // thread's MyHealthNET both use it.
        mContext = this;
        userSysId = sysConfig.getUserID();

        _initView();

    }


    private void _initView()
    {
        //顶部状态栏颜色设置
        //状态栏将根据不同颜色更换字体颜色
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);

        // The status bar is made translucent and the root no longer fits system windows, so
        // content would draw under the bar; pushing the header down by the bar's height keeps it
        // visible.
        int top = StatusBarUtil.getStatusBarHeight(mContext);
        View view=findViewById(R.id._head_bar);
        // The cast requires the header's parent to supply MarginLayoutParams; any other params
        // type throws ClassCastException here.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin = top;
        view.setLayoutParams(layoutParams);


        _nestedScrollView=findViewById(R.id._nestedScrollView);
        _back=findViewById(R.id._back);
        _image=findViewById(R.id._image);
        _name=findViewById(R.id._name);
        _gender=findViewById(R.id._gender);
        _age=findViewById(R.id._age);
        _height=findViewById(R.id._height);
        _weight=findViewById(R.id._weight);
        _sleep_indicator=findViewById(R.id._sleep_indicator);
        _anxiety_indicator=findViewById(R.id._anxiety_indicator);
        _blood_pressure_indicator=findViewById(R.id._blood_pressure_indicator);
        _blood_glucose_indicator=findViewById(R.id._blood_glucose_indicator);
        _blood_fats_indicator=findViewById(R.id._blood_fats_indicator);
        _risk_brief=findViewById(R.id._risk_brief);
        _risk_detail=findViewById(R.id._risk_detail);
        _radar_image=findViewById(R.id._radar_image);
        _radar_text=findViewById(R.id._radar_text);
        _health_value_indicator_strip=findViewById(R.id._health_value_indicator_strip);
        _health_value_indicator_strip_gray=findViewById(R.id._health_value_indicator_strip_gray);
        _health_tip_content=findViewById(R.id._health_tip_content);

        _health_value_score=findViewById(R.id._health_value_score);
        _risk_info_tab=findViewById(R.id._risk_info_tab);
        _advice_info_tab=findViewById(R.id._advice_info_tab);
        _info_title=findViewById(R.id._info_title);
        _info_content=findViewById(R.id._info_content);


        _back = findViewById(R.id._back);
        _back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        // Type 0 is the risk panel; before the data arrive this tap changes nothing because
        // fetchInfoContent returns early.
        _risk_info_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fetchInfoContent(0);

            }
        });


        // Any non-zero type selects the advice panel.
        _advice_info_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fetchInfoContent(1);

            }
        });


        // Selects the risk tab, then scrolls so the tab row sits at the top of the scroll view.
        _risk_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchInfoContent(0);
                //拿到tabTop的坐标
                int[] tabLocation=new int[2];
                _risk_info_tab.getLocationOnScreen(tabLocation);

                //拿到scrollViewTop的坐标
                int[] scrollLocation=new int[2];
                _nestedScrollView.getLocationOnScreen(scrollLocation);

                //需要滚动的y坐标
                int y=tabLocation[1]-scrollLocation[1]+_nestedScrollView.getScrollY();

                _nestedScrollView.smoothScrollTo(0, y);

            }
        });


        // The network fetch runs off the main thread and publishes its result through the field
        // and message 10011, the only code the handler acts on. The message is sent even when the
        // fetch yields null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                myHealthVO = new MyHealthNET(mContext).getHealthData(sysConfig);
                myHandler.sendEmptyMessage(10011);
            }

        }).start();
    }

    /**
     * Built with the no-argument Handler constructor while the activity is constructed on the main
     * thread, so it is bound to the main looper and handleMessage may update views.
     */
    private final Handler myHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10011:
                    // A null result leaves every view as inflated, and no tab content is shown.
                    if (myHealthVO==null) return;
                    // Picks the avatar by comparing sex to the literal here; any other value,
                    // including an empty string, gets the second image, and a null sex throws
                    // NullPointerException.
                    if (myHealthVO.getSex().equals("男")){
                        imageLoader.displayImage("http://www.health-portal.example/u/cms/www/v5/wdjk/man.png", _image, options);
                    } else {
                        imageLoader.displayImage("http://www.health-portal.example/u/cms/www/v5/wdjk/woman.png", _image, options);
                    }
                    _name.setText(myHealthVO.getName());
                    _gender.setText(myHealthVO.getSex());
                    // Age is an object and is converted with toString; height and weight are set
                    // as returned.
                    _age.setText(myHealthVO.getAge().toString());
                    _height.setText(myHealthVO.getHeight());
                    _weight.setText(myHealthVO.getWeight());

                    _sleep_indicator.setText(myHealthVO.getSleep());
                    // A status of "0" keeps the layout's colour and any other value turns the
                    // reading red; the same rule repeats for the four indicators below.
                    if (!myHealthVO.getSleepStatus().equals("0")){
                        _sleep_indicator.setTextColor(getColor(R.color.text_red));
                    }
                    _anxiety_indicator.setText(myHealthVO.getAnxiety());
                    if (!myHealthVO.getAnxietyStatus().equals("0")){
                        _anxiety_indicator.setTextColor(getColor(R.color.text_red));
                    }
                    _blood_pressure_indicator.setText(myHealthVO.getXy());
                    if (!myHealthVO.getXyStatus().equals("0")){
                        _blood_pressure_indicator.setTextColor(getColor(R.color.text_red));
                    }
                    _blood_glucose_indicator.setText(myHealthVO.getXt());
                    if (!myHealthVO.getXtStatus().equals("0")){
                        _blood_glucose_indicator.setTextColor(getColor(R.color.text_red));
                    }
                    _blood_fats_indicator.setText(myHealthVO.getXz());
                    if (!myHealthVO.getXzStatus().equals("0")){
                        _blood_fats_indicator.setTextColor(getColor(R.color.text_red));
                    }

                    _risk_brief.setText(myHealthVO.getRisk_simple());

                    // Must run after myHealthVO is set, because it parses the nine scores from it.
                    _initRadar();
                    _radar_text.setText(myHealthVO.getTizhiName());

                    _health_tip_content.setText(myHealthVO.getContent());
                    // The score is shown as text here and parsed again below as an integer that is
                    // expected to lie between 0 and 100.
                    _health_value_score.setText(myHealthVO.getHealthH());

                    ViewGroup.LayoutParams layoutParams= _health_value_indicator_strip_gray.getLayoutParams();
                    // Width = (100 - score) / 100.0 × strip width; dividing by 100.0 keeps the
                    // fraction from truncating to zero. For example, a score of 72 on a 500 px
                    // strip gives 0.28 × 500 = 140 px. The strip width is whatever was measured
                    // when the message arrives, and a non-integer score makes parseInt throw
                    // NumberFormatException.
                    layoutParams.width=(int) ( ((100-Integer.parseInt(myHealthVO.getHealthH()))/100.0)*_health_value_indicator_strip.getWidth());
                    _health_value_indicator_strip_gray.setLayoutParams(layoutParams);

                    // Opens on the risk panel so the content area is filled as soon as the data
                    // arrive.
                    fetchInfoContent(0);

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Parses the nine score strings in order into doubles and passes that array to
     * RadarUtil.discretizeToLevels. The resulting int array goes to the chart. A null or
     * non-numeric score throws from parseDouble.
     */
    private void _initRadar(){

        int[] ivals= RadarUtil.discretizeToLevels(new double[]{
                Double.parseDouble(myHealthVO.getScore1()),
                Double.parseDouble(myHealthVO.getScore2()),
                Double.parseDouble(myHealthVO.getScore3()),
                Double.parseDouble(myHealthVO.getScore4()),
                Double.parseDouble(myHealthVO.getScore5()),
                Double.parseDouble(myHealthVO.getScore6()),
                Double.parseDouble(myHealthVO.getScore7()),
                Double.parseDouble(myHealthVO.getScore8()),
                Double.parseDouble(myHealthVO.getScore9())}
        );

        _radar_image.setAttributes(ivals);
    }

    /**
     * Only restyles the two tabs and fills the title and body from the already loaded myHealthVO;
     * it makes no request.
     */
    private void fetchInfoContent(int type){
        //数据尚未加载完成时不处理
        if (myHealthVO==null) return;
        // The selected tab gets orange_light text on bg_1 and the other gets orange_deep_dark with
        // no background, so exactly one tab looks active.
        if (type==0){
            _risk_info_tab.setTextColor(getColor(R.color.orange_light));
            _risk_info_tab.setBackground(getDrawable(R.drawable.bg_1));
            _advice_info_tab.setTextColor(getColor(R.color.orange_deep_dark));
            _advice_info_tab.setBackground(null);
            _info_title.setText("风险分析");
            _info_content.setText(myHealthVO.getRisk_details());
        } else {
            _risk_info_tab.setTextColor(getColor(R.color.orange_deep_dark));
            _risk_info_tab.setBackground(null);
            _advice_info_tab.setTextColor(getColor(R.color.orange_light));
            _advice_info_tab.setBackground(getDrawable(R.drawable.bg_1));
            _info_title.setText("健康建议");
            _info_content.setText(myHealthVO.getSolution());
        }
    }

}
