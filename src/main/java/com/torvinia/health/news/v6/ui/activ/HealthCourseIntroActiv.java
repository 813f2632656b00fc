/*
 * Shows an introduction page for a health course or scheme, built from intent extras: a title, an
 * image and three HTML texts (brief, content, rule) that share one text view. Tapping one of the
 * three tabs restyles the tabs through changeTv and replaces the shared text with that tab's
 * extra. The join button opens MyHealthSchemeJoinIdentityActiv and passes on the management ID
 * read at start. Text sizes switch to larger dimensions when CommonUtil.isBigApp is true.
 */
package com.torvinia.health.news.v6.ui.activ;

import app.health.tag.ImageLoader;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.ColorIds;
import com.torvinia.health.DimenIds;
import com.torvinia.health.DrawableIds;
import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.LayoutIds;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.news.v6.util.TranKV;
import com.torvinia.health.ui.BaseActivity;

public final class HealthCourseIntroActiv extends BaseActivity {
    public static final int $stable = 8;

    private TextView _brief;
    private TextView _content;
    private TextView _rule;
    private TextView _join;
    private TextView _content_title;
    /**
     * Read from the MANAGEMENT_ID extra in _initView and forwarded unchanged by the join button.
     */
    private String managementID = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView2Base(LayoutIds.activity_health_course_intro);

        _initView();
        // Runs after _initView because it sizes the title and join views that _initView binds.
        isBigApp();
    }

    private void _initView() {
        RelativeLayout _background = findViewById(
                HealthResourceIds.background);
        paddingNavigation(_background);

        _brief = findViewById(HealthResourceIds.brief);
        _content = findViewById(HealthResourceIds.content);
        _rule = findViewById(HealthResourceIds.rule);
        _content_title = findViewById(HealthResourceIds.content_title);

        ImageView _iamge = findViewById(HealthResourceIds.image);
        ImageView _close = findViewById(HealthResourceIds.leftback);
        // Local lookup of the same view as the field above; the title code below uses this local
        // copy.
        TextView _content_title = findViewById(HealthResourceIds.content_title);
        TextView _introduce = findViewById(HealthResourceIds.introduce);
        _join = findViewById(HealthResourceIds.join);
        if (_join != null) marginNavigation(_join);

        managementID = String.valueOf(getIntent().getStringExtra("MANAGEMENT_ID"));

        if (_content_title != null) {
            String title = getIntent().getStringExtra(TranKV.IntentContent.INSTANCE.getTITLE());
            // Falls back to a fixed default title when the TITLE extra is absent.
            if (title == null) {
                title = "健康解决方案";
            }
            _content_title.setText(title);

        }

        // mask 4: the third argument takes its default value
        ImageLoader.loadImage$default(ImageLoader.INSTANCE, getIntent().getStringExtra("IMAGE"), _iamge, 0, 4, null);

        // Shows the brief text first. changeTv is not called here, so the tabs keep their layout
        // styling until one is tapped.
        _introduce.setText(Html.fromHtml(getIntent().getStringExtra("BRIEF"), Html.FROM_HTML_MODE_COMPACT));

        if (_brief != null){
            // Each tab handler first restyles the tabs, then reads its own extra from the intent
            // at tap time. It renders that extra as compact HTML into the shared introduce view.
            _brief.setOnClickListener(view -> {
                changeTv(HealthResourceIds.brief);
                _introduce.setText(Html.fromHtml(getIntent().getStringExtra("BRIEF"), Html.FROM_HTML_MODE_COMPACT));
            });
        }
        if (_content != null){
            _content.setOnClickListener(view -> {
                changeTv(HealthResourceIds.content);
                _introduce.setText(Html.fromHtml(getIntent().getStringExtra("CONTENT"), Html.FROM_HTML_MODE_COMPACT));
            });
        }
        if (_rule != null){
            _rule.setOnClickListener(view -> {
                changeTv(HealthResourceIds.rule);
                _introduce.setText(Html.fromHtml(getIntent().getStringExtra("RULE"), Html.FROM_HTML_MODE_COMPACT));
            });
        }

        _close.setOnClickListener(view -> {
            finish();
        });

        if (_join != null){
            // The intent is started from getMContext with the management ID attached as the
            // MANAGEMENT_ID extra.
            _join.setOnClickListener(view -> {
                Intent intent = new Intent(getMContext(), MyHealthSchemeJoinIdentityActiv.class);
                intent.putExtra("MANAGEMENT_ID", managementID);
                getMContext().startActivity(intent);
            });
        }
    }

    /**
     * Marks at most one of the three tabs as selected. The tab whose view ID equals value gets
     * bold text, colorSelected and selectedBackground. The others get normal text, colorNormal and
     * no background, since resource 0 clears it. A null or unknown ID leaves all three unselected.
     * Example: changeTv(HealthResourceIds.rule) bolds and highlights only _rule.
     */
    public final void changeTv(Integer value) {
        boolean isBrief = value != null && value.intValue() == HealthResourceIds.brief;
        boolean isContent = value != null && value.intValue() == HealthResourceIds.content;
        boolean isRule = value != null && value.intValue() == HealthResourceIds.rule;

        if (_brief != null) _brief.setTypeface(null, isBrief ? Typeface.BOLD : Typeface.NORMAL);
        if (_content != null) _content.setTypeface(null, isContent ? Typeface.BOLD : Typeface.NORMAL);
        if (_rule != null) _rule.setTypeface(null, isRule ? Typeface.BOLD : Typeface.NORMAL);

        if (_brief != null) _brief.setTextColor(getResources().getColor(isBrief ? ColorIds.colorSelected : ColorIds.colorNormal));
        if (_content != null)_content.setTextColor(getResources().getColor(isContent ? ColorIds.colorSelected : ColorIds.colorNormal));
        if (_rule != null) _rule.setTextColor(getResources().getColor(isRule ? ColorIds.colorSelected : ColorIds.colorNormal));

        if (_brief != null)_brief.setBackgroundResource(isBrief ? DrawableIds.selectedBackground : 0);
        if (_content != null)_content.setBackgroundResource(isContent ? DrawableIds.selectedBackground : 0);
        if (_rule != null) _rule.setBackgroundResource(isRule ? DrawableIds.selectedBackground : 0);
    }

    /**
     * By default the title uses dimenTextSizeContentTitle and the join button uses
     * dimenTextSizeMedium. In big mode both use dimenTextSizeLarge. Each size is applied in pixels
     * from the resolved dimension, and missing views are skipped.
     */
    public final void isBigApp() {
        int dimen = DimenIds.dimenTextSizeMedium;
        int orDimen = DimenIds.dimenTextSizeContentTitle;

        if (CommonUtil.isBigApp()) {
            dimen = DimenIds.dimenTextSizeLarge;
            orDimen = dimen;
        }
        if (_content_title != null) {
            _content_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(orDimen));
        }
        if (_join != null) {
            _join.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimen));
        }
    }

    public final TextView get_brief() {
        return _brief;
    }

    public final void set_brief(TextView view) {
        _brief = view;
    }

    public final TextView get_content() {
        return _content;
    }

    public final void set_content(TextView view) {
        _content = view;
    }

    public final TextView get_content_title() {
        return _content_title;
    }

    public final void set_content_title(TextView view) {
        _content_title = view;
    }

    public final TextView get_join() {
        return _join;
    }

    public final void set_join(TextView view) {
        _join = view;
    }

    public final TextView get_rule() {
        return _rule;
    }

    public final void set_rule(TextView view) {
        _rule = view;
    }
}
