/*
 * Shows one questionnaire question with its options and its back and next controls, and keeps a
 * shared answer list up to date as options are tapped. Each option view reports taps to check.
 * check writes the answer into result, as a single option ID for type "1" or as a string of "@id@"
 * tokens for type "2", then refreshes every option view and passes the list to
 * QuestionClick.questionSubmit. The next control moves on only when this question's entry is
 * non-blank, unless the item is a type "2" item whose mandatory flag is not "1". The caller
 * supplies result and index, and this view only edits entries in place.
 */
package com.torvinia.health.ui.intestine.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.entity.common.QuestionnaireItemVo;
import com.torvinia.health.entity.common.QuestionnaireOptionVo;
import com.torvinia.health.ui.questionnaire.component.QuestionnaireOption;
import com.torvinia.health.util.BaseUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class QuestionQuestion extends LinearLayout {
    private Context mContext;
    private RelativeLayout l_questionnaire;
    private TextView text_num_all;
    private TextView text_num_now;
    private LinearLayout l_top_left;
    private TextView tv_next;
    private TextView tv_duoxuan;
    private TextView tv_title;
    private LinearLayout l_option;
    /**
     * Option views in layout order; check walks all of them on each tap so each one can restyle
     * itself from the chosen ID.
     */
    private List<QuestionnaireOption> viewlist = new ArrayList<>();
    /**
     * ID of the option flagged exclusive. It stays null when no option is flagged, and when
     * several are flagged the last one in the option list wins.
     */
    private String exclusiveOptionID;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
                    // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.quesheng2)
                    // 设置图片Uri为空或是错误的时候显示的图片
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.mipmap.quesheng2)
            .cacheInMemory(true).cacheOnDisc(true).build();

    private final QuestionClick optionClick;
    private final QuestionnaireItemVo itemVo;
    private final List<KeyValueVo> result;
    private final int index;

    /**
     * itemVo, result and index are assigned before init because init iterates itemVo's options and
     * the handlers it sets read result and index.
     */
    public QuestionQuestion(Context context, String type, int index, int size, QuestionnaireItemVo questionnaire, List<KeyValueVo> result, QuestionClick optionClick) {
        super(context);
        this.optionClick = optionClick;
        this.itemVo = questionnaire;
        this.result = result;
        this.index = index;
        init(context);
        tv_title.setText(questionnaire.getItemTitle());
        // Shows a 1-based number, so index 0 reads as 1.
        text_num_now.setText((index + 1) + "");
        text_num_all.setText(index + "/" + size);
        // The back control is hidden on the first question, so questionlast cannot be triggered
        // there.
        if (index == 0) {
            l_top_left.setVisibility(View.GONE);
        } else {
            l_top_left.setVisibility(View.VISIBLE);
        }

        // Only the last question (index size - 1) labels the next control as finish; every other
        // question labels it as next question.
        if (index + 1 == size) {
            tv_next.setText("完成");
        } else {
            tv_next.setText("下一题");
        }
        // Only an item type other than "1" shows the multi-select hint.
        if (questionnaire.getItemType().equals("1")) {
            tv_duoxuan.setVisibility(View.GONE);
        } else {
            tv_duoxuan.setVisibility(View.VISIBLE);
        }

    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.intestine_question_question, this, true);
        l_option = (LinearLayout) findViewById(R.id.l_option);
        l_questionnaire = (RelativeLayout) findViewById(R.id.l_questionnaire);
        text_num_all = (TextView) findViewById(R.id.text_num_all);
        text_num_now = (TextView) findViewById(R.id.text_num_now);
        l_top_left = (LinearLayout) findViewById(R.id.l_top_left);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_duoxuan = (TextView) findViewById(R.id.tv_duoxuan);
        tv_title = (TextView) findViewById(R.id.tv_title);
        viewlist = new ArrayList<>();
        for (QuestionnaireOptionVo qVo : itemVo.getOptionList()) {
            QuestionnaireOption questionnaireOption = new QuestionnaireOption(mContext, qVo, itemVo.getItemType(), new QuestionnaireOption.OptionClick() {
                @Override
                public void optionSubmit(String optionId, String optionType, String itemID) {
                    check(optionId, optionType, itemID);
                }
            });
            // getExclusive must return non-null for every option, since equals is called on it.
            if (qVo.getExclusive().equals("1")) {
                exclusiveOptionID = qVo.getOptionID();
            }
            l_option.addView(questionnaireOption);
            viewlist.add(questionnaireOption);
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
                if (isChecked()) {
                    optionClick.questionnext(itemVo.getItemType());
                } else {
                    // When the answer is blank, type "1" always shows the toast. Type "2" shows it
                    // only when mandatory is "1" and otherwise moves on with nothing chosen. Any
                    // other type does nothing.
                    if (itemVo.getItemType().equals("1")) {
                        BaseUtil.showToast(mContext, "请选择一个答案");
                    }
                    if (itemVo.getItemType().equals("2")) {
                        if (itemVo.getMandatory().equals("1")) {
                            BaseUtil.showToast(mContext, "请选择一个答案");
                        } else {
                            optionClick.questionnext(itemVo.getItemType());
                        }
                    }
                }

            }
        });
    }

    public void check(String optionId, String itemType, String itemId) {
        //radio
        if (itemType.equals("1")) {
            // A radio item stores the tapped ID, then calls unchecked on every view so only the
            // tapped row stays highlighted.
            setValue(optionId, itemId);
            for (QuestionnaireOption vOption : viewlist) {
                vOption.unchecked(optionId);
            }
        }
        //check
        if (itemType.equals("2")) {
            // b tells whether the option ended up selected; only the branches that call checked
            // use it.
            boolean b = setCheckValue(optionId, itemId);
            if (BaseUtil.isSpace(exclusiveOptionID)) {
                for (QuestionnaireOption vOption : viewlist) {
                    vOption.checked(optionId, b);
                }
            } else {
                //点击单选项
                if (exclusiveOptionID.equals(optionId)) {
                    // Tapping the exclusive option leaves it as the whole answer, so unchecked on
                    // every view highlights that row and resets all the others.
                    for (QuestionnaireOption vOption : viewlist) {
                        vOption.unchecked(optionId);
                    }
                } else {
                    // A normal option toggles its own row, and each view also resets itself if it
                    // is the exclusive one, matching the answer string from which the exclusive
                    // token was removed.
                    for (QuestionnaireOption vOption : viewlist) {
                        vOption.checked(optionId, b);
                        vOption.uncheckedSingle(exclusiveOptionID);
                    }
                }
            }
        }
        // Runs for every item type, including types neither branch handles, and hands back the
        // same list object that was edited in place.
        optionClick.questionSubmit(result, index, itemType);
    }

    /**
     * Finds the entry whose key equals the item ID and replaces its value with the option ID. If
     * no key matches, nothing is stored and isChecked stays false.
     */
    public void setValue(String optionId, String itemId) {
        for (int i = 0; i < result.size(); i++) {
            KeyValueVo keyValueVo = result.get(i);
            if (keyValueVo.getKey().equals(itemId)) {
                keyValueVo.setValue(optionId);
                result.set(i, keyValueVo);
                return;
            }
        }
    }

    /**
     * @param optionId
     * @param itemId
     * @return true选中  false没选中
     */
    public boolean setCheckValue(String optionId, String itemId) {
        // Example with no exclusive option: from "" a tap on 3 gives "@3@" and returns true, a tap
        // on 5 gives "@3@@5@", and tapping 3 again removes its token, leaving "@5@" and returning
        // false.
        for (int i = 0; i < result.size(); i++) {
            KeyValueVo keyValueVo = result.get(i);
            if (keyValueVo.getKey().equals(itemId)) {
                if (BaseUtil.isSpace(exclusiveOptionID)) {
                    if (keyValueVo.getValue().contains("@" + optionId + "@")) {
                        keyValueVo.setValue(keyValueVo.getValue().replace("@" + optionId + "@", ""));
                        result.set(i, keyValueVo);
                        return false;
                    } else {
                        keyValueVo.setValue(keyValueVo.getValue() + "@" + optionId + "@");
                        result.set(i, keyValueVo);
                        return true;
                    }
                } else {
                    if (!optionId.equals(exclusiveOptionID)) {
                        if (keyValueVo.getValue().contains("@" + optionId + "@")) {
                            keyValueVo.setValue(keyValueVo.getValue().replace("@" + optionId + "@", ""));
                            result.set(i, keyValueVo);
                            return false;
                        } else {
                            // Example with exclusive option 9: from "@9@", tapping 3 strips "@9@"
                            // and appends the new token, giving "@3@" and returning true.
                            keyValueVo.setValue(keyValueVo.getValue().replace("@" + exclusiveOptionID + "@", ""));
                            keyValueVo.setValue(keyValueVo.getValue() + "@" + optionId + "@");
                            result.set(i, keyValueVo);
                            return true;
                        }
                    } else {
                        // Tapping the exclusive option replaces all tokens with its own. The loop
                        // then carries on and the method returns false, which check does not use
                        // on this path.
                        keyValueVo.setValue("@" + exclusiveOptionID + "@");
                        result.set(i, keyValueVo);
                    }
                }
            }
        }
        return false;
    }

    public void show() {
        l_questionnaire.setVisibility(View.VISIBLE);
    }

    public void hide() {
        l_questionnaire.setVisibility(View.GONE);
    }

    public interface QuestionClick {
        void questionSubmit(List<KeyValueVo> result, int index, String itemType);

        void questionlast();

        void questionnext(String type);
    }

    private boolean isChecked() {
        // Reads the entry at this question's position, so result must hold one entry per question
        // in question order; a blank value counts as unanswered.
        return !BaseUtil.isSpace(result.get(index).getValue());
    }
}
