/*
 * Shows a course's picture and three HTML texts passed in by the launching Intent, with three tabs
 * that swap which text fills one shared view. onCreate sets the layout and back button, then
 * _initView reads every extra straight from getIntent, so callers must supply them under the
 * IntentContent keys. Each tab click restyles all three tabs at once, so only the tapped one is
 * bold and has the rounded background. The bottom button forwards the course's management ID to
 * CourseSelectIdentityActiv.
 */
package com.torvinia.health.ui.activ;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.ui.BaseActivity;

import app.util.GlideUtil;

/**
 * 课程详细信息
 **/
public final class CourseIntroActiv extends BaseActivity {
    public static final int $stable = 8;
    
    /**
     * Filled in _initView; the create-group listener reads it only later, when tapped.
     */
    private String managementID = "";
    
    
    private void _initView(
    ) {
        
        RelativeLayout _title_bar_rl = findViewById(R.id._title_bar_rl);
        paddingNavigation(_title_bar_rl);
        /**初始化变量**/
        ImageView _intro_image = findViewById(R.id._intro_image);
        TextView _course_brief = findViewById(R.id._course_brief);
        TextView _course_content = findViewById(R.id._course_content);
        TextView _course_rule = findViewById(R.id._course_rule);
        TextView _content_text = findViewById(R.id._content_text);
        TextView _intro_create_group = findViewById(R.id._intro_create_group);
        marginNavigation(_intro_create_group);
        
        // String.valueOf turns a missing extra into the four-letter text "null" rather than null,
        // so the ID passed on is never a null reference.
        managementID = String.valueOf(getIntent().getStringExtra(IntentContent.MANAGEMENT_ID));
        String title = getIntent().getStringExtra(IntentContent.TITLE);
        // A missing title falls back to a fixed default text before the toolbar is shown.
        if (title == null) {
            title = "健康解决方案";
        }
        showToolBar(title);
        
        // The brief text is shown first, matching the brief tab's starting state in the layout.
        GlideUtil.INSTANCE.loadImageDefault(getIntent().getStringExtra(IntentContent.IMAGE), _intro_image);
        /**初始化数据**/
        _content_text.setText(Html.fromHtml(getIntent().getStringExtra(IntentContent.BRIEF), Html.FROM_HTML_MODE_COMPACT));

        /**数据变化-简介**/
        _course_brief.setOnClickListener(v -> {
            // Every listener sets all three typefaces and backgrounds, not just its own, so
            // whichever tab was active before is cleared; adding a tab means updating each
            // listener.
            _course_brief.setTypeface(null, Typeface.BOLD);
            _course_content.setTypeface(null, Typeface.NORMAL);
            _course_rule.setTypeface(null, Typeface.NORMAL);
            _course_brief.setBackgroundResource(R.drawable.x_round_corner_group3);
            // Resource id 0 removes any background drawable from the view.
            _course_content.setBackgroundResource(0);
            _course_rule.setBackgroundResource(0);
            /**初始化数据**/
            _content_text.setText(Html.fromHtml(getIntent().getStringExtra(IntentContent.BRIEF), Html.FROM_HTML_MODE_COMPACT));
        });
        /**数据变化-内容**/
        _course_content.setOnClickListener(v -> {
            _course_brief.setTypeface(null, Typeface.NORMAL);
            _course_content.setTypeface(null, Typeface.BOLD);
            _course_rule.setTypeface(null, Typeface.NORMAL);
            _course_brief.setBackgroundResource(0);
            _course_content.setBackgroundResource(R.drawable.x_round_corner_group3);
            _course_rule.setBackgroundResource(0);
            /**初始化数据**/
            _content_text.setText(Html.fromHtml(getIntent().getStringExtra(IntentContent.CONTENT), Html.FROM_HTML_MODE_COMPACT));
        });
        /**数据变化-说明**/
        _course_rule.setOnClickListener(v -> {
            _course_brief.setTypeface(null, Typeface.NORMAL);
            _course_content.setTypeface(null, Typeface.NORMAL);
            _course_rule.setTypeface(null, Typeface.BOLD);
            _course_brief.setBackgroundResource(0);
            _course_content.setBackgroundResource(0);
            _course_rule.setBackgroundResource(R.drawable.x_round_corner_group3);
            /**初始化数据**/
            _content_text.setText(Html.fromHtml(getIntent().getStringExtra(IntentContent.RULE), Html.FROM_HTML_MODE_COMPACT));
        });
        
        // Passes the ID under CourseSelectIdentityActiv's own key, which that activity reads in
        // its onCreate.
        _intro_create_group.setOnClickListener(v -> {
            Intent intent = new Intent(getMContext(), CourseSelectIdentityActiv.class);
            intent.putExtra(CourseSelectIdentityActiv.IntentContent.MANAGEMENT_ID, managementID);
            getMContext().startActivity(intent);
        });
    }
    
    /**
     * Names the Intent extra keys that callers use to launch this activity; the private
     * constructor keeps INSTANCE the only object.
     */
    public final static class IntentContent {
        public static final int $stable = 0;
        
        public static final String MANAGEMENT_ID = "MANAGEMENT_ID";
        public static final String TITLE = "TITLE";
        public static final String CONTENT = "CONTENT";
        public static final String BRIEF = "BRIEF";
        public static final String RULE = "RULE";
        public static final String IMAGE = "IMAGE";
        public static final IntentContent INSTANCE = new IntentContent();

        private IntentContent() {}
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The layout must be set before _initView, whose findViewById calls would otherwise find
        // no views.
        setContentView2Base(R.layout.activ_course_intro);
        
        showBackBtn();
        
        _initView();
    }
}
