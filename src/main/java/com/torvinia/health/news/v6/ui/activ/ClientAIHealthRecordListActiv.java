/*
 * Shows the AI health-solution records of one client and lets the user open or delete them.
 * onCreate binds the views. getData then reads a CLIENT_VO from the launching Intent under
 * "TRAN_MODEL" and keeps it in clietnInfo. setData fetches the records through CustomerApi; its
 * success callback shows either the empty group or a list with a count line. A delete goes through
 * a confirmation dialog and, on a non-empty reply, reloads with the stored clietnInfo, as
 * onRestart also does.
 */
package com.torvinia.health.news.v6.ui.activ;

import app.api.CustomerApi;

import app.health.tag.EmptyChecker;
import app.health.tag.JsonParseUtil;
import app.health.tag.ToastUtil;

import android.content.Context;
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
import com.torvinia.health.R;
import com.torvinia.health.news.v6.ui.adapter.ClientAiHealthRecordListAdapter;
import com.torvinia.health.news.v6.ui.adapter.base.MultiItemTypeAdapter;
import com.torvinia.health.news.v6.ui.dialog.ClientDeteleAiHealthRecordDialog;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.news.v6.vo.CLIENT_AI_HEALTH_RECORD_VO;
import com.torvinia.health.news.v6.vo.CLIENT_VO;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogManager;

import kotlin.collections.CollectionsKt;

import network.ApiCallbacks;

import java.util.List;

// AI健康解决方案
public final class ClientAIHealthRecordListActiv extends BaseActivity {
    public static final int $stable = 8;
    private ImageView _leftback;
    private RecyclerView _data_recycler;
    private Group _empty_gruop;
    private TextView _head_title;
    private TextView _num_title;
    /**
     * The client whose records are listed. getData sets it. The delete callback and onRestart read
     * it to reload the list. It stays null when the extra is missing or of another type, and then
     * nothing is ever reloaded.
     */
    private CLIENT_VO clietnInfo;

    /**
     * Only the back arrow is given this listener. Any other view id that reaches it does nothing.
     */
    private final View.OnClickListener listener = view -> {
        if (view.getId() == R.id.img_left_back) {
            finish();
        }
    };

    /**
     * Each lookup can return null if the layout lacks that id, which is why later code checks
     * every view before use. getData runs last so the fields are assigned before a request
     * callback reads them through the getters.
     */
    private void _initViewElements() {
        _leftback = (ImageView) findViewById(R.id.img_left_back);
        _empty_gruop = (Group) findViewById(R.id.none_data_group);
        _data_recycler = (RecyclerView) findViewById(R.id.healthRecord_recyclerView);
        _head_title = (TextView) findViewById(R.id.text_title);
        _num_title = (TextView) findViewById(R.id.tv_title);
        // 监听
        if (_leftback != null) {
            _leftback.setOnClickListener(listener);
        }
        getData();
    }

    /**
     * No request is made when vo is null or its custInfoId is zero or negative, so the views keep
     * their layout state. Each successful load builds a new adapter and listeners, so a reload
     * after a delete or restart replaces the whole list.
     */
    final void setData(final CLIENT_VO vo) {
        if (vo != null) {
            final int id = vo.getCustInfoId();
            if (id > 0) {
                CustomerApi.INSTANCE.getSolutionList(id, new ApiCallbacks.ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // A result that isEmpty2 treats as empty skips parsing and goes to the
                        // last branch, which shows the empty group.
                        if (!EmptyChecker.INSTANCE.isEmpty2(result)) {
                            final List<CLIENT_AI_HEALTH_RECORD_VO> models = JsonParseUtil.parseList(result, CLIENT_AI_HEALTH_RECORD_VO.class);
                            // A null parse result and an empty list end in the same state: the
                            // empty group is visible, the list is gone, and the count line is
                            // INVISIBLE, so it still keeps its space in the layout.
                            if (models == null) {
                                // 空文言
                                Group group = get_empty_gruop();
                                if (group != null) {
                                    group.setVisibility(View.VISIBLE);
                                }
                                View view = get_data_recycler();
                                if (view != null) {
                                    view.setVisibility(View.GONE);
                                }
                                View title = get_num_title();
                                if (title != null) {
                                    title.setVisibility(View.INVISIBLE);
                                }
                            } else if (models == null || models.size() == 0) {
                                // 空文言
                                Group group = get_empty_gruop();
                                if (group != null) {
                                    group.setVisibility(View.VISIBLE);
                                }
                                View view = get_data_recycler();
                                if (view != null) {
                                    view.setVisibility(View.GONE);
                                }
                                View title = get_num_title();
                                if (title != null) {
                                    title.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                // 没有空文言
                                Group group = get_empty_gruop();
                                if (group != null) {
                                    group.setVisibility(View.GONE);
                                }
                                View view = get_data_recycler();
                                if (view != null) {
                                    view.setVisibility(View.VISIBLE);
                                }
                                View title = get_num_title();
                                if (title != null) {
                                    title.setVisibility(View.VISIBLE);
                                }
                                // For example, three parsed records give the text "3次智能健康解决方案记录".
                                int num = models.size();
                                TextView text = get_num_title();
                                if (text != null) {
                                    text.setText(num + "次智能健康解决方案记录");
                                }
                                ClientAiHealthRecordListAdapter adapter = new ClientAiHealthRecordListAdapter(getMActivity(), models);
                                // The adapter reports an edit action with a flag. Only a true flag
                                // starts the delete flow, and false is ignored.
                                adapter.setOnClickState(new ClientAiHealthRecordListAdapter.OnClickState() {
                                    @Override
                                    public void OnClickEditState(boolean flag, CLIENT_AI_HEALTH_RECORD_VO model) {
                                        if (flag) {
                                            deleteItem(model);
                                        }
                                    }
                                });
                                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                                        // A tap does nothing unless App reports a logged-in user.
                                        // getOrNull returns null for a position outside models, so
                                        // a stale position opens nothing.
                                        if (App.INSTANCE.isLogin()) {
                                            final CLIENT_AI_HEALTH_RECORD_VO model = CollectionsKt.getOrNull(models, position);
                                            if (model != null) {
                                                Context context = ClientAIHealthRecordListActiv.this;
                                                Intent intent = new Intent(ClientAIHealthRecordListActiv.this, ClientAIHealthWebActiv.class);
                                                // The record is passed under the same "TRAN_MODEL"
                                                // key that this screen reads its client from. Here,
                                                // though, the value is the tapped record, not a
                                                // CLIENT_VO.
                                                intent.putExtra("TRAN_MODEL", model);
                                                context.startActivity(intent);
                                            }
                                        }
                                    }

                                    @Override
                                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                                        // Returning false leaves the long press unconsumed, so no
                                        // long-press action happens here.
                                        return false;
                                    }
                                });
                                RecyclerView rv = get_data_recycler();
                                if (rv != null) {
                                    rv.setAdapter(adapter);
                                }
                                RecyclerView recyclerView = get_data_recycler();
                                if (recyclerView != null) {
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getMActivity(), RecyclerView.VERTICAL, false));
                                }
                            }
                        } else {
                            // 空文言
                            Group group = get_empty_gruop();
                            if (group != null) {
                                group.setVisibility(View.VISIBLE);
                            }
                            View view = get_num_title();
                            if (view != null) {
                                view.setVisibility(View.INVISIBLE);
                            }
                            View recycler = get_data_recycler();
                            if (recycler != null) {
                                recycler.setVisibility(View.GONE);
                            }
                        }
                    }

                    // A failed request changes no view, so the screen keeps whatever it showed
                    // before.
                    @Override
                    public void onError(Throwable t) {
                    }
                });
            }
        }
    }

    /**
     * Any open common delete dialog is closed first, so only the record confirmation is shown.
     * Cancelling through OnClickAIQuit does nothing. OnClickAIState sends the delete by the
     * record's id.
     */
    public final void deleteItem(CLIENT_AI_HEALTH_RECORD_VO model) {
        {
            // 删除其他弹框
            DialogManager.Companion.getInstance().dismissDeleteCommDialog();
            // 进行删除
            DialogManager.Companion.getInstance().showClientDeteleAiHealthRecordDialog(this, model, new ClientDeteleAiHealthRecordDialog.OnEmptyAiEndClickState() {
                @Override
                public void OnClickAIQuit(CLIENT_AI_HEALTH_RECORD_VO typeModel) {
                }

                @Override
                public void OnClickAIState(CLIENT_AI_HEALTH_RECORD_VO typeModel) {
                    CustomerApi.INSTANCE.deleteSolution(typeModel.getId(), new ApiCallbacks.ResponseCallback() {
                        @Override
                        public void onSuccess(String result) {
                            // The list reloads only when clietnInfo is set. Without it, the
                            // deleted record stays visible until some later load.
                            if (!EmptyChecker.INSTANCE.isEmpty2(result)) {
                                ToastUtil.INSTANCE.show("删除成功");
                                if (clietnInfo != null) {
                                    setData(clietnInfo);
                                }
                            }
                        }

                        // A failed delete shows no message and leaves the list unchanged.
                        @Override
                        public void onError(Throwable t) {
                        }
                    });
                }
            });
        }
    }

    public final void getData() {
        // getSerializableExtra returns null for a missing key. That value and any non-CLIENT_VO
        // value fail the instanceof check, so nothing is stored or loaded.
        Object temp = getIntent().getSerializableExtra("TRAN_MODEL");
        if (temp instanceof CLIENT_VO) {
            clietnInfo = (CLIENT_VO) temp;
            setData((CLIENT_VO) temp);
        }
    }

    /**
     * The header size is bigHeadTitleSize when CommonUtil.isBigApp is true, and headTitleSize
     * otherwise. The count line always uses numTitleSize. getDimension returns pixels, so
     * COMPLEX_UNIT_PX applies them unchanged, with no second scaling.
     */
    public final void isBigApp() {
        boolean isBigApp = CommonUtil.isBigApp();
        int headTextSizeRes;
        if (isBigApp) {
            headTextSizeRes = DimenIds.bigHeadTitleSize;
        } else {
            headTextSizeRes = DimenIds.headTitleSize;
        }
        int numTextSizeRes = DimenIds.numTitleSize;
        // 字体
        if (get_head_title() != null) {
            float headTextSize = getResources().getDimension(headTextSizeRes);
            get_head_title().setTextSize(TypedValue.COMPLEX_UNIT_PX, headTextSize);
        }
        if (get_num_title() != null) {
            float numTextSize = getResources().getDimension(numTextSizeRes);
            get_num_title().setTextSize(TypedValue.COMPLEX_UNIT_PX, numTextSize);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before _initViewElements, or every findViewById lookup finds
        // nothing.
        setContentView2Base(R.layout.activity_client_ai_health_record_list);
        _initViewElements();
        // This runs after the views are bound, because it sizes the title fields that binding
        // assigns.
        isBigApp();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (clietnInfo != null) {
            setData(clietnInfo);
        }
    }

    public final CLIENT_VO getClietnInfo() {
        return clietnInfo;
    }

    /**
     * This changes which client later reloads use. It fetches nothing by itself.
     */
    public final void setClietnInfo(CLIENT_VO clietnInfo) {
        this.clietnInfo = clietnInfo;
    }

    public final ImageView get_leftback() {
        return _leftback;
    }

    /**
     * Like the other view setters, this only swaps the reference. Later visibility and sizing
     * calls act on the new view, while the back listener stays on the view bound in
     * _initViewElements.
     */
    public final void set_leftback(ImageView view) {
        _leftback = view;
    }

    public final RecyclerView get_data_recycler() {
        return _data_recycler;
    }

    public final void set_data_recycler(RecyclerView view) {
        _data_recycler = view;
    }

    public final Group get_empty_gruop() {
        return _empty_gruop;
    }

    public final void set_empty_gruop(Group group) {
        _empty_gruop = group;
    }

    public final TextView get_head_title() {
        return _head_title;
    }

    public final void set_head_title(TextView view) {
        _head_title = view;
    }

    public final TextView get_num_title() {
        return _num_title;
    }

    public final void set_num_title(TextView view) {
        _num_title = view;
    }
}
