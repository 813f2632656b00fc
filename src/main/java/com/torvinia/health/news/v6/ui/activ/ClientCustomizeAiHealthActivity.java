/*
 * Shows a customer's profile, health tags and supplementary health details, and lets the user
 * request an AI-generated health solution once the account holds enough points. Data arrives
 * through the "TRAN_MODEL" intent extra: a CLIENT_VO is rendered directly, while a
 * CLIENT_AI_HEALTH_RECORD_VO first fetches the tag catalogue and the customer detail, turns tag
 * ids into names, and then follows the same path. That path fills the header views, loads the
 * supplementary info into the symptom, lifestyle and history sections, and loads the points
 * balance that decides isSubmit and the submit button's look. Submitting opens a confirmation
 * dialog, calls generateSolution, shows a loading group and, 1.3 seconds after success, opens
 * ClientAIHealthWebActiv and closes this screen. State shared between steps lives in clietnInfo,
 * isMan, isSubmit and loadEndTimer, each written from a callback and read by a later step.
 */
package com.torvinia.health.news.v6.ui.activ;

import app.api.CustomerApi;
import app.api.PointsApi2;

import app.health.tag.BmiCalculator;
import app.health.tag.EmptyChecker;
import app.health.tag.HealthTagConfig;
import app.health.tag.ImageLoader;
import app.health.tag.JsonParseUtil;
import app.health.tag.Logger;
import app.health.tag.ToastUtil;

import network.ApiCallbacks;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.JustifyContent;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.torvinia.health.DimenIds;
import com.torvinia.health.DrawableIds;
import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.LayoutIds;
import com.torvinia.health.StringIds;
import com.torvinia.health.news.v6.ui.adapter.ClientHealthTagAdapter;
import com.torvinia.health.news.v6.ui.dialog.ClientSubmitAiHealthDialog;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.news.v6.vo.CLIENT_AI_HEALTH_RECORD_VO;
import com.torvinia.health.news.v6.vo.CLIENT_HEALTH_VO;
import com.torvinia.health.news.v6.vo.CLIENT_REPLENISH_INFO_VO;
import com.torvinia.health.news.v6.vo.CLIENT_TAG_VO;
import com.torvinia.health.news.v6.vo.CLIENT_VO;
import com.torvinia.health.news.v6.vo.INTEGRAL_DETAILS_VO;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public final class ClientCustomizeAiHealthActivity extends BaseActivity {
    /**
     * Customer the screen is showing; the submit handler opens the confirmation dialog only when
     * this is non-null, so it stays unusable until the CLIENT_VO path or getClicentDetails has
     * stored a model.
     */
    private CLIENT_VO clietnInfo;
    /**
     * Set by setData from the gender field and read later by setSolutionReplenishInfo to pick the
     * man or woman health section, so setData must run before the supplementary info arrives.
     */
    private boolean isMan;
    /**
     * True once the points balance reaches minPoint; it stays false until the points request
     * returns, so an early tap on submit only shows the points hint toast.
     */
    private boolean isSubmit;
    private android.widget.TextView _points_hint;
    private android.widget.ImageView _leftback;
    private android.widget.TextView _back_title;
    private android.widget.TextView _username;
    private android.widget.TextView _sex;
    private android.widget.TextView _phone;
    private android.widget.TextView _username_value;
    private android.widget.TextView _sex_value;
    private android.widget.TextView _phone_value;
    private android.widget.TextView _birthday_value;
    private androidx.recyclerview.widget.RecyclerView _health_recycler;
    private android.widget.TextView _symptom_six_key;
    private android.widget.TextView _height_value;
    private android.widget.TextView _weight_value;
    private android.widget.TextView _symptom_one_value;
    private androidx.recyclerview.widget.RecyclerView _symptom_one_recycler;
    private android.widget.TextView _symptom_two_value;
    private androidx.recyclerview.widget.RecyclerView _symptom_two_recycler;
    private android.widget.TextView _symptom_three_value;
    private androidx.recyclerview.widget.RecyclerView _symptom_three_recycler;
    private android.widget.TextView _symptom_four_value;
    private androidx.recyclerview.widget.RecyclerView _symptom_four_recycler;
    private android.widget.TextView _symptom_five_value;
    private androidx.recyclerview.widget.RecyclerView _symptom_five_recycler;
    private android.widget.TextView _symptom_six_value;
    private androidx.recyclerview.widget.RecyclerView _symptom_six_recycler;
    private android.widget.TextView _figure_one_defalut_value;
    private android.widget.TextView _figure_one_value;
    private android.widget.TextView _live_one_value;
    private androidx.recyclerview.widget.RecyclerView _live_one_recycler;
    private android.widget.TextView _live_two_value;
    private androidx.recyclerview.widget.RecyclerView _live_two_recycler;
    private android.widget.TextView _live_three_value;
    private androidx.recyclerview.widget.RecyclerView _live_three_recycler;
    private android.widget.TextView _live_four_value;
    private androidx.recyclerview.widget.RecyclerView _live_four_recycler;
    private android.widget.TextView _live_five_value;
    private androidx.recyclerview.widget.RecyclerView _live_five_recycler;
    private android.widget.TextView _history_one_value;
    private androidx.recyclerview.widget.RecyclerView _history_one_recycler;
    private android.widget.TextView _question_value;
    private android.widget.TextView _submit_ai;
    private androidx.constraintlayout.widget.Group _img_load_gruop;
    private androidx.constraintlayout.widget.Group _img_load_end_gruop;
    private android.widget.TextView _image_loading_hint;
    private android.widget.TextView _image_loading_hint_two;
    private android.widget.TextView _image_loading_end_hint;
    private android.widget.ImageView _image_loading;
    /**
     * Threshold read once when the activity is constructed and compared with the user's balance in
     * getIntegralsAndExpenditure.
     */
    private int minPoint = HealthTagConfig.Companion.getMinPoint();
    /**
     * Customer id copied from the last model passed to setData.
     */
    private java.lang.Integer custInfoId;
    /**
     * Pending delay before leaving for the web screen; kept in a field so a new delay or onDestroy
     * can cancel it, leaving at most one scheduled at a time.
     */
    private Timer loadEndTimer;

    @Override
    public void onCreate(Bundle bundle) {
        // Views must be bound before getData, because the network callbacks started there write
        // straight into these fields.
        super.onCreate(bundle);
        setContentView2Base(LayoutIds.activity_client_customize_ai_health);
        _initViewElements();
        getData();
        // Text sizes are applied after the layout is inflated and the views are found, otherwise
        // every null check inside would skip.
        isBigApp();
    }

    @Override
    protected void onDestroy() {
        // Without this cancel the scheduled task could still run after the screen is gone and try
        // to start the web activity from a destroyed one.
        if (loadEndTimer != null) {
            loadEndTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Looks up every view once; all later code null-checks these fields because findViewById
     * returns null when the layout lacks an id.
     */
    private final void _initViewElements() {
        _leftback = (android.widget.ImageView) findViewById(HealthResourceIds.leftback);
        _username = (android.widget.TextView) findViewById(HealthResourceIds.username);
        _sex = (android.widget.TextView) findViewById(HealthResourceIds.sex);
        _phone = (android.widget.TextView) findViewById(HealthResourceIds.phone);
        _phone_value = (android.widget.TextView) findViewById(HealthResourceIds.phone_value);
        _username_value = (android.widget.TextView) findViewById(HealthResourceIds.username_value);
        _sex_value = (android.widget.TextView) findViewById(HealthResourceIds.sex_value);
        _birthday_value = (android.widget.TextView) findViewById(HealthResourceIds.birthday_value);
        _phone = (android.widget.TextView) findViewById(HealthResourceIds.phone);
        _health_recycler = (androidx.recyclerview.widget.RecyclerView) findViewById(HealthResourceIds.health_recycler);
        _symptom_six_key = (android.widget.TextView) findViewById(HealthResourceIds.symptom_six_key);
        _height_value = (android.widget.TextView) findViewById(HealthResourceIds.height_value);
        _weight_value = (android.widget.TextView) findViewById(HealthResourceIds.weight_value);
        _symptom_one_value = (android.widget.TextView) findViewById(HealthResourceIds.symptom_one_value);
        _symptom_one_recycler = (androidx.recyclerview.widget.RecyclerView) findViewById(HealthResourceIds.symptom_one_recycler);
        _symptom_two_value = (android.widget.TextView) findViewById(HealthResourceIds.symptom_two_value);
        _symptom_two_recycler = (androidx.recyclerview.widget.RecyclerView) findViewById(HealthResourceIds.symptom_two_recycler);
        _symptom_three_value = (android.widget.TextView) findViewById(HealthResourceIds.symptom_three_value);
        _symptom_three_recycler = (androidx.recyclerview.widget.RecyclerView) findViewById(HealthResourceIds.symptom_three_recycler);
        _symptom_four_value = (android.widget.TextView) findViewById(HealthResourceIds.symptom_four_value);
        _symptom_four_recycler = (androidx.recyclerview.widget.RecyclerView) findViewById(HealthResourceIds.symptom_four_recycler);
        _symptom_five_value = (android.widget.TextView) findViewById(HealthResourceIds.symptom_five_value);
        _symptom_five_recycler = (androidx.recyclerview.widget.RecyclerView) findViewById(HealthResourceIds.symptom_five_recycler);
        _symptom_six_value = (android.widget.TextView) findViewById(HealthResourceIds.symptom_six_value);
        _symptom_six_recycler = (androidx.recyclerview.widget.RecyclerView) findViewById(HealthResourceIds.symptom_six_recycler);
        _figure_one_defalut_value = (android.widget.TextView) findViewById(HealthResourceIds.figure_one_defalut_value);
        _figure_one_value = (android.widget.TextView) findViewById(HealthResourceIds.figure_one_value);
        _live_one_value = (android.widget.TextView) findViewById(HealthResourceIds.live_one_value);
        _live_one_recycler = (androidx.recyclerview.widget.RecyclerView) findViewById(HealthResourceIds.live_one_recycler);
        _live_two_value = (android.widget.TextView) findViewById(HealthResourceIds.live_two_value);
        _live_two_recycler = (androidx.recyclerview.widget.RecyclerView) findViewById(HealthResourceIds.live_two_recycler);
        _live_three_value = (android.widget.TextView) findViewById(HealthResourceIds.live_three_value);
        _live_three_recycler = (androidx.recyclerview.widget.RecyclerView) findViewById(HealthResourceIds.live_three_recycler);
        _live_four_value = (android.widget.TextView) findViewById(HealthResourceIds.live_four_value);
        _live_four_recycler = (androidx.recyclerview.widget.RecyclerView) findViewById(HealthResourceIds.live_four_recycler);
        _live_five_value = (android.widget.TextView) findViewById(HealthResourceIds.live_five_value);
        _live_five_recycler = (androidx.recyclerview.widget.RecyclerView) findViewById(HealthResourceIds.live_five_recycler);
        _history_one_value = (android.widget.TextView) findViewById(HealthResourceIds.history_one_value);
        _history_one_recycler = (androidx.recyclerview.widget.RecyclerView) findViewById(HealthResourceIds.history_one_recycler);
        _question_value = (android.widget.TextView) findViewById(HealthResourceIds.question_value);
        _submit_ai = (android.widget.TextView) findViewById(HealthResourceIds.submit_ai);
        _img_load_gruop = (androidx.constraintlayout.widget.Group) findViewById(HealthResourceIds.img_load_gruop);
        _img_load_end_gruop = (androidx.constraintlayout.widget.Group) findViewById(HealthResourceIds.img_load_end_gruop);
        _image_loading_hint = (android.widget.TextView) findViewById(HealthResourceIds.image_loading_hint);
        _image_loading_hint_two = (android.widget.TextView) findViewById(HealthResourceIds.image_loading_hint_two);
        _image_loading_end_hint = (android.widget.TextView) findViewById(HealthResourceIds.image_loading_end_hint);
        _image_loading = (android.widget.ImageView) findViewById(HealthResourceIds.image_loading);
        _back_title = (android.widget.TextView) findViewById(HealthResourceIds.back_title);
        _points_hint = (android.widget.TextView) findViewById(HealthResourceIds.points_hint);
        // Only the back arrow and the submit button get the shared click listener; every other
        // view here is display-only.
        if (_leftback != null) {
            _leftback.setOnClickListener(listener);
        }
        if (_submit_ai != null) {
            _submit_ai.setOnClickListener(listener);
        }
    }

    /**
     * Single listener for both clickable views, dispatching on the view id.
     */
    private final View.OnClickListener listener = view -> {
        if (view.getId() == HealthResourceIds.leftback) {
            finish();
        } else if (view.getId() == HealthResourceIds.submit_ai) {
            // With too few points the dialog is never opened and the else branch shows the
            // formatted minimum instead.
            if (isSubmit) {
                if (_submit_ai != null) {
                    // Clicks are disabled for the whole dialog and request so a second tap cannot
                    // start another submission; the quit callback, the error callback and
                    // tranCustomizeAiHealthActivity turn them back on.
                    _submit_ai.setClickable(false);
                }
                if (clietnInfo != null) {
                    DialogManager.Companion.getInstance().showClientSubmitAiHealthDialog(ClientCustomizeAiHealthActivity.this, clietnInfo, new ClientSubmitAiHealthDialog.OnEmptyAiEndClickState() {

                        // User left the dialog: re-enable submit and hide both loading groups so
                        // the screen returns to its idle state.
                        @Override
                        public void OnClickAIQuit(CLIENT_VO typeModel) {
                            if (get_submit_ai() != null) {
                                get_submit_ai().setClickable(true);
                            }
                            if (get_img_load_gruop() != null) {
                                get_img_load_gruop().setVisibility(View.GONE);
                            }
                            if (get_img_load_end_gruop() != null) {
                                get_img_load_end_gruop().setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void OnClickAIState(CLIENT_VO typeModel) {
                            if (get_img_load_gruop() != null) {
                                get_img_load_gruop().setVisibility(View.VISIBLE);
                            }
                            if (get_img_load_end_gruop() != null) {
                                get_img_load_end_gruop().setVisibility(View.GONE);
                            }
                            // Unlike the other view accesses this one is not null-checked, so a
                            // layout without the loading image throws NullPointerException here.
                            ImageView loadingView = Objects.requireNonNull(get_image_loading());
                            ImageLoader.load(ImageLoader.INSTANCE, DrawableIds.loadingImage, loadingView, 0, 4, null);
                            // The id comes from the model the dialog hands back, not from the
                            // clietnInfo field.
                            CustomerApi.INSTANCE.generateSolution(typeModel.getCustInfoId(), new ApiCallbacks.ResponseCallback() {

                                @Override
                                public void onError(Throwable t) {
                                    ToastUtil.INSTANCE.show("请稍后再试");
                                    if (get_submit_ai() != null) {
                                        get_submit_ai().setClickable(true);
                                    }
                                    if (get_img_load_gruop() != null) {
                                        get_img_load_gruop().setVisibility(View.GONE);
                                    }
                                    if (get_img_load_end_gruop() != null) {
                                        get_img_load_end_gruop().setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onSuccess(String result) {
                                    Logger.INSTANCE.debug("ai健康报告提交,返回结果:" + result);
                                    showLoadEndVisi(result);
                                }
                            });
                        }
                    });
                }
            } else {
                // The minimum in the message is read from HealthTagConfig directly, not from the
                // minPoint field, so the two can differ after setMinPoint.
                ToastUtil.INSTANCE.show(String.format(getString(StringIds.points_hint_format), Integer.valueOf(HealthTagConfig.Companion.getMinPoint())));
            }
        }
    };

    /**
     * Dispatches on the runtime type of the extra; any other type or a missing extra loads nothing
     * and the views keep their layout defaults.
     */
    private final void getData() {
        Serializable t = getIntent().getSerializableExtra("TRAN_MODEL");
        if (t instanceof CLIENT_VO) {
            clietnInfo = (CLIENT_VO) t;
            setData(clietnInfo);
            getSolutionReplenishInfo(clietnInfo);
            // Points are requested only after a customer model is known, which also keeps submit
            // disabled for the other branch until its detail request succeeds.
            getIntegralsAndExpenditure();
        } else if (t instanceof CLIENT_AI_HEALTH_RECORD_VO) {
            // The record carries only a customer id here, so the full model has to be fetched
            // before anything can be shown.
            getHealthTags((CLIENT_AI_HEALTH_RECORD_VO) t);
        }
    }

    /**
     * Fills the header from a customer model. Gender "M" gives "男" and anything else, including
     * null, gives "女"; the sex-specific section label gets that word plus "性". The health tag
     * string, when present, is drawn as chips.
     */
    public final void setData(CLIENT_VO model) {
        custInfoId = model.getCustInfoId();
        // Kotlin's equals with ignoreCase false is an exact, null-tolerant comparison: "M"
        // matches, "m" and null do not.
        isMan = kotlin.text.StringsKt.equals(model.getCustInfoGender(), "M", false);
        String sex = isMan ? "男" : "女";
        String birth = model.getCustInfoBirthDate();
        String hlthTags = model.getHealthTags();
        if (_username != null) {
            _username.setText(model.getCustInfoName());
        }
        if (_username_value != null) {
            _username_value.setText(model.getCustInfoName());
        }
        if (_sex != null) {
            _sex.setText(sex);
        }
        if (_sex_value != null) {
            _sex_value.setText(sex);
        }
        if (_symptom_six_key != null) {
            _symptom_six_key.setText(sex + "性");
        }
        if (_phone_value != null) {
            _phone_value.setText(model.getCustInfoPhoneNumber());
        }
        if (_birthday_value != null) {
            _birthday_value.setText(birth);
        }
        // A null tag string leaves the header recycler untouched; an empty one is filtered inside
        // getHealthTags.
        if (hlthTags != null) {
            getHealthTags(hlthTags);
        }
    }

    /**
     * Requests the height, weight, symptom and lifestyle details for the customer; a failed
     * request is ignored and the sections keep whatever they showed before.
     */
    public final void getSolutionReplenishInfo(CLIENT_VO model) {
        CustomerApi.INSTANCE.getReplenishInfo(model.getCustInfoId(), new ApiCallbacks.ResponseCallback() {

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onSuccess(String result) {
                setSolutionReplenishInfo(result);
            }
        });
    }

    /**
     * Turns a comma-separated tag-name string into chips. For "Sleep,Diet" two models are built,
     * each named and marked added; an empty string draws nothing. Empty pieces are kept by the
     * split, so "A,,B" yields three chips, the middle one unnamed.
     */
    public final void getHealthTags(String healthTags) {
        if (healthTags.length() > 0) {
            List<String> split = (List<String>) kotlin.text.StringsKt.split(healthTags, new String[]{","}, false, 0);
            List<CLIENT_HEALTH_VO> models = new ArrayList<>();
            for (String item : split) {
                CLIENT_HEALTH_VO model = new CLIENT_HEALTH_VO();
                model.setHlthTagName(item);
                model.setAdd(true);
                models.add(model);
            }
            showHealthSelectTag(models);
        }
    }

    /**
     * First of two chained requests for the record path: the complete health tag catalogue is
     * loaded so the customer's tag ids can later be turned into names. An empty body or an
     * unparsable list stops the chain.
     */
    public final void getHealthTags(CLIENT_AI_HEALTH_RECORD_VO model) {
        CustomerApi.INSTANCE.getHealthTags(new ApiCallbacks.ResponseCallback() {

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onSuccess(String result) {
                if (!EmptyChecker.INSTANCE.isEmpty(result)) {
                    List<CLIENT_HEALTH_VO> temp = JsonParseUtil.parseClientHealthList(result);
                    if (temp != null) {
                        getClicentDetails(model, temp);
                    }
                }
            }
        });
    }

    /**
     * Loads the customer, rewrites its health tags from ids to names and then runs the same three
     * steps as the CLIENT_VO path. With tags "3,7" and a catalogue holding id 3 "A" and id 7 "B",
     * the field becomes "A,B". Ids missing from the catalogue are dropped; if none match, the
     * original string is kept unchanged.
     */
    public final void getClicentDetails(CLIENT_AI_HEALTH_RECORD_VO temp, List<CLIENT_HEALTH_VO> tags) {
        CustomerApi.INSTANCE.getCustomerDetail(temp.getCustomerId(), new ApiCallbacks.ResponseCallback() {

            @Override
            public void onSuccess(String result) {
                CLIENT_VO clientVo = (CLIENT_VO) JsonParseUtil.parseObject(result, CLIENT_VO.class);
                if (clientVo != null) {
                    // Stored before setData so the submit dialog has a model even though the tag
                    // field is rewritten just below.
                    setClietnInfo(clientVo);
                    List<String> names = new ArrayList<>();
                    String healthTags = clientVo.getHealthTags();
                    if (healthTags != null && healthTags.length() > 0) {
                        List<String> tagIds = (List<String>) kotlin.text.StringsKt.split(healthTags, new String[]{","}, false, 0);
                        for (String tagId : tagIds) {
                            for (CLIENT_HEALTH_VO item : tags) {
                                // Ids are compared as text, so a null catalogue id becomes "null"
                                // and matches nothing numeric.
                                if (String.valueOf(item.getHlthTagId()).equals(tagId)) {
                                    // Every catalogue entry with that id is added, so duplicate
                                    // ids in the catalogue give duplicate names.
                                    names.add(String.valueOf(item.getHlthTagName()));
                                }
                            }
                        }
                    }
                    // Joins the names with commas and no trailing separator, the format
                    // getHealthTags(String) splits again in setData.
                    StringBuffer buffer = new StringBuffer();
                    if (names.size() > 0) {
                        int index = 0;
                        for (String name : names) {
                            if (index > 0) {
                                buffer.append(",");
                                buffer.append(name);
                            } else {
                                buffer.append(name);
                            }
                            index++;
                        }
                        String finalStr = buffer.toString();
                        clientVo.setHealthTags(finalStr);
                    }
                    // Order matters: setData sets isMan before the supplementary info that depends
                    // on it is requested.
                    setData(clientVo);
                    getSolutionReplenishInfo(clientVo);
                    getIntegralsAndExpenditure();
                }
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    /**
     * Renders one section, either as the placeholder through setTagsDetailDefalut or as chips
     * built from the customer's selected ids and that section's JSON tag catalogue.
     */
    public final void setTagsDetail(List<Integer> tagIds, String tagTypeDesc, TextView textView, RecyclerView recyclerView) {
        if (!CommonUtil.isListEmpty(tagIds) || !CommonUtil.isStringEmpty(tagTypeDesc)) {
            setTagsDetailDefalut(textView, recyclerView);
        } else {
            // The catalogue is parsed fresh on each call, so the added flag set below never leaks
            // between sections or repeated loads.
            List<CLIENT_TAG_VO> lifeTags = JsonParseUtil.parseList(tagTypeDesc, CLIENT_TAG_VO.class);
            if (!CommonUtil.isListEmpty(lifeTags)) {
                setTagsDetailDefalut(textView, recyclerView);
            } else {
                if (textView != null) {
                    // INVISIBLE rather than GONE keeps the text's space in the layout while the
                    // chips are shown.
                    textView.setVisibility(View.INVISIBLE);
                }
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                List<CLIENT_TAG_VO> models = new ArrayList<>();
                // Selected ids drive the order: ids [5, 2] against a catalogue holding 1 to 6
                // produce chips 5 then 2, and an id absent from the catalogue adds nothing.
                for (Integer tagId : tagIds) {
                    int intValue = tagId.intValue();
                    for (CLIENT_TAG_VO item : lifeTags) {
                        if (item.getId() == intValue) {
                            item.setAdd(true);
                            models.add(item);
                        }
                    }
                }
                if (CommonUtil.isListEmpty(models)) {
                    showSolutionHealthSelectTag(recyclerView, models);
                } else {
                    setTagsDetailDefalut(textView, recyclerView);
                }
            }
        }
    }

    /**
     * Shows the "暂无" placeholder text and hides the chip list for a section with nothing to
     * display.
     */
    public final void setTagsDetailDefalut(TextView textView, RecyclerView recyclerView) {
        if (textView != null) {
            textView.setText("暂无");
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.INVISIBLE);
        }
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Last step of a submission: re-enables the button, then turns the response into a record and
     * hands it to ClientAIHealthWebActiv under the same "TRAN_MODEL" key this screen reads.
     */
    public final void tranCustomizeAiHealthActivity(String result) {
        if (_submit_ai != null) {
            _submit_ai.setClickable(true);
        }
        if (CommonUtil.isStringEmpty(result)) {
            CLIENT_AI_HEALTH_RECORD_VO vo = (CLIENT_AI_HEALTH_RECORD_VO) JsonParseUtil.parseObject(result, CLIENT_AI_HEALTH_RECORD_VO.class);
            if (vo != null) {
                Intent intent = new Intent(this, ClientAIHealthWebActiv.class);
                intent.putExtra("TRAN_MODEL", (Serializable) vo);
                startActivity(intent);
                // Closing here means back from the web screen skips this form.
                finish();
            }
        }
    }

    /**
     * Fills every supplementary section from the replenish-info response. Height and weight show
     * their number when above zero and the placeholder otherwise, so 172 prints "172" and 0 prints
     * "暂无".
     */
    public final void setSolutionReplenishInfo(String result) {
        if (CommonUtil.isStringEmpty(result)) {
            CLIENT_REPLENISH_INFO_VO bean = (CLIENT_REPLENISH_INFO_VO) JsonParseUtil.parseObject(result, CLIENT_REPLENISH_INFO_VO.class);
            if (bean != null) {
                long height = bean.getHeight();
                long weight = bean.getWeight();
                String trouble = bean.getTrouble();
                if (_height_value != null) {
                    _height_value.setText(height > 0L ? String.valueOf(height) : "暂无");
                }
                if (_weight_value != null) {
                    _weight_value.setText(weight > 0L ? String.valueOf(weight) : "暂无");
                }
                if (_question_value != null) {
                    _question_value.setText(!CommonUtil.isStringEmpty(trouble) ? "暂无" : trouble);
                }
                // The companion object supplies one JSON tag catalogue per section, each paired
                // below with the matching id list and views.
                HealthTagConfig.TagSubmitter config = HealthTagConfig.Companion;
                setTagsDetail(bean.getSymptomsImmunityList(), config.getImmunityTagJson(), _symptom_one_value, _symptom_one_recycler);
                setTagsDetail(bean.getSymptomsCardiovascularList(), config.getCardiovascularTagJson(), _symptom_two_value, _symptom_two_recycler);
                setTagsDetail(bean.getSymptomsIntestineList(), config.getIntestineTagJson(), _symptom_three_value, _symptom_three_recycler);
                setTagsDetail(bean.getSymptomsStomachList(), config.getStomachTagJson(), _symptom_four_value, _symptom_four_recycler);
                setTagsDetail(bean.getSymptomsSkeletonList(), config.getSkeletonTagJson(), _symptom_five_value, _symptom_five_recycler);
                // The sixth section depends on isMan: a man gets the man list with the man
                // catalogue, anyone else the woman list with the woman catalogue.
                setTagsDetail(isMan ? bean.getManHealthList() : bean.getWomenHealthList(), isMan ? config.getManHealthTagJson() : config.getWomenHealthTagJson(), _symptom_six_value, _symptom_six_recycler);
                double bmivalue = bean.getBmi();
                // A BMI of 0.0 or less counts as not recorded and shows the default view; a
                // positive value is turned into its category text by BmiCalculator.
                if (bmivalue > 0.0) {
                    if (_figure_one_defalut_value != null) {
                        _figure_one_defalut_value.setVisibility(View.GONE);
                    }
                    if (_figure_one_value != null) {
                        _figure_one_value.setVisibility(View.VISIBLE);
                    }
                    if (_figure_one_value != null) {
                        _figure_one_value.setText(BmiCalculator.classifyBmi(bmivalue));
                    }
                } else {
                    if (_figure_one_defalut_value != null) {
                        _figure_one_defalut_value.setVisibility(View.VISIBLE);
                    }
                    if (_figure_one_value != null) {
                        _figure_one_value.setVisibility(View.GONE);
                    }
                }
                setTagsDetail(bean.getLifeDietList(), config.getLifeDietTagJson(), _live_one_value, _live_one_recycler);
                setTagsDetail(bean.getLifeWineList(), config.getLifeWineTagJson(), _live_two_value, _live_two_recycler);
                setTagsDetail(bean.getLifeSmokingList(), config.getLifeSmokingTagJson(), _live_three_value, _live_three_recycler);
                setTagsDetail(bean.getLifeSleepList(), config.getLifeSleepTagJson(), _live_four_value, _live_four_recycler);
                setTagsDetail(bean.getLifeSportList(), config.getLifeSportTagJson(), _live_five_value, _live_five_recycler);
                setTagsDetail(bean.getMedicalHistoryList(), config.getMedicalHistoryTagJson(), _history_one_value, _history_one_recycler);
            }
        }
    }

    /**
     * Attaches a fresh adapter and layout manager on each call, replacing any earlier list. With
     * ROW_REVERSE the main axis runs right to left, so FLEX_START packs the chips against the
     * right edge and wraps onto new lines.
     */
    public final void showSolutionHealthSelectTag(RecyclerView recyclerView, List<CLIENT_TAG_VO> models) {
        ClientHealthTagAdapter healthExpAdapter = new ClientHealthTagAdapter(getMActivity(), models);
        healthExpAdapter.setVisState(false);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getMActivity());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW_REVERSE);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        if (recyclerView != null) {
            recyclerView.setAdapter(healthExpAdapter);
        }
        if (recyclerView != null) {
            recyclerView.setLayoutManager(flexboxLayoutManager);
        }
    }

    /**
     * Same chip layout as showSolutionHealthSelectTag, but always aimed at the header's health tag
     * recycler and fed CLIENT_HEALTH_VO models.
     */
    public final void showHealthSelectTag(List<CLIENT_HEALTH_VO> models) {
        ClientHealthTagAdapter healthExpAdapter = new ClientHealthTagAdapter(getMActivity(), models);
        healthExpAdapter.setVisState(false);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getMActivity());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW_REVERSE);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        if (_health_recycler != null) {
            _health_recycler.setAdapter(healthExpAdapter);
        }
        if (_health_recycler != null) {
            _health_recycler.setLayoutManager(flexboxLayoutManager);
        }
    }

    /**
     * Shows the finished state for 1300 ms, then hides it and moves on to the web screen with the
     * response.
     */
    public final void showLoadEndVisi(String result) {
        if (null != _img_load_end_gruop) {
            _img_load_end_gruop.setVisibility(View.VISIBLE);
        }
        // A previous pending timer is cancelled so a second success cannot trigger two
        // navigations.
        if (loadEndTimer != null) {
            loadEndTimer.cancel();
        }
        Timer time = new Timer();
        loadEndTimer = time;
        time.schedule(new TimerTask() {

            @Override
            public void run() {
                // The one-shot task ends its own Timer, which also stops that timer's background
                // thread.
                time.cancel();
                // TimerTask runs on the timer thread, so view changes and starting the next
                // activity are posted to the UI thread.
                runOnUiThread(() -> {
                    Group group = get_img_load_end_gruop();
                    if (group != null) {
                        group.setVisibility(View.GONE);
                    }
                    tranCustomizeAiHealthActivity(result);
                });
            }
        }, 1300L);
    }

    /**
     * Applies isSubmit to the button background and the points hint, so it must follow setSubmit;
     * the hint is visible only when points are short.
     */
    public final void changeSubmitState() {
        int ailoadId = isSubmit ? DrawableIds.submitActiveBackground : DrawableIds.submitInactiveBackground;
        if (_submit_ai != null) {
            _submit_ai.setBackgroundResource(ailoadId);
        }
        if (_points_hint != null) {
            _points_hint.setVisibility(isSubmit ? View.GONE : View.VISIBLE);
        }
        if (_points_hint != null) {
            _points_hint.setText(String.format(getString(StringIds.points_hint_format), Integer.valueOf(HealthTagConfig.Companion.getMinPoint())));
        }
    }

    /**
     * Loads the user's points and decides whether submission is allowed. A balance of 30 against a
     * minimum of 50 leaves isSubmit false and the hint showing; a missing bean or total counts as
     * 0. Failures are ignored, keeping submit disabled.
     */
    public final void getIntegralsAndExpenditure() {
        PointsApi2.INSTANCE.getIncomeExpenditureDetails(new ApiCallbacks.ResponseCallback() {

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onSuccess(String result) {
                if (!EmptyChecker.INSTANCE.isEmpty(result)) {
                    INTEGRAL_DETAILS_VO bean = (INTEGRAL_DETAILS_VO) JsonParseUtil.parseObject(result, INTEGRAL_DETAILS_VO.class);
                    Integer pointUserTotal;
                    int totalPoint;
                    if (bean != null && (pointUserTotal = bean.getPointUserTotal()) != null) {
                        totalPoint = pointUserTotal;
                    } else {
                        totalPoint = 0;
                    }
                    // Equal to the minimum is enough: 50 against 50 enables submission.
                    setSubmit(totalPoint >= getMinPoint());
                    changeSubmitState();
                }
            }
        });
    }

    /**
     * Chooses hint and title text sizes for the large and normal display modes. The unit is
     * TypedValue.COMPLEX_UNIT_PX. getDimension already returns pixels, so the size is not scaled a
     * second time.
     */
    public final void isBigApp() {
        // Large mode uses the large size for the first hint and the title and the extra-large size
        // for the second hint and the end hint; normal mode uses the small size for all but the
        // second hint, which gets the medium size.
        boolean bigApp = CommonUtil.isBigApp();
        int hintSize = DimenIds.textSizeSmall;
        int hintTwoSize = DimenIds.textSizeMedium;
        int endHintSize;
        int backTitleSize;
        if (bigApp) {
            hintSize = DimenIds.textSizeLarge;
            endHintSize = DimenIds.textSizeXLarge;
            hintTwoSize = endHintSize;
            backTitleSize = hintSize;
        } else {
            endHintSize = hintSize;
            backTitleSize = endHintSize;
        }
        if (_image_loading_hint != null) {
            _image_loading_hint.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(hintSize));
        }
        if (_image_loading_hint_two != null) {
            _image_loading_hint_two.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(hintTwoSize));
        }
        if (_image_loading_end_hint != null) {
            _image_loading_end_hint.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(endHintSize));
        }
        if (_back_title != null) {
            _back_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(backTitleSize));
        }
    }

    /**
     * Null until one of the two load paths has stored a customer.
     */
    public final CLIENT_VO getClietnInfo() {
        return clietnInfo;
    }

    public final Integer getCustInfoId() {
        return custInfoId;
    }

    /**
     * Returns the field, which may differ from the HealthTagConfig value used in the hint text
     * once setMinPoint has been called.
     */
    public final int getMinPoint() {
        return minPoint;
    }

    public final TextView get_back_title() {
        return _back_title;
    }

    public final TextView get_birthday_value() {
        return _birthday_value;
    }

    public final TextView get_figure_one_defalut_value() {
        return _figure_one_defalut_value;
    }

    public final TextView get_figure_one_value() {
        return _figure_one_value;
    }

    public final RecyclerView get_health_recycler() {
        return _health_recycler;
    }

    public final TextView get_height_value() {
        return _height_value;
    }

    public final RecyclerView get_history_one_recycler() {
        return _history_one_recycler;
    }

    public final TextView get_history_one_value() {
        return _history_one_value;
    }

    /**
     * Read from the dialog callback, where a null result makes requireNonNull throw.
     */
    public final ImageView get_image_loading() {
        return _image_loading;
    }

    public final TextView get_image_loading_end_hint() {
        return _image_loading_end_hint;
    }

    public final TextView get_image_loading_hint() {
        return _image_loading_hint;
    }

    public final TextView get_image_loading_hint_two() {
        return _image_loading_hint_two;
    }

    /**
     * Used by the anonymous callbacks to show or hide the finished-state group.
     */
    public final Group get_img_load_end_gruop() {
        return _img_load_end_gruop;
    }

    /**
     * Used by the anonymous callbacks to show or hide the loading group.
     */
    public final Group get_img_load_gruop() {
        return _img_load_gruop;
    }

    public final ImageView get_leftback() {
        return _leftback;
    }

    public final RecyclerView get_live_five_recycler() {
        return _live_five_recycler;
    }

    public final TextView get_live_five_value() {
        return _live_five_value;
    }

    public final RecyclerView get_live_four_recycler() {
        return _live_four_recycler;
    }

    public final TextView get_live_four_value() {
        return _live_four_value;
    }

    public final RecyclerView get_live_one_recycler() {
        return _live_one_recycler;
    }

    public final TextView get_live_one_value() {
        return _live_one_value;
    }

    public final RecyclerView get_live_three_recycler() {
        return _live_three_recycler;
    }

    public final TextView get_live_three_value() {
        return _live_three_value;
    }

    public final RecyclerView get_live_two_recycler() {
        return _live_two_recycler;
    }

    public final TextView get_live_two_value() {
        return _live_two_value;
    }

    public final TextView get_phone() {
        return _phone;
    }

    public final TextView get_phone_value() {
        return _phone_value;
    }

    public final TextView get_points_hint() {
        return _points_hint;
    }

    public final TextView get_question_value() {
        return _question_value;
    }

    public final TextView get_sex() {
        return _sex;
    }

    public final TextView get_sex_value() {
        return _sex_value;
    }

    /**
     * The callbacks go through this getter to re-enable the button after a quit or a failed
     * request.
     */
    public final TextView get_submit_ai() {
        return _submit_ai;
    }

    public final RecyclerView get_symptom_five_recycler() {
        return _symptom_five_recycler;
    }

    public final TextView get_symptom_five_value() {
        return _symptom_five_value;
    }

    public final RecyclerView get_symptom_four_recycler() {
        return _symptom_four_recycler;
    }

    public final TextView get_symptom_four_value() {
        return _symptom_four_value;
    }

    public final RecyclerView get_symptom_one_recycler() {
        return _symptom_one_recycler;
    }

    public final TextView get_symptom_one_value() {
        return _symptom_one_value;
    }

    public final TextView get_symptom_six_key() {
        return _symptom_six_key;
    }

    public final RecyclerView get_symptom_six_recycler() {
        return _symptom_six_recycler;
    }

    public final TextView get_symptom_six_value() {
        return _symptom_six_value;
    }

    public final RecyclerView get_symptom_three_recycler() {
        return _symptom_three_recycler;
    }

    public final TextView get_symptom_three_value() {
        return _symptom_three_value;
    }

    public final RecyclerView get_symptom_two_recycler() {
        return _symptom_two_recycler;
    }

    public final TextView get_symptom_two_value() {
        return _symptom_two_value;
    }

    public final TextView get_username() {
        return _username;
    }

    public final TextView get_username_value() {
        return _username_value;
    }

    public final TextView get_weight_value() {
        return _weight_value;
    }

    /**
     * Reflects the last setData call, or false before any customer is shown.
     */
    public final boolean isMan() {
        return isMan;
    }

    /**
     * Reflects the last points check; false before the balance arrives.
     */
    public final boolean isSubmit() {
        return isSubmit;
    }

    /**
     * Replaces the model the submit dialog receives; it does not redraw any view.
     */
    public final void setClietnInfo(CLIENT_VO clietnInfo) {
        this.clietnInfo = clietnInfo;
    }

    public final void setCustInfoId(Integer custInfoId) {
        this.custInfoId = custInfoId;
    }

    /**
     * Only changes which sex-specific section the next supplementary info fills; nothing already
     * shown is redrawn.
     */
    public final void setMan(boolean isMan) {
        this.isMan = isMan;
    }

    /**
     * Affects only the next points comparison; the hint text and the toast still read the value
     * from HealthTagConfig.
     */
    public final void setMinPoint(int minPoint) {
        this.minPoint = minPoint;
    }

    /**
     * Does not update the button or hint; call changeSubmitState afterwards to show the new state.
     */
    public final void setSubmit(boolean isSubmit) {
        this.isSubmit = isSubmit;
    }

    public final void set_back_title(TextView view) {
        _back_title = view;
    }

    public final void set_birthday_value(TextView view) {
        _birthday_value = view;
    }

    public final void set_figure_one_defalut_value(TextView view) {
        _figure_one_defalut_value = view;
    }

    public final void set_figure_one_value(TextView view) {
        _figure_one_value = view;
    }

    public final void set_health_recycler(RecyclerView view) {
        _health_recycler = view;
    }

    public final void set_height_value(TextView view) {
        _height_value = view;
    }

    public final void set_history_one_recycler(RecyclerView view) {
        _history_one_recycler = view;
    }

    public final void set_history_one_value(TextView view) {
        _history_one_value = view;
    }

    public final void set_image_loading(ImageView view) {
        _image_loading = view;
    }

    public final void set_image_loading_end_hint(TextView view) {
        _image_loading_end_hint = view;
    }

    public final void set_image_loading_hint(TextView view) {
        _image_loading_hint = view;
    }

    public final void set_image_loading_hint_two(TextView view) {
        _image_loading_hint_two = view;
    }

    /**
     * Replacing the group after the dialog is open makes later callbacks act on the new one.
     */
    public final void set_img_load_end_gruop(Group group) {
        _img_load_end_gruop = group;
    }

    public final void set_img_load_gruop(Group group) {
        _img_load_gruop = group;
    }

    public final void set_leftback(ImageView view) {
        _leftback = view;
    }

    public final void set_live_five_recycler(RecyclerView view) {
        _live_five_recycler = view;
    }

    public final void set_live_five_value(TextView view) {
        _live_five_value = view;
    }

    public final void set_live_four_recycler(RecyclerView view) {
        _live_four_recycler = view;
    }

    public final void set_live_four_value(TextView view) {
        _live_four_value = view;
    }

    public final void set_live_one_recycler(RecyclerView view) {
        _live_one_recycler = view;
    }

    public final void set_live_one_value(TextView view) {
        _live_one_value = view;
    }

    public final void set_live_three_recycler(RecyclerView view) {
        _live_three_recycler = view;
    }

    public final void set_live_three_value(TextView view) {
        _live_three_value = view;
    }

    public final void set_live_two_recycler(RecyclerView view) {
        _live_two_recycler = view;
    }

    public final void set_live_two_value(TextView view) {
        _live_two_value = view;
    }

    public final void set_phone(TextView view) {
        _phone = view;
    }

    public final void set_phone_value(TextView view) {
        _phone_value = view;
    }

    public final void set_points_hint(TextView view) {
        _points_hint = view;
    }

    public final void set_question_value(TextView view) {
        _question_value = view;
    }

    public final void set_sex(TextView view) {
        _sex = view;
    }

    public final void set_sex_value(TextView view) {
        _sex_value = view;
    }

    /**
     * A view set here gets no click listener; only the one found in _initViewElements is wired up.
     */
    public final void set_submit_ai(TextView view) {
        _submit_ai = view;
    }

    public final void set_symptom_five_recycler(RecyclerView view) {
        _symptom_five_recycler = view;
    }

    public final void set_symptom_five_value(TextView view) {
        _symptom_five_value = view;
    }

    public final void set_symptom_four_recycler(RecyclerView view) {
        _symptom_four_recycler = view;
    }

    public final void set_symptom_four_value(TextView view) {
        _symptom_four_value = view;
    }

    public final void set_symptom_one_recycler(RecyclerView view) {
        _symptom_one_recycler = view;
    }

    public final void set_symptom_one_value(TextView view) {
        _symptom_one_value = view;
    }

    /**
     * The replacement view will not receive the sex label until setData runs again.
     */
    public final void set_symptom_six_key(TextView view) {
        _symptom_six_key = view;
    }

    public final void set_symptom_six_recycler(RecyclerView view) {
        _symptom_six_recycler = view;
    }

    public final void set_symptom_six_value(TextView view) {
        _symptom_six_value = view;
    }

    public final void set_symptom_three_recycler(RecyclerView view) {
        _symptom_three_recycler = view;
    }

    public final void set_symptom_three_value(TextView view) {
        _symptom_three_value = view;
    }

    public final void set_symptom_two_recycler(RecyclerView view) {
        _symptom_two_recycler = view;
    }

    public final void set_symptom_two_value(TextView view) {
        _symptom_two_value = view;
    }

    public final void set_username(TextView view) {
        _username = view;
    }

    public final void set_username_value(TextView view) {
        _username_value = view;
    }

    /**
     * Only the next supplementary info load writes into the new view; its current text is left as
     * it is.
     */
    public final void set_weight_value(TextView view) {
        _weight_value = view;
    }
}
