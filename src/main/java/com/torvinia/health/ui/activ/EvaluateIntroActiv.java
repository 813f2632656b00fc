/*
 * Shows one questionnaire's introduction from an EVALUATE_VO parcelable sent by the caller:
 * picture, estimated time and question count, plus two tabs that switch one text view between the
 * explanation and the literature text. Three buttons lead on: one opens ProfileActiv to create a
 * profile for someone else, one starts ExaminationActiv for the current user, and one opens a
 * member picker whose choice starts ExaminationActiv for that member. _initView does all binding
 * after onCreate sets the layout and toolbar, and stops early when CommonUtil2 reports the
 * parcelable empty.
 */
package com.torvinia.health.ui.activ;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.CommonUtil2;
import app.util.GlideUtil;

import com.torvinia.health.App;
import com.torvinia.health.R;
import com.torvinia.health.ResourceIdsGroup3;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogManager;
import com.torvinia.health.vo.EVALUATE_VO;

/**
 * 测评介绍
 **/
public final class EvaluateIntroActiv extends BaseActivity {
    public static final int $stable = 8;
    /**
     * Set once in _initView; the click listeners read it only when tapped.
     */
    EVALUATE_VO evaluateVO;
    
	private void _initView(
    ) {
        // Android 13 (API 33) adds the typed getParcelableExtra; older versions fall back to the
        // untyped call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            evaluateVO = getIntent().getParcelableExtra(IntentContent.EVALUATE_VO, EVALUATE_VO.class);
        } else {
            evaluateVO = getIntent().getParcelableExtra(IntentContent.EVALUATE_VO);
        }
        // Returning here leaves the views with their layout contents and attaches no click
        // listeners.
        if (CommonUtil2.INSTANCE.isEmpty2(evaluateVO)) return;
        // Sets the base title view to the questionnaire title; this runs after onCreate's
        // showToolBar call.
        get_base_title().setText(evaluateVO != null ? evaluateVO.getQuestionnaireTitle() : null);
        
        RelativeLayout _evaluate_intor_title_rl = findViewById(R.id._evaluate_intor_title_rl);
        paddingNavigation(_evaluate_intor_title_rl);
        
        ImageView _intro_image = findViewById(R.id._intro_image);
        TextView _one_has = findViewById(R.id._one_has);
        TextView _evaluate_brief = findViewById(R.id._evaluate_brief);
        TextView _evaluate_literature = findViewById(R.id._evaluate_literature);
        TextView _content_text = findViewById(R.id._course_content);
        LinearLayout _for_others = findViewById(R.id._for_others);
        View _evaluate_intro_back = findViewById(R.id._evaluate_intro_back);
        View _evaluate_intro_start = findViewById(R.id._evaluate_intro_start);
        marginNavigation(_for_others);
        
        GlideUtil.INSTANCE.loadImage(evaluateVO != null ? evaluateVO.getQuestionnaireHomePicture() : null, _intro_image, ResourceIdsGroup3.image_placeholder);
        // Time and count are joined into one line of text; a null field is appended as the text
        // "null".
        _one_has.setText("预计" + (evaluateVO != null ? evaluateVO.getQuestionnaireAnswerTime() : null) + "分钟 ｜ 共" + (evaluateVO != null ? evaluateVO.getQuestionnaireItemCount() : null) + "道题");
        _content_text.setText(evaluateVO != null ? evaluateVO.getQuestionnaireExplain() : null);

        /**数据变化-简介**/
        _evaluate_brief.setOnClickListener(v -> {
            // Each tab click restyles both tabs so only the tapped one is bold with the rounded
            // background; the explanation is what the view shows first.
            _evaluate_brief.setTypeface(null, Typeface.BOLD);
            _evaluate_literature.setTypeface(null, Typeface.NORMAL);
            _evaluate_brief.setBackgroundResource(R.drawable.x_round_corner_group3);
            _evaluate_literature.setBackgroundResource(0);
            /**初始化数据**/
            _content_text.setText(evaluateVO != null ? evaluateVO.getQuestionnaireExplain() : null);
        });
        /**数据变化-文献**/
        _evaluate_literature.setOnClickListener(v -> {
            _evaluate_brief.setTypeface(null, Typeface.NORMAL);
            _evaluate_literature.setTypeface(null, Typeface.BOLD);
            _evaluate_brief.setBackgroundResource(0);
            _evaluate_literature.setBackgroundResource(R.drawable.x_round_corner_group3);
            /**初始化数据**/
            _content_text.setText(evaluateVO != null ? evaluateVO.getQuestionnaireLiterature() : null);
        });
        
        /**为他人测评**/
        _for_others.setOnClickListener(v -> {
            Intent intent = new Intent(getMContext(), ProfileActiv.class);
            // The GOAL extra is a fixed text value whose meaning is decided by ProfileActiv.
            intent.putExtra("GOAL", "CREATE_PROFILE_MEMBER_OTHER");
            getMContext().startActivity(intent);
        });
        
        /**开始测评**/
        _evaluate_intro_start.setOnClickListener(v -> {
            //跳转至测评页面
            Intent intent = new Intent(getMContext(), ExaminationActiv.class);
            intent.putExtra("FROM", "EvaluateIntroActiv");
            // Runs the questionnaire for App's current user; the member picker path below sends
            // the chosen member's ID under the same key instead.
            intent.putExtra("USER_ID", App.Companion.getCurrentUser().getUserId());
            intent.putExtra("QUESTIONNAIRE_ID", evaluateVO != null ? evaluateVO.getQuestionnaireID() : null);
            getMContext().startActivity(intent);
        });
        
        /**选择成员测评**/
        _evaluate_intro_back.setOnClickListener(v -> {
            // This view opens the member picker rather than closing the screen; the dialog fetches
            // members from a remote list and calls back with the one chosen.
            DialogManager.Companion.getInstance()
                .showMemberPickerDialog(EvaluateIntroActiv.this, "https://api.example/xsd/api/tempuser/mobgettempuserlist.jspx",
                    vo -> {
                        // The picker is closed first, then ExaminationActiv starts with the chosen
                        // member's user ID and this questionnaire's ID.
                        DialogManager.Companion.getInstance().dismissMemberPickerDialog();

                        //跳转至测评页面
                        Intent intent = new Intent(getMContext(), ExaminationActiv.class);
                        intent.putExtra("FROM", "EvaluateIntroActiv");
                        intent.putExtra("USER_ID", vo.getUserID());
                        intent.putExtra("QUESTIONNAIRE_ID", evaluateVO != null ? evaluateVO.getQuestionnaireID() : null);
                        getMContext().startActivity(intent);
                    });
        });
        
        
    }
    
    /**
     * Holds the single extra key under which callers must put the EVALUATE_VO parcelable.
     */
    public final static class IntentContent {
        public static final int $stable = 0;

        public static final String EVALUATE_VO = "EVALUATE_VO";
        public static final IntentContent INSTANCE = new IntentContent();

        private IntentContent() {}
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView2Base(R.layout.activ_evaluate_intro);

        showToolBar("测评介绍");
        showBackBtn();

        // Runs after setContentView2Base so its findViewById calls find views, and after
        // showToolBar so the questionnaire title it sets is applied last.
        _initView();
    }
    
    
}
