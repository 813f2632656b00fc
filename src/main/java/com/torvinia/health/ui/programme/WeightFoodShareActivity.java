/*
 * Shows today's food and sports records with calorie totals, then turns that screen into an image
 * and hands it to ShareActivity. The flow is onCreate, then _initView, then _reInitData, which
 * ends by calling _getData. _getData posts to the content view, and message 1000001 then runs
 * screenShotByReflect on the main thread. That method captures the bitmap, saves it on a worker
 * thread and sends message 1000002, which calls share. share passes filePath to ShareActivity and
 * calls close(). The fields bitmap and filePath carry data between these steps, and the destroyed
 * flag stops the handler once the activity is gone.
 */
package com.torvinia.health.ui.programme;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torvinia.health.R;
import com.torvinia.health.entity.WeightContentVo;
import com.torvinia.health.net.WeightFoodNET;
import com.torvinia.health.net.WeightSportsNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.ShareActivity;
import com.torvinia.health.ui.dialog.DialogDouble;
import com.torvinia.health.ui.programme.component.WeightFoodItem;
import com.torvinia.health.util.BYFileUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.ShareUtil;
import com.torvinia.health.util.widget.CompletedFoodView;

import java.util.List;

public class WeightFoodShareActivity extends BaseActivity {
    private String TAG = "WeightFoodShareActivity";
    private CompletedFoodView mTasksView;
    private TextView tv_sheru,tv_xiaohao,tv_xiaohao2;//摄入，消耗
    private TextView tv_sheru21,tv_sheru22,tv_sheru23,tv_sheru24;//摄入：早，中，晚，加
    private View tv_line_food1,tv_line_food2,tv_line_food3,tv_line_food4,tv_line_sports;//线
    private LinearLayout l_list_food1,l_list_food2,l_list_food3,l_list_food4;//早，中，晚，加
    private LinearLayout l_list_sports;//运动
    private LinearLayout l_top;//整个头部的背景颜色
    private TextView tv_date;//今日日期
    /**
     * Written on the worker thread in screenShotByReflect and read by share on the main thread
     * after message 1000002 arrives.
     */
    private String filePath;
    /**
     * Captured on the main thread before the worker starts, so the worker only saves a bitmap that
     * already exists.
     */
    private Bitmap bitmap;
    private LinearLayout l_content_share;
    /**
     * Set in onDestroy and checked first in myHandler, so a save that finishes late does not start
     * ShareActivity.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.pro_weight_food_share);
        setTitle("饮食运动记录分享");
        setTitleColor(getResources().getColor(R.color.white));
        hideTopLine();
        // _initView must run first because _reInitData writes to every view field it looks up.
        // _reInitData ends in _getData, so the screenshot and share start without any user action.
        _initView();
        _reInitData();
    }

    private void _initView() {
        l_content_share=(LinearLayout)findViewById(R.id.l_content_share);
        mTasksView=(CompletedFoodView)findViewById(R.id.tasks_view);
        tv_xiaohao=(TextView)findViewById(R.id.tv_xiaohao);
        tv_sheru=(TextView)findViewById(R.id.tv_sheru);
        tv_xiaohao2=(TextView)findViewById(R.id.tv_xiaohao2);
        tv_sheru21=(TextView)findViewById(R.id.tv_sheru21);
        tv_sheru22=(TextView)findViewById(R.id.tv_sheru22);
        tv_sheru23=(TextView)findViewById(R.id.tv_sheru23);
        tv_sheru24=(TextView)findViewById(R.id.tv_sheru24);

        tv_line_sports=(View)findViewById(R.id.tv_line_sports);
        tv_line_food1=(View)findViewById(R.id.tv_line_food1);
        tv_line_food2=(View)findViewById(R.id.tv_line_food2);
        tv_line_food3=(View)findViewById(R.id.tv_line_food3);
        tv_line_food4=(View)findViewById(R.id.tv_line_food4);

        l_top=(LinearLayout)findViewById(R.id.l_top);

        l_list_food1=(LinearLayout)findViewById(R.id.l_list_food1);
        l_list_food2=(LinearLayout)findViewById(R.id.l_list_food2);
        l_list_food3=(LinearLayout)findViewById(R.id.l_list_food3);
        l_list_food4=(LinearLayout)findViewById(R.id.l_list_food4);

        l_list_sports=(LinearLayout)findViewById(R.id.l_list_sports);

        tv_date = (TextView) findViewById(R.id.tv_date);
        // The date is set once when the screen opens; no later step in this class changes it.
        tv_date.setText(DateUtil.getToday());
    }

    /**
     * On API 23+ this asks for storage write and read permissions (request codes 2 and 4). It then
     * captures l_content_share on the main thread and saves it off it. The capture goes ahead
     * without waiting for the permission result.
     */
    private void screenShotByReflect() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Reset on each call so explanations from an earlier call are not added again.
            permission_info = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (permission_info != "") {
                        permission_info += "\n";
                    }
                    permission_info += getResources().getString(
                            R.string.write_external_storage_permission_info);
                    ActivityCompat.requestPermissions(this,
                            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
                }
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (permission_info != "") {
                        permission_info += "\n";
                    }
                    permission_info += getResources().getString(
                            R.string.read_external_storage_permission_info);
                    ActivityCompat.requestPermissions(this,
                            new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 4);
                }
                // The text holds the collected explanations, one per line, for each permission
                // that was not yet granted.
                tv_permission_info.setText(permission_info);
                if (permission_info != "") {
                    cl_permission_info.setVisibility(View.VISIBLE);
                }
            }
        }

        // This dialog stays up while the worker saves the file and is dismissed by the 1000002
        // branch of myHandler just before share.
        showWaitDialog("图片处理中", false, null);
        // 截屏
        bitmap = ShareUtil.getViewBitmap(l_content_share);
        // filePath is written on this worker. share() reads it only after message 1000002 reaches
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e(TAG, bitmap);
                filePath = BYFileUtil.saveFileFromBitmapShare(mContext, bitmap);
                LogUtil.e(TAG, filePath);
                // myHandler is bound to the main looper, so share and its startActivity run on the
                // main thread and not on this worker.
                myHandler.sendEmptyMessage(1000002);
            }
        }).start();
    }

    /**
     * The file path and the screen title go to ShareActivity as extras "filePath" and "title", and
     * then close() is called on this screen.
     */
    private void share(){
        LogUtil.e("bitmap",bitmap);
        LogUtil.e("filePath",filePath);
        Intent intent = new Intent(mContext, ShareActivity.class);
        intent.putExtra("filePath" , filePath);
        intent.putExtra("title" , "饮食运动记录分享");
        startActivity(intent);
        close();
    }

    private void _reInitData(){
        //总的基础信息
        int rrra =DoNumberUtil.intNullDowith(String.format("%.0f",DoNumberUtil.floatNullDowith(sysConfig.getCustomConfig("config_weight_calValue", ""))));
        // This is always 0. A zero budget skips this integer division, and so do the later
        // divisions by rrra.
        int progress=rrra==0?0:(rrra-rrra)*100/rrra;

        // rrra is the calorie budget from config key "config_weight_calValue". It is read as a
        // float, rounded with "%.0f" and parsed back to int, so "1800.6" becomes "1801" and then
        // 1801. This first ring state is replaced by one of the three setProgress calls further
        // down.
        mTasksView.setProgress(progress,rrra,"还可摄入","摄入预算："+rrra,getResources().getColor(R.color.text_green));
        WeightFoodNET weightFoodNET=new WeightFoodNET(mContext);
        WeightSportsNET weightSportsNET=new WeightSportsNET(mContext);
        //今日摄入记录
        List<WeightContentVo> lwfl= weightFoodNET.getUserWeightFood(sysConfig);
        // Clearing the lists and hiding the dividers first means a rerun does not duplicate rows.
        // Each divider comes back only when its meal has at least one record.
        l_list_food1.removeAllViews();
        l_list_food2.removeAllViews();
        l_list_food3.removeAllViews();
        l_list_food4.removeAllViews();
        tv_line_food1.setVisibility(View.GONE);
        tv_line_food2.setVisibility(View.GONE);
        tv_line_food3.setVisibility(View.GONE);
        tv_line_food4.setVisibility(View.GONE);
        int sheru=0;
        int sheru1=0;
        int sheru2=0;
        int sheru3=0;
        int sheru4=0;
        // Each record needs a non-null content flag, because equals is called on it. A record with
        // a flag other than "1" to "4" goes into no meal list but is still added to sheru.
        if(!BaseUtil.isSpace(lwfl)){
            for(WeightContentVo temp:lwfl){
                //1.早
                if(temp.getContentFlag().equals("1")){
                    tv_line_food1.setVisibility(View.VISIBLE);
                    // Food rows use item type 1 and sports rows use type 2. Tapping a row opens a
                    // two-button confirmation dialog.
                    l_list_food1.addView(new WeightFoodItem(mContext,temp,1,false,new WeightFoodItem.ItemClick() {
                        @Override
                        public void itemSubmit(String msg,String index) {
                            new DialogDouble(mContext,
                                    new DialogDouble.DoubleDialogClick() {
                                        @Override
                                        public void dialogSubmit() {

                                        }
                                    }, "是否要删除这一条饮食记录","确定", "取消").show();
                        }
                    }));
                    // Each meal subtotal and the overall sheru add the same converted value, so
                    // when every flag is "1" to "4", sheru equals sheru1 + sheru2 + sheru3 +
                    // sheru4.
                    sheru1+=DoNumberUtil.intNullDowith(temp.getContentCal());
                }
                //2.中
                if(temp.getContentFlag().equals("2")){
                    tv_line_food2.setVisibility(View.VISIBLE);
                    l_list_food2.addView(new WeightFoodItem(mContext,temp,1,false,new WeightFoodItem.ItemClick() {
                        @Override
                        public void itemSubmit(String msg,String index) {
                            new DialogDouble(mContext,
                                    new DialogDouble.DoubleDialogClick() {
                                        @Override
                                        public void dialogSubmit() {

                                        }
                                    }, "是否要删除这一条饮食记录","确定", "取消").show();
                        }
                    }));
                    sheru2+=DoNumberUtil.intNullDowith(temp.getContentCal());
                }
                //3.晚
                if(temp.getContentFlag().equals("3")){
                    tv_line_food3.setVisibility(View.VISIBLE);
                    l_list_food3.addView(new WeightFoodItem(mContext,temp,1,false,new WeightFoodItem.ItemClick() {
                        @Override
                        public void itemSubmit(String msg,String index) {
                            new DialogDouble(mContext,
                                    new DialogDouble.DoubleDialogClick() {
                                        @Override
                                        public void dialogSubmit() {

                                        }
                                    }, "是否要删除这一条饮食记录","确定", "取消").show();
                        }
                    }));
                    sheru3+=DoNumberUtil.intNullDowith(temp.getContentCal());
                }
                //4.加
                if(temp.getContentFlag().equals("4")){
                    tv_line_food4.setVisibility(View.VISIBLE);
                    l_list_food4.addView(new WeightFoodItem(mContext,temp,1,false,new WeightFoodItem.ItemClick() {
                        @Override
                        public void itemSubmit(String msg,String index) {
                            new DialogDouble(mContext,
                                    new DialogDouble.DoubleDialogClick() {
                                        @Override
                                        public void dialogSubmit() {

                                        }
                                    }, "是否要删除这一条饮食记录","确定", "取消").show();
                        }
                    }));
                    sheru4+=DoNumberUtil.intNullDowith(temp.getContentCal());
                }
                //累计摄入数
                sheru+=DoNumberUtil.intNullDowith(temp.getContentCal());
            }
        }

        //今日运动记录
        l_list_sports.removeAllViews();
        tv_line_sports.setVisibility(View.GONE);
        List<WeightContentVo> lw= weightSportsNET.getUserWeightSports(sysConfig);
        int xiaohao=0;
        if(!BaseUtil.isSpace(lw)){
            // One divider covers the whole sports section and is shown as soon as the list has any
            // records.
            tv_line_sports.setVisibility(View.VISIBLE);
            for(WeightContentVo temp:lw){
                l_list_sports.addView(new WeightFoodItem(mContext,temp,2,false,new WeightFoodItem.ItemClick() {
                    @Override
                    public void itemSubmit(String msg,String index) {
                        new DialogDouble(mContext,
                                new DialogDouble.DoubleDialogClick() {
                                    @Override
                                    public void dialogSubmit() {

                                    }
                                }, "是否要删除这一条运动记录","确定", "取消").show();
                    }
                }));
                xiaohao+=DoNumberUtil.intNullDowith(temp.getContentCal());
            }
        }
        //刷新各项摄入值
        tv_sheru.setText(""+sheru);
        tv_sheru21.setText("已摄入"+sheru1+"千卡");
        tv_sheru22.setText("已摄入"+sheru2+"千卡");
        tv_sheru23.setText("已摄入"+sheru3+"千卡");
        tv_sheru24.setText("已摄入"+sheru4+"千卡");
        //刷新运动消耗量
        tv_xiaohao.setText(""+xiaohao);
        tv_xiaohao2.setText("已消耗"+xiaohao+"千卡");
        //还可以摄入
        int ks=0;
        // Remaining intake is burned plus budget minus eaten. With a budget of 1800, 2000 eaten
        // and 100 burned, ks = 100 + 1800 - 2000 = -100, which takes the red branch.
        ks=xiaohao+rrra-sheru;
        if (ks<0){
            l_top.setBackgroundColor(getResources().getColor(R.color.red_top));
            // For any non-zero budget, rrra*100/rrra is 100, so the ring is full. 0-ks turns the
            // overshoot into a positive figure, such as 100 for the example above.
            mTasksView.setProgress(rrra==0?100:rrra*100/rrra,0-ks,"多摄入","摄入预算："+rrra,getResources().getColor(R.color.red_top));
            // setStatusBarColor exists only from API 21, so older devices keep their status bar
            // colour and only the bar background changes.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setStatusBarColor(getResources().getColor(R.color.red_top));
            }
            setBarBackgroundColor(getResources().getColor(R.color.red_top));
        }else{
            // ks >= rrra means burned calories cover everything eaten, so the ring shows 0. For
            // example, budget 1800, eaten 500 and burned 600 give ks = 1900.
            if(ks>=rrra){
                mTasksView.setProgress(rrra==0?0:0/rrra,ks,"还可摄入","摄入预算："+rrra,getResources().getColor(R.color.text_green));
            }else{
                // This branch is reached only when 0 <= ks < rrra, which forces rrra > 0, so the
                // division is safe. With budget 1800, eaten 900 and burned 0, ks = 900 and the
                // progress is (1800-900)*100/1800 = 50.
                mTasksView.setProgress((rrra-ks)*100/rrra,ks,"还可摄入","摄入预算："+rrra,getResources().getColor(R.color.text_green));
            }
            l_top.setBackgroundColor(getResources().getColor(R.color.text_green));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setStatusBarColor(getResources().getColor(R.color.text_green));
            }
            setBarBackgroundColor(getResources().getColor(R.color.text_green));
        }
        // Called last so the capture sees the lists, totals and colours that were just set.
        _getData();
    }

    /**
     * Unlike the history screen, nothing reloads here; the data is built once in onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Message 1000001 is sent once l_content_share is attached and laid out. The capture then runs
     * in a later main-thread message instead of inside onCreate.
     */
    public void _getData() {
        showWaitDialog("刷新中...", false, null);
        l_content_share.post(new Runnable() {
            public void run() {
                myHandler.sendEmptyMessage(1000001);
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so both branches may touch views.
     */
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (destroyed) {
                return;
            }
            switch (msg.what) {
                case 1000001:
                    dismissDialog();
                    // The capture runs in its own main-thread message after the post, when
                    // l_content_share has been laid out and has a size to draw.
                    screenShotByReflect();
                    break;
                case 1000002:
                    dismissDialog();
                    share();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        LogUtil.e("home", "资源回收");
        // Set before super.onDestroy so any 1000001 or 1000002 message still queued is dropped by
        // the guard in myHandler.
        destroyed = true;
        if (imageLoader != null) {
            imageLoader.stop();
        }
        LogUtil.e("home", "资源回收完毕");
        super.onDestroy();
    }
}
