/*
 * Shows one promotion passed under the extra TRAN_MODEL and lets the user share it or save it as
 * an image. onCreate binds the views and attaches one shared click listener to the back views and
 * the three action buttons. getData stores the promotion in currentModel, loads its image with
 * rounded corners and records a click event carrying its material id. isBigApp switches between a
 * large and a small button group and sizes their labels. The share buttons read currentModel, so
 * they depend on getData having found a PROMOTION_VO, while saving only draws the _shared_constra
 * layout.
 */
package com.torvinia.health.news.v6.ui.activ;

import app.health.tag.ImageLoader;
import app.health.tag.MediaUtil;
import app.util.WeChatShareUtil;
import app.health.tag.ToastUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.torvinia.health.App;
import com.torvinia.health.DimenIds;
import com.torvinia.health.DrawableIds;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.news.v6.util.RcordConfig;
import com.torvinia.health.news.v6.util.RcordUtils;
import com.torvinia.health.news.v6.vo.PROMOTION_VO;
import com.torvinia.health.ui.BaseActivity;

import java.io.Serializable;

/**
 * 推广的详情
 */
public final class PromotionDetailActiv extends BaseActivity {

    /**
     * Either back view closes the screen. Otherwise button one shares with true, button two with
     * false, button three saves the image, and any other id does nothing.
     */
    private final View.OnClickListener listener = (view) -> {
        int id = view.getId();
        if (id != com.torvinia.health.HealthResourceIds.resId2131361905/*_back_view_bg*/
                && id != com.torvinia.health.HealthResourceIds.resId2131361906/*_back_view_bg_big*/) {
            if (id == com.torvinia.health.HealthResourceIds.resId2131361946/*_boton_one*/) {
                sendWxType(true);
            } else if (id == com.torvinia.health.HealthResourceIds.resId2131361948/*_boton_two*/) {
                sendWxType(false);
            } else if (id == com.torvinia.health.HealthResourceIds.resId2131361947/*_boton_three*/) {
                saveImg();
            }
        } else {
            finish();
        }
    };
    public static final int $stable = 8;
    private ConstraintLayout _shared_constra;
    private View _back_view_bg;
    private ImageView _leftback;
    private ImageView _rgith_img;
    private ImageView _img_content;
    private View _boton_one;
    private View _boton_two;
    private View _boton_three;
    private View _back_view_bg_big;
    /**
     * Set only in getData when the intent carries a PROMOTION_VO, and read by sendWxType; in every
     * other case it stays null.
     */
    private  PROMOTION_VO currentModel;
    private TextView _one_tv;
    private TextView _two_tv;
    private TextView _three_tv;
    private Group _big_gruop;
    private Group _small_gruop;

    /**
     * Binds the views by id and attaches the shared listener to six views. Each registration is
     * skipped when the layout lacks that id.
     */
    private void _initViewElements() {
        _shared_constra = (ConstraintLayout) findViewById(com.torvinia.health.HealthResourceIds.resId2131362809);
        _back_view_bg = findViewById(com.torvinia.health.HealthResourceIds.resId2131361905);
        _leftback = (ImageView) findViewById(com.torvinia.health.HealthResourceIds.resId2131362456);
        _rgith_img = (ImageView) findViewById(com.torvinia.health.HealthResourceIds.resId2131362748);
        _img_content = (ImageView) findViewById(com.torvinia.health.HealthResourceIds.resId2131362375);
        _boton_one = findViewById(com.torvinia.health.HealthResourceIds.resId2131361946);
        _boton_two = findViewById(com.torvinia.health.HealthResourceIds.resId2131361948);
        _boton_three = findViewById(com.torvinia.health.HealthResourceIds.resId2131361947);
        _back_view_bg_big = findViewById(com.torvinia.health.HealthResourceIds.resId2131361906);

        _one_tv = (TextView) findViewById(com.torvinia.health.HealthResourceIds.resId2131362572);
        _two_tv = (TextView) findViewById(com.torvinia.health.HealthResourceIds.resId2131362960);
        _three_tv = (TextView) findViewById(com.torvinia.health.HealthResourceIds.resId2131362919);

        _big_gruop = (Group) findViewById(com.torvinia.health.HealthResourceIds.resId2131361934);
        _small_gruop = (Group) findViewById(com.torvinia.health.HealthResourceIds.resId2131362815);


        View view = this._back_view_bg;
        if (view != null) {
            view.setOnClickListener(this.listener);
        }

        view = this._back_view_bg_big;
        if (view != null) {
            view.setOnClickListener(this.listener);
        }

        view = this._rgith_img;
        if (view != null) {
            view.setOnClickListener(this.listener);
        }

        view = this._boton_one;
        if (view != null) {
            view.setOnClickListener(this.listener);
        }

        view = this._boton_two;
        if (view != null) {
            view.setOnClickListener(this.listener);
        }

        view = this._boton_three;
        if (view != null) {
            view.setOnClickListener(this.listener);
        }
    }



    /**
     * Plain accessors. setCurrentModel changes what the next share sends, but not the image
     * already loaded or the click already recorded.
     */
    public final ConstraintLayout get_shared_constra() {
        return this._shared_constra;
    }

    public final void set_shared_constra(ConstraintLayout layout) {
        this._shared_constra = layout;
    }

    public final View get_back_view_bg() {
        return this._back_view_bg;
    }

    public final void set_back_view_bg(View view) {
        this._back_view_bg = view;
    }

    public final ImageView get_leftback() {
        return this._leftback;
    }

    public final void set_leftback(ImageView view) {
        this._leftback = view;
    }

    public final ImageView get_rgith_img() {
        return this._rgith_img;
    }

    public final void set_rgith_img(ImageView view) {
        this._rgith_img = view;
    }

    public final ImageView get_img_content() {
        return this._img_content;
    }

    public final void set_img_content(ImageView view) {
        this._img_content = view;
    }

    public final View get_boton_one() {
        return this._boton_one;
    }

    public final void set_boton_one(View view) {
        this._boton_one = view;
    }

    public final View get_boton_two() {
        return this._boton_two;
    }

    public final void set_boton_two(View view) {
        this._boton_two = view;
    }

    public final View get_boton_three() {
        return this._boton_three;
    }

    public final void set_boton_three(View view) {
        this._boton_three = view;
    }

    public final View get_back_view_bg_big() {
        return this._back_view_bg_big;
    }

    public final void set_back_view_bg_big(View view) {
        this._back_view_bg_big = view;
    }

    public final PROMOTION_VO getCurrentModel() {
        return this.currentModel;
    }

    public final void setCurrentModel(PROMOTION_VO currentModel) {
        this.currentModel = currentModel;
    }

    public final TextView get_one_tv() {
        return this._one_tv;
    }

    public final void set_one_tv(TextView view) {
        this._one_tv = view;
    }

    public final TextView get_two_tv() {
        return this._two_tv;
    }

    public final void set_two_tv(TextView view) {
        this._two_tv = view;
    }

    public final TextView get_three_tv() {
        return this._three_tv;
    }

    public final void set_three_tv(TextView view) {
        this._three_tv = view;
    }

    public final Group get_big_gruop() {
        return this._big_gruop;
    }

    public final void set_big_gruop(Group group) {
        this._big_gruop = group;
    }

    public final Group get_small_gruop() {
        return this._small_gruop;
    }

    public final void set_small_gruop(Group group) {
        this._small_gruop = group;
    }


    /**
     *判断APP的字体大小
     */
    public final void isBigApp() {
        // In large mode the button labels use the title dimension; in normal mode they use the
        // content dimension. Large mode hides the small group with INVISIBLE, which keeps its
        // space in the layout. Normal mode hides the big group with GONE, which removes its space.
        int textSize = CommonUtil.isBigApp() ? DimenIds.textSizeTitle : DimenIds.textSizeContent;
        if (CommonUtil.isBigApp()) {
            Group group = this._big_gruop;
            if (group != null) {
                group.setVisibility(View.VISIBLE);
            }

            group = this._small_gruop;
            if (group != null) {
                group.setVisibility(View.INVISIBLE);
            }
        }else{

            Group  group = this._big_gruop;
            if (group != null) {
                group.setVisibility(View.GONE);
            }

            group = this._small_gruop;
            if (group != null) {
                group.setVisibility(View.VISIBLE);
            }
        }

        // getDimension returns pixels, so COMPLEX_UNIT_PX applies it unscaled to each of the three
        // labels.
        TextView textView = this._one_tv;
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(textSize));
        }

        textView = this._two_tv;
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(textSize));
        }

        textView = this._three_tv;
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(textSize));
        }
    }

    /**
     * _initViewElements must run before getData, because getData loads the image only when
     * _img_content is already bound.
     */
    @Override    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView2Base(com.torvinia.health.LayoutIds.activityPromotionDetail);
        this._initViewElements();
        this.getData();
        isBigApp();
    }

    public final void getData() {
        // A missing or differently typed extra makes instanceof false. That leaves currentModel
        // null, loads no image and records no event.
        Serializable extra = getIntent().getSerializableExtra("TRAN_MODEL") ;
        if (extra instanceof PROMOTION_VO) {

            PROMOTION_VO modle =(PROMOTION_VO) extra;
            this.currentModel = modle;

            String img = modle.getImageUrl();
            if (this._img_content != null) {
                // The 8 dp corner radius is converted through CommonUtil.dip2px for this
                // activity's display. It is passed with the placeholder drawable to ImageLoader,
                // which writes into _img_content.
                int radis = CommonUtil.dip2px(this.getMActivity(), 8.0F);
                ImageLoader.INSTANCE.displayImage(img, this._img_content, DrawableIds.placeholderImage,  radis);


            }

            // Records the details-click event under the key from RcordConfig, with the material id
            // turned into text by String.valueOf.
            RcordUtils.Companion.recodeClickContentIDDeaflut(RcordConfig.Companion.getPMP_Details_Click(), String.valueOf(modle.getMaterialId()));
        }


    }

    /**
     * Takes a snapshot of _shared_constra at its current size, drawn by the view itself, and hands
     * it to MediaUtil.saveBitmap; a toast follows. It needs the view already laid out, since
     * createBitmap rejects a width or height of 0. Being a click action, it normally runs after
     * layout.
     */
    public final void saveImg() {
        if (this._shared_constra != null) {
            int width = _shared_constra.getWidth();
            int height = _shared_constra.getHeight();
            // ARGB_8888 takes 4 bytes per pixel, so a 1080 by 1920 layout yields 1080 × 1920 × 4 =
            // 8,294,400 bytes, about 8.3 MB.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            if (this._shared_constra != null) {
                _shared_constra.draw(canvas);
            }

            // The toast is shown right after saveBitmap is called; nothing here checks whether
            // saving succeeded.
            MediaUtil.INSTANCE.saveBitmap(bitmap);
            ToastUtil.INSTANCE.show("图片已保存");
        }
    }

    /**
     * Shares the stored promotion as an image object. The title is sent both as title and as
     * description, along with the image URL, and wxType is sent as 1 for true or 0 for false. With
     * no model, String.valueOf receives null and passes the text "null" for the title, description
     * and image URL.
     */
    public final void sendWxType(boolean wxType) {
        PROMOTION_VO model = this.currentModel;
        WeChatShareUtil.INSTANCE.shareByType("WXImageObject", App.INSTANCE.getAppContext(),
                String.valueOf(model != null ? model.getTitle() : null), String.valueOf(model != null ? model.getTitle() : null),
                "https://a.app.qq.com/o/simple.jsp?pkgname=YOUR_PACKAGE_NAME", String.valueOf(model != null ? model.getImageUrl() : null), wxType?1:0);
    }
}
