/*
 * A dimmed full-screen walkthrough that steps through highlighted areas of a home screen. The
 * caller passes the screen positions of those areas, and each tap on the overlay advances count
 * and moves one guide image to the next position with a new picture. Each y is shifted up by the
 * status bar height, and relocViewWithTopInRL applies the position as margins, narrowing the image
 * to fit before the right edge. After the fourth step, one more tap dismisses the dialog.
 */
package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvinia.health.R;

public class DialogGuide extends Dialog {
    int[] dps;
    private ConstraintLayout rv_guide;
    private ImageView iv_guide;
    private ImageView iv_ll_courses_title_info;
    private int[] rv_tips_location;
    private int[] ll_courses_title_location;
    private int[] ll_quick_access_location;
    private int[] ll_daily_blank_location;
    private int[] songbao_location;
    Context mContext;
    Handler mainHandler;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private int statusBarHeight = 0;
    private int count = 0;
    private int[] blank = new int[2];
    /**
     * The location arrays are kept by reference, so the later status-bar adjustment changes the
     * caller's arrays as well; each array must hold at least an x and a y.
     */
    public  DialogGuide(Context context,int[] homepgeLeftButtons1, int[] homepgeLeftButtons2, int[] ll_daily_blank_location, int[] ll_quick_access_location, int[] ll_courses_title_location, Handler main_handler){
        super(context, R.style.dialogDailyNoteShare);
        this.setContentView(R.layout.dialog_guide);
        this.mContext = context;
        
        this.rv_tips_location = homepgeLeftButtons1;
        this.songbao_location = homepgeLeftButtons2;
        this.ll_daily_blank_location = ll_daily_blank_location;
        this.ll_quick_access_location = ll_quick_access_location;
        this.ll_courses_title_location = ll_courses_title_location;
        this.mainHandler = main_handler;
        initView();
        // 设定背景暗度
        getWindow().setDimAmount(0.8f);
    }

    /**
     * 处理画面显示
     */
    private void initView(){
        Resources res = mContext.getResources();
        screenWidth = res.getDisplayMetrics().widthPixels;
        screenHeight = res.getDisplayMetrics().heightPixels;
        // If the system has no "status_bar_height" dimen, getIdentifier returns 0 and the height
        // is taken as 0.
        int statusBarId = res.getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = statusBarId > 0 ? res.getDimensionPixelSize(statusBarId) : 0;
        
        iv_ll_courses_title_info = findViewById(R.id.iv_ll_courses_title_info);
        iv_guide = findViewById(R.id.iv_guide);
        blank[0] = 0 ;
        blank[1] = 0 ;
        iv_guide.setImageResource(R.drawable.delete_bg1);
        // The first step is shown at once: its y is reduced by the status bar height, e.g. 300 -
        // 72 = 228, and used as the image's top margin.
        rv_tips_location[1]=rv_tips_location[1]-statusBarHeight;
        relocViewWithTopInRL(iv_guide, rv_tips_location,12);
        rv_guide= findViewById(R.id.rv_guide);
        rv_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap advances one step; taps past step four fall to the default branch.
                count++;
                changeGuideView();
            }
        });
    }

    /**
     * 逐个画面处理过程
     */
    private void changeGuideView(){
        switch (count){
            case 1:
                // Deferred with post so it runs after pending layout. The intrinsic width is read
                // before the drawable is swapped, so it is the width of the first guide picture,
                // and the left margin becomes screenWidth minus that width.
                iv_guide.post(new Runnable() {
                    @Override
                    public void run() {
                        int songbao_width = iv_guide.getDrawable().getIntrinsicWidth();
                        iv_guide.setImageResource(R.drawable.delete_bg2);
                        songbao_location[0] = screenWidth-songbao_width;
                        songbao_location[1] = songbao_location[1]-statusBarHeight;
                        relocViewWithTopInRL(iv_guide, songbao_location,12);
                    }
                });
                break;
            case 2:
                iv_guide.setImageResource(R.drawable.guide_ll_daily_blank);
                ll_daily_blank_location[1] = ll_daily_blank_location[1]-statusBarHeight;
                relocViewWithTopInRL(iv_guide, ll_daily_blank_location,12);
                break;
            case 3:
                iv_guide.setImageResource(R.drawable.guide_quickaccess);
                ll_quick_access_location[1] = ll_quick_access_location[1]-statusBarHeight;
                relocViewWithTopInRL(iv_guide, ll_quick_access_location,12);
                break;
            case 4:
                iv_ll_courses_title_info.setVisibility(View.VISIBLE);
                iv_guide.setImageResource(R.drawable.guide_ll_courses_title);
                ll_courses_title_location[1] = ll_courses_title_location[1]-statusBarHeight;
                relocViewWithTopInRL(iv_guide, ll_courses_title_location,12);
                break;
            // Any count beyond 4 hides the extra info image and closes the guide.
            default:
                iv_ll_courses_title_info.setVisibility(View.GONE);
                dismiss();
                break;
        }
    }

    /**
     * 布局参数来重新配置DP根据UI画面PX，
     * @param v
     * @param dps
     */
    private void relocViewWithTopInRL(View v, int[] dps, int rightPadding){
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        int right_dp = rightPadding * (screenWidth/357) ;
        //当前页面的手机上图片宽度大于屏幕，会显示不全，此处根据左边界位置需要重新设置图片宽度
        int rl_width = screenWidth-(dps[0])-right_dp;
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp.width > rl_width){
            marginLayoutParams.width = rl_width;
        }
        marginLayoutParams.setMargins(dps[0], dps[1], right_dp, 0);
        v.setLayoutParams(marginLayoutParams);
    }
    /**
     * Same computation as relocViewWithTopInRL, step for step.
     */
    private void relocViewWithTopInRLForSongbao(View v, int[] dps, int rightPadding){
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        int right_dp = rightPadding * (screenWidth/357) ;
        //当前页面的手机上图片宽度大于屏幕，会显示不全，此处根据左边界位置需要重新设置图片宽度
        int rl_width = screenWidth-(dps[0])-right_dp;
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp.width > rl_width){
            marginLayoutParams.width = rl_width;
        }
        marginLayoutParams.setMargins(dps[0], dps[1], right_dp, 0);
        v.setLayoutParams(marginLayoutParams);
    }
    /**
     * 将View平移回屏幕原点后再复位
     */
    private void relocViewWithTopInRL3(View view, int[] loc) {
        // 得到当前View在屏幕中的坐标
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // 将View的位置还原原本的位置(0,0)
        // 第1步：X轴方向向左移动(-location[0])个像素
        // 第2步：Y轴方向向上移动(-location[1])个像素
        view.setTranslationX(-location[0]);
        view.setTranslationY(-location[1]);
        view.getLocationOnScreen(location);
        // 取消平移
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.getLocationOnScreen(location);
        System.out.println("end");
    }

    /**
     * Positions v by translation instead of margins, narrowing each double to float.
     */
    private void relocViewWithTopInRL2(View v, double[] dps){
        v.setTranslationX((float) dps[0]);
        v.setTranslationY((float) dps[1]);
    }

    /**
     * 从像素转换回DP
     * @param px
     * @param py
     * @return
     */
    private int[] getDpFromPixel(int px, int py){
        // Divides by the integer factor screenWidth/375, e.g. 1080/375 = 2, so 300 px gives 150.
        // On screens narrower than 375 pixels the factor is 0 and the division throws
        // ArithmeticException. Both axes use the width-based factor.
        int[] dps = new int[2];
        dps[0] = px / (screenWidth/375);
        dps[1] = py / (screenWidth/375);
        return dps;
    }

    private double[] getDpFromPixel2(float px, float py){
        double[] dps = new double[2];
        // Uses floating-point division, so on a 1080-pixel screen the factor is 2.88 and 300 px
        // gives about 104.2.
        dps[0] = px / ((double) screenWidth/375);
        dps[1] = py / ((double) screenWidth/375);
        return dps;
    }

    /**
     * 从UI像素转换为DP
     * @param uiWidth
     * @param topUi
     * @param bottomUi
     * @return
     */
    private int[] getDpFromUI(int uiWidth, int topUi, int bottomUi){
        int[] dps = new int[3];
        // Multiplies by the same integer factor, so on a 1080-pixel screen a UI width of 20
        // becomes 40.
        dps[0] = uiWidth * (screenWidth/375);
        dps[1] = topUi * (screenWidth/375);
        dps[2] = bottomUi * (screenWidth/375);
        return dps;
    }

}
