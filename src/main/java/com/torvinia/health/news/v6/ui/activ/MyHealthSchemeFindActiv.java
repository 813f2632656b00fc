/*
 * Shows the user's saved search keywords and starts a keyword search. onCreate creates
 * DaoHealthUtils and wires the views. onStart calls findKeys, so the keyword list and its empty
 * state are rebuilt each time the screen becomes visible. A search from the search icon or the
 * keyboard's search action goes through initFindKey, which opens MyHealthSchemeActiv with the text
 * as the "keyword" extra and then stores the keyword through addFindData. Tapping a saved keyword
 * only fills the input box, and the clear icon empties the table; the database field that all
 * these paths share is null until onCreate has run.
 */
package com.torvinia.health.news.v6.ui.activ;

import app.health.tag.ToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.JustifyContent;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.torvinia.health.DimenIds;
import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.LayoutIds;
import com.torvinia.health.news.v6.ui.adapter.ExclusiveFindKeyAdapter;
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.news.v6.util.room.DaoHealthUtils;
import com.torvinia.health.news.v6.vo.FIND_HEALTH_KEY_VO;
import com.torvinia.health.ui.BaseActivity;

import java.util.List;
import java.util.Objects;

/**
 * 搜索记录
 */
public final class MyHealthSchemeFindActiv extends BaseActivity {


    private DaoHealthUtils database;
    private ImageView _leftback;
    private TextView _find_tv;
    private RecyclerView _find_recycler;
    private TextView _hint_title;
    private ImageView _icon_exclusive_find;
    private ImageView _icon_find_delete;
    private Group _empty_gruop;
    private TextView _head_title;
    private TextView _empty_tv;

    private void _initViewElements() {
        // requireNonNull makes a missing root layout fail here with a NullPointerException instead
        // of passing null to paddingNavigation.
        paddingNavigation(Objects.requireNonNull((ConstraintLayout) findViewById(HealthResourceIds.rootLayout)));

        //我的-计划-搜索
        _icon_exclusive_find = findViewById(HealthResourceIds.iconExclusiveFind);
        _icon_find_delete = findViewById(HealthResourceIds.iconFindDelete);
        _find_recycler = findViewById(HealthResourceIds.findRecycler);//搜索记录
        _find_tv = findViewById(HealthResourceIds.findTv);//输入框
        _hint_title = findViewById(HealthResourceIds.hintTitle);//搜索记录
        _leftback = findViewById(HealthResourceIds.leftback);//返回
        _empty_gruop = findViewById(HealthResourceIds.emptyGruop);
        _head_title = findViewById(HealthResourceIds.headTitle);
        _empty_tv = findViewById(HealthResourceIds.emptyTv);

        // Each listener is attached only when findViewById found the view, so a layout without one
        // of these ids just loses that action.
        View icon_find_delete = _icon_find_delete;
        if (icon_find_delete != null) {
            icon_find_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing reads the database through getDatabase and skips the delete when
                    // onCreate has not set it yet.
                    DaoHealthUtils mDaoUtils = getDatabase();
                    if (mDaoUtils != null) {
                        mDaoUtils.deleteTable();
                    }

                    // Only the list is hidden here. The delete icon, the record title and the
                    // empty-state group keep their current visibility until findKeys runs again,
                    // for example in the next onStart.
                    RecyclerView recyclerView = get_find_recycler();
                    if (recyclerView != null) recyclerView.setVisibility(View.GONE);
                }
            });
        }

        View icon_exclusive_find = _icon_exclusive_find;
        if (icon_exclusive_find != null) {
            icon_exclusive_find.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView _find_tv = get_find_tv();
                    // The text is handed to initFindKey, which does the empty check, so the icon
                    // and the keyboard action share one validation path.
                    String findContent = String.valueOf(_find_tv != null ? _find_tv.getText() : null);
                    initFindKey(findContent);
                }
            });
        }

        View leftback = _leftback;
        if (leftback != null) {
            leftback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        TextView find_tv = _find_tv;
        if (find_tv != null) {
            find_tv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search action starts a search, and returning true stops
                    // the default handling for it. Any other action falls through with false.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        TextView _find_tv = get_find_tv();
                        String findContent = String.valueOf(_find_tv != null ? _find_tv.getText() : null);
                        initFindKey(findContent);


                        return true; // 返回 true 表示消费了事件
                    }
                    return false; // 返回 false 表示未消费事件，将事件传递给下一个监听器
                }
            });
        }
    }


    /**
     * 保存搜索关键字到本地数据库中
     */
    private void addFindData(String findKey) {

        // Saving is skipped when the database has not been created, so such a search leaves no
        // record.
        DaoHealthUtils mDaoUtils = getDatabase();
        if (mDaoUtils != null)
            mDaoUtils.addModel(findKey);

    }


    /**
     * 查询搜索的关键字
     */
    private void findKeys() {

        // findVOs stays null when there is no database, which sends the method to the same
        // empty-state branch as a query that returns no rows.
        List<FIND_HEALTH_KEY_VO> findVOs = null;

        DaoHealthUtils mDaoUtils = getDatabase();
        if (mDaoUtils != null)
            findVOs = mDaoUtils.getModels();

        // Both null and a zero-size list count as no history.
        if (findVOs != null && findVOs.size() != 0) {//有数据

            ImageView delete = _icon_find_delete;
            if (delete != null)
                delete.setVisibility(View.VISIBLE);

            View recordTitle = _hint_title;
            if (recordTitle != null)
                recordTitle.setVisibility(View.VISIBLE);

            Group empty_gruop = _empty_gruop;
            if (empty_gruop != null)
                empty_gruop.setVisibility(View.GONE);

            setRecyclerData(findVOs);
        } else {

            Group empty_gruop = _empty_gruop;
            if (empty_gruop != null)
                empty_gruop.setVisibility(View.VISIBLE);

            // INVISIBLE rather than GONE keeps the icon and title taking up their space, so the
            // layout does not shift between the empty and filled states.
            ImageView delete = _icon_find_delete;
            if (delete != null)
                delete.setVisibility(View.INVISIBLE);

            View recordTitle = _hint_title;
            if (recordTitle != null)
                recordTitle.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 填充搜索记录
     */
    private void setRecyclerData(List<FIND_HEALTH_KEY_VO> findVOs) {

        if (findVOs != null) {

            // A new adapter is built on every call, so each findKeys replaces the whole list
            // instead of updating the previous adapter.
            final MultiItemTypeAdapter<Object> adapter = new ExclusiveFindKeyAdapter(getMActivity(), findVOs);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                    // position indexes the findVOs captured by this listener, which is the same
                    // list the adapter was built with. The click only copies the keyword into the
                    // input box and does not start a search.
                    String findContent = findVOs.get(position).getKey_value();
                    TextView find_tv = get_find_tv();
                    if (find_tv != null)
                        find_tv.setText(findContent);
                }

                @Override
                public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                    // Returning false leaves long clicks unconsumed.
                    return false;
                }
            });

            // ROW with FLEX_START lays the keywords out in rows packed toward the start edge.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);

            RecyclerView find_recycler = _find_recycler;
            if (find_recycler != null)
                find_recycler.setAdapter(adapter);

            RecyclerView recycler_for_layout = _find_recycler;
            if (recycler_for_layout != null)
                recycler_for_layout.setLayoutManager(layoutManager);

            View recycler_to_show = _find_recycler;
            // The list is made visible here because the clear icon may have hidden it with GONE.
            if (recycler_to_show != null)
                recycler_to_show.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 按关键字搜索
     */
    public final void initFindKey(String findContent) {

        // Null and an empty string both stop here with a toast. Whitespace-only text has a nonzero
        // length and goes on to the search.
        if (findContent == null || findContent.length() == 0) {
            ToastUtil.INSTANCE.show("请正确输入搜索内容");
            return;
        } else {
            Intent intent = new Intent(getMContext(), MyHealthSchemeActiv.class);
            intent.putExtra("keyword", findContent);
            // The search screen starts before the keyword is saved, so findKeys below still reads
            // the history without this keyword. The keyword appears once onStart calls findKeys
            // again on return.
            startActivity(intent);

            findKeys();
            //保存关键字
            addFindData(findContent);
        }
    }


    /**
     * 大适老化应用设置
     */
    public final void isBigApp() {

        // CommonUtil.isBigApp picks between the normal and the big dimension sets. For example,
        // when it is true the header uses bigTitleSize, and both the record title and the empty
        // text use bigHintSize.
        boolean isBoolean = CommonUtil.isBigApp();

        int titleSizeId = DimenIds.titleSize;
        int hintSizeId = DimenIds.hintSize;
        if (isBoolean) {
            titleSizeId = DimenIds.bigTitleSize;
            hintSizeId = DimenIds.bigHintSize;
        }
        TextView head_title = _head_title;
        // getDimension returns pixels, so COMPLEX_UNIT_PX applies the size without scaling it a
        // second time.
        if (head_title != null)
            head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(titleSizeId));
        TextView hint_title = _hint_title;
        if (hint_title != null)
            hint_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(hintSizeId));
        TextView _empty_tv = this._empty_tv;
        if (_empty_tv != null)
            _empty_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(hintSizeId));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The database is created before the views are wired, so the listeners and the first
        // findKeys in onStart find it set.
        this.database = new DaoHealthUtils(this);
        setContentView2Base(LayoutIds.myHealthSchemeFind);

        _initViewElements();
        // Text sizes are set after _initViewElements has found the header, record title and empty
        // text views. Called any earlier, all three would be null and skipped.
        isBigApp();
    }


    @Override
    public void onStart() {
        super.onStart();

        // This runs on every return to the screen, not only the first start, so keywords saved by
        // a search show up after coming back.
        findKeys();
    }


    /**
     * getDatabase returns null before onCreate, and every caller here checks for null before using
     * it.
     */
    public final DaoHealthUtils getDatabase() {
        return this.database;
    }

    /**
     * A replacement database is used by the next save, clear or query, since each of those paths
     * reads it through getDatabase at call time.
     */
    public final void setDatabase(DaoHealthUtils database) {
        this.database = database;
    }

    /**
     * The view setters only change the stored field. Listeners stay on the views found in
     * _initViewElements, so a replaced view has none unless they are attached again.
     */
    public final ImageView get_leftback() {
        return this._leftback;
    }

    public final void set_leftback(ImageView view) {
        this._leftback = view;
    }

    public final TextView get_find_tv() {
        return this._find_tv;
    }

    public final void set_find_tv(TextView view) {
        this._find_tv = view;
    }

    public final RecyclerView get_find_recycler() {
        return this._find_recycler;
    }

    public final void set_find_recycler(RecyclerView view) {
        this._find_recycler = view;
    }

    public final TextView get_hint_title() {
        return this._hint_title;
    }

    public final void set_hint_title(TextView view) {
        this._hint_title = view;
    }

    public final ImageView get_icon_exclusive_find() {
        return this._icon_exclusive_find;
    }

    public final void set_icon_exclusive_find(ImageView view) {
        this._icon_exclusive_find = view;
    }

    public final ImageView get_icon_find_delete() {
        return this._icon_find_delete;
    }

    public final void set_icon_find_delete(ImageView view) {
        this._icon_find_delete = view;
    }

    public final Group get_empty_gruop() {
        return this._empty_gruop;
    }

    public final void set_empty_gruop(Group group) {
        this._empty_gruop = group;
    }

    public final TextView get_head_title() {
        return this._head_title;
    }

    public final void set_head_title(TextView view) {
        this._head_title = view;
    }

    public final TextView get_empty_tv() {
        return this._empty_tv;
    }

    public final void set_empty_tv(TextView view) {
        this._empty_tv = view;
    }
}
