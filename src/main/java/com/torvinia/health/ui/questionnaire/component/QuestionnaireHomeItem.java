/*
 * Builds one home-screen tile for a questionnaire: it sizes the image from the screen width, loads
 * the home picture through the shared Universal Image Loader, and shows the title. Tapping the
 * tile first asks A1_HomeActivity.home.userInfo(). Only when that returns true does it record a
 * "HEALTH_TEST" access and open QuestionnaireInfoActivity with the questionnaire's details as
 * extras. All setup runs in the constructor, which reads the picture and title once, while the tap
 * reads the bean again when it happens.
 */
package com.torvinia.health.ui.questionnaire.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.QuestionnaireVo;
import com.torvinia.health.ui.A1_HomeActivity;
import com.torvinia.health.ui.questionnaire.QuestionnaireInfoActivity;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class QuestionnaireHomeItem extends LinearLayout {
    private Context mContext;
    private Activity mActivity;
    private QuestionnaireVo bean;
    private LinearLayout l_test;
    private ImageView im_test;
    private TextView tv_test;
    private SysConfig sysConfig;
    public ImageLoader imageLoader=com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    /**
     * RGB_565 decodes at two bytes per pixel instead of four and drops alpha, and EXACTLY scales
     * the bitmap down to the view's exact size.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)            //加载图片时的图片
            .showImageForEmptyUri(R.mipmap.quesheng2)//没有图片资源时的默认图片
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.quesheng2)       //加载失败时的图片
            .cacheInMemory(true)                           //启用内存缓存
            .cacheOnDisc(true)                             //启用外存缓存
            .build();                                      //创建配置过得DisplayImageOption对象

    public QuestionnaireHomeItem(Context context, QuestionnaireVo bean) {
        super(context);
        this.mContext = context;
        this.mActivity = mActivity;
        this.sysConfig = SysConfig.getConfig(context);
        this.bean = bean;
        // attachToRoot is true, so the inflated layout becomes a child of this LinearLayout and
        // the findViewById calls below can reach its views.
        LayoutInflater.from(context).inflate(R.layout.questionnaire_home_item, this,true);
        l_test = (LinearLayout) findViewById(R.id.l_test);
        im_test = (ImageView) findViewById(R.id.im_test);
        tv_test = (TextView) findViewById(R.id.tv_test);
        int screenWidthd = sysConfig.getScreenWidth();
        LogUtil.e("im_food.getLayoutParams()="+im_test.getLayoutParams());
        // The cast holds only while im_test sits inside a RelativeLayout in
        // questionnaire_home_item; any other parent type throws ClassCastException here.
        RelativeLayout.LayoutParams lpb = (RelativeLayout.LayoutParams) im_test.getLayoutParams();
        LogUtil.e("lpb12="+lpb);
        LogUtil.e("lpb.width="+lpb.width);
        // The image is 35% of the screen width with a 1080:720 width-to-height ratio; on a
        // 1080-pixel-wide screen that is 378 by 252, the int casts truncating any fraction.
        lpb.width = (int) (screenWidthd * 0.35F);
        lpb.height = (int) (screenWidthd * 0.35F*720F / 1080F);
        im_test.setLayoutParams(lpb);
        LogUtil.e("lpb.width="+lpb.width);
        LogUtil.e("lpb.height="+lpb.height);
        imageLoader.displayImage(this.bean.getQuestionnaireHomePicture(), im_test, options);
        this.tv_test.setText(this.bean.getQuestionnaireTitle());
        this.l_test.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing unless userInfo() on the static home activity returns true;
                // the access is tracked before the next screen starts.
                if (A1_HomeActivity.home.userInfo()) {
                    AppInfoUtil.saveAccessTracking(mContext,"HEALTH_TEST");
                    // Sends the same eight extras under the same keys as QuestionnaireItem, so
                    // both entry points give the info screen the same data; the literature value
                    // travels under "questionnaireReference".
                    Intent intent = new Intent(mContext, QuestionnaireInfoActivity.class);
                    intent.putExtra("questionnaireID", bean.getQuestionnaireID());
                    intent.putExtra("questionnairePicture", bean.getQuestionnairePicture());
                    intent.putExtra("questionnaireTitle", bean.getQuestionnaireTitle());
                    intent.putExtra("questionnaireSubTitle", bean.getQuestionnaireSubTitle());
                    intent.putExtra("questionnaireExplain", bean.getQuestionnaireExplain());
                    intent.putExtra("questionnaireReference", bean.getQuestionnaireLiterature());
                    intent.putExtra("questionnaireItemCount", bean.getQuestionnaireItemCount());
                    intent.putExtra("questionnaireAnswerTime", bean.getQuestionnaireAnswerTime());
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
