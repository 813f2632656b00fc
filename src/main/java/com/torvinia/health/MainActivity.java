/*
 * Runs the launch screen. onCreate wires the views and, for a user without a token who has not yet
 * agreed, shows a privacy dialog before starting a background runnable. The runnable stores the
 * screen size in SysConfig, stores the app version code when a token exists, waits until at least
 * SLEEP milliseconds have passed, and then posts DONE to myHandler. done() opens A1_HomeActivity.
 * Before that it preloads questionnaires when there is no token, or adds a launcher shortcut when
 * there is one. It then finishes this activity. The WELCOME case instead shows a ViewPager over
 * picResIDs, whose right button and last page also lead to DONE.
 */
package com.torvinia.health;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvinia.health.entity.common.QuestionnaireVo;
import com.torvinia.health.net.DataQuestionnaireNET;
import com.torvinia.health.ui.A1_HomeActivity;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.dialog.DialogPrivacy;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.CircleIndicator;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.ShortcutUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.constant.BaseConstant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class MainActivity extends BaseFragmentNoTopActivity {
    private Context mContext;
    private SysConfig sysConfig;

    public static String TAG = MainActivity.class.getSimpleName();
    /**
     * Key passed to SysConfig.isOnceConfig to decide whether the launcher shortcut is created in
     * done().
     */
    public static final String IS_SHORTCUT_CREATE="is_shortcut_create";

    /**
     * Image resources for the guide pager; the adapter's page count and the last-page checks in
     * btnClick, resetPoint and productView all follow its length.
     */
    private static int[] picResIDs = new int[]{};

    private View btnLeft, btnRight;

    private View welcomePanel, poster;

    private ViewPager welcomePager;

    private CircleIndicator circleIndicator;

    //动画停留时间
    private static final int SLEEP = 3000;
    /**
     * Message codes handled by myHandler: DONE leads to done(), WELCOME switches from the poster
     * to the guide pager.
     */
    private final int DONE = 1001;//结束
    private final int WELCOME = 2001;//欢迎

    public ImageLoader imageLoader = ImageLoader.getInstance();

    // 显示图片的配置
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
            .showImageForEmptyUri(R.mipmap.quesheng2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.quesheng2)
            .cacheInMemory(true) // 内存缓存
            .cacheOnDisc(true) // 外存缓存
            .build();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        mContext = this;

        this.sysConfig = new SysConfig(this);

        poster = this.findViewById(R.id.welcomePoster);
        welcomePanel = this.findViewById(R.id.welcomePanel);
        welcomePager = (ViewPager) this.findViewById(R.id.welcomePager);
        circleIndicator = (CircleIndicator) this.findViewById(R.id.indicator);

        btnLeft = this.findViewById(R.id.welcome_left);
        btnRight = this.findViewById(R.id.welcome_right);

        btnLeft.setOnClickListener(btnClick);
        btnRight.setOnClickListener(btnClick);


        // A blank token means the user is not signed in, and only then can the privacy prompt
        // appear.
        if (BaseUtil.isSpace(sysConfig.getToken())) {
            // Agreement is stored as "1" under agreePrivacy, so the dialog is shown once; any
            // other stored value shows it again.
            if (!sysConfig.getCustomConfig("agreePrivacy", "").equals("1")) {
                DialogPrivacy dialog = new DialogPrivacy(mContext, new DialogPrivacy.DoubleDialogClick() {
                    @Override
                    public void dialogSubmit() {
                        sysConfig.setCustomConfig("agreePrivacy", "1");
                        // The launch work starts only after agreement is saved, so a later launch
                        // goes straight to the else branch.
                        new Thread(myRunnable).start();
                    }

                    @Override
                    public void dialogCancel() {
                        // Declining finishes the activity without ever starting the runnable, so
                        // DONE is never sent and home is not opened.
                        goNext();
                    }

                }, "是否同意隐私协议", "不同意", "同意");
                // Non-cancelable, so Back cannot dismiss it and leave the screen stuck with no
                // runnable running.
                dialog.setCancelable(false);
                dialog.show();
            } else {
                new Thread(myRunnable).start();
            }
        } else {
            new Thread(myRunnable).start();
        }

        // First-run defaults: an empty colorMode means nothing is stored yet, so colorMode and
        // needGuide are both set.
        if (sysConfig.getCustomConfig("colorMode", "").isEmpty()) {
            sysConfig.setCustomConfig("colorMode", BaseConstant.ORANGE);
            sysConfig.setCustomConfig("needGuide", BaseConstant.needGuide);
        }
    }

    /**
     * A Handler built without a Looper binds to the thread that constructs the activity, the main
     * thread, so the runnable's sendMessage hands view work back to it.
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WELCOME:
                    resetPoint(0);
                    welcomePanel.setVisibility(View.VISIBLE);
                    welcomePager.setVisibility(View.VISIBLE);
                    poster.setVisibility(View.GONE);

                    welcomePager.setAdapter(new WelcomePagerAdaptar());
                    welcomePager.setOnPageChangeListener(pageChange);
                    circleIndicator.setViewPager(welcomePager);

                    break;
                case DONE:
                    done();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * <pre>
     * px to dip
     * @param context
     * @param pxValue
     * </pre>
     *
     * @return dip value
     */
    public static int px2dip(Context context, float pxValue) {
        // Divides by the screen density and rounds half up, e.g. 33 px at density 2.0 gives
        // (int)(16.5 + 0.5) = 17.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Runs on its own thread; it touches SysConfig and the window manager but no views, and it
     * reaches the UI only through myHandler.
     */
    private final Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                long start = SystemClock.elapsedRealtime();
                DisplayMetrics dm = new DisplayMetrics();
                MainActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
                // These stored sizes are read back elsewhere, e.g. BLLUsrAccessTracking writes
                // them as "widthxheight".
                sysConfig.setScreenWidth(dm.widthPixels);
                sysConfig.setScreenHeight(dm.heightPixels);
                LogUtil.e(TAG, "widthPixels=" + dm.widthPixels);
                LogUtil.e(TAG, "heightPixels=" + dm.heightPixels);

                Message msg = myHandler.obtainMessage();
                // The version code is recorded only for a signed-in user.
                if (!BaseUtil.isSpace(sysConfig.getToken())) {
                    int appVesion = AppInfoUtil.getAppVersionCode(mContext);
                    sysConfig.setAppVesion(appVesion);
                }
                msg.what = DONE;

                long end = SystemClock.elapsedRealtime();
                long cost = end - start;
                // Pads the splash to SLEEP: if the work took 400 ms, the thread sleeps 2600 ms, so
                // DONE arrives about 3000 ms after start.
                if (cost < SLEEP) {
                    Thread.sleep(SLEEP - cost);
                }
                myHandler.sendMessage(msg);
            } catch (InterruptedException e) {

            }
        }
    };


    /**
     * Shared by both arrow buttons and tells them apart by reference equality on the clicked view.
     */
    private final View.OnClickListener btnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int currentPage = welcomePager.getCurrentItem();

            // Right on the last page ends the guide instead of paging past the end.
            if (v.equals(btnRight) && currentPage == picResIDs.length - 1) {
                Message msg = myHandler.obtainMessage();
                msg.what = DONE;
                myHandler.sendMessage(msg);
            } else {
                // Moves one page in the clicked direction and updates the arrows to match without
                // waiting for onPageSelected.
                int toPage = currentPage + (v.equals(btnLeft) ? -1 : 1);
                welcomePager.setCurrentItem(toPage, true);
                resetPoint(toPage);
            }
        }
    };

    private void goNext() {
        finish();
    }

    private final ViewPager.OnPageChangeListener pageChange = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            resetPoint(position);
        }
    };


    /**
     * Hides the left arrow on page 0 and sets the right arrow by last-page position, then sets it
     * VISIBLE regardless.
     */
    private void resetPoint(int position) {
        btnLeft.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        btnRight.setVisibility(position == picResIDs.length - 1 ?
                View.GONE : View.VISIBLE);

        btnRight.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // When launched into a task that already has other activities below it, this screen
        // finishes at once instead of restarting the splash flow.
        if (!isTaskRoot()) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    public class WelcomePagerAdaptar extends PagerAdapter {

        @Override
        public int getCount() {
            return picResIDs.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Each page view is built fresh and attached here, and destroyItem removes the same
            // object, which isViewFromObject matches by identity.
            View v = productView(position);

            container.addView(v);

            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private View productView(int position) {
            // Position must lie in 0..length-1, which getCount guarantees.
            int resID = picResIDs[position];

            ImageView img = new ImageView(mContext);
            img.setBackgroundResource(resID);

            // Only the last image takes a click, and that click posts DONE just as the right
            // button does on that page.
            if (position == picResIDs.length - 1) {
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = myHandler.obtainMessage();
                        msg.what = DONE;
                        myHandler.sendMessage(msg);
                    }
                });
            }

            return img;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    /**
     * Runs on the main thread through myHandler's DONE case; every path ends by starting the home
     * activity and finishing.
     */
    public void done() {

        welcomePager.setVisibility(View.GONE);

        Intent startIntent = new Intent(mContext, A1_HomeActivity.class);

        LogUtil.e("退出");
        // Without a token, the cached questionnaire list is read, then refreshed only when
        // nothing is cached yet. Exceptions are swallowed so navigation still proceeds.
        if (BaseUtil.isSpace(sysConfig.getToken())) {
            try {
                DataQuestionnaireNET dataQuestionnaire_NET = new DataQuestionnaireNET(mContext);
                List<QuestionnaireVo> cached = dataQuestionnaire_NET.init(sysConfig);
                if (cached.isEmpty()) {
                    dataQuestionnaire_NET.refresh(sysConfig);
                }
            } catch (Exception ex) {

            }
            // Rebuilds the same home intent; the target stays the same on both branches.
            startIntent = new Intent(mContext, A1_HomeActivity.class);
        } else {
            // The shortcut is created only when isOnceConfig returns false for IS_SHORTCUT_CREATE.
            if (!sysConfig.isOnceConfig(IS_SHORTCUT_CREATE)) {
                // 创建桌面快捷方式
                ShortcutUtil.createShortCut(this, R.drawable.logo114m, R.string.app_name);
            }
        }

        // Started from mContext, which is this activity, before goNext finishes it.
        mContext.startActivity(startIntent);
        goNext();
    }

}
