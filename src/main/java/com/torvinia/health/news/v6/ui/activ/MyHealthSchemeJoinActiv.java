/*
 * Shows intended courses in two tabs, both filled from one history-records request. onCreate wires
 * the views and starts the request through contentRecycler, whose success callback parses a
 * HISTORY_COURSE_VO into model and shows the list for the current tab. The shared click listener
 * switches tabs through changeType, which recolors the tabs, moves the indicator, records
 * selectType and rebinds from the cached model without another request. setContentData copies the
 * chosen list into contentVOs, the list the adapter is built over, and shows either the list or
 * the empty-state group.
 */
package com.torvinia.health.news.v6.ui.activ;

import app.api.HealthRecordApi;
import app.health.tag.EmptyChecker;
import app.health.tag.JsonParseUtil;

import network.ApiCallbacks;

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
import com.torvinia.health.LayoutIds;
import com.torvinia.health.news.v6.ui.adapter.HomeHealthCourseAdapter;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.news.v6.vo.HEALTH_VO;
import com.torvinia.health.news.v6.vo.HISTORY_COURSE_VO;
import com.torvinia.health.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 我的-计划-意向课程
 */
public final class MyHealthSchemeJoinActiv extends BaseActivity {


    private ImageView _leftback;
    private TextView _type_one;
    private TextView _type_two;
    private View _type_one_select;
    private View _type_two_select;
    private RecyclerView _data_recycler;
    private HomeHealthCourseAdapter adapter;
    private Group _empty_gruop;

    /**
     * selectType starts at 0, so the first tab's list is shown until a tab is tapped.
     */
    private int selectType; //0: 第一项  1: 第二项
    private HISTORY_COURSE_VO model;
    /**
     * contentVOs is created once in the constructor and refilled in place by setContentData. This
     * lets the adapter built over it be refreshed with notifyDataSetChanged.
     */
    private List<HEALTH_VO> contentVOs;
    private TextView _head_title;


    public MyHealthSchemeJoinActiv() {
        super();
        this.contentVOs = new ArrayList<HEALTH_VO>();
    }


    private void _initViewElements() {

        //我的-计划-意向课程
        _leftback = findViewById(HealthResourceIds.leftback);//返回
        _type_one = findViewById(HealthResourceIds.typeOne);//0
        _type_two = findViewById(HealthResourceIds.typeTwo);//1
        _type_one_select = findViewById(HealthResourceIds.typeOneSelect);//0 标识
        _type_two_select = findViewById(HealthResourceIds.typeTwoSelect);//1 标识
        _empty_gruop = findViewById(HealthResourceIds.emptyGruop);
        _data_recycler = findViewById(HealthResourceIds.dataRecycler);
        _head_title = findViewById(HealthResourceIds.headTitle);

        // The back button and both tabs share the one listener below, which tells them apart by
        // view id.
        View leftback = _leftback;
        if (leftback != null) {
            leftback.setOnClickListener(listener);
        }

        View type_one = _type_one;
        if (type_one != null) {
            type_one.setOnClickListener(listener);
        }

        View type_two = _type_two;
        if (type_two != null) {
            type_two.setOnClickListener(listener);
        }
    }


    /**
     * 设置RecyclerView
     */
    private void contentRecycler() {

        // The request is asynchronous, so the tabs can be switched before it returns, and model
        // stays null until then.
        HealthRecordApi.INSTANCE.getHistoryRecords(new ApiCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(String result) {

                // An empty response changes nothing and leaves the views as the layout declares
                // them.
                if (!EmptyChecker.INSTANCE.isEmpty(result)) {

                    // When parsing yields null, the empty state is shown. Later tab switches then
                    // only restyle the tabs, because changeType needs a model to rebind from.
                    model = (HISTORY_COURSE_VO) JsonParseUtil.parseObject(result, HISTORY_COURSE_VO.class);

                    if (model == null) {
                        Group empty_gruop = get_empty_gruop();
                        if (empty_gruop != null)
                            empty_gruop.setVisibility(View.VISIBLE);

                        RecyclerView data_recycler = get_data_recycler();
                        if (data_recycler != null)
                            data_recycler.setVisibility(View.GONE);

                    } else {

                        // The list follows the tab selected while the request was pending; a null
                        // list reaches the empty-state branch of setContentData.
                        List<HEALTH_VO> startList = selectType == 1 ? model.getEndList() : model.getStartList();
                        setContentData(startList);
                    }
                }
            }

            // Errors are ignored: no empty state is shown and model stays null, so any later tab
            // switch only restyles the tabs.
            @Override
            public void onError(Throwable t) {

            }
        });
    }


    private final View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            if (id == HealthResourceIds.leftback) {
                finish();
            } else if (id == HealthResourceIds.typeOne) {
                // Tapping the tab that is already selected returns early, with no recoloring or
                // rebinding. For example, with selectType 0 a tap on typeOne does nothing.
                if (selectType == 0) return;
                changeType(v.getId());
            } else if (id == HealthResourceIds.typeTwo) {
                if (selectType == 1) return;
                changeType(v.getId());
            }
        }
    };


    public final void changeType(int viewId) {

        // Any id other than typeOne is treated as the second tab.
        boolean isFirst = (viewId == HealthResourceIds.typeOne);

        selectType = isFirst ? 0 : 1;

        TextView type_one = _type_one;
        if (type_one != null)
            type_one.setTextColor(getMContext().getColor(isFirst ? ColorIds.colorSelected : ColorIds.colorUnselected));

        TextView type_two = _type_two;
        if (type_two != null)
            type_two.setTextColor(getMContext().getColor(isFirst ? ColorIds.colorUnselected : ColorIds.colorSelected));

        View select_one = _type_one_select;
        if (select_one != null)
            select_one.setVisibility(isFirst ? View.VISIBLE : View.GONE);

        View select_two = _type_two_select;
        if (select_two != null)
            select_two.setVisibility(isFirst ? View.GONE : View.VISIBLE);

        // When the request has not finished, model is null and only the tab styling changes.
        // onSuccess later picks the list using the selectType set above.
        HISTORY_COURSE_VO model = this.model;

        if (model != null) {
            List<HEALTH_VO> contentList = isFirst ? model.getStartList() : model.getEndList();
            setContentData(contentList);
        }
    }


    public final void setContentData(List<HEALTH_VO> dataList) {

        // An empty list only toggles visibility. contentVOs and the adapter keep the previous
        // tab's items behind the hidden list.
        if (dataList == null || dataList.size() == 0) {

            Group empty_gruop = _empty_gruop;
            if (empty_gruop != null)
                empty_gruop.setVisibility(View.VISIBLE);

            RecyclerView data_recycler = _data_recycler;
            if (data_recycler != null)
                data_recycler.setVisibility(View.GONE);
        } else {

            // Clearing and adding keeps contentVOs as the object the adapter was constructed with.
            // clear empties only contentVOs, not the model's list passed in as dataList.
            this.contentVOs.clear();
            this.contentVOs.addAll(dataList);

            Group empty_gruop = _empty_gruop;
            if (empty_gruop != null)
                empty_gruop.setVisibility(View.GONE);

            RecyclerView data_recycler = _data_recycler;
            if (data_recycler != null)
                data_recycler.setVisibility(View.VISIBLE);

            // The adapter and its vertical LinearLayoutManager are created for the first non-empty
            // list. Later calls reuse them, update only the course-state flag and notify a data
            // change.
            if (this.adapter == null) {

                this.adapter = new HomeHealthCourseAdapter(getMActivity(), this.contentVOs);
                // setCourseState gets true only while the second tab is selected. The flag is set
                // again on every later rebind, so it follows tab switches.
                this.adapter.setCourseState(selectType == 1);
                RecyclerView recycler_data = _data_recycler;
                if (recycler_data != null)
                    recycler_data.setAdapter(this.adapter);

                RecyclerView recycler_for_layout = _data_recycler;
                if (recycler_for_layout != null)
                    recycler_for_layout.setLayoutManager(new LinearLayoutManager(getMActivity(), LinearLayoutManager.VERTICAL, false));
            } else {

                HomeHealthCourseAdapter courseAdapter = this.adapter;
                if (courseAdapter != null)
                    courseAdapter.setCourseState(selectType == 1);

                RecyclerView.Adapter<?> recyclerAdapter = this.adapter;
                if (recyclerAdapter != null)
                    recyclerAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 大适老化应用设置
     */
    public final void isBigApp() {

        // With the large setting, the tabs use bigTitleSize, the same size as the header, instead
        // of itemSize.
        boolean isBoolean = CommonUtil.isBigApp();

        int titleSizeId = DimenIds.titleSize;
        int tabSizeId = DimenIds.itemSize;
        if (isBoolean) {
            titleSizeId = DimenIds.bigTitleSize;
            tabSizeId = DimenIds.bigTitleSize;
        }
        TextView head_title = _head_title;
        // The unit is TypedValue.COMPLEX_UNIT_PX, which matches the pixel value from getDimension.
        if (head_title != null)
            head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(titleSizeId));
        TextView type_one = _type_one;
        if (type_one != null)
            type_one.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(tabSizeId));
        TextView type_two = _type_two;
        if (type_two != null)
            type_two.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(tabSizeId));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request in contentRecycler starts after _initViewElements, so its callback finds the
        // empty group and the list view already set.
        setContentView2Base(LayoutIds.myHealthSchemeJoin);
        _initViewElements();
        contentRecycler();
        isBigApp();
    }


    /**
     * The setters change only the stored references. The shared listener stays on the views found
     * in _initViewElements.
     */
    public final ImageView get_leftback() {
        return this._leftback;
    }

    public final void set_leftback(ImageView view) {
        this._leftback = view;
    }

    public final TextView get_type_one() {
        return this._type_one;
    }

    public final void set_type_one(TextView view) {
        this._type_one = view;
    }

    public final TextView get_type_two() {
        return this._type_two;
    }

    public final void set_type_two(TextView view) {
        this._type_two = view;
    }

    public final View get_type_one_select() {
        return this._type_one_select;
    }

    public final void set_type_one_select(View view) {
        this._type_one_select = view;
    }

    public final View get_type_two_select() {
        return this._type_two_select;
    }

    public final void set_type_two_select(View view) {
        this._type_two_select = view;
    }

    public final RecyclerView get_data_recycler() {
        return this._data_recycler;
    }

    public final void set_data_recycler(RecyclerView view) {
        this._data_recycler = view;
    }

    public final HomeHealthCourseAdapter getAdapter() {
        return this.adapter;
    }

    public final void setAdapter(HomeHealthCourseAdapter adapter) {
        this.adapter = adapter;
    }

    public final Group get_empty_gruop() {
        return this._empty_gruop;
    }

    public final void set_empty_gruop(Group group) {
        this._empty_gruop = group;
    }

    public final int getSelectType() {
        return this.selectType;
    }

    /**
     * setSelectType changes only the field, so tab colors and the shown list are not updated. The
     * next onSuccess, the next setCourseState and the listener's early-return checks all read the
     * new value.
     */
    public final void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public final HISTORY_COURSE_VO getModel() {
        return this.model;
    }

    /**
     * setModel gives changeType a model to rebind from, but it does not refresh the list on its
     * own.
     */
    public final void setModel(HISTORY_COURSE_VO model) {
        this.model = model;
    }

    public final List<HEALTH_VO> getContentVOs() {
        return this.contentVOs;
    }

    /**
     * setContentVOs replaces the reference, while an adapter created earlier was constructed with
     * the previous list object. setContentData fills whichever list is stored at the time it runs.
     */
    public final void setContentVOs(List<HEALTH_VO> contentVOs) {
        this.contentVOs = contentVOs;
    }

    public final TextView get_head_title() {
        return this._head_title;
    }

    public final void set_head_title(TextView view) {
        this._head_title = view;
    }
}
