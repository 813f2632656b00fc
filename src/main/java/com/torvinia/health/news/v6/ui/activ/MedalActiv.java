/*
 * Shows the user photo and name kept in the prefs store, a grid of medals and a popup with the
 * details of a tapped medal. onCreate sets the layout, finds and wires the views, asks BadgeApi
 * for the medals and then sets text sizes. The success callback fills a three-column grid and the
 * medal count, and a tap on a grid item calls showPopuMedal. That method stores the medal in
 * currentModel and isCurrentState, fills the popup and shows it through showPopuView(0). The
 * popup's button reads that shared state: for an obtained medal it opens MedalFlauntActiv,
 * otherwise tranMedalModel picks an action from the medal id.
 */
package com.torvinia.health.news.v6.ui.activ;

import app.api.BadgeApi;

import app.health.tag.ActivityLifecycleHelper;
import app.health.tag.EmptyChecker;
import app.health.tag.ImageLoader;
import app.health.tag.JsonParseUtil;
import app.health.tag.PrefsStore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.App;
import com.torvinia.health.DimenIds;
import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.LayoutIds;
import com.torvinia.health.StringIds;
import com.torvinia.health.news.v6.ui.adapter.MedalAdapter;
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.news.v6.util.RcordConfig;
import com.torvinia.health.news.v6.util.RcordUtils;
import com.torvinia.health.news.v6.vo.MEDAL_VO;
import com.torvinia.health.news.v6.vo.TRAN_FRAG_VO;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.activ.DailyTipActivity;
import com.torvinia.health.ui.activ.EvaluateActiv;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class MedalActiv extends BaseActivity {
    public static final int $stable = 8;
    private ImageView _head_img;
    private ImageView _left_back;
    private TextView _medal_num;
    private TextView _medal_num_key;
    private RecyclerView _medal_recyler;
    private TextView _medel_title;
    private ImageView _popu_img_medal;
    private ImageView _popu_left;
    private ImageView _popu_line_left;
    private ImageView _popu_line_right;
    private ImageView _popu_right;
    private View _popu_view;
    private TextView _user_name;

    private TextView _content_title;
    /**
     * The medal last shown in the popup, set by showPopuMedal or setCurrentModel. It stays null
     * until one of them runs, and the popup button passes it on as it is.
     */
    private MEDAL_VO currentModel;
    /**
     * True when currentModel counts as obtained, that is when its isObtain is null or non-zero. It
     * picks the popup button label, whether the arrows and time show, and what the button does.
     */
    private boolean isCurrentState;
    private TextView _popu_medal_name, _popu_medal_content, _popu_medal_time, _popu_save;
    /**
     * Name, rule and photo of the popup medal, with null replaced by "" so they never hold null;
     * the setters reject null too.
     */
    private String curentName = "";
    private String curentDesc = "";
    private String curentImg = "";

    /**
     * Must run after the layout is set, or every lookup returns null. Most views are null-checked
     * before use, so a missing one is skipped.
     */
    private final void _initViewElements() {
        this._left_back = (ImageView) findViewById(HealthResourceIds.resId2131362454);
        this._head_img = (ImageView) findViewById(HealthResourceIds.resId2131362213);
        this._medal_num = (TextView) findViewById(HealthResourceIds.resId2131362493);
        this._user_name = (TextView) findViewById(HealthResourceIds.resId2131362998);
        this._medal_recyler = (RecyclerView) findViewById(HealthResourceIds.resId2131362495);
        this._popu_view = findViewById(HealthResourceIds.resId2131362661);
        this._popu_left = (ImageView) findViewById(HealthResourceIds.resId2131362649);
        this._popu_right = (ImageView) findViewById(HealthResourceIds.resId2131362656);
        this._popu_line_left = (ImageView) findViewById(HealthResourceIds.resId2131362650);
        this._popu_line_right = (ImageView) findViewById(HealthResourceIds.resId2131362651);
        this._popu_img_medal = (ImageView) findViewById(HealthResourceIds.resId2131362648);
        this._popu_medal_name = (TextView) findViewById(HealthResourceIds.resId2131362653);
        this._popu_medal_content = (TextView) findViewById(HealthResourceIds.resId2131362652);
        this._popu_medal_time = (TextView) findViewById(HealthResourceIds.resId2131362654);
        this._popu_save = (TextView) findViewById(HealthResourceIds.resId2131362657);

        this._content_title = (TextView) findViewById(HealthResourceIds.resId2131362012);
        this._medel_title = (TextView) findViewById(HealthResourceIds.resId2131362498);
        this._medal_num_key = (TextView) findViewById(HealthResourceIds.resId2131362494);

        ImageLoader loader = ImageLoader.INSTANCE;
        App.AppSession session = App.INSTANCE;
        String userPhoto = session.getPrefsStore().getUserPhoto();
        ImageView headImg = this._head_img;
        // The head image view is the exception: if it is missing, this check throws
        // NullPointerException and the screen fails to start.
        Intrinsics.checkNotNull(headImg);
        // Mask 4 makes the third argument take its default value, so the 0 passed here is not the
        // value used.
        ImageLoader.loadAvatar$default(loader, userPhoto, headImg, 0, 4, null);
        TextView userName = this._user_name;
        if (userName != null) {
            // Mask 1 makes the argument after the store take its default value, so the null passed
            // here is ignored.
            userName.setText(PrefsStore.getUserName$default(session.getPrefsStore(), null, 1, null));
        }
        ImageView leftBack = this._left_back;
        if (leftBack != null) {
            leftBack.setOnClickListener(v -> {
                finish();
            });
        }
        View popuView = this._popu_view;
        if (popuView != null) {
            // A tap on _popu_view hides every popup part through type 1.
            popuView.setOnClickListener(v -> {
                showPopuView(1);
            });
        }
        View popuSave = this._popu_save;
        if (popuSave != null) {
            // Hides the popup first, then acts on the medal stored by the last showPopuMedal call.
            // Before any medal has been shown, isCurrentState is false and currentModel is null,
            // so the call goes to tranMedalModel, which returns at once.
            popuSave.setOnClickListener(v -> {
                showPopuView(1);
                if (isCurrentState) {
                    Intent intent = new Intent(this, MedalFlauntActiv.class);
                    // The medal is passed under the key "TRAN_MODEL"; a reader that uses another
                    // key gets nothing.
                    intent.putExtra("TRAN_MODEL", currentModel);
                    startActivity(intent);
                } else {
                    tranMedalModel(currentModel);
                }
            });
        }
        RcordUtils.Companion.recodeClickDeaflut(RcordConfig.Companion.getMP_Badges_Click());
    }

    /**
     * Requests the medals through BadgeApi and fills the grid and the count from the callback. It
     * runs after _initViewElements because the callback reads the recycler and the count view
     * through their getters and skips any that are null.
     */
    private final void setData() {
        BadgeApi.INSTANCE.loadMedals(new BadgeApi.BadgeCallback() {
            @Override
            public void onError(String errorInfo) {
                // Only the null check runs, so on error the grid and count keep what they showed
                // before.
                Intrinsics.checkNotNullParameter(errorInfo, "result");
            }

            @Override
            public void onSuccess(String data, int totalLinsNum) {

                Intrinsics.checkNotNullParameter(data, "result");
                // Empty data returns before the count is written, so the count text stays as the
                // layout set it.
                if (EmptyChecker.INSTANCE.isEmpty2(data)) {
                    return;
                }
                // The list is held in an ObjectRef so the item click listener created below can
                // still reach it after this callback returns.
                ObjectRef listHolder = new ObjectRef();
                List medalList = JsonParseUtil.parseList(data, MEDAL_VO.class);
                listHolder.element = medalList;
                // A null or empty parse result skips the grid but still falls through to set the
                // count.
                if (medalList != null && ((List) medalList).size() > 0) {
                    Context mContext = getMContext();
                    Object medals = listHolder.element;
                    Intrinsics.checkNotNull(medals);
                    List list = (List) medals;
                    MultiItemTypeAdapter<Object> arAdapter = new MedalAdapter(mContext, list);


                    // A tap opens the popup of the medal at that position of the shown list.
                    arAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // The position is used as an index into the same list given to the
                            // adapter, and the medal found there fills the popup.
                            MedalActiv.this.showPopuMedal((MEDAL_VO) ((List) listHolder.element).get(position));
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            return false;
                        }
                    });
                    RecyclerView medalRecycler = get_medal_recyler();
                    if (medalRecycler != null) {
                        medalRecycler.setAdapter(arAdapter);
                    }
                    RecyclerView medalRecyclerForLayout = get_medal_recyler();
                    if (medalRecyclerForLayout != null) {
                        androidx.appcompat.app.AppCompatActivity mActivity = getMActivity();
                        // Three columns scrolling vertically, not reversed; for example, 7 medals
                        // fill rows of 3, 3 and 1.
                        medalRecyclerForLayout.setLayoutManager(new GridLayoutManager(mActivity, 3, RecyclerView.VERTICAL, false));
                    }
                }
                TextView medalNum = get_medal_num();
                if (medalNum != null) {
                    // The count comes from the callback's total, not from the list size, so the
                    // two can differ; for example, a total of 12 with an empty list shows 12 and
                    // no grid.
                    medalNum.setText(String.valueOf(totalLinsNum));
                }
            }
        }, true);

    }

    /**
     * These getters give read access to the popup text stored by showPopuMedal, which is never
     * null.
     */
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

    public final TextView get_content_title() {
        return this._content_title;
    }

    public final ImageView get_head_img() {
        return this._head_img;
    }

    public final ImageView get_left_back() {
        return this._left_back;
    }

    public final TextView get_medal_num() {
        return this._medal_num;
    }

    public final TextView get_medal_num_key() {
        return this._medal_num_key;
    }

    public final RecyclerView get_medal_recyler() {
        return this._medal_recyler;
    }

    public final TextView get_medel_title() {
        return this._medel_title;
    }

    public final ImageView get_popu_img_medal() {
        return this._popu_img_medal;
    }

    public final ImageView get_popu_left() {
        return this._popu_left;
    }

    public final ImageView get_popu_line_left() {
        return this._popu_line_left;
    }

    public final ImageView get_popu_line_right() {
        return this._popu_line_right;
    }

    public final TextView get_popu_medal_content() {
        return this._popu_medal_content;
    }

    public final TextView get_popu_medal_name() {
        return this._popu_medal_name;
    }

    public final TextView get_popu_medal_time() {
        return this._popu_medal_time;
    }

    public final ImageView get_popu_right() {
        return this._popu_right;
    }

    public final TextView get_popu_save() {
        return this._popu_save;
    }

    public final View get_popu_view() {
        return this._popu_view;
    }

    public final TextView get_user_name() {
        return this._user_name;
    }

    /**
     * Picks the big or the normal set of dimension ids according to CommonUtil.isBigApp and
     * applies them. The title size goes to the content title and user name, the label size to the
     * medal title and count key, and the number size to the count.
     */
    public final void isBigApp() {
        int numberSize, labelSize, titleSize;
        if (CommonUtil.isBigApp()) {
            numberSize = DimenIds.text_size_number_big;
            labelSize = DimenIds.text_size_label_big;
            titleSize = DimenIds.text_size_title_big;
        } else {
            numberSize = DimenIds.text_size_number;
            labelSize = DimenIds.text_size_label;
            titleSize = DimenIds.text_size_title;
        }

        TextView contentTitle = this._content_title;
        if (contentTitle != null) {
            // The unit is pixels. getDimension already returns pixels, so a scaled unit here would
            // scale the size a second time.
            contentTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(titleSize));
        }

        TextView userName = this._user_name;
        if (userName != null) {
            // The user name uses the title size, the same as the content title.
            userName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(titleSize));
        }

        TextView medalTitle = this._medel_title;
        if (medalTitle != null) {
            medalTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(labelSize));
        }

        TextView medalNum = this._medal_num;
        if (medalNum != null) {
            medalNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(numberSize));
        }

        TextView medalNumKey = this._medal_num_key;
        if (medalNumKey != null) {
            medalNumKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(labelSize));
        }
    }

    public final boolean isCurrentState() {
        return this.isCurrentState;
    }

    @Override  // com.torvinia.health.ui.BaseActivity
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout is set before any lookup, and views are found before setData's
        // callback and isBigApp read them.
        super.onCreate(savedInstanceState);
        setContentView2Base(LayoutIds.activity_medal);
        _initViewElements();
        setData();
        isBigApp();
    }

    public final void setCurentDesc(String curentDesc) {
        // A null argument throws from the Kotlin check, so the field keeps the non-null value it
        // starts with as "".
        Intrinsics.checkNotNullParameter(curentDesc, "<set-?>");
        this.curentDesc = curentDesc;
    }

    public final void setCurentImg(String curentImg) {
        Intrinsics.checkNotNullParameter(curentImg, "<set-?>");
        this.curentImg = curentImg;
    }

    public final void setCurentName(String curentName) {
        Intrinsics.checkNotNullParameter(curentName, "<set-?>");
        this.curentName = curentName;
    }

    public final void setCurrentModel(MEDAL_VO medal_vo) {
        this.currentModel = medal_vo;
    }

    public final void setCurrentState(boolean isCurrentState) {
        this.isCurrentState = isCurrentState;
    }

    public final void set_content_title(TextView textView) {
        this._content_title = textView;
    }

    public final void set_head_img(ImageView imageView) {

        this._head_img = imageView;
    }

    public final void set_left_back(ImageView imageView) {

        this._left_back = imageView;
    }

    public final void set_medal_num(TextView textView) {

        this._medal_num = textView;
    }

    public final void set_medal_num_key(TextView textView) {

        this._medal_num_key = textView;
    }

    public final void set_medal_recyler(RecyclerView recyclerView) {

        this._medal_recyler = recyclerView;
    }

    public final void set_medel_title(TextView textView) {

        this._medel_title = textView;
    }

    public final void set_popu_img_medal(ImageView imageView) {

        this._popu_img_medal = imageView;
    }

    public final void set_popu_left(ImageView imageView) {

        this._popu_left = imageView;
    }

    public final void set_popu_line_left(ImageView imageView) {

        this._popu_line_left = imageView;
    }

    public final void set_popu_line_right(ImageView imageView) {

        this._popu_line_right = imageView;
    }

    public final void set_popu_medal_content(TextView textView) {

        this._popu_medal_content = textView;
    }

    public final void set_popu_medal_name(TextView textView) {

        this._popu_medal_name = textView;
    }

    public final void set_popu_medal_time(TextView textView) {

        this._popu_medal_time = textView;
    }

    public final void set_popu_right(ImageView imageView) {

        this._popu_right = imageView;
    }

    public final void set_popu_save(TextView textView) {

        this._popu_save = textView;
    }

    public final void set_popu_view(View view) {

        this._popu_view = view;
    }

    public final void set_user_name(TextView textView) {

        this._user_name = textView;
    }

    /**
     * Fills the popup from one medal, records it as the current medal and shows the popup. A null
     * model is ignored and leaves the previous medal and popup as they were.
     */
    public final void showPopuMedal(MEDAL_VO model) {
        if (model == null) {
            return;
        }
        this.currentModel = model;
        Integer num = model.isObtain();
        // Only an isObtain of 0 means not obtained. For example, isObtain 0 gives false, which
        // hides the arrows and the time and sends the button to tranMedalModel, while 1 or null
        // gives true.
        this.isCurrentState = num == null || num.intValue() != 0;
        // One fixed button label for each state, chosen from the flag just computed.
        String btnText = this.isCurrentState ? "炫耀一下" : "去达成";
        boolean isCurrentState = this.isCurrentState;
        // The arrows and the obtain time appear only for obtained medals.
        int btnVisibility = isCurrentState ? View.VISIBLE : View.GONE;

        ImageView popu_right = this._popu_right;
        if (popu_right != null) {
            popu_right.setVisibility(btnVisibility);
        }
        ImageView popu_left = this._popu_left;
        if (popu_left != null) {
            popu_left.setVisibility(btnVisibility);
        }
        View popu_medal_time = this._popu_medal_time;
        if (popu_medal_time != null) {
            popu_medal_time.setVisibility(btnVisibility);
        }
        TextView popup_medal_name = this._popu_medal_name;
        if (popup_medal_name != null) {
            // The views take the raw values, while the stored copies below replace null with "".
            popup_medal_name.setText(model.getName());
        }
        TextView popup_medal_content = this._popu_medal_content;
        if (popup_medal_content != null) {
            popup_medal_content.setText(model.getRule());
        }
        TextView popu_save = this._popu_save;
        if (popu_save != null) {
            popu_save.setText(btnText);
        }

        String name = model.getName();
        if (name == null) {
            name = "";
        }
        this.curentName = name;
        String desc = model.getRule();
        if (desc == null) {
            desc = "";
        }
        this.curentDesc = desc;
        String photo = model.getPhoto();
        if (photo == null) {
            photo = "";
        }
        this.curentImg = photo;

        ImageLoader loader = ImageLoader.INSTANCE;
        ImageView img_medal = _popu_img_medal;
        // A missing popup image view throws NullPointerException here, before the popup is shown.
        // Mask 4 again means the 0 is not used.
        Intrinsics.checkNotNull(img_medal);
        ImageLoader.loadImage$default(loader, curentImg, img_medal, 0, 4, null);

        // A null time leaves the time view with whatever text an earlier medal gave it.
        String dateSeq = model.getTime();
        if (dateSeq != null) {
            if (kotlin.text.StringsKt.contains(dateSeq, " ", false)) {
                String[] separators = {" "};
                // Splits on every space with a limit of 0, meaning no limit.
                List dateList = kotlin.text.StringsKt.split(dateSeq, separators, false, 0);
                if (CommonUtil.isListEmpty(dateList)) {
                    String date = (String) dateList.get(0);
                    TextView medal_time = _popu_medal_time;
                    if (medal_time != null) {
                        medal_time.setText(date + "获得");
                    }
                }
            } else {
                TextView medal_time = _popu_medal_time;
                if (medal_time != null) {
                    // A time with no space is shown unchanged, with no suffix.
                    medal_time.setText(model.getTime());
                }
            }
        }
        // The popup is shown last, after all its content is set. Type 0 leaves the arrow and time
        // visibility chosen above.
        showPopuView(0);
    }

    /**
     * Type 0 shows the popup, type 1 hides it, and any other value does nothing. Showing does not
     * touch the arrows or the time view, while hiding covers them too, so each later showPopuMedal
     * must set them again.
     */
    public final void showPopuView(int type) {
        if (type != 0) {
            if (type == 1) {
                View popuView = this._popu_view;
                if (popuView != null) {
                    popuView.setVisibility(View.GONE);
                }
                ImageView popuImgMedal = this._popu_img_medal;
                if (popuImgMedal != null) {
                    popuImgMedal.setVisibility(View.GONE);
                }

                View popuMedalName = this._popu_medal_name;
                if (popuMedalName != null) {
                    popuMedalName.setVisibility(View.GONE);
                }

                View popuMedalContent = this._popu_medal_content;
                if (popuMedalContent != null) {
                    popuMedalContent.setVisibility(View.GONE);
                }

                ImageView popuLineLeft = this._popu_line_left;
                if (popuLineLeft != null) {
                    popuLineLeft.setVisibility(View.GONE);
                }

                ImageView popuLineRight = this._popu_line_right;
                if (popuLineRight != null) {
                    popuLineRight.setVisibility(View.GONE);
                }
                View popuSave = this._popu_save;
                if (popuSave != null) {
                    popuSave.setVisibility(View.GONE);
                }

                ImageView popuRight = this._popu_right;
                if (popuRight != null) {
                    popuRight.setVisibility(View.GONE);
                }

                ImageView popuLeft = this._popu_left;
                if (popuLeft != null) {
                    popuLeft.setVisibility(View.GONE);
                }

                View popuMedalTime = this._popu_medal_time;
                if (popuMedalTime != null) {
                    popuMedalTime.setVisibility(View.GONE);
                }
            }
        } else {
            View popuView = this._popu_view;
            if (popuView != null) {
                popuView.setVisibility(View.VISIBLE);
            }
            ImageView popuImgMedal = this._popu_img_medal;
            if (popuImgMedal != null) {
                popuImgMedal.setVisibility(View.VISIBLE);
            }

            View popuMedalName = this._popu_medal_name;
            if (popuMedalName != null) {
                popuMedalName.setVisibility(View.VISIBLE);
            }
            View popuMedalContent = this._popu_medal_content;
            if (popuMedalContent != null) {
                popuMedalContent.setVisibility(View.VISIBLE);
            }
            ImageView popuLineLeft = this._popu_line_left;
            if (popuLineLeft != null) {
                popuLineLeft.setVisibility(View.VISIBLE);
            }

            ImageView popuLineRight = this._popu_line_right;
            if (popuLineRight != null) {
                popuLineRight.setVisibility(View.VISIBLE);
            }

            View popuSave = this._popu_save;
            if (popuSave != null) {
                popuSave.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Picks an action from the medal id: open a screen, post a TRAN_FRAG_VO on the default
     * EventBus and close, or just close. A null config, a null id and ids outside 1 to 10 do
     * nothing.
     */
    public final void tranMedalModel(MEDAL_VO config) {
        if (config == null) {
            return;
        }
        Integer id = config.getId();
        if (id != null && id.intValue() == 1) {
            // Id 1 acts only when App reports a login; otherwise nothing happens.
            if (App.INSTANCE.isLoggedIn()) {
                ActivityLifecycleHelper.INSTANCE.showMessage(getResources().getString(StringIds.medal_daily_tip));
                startActivity(new Intent(getMContext(), DailyTipActivity.class));
            }
        } else if (id != null && id.intValue() == 2) {
            // Ids 2, 4, 5 and 6 post a TRAN_FRAG_VO before closing and differ only in its numbers:
            // id 2 sets index 1 with no child index, ids 4 and 5 set index 3 and child 5, and id 6
            // sets index 3 and child 7.
            TRAN_FRAG_VO vo = new TRAN_FRAG_VO();
            vo.setState(true);
            vo.setIndex(1);
            EventBus.getDefault().post(vo);
            finish();
        } else if (id != null && id.intValue() == 3) {
            startActivity(new Intent(getMContext(), MyHealthSchemeActiv.class));
        } else {
            if (id != null && id.intValue() == 4 || id != null && id.intValue() == 5) {
                // Ids 4 to 6 act only when isJkgwState returns true; otherwise the screen stays
                // open and nothing is posted.
                if (isJkgwState()) {
                    TRAN_FRAG_VO vo = new TRAN_FRAG_VO();
                    vo.setState(true);
                    vo.setIndex(3);
                    vo.setChilderIndex(5);
                    EventBus.getDefault().post(vo);
                    finish();
                }
            } else if (id != null && id.intValue() == 6) {
                if (isJkgwState()) {
                    TRAN_FRAG_VO vo = new TRAN_FRAG_VO();
                    vo.setState(true);
                    vo.setIndex(3);
                    vo.setChilderIndex(7);
                    EventBus.getDefault().post(vo);
                    finish();
                }
            } else {
                // This test takes every id except 9 and 10, and inside it only 7 and 8 do
                // anything, so 9 and 10 fall to the else.
                if ((id == null || id.intValue() != 9) && (id == null || id.intValue() != 10)) {
                    if (id != null && id.intValue() == 7) {
                        Intent intent = new Intent(getMActivity(), EvaluateActiv.class);
                        // Id 7 opens EvaluateActiv with LOAD_TAB set to LOAD_EVALUATE_TAB.
                        intent.putExtra("LOAD_TAB", "LOAD_EVALUATE_TAB");
                        startActivity(intent);
                    } else if (id != null && id.intValue() == 8) {
                        finish();
                    }
                } else {
                    // finish is called before startActivity, and the new screen still starts
                    // because finish only schedules the close of this one.
                    finish();
                    startActivity(new Intent(getMActivity(), InviteActiv.class));
                }
            }

        }
    }
}
