/*
 * Lists the user's collected courses under two tabs and switches between them. onCreate binds the
 * views and calls changeType for the first tab, which highlights that tab and fetches the
 * collection from HealthRecordApi. When the response arrives, the tab index stored in selectType
 * decides which of the model's two course lists is passed to setDatas. setDatas either fills the
 * RecyclerView or shows the empty-state group. Each tab switch fetches the whole collection again,
 * and clicking the tab that is already active is ignored.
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

import com.torvinia.health.R;
import com.torvinia.health.news.v6.ui.adapter.ExclusiveCourseAdapter;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.news.v6.vo.COLLECTION_COURSE_VO;
import com.torvinia.health.news.v6.vo.COURSE_TWO_VO;
import com.torvinia.health.ui.BaseActivity;

import java.util.List;

public final class MyCollectionActiv extends BaseActivity {
    public static final int $stable = 8;
    private RecyclerView _data_recycler;
    private Group _empty_gruop;
    private TextView _head_title;
    private ImageView _leftback;
    private TextView _type_one;
    private View _type_one_select;
    private TextView _type_two;
    private View _type_two_select;
    /**
     * Last parsed response, which holds both tab lists; it is replaced on every successful fetch.
     */
    private COLLECTION_COURSE_VO model;
    /**
     * 0 for the first tab (health courses) and 1 for the second (teacher courses); it starts at 0.
     */
    private int selectType;
    /**
     * One shared click handler for the back button and both tabs, which it tells apart by view id.
     */
    private final View.OnClickListener listener = view -> {
        int id = view.getId();
        int backId = R.id.back_one;

        if (id == backId){
            finish();
            return;
        }
        int typeOneId = R.id.type_one;
        if (id == typeOneId) {
            // Clicking the tab that is already selected returns early, so it does not start
            // another request.
            if (this.selectType == 0) {
                return;
            }
            changeType(view.getId());
            return;
        }
        int typeTwoId = R.id.type_two;
        if (id == typeTwoId) {
            if (this.selectType == 1) {
                return;
            }
            changeType(view.getId());
        }
    };

    private final void _initViewElements() {
        this._leftback = (ImageView) findViewById(R.id.back_one);
        this._type_one = (TextView) findViewById(R.id.type_one);
        this._type_two = (TextView) findViewById(R.id.type_two);
        this._type_one_select = findViewById(R.id.type_one_select);
        this._type_two_select = findViewById(R.id.type_two_select);
        this._empty_gruop = (Group) findViewById(R.id.empty_gruop);
        this._head_title = (TextView) findViewById(R.id.head_title);
        this._data_recycler = (RecyclerView) findViewById(R.id.data_recycler);
        View leftBack = this._leftback;
        if (leftBack != null) {
            leftBack.setOnClickListener(this.listener);
        }
        TextView typeOne = this._type_one;
        if (typeOne != null) {
            typeOne.setOnClickListener(this.listener);
        }
        TextView typeTwo = this._type_two;
        if (typeTwo != null) {
            typeTwo.setOnClickListener(this.listener);
        }
    }

    private final void contentRecycler() {
        HealthRecordApi.INSTANCE.getCollectedCourses(new ApiCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty response body returns at once and leaves the current list or empty
                // state as it was.
                if (EmptyChecker.INSTANCE.isEmpty2(result)) {
                    return;
                }
                MyCollectionActiv.this.setModel((COLLECTION_COURSE_VO) JsonParseUtil.parseObject(result, COLLECTION_COURSE_VO.class));
                // If the parsed model is null, setDatas is not called and the empty group is
                // shown below.
                if (MyCollectionActiv.this.getModel() != null) {
                    MyCollectionActiv activ = MyCollectionActiv.this;
                    List<COURSE_TWO_VO> list = null;
                    // The list is picked using selectType as it stands when the response arrives,
                    // not when the request was sent. For example, selectType 1 with three teacher
                    // courses passes those three courses to setDatas.
                    if (activ.getSelectType() == 0) {
                        COLLECTION_COURSE_VO model = activ.getModel();
                        if (model != null) {
                            list = model.getHealthCourseList();
                        }
                    } else {
                        COLLECTION_COURSE_VO model = activ.getModel();
                        if (model != null) {
                            list = model.getTeacherCourseList();
                        }
                    }
                    activ.setDatas(list);
                    return;
                }
                // The empty-state handler is created here and run right away.
                Runnable showEmpty = () -> {
                    RecyclerView recyclerView = MyCollectionActiv.this._data_recycler;
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.GONE);
                    }
                    Group group = MyCollectionActiv.this._empty_gruop;
                    if (group != null) {
                        group.setVisibility(View.VISIBLE);
                    }
                };
                showEmpty.run();
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    /**
     * Any id other than type_one selects tab 1; for example, changeType(R.id.type_two) sets
     * selectType to 1. The selected tab gets colorSelected and its indicator becomes visible, the
     * other tab gets colorNormal and its indicator is hidden, and then the data is fetched.
     */
    public final void changeType(int id) {
        boolean isTypeOne = id == R.id.type_one;
        this.selectType = !isTypeOne ? 1 : 0;
        TextView typeOne = this._type_one;
        if (typeOne != null) {
            typeOne.setTextColor(getMContext().getColor(!isTypeOne ? R.color.colorNormal : R.color.colorSelected));
        }
        TextView typeTwo = this._type_two;
        if (typeTwo != null) {
            typeTwo.setTextColor(getMContext().getColor(isTypeOne ? R.color.colorNormal : R.color.colorSelected));
        }
        View typeOneSelect = this._type_one_select;
        if (typeOneSelect != null) {
            typeOneSelect.setVisibility(isTypeOne ? View.VISIBLE : View.GONE);
        }
        View typeTwoSelect = this._type_two_select;
        if (typeTwoSelect != null) {
            typeTwoSelect.setVisibility(isTypeOne ? View.GONE : View.VISIBLE);
        }
        contentRecycler();
    }

    public final COLLECTION_COURSE_VO getModel() {
        return this.model;
    }

    public final int getSelectType() {
        return this.selectType;
    }

    public final RecyclerView get_data_recycler() {
        return this._data_recycler;
    }

    public final Group get_empty_gruop() {
        return this._empty_gruop;
    }

    public final TextView get_head_title() {
        return this._head_title;
    }

    public final ImageView get_leftback() {
        return this._leftback;
    }

    public final TextView get_type_one() {
        return this._type_one;
    }

    public final View get_type_one_select() {
        return this._type_one_select;
    }

    public final TextView get_type_two() {
        return this._type_two;
    }

    public final View get_type_two_select() {
        return this._type_two_select;
    }

    /**
     * Applies text sizes for the current size mode. In big mode the header and both tabs share
     * everyday_count_size; otherwise the tabs use collection_small_size.
     */
    public final void isBigApp() {
        int headSize;
        int typeSize;
        if (CommonUtil.isBigApp()) {
            headSize = R.dimen.everyday_count_size;
            typeSize = headSize;
        } else {
            headSize = R.dimen.home_course_big_title;
            typeSize = R.dimen.collection_small_size;
        }
        TextView headTitle = this._head_title;
        if (headTitle != null) {
            // The unit is pixels, which matches the pixel value returned by getDimension.
            headTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(headSize));
        }
        TextView typeOne = this._type_one;
        if (typeOne != null) {
            typeOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(typeSize));
        }
        TextView typeTwo = this._type_two;
        if (typeTwo != null) {
            typeTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(typeSize));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.activ_my_collection);
        _initViewElements();
        // Loads the first tab directly. This bypasses the listener's same-tab check, so the first
        // fetch runs even though selectType is already 0.
        changeType(R.id.type_one);
        isBigApp();
    }

    /**
     * A null list changes nothing. An empty list hides the recycler and shows the empty group. A
     * non-empty list gets a new ExclusiveCourseAdapter and a vertical LinearLayoutManager on every
     * call, shows the recycler and hides the empty group.
     */
    public final void setDatas(List<COURSE_TWO_VO> dataCourse) {
        if (dataCourse != null) {
            if (dataCourse.size() > 0) {
                ExclusiveCourseAdapter exclusiveCourseAdapter = new ExclusiveCourseAdapter(getMActivity(), dataCourse);
                RecyclerView recyclerForAdapter = this._data_recycler;
                if (recyclerForAdapter != null) {
                    recyclerForAdapter.setAdapter(exclusiveCourseAdapter);
                }
                RecyclerView recyclerForLayout = this._data_recycler;
                if (recyclerForLayout != null) {
                    // false means the layout is not reversed.
                    recyclerForLayout.setLayoutManager(new LinearLayoutManager(getMActivity(), LinearLayoutManager.VERTICAL, false));
                }
                RecyclerView recyclerToShow = this._data_recycler;
                if (recyclerToShow != null) {
                    recyclerToShow.setVisibility(View.VISIBLE);
                }
                Group emptyGroup = this._empty_gruop;
                if (emptyGroup != null) {
                    emptyGroup.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            RecyclerView dataRecycler = this._data_recycler;
            if (dataRecycler != null) {
                dataRecycler.setVisibility(View.GONE);
            }
            Group emptyGroup = this._empty_gruop;
            if (emptyGroup != null) {
                emptyGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void setModel(COLLECTION_COURSE_VO model) {
        this.model = model;
    }

    public final void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public final void set_data_recycler(RecyclerView recyclerView) {
        this._data_recycler = recyclerView;
    }

    public final void set_empty_gruop(Group group) {
        this._empty_gruop = group;
    }

    public final void set_head_title(TextView textView) {
        this._head_title = textView;
    }

    public final void set_leftback(ImageView imageView) {
        this._leftback = imageView;
    }

    public final void set_type_one(TextView textView) {
        this._type_one = textView;
    }

    public final void set_type_one_select(View view) {
        this._type_one_select = view;
    }

    public final void set_type_two(TextView textView) {
        this._type_two = textView;
    }

    public final void set_type_two_select(View view) {
        this._type_two_select = view;
    }
}
