/*
 * Shows the user's liked content, one horizontal tab per content type and a vertical list below it
 * for the selected type. The tab types are parsed from DataConfig's point type JSON, and the first
 * tab is selected at creation. getPointDatas asks ContentLikeApi for the like records of the
 * selected tab's contentType. The callback toggles between the empty group and the list, and
 * setRecyclerData builds an adapter chosen by the tab's id. selectHeadType is the shared state:
 * the tab click handler changes it, and both callbacks compare against it to drop replies for tabs
 * that are no longer selected.
 */
package com.torvinia.health.news.v6.ui.activ;

import app.api.ContentLikeApi;
import network.ApiCallbacks;
import app.util.CommonUtil2;
import app.util.JsonParseUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.R;
import com.torvinia.health.news.v6.ui.adapter.ExclusiveBrandAdapter;
import com.torvinia.health.news.v6.ui.adapter.ExclusiveDeviceAdapter;
import com.torvinia.health.news.v6.ui.adapter.ExclusiveManualManagerAdapter;
import com.torvinia.health.news.v6.ui.adapter.ExclusiveSchemeAdapter;
import com.torvinia.health.news.v6.ui.adapter.NewsImgListAdapter;
import com.torvinia.health.news.v6.ui.adapter.TreasureChildrenTypeAdapter;
import com.torvinia.health.news.v6.ui.adapter.TypeHorLineAdapter;
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.news.v6.vo.BRAND_VO;
import com.torvinia.health.news.v6.vo.CHILDREN_TAG_VO;
import com.torvinia.health.news.v6.vo.CHILDREN_VO;
import com.torvinia.health.news.v6.vo.DEVICE_VO;
import com.torvinia.health.news.v6.vo.MANUAL_VO;
import com.torvinia.health.news.v6.vo.NEWS_VO;
import com.torvinia.health.news.v6.vo.SCHEME_VO;
import com.torvinia.health.news.v6.vo.TYPE_VO;
import com.torvinia.health.news.v6.vo.data.DataConfig;
import com.torvinia.health.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

// 我的点赞
public final class MyPointActiv extends BaseActivity {
    private ImageView _leftback;
    private Group _empty_gruop;
    private RecyclerView _type_recycler;
    private RecyclerView _data_recycler;

    /**
     * Adapter for the horizontal tab strip; the click handler reads its data list by position.
     */
    private TypeHorLineAdapter adapterType;

    /**
     * Holds the list adapter built by the last setRecyclerData call. If the tab id matches no
     * branch, this keeps the previous adapter, which is then attached again.
     */
    private MultiItemTypeAdapter<Object> adapterData;

    private int selectType;

    private List<TYPE_VO> types;

    /**
     * The only tab whose select flag the click handler keeps true. Requests send its contentType,
     * and replies are checked against it.
     */
    private TYPE_VO selectHeadType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before _initViewElements, because every findViewById there
        // depends on it.
        setContentView2Base(R.layout.activ_my_point);
        _initViewElements();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Re-fetches the current tab's records whenever the activity restarts from stopped,
        // without rebuilding the tabs.
        getPointDatas();
    }

    private void _initViewElements() {
        _leftback = findViewById(R.id.leftback);
        _empty_gruop = findViewById(R.id.empty_group);
        _type_recycler = findViewById(R.id.type_recycler);
        _data_recycler = findViewById(R.id.data_recycler);

        // Views are null-checked here and throughout, so a layout lacking an id does not crash.
        if (_leftback != null)
            _leftback.setOnClickListener(listener);

        setData();
    }

    private void setData() {
        // The tab list comes from bundled configuration, not from a network call.
        types = JsonParseUtil.parseTypeList(DataConfig.Companion.getPoint_type_data());
        setexclusiveTypeRecycler(types);
    }

    private void setexclusiveTypeRecycler(List<TYPE_VO> list) {
        // With a null or empty type list, no tab is selected, no request is sent and neither
        // recycler gets an adapter.
        if (list != null && list.size() > 0) {
            selectHeadType = list.get(0);
            if (selectHeadType != null) {
                selectHeadType.setSelect(true);
            }
            // Starts the first request before the tab adapter is attached.
            getPointDatas();
            adapterType = new TypeHorLineAdapter(getMActivity(), list);
            adapterType.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Reads the tapped item from the adapter's own data list. A missing adapter or
                    // list gives null, and the instanceof check then ignores the tap.
                    Object o = adapterType != null && adapterType.getDatas() != null ? adapterType.getDatas().get(position) : null;
                    if (o instanceof TYPE_VO) {
                        TYPE_VO k = (TYPE_VO) o;
                        // Tapping the tab that is already selected does nothing, so no duplicate
                        // request is sent.
                        if (k.isSelect())
                            return;
                        // Clears the old flag before setting the new one, so at most one tab shows
                        // as selected after notifyDataSetChanged redraws them.
                        if (selectHeadType != null) {
                            selectHeadType.setSelect(false);
                        }
                        k.setSelect(true);
                        selectHeadType = k;
                        if (adapterType != null)
                            adapterType.notifyDataSetChanged();
                        // Any reply still pending for the old tab is discarded by the
                        // requestedType check in the callbacks.
                        getPointDatas();
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            if (_type_recycler != null)
                _type_recycler.setAdapter(adapterType);
            if (_type_recycler != null)
                _type_recycler.setLayoutManager(new LinearLayoutManager(getMActivity(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

    private final View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the back arrow uses this listener, and it closes the screen.
            if (view.getId() == R.id.leftback) {
                MyPointActiv.this.finish();
            }
        }
    };

    /**
     * Maps the selected tab's id to a VO class and an adapter. For example, id 4 parses DEVICE_VO
     * items into an ExclusiveDeviceAdapter, and id 123 parses NEWS_VO items into a
     * NewsImgListAdapter.
     */
    public final void setRecyclerData(String content) {
        Integer id = selectHeadType != null ? selectHeadType.getId() : null;
        // The id is unboxed only after the null test, so a tab with no id falls through every
        // branch.
        if (id != null && id == 2) {
            List<SCHEME_VO> vos = JsonParseUtil.parseObjectList(content, SCHEME_VO.class);
            adapterData = new ExclusiveSchemeAdapter(getMActivity(), vos);
        } else if (id != null && id == 3) {
            List<MANUAL_VO> vos = JsonParseUtil.parseObjectList(content, MANUAL_VO.class);
            adapterData = new ExclusiveManualManagerAdapter(getMActivity(), vos);
        } else if (id != null && id == 4) {
            List<DEVICE_VO> vos = JsonParseUtil.parseObjectList(content, DEVICE_VO.class);
            adapterData = new ExclusiveDeviceAdapter(getMActivity(), vos);
        } else if (id != null && id == 8) {
            List<BRAND_VO> vos = JsonParseUtil.parseObjectList(content, BRAND_VO.class);
            adapterData = new ExclusiveBrandAdapter(getMActivity(), vos);
        } else if (id != null && id == 123) {
            List<NEWS_VO> vos = JsonParseUtil.parseObjectList(content, NEWS_VO.class);
            adapterData = new NewsImgListAdapter(getMActivity(), vos);
        } else if (id != null && id == 321) {
            // For id 321 the children are flattened into one mixed list, each child followed by
            // its tags. For example, child A with tags t1 and t2, then child B, gives [A, t1, t2,
            // B, ...].
            List<CHILDREN_VO> vos = JsonParseUtil.parseObjectList(content, CHILDREN_VO.class);
            if (CommonUtil.isListEmpty(vos)) {
                List<Object> datalist = new ArrayList<>();
                for (CHILDREN_VO vo : vos) {
                    datalist.add(vo);
                    List<CHILDREN_TAG_VO> _tags = vo.getTags();
                    if (_tags != null && CommonUtil.isListEmpty(_tags)) {
                        for (CHILDREN_TAG_VO _child : _tags) {
                            // Each tag is stamped with its parent's id and name and with the full
                            // sibling tag list, so a tag row carries its group's context.
                            _child.setParentId(vo.getId());
                            _child.setParentName(vo.getName());
                            _child.setTags(_tags);
                        }
                        datalist.addAll(_tags);
                    }
                }
                adapterData = new TreasureChildrenTypeAdapter(getMActivity(), datalist);
            }
        }

        // The adapter and a new vertical layout manager are set on every call, replacing whatever
        // was there before.
        if (_data_recycler != null)
            _data_recycler.setAdapter(adapterData);
        if (_data_recycler != null)
            _data_recycler.setLayoutManager(new LinearLayoutManager(getMActivity(), LinearLayoutManager.VERTICAL, false));
    }

    public final void getPointDatas() {
        if (selectHeadType != null) {
            ContentLikeApi api = ContentLikeApi.INSTANCE;
            String contentType = selectHeadType != null ? selectHeadType.getContentType() : null;
            // Throws NullPointerException before any request is made if the selected tab has no
            // contentType.
            Objects.requireNonNull(contentType);
            // Captures the tab that this request is for. The callbacks compare it by reference
            // with the current selection.
            final TYPE_VO requestedType = selectHeadType;
            api.getLikeRecords(contentType, new ApiCallbacks.ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    // Drops stale replies. For example, if the user taps tab A and then tab B, a
                    // late reply for A is discarded because selectHeadType is now B.
                    if (requestedType != selectHeadType)
                        return;
                    // A blank response, a missing or empty data field, or a data field equal to
                    // "[]" all show the empty group and hide the list.
                    if (!CommonUtil2.INSTANCE.isEmpty2(result)) {
                        String data = JsonParseUtil.INSTANCE.extractDataField(result);
                        if (data != null && data.length() != 0 && !data.equals("[]")) {
                            if (_empty_gruop != null)
                                _empty_gruop.setVisibility(View.GONE);
                            if (_data_recycler != null)
                                _data_recycler.setVisibility(View.VISIBLE);

                            setRecyclerData(result);
                        } else {
                            if (_empty_gruop != null)
                                _empty_gruop.setVisibility(View.VISIBLE);
                            if (_data_recycler != null)
                                _data_recycler.setVisibility(View.GONE);
                        }
                    } else {
                        if (_empty_gruop != null)
                            _empty_gruop.setVisibility(View.VISIBLE);
                        if (_data_recycler != null)
                            _data_recycler.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    // The same stale-tab guard applies, so an error from an old request cannot
                    // hide the list of the current tab.
                    if (requestedType != selectHeadType)
                        return;
                    if (_empty_gruop != null)
                        _empty_gruop.setVisibility(View.VISIBLE);
                    if (_data_recycler != null)
                        _data_recycler.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * These accessors expose the fields directly. Calling setSelectHeadType skips the select-flag
     * bookkeeping that the tab click handler performs.
     */
    public final ImageView get_leftback() {
        return _leftback;
    }

    public final void set_leftback(ImageView view) {
        this._leftback = view;
    }

    public final Group get_empty_gruop() {
        return _empty_gruop;
    }

    public final void set_empty_gruop(Group group) {
        this._empty_gruop = group;
    }

    public final RecyclerView get_type_recycler() {
        return _type_recycler;
    }

    public final void set_type_recycler(RecyclerView view) {
        this._type_recycler = view;
    }

    public final RecyclerView get_data_recycler() {
        return _data_recycler;
    }

    public final void set_data_recycler(RecyclerView view) {
        this._data_recycler = view;
    }

    public final TypeHorLineAdapter getAdapterType() {
        return adapterType;
    }

    public final void setAdapterType(TypeHorLineAdapter adapterType) {
        this.adapterType = adapterType;
    }

    public final MultiItemTypeAdapter<Object> getAdapterData() {
        return adapterData;
    }

    public final void setAdapterData(MultiItemTypeAdapter<Object> adapterData) {
        this.adapterData = adapterData;
    }

    public final int getSelectType() {
        return selectType;
    }

    public final void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public final List<TYPE_VO> getTypes() {
        return types;
    }

    public final void setTypes(List<TYPE_VO> types) {
        this.types = types;
    }

    public final TYPE_VO getSelectHeadType() {
        return selectHeadType;
    }

    public final void setSelectHeadType(TYPE_VO selectHeadType) {
        this.selectHeadType = selectHeadType;
    }
}
