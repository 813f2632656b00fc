/*
 * Builds one list row for a questionnaire: it shows the title, shows the subtitle only when it is
 * not blank, and loads the detail picture into a rounded image through the shared Universal Image
 * Loader. Tapping the row opens QuestionnaireInfoActivity with the questionnaire's details as
 * extras, without the login check the home tile makes. The constructor stores the bean before
 * calling init, because init reads it at once.
 */
package com.torvinia.health.ui.questionnaire.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.QuestionnaireVo;
import com.torvinia.health.ui.questionnaire.QuestionnaireInfoActivity;
import com.torvinia.health.util.BaseUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class QuestionnaireItem extends LinearLayout {
    private Context mContext;
    private QuestionnaireVo bean;
    private RelativeLayout l_test;
    private TextView tv_test;
    private RoundedImageView image_test;
    private TextView tv_content;
    public ImageLoader imageLoader=com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    /**
     * Same display settings as the home tile: RGB_565 halves bitmap memory against ARGB_8888, and
     * EXACTLY scales the image down to the view's size.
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

    public QuestionnaireItem(Context context, QuestionnaireVo bean) {
        super(context);
        this.bean = bean;
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;

        LayoutInflater.from(context).inflate(R.layout.questionnaire_item, this,true);
        l_test = (RelativeLayout) findViewById(R.id.l_test);
        image_test = (RoundedImageView) findViewById(R.id.img_test);
        tv_test = (TextView) findViewById(R.id.tv_test);
        tv_content=findViewById(R.id.tv_content);
        tv_test.setText(this.bean.getQuestionnaireTitle());
        // INVISIBLE rather than GONE keeps the subtitle's space, so rows with and without a
        // subtitle keep the same layout; BaseUtil.isSpace decides what counts as blank.
        if(BaseUtil.isSpace(this.bean.getQuestionnaireSubTitle())){
            tv_content.setVisibility(View.INVISIBLE);
        }else{
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(this.bean.getQuestionnaireSubTitle());
        }
        // Uses the detail picture, not the home picture QuestionnaireHomeItem shows; loading is
        // asynchronous and falls back to the default image on an empty URI or a failure.
        imageLoader.displayImage(this.bean.getQuestionnairePicture(), image_test, options);
        l_test.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extras are read from the bean at tap time and match QuestionnaireHomeItem's keys
                // one for one, with the literature value under "questionnaireReference".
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
        });
    }
}
