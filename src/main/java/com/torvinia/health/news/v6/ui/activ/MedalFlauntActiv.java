/*
 * Shows a medal the user has earned on a card and lets the user share that card through WeChat or
 * save it as an image. onCreate inflates the layout, binds the views and fills in the user's
 * avatar and name, then reads the medal passed in the launching intent and sets its image, name
 * and rule text, then applies the text sizes for the current size mode. That order matters because
 * getData and isBigApp write into views that _initViewElements looks up. Both the share and save
 * paths draw the _img_constraint layout into a bitmap, so they capture exactly what is on screen
 * at that moment.
 */
package com.torvinia.health.news.v6.ui.activ;

import app.health.tag.ImageLoader;
import app.health.tag.MediaUtil;
import app.health.tag.PrefsStore;
import app.util.WeChatShareUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvinia.health.App;
import com.torvinia.health.R;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.news.v6.vo.MEDAL_VO;
import com.torvinia.health.ui.BaseActivity;

import java.io.Serializable;
import java.util.Objects;

public final class MedalFlauntActiv extends BaseActivity {
    public static final int $stable = 8;
    private TextView _app_title;
    private View _boton_one;
    private View _boton_three;
    private View _boton_two;
    private TextView _content_title;
    private TextView _desc;
    private ImageView _head_img;
    private ConstraintLayout _img_constraint;
    private ImageView _img_medal;
    private ImageView _left_back;
    private TextView _title;
    private TextView _username;
    /**
     * Medal taken from the intent extra; null until getData finds a MEDAL_VO.
     */
    private MEDAL_VO currentModel;
    /**
     * These three strings start empty, and getData turns null medal fields into empty strings, so
     * the share call receives non-null text unless a setter stores null.
     */
    private String curentName = "";
    private String curentDesc = "";
    private String curentImg = "";

    private final void _initViewElements() {
        View findViewById = findViewById(R.id.img_constraint);
        this._img_constraint = (ConstraintLayout) findViewById;
        this._left_back = (ImageView) findViewById(R.id.left_back);
        this._head_img = (ImageView) findViewById(R.id.head_img);
        this._img_medal = (ImageView) findViewById(R.id.img_medal);
        this._username = (TextView) findViewById(R.id.username);
        this._title = (TextView) findViewById(R.id.title);
        this._desc = (TextView) findViewById(R.id.desc);
        this._boton_one = findViewById(R.id.boton_one);
        this._boton_two = findViewById(R.id.boton_two);
        this._boton_three = findViewById(R.id.boton_three);
        this._content_title = (TextView) findViewById(R.id.content_title);
        this._app_title = (TextView) findViewById(R.id.app_title);
        // The avatar comes from the URL saved in the session's PrefsStore rather than from the
        // medal, so the card always shows whoever is signed in.
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        App.AppSession appSession = App.INSTANCE;
        String photoUrl = appSession.getPrefsStore().getHeadImgUrl();
        ImageView headImg = this._head_img;
        // The avatar view must exist in the layout; requireNonNull throws NullPointerException
        // before the load is attempted if it does not.
        Objects.requireNonNull(headImg);
        ImageLoader.loadHeadImage(imageLoader, photoUrl, headImg, 0, 4, null);
        TextView username = this._username;
        if (username != null) {
            // The stored user name is followed by a fixed suffix. For example, the name "Lin"
            // becomes "Lin" plus the suffix on one line.
            username.setText(PrefsStore.getUserName(appSession.getPrefsStore(), null, 1, null) + "获得此勋章");
        }
        View leftBack = this._left_back;
        if (leftBack != null) {
            // Each listener is a lambda that passes this activity to a static handler. Back closes
            // the screen, buttons one and two share, and button three saves.
            leftBack.setOnClickListener(v -> onLeftBackClick(this, v));
        }
        View botonOne = this._boton_one;
        if (botonOne != null) {
            botonOne.setOnClickListener(v -> onBotonOneClick(this, v));
        }
        View botonTwo = this._boton_two;
        if (botonTwo != null) {
            botonTwo.setOnClickListener(v -> onBotonTwoClick(this, v));
        }
        View botonThree = this._boton_three;
        if (botonThree != null) {
            botonThree.setOnClickListener(v -> onSaveCardClick(this, v));
        }
    }

    private static final void onLeftBackClick(MedalFlauntActiv activity, View view) {
        activity.finish();
    }

    private static final void onBotonOneClick(MedalFlauntActiv activity, View view) {
        activity.sendWxType(true);
    }

    private static final void onBotonTwoClick(MedalFlauntActiv activity, View view) {
        activity.sendWxType(false);
    }

    /**
     * Saves the card to the device. The layout must already be laid out, because
     * Bitmap.createBitmap throws IllegalArgumentException when the width or height is zero.
     */
    private static final void onSaveCardClick(MedalFlauntActiv activity, View view) {
        ConstraintLayout constraintLayout = activity._img_constraint;
        int width = constraintLayout.getWidth();
        // ARGB_4444 uses 2 bytes per pixel, so a 1080 by 1920 card takes about 4 MB, half of what
        // ARGB_8888 would need.
        Bitmap createBitmap = Bitmap.createBitmap(width, constraintLayout.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(createBitmap);
        // Drawing the view onto the canvas copies its current rendering, including the loaded
        // images, into the bitmap.
        constraintLayout.draw(canvas);
        MediaUtil.INSTANCE.saveBitmap(createBitmap);
    }

    public final String getCurentDesc() {
        return this.curentDesc;
    }

    public final String getCurentImg() {
        return this.curentImg;
    }

    public final String getCurentName() {
        return this.curentName;
    }

    public final MEDAL_VO getCurrentModel() {
        return this.currentModel;
    }

    /**
     * Fills the card from the "TRAN_MODEL" extra. If the extra is missing or is not a MEDAL_VO,
     * nothing changes: the fields stay empty and the views keep their layout text.
     */
    public final void getData() {
        Serializable serializableExtra = getIntent().getSerializableExtra("TRAN_MODEL");
        if (serializableExtra instanceof MEDAL_VO) {
            MEDAL_VO medal_vo = (MEDAL_VO) serializableExtra;
            this.currentModel = medal_vo;
            String name = medal_vo.getName();
            // Each null field becomes "", so the title and rule views show blank text instead of
            // failing.
            this.curentName = name == null ? "" : name;
            String rule = medal_vo.getRule();
            this.curentDesc = rule == null ? "" : rule;
            String photo = medal_vo.getPhoto();
            if (photo == null) {
                photo = "";
            }
            this.curentImg = photo;
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            ImageView imgMedal = this._img_medal;
            // The medal image view is required, while the title and description are only set when
            // they are present.
            Objects.requireNonNull(imgMedal);
            ImageLoader.loadImage(imageLoader, photo, imgMedal, 0, 4, null);
            TextView title = this._title;
            if (title != null) {
                title.setText(this.curentName);
            }
            TextView desc = this._desc;
            if (desc != null) {
                desc.setText(this.curentDesc);
            }
        }
    }

    public final TextView get_app_title() {
        return this._app_title;
    }

    public final View get_boton_one() {
        return this._boton_one;
    }

    public final View get_boton_three() {
        return this._boton_three;
    }

    public final View get_boton_two() {
        return this._boton_two;
    }

    public final TextView get_content_title() {
        return this._content_title;
    }

    public final TextView get_desc() {
        return this._desc;
    }

    public final ImageView get_head_img() {
        return this._head_img;
    }

    public final ImageView get_img_medal() {
        return this._img_medal;
    }

    public final ImageView get_left_back() {
        return this._left_back;
    }

    public final TextView get_title() {
        return this._title;
    }

    public final TextView get_username() {
        return this._username;
    }

    /**
     * Despite its name, this method returns nothing. It chooses five dimension resources according
     * to CommonUtil.isBigApp() and applies them to the text views. In big mode the username uses
     * mine_everyday_size; otherwise it uses everyday_size.
     */
    public final void isBigApp() {
        int usernameSize;
        int titleSize;
        int contentTitleSize;
        int descSize;
        int appTitleSize;
        if (CommonUtil.isBigApp()) {
            usernameSize = R.dimen.mine_everyday_size;
            titleSize = R.dimen.mine_everyday_count_size;
            contentTitleSize = R.dimen.everyday_count_size;
            descSize = R.dimen.home_course_detail_title;
            appTitleSize = R.dimen.home_course_big_title;
        } else {
            usernameSize = R.dimen.everyday_size;
            titleSize = R.dimen.everyday_count_size;
            contentTitleSize = R.dimen.home_course_big_title;
            descSize = R.dimen.home_course_small_title;
            appTitleSize = R.dimen.course_small_title;
        }
        TextView contentTitle = this._content_title;
        if (contentTitle != null) {
            // The unit is TypedValue.COMPLEX_UNIT_PX. getDimension already returns pixels, so a
            // scaled unit would enlarge the text a second time.
            contentTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(contentTitleSize));
        }
        TextView username = this._username;
        if (username != null) {
            username.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(usernameSize));
        }
        TextView title = this._title;
        if (title != null) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(titleSize));
        }
        TextView desc = this._desc;
        if (desc != null) {
            desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(descSize));
        }
        TextView appTitle = this._app_title;
        if (appTitle != null) {
            appTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(appTitleSize));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.activ_medal_flaunt);
        _initViewElements();
        getData();
        isBigApp();
    }

    /**
     * Renders the card to a bitmap and passes it to WeChatShareUtil together with the medal name
     * and rule. Button one passes true, which becomes 1, and button two passes false, which
     * becomes 0; what that number selects is decided by shareLocalImage.
     */
    public final void sendWxType(boolean type) {
        ConstraintLayout constraintLayout = this._img_constraint;
        int width = constraintLayout.getWidth();
        Bitmap createBitmap = Bitmap.createBitmap(width, constraintLayout.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(createBitmap);
        constraintLayout.draw(canvas);
        WeChatShareUtil shareUtil = WeChatShareUtil.INSTANCE;
        var mActivity = getMActivity();
        String name = this.curentName;
        String desc = this.curentDesc;
        // The description must be non-null here. It can only be null if setCurentDesc stored null,
        // and in that case NullPointerException is thrown before sharing.
        Objects.requireNonNull(desc);
        shareUtil.shareLocalImage(mActivity, createBitmap, type ? 1 : 0, name, desc);
    }

    public final void setCurentDesc(String curentDesc) {
        this.curentDesc = curentDesc;
    }

    public final void setCurentImg(String curentImg) {
        this.curentImg = curentImg;
    }

    public final void setCurentName(String curentName) {
        this.curentName = curentName;
    }

    public final void setCurrentModel(MEDAL_VO currentModel) {
        this.currentModel = currentModel;
    }

    public final void set_app_title(TextView textView) {
        this._app_title = textView;
    }

    public final void set_boton_one(View view) {
        this._boton_one = view;
    }

    public final void set_boton_three(View view) {
        this._boton_three = view;
    }

    public final void set_boton_two(View view) {
        this._boton_two = view;
    }

    public final void set_content_title(TextView textView) {
        this._content_title = textView;
    }

    public final void set_desc(TextView textView) {
        this._desc = textView;
    }

    public final void set_head_img(ImageView imageView) {
        this._head_img = imageView;
    }

    public final void set_img_medal(ImageView imageView) {
        this._img_medal = imageView;
    }

    public final void set_left_back(ImageView imageView) {
        this._left_back = imageView;
    }

    public final void set_title(TextView textView) {
        this._title = textView;
    }

    public final void set_username(TextView textView) {
        this._username = textView;
    }
}
