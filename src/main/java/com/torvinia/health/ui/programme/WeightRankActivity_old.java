/*
 * Shows a ranked list of friends by a weight figure, with two tabs that pick which figure, and
 * lets the user turn a share card into an image. getRank refreshes the chosen ranking on a worker
 * thread, then posts a message tagged with a request number to myHandler, which rebuilds the rows
 * through _reInitData from data held in weightRankNET. A tap on r_zhibiao or the toolbar's right
 * button runs screenShotByReflect: on Android 6.0 and later it checks storage permissions, then a
 * worker renders l_content_share to a file, and myHandler opens ShareActivity with it. The
 * destroyed flag and onDestroy stop late replies from touching the screen.
 */
package com.torvinia.health.ui.programme;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torvinia.health.R;
import com.torvinia.health.entity.FriendWeigtResultVo;
import com.torvinia.health.net.WeightRankNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.ShareActivity;
import com.torvinia.health.ui.friend.FriendNewActivity;
import com.torvinia.health.ui.programme.component.WeightRankItem;
import com.torvinia.health.util.BYFileUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.ShareUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

//体重排行
public class WeightRankActivity_old extends BaseActivity {

    private LinearLayout l_list;
    private TextView tv_addfriend;
    private TextView tv_rank;
    private TextView tv_day;
    private TextView tv_value;
    private ImageView backimg;
    private CircleImageView im_firstPhoto;
    private TextView tv_day_share;
    private TextView tv_weight;
    private TextView tv_name;
    /**
     * Read from config in init and written into both the day counter and the share card.
     */
    private String activeDay;
    private String reduceWeight;
    private RelativeLayout r_zhibiao;
    private LinearLayout l_content_share;
    private ScrollView scrollView_share;
    private RelativeLayout r_content_share;
    /**
     * Both are set on the capture worker and read by share after message 1000002 arrives.
     */
    private Bitmap bitmap;
    private String filePath;
    LinearLayout l_jilu1;
    LinearLayout l_jilu2;
    TextView tv_jilu1;
    TextView tv_jilu2;

    /**
     * Holds the last refreshed rankings, so refreshReduceWeight or refreshUserWeight must run
     * before the matching getter in _reInitData returns fresh rows.
     */
    private final WeightRankNET weightRankNET = new WeightRankNET(mContext);
    /**
     * "1" selects the reduce-weight ranking and "2" the user-weight ranking; only the two tab
     * listeners change it.
     */
    private String rankFlag = "1";
    /**
     * Goes up by one for each getRank call, so only the newest reply is drawn.
     */
    private int rankRequest;
    /**
     * Set in onDestroy so that messages sent later by worker threads are ignored.
     */
    private boolean destroyed;
    /**
     * Built while the activity is being constructed on the main thread, so the no-argument Handler
     * runs messages and posted runnables there and may touch views.
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (destroyed) {
                return;
            }
            switch (msg.what) {
                case 1000001:
                    // Drops a stale reply: if the user taps tab 2 (request 2) and then tab 1
                    // (request 3), the reply with arg1 = 2 does not match 3 and is skipped, and
                    // the wait dialog stays up until request 3 answers.
                    if (msg.arg1 != rankRequest) {
                        break;
                    }
                    // _reInitData may hide the list again when the result is empty.
                    l_list.setVisibility(View.VISIBLE);
                    _reInitData();
                    dismissDialog();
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
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Shows placeholders while loading and on error, and caches decoded images in memory and on
     * disk.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.quesheng2)//设置图片Uri为空或是错误的时候显示的图片
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.quesheng2)//设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true)//设置下载的图片是否缓存在内存中
            .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
            .build();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.pro_weight_rank);
        setTitle("体重管理计划");
        setToolBarLeftButton();
        hideTopLine();
        // init must come first, because getRank and the handler use sysConfig and the views it
        // binds.
        init();
        getRank();
    }

    public void init() {
        sysConfig = SysConfig.getConfig(mContext);
        scrollView_share = findViewById(R.id.scrollView_share);
        l_content_share = findViewById(R.id.l_content_share);
        r_content_share = findViewById(R.id.r_content_share);
        tv_name = findViewById(R.id.tv_name);
        tv_day_share = findViewById(R.id.tv_day_share);
        tv_weight = findViewById(R.id.tv_weight);
        tv_addfriend = findViewById(R.id.tv_addfriend);
        r_zhibiao = findViewById(R.id.r_zhibiao);
        r_zhibiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenShotByReflect();
            }
        });
        scrollView_share.setVisibility(View.INVISIBLE);
        im_firstPhoto = findViewById(R.id.im_firstPhoto);
        tv_day = findViewById(R.id.tv_day);
        tv_rank = findViewById(R.id.tv_rank);
        l_list = findViewById(R.id.l_list);
        backimg = findViewById(R.id.backimg);
        tv_jilu1 = findViewById(R.id.tv_jilu1);
        tv_jilu2 = findViewById(R.id.tv_jilu2);
        l_jilu1 = findViewById(R.id.l_jilu1);
        l_jilu2 = findViewById(R.id.l_jilu2);
        tv_value = findViewById(R.id.tv_value);
        // An empty string is the default when the key is missing.
        activeDay = sysConfig.getCustomConfig("config_weight_activeDay", "");
        reduceWeight = sysConfig.getCustomConfig("config_weight_reduceWeight", "");
        tv_day.setText("" + activeDay);
        // 屏幕宽度
        int screenWidth = sysConfig.getScreenWidth();
        // 分享
        LinearLayout.LayoutParams parms1 = (LinearLayout.LayoutParams) r_content_share.getLayoutParams();
        // Makes the share area twice as tall as the screen is wide, for example 2160 px on a 1080
        // px screen.
        parms1.height = screenWidth * 2;
        r_content_share.setLayoutParams(parms1);

        String user_name = sysConfig.getCustomConfig("user_name", "测试号");
        tv_name.setText(user_name);
        tv_day_share.setText(activeDay);
        tv_weight.setText(reduceWeight);
        tv_value.setText(sysConfig.getCustomConfig("config_weight_weightreducememo",""));
        // 文字宽度
        float n_textName = tv_name.getPaint().measureText(tv_name.getText().toString(), 0, tv_name.getText().toString().length());
        RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) tv_name.getLayoutParams();
        // Places the text by a 750-unit-wide design: on a 1080 px screen the center is 360 × 1080
        // / 750 = 518.4, so leftMargin is 518 minus half the text width, and topMargin is 539 ×
        // 1.44 − 65.625 ≈ 710.
        parms.leftMargin = (int) (360.0f * (float) screenWidth / 750.0f - n_textName / 2.0f);
        parms.topMargin = (int) (539.0f * (float) screenWidth / 750.0f - 65.625f);
        tv_name.setLayoutParams(parms);

        n_textName = tv_day_share.getPaint().measureText(tv_day_share.getText().toString(), 0, tv_day_share.getText().toString().length());
        parms = (RelativeLayout.LayoutParams) tv_day_share.getLayoutParams();
        parms.leftMargin = (int) (663.0f * (float) screenWidth / 750.0f - n_textName / 2.0f);
        parms.topMargin = (int) (635.0f * (float) screenWidth / 750.0f - 65.625f);
        tv_day_share.setLayoutParams(parms);

        n_textName = tv_weight.getPaint().measureText(tv_weight.getText().toString(), 0, tv_weight.getText().toString().length());
        parms = (RelativeLayout.LayoutParams) tv_weight.getLayoutParams();
        parms.leftMargin = (int) (250.0f * (float) screenWidth / 750.0f - n_textName / 2.0f);
        parms.topMargin = (int) (730.0f * (float) screenWidth / 750.0f - 65.625f);
        tv_weight.setLayoutParams(parms);

        tv_addfriend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FriendNewActivity.class);
                startActivity(intent);
            }
        });

        // Restyles the tabs on every tap, but only refreshes when the flag really changes, so
        // tapping the active tab does not start a new request.
        l_jilu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l_jilu1.setBackgroundResource(R.drawable.bg_ffffff_12_8);
                l_jilu2.setBackgroundResource(R.drawable.bg_99ffffff_12_8);
                tv_jilu1.setTextColor(getResources().getColor(R.color.black_high));
                tv_jilu2.setTextColor(getResources().getColor(R.color.white));
                if (rankFlag.equals("2")) {
                    rankFlag = "1";
                    getRank();
                }
            }
        });
        l_jilu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l_jilu2.setBackgroundResource(R.drawable.bg_ffffff_12_8);
                l_jilu1.setBackgroundResource(R.drawable.bg_99ffffff_12_8);
                tv_jilu2.setTextColor(getResources().getColor(R.color.black_high));
                tv_jilu1.setTextColor(getResources().getColor(R.color.white));
                if (rankFlag.equals("1")) {
                    rankFlag = "2";
                    getRank();
                }
            }
        });


        // The photo is only requested when the stored URL is not blank, so the view keeps its
        // layout image otherwise.
        String user_photo = sysConfig.getCustomConfig("user_photo", "");
        if (!BaseUtil.isSpace(user_photo)) {
            imageLoader.displayImage(user_photo, im_firstPhoto, optionsPhoto);
        }
    }

    /**
     * Runs on the main thread from myHandler after a refresh has finished, and reads rankFlag as
     * it stands then.
     */
    private void _reInitData() {

        List<FriendWeigtResultVo> result;
        if (rankFlag.equals("1")) {
            result = weightRankNET.getFriendReduceWeight(sysConfig);
        } else {
            result = weightRankNET.getFriendUserWeight(sysConfig);
        }
        // If the list is blank, the list is hidden, tv_rank keeps its old text and backimg is not
        // hidden.
        if (!BaseUtil.isSpace(result)) {
            backimg.setVisibility(View.GONE);
            l_list.setVisibility(View.VISIBLE);
            l_list.removeAllViews();
            int i = 1;
            for (FriendWeigtResultVo item : result) {
                // Positions start at 1, and every row gets the first entry's reduce-weight value
                // as a common figure; rows are removed before they are added, so a refresh never
                // adds them twice.
                l_list.addView(new WeightRankItem(mContext,i+"",item.getUserName(),DoNumberUtil.floatNullDowith(result.get(0).getReduceWeight()),item.getUserPicture(),item.getReduceWeight(),rankFlag)) ;
                // tv_rank shows the 1-based position of the entry whose user ID matches the
                // signed-in user.
                if(item.getUserID() == sysConfig.getUserID_()){
                    tv_rank.setText(i+"");
                }
                i++;
            }
        } else {
            l_list.setVisibility(View.GONE);

        }
    }

    private void getRank() {
        showWaitDialog("排名更新中...", true, null);
        // The number is taken on the main thread before the worker starts, so each request carries
        // its own value.
        final int request = ++rankRequest;
        // The flag is copied so that a later tab switch cannot change which ranking this thread
        // refreshes.
        final String flag = rankFlag;
        new Thread() {
            public void run() {
                if (flag.equals("1")) {
                    weightRankNET.refreshReduceWeight(sysConfig);
                } else {
                    weightRankNET.refreshUserWeight(sysConfig);
                }
                // arg1 carries the request number that the handler checks against rankRequest.
                Message.obtain(myHandler, 1000001, request, 0).sendToTarget();
            }
        }.start();
    }

    @Override
    public void rightButtonClick() {
        screenShotByReflect();
    }

    private void screenShotByReflect() {
        // On Android 6.0 and later, storage permissions must be granted at run time; missing ones
        // are collected and asked for in a single request with code 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permission_info = "";
            List<String> missing = new ArrayList<String>();
            //检查当前app是否有写内存卡的权限
            int permission1 = ContextCompat.checkSelfPermission(this,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission1 != PackageManager.PERMISSION_GRANTED) {
                if (permission_info != "") {
                    permission_info += "\n";
                }
                permission_info += getResources().getString(R.string.write_external_storage_permission_info);
                //请求WRITE_EXTERNAL_STORAGE权限
                missing.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            int permission2 = ContextCompat.checkSelfPermission(this,
                    "android.permission.READ_EXTERNAL_STORAGE");
            if (permission2 != PackageManager.PERMISSION_GRANTED) {
                if (permission_info != "") {
                    permission_info += "\n";
                }
                permission_info += getResources().getString(R.string.read_external_storage_permission_info);
                //请求READ_EXTERNAL_STORAGE权限
                missing.add("android.permission.READ_EXTERNAL_STORAGE");
            }
            if (!missing.isEmpty()) {
                ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 2);
            }
            // The notice is shown one second later without blocking the thread that handled
            // the click.
            final String info = permission_info;
            // Runs through myHandler, so onDestroy's removeCallbacksAndMessages also drops this
            // notice if it has not run yet.
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv_permission_info.setText(info);
                    if (info != "") {
                        cl_permission_info.setVisibility(View.VISIBLE);
                    }
                }
            }, 1000);
        }
        // The capture starts right away and does not wait for the answer to the permission
        // request.
        showWaitDialog("图片处理中", false, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Renders the off-screen share layout, which init hid with INVISIBLE so that it
                // still takes up space, into a bitmap on a worker thread.
                bitmap = ShareUtil.getViewBitmap(l_content_share);
                filePath = BYFileUtil.saveFileFromBitmapShare(mContext, bitmap);
                // The handler closes the wait dialog and calls share once the file has been
                // written.
                myHandler.sendEmptyMessage(1000002);
            }
        }).start();
    }

    /**
     * Passes the saved file path and a title to ShareActivity; the bitmap itself is only logged.
     */
    private void share() {
        //分享
        LogUtil.e("bitmap", bitmap);
        LogUtil.e("filePath", filePath);
        Intent intent = new Intent(mContext, ShareActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("title", "体重管理分享");
        startActivity(intent);
    }

    /**
     * 关闭等待对话框
     */
    public void onDestroy() {
        // Set first, so a worker that sends after the queue is cleared finds the flag already set.
        destroyed = true;
        // Removes queued messages and the delayed permission notice, so none of them run against a
        // closed activity.
        myHandler.removeCallbacksAndMessages(null);
        dismissDialog();
        super.onDestroy();
    }

}
