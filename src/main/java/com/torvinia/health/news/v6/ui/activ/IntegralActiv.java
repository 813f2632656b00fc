/*
 * Shows the user's points screen: a total, an expiry line and a list of point-earning tasks, with
 * links to a rules screen and a details screen. onCreate sets the layout, binds the views and
 * sizes the text. Every onStart fires two independent requests, one filling the task list and one
 * filling the total and modelsDetail, and their callbacks may arrive in either order. Tapping an
 * unfinished task goes through tranIntegraModel, which picks a screen or an EventBus message by
 * the task's id. modelsDetail is the state shared between the details callback and the tap that
 * opens IntegralDetailActiv.
 */
package com.torvinia.health.news.v6.ui.activ;

import kotlin.collections.CollectionsKt;

import app.api.PointsApi2;

import app.health.tag.ActivityLifecycleHelper;
import app.health.tag.EmptyChecker;
import app.health.tag.JsonParseUtil;
import app.health.tag.ToastUtil;

import network.ApiCallbacks;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.torvinia.health.App;
import com.torvinia.health.DimenIds;
import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.ResIdsA;
import com.torvinia.health.ResIdsB;
import com.torvinia.health.news.v6.ui.adapter.IntegralGetAdapter;
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.news.v6.vo.INTEGRAL_DETAILS_VO;
import com.torvinia.health.news.v6.vo.INTEGRAL_VO;
import com.torvinia.health.news.v6.vo.TRAN_FRAG_VO;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.activ.DailyTipActivity;
import com.torvinia.health.ui.activ.ProfileActiv;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class IntegralActiv extends BaseActivity {
    public static final int $stable = 8;
    private TextView _head_title;
    private TextView _icon_integral_small;
    private TextView _integral_num;
    private TextView _integral_num_key;
    private RecyclerView _integral_recycler;
    private TextView _integral_rule;
    private View _integral_rule_bg;
    private TextView _integral_time;
    private ImageView _left_back;
    /**
     * Last parsed income and expenditure details. It stays null until getIntegralsAndExpenditure
     * succeeds, and is then handed to IntegralDetailActiv as the TRAN_MODEL extra.
     */
    private INTEGRAL_DETAILS_VO modelsDetail;

    /**
     * One listener serves the back button, the rules area and the total label; handleClick tells
     * them apart by view id.
     */
    private final View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            IntegralActiv.handleClick(IntegralActiv.this, view);
        }
    };

    /**
     * Dispatches by view id, and any id other than the three matched is ignored. A tap on the
     * total label before the details request has returned sends a null TRAN_MODEL extra, and
     * IntegralDetailActiv then loads no list.
     */
    private static final void handleClick(final IntegralActiv activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        int id = view.getId();
        if (id == HealthResourceIds.integralRuleBg) {
            activity.getMContext().startActivity(new Intent(activity, IntegralRuleActiv.class));
        } else if (id == HealthResourceIds.integralNumKey) {
            Intent intent = new Intent(activity, IntegralDetailActiv.class);
            intent.putExtra("TRAN_MODEL", activity.modelsDetail);
            activity.getMContext().startActivity(intent);
        } else if (id == HealthResourceIds.leftBack) {
            activity.finish();
        }
    }

    /**
     * Must run after the layout is set, since every lookup goes through findViewById. Each view is
     * null-checked before a listener is attached, so a view the layout lacks is simply skipped.
     */
    private final void _initViewElements() {
        this._left_back = (ImageView) findViewById(HealthResourceIds.leftBack);
        this._integral_rule_bg = findViewById(HealthResourceIds.integralRuleBg);
        this._integral_num_key = (TextView) findViewById(HealthResourceIds.integralNumKey);
        this._integral_num = (TextView) findViewById(HealthResourceIds.integralNum);
        this._integral_time = (TextView) findViewById(HealthResourceIds.integralTime);
        this._integral_recycler = (RecyclerView) findViewById(HealthResourceIds.integralRecycler);
        this._head_title = (TextView) findViewById(HealthResourceIds.headTitle);
        this._icon_integral_small = (TextView) findViewById(HealthResourceIds.iconIntegralSmall);
        this._integral_rule = (TextView) findViewById(HealthResourceIds.integralRule);
        View leftBack = this._left_back;
        if (leftBack != null) {
            leftBack.setOnClickListener(this.listener);
        }
        View integralRuleBg = this._integral_rule_bg;
        if (integralRuleBg != null) {
            integralRuleBg.setOnClickListener(this.listener);
        }
        View integralNumKey = this._integral_num_key;
        if (integralNumKey != null) {
            integralNumKey.setOnClickListener(this.listener);
        }
    }

    /**
     * Maps a task id to an action. For example, id 3 or 4 opens MyHealthSchemeActiv, id 5 posts a
     * TRAN_FRAG_VO with index 1 and closes this screen, and id 8 opens ProfileActiv with GOAL set
     * to EDIT_SELF_PROFILE. Id 2, null or any unlisted id shows a fixed toast. The model must be
     * non-null, or the Kotlin null check throws.
     */
    public final void tranIntegraModel(INTEGRAL_VO integralVO) {
        Intrinsics.checkNotNullParameter(integralVO, "model");
        Integer id = integralVO.getId();
        // Id 1 acts only when App.INSTANCE.isAllowed() is true: it shows the resource notice as a
        // toast and opens DailyTipActivity. Otherwise the tap does nothing.
        if (id != null && id.intValue() == 1) {
            if (App.INSTANCE.isAllowed()) {
                ActivityLifecycleHelper activityLifecycleHelper = ActivityLifecycleHelper.INSTANCE;
                String tipNotice = getResources().getString(ResIdsB.dailyTipNotice);
                Intrinsics.checkNotNullExpressionValue(tipNotice, "getString(...)");
                activityLifecycleHelper.showToast(tipNotice);
                startActivity(new Intent(getMContext(), DailyTipActivity.class));
                return;
            }
            return;
        }
        if ((id != null && id.intValue() == 3) || (id != null && id.intValue() == 4)) {
            startActivity(new Intent(getMContext(), MyHealthSchemeActiv.class));
        } else if (id != null && id.intValue() == 5) {
            // Subscribers of TRAN_FRAG_VO on the default EventBus receive state true and index 1;
            // finishing afterwards closes this screen.
            TRAN_FRAG_VO tranFrag = new TRAN_FRAG_VO();
            tranFrag.setState(true);
            tranFrag.setIndex(1);
            EventBus.getDefault().post(tranFrag);
            finish();
        } else if ((id == null || id.intValue() != 6) && (id == null || id.intValue() != 7)) {
            if (id != null && id.intValue() == 8) {
                Intent intent = new Intent(getMContext(), ProfileActiv.class);
                intent.putExtra("GOAL", "EDIT_SELF_PROFILE");
                getMContext().startActivity(intent);
                return;
            }
            ToastUtil.INSTANCE.show("暂未开放");
        } else {
            // Here id is 6 or 7, and this branch handles id 7. It only acts when isJkgwState() is
            // true, and then posts index 3 with child index 5 before closing.
            if (id == null || id.intValue() != 6) {
                if (isJkgwState()) {
                    TRAN_FRAG_VO tranFrag = new TRAN_FRAG_VO();
                    tranFrag.setState(true);
                    tranFrag.setIndex(3);
                    tranFrag.setChilderIndex(5);
                    EventBus.getDefault().post(tranFrag);
                    finish();
                    return;
                }
                return;
            }
            // Id 6 calls finish before starting InviteActiv. finish only schedules the close, so
            // the start still goes out from this activity.
            finish();
            startActivity(new Intent(getMActivity(), InviteActiv.class));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before _initViewElements, and isBigApp needs the bound fields, so
        // this order cannot change.
        setContentView2Base(ResIdsA.integralLayout);
        _initViewElements();
        isBigApp();
    }

    /**
     * Loads the earn-points tasks and rebuilds the list adapter on success. An empty response, a
     * parse that returns null, an empty array or an error leaves the current list as it is.
     */
    public final void getIntegrals() {
        PointsApi2.INSTANCE.getEarnPointPaths(new ApiCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(final String result) {
                Intrinsics.checkNotNullParameter(result, "result");
                if (EmptyChecker.INSTANCE.isEmpty2(result)) {
                    return;
                }
                final IntegralActiv activity = IntegralActiv.this;
                List integralList = JsonParseUtil.parseArray(result, INTEGRAL_VO.class);
                if (integralList != null) {
                    // When there is at least one item, only the first one gets setVisDiv(false)
                    // before the adapter is built; the rest keep their parsed value.
                    if (integralList.size() > 0) {
                        ((INTEGRAL_VO) CollectionsKt.first(integralList)).setVisDiv(false);
                        // The adapter sits in a Ref holder so the item listener below can read
                        // that same adapter's data on each click.
                        final Ref.ObjectRef<Object> adapterHolder = new Ref.ObjectRef<>();
                        adapterHolder.element = new IntegralGetAdapter(activity.getMActivity(), integralList);
                        ((IntegralGetAdapter) adapterHolder.element).setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                return false;
                            }

                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                // The position indexes the adapter's data list. A task whose
                                // isFinished equals 1 only gets a fixed toast, while null or any
                                // other value counts as unfinished and goes to tranIntegraModel.
                                Object item = ((IntegralGetAdapter) adapterHolder.element).getDatas().get(position);
                                if (item instanceof INTEGRAL_VO) {
                                    INTEGRAL_VO integral = (INTEGRAL_VO) item;
                                    Integer isFinished = integral.isFinished();
                                    if (isFinished != null && isFinished.intValue() == 1) {
                                        ToastUtil.INSTANCE.show("已完成");
                                        return;
                                    }
                                    activity.tranIntegraModel(integral);
                                }
                            }
                        });
                        RecyclerView integralRecycler = activity.get_integral_recycler();
                        if (integralRecycler != null) {
                            integralRecycler.setAdapter((RecyclerView.Adapter) adapterHolder.element);
                        }
                        RecyclerView integralRecyclerForLayout = activity.get_integral_recycler();
                        if (integralRecyclerForLayout != null) {
                            // The layout manager is replaced on every reload, together with the adapter.
                            integralRecyclerForLayout.setLayoutManager(new LinearLayoutManager(activity.getMActivity(), LinearLayoutManager.VERTICAL, false));
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                Intrinsics.checkNotNullParameter(t, "t");
            }
        });
    }

    /**
     * Loads the points total and details. On success it stores the parsed object in modelsDetail,
     * shows its pointUserTotal in the total label, and writes a fixed prefix plus the value of
     * CommonUtil.getLastDayOfCurrentYearLegacy() into the expiry label. An empty response or an
     * error leaves the old values in place.
     */
    public final void getIntegralsAndExpenditure() {
        PointsApi2.INSTANCE.getIncomeExpenditureDetails(new ApiCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Intrinsics.checkNotNullParameter(result, "result");
                if (EmptyChecker.INSTANCE.isEmpty2(result)) {
                    return;
                }
                IntegralActiv activity = IntegralActiv.this;
                // Stored before the labels are set, so a later tap on the total label passes this
                // same object to IntegralDetailActiv.
                activity.setModelsDetail((INTEGRAL_DETAILS_VO) JsonParseUtil.parseObject(result, INTEGRAL_DETAILS_VO.class));
                TextView integralNum = activity.get_integral_num();
                if (integralNum != null) {
                    INTEGRAL_DETAILS_VO modelsDetail = activity.getModelsDetail();
                    integralNum.setText(String.valueOf(modelsDetail != null ? modelsDetail.getPointUserTotal() : null));
                }
                TextView integralTime = activity.get_integral_time();
                if (integralTime != null) {
                    integralTime.setText("到期时间:" + CommonUtil.getLastDayOfCurrentYearLegacy());
                }
            }

            @Override
            public void onError(Throwable t) {
                // Errors are dropped, so modelsDetail keeps its previous value, which is null on
                // the first load.
                Intrinsics.checkNotNullParameter(t, "t");
            }
        });
    }

    public final INTEGRAL_DETAILS_VO getModelsDetail() {
        return this.modelsDetail;
    }

    public final TextView get_head_title() {
        return this._head_title;
    }

    public final TextView get_icon_integral_small() {
        return this._icon_integral_small;
    }

    public final TextView get_integral_num() {
        return this._integral_num;
    }

    public final TextView get_integral_num_key() {
        return this._integral_num_key;
    }

    public final RecyclerView get_integral_recycler() {
        return this._integral_recycler;
    }

    public final TextView get_integral_rule() {
        return this._integral_rule;
    }

    public final View get_integral_rule_bg() {
        return this._integral_rule_bg;
    }

    public final TextView get_integral_time() {
        return this._integral_time;
    }

    public final ImageView get_left_back() {
        return this._left_back;
    }

    /**
     * Chooses normal or big text sizes from dimension resources. The size unit is
     * TypedValue.COMPLEX_UNIT_PX, because getDimension already returns pixels.
     */
    public final void isBigApp() {
        // All four sizes start at their normal resources and switch together to their big variants
        // when CommonUtil.isBigApp() is true.
        boolean isBigApp = CommonUtil.isBigApp();
        int titleSize = DimenIds.titleSize;
        int mediumSize = DimenIds.mediumSize;
        int ruleSize = DimenIds.ruleSize;
        int numSize = DimenIds.numSize;
        if (isBigApp) {
            titleSize = DimenIds.titleSizeBig;
            mediumSize = DimenIds.mediumSizeBig;
            ruleSize = DimenIds.ruleSizeBig;
            numSize = DimenIds.numSizeBig;
        }
        // The label size is the medium size, so the small icon text, the total label and the
        // expiry line share one size; in big mode that is mediumSizeBig.
        int labelSize = mediumSize;
        TextView headTitle = this._head_title;
        if (headTitle != null) {
            headTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(titleSize));
        }
        TextView iconIntegralSmall = this._icon_integral_small;
        if (iconIntegralSmall != null) {
            iconIntegralSmall.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(mediumSize));
        }
        TextView integralRule = this._integral_rule;
        if (integralRule != null) {
            integralRule.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(ruleSize));
        }
        TextView integralNum = this._integral_num;
        if (integralNum != null) {
            integralNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(numSize));
        }
        TextView integralNumKey = this._integral_num_key;
        if (integralNumKey != null) {
            integralNumKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(labelSize));
        }
        TextView integralTime = this._integral_time;
        if (integralTime != null) {
            integralTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(labelSize));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both requests run on every start, not just the first, so coming back from another screen
        // reloads both the list and the total.
        getIntegrals();
        getIntegralsAndExpenditure();
    }

    public final void setModelsDetail(INTEGRAL_DETAILS_VO integral_details_vo) {
        this.modelsDetail = integral_details_vo;
    }

    public final void set_head_title(TextView textView) {
        this._head_title = textView;
    }

    public final void set_icon_integral_small(TextView textView) {
        this._icon_integral_small = textView;
    }

    public final void set_integral_num(TextView textView) {
        this._integral_num = textView;
    }

    public final void set_integral_num_key(TextView textView) {
        this._integral_num_key = textView;
    }

    public final void set_integral_recycler(RecyclerView recyclerView) {
        this._integral_recycler = recyclerView;
    }

    public final void set_integral_rule(TextView textView) {
        this._integral_rule = textView;
    }

    public final void set_integral_rule_bg(View view) {
        this._integral_rule_bg = view;
    }

    public final void set_integral_time(TextView textView) {
        this._integral_time = textView;
    }

    public final void set_left_back(ImageView imageView) {
        this._left_back = imageView;
    }
}
