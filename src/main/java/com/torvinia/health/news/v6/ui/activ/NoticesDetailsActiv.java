/*
 * Shows one notice passed in by NoticesActiv under the extra key TRAN_MODEL. onCreate binds two
 * parallel sets of title, time and content views, one in an app group and one in a service group.
 * getDate then fills one set from the notice, shows its group and hides the other, choosing by
 * message category. When the notice has a non-empty read time and a positive id, a mark-read
 * request is sent and its result is ignored. Text sizes are applied last, for either the large or
 * the normal display mode.
 */
package com.torvinia.health.news.v6.ui.activ;

import app.api.NoticeApi;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.torvinia.health.DimenIds;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.news.v6.vo.NOTICE_VO;
import com.torvinia.health.ui.BaseActivity;

import network.ApiCallbacks;

import java.io.Serializable;

/**
 * 消息详情
 */
public final class NoticesDetailsActiv extends BaseActivity {

    /**
     * Same back handling as the list screen: only the id bound to _leftback finishes the activity.
     */
    private final View.OnClickListener listener = (view) -> {
        if (view.getId() == com.torvinia.health.HealthResourceIds.resId2131362456/*_leftback*/) {
            finish();
        }
    };

    public static final int $stable = 8;
    private ImageView _leftback;
    private TextView _title;
    private TextView _time;
    private TextView _content;
    private TextView _time_service;
    private TextView _title_service;
    private TextView _content_service;
    private TextView _head_title;
    private Group _notice_app_gruop;
    private Group _notice_sevice_gruop;

    /**
     * Only binds the views and the back listener. No request starts here, because the content
     * comes from the intent.
     */
    private void _initViewElements() {
        _leftback = (ImageView) findViewById(com.torvinia.health.HealthResourceIds.resId2131362456);
        _title = (TextView) findViewById(com.torvinia.health.HealthResourceIds.resId2131362931);
        _time = (TextView) findViewById(com.torvinia.health.HealthResourceIds.resId2131362923);
        _content = (TextView) findViewById(com.torvinia.health.HealthResourceIds.resId2131361996);
        _time_service = (TextView) findViewById(com.torvinia.health.HealthResourceIds.resId2131362926);
        _title_service = (TextView) findViewById(com.torvinia.health.HealthResourceIds.resId2131362940);
        _content_service = (TextView) findViewById(com.torvinia.health.HealthResourceIds.resId2131362011);

        _notice_app_gruop = (Group) findViewById(com.torvinia.health.HealthResourceIds.resId2131362553);
        _notice_sevice_gruop = (Group) findViewById(com.torvinia.health.HealthResourceIds.resId2131362558);
        _head_title = (TextView) findViewById(com.torvinia.health.HealthResourceIds.resId2131361913);

        View leftback = this._leftback;
        if (leftback != null) {
            leftback.setOnClickListener(this.listener);
        }
    }

    /**
     * Reads the notice from the intent. If the extra is missing or is not a NOTICE_VO, instanceof
     * is false (including for null), so no view is filled, no group changes and no request is
     * made.
     */
    private void getDate() {
        Intent intent = this.getIntent();
        Serializable extra;
        if(intent!=null) {
            extra = intent.getSerializableExtra("TRAN_MODEL");
            if (extra instanceof NOTICE_VO) {
                NOTICE_VO model = (NOTICE_VO) extra;
                String title = model.getTitle();
                String time = model.getCreateDateTime();
                String content = model.getContent();
                Integer messageCategory = model.getMsgCategory();
                Integer messageType = model.getMsgType();


                // Category 1 uses the app views. Any other value, including null, falls through to
                // the service views. The null check comes first because comparing a null Integer
                // with == 1 unboxes it and throws NullPointerException.
                if (messageCategory != null && messageCategory == 1) {
                    TextView textView = this._title;
                    if (textView != null) {
                        textView.setText(title);
                    }
                    textView = this._time;
                    if (textView != null) {
                        textView.setText(time);
                    }
                    textView = this._content;
                    if (textView != null) {
                        textView.setText(content);
                    }
                    // Hiding the service group here, and the app group in the other branch, keeps
                    // only one set of fields visible at a time.
                    Group group = this._notice_sevice_gruop;
                    if (group != null) {
                        group.setVisibility(View.GONE);
                    }

                    group = this._notice_app_gruop;
                    if (group != null) {
                        group.setVisibility(View.VISIBLE);
                    }
                } else {
                    TextView textView = this._time_service;
                    if (textView != null) {
                        textView.setText(time);
                    }

                    // In the service branch, message type 23 replaces the title with
                    // getQuestion(). For example, category 2 with type 23 shows the question in
                    // _title_service, while category 2 with type 22 keeps getTitle().
                    if (messageType != null && messageType == 23) {
                        title = model.getQuestion();
                    }

                    textView = this._title_service;
                    if (textView != null) {
                        textView.setText(title);
                    }

                    textView = this._content_service;
                    if (textView != null) {
                        textView.setText(content);
                    }

                    Group group = _notice_sevice_gruop;
                    if (group != null) {
                        group.setVisibility(View.VISIBLE);
                    }

                    group = _notice_app_gruop;
                    if (group != null) {
                        group.setVisibility(View.GONE);
                    }

                }

                // A null id becomes 0. The request is sent only when readTime is non-empty and the
                // id is above 0, so an id of null or 0 skips it whatever readTime holds.
                String readTime = model.getReadTime();
                Integer id = model.getId();
                int noticeId = id != null ? id : 0;
                if (!CommonUtil.isStringEmpty(readTime)&&noticeId>0) {
                    // Both callbacks are empty, so neither success nor failure of the request
                    // changes this screen.
                    NoticeApi.INSTANCE.markNoticeRead(noticeId, new ApiCallbacks.ResponseCallback() {
                        @Override
                        public void onSuccess(String result) {

                        }
                        public void onError(Throwable t) {

                        }
                    });
                }
            }
        }
    }




    /**
     * Plain accessors. Setters only replace the field, so getDate and isBigApp act on the replaced
     * view only if they are called again after the setter.
     */
    public final ImageView get_leftback() {
        return this._leftback;
    }

    public final void set_leftback(ImageView view) {
        this._leftback = view;
    }

    public final TextView get_title() {
        return this._title;
    }

    public final void set_title(TextView view) {
        this._title = view;
    }

    public final TextView get_time() {
        return this._time;
    }

    public final void set_time(TextView view) {
        this._time = view;
    }

    public final TextView get_content() {
        return this._content;
    }

    public final void set_content(TextView view) {
        this._content = view;
    }

    public final TextView get_time_service() {
        return this._time_service;
    }

    public final void set_time_service(TextView view) {
        this._time_service = view;
    }

    public final TextView get_title_service() {
        return this._title_service;
    }

    public final void set_title_service(TextView view) {
        this._title_service = view;
    }

    public final TextView get_content_service() {
        return this._content_service;
    }

    public final void set_content_service(TextView view) {
        this._content_service = view;
    }

    public final Group get_notice_app_gruop() {
        return this._notice_app_gruop;
    }

    public final void set_notice_app_gruop(Group group) {
        this._notice_app_gruop = group;
    }

    public final Group get_notice_sevice_gruop() {
        return this._notice_sevice_gruop;
    }

    public final void set_notice_sevice_gruop(Group group) {
        this._notice_sevice_gruop = group;
    }

    public final TextView get_head_title() {
        return this._head_title;
    }

    public final void set_head_title(TextView view) {
        this._head_title = view;
    }



    /**
     *判断APP的字体大小
     */
    public final void isBigApp() {

        // CommonUtil.isBigApp() is consulted once per dimension pair. The two time views get the
        // time size, the head title gets the title size, and the title and content views of both
        // sets share the content size.
        int resourceUL = CommonUtil.isBigApp() ? DimenIds.textSizeTimeBig : DimenIds.textSizeTime;
        int resourceAL = CommonUtil.isBigApp() ? DimenIds.textSizeContentBig : DimenIds.textSizeContent;
        int headSize = CommonUtil.isBigApp() ? DimenIds.textSizeTitleBig : DimenIds.textSizeTitle;

        TextView textView = this._head_title;
        if (textView != null) {
            // getDimension returns pixels, so COMPLEX_UNIT_PX applies the value without a second
            // scaling.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(headSize));
        }

        textView = this._time_service;
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(resourceUL));
        }

        textView = this._time;
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(resourceUL));
        }

        textView = this._title;
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(resourceAL));
        }

        textView = this._title_service;
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(resourceAL));
        }

        textView = this._content_service;
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(resourceAL));
        }

        textView = this._content;
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(resourceAL));
        }
    }

    /**
     * Both getDate and isBigApp need the views bound first. getDate sets text and isBigApp sets
     * sizes on the same views, so swapping those two calls gives the same result.
     */
    @Override    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView2Base(com.torvinia.health.LayoutIds.activityNoticesDetails);
        this._initViewElements();
        this.getDate();
        isBigApp();
    }
}
