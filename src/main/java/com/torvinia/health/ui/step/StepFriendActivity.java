/*
 * Shows the user's step ranking among friends: a header for the first friend in the list and one
 * Step_Friend_Item row per friend below it. onCreate builds the views in init and then calls
 * getStep, which shows a wait dialog and asks StepNET to refresh on a worker thread. When the
 * worker finishes, it posts message 1000001 to myHandler, and the handler runs _reInitData on the
 * main thread. _reInitData reads the friend list from the same StepNET, rebuilds the rows and
 * fills the header through setFirst.
 */
package com.torvinia.health.ui.step;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.FriendStepVo;
import com.torvinia.health.net.StepNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.step.component.Step_Friend_Item;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.SysConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class StepFriendActivity extends BaseActivity {
    private LinearLayout l_first,l_list;
    private ImageView backimg;
    private ImageView im_firstPhoto;
    private TextView tv_firstName, tv_step, tv_rank;

    /**
     * Shared by two threads: the worker in getStep refreshes data through it, and _reInitData
     * later reads the friend list from it on the main thread.
     */
    private StepNET stepNET = new StepNET(mContext);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.step_friend);
        setTitle(R.string.step_friend_rank_title);
        setToolBarLeftButton();
        init();
       getStep();
    }

    /**
     * Also loads sysConfig, which getStep, _reInitData and the header sizing below all read, so it
     * must run before getStep.
     */
    public void init() {
        sysConfig = SysConfig.getConfig(mContext);
        im_firstPhoto = (ImageView) findViewById(R.id.im_firstPhoto);
        tv_firstName = (TextView) findViewById(R.id.tv_firstName);
        tv_step = (TextView) findViewById(R.id.tv_step);
        tv_rank = (TextView) findViewById(R.id.tv_rank);
        l_list = (LinearLayout) findViewById(R.id.l_list);
        backimg = (ImageView) findViewById(R.id.backimg);
        l_first = (LinearLayout) findViewById(R.id.l_first);

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) l_first
                .getLayoutParams();
        // Keeps the header at a 300:640 height-to-width ratio of the screen. For example, a
        // 1080-pixel-wide screen gives 1080 / 640 * 300 = 506.25, which is cut to 506.
        param.height = (int) (sysConfig.getScreenWidth() / 640f * 300f);
        l_first.setLayoutParams(param);
    }

    /**
     * Runs on the main thread after the refresh, because it touches views. An empty or missing
     * list hides both the header and the list.
     */
    private void _reInitData() {
        List<FriendStepVo> ls = stepNET.getFriendStep(sysConfig);
        if (!BaseUtil.isSpace(ls)) {
            im_firstPhoto.setVisibility(View.VISIBLE);
            tv_firstName.setVisibility(View.VISIBLE);
            tv_step.setVisibility(View.VISIBLE);
            backimg.setVisibility(View.GONE);
            l_list.setVisibility(View.VISIBLE);
            // Clears old rows first, so a second refresh does not append duplicates.
            l_list.removeAllViews();
            int i = 1;
            for (FriendStepVo friendStep : ls) {
                // Rank is the 1-based list position as a string. The first entry's steps serve as
                // every row's reference for its progress bar.
                l_list.addView(new Step_Friend_Item(mContext, "" + i, friendStep.getUserName(), DoNumberUtil.floatNullDowith(ls.get(0).getUserSteps()), friendStep.getUserPhoto(), friendStep.getUserSteps()));
                // tv_rank changes only when the current user appears in the list; otherwise it
                // keeps whatever text it had before.
                if (friendStep.getUserSysID().equals(sysConfig.getUserID())) {
                    tv_rank.setText("目前我在第" + i + "名");
                }
                i++;
            }
            setFirst(ls.get(0));
        } else {
            setFirst(null);
            l_list.setVisibility(View.GONE);
        }
    }

    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
            .showImageForEmptyUri(R.mipmap.quesheng2)
            .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.quesheng2).cacheInMemory(true)
            .cacheOnDisc(true).build();

    /**
     * A null argument hides the header's photo, name and step count; a non-null one shows and
     * fills them.
     */
    public void setFirst(FriendStepVo friendStepVo) {
        if (friendStepVo != null) {
            im_firstPhoto.setVisibility(View.VISIBLE);
            tv_firstName.setVisibility(View.VISIBLE);
            tv_step.setVisibility(View.VISIBLE);
            tv_firstName.setText(friendStepVo.getUserName());
            // With no photo URL, the header uses a fixed local icon instead of loading an image.
            if (!BaseUtil.isSpace(friendStepVo.getUserPhoto())) {
                imageLoader.displayImage(friendStepVo.getUserPhoto(), im_firstPhoto, optionsPhoto);
            } else {
                im_firstPhoto.setImageResource(R.drawable.torvinia_icon44);
            }
            tv_step.setText(friendStepVo.getUserSteps());
        } else {
            im_firstPhoto.setVisibility(View.GONE);
            tv_firstName.setVisibility(View.GONE);
            tv_step.setVisibility(View.GONE);
        }
    }

    /**
     * 请求运动数据
     */
    private void getStep() {
        showWaitDialog("排名更新中...", true, null);
        // The refresh runs off the main thread. Views are updated only after the handler message
        // brings control back to the main thread.
        new Thread() {
            public void run() {
                stepNET.refreshStep(sysConfig);
                myHandler.sendEmptyMessage(1000001);
            }
        }.start();
    }

    /**
     * Built during activity construction, so it is bound to the main thread's looper.
     * handleMessage therefore runs on the UI thread.
     */
    private final Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // The only code this handler acts on. It must match the value sent from getStep.
                case 1000001:
                    _reInitData();
                    dismissDialog();
                    break;
                default:
                    break;
            }
        }
    };

    public void onDestroy() {
        // Closes the wait dialog so it does not outlive the activity if the screen is left before
        // the refresh completes.
        dismissDialog();
        super.onDestroy();
    }
}
