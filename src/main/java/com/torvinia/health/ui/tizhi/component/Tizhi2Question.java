/*
 * Builds one question page of a five-choice questionnaire. The constructor stores the question
 * number and five option titles, then init inflates the layout and creates one QuestionnaireOption
 * per title, all in single-choice mode. Picking an option runs check, which clears the other
 * options, marks the page as answered and reports the choice through QuestionClick.questionSubmit.
 * The back control calls questionlast, and the next control calls questionnext only after an
 * answer has been picked. Moving between pages is left to the QuestionClick owner, which can also
 * toggle the page with show and hide.
 */
package com.torvinia.health.ui.tizhi.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.QuestionnaireOptionVo;
import com.torvinia.health.ui.questionnaire.component.QuestionnaireOption;
import com.torvinia.health.util.BaseUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class Tizhi2Question extends LinearLayout {
    private Context mContext;
    private RelativeLayout l_questionnaire;
    private LinearLayout l_option, l_top_left;
    private TextView text_num_all, text_num_now, tv_next, tv_title;
    /**
     * Receives every answer, back and next event from this page; it is assigned before init so the
     * listeners created there always find it set.
     */
    private final QuestionClick optionClick;// 选项点击监听

    /**
     * Becomes true on the first pick and is never reset, so the next control needs only one answer
     * ever chosen on this page.
     */
    private boolean isChecked = false;// 是否被选中
    private final int index;
    private List<QuestionnaireOption> viewlist = new ArrayList<>();

    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
            .showImageForEmptyUri(R.mipmap.quesheng2)
            .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.quesheng2).cacheInMemory(true)
            .cacheOnDisc(true).build();

    /**
     * Titles of the five options in order; each becomes the title of the option with ID 1 to 5.
     */
    private final String weight1, weight2, weight3, weight4, weight5;


    public Tizhi2Question(Context context, String allName, int index, int count, String title, String weight1, String weight2, String weight3, String weight4, String weight5, QuestionClick click) {
        super(context);
        this.optionClick = click;
        // index and the weights must be assigned before init, since init copies them into the
        // option data; calling init first would build options with null titles and item ID "0".
        this.index = index;
        this.weight1 = weight1;
        this.weight2 = weight2;
        this.weight3 = weight3;
        this.weight4 = weight4;
        this.weight5 = weight5;
        init(context);
        tv_title.setText(title);
        text_num_now.setText(index + "");
        // Shows progress as index over count, so question 3 of 10 reads 3/10.
        text_num_all.setText(index + "/" + count);
        // The first question has no previous one, so the back control is hidden there.
        if (index == 1) {
            l_top_left.setVisibility(View.GONE);
        } else {
            l_top_left.setVisibility(View.VISIBLE);
        }
        // The label switches to 完成 when index equals count; with count 10 that is index 10.
        if (index == count) {
            tv_next.setText("完成");
        } else {
            tv_next.setText("下一题");
        }
    }

    private void init(Context mContext) {
        this.mContext = mContext;
        // Inflates into this view itself with attachToRoot true, so the findViewById calls below
        // search the inflated children.
        LayoutInflater.from(mContext).inflate(R.layout.questionnaire_question, this, true);
        l_questionnaire = findViewById(R.id.l_questionnaire);
        l_option = findViewById(R.id.l_option);

        text_num_all = findViewById(R.id.text_num_all);
        text_num_now = findViewById(R.id.text_num_now);
        l_top_left = findViewById(R.id.l_top_left);
        tv_next = findViewById(R.id.tv_next);
        tv_title = findViewById(R.id.tv_title);
        viewlist = new ArrayList<QuestionnaireOption>();
        // All five option records share the question number as item ID and differ only in option
        // ID 1 to 5 and title; explanation, image and subtitle stay empty.
        List<QuestionnaireOptionVo> voList = new ArrayList<>();
        QuestionnaireOptionVo voTmp = new QuestionnaireOptionVo();
        voTmp.setItemID(index + "");
        voTmp.setOptionExplain("");
        voTmp.setOptionID("1");
        voTmp.setOptionImg("");
        voTmp.setOptionSubTitle("");
        voTmp.setOptionTitle(weight1);
        voList.add(voTmp);
        QuestionnaireOptionVo voTmp2 = new QuestionnaireOptionVo();
        voTmp2.setItemID(index + "");
        voTmp2.setOptionExplain("");
        voTmp2.setOptionID("2");
        voTmp2.setOptionImg("");
        voTmp2.setOptionSubTitle("");
        voTmp2.setOptionTitle(weight2);
        voList.add(voTmp2);

        QuestionnaireOptionVo voTmp3 = new QuestionnaireOptionVo();
        voTmp3.setItemID(index + "");
        voTmp3.setOptionExplain("");
        voTmp3.setOptionID("3");
        voTmp3.setOptionImg("");
        voTmp3.setOptionSubTitle("");
        voTmp3.setOptionTitle(weight3);
        voList.add(voTmp3);

        QuestionnaireOptionVo voTmp4 = new QuestionnaireOptionVo();
        voTmp4.setItemID(index + "");
        voTmp4.setOptionExplain("");
        voTmp4.setOptionID("4");
        voTmp4.setOptionImg("");
        voTmp4.setOptionSubTitle("");
        voTmp4.setOptionTitle(weight4);
        voList.add(voTmp4);

        QuestionnaireOptionVo voTmp5 = new QuestionnaireOptionVo();
        voTmp5.setItemID(index + "");
        voTmp5.setOptionExplain("");
        voTmp5.setOptionID("5");
        voTmp5.setOptionImg("");
        voTmp5.setOptionSubTitle("");
        voTmp5.setOptionTitle(weight5);
        voList.add(voTmp5);
        for (QuestionnaireOptionVo optionTmp : voList) {
            // Type "1" puts each option in single-choice mode, which check relies on to clear the
            // others; the callback passes the option ID, type and title on to check.
            QuestionnaireOption tmp = new QuestionnaireOption(mContext, optionTmp, "1", new QuestionnaireOption.OptionClick() {
                @Override
                public void optionSubmit(String value, String type, String title) {
                    check(value, type, title);
                }
            });
            l_option.addView(tmp);
            viewlist.add(tmp);
        }


        l_top_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                optionClick.questionlast();
            }
        });

        tv_next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks moving forward until some option has been picked; otherwise only a toast
                // is shown.
                if (isChecked) {
                    optionClick.questionnext();
                } else {
                    BaseUtil.showToast(mContext, "请选择一个答案");
                }
            }
        });
    }


    /**
     * Callbacks the page owner implements: questionlast for back, questionSubmit with the question
     * number, chosen option ID and its title, and questionnext for forward.
     */
    public interface QuestionClick {
        void questionlast();

        void questionSubmit(int index, String value, String name);

        void questionnext();
    }

    public void setValue(String id, String allName) {
    }

    /**
     * 显示、隐藏</br>
     */
    public void show() {
        l_questionnaire.setVisibility(View.VISIBLE);
    }

    public void hide() {
        l_questionnaire.setVisibility(View.GONE);
    }

    public boolean setCheckValue(String id, String value) {
        return false;
    }

    /**
     * 点击事件,id=选项id</br>
     *
     * @param id         选项id
     * @param optionType 选中类型
     * @param optionName 选项名称
     */
    public void check(String id, String optionType, String optionName) {
        // For single choice, each option view receives the picked ID through unchecked so the
        // others can clear themselves; other types skip this step but are still reported.
        if (optionType.equals("1")) {
            // 单选
            setValue(id, optionName);
            for (QuestionnaireOption option : viewlist) {
                option.unchecked(id);
            }
        }
        // The answer is recorded and forwarded on every pick, so the owner sees each change, not
        // just the last one.
        isChecked = true;
        optionClick.questionSubmit(index, id, optionName);
    }
}
