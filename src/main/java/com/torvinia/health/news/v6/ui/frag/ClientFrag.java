/*
 * Shows a list of clients fetched from CustomerApi in a RecyclerView. Two tabs select the request
 * type, and an add button opens AddClientActiv. View lookups and EventBus registration happen in
 * onViewCreated. Each onResume and each tab change calls setData, which requests the list for the
 * current type. On success it either shows the empty group or rebuilds the adapter with the
 * clients plus a trailing CLIENT_EMPTY_VO. One click listener serves the add button and both tabs,
 * dispatching by view id. An ADD_CLIENT_VO event only sets a flag, which the next onResume clears
 * before reporting through MedalUtils.
 */
package com.torvinia.health.news.v6.ui.frag;

import app.health.tag.EmptyChecker;
import app.health.tag.HealthTagConfig;
import app.health.tag.JsonParseUtil;
import app.health.tag.Logger;

import app.api.CustomerApi;

import network.ApiCallbacks;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.R;
import com.torvinia.health.news.v6.ui.activ.AddClientActiv;
import com.torvinia.health.news.v6.ui.adapter.ExclusiveClientAdapter;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.news.v6.util.MedalUtils;
import com.torvinia.health.news.v6.vo.CLIENT_EMPTY_VO;
import com.torvinia.health.news.v6.vo.CLIENT_VO;
import com.torvinia.health.news.v6.vo.TYPE_VO;
import com.torvinia.health.news.v6.vo.event.ADD_CLIENT_VO;
import com.torvinia.health.ui.BaseFrag;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class ClientFrag extends BaseFrag {
    public static final int $stable = 8;
    private TYPE_VO headType;
    /**
     * Starts at 0, so the first load is for the all list. Only the tab clicks change it, to 0 or
     * 1.
     */
    private int type;
    private RecyclerView _recycler;
    private ImageView _add_info;
    private Group _empty_gruop;
    private TextView _all_type;
    private TextView _followed_type;
    /**
     * Shared by the add button and both tabs. It is built in the constructor as a lambda capturing
     * this, so it exists before any view is found.
     */
    private final View.OnClickListener listener;
    /**
     * Set by onMessgeEvent and consumed by onResume. Several events between two resumes therefore
     * lead to a single medal report.
     */
    private boolean addedClient;

    public ClientFrag(TYPE_VO headType) {
        this.headType = headType;
        this.listener = view -> ClientFrag.onListenerClick(this, view);
    }

    public final TYPE_VO getHeadType() {
        return this.headType;
    }

    public final void setHeadType(TYPE_VO headType) {
        this.headType = headType;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final ImageView get_add_info() {
        return this._add_info;
    }

    public final void set_add_info(ImageView view) {
        this._add_info = view;
    }

    public final TextView get_all_type() {
        return this._all_type;
    }

    public final void set_all_type(TextView view) {
        this._all_type = view;
    }

    public final Group get_empty_gruop() {
        return this._empty_gruop;
    }

    public final void set_empty_gruop(Group group) {
        this._empty_gruop = group;
    }

    public final TextView get_followed_type() {
        return this._followed_type;
    }

    public final void set_followed_type(TextView view) {
        this._followed_type = view;
    }

    public final RecyclerView get_recycler() {
        return this._recycler;
    }

    public final void set_recycler(RecyclerView view) {
        this._recycler = view;
    }

    /**
     * Sizes both tab labels from one dimen chosen by CommonUtil.isBigApp. getDimension returns
     * pixels, hence COMPLEX_UNIT_PX. Labels that are still null are skipped.
     */
    public final void isBigApp() {
        int textSizeNormal = CommonUtil.isBigApp() ? R.dimen.client_tab_text_size_big : R.dimen.client_tab_text_size;
        TextView allType = this._all_type;
        if (allType != null) {
            allType.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(textSizeNormal));
        }
        TextView followedType = this._followed_type;
        if (followedType != null) {
            followedType.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(textSizeNormal));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // _initViewElements looks views up through requireView, so it runs after
        // setContentView2Base has set the layout.
        setContentView2Base(R.layout.frag_client);
        _initViewElements();
        // The registration lasts until onDestroy, while onViewCreated can run again for a new
        // view. EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Applied here because the tab views have just been found.
        isBigApp();
        HealthTagConfig.INSTANCE.loadTags();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.INSTANCE.log("ClientFrag----onResume->>>");
        // Reloads on every resume, so coming back from AddClientActiv shows a fresh list for the
        // current tab.
        setData();
        if (addedClient) {
            // Cleared before reporting, so one pending flag yields one report.
            addedClient = false;
            MedalUtils.Companion.upMedalAddClient(getMActivity());
        }
    }

    /**
     * Each lookup can yield null if the layout lacks the id; listeners are attached only to the
     * views that were found.
     */
    private final void _initViewElements() {
        this._recycler = (RecyclerView) requireView().findViewById(R.id.recycler_client);
        this._add_info = (ImageView) requireView().findViewById(R.id.iv_add_info);
        this._empty_gruop = (Group) requireView().findViewById(R.id.group_empty);
        this._all_type = (TextView) requireView().findViewById(R.id.tv_all_type);
        this._followed_type = (TextView) requireView().findViewById(R.id.tv_followed_type);
        ImageView addInfo = this._add_info;
        if (addInfo != null) {
            addInfo.setOnClickListener(listener);
        }
        TextView allType = this._all_type;
        if (allType != null) {
            allType.setOnClickListener(listener);
        }
        TextView followedType = this._followed_type;
        if (followedType != null) {
            followedType.setOnClickListener(listener);
        }
    }

    // Type 0 lists all clients, type 1 only the followed ones
    private static final void onListenerClick(ClientFrag frag, View view) {
        int id = view.getId();
        // Opens AddClientActiv without touching the tab. The list refreshes in onResume on return.
        if (id == R.id.iv_add_info) {
            frag.startActivity(new Intent(frag.getMActivity(), AddClientActiv.class));
            return;
        }
        if (id == R.id.tv_all_type) {
            // Tapping the tab that is already selected returns early, with no restyle and no
            // request. Example: type is 0 and the followed tab is tapped, so type becomes 1, the
            // tabs are restyled and list 1 is requested.
            if (frag.type == 0) {
                return;
            }
            frag.type = 0;
        } else if (id == R.id.tv_followed_type) {
            if (frag.type == 1) {
                return;
            }
            frag.type = 1;
        } else {
            // Any id other than the three wired up is ignored.
            return;
        }
        frag.typeChanegState();
        frag.setData();
    }

    private final void setData() {
        // Captured at request time so that onSuccess can compare it with the type selected when
        // the reply arrives.
        final int requestType = this.type;
        CustomerApi.INSTANCE.getCustomerList(requestType, new ApiCallbacks.ResponseCallback() {
            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onSuccess(String result) {
                // Drops stale replies. If list 0 is requested and the user switches to followed
                // before it returns, the type-0 reply is discarded and cannot overwrite list 1.
                if (ClientFrag.this.type != requestType) {
                    return;
                }
                // An empty body returns without changing the views, unlike an empty parsed list
                // below.
                if (EmptyChecker.INSTANCE.isEmpty2(result)) {
                    return;
                }
                List clientList = JsonParseUtil.parseList(result, CLIENT_VO.class);
                // A null or empty parsed list shows the empty group and hides the recycler.
                if (clientList == null || clientList.size() == 0) {
                    Group emptyGroup = ClientFrag.this.get_empty_gruop();
                    if (emptyGroup != null) {
                        emptyGroup.setVisibility(View.VISIBLE);
                    }
                    RecyclerView recycler = ClientFrag.this.get_recycler();
                    if (recycler != null) {
                        recycler.setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                List items = new ArrayList<>();
                items.addAll(clientList);
                // A CLIENT_EMPTY_VO always follows the clients, so three clients give the adapter
                // four items.
                items.add(new CLIENT_EMPTY_VO());
                Group emptyGroup = ClientFrag.this.get_empty_gruop();
                if (emptyGroup != null) {
                    emptyGroup.setVisibility(View.GONE);
                }
                RecyclerView recycler = ClientFrag.this.get_recycler();
                if (recycler != null) {
                    recycler.setVisibility(View.VISIBLE);
                }
                // Each successful load sets a new adapter and a new vertical LinearLayoutManager,
                // replacing the previous ones instead of updating them.
                ExclusiveClientAdapter exclusiveClientAdapter = new ExclusiveClientAdapter(ClientFrag.this.getMActivity(), items);
                RecyclerView recyclerForAdapter = ClientFrag.this.get_recycler();
                if (recyclerForAdapter != null) {
                    recyclerForAdapter.setAdapter(exclusiveClientAdapter);
                }
                RecyclerView recyclerForLayout = ClientFrag.this.get_recycler();
                if (recyclerForLayout != null) {
                    recyclerForLayout.setLayoutManager(new LinearLayoutManager(ClientFrag.this.getMActivity(), LinearLayoutManager.VERTICAL, false));
                }
            }
        });
    }

    // AddClientActiv is on top when the event comes: the medal is reported once this list is back
    // on screen, where its popup can show.
    @Subscribe
    public final void onMessgeEvent(ADD_CLIENT_VO addClientVO) {
        // Only checks the event for null; its contents are not read.
        if (addClientVO != null) {
            addedClient = true;
        }
    }

    public final void typeChanegState() {
        // Only type 0 or 1 selects a tab; any other value styles both tabs as normal.
        boolean allSelected = this.type == 0;
        boolean followedSelected = this.type == 1;
        TextView allType = this._all_type;
        if (allType != null) {
            // Background and text colour are set on both tabs each call, so the old selection is
            // cleared as the new one is marked.
            allType.setBackgroundResource(allSelected ? R.drawable.bg_tab_selected : R.drawable.bg_tab_normal);
        }
        TextView followedType = this._followed_type;
        if (followedType != null) {
            followedType.setBackgroundResource(followedSelected ? R.drawable.bg_tab_selected : R.drawable.bg_tab_normal);
        }
        TextView allTypeText = this._all_type;
        if (allTypeText != null) {
            allTypeText.setTextColor(getResources().getColor(allSelected ? R.color.tab_selected_text : R.color.tab_normal_text));
        }
        TextView followedTypeText = this._followed_type;
        if (followedTypeText != null) {
            followedTypeText.setTextColor(getResources().getColor(followedSelected ? R.color.tab_selected_text : R.color.tab_normal_text));
        }
    }
}
