/*
 * Shows the notice list: onCreate sets the layout, binds the views and fires the first request,
 * and every onRestart fires the request again. The asynchronous response decides between two
 * screen states: the empty-state group shown with the recycler hidden, or the recycler shown with
 * a NoticesListAdapter built over the parsed message list. Tapping an item while logged in opens
 * NoticesDetailsActiv with that notice passed under the extra key TRAN_MODEL. After binding, the
 * head title size is set from the app-wide large-text setting.
 */
package com.torvinia.health.news.v6.ui.activ;

import app.api.NoticeApi;
import app.health.tag.EmptyChecker;
import app.health.tag.JsonParseUtil;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.App;
import com.torvinia.health.DimenIds;
import com.torvinia.health.news.v6.ui.adapter.NoticesListAdapter;
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.news.v6.vo.NOTICE_ROOT_VO;
import com.torvinia.health.news.v6.vo.NOTICE_VO;
import com.torvinia.health.ui.BaseActivity;

import kotlin.collections.CollectionsKt;
import network.ApiCallbacks;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表
 */
public final class NoticesActiv extends BaseActivity {

    /**
     * Shared click handler. Only a view whose id equals the one bound to _leftback closes the
     * screen, and clicks from any other id are ignored.
     */
    private final View.OnClickListener listener = (view) -> {
        if (view.getId() == com.torvinia.health.HealthResourceIds.resId2131362456/*_leftback*/) {
            finish();
        }
    };

    /**
     * Runs when the activity comes back from the stopped state, so the list is fetched again and a
     * new adapter replaces the old one. The first load is not done here, because onRestart is not
     * called on first start; it comes from _initViewElements.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        setData();
    }

    public static final int $stable = 8;
    private ImageView _leftback;
    private Group _empty_gruop;
    private RecyclerView _data_recycler;
    private TextView _head_title;

    /**
     * Must run after setContentView2Base, since findViewById searches the inflated layout and
     * otherwise every field stays null. It ends by starting the request, so the views are already
     * bound before any response can arrive.
     */
    private void _initViewElements() {
        _leftback = (ImageView) findViewById(com.torvinia.health.HealthResourceIds.resId2131362456);
        _empty_gruop = (Group) findViewById(com.torvinia.health.HealthResourceIds.resId2131362114);
        _data_recycler = (RecyclerView) findViewById(com.torvinia.health.HealthResourceIds.resId2131362062);
        _head_title = (TextView) findViewById(com.torvinia.health.HealthResourceIds.resId2131361913);

        // findViewById returns null when the layout lacks the id, so wiring the listener is
        // skipped rather than throwing.
        View leftback = this._leftback;
        if (leftback != null) {
            leftback.setOnClickListener(this.listener);
        }
        setData();
    }

    /**
     * Requests the notices and picks the screen state in the callback. Four cases lead to the same
     * empty state: a body that isEmpty2 rejects, a null parse result, a null list, and a zero-size
     * list. Each branch reads the views through the getters when the response arrives, not when
     * the request is made.
     */
    private void setData() {
        NoticeApi.INSTANCE.getNotices(new ApiCallbacks.ResponseCallback() {
            // Errors are dropped, so a failed request leaves the screen as it was; on first load
            // that is the layout's initial visibility.
            @Override // network.ApiCallbacks.ResponseCallback
            public void onError(Throwable t) {
            }

            @Override // network.ApiCallbacks.ResponseCallback
            public void onSuccess(String result) {
                // Example: a body that parses into a root object whose msgList is [] passes both
                // null checks. It then reaches the size check, which shows the empty group and
                // hides the recycler.
                if (!EmptyChecker.INSTANCE.isEmpty2(result)) {
                    NOTICE_ROOT_VO noticeBean = (NOTICE_ROOT_VO) JsonParseUtil.parseObject(result, NOTICE_ROOT_VO.class);
                    // A null parse result is handled exactly like an empty list.
                    if (noticeBean == null) {
                        Group emptyGroup = NoticesActiv.this.get_empty_gruop();
                        if (emptyGroup != null) {
                            emptyGroup.setVisibility(View.VISIBLE);
                        }
                        View dataRecycler = NoticesActiv.this.get_data_recycler();
                        if (dataRecycler != null) {
                            dataRecycler.setVisibility(View.GONE);
                            return;
                        }
                        return;
                    }
                    final List<NOTICE_VO> models = noticeBean.getMsgList();
                    if (models == null) {
                        Group emptyGroup = NoticesActiv.this.get_empty_gruop();
                        if (emptyGroup != null) {
                            emptyGroup.setVisibility(View.VISIBLE);
                        }
                        View dataRecycler = NoticesActiv.this.get_data_recycler();
                        if (dataRecycler != null) {
                            dataRecycler.setVisibility(View.GONE);
                            return;
                        }
                        return;
                    }
                    if (models.size() == 0) {
                        Group emptyGroup = NoticesActiv.this.get_empty_gruop();
                        if (emptyGroup != null) {
                            emptyGroup.setVisibility(View.VISIBLE);
                        }
                        View dataRecycler = NoticesActiv.this.get_data_recycler();
                        if (dataRecycler != null) {
                            dataRecycler.setVisibility(View.GONE);
                            return;
                        }
                        return;
                    }
                    // At this point the list holds at least one entry, so the empty group is
                    // hidden and the recycler shown before the adapter is attached.
                    Group emptyGroup = NoticesActiv.this.get_empty_gruop();
                    if (emptyGroup != null) {
                        emptyGroup.setVisibility(View.GONE);
                    }
                    View dataRecycler = NoticesActiv.this.get_data_recycler();
                    if (dataRecycler != null) {
                        dataRecycler.setVisibility(View.VISIBLE);
                    }
                    // The adapter and the click handler share the same list, so each position the
                    // adapter reports indexes into models.
                    MultiItemTypeAdapter adapter = new NoticesListAdapter(NoticesActiv.this.getMActivity(), (List) models);
                    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override // com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter.OnItemClickListener
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // Taps do nothing while logged out. getOrNull returns null for a
                            // position outside 0 to size-1 (for example position 5 in a 3-item
                            // list), so such a tap is ignored instead of throwing.
                            if (App.INSTANCE.isLoggedIn()) {
                                NOTICE_VO model = (NOTICE_VO) CollectionsKt.getOrNull(models, position);
                                if (model != null) {
                                    NoticesActiv noticesActiv = NoticesActiv.this;
                                    Intent intent = new Intent(NoticesActiv.this, NoticesDetailsActiv.class);
                                    // The key TRAN_MODEL must match the key read in
                                    // NoticesDetailsActiv.getDate. The cast throws
                                    // ClassCastException unless NOTICE_VO implements Serializable.
                                    intent.putExtra("TRAN_MODEL", (Serializable) model);
                                    noticesActiv.startActivity(intent);
                                }
                            }
                        }

                        @Override // com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter.OnItemClickListener
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                            return false;
                        }
                    });
                    // The adapter is set first, then a vertical, non-reversed LinearLayoutManager.
                    // RecyclerView lays out no items until it has both.
                    RecyclerView recyclerForAdapter = NoticesActiv.this.get_data_recycler();
                    if (recyclerForAdapter != null) {
                        recyclerForAdapter.setAdapter(adapter);
                    }
                    RecyclerView recyclerForLayout = NoticesActiv.this.get_data_recycler();
                    if (recyclerForLayout != null) {
                        recyclerForLayout.setLayoutManager(new LinearLayoutManager(NoticesActiv.this.getMActivity(), LinearLayoutManager.VERTICAL, false));
                        return;
                    }
                    return;
                }
                Group emptyGroup = NoticesActiv.this.get_empty_gruop();
                if (emptyGroup != null) {
                    emptyGroup.setVisibility(View.VISIBLE);
                }
                View dataRecycler = NoticesActiv.this.get_data_recycler();
                if (dataRecycler != null) {
                    dataRecycler.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Plain accessors. The response callbacks read the empty group and recycler through these
     * getters, so a setter called before a response arrives changes which views that response
     * toggles.
     */
    public final ImageView get_leftback() {
        return this._leftback;
    }

    public final void set_leftback(ImageView view) {
        this._leftback = view;
    }

    public final Group get_empty_gruop() {
        return this._empty_gruop;
    }

    public final void set_empty_gruop(Group group) {
        this._empty_gruop = group;
    }

    public final RecyclerView get_data_recycler() {
        return this._data_recycler;
    }

    public final void set_data_recycler(RecyclerView view) {
        this._data_recycler = view;
    }

    public final TextView get_head_title() {
        return this._head_title;
    }

    public final void set_head_title(TextView view) {
        this._head_title = view;
    }


    /**
     *判断APP的字体大小
     */
    public final void isBigApp() {

        // CommonUtil.isBigApp() chooses the large or normal title dimension. getDimension already
        // returns pixels, so COMPLEX_UNIT_PX applies the value as-is rather than scaling it a
        // second time as sp.
        int headSize = CommonUtil.isBigApp() ? DimenIds.textSizeTitleBig : DimenIds.textSizeTitle;

        TextView headTitle = this._head_title;
        if (headTitle != null) {
            headTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(headSize));
        }
    }

    /**
     * Order matters here. The layout is set before the views are bound, and isBigApp runs after
     * binding so _head_title is filled when the layout has it.
     */
    @Override    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView2Base(com.torvinia.health.LayoutIds.activityNotices);
        this._initViewElements();
        isBigApp();

    }

}
