/*
 * Shows the results of a global search for a keyword. The keyword comes from the launching
 * intent's "keyword" extra or is typed into the search field and submitted with the keyboard's
 * search action. getFindDatas sends the keyword to ProductCatalogApi.searchGlobal. An empty
 * response or empty data payload shows the empty group and hides the result list. Otherwise
 * setRecyclerData parses the response into EXCLUSIVE_FIND_VO and flattens its sections into one
 * list of title rows, each followed by its items, for ExclusiveFindEndAdapter. The keyword field
 * is shared state and must be set before getFindDatas, which does nothing when it is null.
 */
package com.torvinia.health.news.v6.ui.activ;

import app.api.ProductCatalogApi;
import network.ApiCallbacks;
import app.health.tag.EmptyChecker;
import app.health.tag.JsonParseUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.DimenIds;
import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.LayoutIds;
import com.torvinia.health.news.v6.ui.adapter.ExclusiveFindEndAdapter;
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.news.v6.util.room.DaoUtils;
import com.torvinia.health.news.v6.vo.BRAND_VO;
import com.torvinia.health.news.v6.vo.COURSE_TWO_VO;
import com.torvinia.health.news.v6.vo.DEVICE_VO;
import com.torvinia.health.news.v6.vo.EXCLUSIVE_FIND_VO;
import com.torvinia.health.news.v6.vo.MANUAL_VO;
import com.torvinia.health.news.v6.vo.SCHEME_VO;
import com.torvinia.health.news.v6.vo.TITLE_VO;
import com.torvinia.health.news.v6.vo.TYPE_VO;
import com.torvinia.health.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public final class ExclusiveFindEndActiv extends BaseActivity {
    public static final int $stable = 8;
    /**
     * Created in onCreate before the layout is set; addFindData skips saving when it is null.
     */
    private DaoUtils database;
    private TextView _find_tv;
    private TextView _head_title;
    private ImageView _leftback;
    private androidx.recyclerview.widget.RecyclerView _find_recycler;
    private androidx.recyclerview.widget.RecyclerView _type_recycler;
    private ImageView _icon_exclusive_find;
    private androidx.constraintlayout.widget.Group _empty_gruop;
    private TextView _img_empty_hint;
    /**
     * Current search term, set from the intent extra on creation and replaced on each keyboard
     * search. getFindDatas reads this field instead of taking an argument, so it must be assigned
     * before that call.
     */
    private String keyword;
    /**
     * Replaced by a new adapter each time setRecyclerData reaches its adapter step, not updated in
     * place.
     */
    private MultiItemTypeAdapter<Object> adapterData;

    /**
     * Flat row list: TITLE_VO header rows interleaved with the item objects of each section. It is
     * cleared at the start of every setRecyclerData call, so rows from an earlier search are not
     * carried into the next build.
     */
    private  List<Object>
            models = new ArrayList<Object>();

    private TYPE_VO selectHeadType;

    /**
     * Shared by the back arrow and the search bar. Back closes this screen. The search bar opens
     * ExclusiveFindActiv and finishes this screen, so this screen is not left on the back stack.
     */
    private final View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View clickeView) {
            int id = clickeView.getId();
            if (id == HealthResourceIds.leftback) {
                ExclusiveFindEndActiv.this.finish();
            } else if (id == HealthResourceIds.find_search) {
                Intent intent = new Intent(ExclusiveFindEndActiv.this, ExclusiveFindActiv.class);
                startActivity(intent);
                ExclusiveFindEndActiv.this.finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        database = new DaoUtils(this);

        setContentView2Base(LayoutIds.activity_exclusive_find_end);

        _initViewElements();
        // Runs after _initViewElements because it resizes the views that method binds; before
        // binding, those fields are null and each size change would be skipped.
        isBigApp();
    }

    private void _initViewElements() {
        Intent intent = getIntent();
        // A null intent or an absent extra leaves keyword null, and then no search runs at
        // startup.
        this.keyword = intent != null ? intent.getStringExtra("keyword") : null;

        _leftback = findViewById(HealthResourceIds.leftback);
        _icon_exclusive_find = findViewById(HealthResourceIds.icon_exclusive_find);
        _empty_gruop = findViewById(HealthResourceIds.empty_group);
        _type_recycler = findViewById(HealthResourceIds.type_recycler);
        _find_recycler = findViewById(HealthResourceIds.find_recycler);
        _find_tv = findViewById(HealthResourceIds.find_tv);
        _head_title = findViewById(HealthResourceIds.head_title);
        _img_empty_hint = findViewById(HealthResourceIds.img_empty_hint);

        TextView textView = _find_tv;
        if (textView != null) {
            textView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the IME search action is consumed; returning false for any other action
                    // lets the text view handle it as usual.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // 搜索事件处理代码
                        TextView _find_tv = get_find_tv();
                        // The typed text replaces keyword before the request, because getFindDatas
                        // reads the field rather than a parameter.
                        setKeyword(String.valueOf(_find_tv != null ? _find_tv.getText() : null));

                        getFindDatas();

                        if (keyword != null) {
                            // Only keyboard searches are stored; the keyword passed in the
                            // starting intent is searched but never handed to addFindData. The
                            // save does not wait for the search result.
                            addFindData(String.valueOf(keyword));
                        }

                        return true;
                    }
                    return false;
                }
            });
        }

        if (_leftback != null) _leftback.setOnClickListener(listener);
        findViewById(HealthResourceIds.find_search).setOnClickListener(listener);

        // Prefills the field with the passed keyword, so a later keyboard search starts from it,
        // then runs the search once at startup.
        if (keyword != null) {
            TextView _find_tv = this._find_tv;
            if (_find_tv != null) {
                _find_tv.setText(keyword);
            }
            getFindDatas();
        }
    }

    /**
     * Applies text sizes in pixels, resolved from dimension resources: normal sizes by default,
     * larger ones when CommonUtil.isBigApp is true. In big mode the empty hint takes the same size
     * as the search field, for example dimenTextSizeEmpty becomes dimenTextSizeFindLarge. Views
     * that were not found are skipped.
     */
    public final void isBigApp() {
        int dimenTextSizeMedium = DimenIds.dimenTextSizeMedium;
        int dimenTextSizeFind = DimenIds.dimenTextSizeFind;
        int dimenTextSizeEmpty = DimenIds.dimenTextSizeEmpty;
        if (CommonUtil.isBigApp()) {
            dimenTextSizeMedium = DimenIds.dimenTextSizeLarge;
            dimenTextSizeFind = DimenIds.dimenTextSizeFindLarge;
            dimenTextSizeEmpty = dimenTextSizeFind;
        }
        if (_head_title != null) {
            _head_title.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimenTextSizeMedium));
        }
        if (_find_tv != null) {
            _find_tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimenTextSizeFind));
        }

        if (_img_empty_hint != null) {
            _img_empty_hint.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimenTextSizeEmpty));
        }
    }

    /**
     * Passes the keyword to DaoUtils.addModel; nothing is stored while database is null.
     */
    private void addFindData(String keyword) {
        if (database != null) {
            database.addModel(keyword);
        }
    }

    /**
     * Starts an asynchronous search for the current keyword; no request is sent while keyword is
     * null. The callback reaches the views through getters, so it uses whatever fields are set
     * when the response arrives.
     */
    public final void getFindDatas() {
        String keyword = this.keyword;
        if (keyword != null) {
            ProductCatalogApi.INSTANCE.searchGlobal(keyword,
                    new ApiCallbacks.ResponseCallback() {
                        // A failed request changes no view, so the previous results or empty state
                        // stay on screen.
                        @Override
                        public void onError(Throwable t) {
                        }

                        @Override
                        public void onSuccess(String result) {
                            // An empty response, or one whose extracted data is null, zero-length
                            // or the literal "[]", is shown as the empty state. Only other
                            // payloads reach setRecyclerData.
                            if (!EmptyChecker.INSTANCE.isEmpty(result)) {
                                String dataJ = JsonParseUtil.INSTANCE.extractData(result);
                                if (dataJ == null || dataJ.length() == 0 || dataJ.equals("[]")) {
                                    Group _empty_gruop = get_empty_gruop();
                                    if (_empty_gruop != null) {
                                        _empty_gruop.setVisibility(View.VISIBLE);
                                    }
                                    androidx.recyclerview.widget.RecyclerView _find_recycler = get_find_recycler();
                                    if (_find_recycler != null) {
                                        _find_recycler.setVisibility(View.GONE);
                                    }
                                } else {
                                    // The whole response, not the extracted data, is passed on,
                                    // because setRecyclerData parses it itself.
                                    setRecyclerData(result);
                                }
                            } else {
                                Group _empty_gruop = get_empty_gruop();
                                if (_empty_gruop != null) {
                                    _empty_gruop.setVisibility(View.VISIBLE);
                                }
                                androidx.recyclerview.widget.RecyclerView _find_recycler = get_find_recycler();
                                if (_find_recycler != null) {
                                    _find_recycler.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * Rebuilds models from a search response. It clears the list and parses result into
     * EXCLUSIVE_FIND_VO. Then, for each section list where CommonUtil.isListEmpty returns true, it
     * appends a TITLE_VO header and that section's items. The fixed order is scheme, manual,
     * device, course, merged course, teacher course, brand. A null parse result shows the empty
     * state and hides the list.
     */
    public final void setRecyclerData(String result) {
        List<Object> models = this.models;
        if (models != null) {
            models.clear();
        }

        EXCLUSIVE_FIND_VO data = JsonParseUtil.parseObject(result, EXCLUSIVE_FIND_VO.class);
        if (data == null) {
            androidx.constraintlayout.widget.Group _empty_gruop = this._empty_gruop;
            if (_empty_gruop != null) {
                _empty_gruop.setVisibility(View.VISIBLE);
            }
            androidx.recyclerview.widget.RecyclerView _find_recycler = this._find_recycler;
            if (_find_recycler != null) {
                _find_recycler.setVisibility(View.GONE);
            }
        } else {
            TITLE_VO titleVO;
            List<SCHEME_VO> solutionInfoList = data.getSolutionInfo();
            if (CommonUtil.isListEmpty(solutionInfoList)) {
                // ADD_TITLE
                titleVO = new TITLE_VO();
                // Each header carries a section number: 2 scheme, 3 manual, 4 device, 5 for both
                // course lists, 6 teacher courses, 8 brand.
                titleVO.setType(2);
                titleVO.setName("方案专区");
                models.add(titleVO);

                // ADD_DATA
                models.addAll(solutionInfoList);
            }

            List<MANUAL_VO> productManualList = data.getProductManual();
            if (CommonUtil.isListEmpty(productManualList)) {
                // ADD_TITLE
                titleVO = new TITLE_VO();
                titleVO.setType(3);
                titleVO.setName("产品手册");
                models.add(titleVO);

                // ADD_DATA
                models.addAll(productManualList);
            }

            List<DEVICE_VO> deviceOperationList = data.getDeviceOperation();
            if (CommonUtil.isListEmpty(deviceOperationList)) {
                // ADD_TITLE
                titleVO = new TITLE_VO();
                titleVO.setType(4);
                titleVO.setName("设备操作");
                models.add(titleVO);

                // ADD_DATA
                models.addAll(deviceOperationList);
            }

            List<COURSE_TWO_VO> courseList = data.getCourse();
            if (CommonUtil.isListEmpty(courseList)) {
                // ADD_TITLE
                titleVO = new TITLE_VO();
                titleVO.setType(5);
                titleVO.setName("健康知识");
                models.add(titleVO);

                // ADD_DATA
                models.addAll(courseList);
            }

            List<COURSE_TWO_VO> liveList = data.getMergeCourseList();
            if (CommonUtil.isListEmpty(liveList)) {
                // ADD_TITLE
                titleVO = new TITLE_VO();
                // Reuses type 5 and the same name as the course header, so with both course
                // sections added the list holds two matching headers.
                titleVO.setType(5);
                titleVO.setName("健康知识");
                models.add(titleVO);

                // ADD_DATA
                models.addAll(liveList);
            }

            List<COURSE_TWO_VO> excellentList = data.getTeacherCourseList();
            if (CommonUtil.isListEmpty(excellentList)) {
                // ADD_TITLE
                titleVO = new TITLE_VO();
                titleVO.setType(6);
                titleVO.setName("名师课堂");
                models.add(titleVO);

                // ADD_DATA
                models.addAll(excellentList);
            }

            List<BRAND_VO> brandList = data.getBrandPromotion();
            if (CommonUtil.isListEmpty(brandList)) {
                // ADD_TITLE
                titleVO = new TITLE_VO();
                titleVO.setType(8);
                titleVO.setName("品牌宣传");
                models.add(titleVO);

                // ADD_DATA
                models.addAll(brandList);
            }

            // The adapter, visibility switch and layout manager are only applied when this check
            // on the whole row list returns true. Otherwise the views keep their state from before
            // this call.
            if (CommonUtil.isListEmpty(models)) {
                adapterData = new ExclusiveFindEndAdapter(getMActivity(), models);
                // Hides the empty group and shows the list before the new adapter is attached.
                if (_empty_gruop != null) _empty_gruop.setVisibility(View.GONE);
                if (_find_recycler != null) _find_recycler.setVisibility(View.VISIBLE);

                if (_find_recycler != null)  _find_recycler.setAdapter(adapterData);
                // A new vertical, non-reversed LinearLayoutManager is set on every rebuild.
                if (_find_recycler != null) _find_recycler.setLayoutManager(new LinearLayoutManager(getMActivity(), LinearLayoutManager.VERTICAL, false));
            }
        }
    }

    public final MultiItemTypeAdapter<Object> getAdapterData() {
        return adapterData;
    }

    public final void setAdapterData(MultiItemTypeAdapter<Object> adapterData) {
        this.adapterData = adapterData;
    }

    public final DaoUtils getDatabase() {
        return database;
    }

    public final void setDatabase(DaoUtils database) {
        this.database = database;
    }

    public final String getKeyword() {
        return keyword;
    }

    /**
     * Used by the search listener; a new keyword only takes effect on the next getFindDatas call.
     */
    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public final TYPE_VO getSelectHeadType() {
        return selectHeadType;
    }

    public final void setSelectHeadType(TYPE_VO selectHeadType) {
        this.selectHeadType = selectHeadType;
    }

    /**
     * The response callback reads the empty group and result list through these getters.
     */
    public final Group get_empty_gruop() {
        return _empty_gruop;
    }

    public final void set_empty_gruop(Group group) {
        _empty_gruop = group;
    }

    public final RecyclerView get_find_recycler() {
        return _find_recycler;
    }

    public final void set_find_recycler(RecyclerView view) {
        _find_recycler = view;
    }

    public final TextView get_find_tv() {
        return _find_tv;
    }

    public final void set_find_tv(TextView view) {
        _find_tv = view;
    }

    public final TextView get_head_title() {
        return _head_title;
    }

    public final void set_head_title(TextView view) {
        _head_title = view;
    }

    public final ImageView get_icon_exclusive_find() {
        return _icon_exclusive_find;
    }

    public final void set_icon_exclusive_find(ImageView view) {
        _icon_exclusive_find = view;
    }

    public final TextView get_img_empty_hint() {
        return _img_empty_hint;
    }

    public final void set_img_empty_hint(TextView view) {
        _img_empty_hint = view;
    }

    public final ImageView get_leftback() {
        return _leftback;
    }

    public final void set_leftback(ImageView view) {
        _leftback = view;
    }

    public final RecyclerView get_type_recycler() {
        return _type_recycler;
    }

    public final void set_type_recycler(RecyclerView view) {
        _type_recycler = view;
    }

}
