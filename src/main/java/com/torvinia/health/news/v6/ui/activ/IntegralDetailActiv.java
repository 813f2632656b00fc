/*
 * Shows the points detail screen with two tabs, income and expenditure, both read from the
 * INTEGRAL_DETAILS_VO passed in the TRAN_MODEL extra; this screen makes no network request.
 * getData stores the extra in modelsDetail and shows the income list. Tab taps switch selectType
 * between 0 and 1, restyle the tabs through setTitleTypeState and rebuild the list through setData
 * from the stored object. selectType is also passed to each new IntegralListAdapter, so it must
 * match the list being shown.
 */
package com.torvinia.health.news.v6.ui.activ;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.ColorIds;
import com.torvinia.health.DimenIds;
import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.ResIdsA;
import com.torvinia.health.news.v6.ui.adapter.IntegralListAdapter;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.news.v6.util.RcordConfig;
import com.torvinia.health.news.v6.util.RcordUtils;
import com.torvinia.health.news.v6.vo.INTEGRAL_DETAILS_ITEM_VO;
import com.torvinia.health.news.v6.vo.INTEGRAL_DETAILS_VO;
import com.torvinia.health.ui.BaseActivity;

import java.io.Serializable;
import java.util.List;

public final class IntegralDetailActiv extends BaseActivity {
    public static final int $stable = 8;
    private Group _empty_gruop;
    private TextView _empty_tv;
    private TextView _head_title;
    private ImageView _left_back;
    private RecyclerView _recycler;
    private TextView _type_one;
    private View _type_one_hor;
    private TextView _type_two;
    private View _type_two_hor;
    /**
     * Details received through the intent. It is null when the extra is missing or not an
     * INTEGRAL_DETAILS_VO, and then each tab switch shows the empty group.
     */
    private INTEGRAL_DETAILS_VO modelsDetail;
    /**
     * 0 means the income tab and 1 the expenditure tab. It starts at 0 to match the list getData
     * shows first.
     */
    private int selectType;

    /**
     * One listener serves back and both tabs, and handleClick tells them apart by id.
     */
    private final View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            IntegralDetailActiv.handleClick(IntegralDetailActiv.this, view);
        }
    };

    /**
     * A tap on the tab already selected returns at once, so the adapter is not rebuilt. For
     * example, with selectType 0, a tap on type two sets it to 1, recolors the tabs and shows
     * getPointExpenditureList(), or the empty group if that list is null or empty.
     */
    private static final void handleClick(IntegralDetailActiv activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        int id = view.getId();
        if (id == HealthResourceIds.typeOne) {
            if (activity.selectType == 0) {
                return;
            }
            // selectType is set before setData because setData hands it to the new adapter.
            activity.selectType = 0;
            activity.setTitleTypeState(0);
            INTEGRAL_DETAILS_VO details = activity.modelsDetail;
            activity.setData(details != null ? details.getPointIncomeList() : null);
        } else if (id == HealthResourceIds.typeTwo) {
            if (activity.selectType == 1) {
                return;
            }
            activity.selectType = 1;
            activity.setTitleTypeState(1);
            INTEGRAL_DETAILS_VO details = activity.modelsDetail;
            activity.setData(details != null ? details.getPointExpenditureList() : null);
        } else if (id == HealthResourceIds.leftBack) {
            activity.finish();
        }
    }

    /**
     * Binds views and listeners, then loads the list and records a points click event through
     * RcordUtils. The load needs the recycler and the empty group to be bound first.
     */
    private final void _initViewElements() {
        this._left_back = (ImageView) findViewById(HealthResourceIds.leftBack);
        this._type_one = (TextView) findViewById(HealthResourceIds.typeOne);
        this._type_two = (TextView) findViewById(HealthResourceIds.typeTwo);
        this._type_one_hor = findViewById(HealthResourceIds.typeOneHor);
        this._type_two_hor = findViewById(HealthResourceIds.typeTwoHor);
        this._empty_gruop = (Group) findViewById(HealthResourceIds.emptyGroup);
        this._recycler = (RecyclerView) findViewById(HealthResourceIds.recycler);
        this._head_title = (TextView) findViewById(HealthResourceIds.headTitle);
        this._empty_tv = (TextView) findViewById(HealthResourceIds.emptyTv);
        View leftBack = this._left_back;
        if (leftBack != null) {
            leftBack.setOnClickListener(this.listener);
        }
        View typeOne = this._type_one;
        if (typeOne != null) {
            typeOne.setOnClickListener(this.listener);
        }
        TextView typeTwo = this._type_two;
        if (typeTwo != null) {
            typeTwo.setOnClickListener(this.listener);
        }
        getData();
        RcordUtils.Companion.recodeClickDeaflut(RcordConfig.Companion.getMP_Points_Click());
    }

    /**
     * Reads the TRAN_MODEL extra. A null or other-typed extra fails the instanceof check, which
     * leaves modelsDetail and the list untouched; otherwise the income list is shown.
     */
    public final void getData() {
        Serializable serializableExtra = getIntent().getSerializableExtra("TRAN_MODEL");
        if (serializableExtra instanceof INTEGRAL_DETAILS_VO) {
            INTEGRAL_DETAILS_VO details = (INTEGRAL_DETAILS_VO) serializableExtra;
            this.modelsDetail = details;
            setData(details != null ? details.getPointIncomeList() : null);
        }
    }

    public final INTEGRAL_DETAILS_VO getModelsDetail() {
        return this.modelsDetail;
    }

    public final int getSelectType() {
        return this.selectType;
    }

    public final Group get_empty_gruop() {
        return this._empty_gruop;
    }

    public final TextView get_empty_tv() {
        return this._empty_tv;
    }

    public final TextView get_head_title() {
        return this._head_title;
    }

    public final ImageView get_left_back() {
        return this._left_back;
    }

    public final RecyclerView get_recycler() {
        return this._recycler;
    }

    public final TextView get_type_one() {
        return this._type_one;
    }

    public final View get_type_one_hor() {
        return this._type_one_hor;
    }

    public final TextView get_type_two() {
        return this._type_two;
    }

    public final View get_type_two_hor() {
        return this._type_two_hor;
    }

    /**
     * Sizes are in pixels, because getDimension already applies density. Both tab labels
     * share the title size.
     */
    public final void isBigApp() {
        // Both sizes switch to their big variants together when CommonUtil.isBigApp() is true;
        // otherwise the normal resources stay.
        boolean isBigApp = CommonUtil.isBigApp();
        int titleSize = DimenIds.titleSize;
        int emptySize = DimenIds.emptySize;
        if (isBigApp) {
            titleSize = DimenIds.titleSizeBig;
            emptySize = DimenIds.emptySizeBig;
        }
        TextView headTitle = this._head_title;
        if (headTitle != null) {
            headTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(titleSize));
        }
        TextView typeOne = this._type_one;
        if (typeOne != null) {
            typeOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(titleSize));
        }
        TextView typeTwo = this._type_two;
        if (typeTwo != null) {
            typeTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(titleSize));
        }
        TextView emptyTv = this._empty_tv;
        if (emptyTv != null) {
            emptyTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(emptySize));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout comes first, then view binding, because getData and isBigApp both read fields
        // that _initViewElements fills.
        setContentView2Base(ResIdsA.integralDetailLayout);
        _initViewElements();
        getData();
        isBigApp();
    }

    /**
     * A null or empty list hides the recycler and shows the empty group instead. A new adapter is
     * created on every call.
     */
    public final void setData(List<INTEGRAL_DETAILS_ITEM_VO> list) {
        // For a non-empty list, shows the recycler, hides the empty group, then attaches the
        // adapter and a vertical LinearLayoutManager.
        if (list != null && list.size() != 0) {
            RecyclerView recycler = this._recycler;
            if (recycler != null) {
                recycler.setVisibility(View.VISIBLE);
            }
            Group emptyGroup = this._empty_gruop;
            if (emptyGroup != null) {
                emptyGroup.setVisibility(View.GONE);
            }
            // selectType is read at this moment, so callers must set it before calling setData.
            IntegralListAdapter integralListAdapter = new IntegralListAdapter(getMContext(), this.selectType, list);
            RecyclerView recyclerForAdapter = this._recycler;
            if (recyclerForAdapter != null) {
                recyclerForAdapter.setAdapter(integralListAdapter);
            }
            RecyclerView recyclerForLayout = this._recycler;
            if (recyclerForLayout != null) {
                recyclerForLayout.setLayoutManager(new LinearLayoutManager(getMActivity(), LinearLayoutManager.VERTICAL, false));
                return;
            }
            return;
        }
        RecyclerView recycler = this._recycler;
        if (recycler != null) {
            recycler.setVisibility(View.GONE);
        }
        Group emptyGroup = this._empty_gruop;
        if (emptyGroup != null) {
            emptyGroup.setVisibility(View.VISIBLE);
        }
    }

    public final void setModelsDetail(INTEGRAL_DETAILS_VO details) {
        this.modelsDetail = details;
    }

    public final void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    /**
     * Type 0 highlights type one and shows its indicator view, and any other value highlights type
     * two. For example, type 1 gives type one the unselected color and hides its indicator, and
     * gives type two the selected color and shows its indicator.
     */
    public final void setTitleTypeState(int type) {
        boolean isTypeOne = type == 0;
        TextView typeOne = this._type_one;
        if (typeOne != null) {
            typeOne.setTextColor(getResources().getColor(isTypeOne ? ColorIds.colorSelected : ColorIds.colorUnselected));
        }
        TextView typeTwo = this._type_two;
        if (typeTwo != null) {
            typeTwo.setTextColor(getResources().getColor(isTypeOne ? ColorIds.colorUnselected : ColorIds.colorSelected));
        }
        View typeOneHor = this._type_one_hor;
        if (typeOneHor != null) {
            typeOneHor.setVisibility(isTypeOne ? View.VISIBLE : View.GONE);
        }
        View typeTwoHor = this._type_two_hor;
        if (typeTwoHor != null) {
            typeTwoHor.setVisibility(!isTypeOne ? View.VISIBLE : View.GONE);
        }
    }

    public final void set_empty_gruop(Group group) {
        this._empty_gruop = group;
    }

    public final void set_empty_tv(TextView textView) {
        this._empty_tv = textView;
    }

    public final void set_head_title(TextView textView) {
        this._head_title = textView;
    }

    public final void set_left_back(ImageView imageView) {
        this._left_back = imageView;
    }

    public final void set_recycler(RecyclerView recyclerView) {
        this._recycler = recyclerView;
    }

    public final void set_type_one(TextView textView) {
        this._type_one = textView;
    }

    public final void set_type_one_hor(View view) {
        this._type_one_hor = view;
    }

    public final void set_type_two(TextView textView) {
        this._type_two = textView;
    }

    public final void set_type_two_hor(View view) {
        this._type_two_hor = view;
    }
}
