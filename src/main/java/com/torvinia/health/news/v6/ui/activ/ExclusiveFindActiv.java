/*
 * Search page with a stored keyword history. onCreate creates the DaoUtils store before binding
 * views. findKeys then shows either the saved keywords as tappable chips or an empty state, and
 * isBigApp sets text sizes. Searches start from the search icon, the keyboard search action or a
 * tapped chip, and all three pass through initFindKey. initFindKey rejects empty text with a
 * toast; otherwise it opens ExclusiveFindEndActiv with the keyword under "keyword", redraws the
 * history and stores the keyword. The delete icon clears the stored table and hides the list.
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
import com.torvinia.health.R;
import com.torvinia.health.news.v6.ui.adapter.ExclusiveFindKeyAdapter;
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.news.v6.util.room.DaoUtils;
import com.torvinia.health.news.v6.vo.Find_KEY_VO;
import com.torvinia.health.ui.BaseActivity;

import java.util.List;
import java.util.Objects;

public final class ExclusiveFindActiv extends BaseActivity {
    public static final int $stable = 8;

    private ImageView _leftback;
    private ImageView _icon_exclusive_find;
    private ImageView _icon_find_delete;
    private RecyclerView _find_recycler;
    private TextView _find_tv;
    private TextView _hint_title;
    private TextView _head_title;
    /**
     * A ConstraintLayout Group, so one visibility call shows or hides every view it references
     * together.
     */
    private Group _empty_gruop;
    private TextView _empty_tv;
    /**
     * Null until onCreate creates it. Every use checks for null, and a null store makes findKeys
     * show the empty state.
     */
    private DaoUtils database;

    /**
     * Replacing the store here changes what findKeys, addFindData and the delete handler use from
     * their next call on.
     */
    public final DaoUtils getDatabase() {
        return this.database;
    }

    public final void setDatabase(DaoUtils daoUtils) {
        this.database = daoUtils;
    }

    /**
     * Setting a view here registers no listener; _initViewElements wires listeners only on the
     * views it finds.
     */
    public final ImageView get_leftback() {
        return this._leftback;
    }

    public final void set_leftback(ImageView imageView) {
        this._leftback = imageView;
    }

    public final ImageView get_icon_exclusive_find() {
        return this._icon_exclusive_find;
    }

    public final void set_icon_exclusive_find(ImageView imageView) {
        this._icon_exclusive_find = imageView;
    }

    public final ImageView get_icon_find_delete() {
        return this._icon_find_delete;
    }

    public final void set_icon_find_delete(ImageView imageView) {
        this._icon_find_delete = imageView;
    }

    public final RecyclerView get_find_recycler() {
        return this._find_recycler;
    }

    public final void set_find_recycler(RecyclerView recyclerView) {
        this._find_recycler = recyclerView;
    }

    public final TextView get_find_tv() {
        return this._find_tv;
    }

    public final void set_find_tv(TextView textView) {
        this._find_tv = textView;
    }

    public final TextView get_hint_title() {
        return this._hint_title;
    }

    public final void set_hint_title(TextView textView) {
        this._hint_title = textView;
    }

    public final TextView get_head_title() {
        return this._head_title;
    }

    public final void set_head_title(TextView textView) {
        this._head_title = textView;
    }

    public final Group get_empty_gruop() {
        return this._empty_gruop;
    }

    public final void set_empty_gruop(Group group) {
        this._empty_gruop = group;
    }

    public final TextView get_empty_tv() {
        return this._empty_tv;
    }

    public final void set_empty_tv(TextView textView) {
        this._empty_tv = textView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created before the views are bound and before findKeys, since findKeys and the delete
        // handler read this field.
        this.database = new DaoUtils(this);
        setContentView2Base(R.layout.activity_exclusive_find);
        _initViewElements();
        findKeys();
        isBigApp();
    }

    /**
     * Finds each view once and wires the delete icon, search icon, back icon and keyboard action;
     * a view missing from the layout stays null and gets no listener.
     */
    private final void _initViewElements() {
        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.exclusive_find_root);
        // A layout without this root id throws NullPointerException here instead of continuing.
        Objects.requireNonNull(layout);
        paddingNavigation(layout);
        this._icon_exclusive_find = (ImageView) findViewById(R.id.icon_exclusive_find);
        this._icon_find_delete = (ImageView) findViewById(R.id.icon_find_delete);
        this._find_recycler = (RecyclerView) findViewById(R.id.find_recycler);
        this._find_tv = (TextView) findViewById(R.id.find_tv);
        this._hint_title = (TextView) findViewById(R.id.hint_title);
        this._head_title = (TextView) findViewById(R.id.find_head_title);
        this._leftback = (ImageView) findViewById(R.id.leftback);
        this._empty_gruop = (Group) findViewById(R.id.empty_gruop);
        this._empty_tv = (TextView) findViewById(R.id.empty_tv);
        ImageView iconFindDelete = this._icon_find_delete;
        if (iconFindDelete != null) {
            iconFindDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View it) {
                    // Clears all stored keywords and hides the list; setRecyclerData makes the
                    // list visible again the next time findKeys finds saved keywords.
                    DaoUtils database = ExclusiveFindActiv.this.getDatabase();
                    if (database != null) {
                        database.deleteTable();
                    }
                    RecyclerView findRecycler = ExclusiveFindActiv.this.get_find_recycler();
                    if (findRecycler != null) {
                        findRecycler.setVisibility(View.GONE);
                    }
                }
            });
        }
        ImageView iconExclusiveFind = this._icon_exclusive_find;
        if (iconExclusiveFind != null) {
            iconExclusiveFind.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The input is read at tap time, not when the listener is set up, so the
                    // latest typed text is searched.
                    TextView findInput = ExclusiveFindActiv.this.get_find_tv();
                    CharSequence text = findInput != null ? findInput.getText() : null;
                    // String.valueOf turns a null CharSequence into the text "null", so with no
                    // input view the keyword "null" passes the check in initFindKey.
                    String key = String.valueOf(text);
                    ExclusiveFindActiv.this.initFindKey(key);
                }
            });
        }
        ImageView leftBack = this._leftback;
        if (leftBack != null) {
            leftBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ExclusiveFindActiv.this.finish();
                }
            });
        }
        TextView findTv = this._find_tv;
        if (findTv != null) {
            findTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The search action on the soft keyboard
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        TextView findInput = ExclusiveFindActiv.this.get_find_tv();
                        CharSequence text = findInput != null ? findInput.getText() : null;
                        String key = String.valueOf(text);
                        ExclusiveFindActiv.this.initFindKey(key);
                        // Returning true consumes the search action; every other action returns
                        // false, so the text view handles it as it normally would.
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Only length is checked: null and "" show the toast, while whitespace such as "  " (length 2)
     * is accepted and searched. On success the result page opens first. Then findKeys redraws the
     * history before addFindData stores the keyword, so the list drawn here does not include this
     * keyword yet; it appears on the next findKeys call.
     */
    public final void initFindKey(String keyword) {
        if (keyword != null && keyword.length() != 0) {
            Intent intent = new Intent(getMContext(), ExclusiveFindEndActiv.class);
            intent.putExtra("keyword", keyword);
            startActivity(intent);
            findKeys();
            addFindData(keyword);
        } else {
            ToastUtil.INSTANCE.show("请正确输入搜索内容");
        }
    }

    private final void findKeys() {
        DaoUtils daoUtils = this.database;
        // A null store and an empty list both lead to the empty state.
        List findDataList = daoUtils != null ? daoUtils.getModels() : null;
        // With saved keywords, the delete icon and hint appear, the empty group hides and the chip
        // list is rebuilt from this freshly read list.
        if (findDataList != null && findDataList.size() != 0) {
            ImageView iconFindDelete = this._icon_find_delete;
            if (iconFindDelete != null) {
                iconFindDelete.setVisibility(View.VISIBLE);
            }
            TextView hintTitle = this._hint_title;
            if (hintTitle != null) {
                hintTitle.setVisibility(View.VISIBLE);
            }
            Group emptyGroup = this._empty_gruop;
            if (emptyGroup != null) {
                emptyGroup.setVisibility(View.GONE);
            }
            setRecyclerData(findDataList);
        } else {
            Group emptyGroup = this._empty_gruop;
            if (emptyGroup != null) {
                emptyGroup.setVisibility(View.VISIBLE);
            }
            ImageView iconFindDelete = this._icon_find_delete;
            if (iconFindDelete != null) {
                // INVISIBLE, so the icon and hint keep their space and the layout does not
                // shift. The list itself is left as it was in this branch.
                iconFindDelete.setVisibility(View.INVISIBLE);
            }
            TextView hintTitle = this._hint_title;
            if (hintTitle != null) {
                hintTitle.setVisibility(View.INVISIBLE);
            }
        }
    }

    private final void addFindData(String moudles) {
        DaoUtils daoUtils = this.database;
        // With a null store the keyword is dropped silently and never enters the history.
        if (daoUtils != null) {
            daoUtils.addModel(moudles);
        }
    }

    /**
     * Builds a new adapter over the given list on every call instead of updating the old one. It
     * lays the chips out with a Flexbox manager in rows running left to right from the start edge.
     * Null data leaves the list untouched.
     */
    private final void setRecyclerData(List<Find_KEY_VO> data) {
        if (data != null) {
            MultiItemTypeAdapter<Object> adapter = new ExclusiveFindKeyAdapter(getMActivity(), data);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // position indexes the same list the adapter was built from, which this
                    // listener captures, so it reads the chip that was tapped. The chip text is
                    // copied into the input before the search so the field matches the query, and
                    // searching it stores it again through initFindKey.
                    Find_KEY_VO model = (Find_KEY_VO) data.get(position);
                    TextView findInput = ExclusiveFindActiv.this.get_find_tv();
                    if (findInput != null) {
                        findInput.setText(model.getKey_value());
                    }
                    ExclusiveFindActiv.this.initFindKey(model.getKey_value());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            RecyclerView findRecycler = this._find_recycler;
            if (findRecycler != null) {
                findRecycler.setAdapter(adapter);
            }
            RecyclerView findRecyclerForLayout = this._find_recycler;
            if (findRecyclerForLayout != null) {
                findRecyclerForLayout.setLayoutManager(flexboxLayoutManager);
            }
            RecyclerView findRecyclerToShow = this._find_recycler;
            if (findRecyclerToShow != null) {
                findRecyclerToShow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Starts from the normal sizes and switches both to the big ones in big mode. The head uses
     * headSize, while the input, hint and empty text share titleSize. Example: normal mode gives
     * headTextSize and bodyTextSize, and big mode gives bigHeadTextSize and bigTextSize.
     */
    public final void isBigApp() {
        int headSize = R.dimen.headTextSize;
        int titleSize = R.dimen.bodyTextSize;
        if (CommonUtil.isBigApp()) {
            headSize = R.dimen.bigHeadTextSize;
            titleSize = R.dimen.bigTextSize;
        }
        TextView headTitle = this._head_title;
        if (headTitle != null) {
            // The unit is pixels, which matches the value getDimension returns.
            headTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(headSize));
        }
        TextView findTv = this._find_tv;
        if (findTv != null) {
            findTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(titleSize));
        }
        TextView hintTitle = this._hint_title;
        if (hintTitle != null) {
            hintTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(titleSize));
        }
        TextView emptyTv = this._empty_tv;
        if (emptyTv != null) {
            emptyTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(titleSize));
        }
    }
}
