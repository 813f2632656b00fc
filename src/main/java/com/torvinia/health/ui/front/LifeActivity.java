/*
 * Hosts five tabs, each made of a label and an icon, above a content area that shows one fragment
 * per tab. The starting tab is the intent's "channel" extra when extras are present, and 1
 * otherwise. Selecting a tab restyles all five labels and icons, saves an access-tracking key for
 * that tab and swaps the fragment in fl_content through changeFragment. The selected index travels
 * as a method parameter at each step, while the channel field only holds the starting value.
 */
package com.torvinia.health.ui.front;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvinia.health.R;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.BaseFragment;
import com.torvinia.health.ui.step.StepFragment;
import com.torvinia.health.util.AppInfoUtil;

public class LifeActivity extends BaseActivity {
    Context mContext;

    ScrollView scrollView;
    private TextView tv_channel1,tv_channel2,tv_channel3,tv_channel4,tv_channel5,
            img_channel1,img_channel2,img_channel3,img_channel4,img_channel5;

    /**
     * Starting tab, 1 unless the intent supplies "channel". Clicks pass their index straight to
     * showChannel and leave this field unchanged.
     */
    int channel=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView2Base(R.layout.life);
        setToolBarLeftButton();
        setTitle("健康生活");
        hideTopLine();

        mContext=this;
        initView();
    }
    private void initView(){
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        img_channel1 = (TextView) findViewById(R.id.img_channel1);
        img_channel2 = (TextView) findViewById(R.id.img_channel2);
        img_channel3 = (TextView) findViewById(R.id.img_channel3);
        img_channel4 = (TextView) findViewById(R.id.img_channel4);
        img_channel5 = (TextView) findViewById(R.id.img_channel5);

        tv_channel1 = (TextView) findViewById(R.id.tv_channel1);
        tv_channel2 = (TextView)findViewById(R.id.tv_channel2);
        tv_channel3 = (TextView) findViewById(R.id.tv_channel3);
        tv_channel4 = (TextView) findViewById(R.id.tv_channel4);
        tv_channel5 = (TextView) findViewById(R.id.tv_channel5);
        tv_channel1.setOnClickListener(listener);
        tv_channel2.setOnClickListener(listener);
        tv_channel3.setOnClickListener(listener);
        tv_channel4.setOnClickListener(listener);
        tv_channel5.setOnClickListener(listener);
        img_channel1.setOnClickListener(listener);
        img_channel2.setOnClickListener(listener);
        img_channel3.setOnClickListener(listener);
        img_channel4.setOnClickListener(listener);
        img_channel5.setOnClickListener(listener);
        // The extra is cast to Integer, so it has to be stored as an int; a value of any other
        // type throws ClassCastException here.
        if(getIntent().getExtras()!=null){
            Integer integer = (Integer) getIntent().getExtras().get("channel");
            channel = integer;
        }
        showChannel(channel);
    }
    /**
     * A tab's label and icon fall through to the same case, so clicking either one selects that
     * tab.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_channel1:
                case R.id.img_channel1:
                    showChannel(1);
                    break;
                case R.id.tv_channel2:
                case R.id.img_channel2:
                    showChannel(2);
                    break;
                case R.id.tv_channel3:
                case R.id.img_channel3:
                    showChannel(3);
                    break;
                case R.id.tv_channel4:
                case R.id.img_channel4:
                    showChannel(4);
                    break;
                case R.id.tv_channel5:
                case R.id.img_channel5:
                    showChannel(5);
                    break;
            }
        }
    };

    /**
     * Resets all five labels to white50 and all five icons to their normal images, then highlights
     * only the chosen tab and saves its tracking key. The parameter shadows the channel field, so
     * the field is not updated. An index outside 1..5 highlights nothing and saves no key, but
     * still reaches changeFragment, which falls back to WeatherFragment.
     */
    public void showChannel(int channel){
        tv_channel1.setTextColor(getResources().getColor(R.color.white50));
        tv_channel2.setTextColor(getResources().getColor(R.color.white50));
        tv_channel3.setTextColor(getResources().getColor(R.color.white50));
        tv_channel4.setTextColor(getResources().getColor(R.color.white50));
        tv_channel5.setTextColor(getResources().getColor(R.color.white50));

        img_channel1.setBackgroundResource(R.mipmap.icon_yi_normal);
        img_channel2.setBackgroundResource(R.mipmap.icon_shi_normal);
        img_channel3.setBackgroundResource(R.mipmap.icon_zhu_normal);
        img_channel4.setBackgroundResource(R.mipmap.icon_xing_normal);
        img_channel5.setBackgroundResource(R.mipmap.icon_yong_normal);

        switch (channel) {
            case 1:
                tv_channel1.setTextColor(getResources().getColor(R.color.white));
                img_channel1.setBackgroundResource(R.mipmap.icon_yi_select);
                AppInfoUtil.saveAccessTracking(mContext, "TODAY_YI");
                break;
            case 2:
                tv_channel2.setTextColor(getResources().getColor(R.color.white));
                img_channel2.setBackgroundResource(R.mipmap.icon_shi_select);
                AppInfoUtil.saveAccessTracking(mContext, "TODAY_SHI");
                break;
            case 3:
                tv_channel3.setTextColor(getResources().getColor(R.color.white));
                img_channel3.setBackgroundResource(R.mipmap.icon_zhu_select);
                AppInfoUtil.saveAccessTracking(mContext, "TODAY_ZHU");
                break;
            case 4:
                tv_channel4.setTextColor(getResources().getColor(R.color.white));
                img_channel4.setBackgroundResource(R.mipmap.icon_xing_select);
                AppInfoUtil.saveAccessTracking(mContext, "TODAY_XING");
                break;
            case 5:
                tv_channel5.setTextColor(getResources().getColor(R.color.white));
                img_channel5.setBackgroundResource(R.mipmap.icon_yong_select);
                AppInfoUtil.saveAccessTracking(mContext, "TODAY_YONG");
                break;
        }
        _showData();
        _getData();

        changeFragment(channel);
    }
    /**
     * Builds a new fragment instance on every call, including a reselect of the current tab. State
     * held by the previous instance is not carried over to the new one.
     */
    public void changeFragment(int channel){
        BaseFragment fragment = null;
        switch (channel) {
            case 1:
                fragment = new WeatherFragment();
                break;
            case 2:
                fragment = new FoodFragment();
                break;
            case 3:
                fragment = new PmFragment();
                break;
            case 4:
                fragment = new StepFragment();
                break;
            case 5:
                fragment = new YongFragment();
                break;
            default:
                fragment = new WeatherFragment();
                break;
        }
        FragmentManager fm = getSupportFragmentManager();
        // the shown tab leaves first: each tab looks its views up by id in the whole activity
        if (fm.findFragmentById(R.id.fl_content) != null) fm.beginTransaction().remove(fm.findFragmentById(R.id.fl_content)).commitNow();
        // The replacement is applied with commit(), which runs later on the main thread, unlike
        // the synchronous commitNow() removal just above.
        FragmentTransaction transaction = fm.beginTransaction();

            transaction.replace(R.id.fl_content, fragment);

        transaction.commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void _getData(){

    }
    public void _showData(){

    }

    /**
     * Created on the main thread as a field, so its handling runs there. Message 1000001 refreshes
     * the data view first and then dismisses the wait dialog.
     */
    private final Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            switch(msg.what){
                case 1000001:
                    _showData();
                    dismissDialog();
                    break;
            }
        }
    };
}
