/*
 * Runs a chapter quiz screen: it reads a chapter from the launching intent, requests that
 * chapter's questions, shows them one at a time with their options in a list, and after the last
 * one uploads the chosen options and shows a result summary. One button drives the flow, and its
 * text switches between the check-answer and next-question strings; the click listener reads that
 * text to choose showAnserDetails or downQuestuonShow. The shown question's index, the option
 * chosen for each index and the current question are shared state kept in fields. onCreate must
 * bind the views before initData, because the load step writes to them.
 */
package com.torvinia.health.news.v6.ui.activ;


import app.api.HealthApi;

import app.health.tag.EmptyChecker;
import app.health.tag.ImageLoader;
import app.health.tag.JsonParseUtil;
import app.health.tag.PrefsStore;
import app.health.tag.ToastUtil;

import kotlin.text.StringsKt;

import com.torvinia.health.App;
import com.torvinia.health.DimenIds;
import com.torvinia.health.DrawableIds;
import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.LayoutIds;
import com.torvinia.health.StringIds;
import com.torvinia.health.news.v6.ui.adapter.CourseQuesttionAdapter;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.news.v6.util.PositionChangeIndecDesUtils;
import com.torvinia.health.news.v6.vo.ANSWER_VO;
import com.torvinia.health.news.v6.vo.CHAPTERS_VO;
import com.torvinia.health.news.v6.vo.EXAM_RESULT_VO;
import com.torvinia.health.news.v6.vo.QUESTION_RECORDS_VO;
import com.torvinia.health.news.v6.vo.QUESTION_VO;
import com.torvinia.health.ui.BaseActivity;

import network.ApiCallbacks;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Relies on BaseActivity for setContentView2Base, which installs the layout, and for getMActivity,
 * which supplies the context for the option list's layout manager.
 */
public final class CourseAnserActivity extends BaseActivity {

    public static final int $stable = 8;

    /**
     * A new adapter replaces this one for each question in setQuestion; the option click handler
     * and showAnserDetails refresh whichever adapter is current.
     */
    private CourseQuesttionAdapter answersAdapter;

    /**
     * Taken from the chapter in the intent. It keys both the question request and the record
     * upload, and while it is null initData sends no request at all.
     */
    private Integer chapterId;
    /**
     * Kept so the reload button can restart this screen with the same chapter extra.
     */
    private CHAPTERS_VO currentChapter;
    /**
     * Zero-based position of the shown question in questions. It is also the key under which the
     * option click handler stores a choice in tempAnswer.
     */
    private int defalutIndex;
    /**
     * Wall-clock milliseconds taken when the upload succeeds; together with startTime it gives the
     * elapsed time on the result screen.
     */
    private long endTime;
    /**
     * Null until a non-empty load response is parsed.
     */
    private List<QUESTION_VO> questions;
    /**
     * The question currently on screen. setQuestion sets it and showAnserDetails reads it to mark
     * the options.
     */
    private QUESTION_VO selectQuestion;
    /**
     * Set in onCreate just after the load request is issued. The reload path starts a new
     * instance, so each attempt keeps its own start time.
     */
    private long startTime;
    /**
     * Maps each question index to the option chosen for it, and only answered indexes appear. A
     * later pick for the same index replaces the value, but a LinkedHashMap keeps the key's first
     * position, so submitQuestion uploads records in the order the questions were first answered.
     */
    private Map<Integer, ANSWER_VO> tempAnswer = new LinkedHashMap<>();
    private TextView _accuracy_key;
    private TextView _accuracy_title;
    private TextView _accuracy_value;
    private TextView _back_question;
    private TextView _course_type;
    private TextView _end_point_hint;
    private Group _end_question_detalis_gruop;
    private TextView _end_sorce_key;
    private TextView _end_sorce_value;
    private TextView _end_user_hint;
    private ImageView _image_loading;
    private TextView _image_loading_end_hint;
    private TextView _image_loading_hint;
    private TextView _image_loading_hint_two;
    private Group _img_load_end_gruop;
    private Group _img_load_gruop;
    private ImageView _leftback;
    private TextView _question_number_key;
    private TextView _question_number_title;
    private TextView _question_number_value;
    private TextView _question_right_number_key;
    private TextView _question_right_number_title;
    private TextView _question_right_number_value;
    private TextView _question_time_title;
    private TextView _question_time_value;
    private TextView _questtione_number;
    private TextView _questtione_number_size;
    private TextView _questtione_title;
    private RecyclerView _recycler;
    private TextView _reload_question;
    private TextView _right_answer;
    private TextView _right_answer_detail_content;
    private TextView _right_answer_detail_title;
    private TextView _submit_bg;
    private View _up_bg;
    /**
     * One click handler is shared by the back icon, the submit button, the reload button and the
     * result screen's back button, which it tells apart by view id.
     */
    private final View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            int id = view.getId();
            // The top back icon and the back button on the result screen both just close the
            // screen.
            if (id == HealthResourceIds.leftback || id == HealthResourceIds.back_question) {
                CourseAnserActivity.this.finish();
            } else if (id == HealthResourceIds.reload_question) {
                // reopen the same chapter to answer again
                Intent intent = new Intent(CourseAnserActivity.this, CourseAnserActivity.class);
                // The chapter travels under the same TRAN_MODEL key that initData reads, so the
                // new instance loads the chapter afresh, starting at index zero with an empty
                // answer map.
                intent.putExtra("TRAN_MODEL", CourseAnserActivity.this.currentChapter);
                CourseAnserActivity.this.startActivity(intent);
                // Finishing after starting the new instance makes the new screen replace this one
                // instead of stacking on top of it.
                CourseAnserActivity.this.finish();
            } else if (id == HealthResourceIds.submit_bg) {
                TextView textView = CourseAnserActivity.this._submit_bg;
                CharSequence buttonText;
                // The button's text acts as the state. A null view or null text yields null, which
                // matches neither string below, so the click then does nothing.
                String textString = (textView == null || (buttonText = textView.getText()) == null) ? null : buttonText.toString();
                // The check-answer text is set by the option click handler and leads to the answer
                // being revealed. showAnserDetails then switches the text to the next-question
                // string, so the following click goes to downQuestuonShow.
                if (CourseAnserActivity.this.getResources().getString(StringIds.checkAnswer).equals(textString)) {
                    CourseAnserActivity.this.showAnserDetails();
                } else if (CourseAnserActivity.this.getResources().getString(StringIds.nextQuestion).equals(textString)) {
                    CourseAnserActivity.this.downQuestuonShow();
                }
            }
        }
    };

    /**
     * Must run after the layout is set, since each lookup searches the content view. A missing id
     * leaves its field null, and most later uses check for null and skip that view.
     */
    private void _initViewElements() {
        this._leftback = (ImageView) findViewById(HealthResourceIds.leftback);
        this._image_loading = (ImageView) findViewById(HealthResourceIds.image_loading);
        this._up_bg = findViewById(HealthResourceIds.up_bg);
        this._course_type = (TextView) findViewById(HealthResourceIds.course_type);
        this._questtione_number = (TextView) findViewById(HealthResourceIds.questtione_number);
        this._questtione_number_size = (TextView) findViewById(HealthResourceIds.questtione_number_size);
        this._questtione_title = (TextView) findViewById(HealthResourceIds.questtione_title);
        this._right_answer = (TextView) findViewById(HealthResourceIds.right_answer);
        this._right_answer_detail_title = (TextView) findViewById(HealthResourceIds.right_answer_detail_title);
        this._right_answer_detail_content = (TextView) findViewById(HealthResourceIds.right_answer_detail_content);
        this._submit_bg = (TextView) findViewById(HealthResourceIds.submit_bg);
        this._recycler = (RecyclerView) findViewById(HealthResourceIds.recycler);
        this._image_loading_hint = (TextView) findViewById(HealthResourceIds.image_loading_hint);
        this._image_loading_hint_two = (TextView) findViewById(HealthResourceIds.image_loading_hint_two);
        this._end_sorce_value = (TextView) findViewById(HealthResourceIds.end_sorce_value);
        this._end_user_hint = (TextView) findViewById(HealthResourceIds.end_user_hint);
        this._end_sorce_key = (TextView) findViewById(HealthResourceIds.end_sorce_key);
        this._end_point_hint = (TextView) findViewById(HealthResourceIds.end_point_hint);
        this._accuracy_value = (TextView) findViewById(HealthResourceIds.accuracy_value);
        this._question_time_value = (TextView) findViewById(HealthResourceIds.question_time_value);
        this._question_number_value = (TextView) findViewById(HealthResourceIds.question_number_value);
        this._question_right_number_value = (TextView) findViewById(HealthResourceIds.question_right_number_value);
        this._reload_question = (TextView) findViewById(HealthResourceIds.reload_question);
        this._back_question = (TextView) findViewById(HealthResourceIds.back_question);
        this._end_question_detalis_gruop = (Group) findViewById(HealthResourceIds.end_question_detalis_gruop);
        this._img_load_gruop = (Group) findViewById(HealthResourceIds.img_load_gruop);
        this._img_load_end_gruop = (Group) findViewById(HealthResourceIds.img_load_end_gruop);
        this._accuracy_title = (TextView) findViewById(HealthResourceIds.accuracy_title);
        this._question_time_title = (TextView) findViewById(HealthResourceIds.question_time_title);
        this._question_number_title = (TextView) findViewById(HealthResourceIds.question_number_title);
        this._question_right_number_title = (TextView) findViewById(HealthResourceIds.question_right_number_title);
        this._accuracy_key = (TextView) findViewById(HealthResourceIds.accuracy_key);
        this._question_number_key = (TextView) findViewById(HealthResourceIds.question_number_key);
        this._question_right_number_key = (TextView) findViewById(HealthResourceIds.question_right_number_key);
        // Only these four views get the shared listener; option rows report their clicks through
        // the adapter callback set in setQuestion.
        ImageView imageView = this._leftback;
        if (imageView != null) {
            imageView.setOnClickListener(this.listener);
        }
        TextView submitView = this._submit_bg;
        if (submitView != null) {
            submitView.setOnClickListener(this.listener);
        }
        TextView reloadView = this._reload_question;
        if (reloadView != null) {
            reloadView.setOnClickListener(this.listener);
        }
        TextView backView = this._back_question;
        if (backView != null) {
            backView.setOnClickListener(this.listener);
        }
    }

    /**
     * Moves to the next question, or ends the quiz on the last one. With 5 questions, at index 3
     * it hides the explanation, moves to index 4 and shows that question; at index 4, which equals
     * size - 1, it hides every question view and submits.
     */
    public final void downQuestuonShow() {
        List<QUESTION_VO> list = this.questions;
        if (list != null) {
            int size = list.size();
            // Equality with size - 1 marks the last question. In this method the index is raised
            // only after this check fails, and only by one step.
            if (this.defalutIndex == size - 1) {
                // The explanation and question views are hidden before the upload starts, so only
                // the result group remains on screen once it is filled.
                isVisiQuestionDesc(View.GONE);
                questionDetailsDesc(View.GONE);
                submitQuestion();
                return;
            }
            isVisiQuestionDesc(View.GONE);
            // The submit button reappears once an option of the next question is picked.
            TextView submitView = this._submit_bg;
            if (submitView != null) {
                submitView.setVisibility(View.GONE);
            }
            // The index is raised before setQuestion, which reads it to draw the counter, and
            // before any new pick, which is stored under it.
            this.defalutIndex++;
            List<QUESTION_VO> nextList = this.questions;
            // The list is read again after the increment. When the index started in range, the
            // last-question check above keeps the new index inside the list.
            QUESTION_VO question = nextList != null ? nextList.get(this.defalutIndex) : null;
            if (question != null) {
                setQuestion(question);
            }
        }
    }

    /**
     * The anonymous callbacks and the timer task in this class read and write state through these
     * accessors.
     */
    public final CourseQuesttionAdapter getAnswersAdapter() {
        return this.answersAdapter;
    }

    public final Integer getChapterId() {
        return this.chapterId;
    }

    public final CHAPTERS_VO getCurrentChapter() {
        return this.currentChapter;
    }

    public final int getDefalutIndex() {
        return this.defalutIndex;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final List<QUESTION_VO> getQuestions() {
        return this.questions;
    }

    public final QUESTION_VO getSelectQuestion() {
        return this.selectQuestion;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    /**
     * Returns the live map held in the field. Changes made through it are what submitQuestion
     * later uploads.
     */
    public final Map<Integer, ANSWER_VO> getTempAnswer() {
        return this.tempAnswer;
    }

    public final TextView get_accuracy_key() {
        return this._accuracy_key;
    }

    public final TextView get_accuracy_title() {
        return this._accuracy_title;
    }

    public final TextView get_accuracy_value() {
        return this._accuracy_value;
    }

    public final TextView get_back_question() {
        return this._back_question;
    }

    public final TextView get_course_type() {
        return this._course_type;
    }

    public final TextView get_end_point_hint() {
        return this._end_point_hint;
    }

    public final Group get_end_question_detalis_gruop() {
        return this._end_question_detalis_gruop;
    }

    public final TextView get_end_sorce_key() {
        return this._end_sorce_key;
    }

    public final TextView get_end_sorce_value() {
        return this._end_sorce_value;
    }

    public final TextView get_end_user_hint() {
        return this._end_user_hint;
    }

    public final ImageView get_image_loading() {
        return this._image_loading;
    }

    public final TextView get_image_loading_end_hint() {
        return this._image_loading_end_hint;
    }

    public final TextView get_image_loading_hint() {
        return this._image_loading_hint;
    }

    public final TextView get_image_loading_hint_two() {
        return this._image_loading_hint_two;
    }

    public final Group get_img_load_end_gruop() {
        return this._img_load_end_gruop;
    }

    public final Group get_img_load_gruop() {
        return this._img_load_gruop;
    }

    public final ImageView get_leftback() {
        return this._leftback;
    }

    public final TextView get_question_number_key() {
        return this._question_number_key;
    }

    public final TextView get_question_number_title() {
        return this._question_number_title;
    }

    public final TextView get_question_number_value() {
        return this._question_number_value;
    }

    public final TextView get_question_right_number_key() {
        return this._question_right_number_key;
    }

    public final TextView get_question_right_number_title() {
        return this._question_right_number_title;
    }

    public final TextView get_question_right_number_value() {
        return this._question_right_number_value;
    }

    public final TextView get_question_time_title() {
        return this._question_time_title;
    }

    public final TextView get_question_time_value() {
        return this._question_time_value;
    }

    public final TextView get_questtione_number() {
        return this._questtione_number;
    }

    public final TextView get_questtione_number_size() {
        return this._questtione_number_size;
    }

    public final TextView get_questtione_title() {
        return this._questtione_title;
    }

    public final RecyclerView get_recycler() {
        return this._recycler;
    }

    public final TextView get_reload_question() {
        return this._reload_question;
    }

    public final TextView get_right_answer() {
        return this._right_answer;
    }

    public final TextView get_right_answer_detail_content() {
        return this._right_answer_detail_content;
    }

    public final TextView get_right_answer_detail_title() {
        return this._right_answer_detail_title;
    }

    public final TextView get_submit_bg() {
        return this._submit_bg;
    }

    public final View get_up_bg() {
        return this._up_bg;
    }

    /**
     * Loads the questions for the chapter in the intent. If the extra is missing or is not a
     * chapter, chapterId stays null, so no request is sent and no loading state is shown.
     * Otherwise the loading group is shown and a request goes out; its callbacks hide the loading
     * views and then either show the first question or show a toast.
     */
    public final void initData() {
        Serializable serializableExtra = getIntent().getSerializableExtra("TRAN_MODEL");
        if (serializableExtra instanceof CHAPTERS_VO) {
            this.currentChapter = (CHAPTERS_VO) serializableExtra;
            this.chapterId = this.currentChapter.getId();
        }
        if (this.chapterId != null) {
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            Integer loadingImage = DrawableIds.loadingPlaceholder;
            ImageLoader.load(imageLoader, loadingImage, this._image_loading, 0, 4, null);
            Group group = this._img_load_gruop;
            if (group != null) {
                group.setVisibility(View.VISIBLE);
            }
            HealthApi.INSTANCE.generateQuestions(this.chapterId, new ApiCallbacks.ResponseCallback() {
                @Override
                public void onError(Throwable t) {
                    // On failure both the loading image and its group are hidden and a
                    // network-error toast appears. questions stays null, so no question is drawn.
                    ImageView imageView = CourseAnserActivity.this.get_image_loading();
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE);
                    }
                    Group loadGroup = CourseAnserActivity.this.get_img_load_gruop();
                    if (loadGroup != null) {
                        loadGroup.setVisibility(View.GONE);
                    }
                    ToastUtil.INSTANCE.show("当前网络异常,请稍后在试");
                }

                @Override
                public void onSuccess(String result) {
                    EmptyChecker checker = EmptyChecker.INSTANCE;
                    boolean hasQuestions = false;
                    // An empty response body is ignored: the loading group stays visible and
                    // nothing else changes.
                    if (!checker.isEmpty(result)) {
                        Group group = CourseAnserActivity.this.get_img_load_gruop();
                        if (group != null) {
                            group.setVisibility(View.GONE);
                        }
                        // JsonParseUtil turns the body into a list of questions; the checks below
                        // treat a null or empty list as having no questions.
                        CourseAnserActivity.this.setQuestions(JsonParseUtil.parseList(result, QUESTION_VO.class));
                        if (CourseAnserActivity.this.getQuestions() != null) {
                            List<QUESTION_VO> questions = CourseAnserActivity.this.getQuestions();
                            // This is reached only with a non-null list, so the flag is true
                            // exactly when the list has at least one element. An empty list falls
                            // through to the no-questions toast.
                            if (questions == null || questions.size() != 0) {
                                hasQuestions = true;
                            }
                            if (hasQuestions) {
                                // The brief loaded hint appears first, then the question at the
                                // current index, which is zero on a fresh screen.
                                CourseAnserActivity.this.showLoadEndVisi();
                                List<QUESTION_VO> loadedQuestions = CourseAnserActivity.this.getQuestions();
                                QUESTION_VO question = loadedQuestions != null ? loadedQuestions.get(CourseAnserActivity.this.getDefalutIndex()) : null;
                                if (question != null) {
                                    CourseAnserActivity.this.setQuestion(question);
                                }
                                return;
                            }
                        }
                        // Shown when the parsed list is null or empty.
                        ToastUtil.INSTANCE.show("暂无考题");
                    }
                }
            });
        }
    }

    /**
     * Sets text sizes in pixels: the unit is TypedValue.COMPLEX_UNIT_PX, matching the pixel value
     * from getDimension. The big-font branch and the normal branch map each view to a different
     * dimension, so a new text view needs an entry in both branches.
     */
    public final void isBigApp() {
        // big-font mode uses its own set of text sizes
        if (CommonUtil.isBigApp()) {
            // In big-font mode the loading hint alone uses bigTextSize, and most labels, keys and
            // values share textKeySize.
            TextView loadingHint = this._image_loading_hint;
            if (loadingHint != null) {
                loadingHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.bigTextSize));
            }
            TextView loadingHintTwo = this._image_loading_hint_two;
            if (loadingHintTwo != null) {
                loadingHintTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textKeySize));
            }
            TextView loadingEndHint = this._image_loading_end_hint;
            if (loadingEndHint != null) {
                loadingEndHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textKeySize));
            }
            // In this mode the question-type label and the two result buttons use answerSize.
            TextView courseType = this._course_type;
            if (courseType != null) {
                courseType.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.answerSize));
            }
            TextView questionNumber = this._questtione_number;
            if (questionNumber != null) {
                questionNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textKeySize));
            }
            // The total shown after the slash is the only question view kept at textHintSize in
            // this mode.
            TextView questionNumberSize = this._questtione_number_size;
            if (questionNumberSize != null) {
                questionNumberSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textHintSize));
            }
            TextView questionTitle = this._questtione_title;
            if (questionTitle != null) {
                questionTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textKeySize));
            }
            TextView rightAnswer = this._right_answer;
            if (rightAnswer != null) {
                rightAnswer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textKeySize));
            }
            TextView rightAnswerDetailTitle = this._right_answer_detail_title;
            if (rightAnswerDetailTitle != null) {
                rightAnswerDetailTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textKeySize));
            }
            TextView rightAnswerDetailContent = this._right_answer_detail_content;
            if (rightAnswerDetailContent != null) {
                rightAnswerDetailContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textKeySize));
            }
            TextView endUserHint = this._end_user_hint;
            if (endUserHint != null) {
                endUserHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textKeySize));
            }
            TextView endPointHint = this._end_point_hint;
            if (endPointHint != null) {
                endPointHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textKeySize));
            }
            TextView accuracyTitle = this._accuracy_title;
            if (accuracyTitle != null) {
                accuracyTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textKeySize));
            }
            TextView questionTimeTitle = this._question_time_title;
            if (questionTimeTitle != null) {
                questionTimeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textKeySize));
            }
            TextView questionNumberTitle = this._question_number_title;
            if (questionNumberTitle != null) {
                questionNumberTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textKeySize));
            }
            TextView questionRightNumberTitle = this._question_right_number_title;
            if (questionRightNumberTitle != null) {
                questionRightNumberTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textKeySize));
            }
            TextView accuracyKey = this._accuracy_key;
            if (accuracyKey != null) {
                accuracyKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textKeySize));
            }
            TextView questionNumberKey = this._question_number_key;
            if (questionNumberKey != null) {
                questionNumberKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textKeySize));
            }
            TextView questionRightNumberKey = this._question_right_number_key;
            if (questionRightNumberKey != null) {
                questionRightNumberKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textKeySize));
            }
            TextView accuracyValue = this._accuracy_value;
            if (accuracyValue != null) {
                accuracyValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textKeySize));
            }
            TextView questionTimeValue = this._question_time_value;
            if (questionTimeValue != null) {
                questionTimeValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textKeySize));
            }
            TextView questionNumberValue = this._question_number_value;
            if (questionNumberValue != null) {
                questionNumberValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textKeySize));
            }
            TextView questionRightNumberValue = this._question_right_number_value;
            if (questionRightNumberValue != null) {
                questionRightNumberValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textKeySize));
            }
            TextView reloadQuestion = this._reload_question;
            if (reloadQuestion != null) {
                reloadQuestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.answerSize));
            }
            TextView backQuestion = this._back_question;
            if (backQuestion != null) {
                backQuestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.answerSize));
            }
            // The score and its key use sizeScore and sizeScoreKey, which only this branch uses.
            TextView endSorceValue = this._end_sorce_value;
            if (endSorceValue != null) {
                endSorceValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.sizeScore));
            }
            TextView endSorceKey = this._end_sorce_key;
            if (endSorceKey != null) {
                endSorceKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.sizeScoreKey));
            }
        } else {
            // Normal mode maps hints, answers and the result buttons to textHintSize, titles to
            // textTitleSize, and the result labels to textLabSize.
            TextView loadingHint = this._image_loading_hint;
            if (loadingHint != null) {
                loadingHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textHintSize));
            }
            TextView loadingHintTwo = this._image_loading_hint_two;
            if (loadingHintTwo != null) {
                loadingHintTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textTitleSize));
            }
            TextView loadingEndHint = this._image_loading_end_hint;
            if (loadingEndHint != null) {
                loadingEndHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textHintSize));
            }
            // Here the question-type label uses textKeySize. The question number uses
            // textHintSize, and the total after the slash uses textTitleSize.
            TextView courseType = this._course_type;
            if (courseType != null) {
                courseType.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textKeySize));
            }
            TextView questionNumber = this._questtione_number;
            if (questionNumber != null) {
                questionNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textHintSize));
            }
            TextView questionNumberSize = this._questtione_number_size;
            if (questionNumberSize != null) {
                questionNumberSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textTitleSize));
            }
            TextView questionTitle = this._questtione_title;
            if (questionTitle != null) {
                questionTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textTitleSize));
            }
            TextView rightAnswer = this._right_answer;
            if (rightAnswer != null) {
                rightAnswer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textHintSize));
            }
            TextView rightAnswerDetailTitle = this._right_answer_detail_title;
            if (rightAnswerDetailTitle != null) {
                rightAnswerDetailTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textHintSize));
            }
            TextView rightAnswerDetailContent = this._right_answer_detail_content;
            if (rightAnswerDetailContent != null) {
                rightAnswerDetailContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textHintSize));
            }
            TextView endUserHint = this._end_user_hint;
            if (endUserHint != null) {
                endUserHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textTitleSize));
            }
            TextView endPointHint = this._end_point_hint;
            if (endPointHint != null) {
                endPointHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textTitleSize));
            }
            TextView accuracyTitle = this._accuracy_title;
            if (accuracyTitle != null) {
                accuracyTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textLabSize));
            }
            TextView questionTimeTitle = this._question_time_title;
            if (questionTimeTitle != null) {
                questionTimeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textLabSize));
            }
            TextView questionNumberTitle = this._question_number_title;
            if (questionNumberTitle != null) {
                questionNumberTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textLabSize));
            }
            TextView questionRightNumberTitle = this._question_right_number_title;
            if (questionRightNumberTitle != null) {
                questionRightNumberTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textLabSize));
            }
            // Here the accuracy key follows the result titles at textLabSize, while the other two
            // keys stay at textKeySize.
            TextView accuracyKey = this._accuracy_key;
            if (accuracyKey != null) {
                accuracyKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textLabSize));
            }
            TextView questionNumberKey = this._question_number_key;
            if (questionNumberKey != null) {
                questionNumberKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textKeySize));
            }
            TextView questionRightNumberKey = this._question_right_number_key;
            if (questionRightNumberKey != null) {
                questionRightNumberKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textKeySize));
            }
            TextView accuracyValue = this._accuracy_value;
            if (accuracyValue != null) {
                accuracyValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textKeySize));
            }
            TextView questionTimeValue = this._question_time_value;
            if (questionTimeValue != null) {
                questionTimeValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textKeySize));
            }
            TextView questionNumberValue = this._question_number_value;
            if (questionNumberValue != null) {
                questionNumberValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textKeySize));
            }
            TextView questionRightNumberValue = this._question_right_number_value;
            if (questionRightNumberValue != null) {
                questionRightNumberValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textKeySize));
            }
            TextView reloadQuestion = this._reload_question;
            if (reloadQuestion != null) {
                reloadQuestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textHintSize));
            }
            TextView backQuestion = this._back_question;
            if (backQuestion != null) {
                backQuestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textHintSize));
            }
            // The score value uses answerSize, the dimen the big-font branch gives to the question
            // type.
            TextView endSorceValue = this._end_sorce_value;
            if (endSorceValue != null) {
                endSorceValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.answerSize));
            }
            TextView endSorceKey = this._end_sorce_key;
            if (endSorceKey != null) {
                endSorceKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.textLabSize));
            }
        }
    }

    /**
     * Shows or hides the right-answer text and its explanation together. Pass View.VISIBLE or
     * View.GONE.
     */
    public final void isVisiQuestionDesc(int isVis) {
        TextView rightAnswer = this._right_answer;
        if (rightAnswer != null) {
            rightAnswer.setVisibility(isVis);
        }
        // The explanation title is toggled together with the content, but only the content's text
        // is ever set, in showAnserDetails.
        TextView detailTitle = this._right_answer_detail_title;
        if (detailTitle != null) {
            detailTitle.setVisibility(isVis);
        }
        TextView detailContent = this._right_answer_detail_content;
        if (detailContent != null) {
            detailContent.setVisibility(isVis);
        }
    }

    /**
     * Order matters here. The layout must be in place before views are looked up, and views must
     * be bound before initData writes to the loading image and its group.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(LayoutIds.courseAnserLayout);
        _initViewElements();
        initData();
        // startTime is taken after the load request has been issued, so the time on the result
        // screen counts from this point, including any wait for questions.
        this.startTime = System.currentTimeMillis();
        // Text sizes are applied after binding, since isBigApp skips any view that is still null.
        isBigApp();
    }

    /**
     * Toggles the whole question area, including the submit button, as one unit. In this class it
     * is called only for the last question, with GONE, so the result group is left on its own.
     */
    public final void questionDetailsDesc(int isVis) {
        TextView courseType = this._course_type;
        if (courseType != null) {
            courseType.setVisibility(isVis);
        }
        TextView questionNumber = this._questtione_number;
        if (questionNumber != null) {
            questionNumber.setVisibility(isVis);
        }
        TextView questionNumberSize = this._questtione_number_size;
        if (questionNumberSize != null) {
            questionNumberSize.setVisibility(isVis);
        }
        TextView questionTitle = this._questtione_title;
        if (questionTitle != null) {
            questionTitle.setVisibility(isVis);
        }
        RecyclerView recyclerView = this._recycler;
        if (recyclerView != null) {
            recyclerView.setVisibility(isVis);
        }
        View view = this._up_bg;
        if (view != null) {
            view.setVisibility(isVis);
        }
        TextView submitView = this._submit_bg;
        if (submitView != null) {
            submitView.setVisibility(isVis);
        }
    }

    /**
     * Fills the result screen from the parsed upload response. A null model, for example when
     * parsing yields null, leaves the result group hidden.
     */
    public final void questionEndDetails(EXAM_RESULT_VO model) {
        String software;
        if (model != null) {
            Group group = this._end_question_detalis_gruop;
            if (group != null) {
                group.setVisibility(View.VISIBLE);
            }
            int total = model.getTotalCount();
            int right = model.getRightCount();
            int score = model.getTotalPoint();
            String accuracy = model.getAccuracy();
            // The greeting puts the stored user name, or an empty name, in front of a fixed
            // congratulation text.
            String ture_str = PrefsStore.getUserNameOrEmpty(App.INSTANCE.getContext(), null, 1, null) + ",恭喜你完成答题";
            String gain_str = "获得" + score + "积分";
            // An accuracy is shown only when it ends in %, and then every % is removed. For
            // example, "80%" becomes "80", while "0.8" or null becomes an empty string.
            if (accuracy != null && StringsKt.endsWith(accuracy, "%", false)) {
                accuracy = StringsKt.replace(accuracy, "%", "", false);
            } else {
                accuracy = "";
            }
            // Elapsed seconds come from integer division, so 65,999 ms gives 65 seconds. The
            // returned buffer is read as hours, minutes and seconds.
            long[] buffer = CommonUtil.convertSecondsToHMS((this.endTime - this.startTime) / 1000);
            long hour = buffer[0];
            long minute = buffer[1];
            long second = buffer[2];
            StringBuffer timeSb = new StringBuffer();
            // The hour part appears only when it is non-zero, and every part is zero-padded to two
            // digits. A buffer of {0, 1, 5} gives 01:05, and {1, 2, 5} gives 01:02:05.
            if (hour != 0L) {
                software = String.format("%02d", Arrays.copyOf(new Object[]{Long.valueOf(hour)}, 1));
                timeSb.append(software + ":");
            }
            software = String.format("%02d", Arrays.copyOf(new Object[]{Long.valueOf(minute)}, 1));
            timeSb.append(software + ":");
            software = String.format("%02d", Arrays.copyOf(new Object[]{Long.valueOf(second)}, 1));
            timeSb.append(software);
            TextView scoreView = this._end_sorce_value;
            if (scoreView != null) {
                scoreView.setText(String.valueOf(score));
            }
            TextView userHintView = this._end_user_hint;
            if (userHintView != null) {
                userHintView.setText(String.valueOf(ture_str));
            }
            TextView pointHintView = this._end_point_hint;
            if (pointHintView != null) {
                pointHintView.setText(String.valueOf(gain_str));
            }
            TextView accuracyView = this._accuracy_value;
            if (accuracyView != null) {
                accuracyView.setText(String.valueOf(accuracy));
            }
            TextView totalView = this._question_number_value;
            if (totalView != null) {
                totalView.setText(String.valueOf(total));
            }
            TextView rightView = this._question_right_number_value;
            if (rightView != null) {
                rightView.setText(String.valueOf(right));
            }
            TextView timeView = this._question_time_value;
            if (timeView != null) {
                // String.valueOf on the StringBuffer takes the text it has built so far.
                timeView.setText(String.valueOf(timeSb));
            }
        }
    }

    /**
     * Writes the one-based position and the total, for example 3 and /10 for index 2 of ten
     * questions. Before the list is loaded it does nothing.
     */
    public final void questionIndexDesc() {
        List<QUESTION_VO> list = this.questions;
        if (list != null) {
            int s = list.size();
            String current_str = new StringBuffer().append(String.valueOf(this.defalutIndex + 1)).toString();
            TextView numberView = this._questtione_number;
            if (numberView != null) {
                numberView.setText(current_str);
            }
            TextView sizeView = this._questtione_number_size;
            if (sizeView != null) {
                sizeView.setText(new StringBuffer().append("/").append(String.valueOf(s)).toString());
            }
        }
    }

    public final void setAnswersAdapter(CourseQuesttionAdapter courseQuesttionAdapter) {
        this.answersAdapter = courseQuesttionAdapter;
    }

    public final void setChapterId(Integer chapterId) {
        this.chapterId = chapterId;
    }

    public final void setCurrentChapter(CHAPTERS_VO currentChapter) {
        this.currentChapter = currentChapter;
    }

    /**
     * Changing the index outside downQuestuonShow changes where new choices are stored and which
     * question counts as the last one.
     */
    public final void setDefalutIndex(int defalutIndex) {
        this.defalutIndex = defalutIndex;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Shows one question and builds a new option adapter for it. The model must be non-null,
     * because its text is read without a check.
     */
    public final void setQuestion(QUESTION_VO model) {
        this.selectQuestion = model;
        TextView titleView = this._questtione_title;
        if (titleView != null) {
            titleView.setText(model.getQuestion());
        }
        TextView typeView = this._course_type;
        if (typeView != null) {
            // Type 1 is labelled as single choice, and every other value gets the true-or-false
            // label.
            typeView.setText(model.getType() == 1 ? "单选题" : "判断题");
        }
        // Runs after selectQuestion is stored, although it reads only questions and the index.
        questionIndexDesc();
        List<ANSWER_VO> list = model.getOptionList();
        if (list != null) {
            // A new adapter is built for each question from that question's own option list.
            this.answersAdapter = new CourseQuesttionAdapter(this, list);
            this.answersAdapter.setOnCourseQuestionAnswer(new CourseQuesttionAdapter.OnCourseQuestionAnswer() {
                @Override
                public void onAnswerOnClick(ANSWER_VO model2) {
                    // Options are locked once the answer is revealed, so later clicks are ignored
                    // and the stored choice stays fixed.
                    if (model2.isLock()) {
                        return;
                    }
                    // clear the previously chosen option of this question
                    if (CourseAnserActivity.this.getTempAnswer().containsKey(Integer.valueOf(CourseAnserActivity.this.getDefalutIndex()))) {
                        ANSWER_VO previous = (ANSWER_VO) CourseAnserActivity.this.getTempAnswer().get(Integer.valueOf(CourseAnserActivity.this.getDefalutIndex()));
                        if (previous != null && previous != null) {
                            previous.setState(0);
                        }
                    }
                    model2.setState(1);
                    // Stores the choice under the shown index, replacing any earlier one; this map
                    // is what submitQuestion uploads.
                    CourseAnserActivity.this.getTempAnswer().put(Integer.valueOf(CourseAnserActivity.this.getDefalutIndex()), model2);
                    // Showing the button with the check-answer text sends the next button click to
                    // the reveal branch of the click listener.
                    TextView submitView = CourseAnserActivity.this.get_submit_bg();
                    if (submitView != null) {
                        submitView.setVisibility(View.VISIBLE);
                    }
                    TextView submitTextView = CourseAnserActivity.this.get_submit_bg();
                    if (submitTextView != null) {
                        submitTextView.setText(CourseAnserActivity.this.getResources().getString(StringIds.checkAnswer));
                    }
                    CourseQuesttionAdapter answersAdapter = CourseAnserActivity.this.getAnswersAdapter();
                    if (answersAdapter != null) {
                        answersAdapter.notifyDataSetChanged();
                    }
                }
            });
            RecyclerView recyclerView = this._recycler;
            if (recyclerView != null) {
                recyclerView.setAdapter(this.answersAdapter);
            }
            RecyclerView layoutRecyclerView = this._recycler;
            if (layoutRecyclerView != null) {
                // The layout manager is set again on every
                // question, along with the new adapter.
                layoutRecyclerView.setLayoutManager(new LinearLayoutManager(getMActivity(), LinearLayoutManager.VERTICAL, false));
            }
        }
    }

    /**
     * Called by the load callback. downQuestuonShow and questionIndexDesc read the size of this
     * list.
     */
    public final void setQuestions(List<QUESTION_VO> list) {
        this.questions = list;
    }

    public final void setSelectQuestion(QUESTION_VO selectQuestion) {
        this.selectQuestion = selectQuestion;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * A null map makes submitQuestion skip the upload entirely.
     */
    public final void setTempAnswer(Map<Integer, ANSWER_VO> map) {
        this.tempAnswer = map;
    }

    /**
     * These setters replace the bound views. Most view updates in this class check for null and
     * skip a view that is missing.
     */
    public final void set_accuracy_key(TextView textView) {
        this._accuracy_key = textView;
    }

    public final void set_accuracy_title(TextView textView) {
        this._accuracy_title = textView;
    }

    public final void set_accuracy_value(TextView textView) {
        this._accuracy_value = textView;
    }

    public final void set_back_question(TextView textView) {
        this._back_question = textView;
    }

    public final void set_course_type(TextView textView) {
        this._course_type = textView;
    }

    public final void set_end_point_hint(TextView textView) {
        this._end_point_hint = textView;
    }

    public final void set_end_question_detalis_gruop(Group group) {
        this._end_question_detalis_gruop = group;
    }

    public final void set_end_sorce_key(TextView textView) {
        this._end_sorce_key = textView;
    }

    public final void set_end_sorce_value(TextView textView) {
        this._end_sorce_value = textView;
    }

    public final void set_end_user_hint(TextView textView) {
        this._end_user_hint = textView;
    }

    public final void set_image_loading(ImageView imageView) {
        this._image_loading = imageView;
    }

    public final void set_image_loading_end_hint(TextView textView) {
        this._image_loading_end_hint = textView;
    }

    public final void set_image_loading_hint(TextView textView) {
        this._image_loading_hint = textView;
    }

    public final void set_image_loading_hint_two(TextView textView) {
        this._image_loading_hint_two = textView;
    }

    public final void set_img_load_end_gruop(Group group) {
        this._img_load_end_gruop = group;
    }

    public final void set_img_load_gruop(Group group) {
        this._img_load_gruop = group;
    }

    public final void set_leftback(ImageView imageView) {
        this._leftback = imageView;
    }

    public final void set_question_number_key(TextView textView) {
        this._question_number_key = textView;
    }

    public final void set_question_number_title(TextView textView) {
        this._question_number_title = textView;
    }

    public final void set_question_number_value(TextView textView) {
        this._question_number_value = textView;
    }

    public final void set_question_right_number_key(TextView textView) {
        this._question_right_number_key = textView;
    }

    public final void set_question_right_number_title(TextView textView) {
        this._question_right_number_title = textView;
    }

    public final void set_question_right_number_value(TextView textView) {
        this._question_right_number_value = textView;
    }

    public final void set_question_time_title(TextView textView) {
        this._question_time_title = textView;
    }

    public final void set_question_time_value(TextView textView) {
        this._question_time_value = textView;
    }

    public final void set_questtione_number(TextView textView) {
        this._questtione_number = textView;
    }

    public final void set_questtione_number_size(TextView textView) {
        this._questtione_number_size = textView;
    }

    public final void set_questtione_title(TextView textView) {
        this._questtione_title = textView;
    }

    public final void set_recycler(RecyclerView recyclerView) {
        this._recycler = recyclerView;
    }

    public final void set_reload_question(TextView textView) {
        this._reload_question = textView;
    }

    public final void set_right_answer(TextView textView) {
        this._right_answer = textView;
    }

    public final void set_right_answer_detail_content(TextView textView) {
        this._right_answer_detail_content = textView;
    }

    public final void set_right_answer_detail_title(TextView textView) {
        this._right_answer_detail_title = textView;
    }

    public final void set_submit_bg(TextView textView) {
        this._submit_bg = textView;
    }

    public final void set_up_bg(View view) {
        this._up_bg = view;
    }

    /**
     * Reveals the answer for the shown question. It locks every option, marks the chosen and
     * correct ones, writes the correct option's label and text plus the analysis, and switches the
     * button to next-question. It does nothing while no question is shown.
     */
    public final void showAnserDetails() {
        QUESTION_VO question = this.selectQuestion;
        if (question != null) {
            // rightOption is matched against each option's id, not against its position in the
            // list.
            int right_option = question.getRightOption();
            List<ANSWER_VO> list = question.getOptionList();
            // A null option list skips the marking step, but the texts and the button are still
            // updated.
            Iterator<ANSWER_VO> it = list != null ? list.iterator() : null;
            String result_str = "";
            int index = 0;
            if (it != null) {
                // lock every option and mark the chosen one right or wrong
                while (it.hasNext()) {
                    // index is the zero-based position used for the label, and index2 is its next
                    // value, assigned at the end of each pass.
                    int index2 = index + 1;
                    ANSWER_VO item = it.next();
                    item.setLock(true);
                    int state = item.getState();
                    int id = item.getId();
                    // A chosen right option becomes 3, a chosen wrong one becomes 2, and an
                    // unchosen right one also becomes 3, so the correct option is marked whenever
                    // its id is present. For example, with right id 12, options 10, 11 and 12, and
                    // 11 picked: 11 becomes 2, 12 becomes 3, and the label for position 2 is used.
                    if (state == 1) {
                        if (right_option == id) {
                            item.setState(3);
                            String option_str = String.valueOf(item.getOptionText());
                            // positionChangeIndes turns the zero-based position into the label
                            // placed before the option text.
                            String postion_str = PositionChangeIndecDesUtils.Companion.positionChangeIndes(index);
                            result_str = new StringBuffer().append(postion_str).append(option_str).toString();
                        } else {
                            item.setState(2);
                        }
                    } else if (right_option == id) {
                        item.setState(3);
                        String option_str2 = String.valueOf(item.getOptionText());
                        String postion_str2 = PositionChangeIndecDesUtils.Companion.positionChangeIndes(index);
                        result_str = new StringBuffer().append(postion_str2).append(option_str2).toString();
                    }

                    index = index2;
                }
            }
            CourseQuesttionAdapter courseQuesttionAdapter = this.answersAdapter;
            if (courseQuesttionAdapter != null) {
                courseQuesttionAdapter.notifyDataSetChanged();
            }
            TextView rightAnswerView = this._right_answer;
            if (rightAnswerView != null) {
                // If no option id equals rightOption, result_str stays empty and only the prefix
                // is shown.
                rightAnswerView.setText("正确答案：" + result_str);
            }
            TextView analysisView = this._right_answer_detail_content;
            if (analysisView != null) {
                // The analysis is shown with a trailing space appended.
                analysisView.setText(question.getAnswerAnalysis() + " ");
            }
            isVisiQuestionDesc(View.VISIBLE);
            TextView submitView = this._submit_bg;
            if (submitView != null) {
                // From here on, the button's text sends the next click to downQuestuonShow.
                submitView.setText(getResources().getString(StringIds.nextQuestion));
            }
        }
    }

    /**
     * Shows the loaded hint, then hides it again after 1.5 seconds.
     */
    public final void showLoadEndVisi() {
        Group group = this._img_load_end_gruop;
        if (group != null) {
            group.setVisibility(View.VISIBLE);
        }
        // hide the "loaded" hint again after a short delay
        Timer timer = new Timer();
        // The task runs once on the Timer's own thread. Cancelling the timer there ends that
        // thread, and the view change is posted to the UI thread because views must be touched
        // only there.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                CourseAnserActivity activity = CourseAnserActivity.this;
                activity.runOnUiThread(() -> {
                    Group group = activity.get_img_load_end_gruop();
                    if (group != null) {
                        group.setVisibility(View.GONE);
                    }
                });
            }
        }, 1500L);
    }

    /**
     * Uploads one record per answered question, then fills the result screen from the response.
     * Unanswered indexes are absent from tempAnswer, so they send no record.
     */
    public final void submitQuestion() {
        Map<Integer, ANSWER_VO> map = this.tempAnswer;
        if (map != null) {
            List<QUESTION_RECORDS_VO> optionRecords = new ArrayList<>();
            for (Map.Entry<Integer, ANSWER_VO> it : map.entrySet()) {
                ANSWER_VO value = it.getValue();
                QUESTION_RECORDS_VO record = new QUESTION_RECORDS_VO();
                // Each record pairs the chosen option's id with the question id carried on that
                // option, not with the map key.
                int questionid = value.getQuestionId();
                record.setOptionId(value.getId());
                record.setQuestionId(questionid);
                optionRecords.add(record);
            }
            // The upload is tied to the chapter id read in initData.
            HealthApi.INSTANCE.saveQuestionRecords(this.chapterId, optionRecords, new ApiCallbacks.ResponseCallback() {
                @Override
                public void onError(Throwable t) {
                    // On failure only a toast appears, and endTime keeps its previous value.
                    ToastUtil.INSTANCE.show("当前网络异常,请稍后在试");
                }

                @Override
                public void onSuccess(String result) {
                    // endTime is taken when the response arrives, so the elapsed time includes the
                    // upload round trip.
                    CourseAnserActivity.this.setEndTime(System.currentTimeMillis());
                    // The parsed result goes straight to questionEndDetails, which ignores a null
                    // model.
                    CourseAnserActivity.this.questionEndDetails(JsonParseUtil.parseObject(result, EXAM_RESULT_VO.class));
                }
            });
        }
    }
}
