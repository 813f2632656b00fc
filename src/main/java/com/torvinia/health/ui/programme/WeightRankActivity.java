/*
 * Shows a ranking of the user's friends, either by weight lost (rankFlag "1") or by weighing
 * records ("2"), and builds an off-screen share card from cached profile values. onCreate wires
 * the views through init and then calls getRank, which refreshes the chosen ranking on a worker
 * thread and posts a message tagged with a request number. The main-thread handler rebuilds the
 * list only for the newest request. The share path renders the card to a bitmap on a worker
 * thread, saves it, and the handler then opens ShareActivity with the saved file's path.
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

public class WeightRankActivity extends BaseActivity{

    /**
     * Used from two threads: the worker in getRank calls the refresh methods, and _reInitData
     * later reads the friend lists on the main thread, so it relies on results kept inside this
     * object between the two calls.
     */
    private final WeightRankNET weightRankNET = new WeightRankNET(mContext);

    LinearLayout l_jilu1, l_jilu2;
    TextView tv_jilu1, tv_jilu2;
    private CircleImageView im_firstPhoto;
    private TextView tv_day, tv_rank;
    //排行列表总布局
    private LinearLayout l_list;
    private ImageView backimg;
    //减重说明
    private TextView tv_value;
    //天数、减重量
    private String activeDay;
    private String reduceWeight;

    //类型 1：体重减轻 2：称体重记录
    private String rankFlag = "1";
    /**
     * Raised by one on each getRank call; a reply is applied only when it carries the current
     * value, so a slow earlier refresh that finishes after a tab switch cannot overwrite the newer
     * list.
     */
    private int rankRequest;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.pro_weight_rank);
        setTitle("体重管理计划");
        setToolBarLeftButton();
        hideTopLine();
        init();
        getRank();
    }

    public void init(){
        // Must be assigned before the reads below and before getRank, which hands it to the
        // network calls.
        sysConfig = SysConfig.getConfig(mContext);

        scrollView_share = (ScrollView) findViewById(R.id.scrollView_share);
        l_content_share = (LinearLayout) findViewById(R.id.l_content_share);
        r_content_share = (RelativeLayout) findViewById(R.id.r_content_share);
        tv_name=(TextView)findViewById(R.id.tv_name);
        tv_day_share = (TextView)findViewById(R.id.tv_day_share);
        tv_weight=(TextView)findViewById(R.id.tv_weight);
        tv_addfriend=(TextView)findViewById(R.id.tv_addfriend);
        r_zhibiao=(RelativeLayout)findViewById(R.id.r_zhibiao);
        r_zhibiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                screenShotByReflect();
            }
        });
        // INVISIBLE, unlike GONE, keeps the share layout in the hierarchy with its size, so it can
        // still be drawn into a bitmap while the user never sees it.
        scrollView_share.setVisibility(View.INVISIBLE);

        im_firstPhoto = (CircleImageView) findViewById(R.id.im_firstPhoto);
        tv_day = (TextView)findViewById(R.id.tv_day);
        tv_rank = (TextView)findViewById(R.id.tv_rank);
        l_list = (LinearLayout)findViewById(R.id.l_list);
        backimg = (ImageView)findViewById(R.id.backimg);
        tv_jilu1 = (TextView)findViewById(R.id.tv_jilu1);
        tv_jilu2 = (TextView)findViewById(R.id.tv_jilu2);
        l_jilu1 = (LinearLayout)findViewById(R.id.l_jilu1);
        l_jilu2 = (LinearLayout)findViewById(R.id.l_jilu2);
        tv_value = (TextView)findViewById(R.id.tv_value);


        activeDay = sysConfig.getCustomConfig("config_weight_activeDay", "");
        reduceWeight =sysConfig.getCustomConfig("config_weight_reduceWeight","");
        tv_day.setText(""+activeDay);



		/*--------------------分享-------------------------*/

        int screenWith = sysConfig.getScreenWidth();
        // The cast assumes r_content_share sits in a LinearLayout; the card is made twice as tall
        // as the screen is wide, e.g. 2160 px on a 1080 px screen.
        android.widget.LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) r_content_share.getLayoutParams();
        layoutParams.height = screenWith * 2;
        r_content_share.setLayoutParams(layoutParams);
        //准备数据
        String userName=sysConfig.getCustomConfig("user_name", "测试号");
        tv_name.setText(userName);
        tv_day_share.setText(activeDay);
        tv_weight.setText(reduceWeight );
        tv_value.setText(sysConfig.getCustomConfig("config_weight_weightreducememo",""));


        //按750宽度的设计稿换算文字位置，并以文字中心对齐
        float len=tv_name.getPaint().measureText(tv_name.getText().toString(), 0, tv_name.getText().toString().length());
        RelativeLayout.LayoutParams layoutLine=(RelativeLayout.LayoutParams)tv_name.getLayoutParams();
        // The centre x of 360 on the 750 design is scaled and half the measured text width is
        // subtracted. With a 1080 px screen the scale is 1.44, so 518.4 minus 50 for 100 px of
        // text gives 468. The top margin is 539 × 1.44 = 776.16 less a fixed 65.625, giving 710.
        layoutLine.leftMargin=(int)((float)360*((float)screenWith/(float)750)-(float)len/2);
        layoutLine.topMargin=(int)((float)539*((float)screenWith/(float)750)-(float)17.5*(float)3*(float)1.25);
        tv_name.setLayoutParams(layoutLine);

        // Text is measured after setText, so the width is that of the real day value; it is
        // centred on x 663 and placed from y 635 in the same way as the name.
        len=tv_day_share.getPaint().measureText(tv_day_share.getText().toString(), 0, tv_day_share.getText().toString().length());
        layoutLine=(RelativeLayout.LayoutParams)tv_day_share.getLayoutParams();
        layoutLine.leftMargin=(int)((float)663*((float)screenWith/(float)750)-(float)len/2);
        layoutLine.topMargin=(int)((float)635*((float)screenWith/(float)750)-(float)17.5*(float)3*(float)1.25);
        tv_day_share.setLayoutParams(layoutLine);

        // Same centring for the weight value, at design x 250 and y 730.
        len=tv_weight.getPaint().measureText(tv_weight.getText().toString(), 0, tv_weight.getText().toString().length());
        layoutLine=(RelativeLayout.LayoutParams)tv_weight.getLayoutParams();
        layoutLine.leftMargin=(int)((float)250*((float)screenWith/(float)750)-(float)len/2);
        layoutLine.topMargin=(int)(((float)screenWith/(float)750)*(float)730-(float)17.5*(float)3*(float)1.25);
        tv_weight.setLayoutParams(layoutLine);

        //  点击添加好友按钮时，跳转至添加好友页面=======================================
        tv_addfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(mContext,
                        FriendNewActivity.class);
                startActivity(intent);

            }
        });

        // Restyles both tabs so the first looks selected, but reloads only when switching from
        // type 2, so tapping the selected tab again starts no request.
        l_jilu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                l_jilu1.setBackgroundResource(R.drawable.bg_ffffff_12_8);
                l_jilu2.setBackgroundResource(R.drawable.bg_99ffffff_12_8);
                tv_jilu1.setTextColor(getResources().getColor(
                        R.color.black_high));
                tv_jilu2.setTextColor(getResources().getColor(
                        R.color.white));
                if (rankFlag.equals("2")) {
                    rankFlag = "1";
                    getRank();
                }
            }
        });
        // Mirror of the first tab: selects type 2 and reloads only when coming from type 1.
        l_jilu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                l_jilu2.setBackgroundResource(R.drawable.bg_ffffff_12_8);
                l_jilu1.setBackgroundResource(R.drawable.bg_99ffffff_12_8);
                tv_jilu2.setTextColor(getResources().getColor(
                        R.color.black_high));
                tv_jilu1.setTextColor(getResources().getColor(
                        R.color.white));
                if (rankFlag.equals("1")) {
                    rankFlag = "2";
                    getRank();
                }
            }
        });
        /*--------------------分享-------------------------*/

        String userPhoto = sysConfig.getCustomConfig("user_photo", "");
        // A blank photo setting skips the load, so the view keeps whatever image the layout gives
        // it.
        if(!BaseUtil.isSpace(userPhoto)){
            imageLoader.displayImage(userPhoto, im_firstPhoto, optionsPhoto);
        }
    }


	/*--------------------数据-------------------------*/

    private void _reInitData() {
        // Runs on the main thread from the handler and reads the results already fetched for
        // whichever rankFlag is current at that moment.
        List<FriendWeigtResultVo> friendList ;
        if(rankFlag.equals("1")){
            friendList=weightRankNET.getFriendReduceWeight(sysConfig);
        }else{
            friendList= weightRankNET.getFriendUserWeight(sysConfig);
        }
        // On a null or empty result the old rows are cleared and the list is hidden.
        if (!BaseUtil.isSpace(friendList)) {
            backimg.setVisibility(View.GONE);
            l_list.setVisibility(View.VISIBLE);
            l_list.removeAllViews();
            // Ranks are numbered from 1 in list order, so the order returned by WeightRankNET is
            // taken as the ranking.
            int i = 1;
            for (FriendWeigtResultVo vo : friendList) {
                // Every row is given the first entry's value as well as its own, converted through
                // DoNumberUtil, so each row is shown against the top entry.
                WeightRankItem item = new WeightRankItem(mContext, ""+i, vo.getUserName(), DoNumberUtil.floatNullDowith(friendList.get(0).getReduceWeight()), vo.getUserPicture(), vo.getReduceWeight(),rankFlag);
                l_list.addView(item);
                // tv_rank changes only when the signed-in user's id appears in the list; otherwise
                // it keeps its earlier text.
                if (vo.getUserID() == sysConfig.getUserID_())
                    tv_rank.setText(""+i);
                i++;
            }
        } else {
            l_list.removeAllViews();
            l_list.setVisibility(View.GONE);
        }
    }


    private void getRank() {
        // The wait dialog stays up until the handler accepts the reply for the newest request.
        showWaitDialog("排名更新中...", true, null);
        // Type and request number are captured here, so a tab switch while the thread runs cannot
        // change which ranking it refreshes or how its reply is judged.
        final int request = ++rankRequest;
        final String flag = rankFlag;
        new Thread() {
            @Override
            public void run() {
                // The type refreshed is the one current when getRank was called.
                if(flag.equals("1")){
                    weightRankNET.refreshReduceWeight(sysConfig);
                }else{
                    weightRankNET.refreshUserWeight(sysConfig);
                }
                // arg1 carries the request number that the handler compares with rankRequest.
                Message.obtain(myHandler, 1000001, request, 0).sendToTarget();
            }
        }.start();
    }
    /**
     * Created with no Looper argument during construction, so it binds to the main thread's
     * looper; both workers post here so that view changes happen on the UI thread.
     */
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Workers can finish after the screen closes, and their replies are dropped then.
            if (isDestroyed()) return;
            switch (msg.what) {
                case 1000001: {
                    // A stale reply returns without touching the dialog; the newer request's reply
                    // will close it.
                    if (msg.arg1 != rankRequest) break;
                    _reInitData();
                    l_list.setVisibility(View.VISIBLE);
                    dismissDialog();
                }
                break;
                case 1000002: {
                    dismissDialog();
                    share();
                }
                break;
                default:
                    break;
            }
        }

    };
    /* --------------------------分享------------------------- */

    @Override
    public void rightButtonClick() {
        screenShotByReflect();
    }

    /**
     * Used by both the toolbar button and the r_zhibiao tap.
     */
    private void screenShotByReflect() {

        // From Android 6 the storage permissions are requested at runtime; the explanation for
        // each missing one is collected, separated by newlines, and shown in the permission info
        // view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            permission_info="";
            List<String> missing=new ArrayList<String>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                if(permission_info!="") permission_info=permission_info+"\n";
                permission_info=permission_info+getResources().getString(R.string.write_external_storage_permission_info);
                missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                if(permission_info!="") permission_info=permission_info+"\n";
                permission_info=permission_info+getResources().getString(R.string.read_external_storage_permission_info);
                missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // Request code 2; the capture below starts straight away and does not wait for the
            // user's answer.
            if(!missing.isEmpty()) ActivityCompat.requestPermissions(this,missing.toArray(new String[0]),2);
            tv_permission_info.setText(permission_info);
            if(permission_info!="")cl_permission_info.setVisibility(View.VISIBLE);
        }
        showWaitDialog("图片处理中", false, null);
        // The bitmap and file path are written into fields on this thread, and share reads them on
        // the main thread after message 1000002 arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取bitmap
                bitmap = ShareUtil.getViewBitmap(l_content_share);
                //获取filePath
                filePath =BYFileUtil.saveFileFromBitmapShare(mContext,bitmap);
                myHandler.sendEmptyMessage(1000002);
            }
        }).start();

    }
    /**
     * Only the saved file's path and a fixed title are passed to ShareActivity, not the bitmap
     * itself.
     */
    private void share()
    {
        LogUtil.e("bitmap", bitmap);
        LogUtil.e("filePath", filePath);
        Intent intent = new Intent(mContext, ShareActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("title", "体重管理分享");
        startActivity(intent);
    }

    private LinearLayout l_content_share;
    private RelativeLayout r_content_share;
    private RelativeLayout r_zhibiao;
    private TextView tv_name;
    private TextView tv_day_share;
    private TextView tv_weight;
    private TextView tv_addfriend;//添加好友
    private ScrollView scrollView_share;
    private Bitmap bitmap;//截图生成的bitmap
    private String filePath;//截图生成的路径


    /**
     * Shared singleton from Universal Image Loader; the profile photo in init is loaded with it.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();//初始化imageLoader,多线程的图片加载框架,最基础的加载方式
//配置各种加载以供上面的初始化
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04) //加载时显示的图片
            .showImageForEmptyUri(R.mipmap.quesheng2) //空图片时显示的图片
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.quesheng2) //加载失败时显示的图片
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();

    @Override
    public void onDestroy() {
        // Closes a wait dialog that a running worker may have left open.
        dismissDialog();
        super.onDestroy();
    }

}
