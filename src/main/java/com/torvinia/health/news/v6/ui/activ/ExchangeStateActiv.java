/*
 * Shows the outcome of redeeming one course, passed in the launching intent under "TRAN_MODEL":
 * its title, point count and cover image, plus a success or failure badge, state text and button
 * label. onCreate binds the view fields, then setData fills them and takes isSucess from the
 * course, then isBigApp picks the normal or large text layout. Binding must come first because
 * both later steps only touch views already stored in the fields. One click listener serves the
 * back icon and the action button. On success it marks the course joined, raises its join count,
 * posts it on the default EventBus and closes. On failure it reopens ExchangeCourseActiv with the
 * same course and closes.
 */
package com.torvinia.health.news.v6.ui.activ;

import app.health.tag.ImageLoader;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.news.v6.vo.COURSE_TWO_VO;
import com.torvinia.health.ui.BaseActivity;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 兑换课程状态页面
 */
public final class ExchangeStateActiv extends BaseActivity {
    public static final int $stable = 8;

    private ImageView _leftback;
    private ImageView _img;
    private TextView _title;
    private TextView _num;
    private TextView _go_redeem_now;
    private View _img_state;
    private TextView _state_tv;
    private TextView _head_title;
    private TextView _desc;
    private TextView _desc_big;
    private TextView _num_big;
    /**
     * Starts as true, so when the intent carries no COURSE_TWO_VO the page shows the success
     * texts, and the button just closes the page without posting anything.
     */
    private boolean isSucess = true;
    /**
     * Set only by setData or setTranCourse; it stays null when the extra is missing or of another
     * type.
     */
    private COURSE_TWO_VO tranCourse;
    /**
     * Shared by both clickable views and told apart by view id; any other id does nothing.
     */
    private final View.OnClickListener listener = view -> {
        int id = view.getId();
        if (id == R.id.leftback) {
            finish();
        } else if (id == R.id.go_redeem_now) {
            // The flag is read at tap time, so a later setSucess call changes which branch runs
            // even though the labels drawn by setData stay as they were.
            if (isSucess) {
                // The course is changed in place before it is posted: join is set to 1 and joinNum
                // is raised by one, so a course with joinNum 5 is posted with 6.
                if (tranCourse != null) {
                    if (tranCourse != null) {
                        tranCourse.setJoin(1);
                    }
                    EventBus eventBus = EventBus.getDefault();
                    int joinnum = tranCourse != null ? tranCourse.getJoinNum() : 0;
                    if (tranCourse != null) {
                        tranCourse.setJoinNum(joinnum + 1);
                    }
                    // Subscribers on the default bus whose event type matches COURSE_TWO_VO
                    // receive this same instance with the updated join fields.
                    eventBus.post(tranCourse);
                }
                finish();
            } else {
                // The failure path hands the course on under the same "TRAN_MODEL" key that
                // setData reads, so ExchangeCourseActiv gets the object this page received; finish
                // then closes this page so it is not left under the new one.
                Intent intent = new Intent(ExchangeStateActiv.this, ExchangeCourseActiv.class);
                intent.putExtra("TRAN_MODEL", tranCourse);
                startActivity(intent);
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.activity_exchange_state);
        // These three calls must keep this order. Before _initViewElements runs, every view field
        // is null, so setData and isBigApp would skip their updates, and setData would throw at
        // the cover image null check when a course is present.
        _initViewElements();
        setData();
        isBigApp();
    }

    public final boolean isSucess() {
        return isSucess;
    }

    /**
     * This only stores the flag; the labels and badge are drawn from it in setData, so they are
     * not redrawn here.
     */
    public final void setSucess(boolean sucess) {
        isSucess = sucess;
    }

    public final COURSE_TWO_VO getTranCourse() {
        return tranCourse;
    }

    /**
     * This only stores the course for the click listener; the views keep what setData drew.
     */
    public final void setTranCourse(COURSE_TWO_VO course) {
        tranCourse = course;
    }

    public final ImageView get_leftback() {
        return _leftback;
    }

    /**
     * Replacing a view here does not attach the click listener; only _initViewElements registers
     * it, on the back and action views it finds.
     */
    public final void set_leftback(ImageView imageView) {
        _leftback = imageView;
    }

    public final ImageView get_img() {
        return _img;
    }

    public final void set_img(ImageView imageView) {
        _img = imageView;
    }

    public final TextView get_title() {
        return _title;
    }

    public final void set_title(TextView textView) {
        _title = textView;
    }

    public final TextView get_num() {
        return _num;
    }

    public final void set_num(TextView textView) {
        _num = textView;
    }

    public final TextView get_go_redeem_now() {
        return _go_redeem_now;
    }

    public final void set_go_redeem_now(TextView textView) {
        _go_redeem_now = textView;
    }

    public final View get_img_state() {
        return _img_state;
    }

    public final void set_img_state(View view) {
        _img_state = view;
    }

    public final TextView get_state_tv() {
        return _state_tv;
    }

    public final void set_state_tv(TextView textView) {
        _state_tv = textView;
    }

    public final TextView get_head_title() {
        return _head_title;
    }

    public final void set_head_title(TextView textView) {
        _head_title = textView;
    }

    public final TextView get_desc() {
        return _desc;
    }

    public final void set_desc(TextView textView) {
        _desc = textView;
    }

    public final TextView get_desc_big() {
        return _desc_big;
    }

    public final void set_desc_big(TextView textView) {
        _desc_big = textView;
    }

    public final TextView get_num_big() {
        return _num_big;
    }

    public final void set_num_big(TextView textView) {
        _num_big = textView;
    }

    /**
     * Each lookup yields null when the layout lacks that id, which is why later code checks every
     * field before use; listeners go only on views that were found.
     */
    private void _initViewElements() {
        _leftback = (ImageView) findViewById(R.id.leftback);
        _img = (ImageView) findViewById(R.id.img);
        _title = (TextView) findViewById(R.id.title);
        _num = (TextView) findViewById(R.id.num);
        _go_redeem_now = (TextView) findViewById(R.id.go_redeem_now);
        _img_state = (View) findViewById(R.id.img_state);
        _state_tv = (TextView) findViewById(R.id.state_tv);
        _head_title = (TextView) findViewById(R.id.head_title);
        _desc = (TextView) findViewById(R.id.desc);
        _desc_big = (TextView) findViewById(R.id.desc_big);
        _num_big = (TextView) findViewById(R.id.num_big);
        View leftBack = _leftback;
        if (leftBack != null) {
            leftBack.setOnClickListener(listener);
        }
        View goRedeemNow = _go_redeem_now;
        if (goRedeemNow != null) {
            goRedeemNow.setOnClickListener(listener);
        }
    }

    /**
     * Reads the course from the intent. On a type match it stores the course, writes the title and
     * point count, loads the cover and takes isSucess from isExChange. The three state views after
     * the branch are set in both cases, from whichever isSucess is current.
     */
    public final void setData() {
        Intent tranIntent = getIntent();
        Object modelSerl = tranIntent.getSerializableExtra("TRAN_MODEL");
        if (modelSerl instanceof COURSE_TWO_VO) {
            COURSE_TWO_VO course = (COURSE_TWO_VO) modelSerl;
            tranCourse = course;
            TextView title = _title;
            if (title != null) {
                title.setText(course.getTitle());
            }
            TextView num = _num;
            if (num != null) {
                num.setText(String.valueOf(course.getPoint()));
            }
            // The point count goes into both the normal and the large number view, so whichever
            // one isBigApp makes visible shows the right value.
            TextView numBig = _num_big;
            if (numBig != null) {
                numBig.setText(String.valueOf(course.getPoint()));
            }
            ImageLoader tranLoader = ImageLoader.INSTANCE;
            String coverUrl = course.getCoverUrl();
            ImageView img = _img;
            // Unlike the other views, a missing cover view throws NullPointerException here
            // instead of being skipped.
            Objects.requireNonNull(img);
            ImageLoader.load$default(tranLoader, coverUrl, img, 0, 0, 12, (Object) null);
            isSucess = course.isExChange();
        }
        TextView goRedeemNow = _go_redeem_now;
        if (goRedeemNow != null) {
            // Example: isExChange false gives the retry label, the failure text and
            // exchange_fail_bg, and a tap then takes the ExchangeCourseActiv path.
            goRedeemNow.setText(isSucess ? "立即学习" : "重新兑换");
        }
        TextView stateTv = _state_tv;
        if (stateTv != null) {
            stateTv.setText(isSucess ? "兑换成功" : "兑换失败");
        }
        View imgState = _img_state;
        if (imgState != null) {
            imgState.setBackgroundResource(isSucess ? R.drawable.exchange_success_bg : R.drawable.exchange_fail_bg);
        }
    }

    /**
     * Chooses three dimension resources by mode and applies them after the branch; the title and
     * the state text share one size. Normal mode: head and button use headTextSize, and title and
     * state use titleTextSize. Big mode: head, title and state use bigTextSize, and the button
     * uses bigHeadTextSize.
     */
    public final void isBigApp() {
        int titleSize;
        int headSize;
        int btnSize;
        // Big mode swaps desc and num for their large variants and lets the title wrap to two
        // lines.
        if (CommonUtil.isBigApp()) {
            headSize = R.dimen.bigTextSize;
            btnSize = R.dimen.bigHeadTextSize;
            titleSize = R.dimen.bigTextSize;
            TextView desc = _desc;
            if (desc != null) {
                desc.setVisibility(View.GONE);
            }
            TextView num = _num;
            if (num != null) {
                num.setVisibility(View.GONE);
            }
            TextView descBig = _desc_big;
            if (descBig != null) {
                descBig.setVisibility(View.VISIBLE);
            }
            TextView numBig = _num_big;
            if (numBig != null) {
                numBig.setVisibility(View.VISIBLE);
            }
            TextView title = _title;
            if (title != null) {
                title.setLines(2);
            }
        } else {
            headSize = R.dimen.headTextSize;
            btnSize = R.dimen.headTextSize;
            titleSize = R.dimen.titleTextSize;
            TextView desc = _desc;
            if (desc != null) {
                desc.setVisibility(View.VISIBLE);
            }
            TextView num = _num;
            if (num != null) {
                num.setVisibility(View.VISIBLE);
            }
            TextView descBig = _desc_big;
            if (descBig != null) {
                descBig.setVisibility(View.GONE);
            }
            TextView numBig = _num_big;
            if (numBig != null) {
                numBig.setVisibility(View.GONE);
            }
            TextView title = _title;
            if (title != null) {
                title.setLines(1);
            }
        }
        TextView title = _title;
        if (title != null) {
            // The unit is pixels, which matches getDimension because it already returns pixels. A
            // scaled unit would enlarge the text a second time.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(titleSize));
        }
        TextView headTitle = _head_title;
        if (headTitle != null) {
            headTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(headSize));
        }
        TextView goRedeemNow = _go_redeem_now;
        if (goRedeemNow != null) {
            goRedeemNow.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(btnSize));
        }
        TextView stateTv = _state_tv;
        if (stateTv != null) {
            stateTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(titleSize));
        }
    }
}
