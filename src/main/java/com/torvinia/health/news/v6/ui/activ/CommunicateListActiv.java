/*
 * Shows one customer's records in two tabs, communication records and reminders, and lets the user
 * add, edit or delete entries. The customer comes in as a CLIENT_VO under the "TRAN_MODEL" extra,
 * and its custInfoId keys every list request. The flag isCommunicateType picks the active tab. The
 * click listener, requestDateType and every network callback read it, so a tab switch flips the
 * flag before reloading. Each list response either fills the RecyclerView with a fresh adapter or
 * shows the empty group, and each delete reloads the list.
 */
package com.torvinia.health.news.v6.ui.activ;

import app.api.CustomerApi;
import app.health.tag.EmptyChecker;
import app.health.tag.JsonParseUtil;
import app.health.tag.ToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.ColorIds;
import com.torvinia.health.DimenIds;
import com.torvinia.health.DrawableIds;
import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.LayoutIds;
import com.torvinia.health.StringIds;
import com.torvinia.health.news.v6.ui.adapter.CommunicateListAdapter;
import com.torvinia.health.news.v6.ui.adapter.RemindsListAdapter;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.news.v6.vo.CLIENT_VO;
import com.torvinia.health.news.v6.vo.COMMUNICATE_VO;
import com.torvinia.health.news.v6.vo.REMIND_VO;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogManager;

import network.ApiCallbacks.ResponseCallback;

import java.io.Serializable;
import java.util.List;

public final class CommunicateListActiv extends BaseActivity {
	private ImageView _empty_img;
	private TextView _empty_tv;
	private ImageView _leftback;
	private TextView _all_num;
	private TextView _add_discuss;
	private Group _empty_gruop;
	private RecyclerView _recycler;
	private TextView _head_title;
	private TextView _communicate_type;
	private View _communicate_type_line;
	private TextView _remind_type;
	private View _remind_type_line;
	/**
	 * Customer passed through unchanged to both add screens; it stays null when the extra is
	 * missing or of another type.
	 */
	private CLIENT_VO tranModel;
	/**
	 * Stays 0 when no CLIENT_VO arrives, and is then sent as is to both list requests and so to
	 * the server.
	 */
	private int custInfoId;
	/**
	 * True means the communication tab is active. It starts true, which matches the first load in
	 * getData.
	 */
	private boolean isCommunicateType = true;

	@Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Views are looked up before getData starts a request, so the callbacks find the fields
        // set. isBigApp runs last because it sizes those same views.
        setContentView2Base(LayoutIds.activityCommunicateList);
        _initViewElements();
        getData();
        isBigApp();
    }

    /**
     * Any lookup may return null, and every later use checks for null, so a view missing from the
     * layout only skips its own step.
     */
    private void _initViewElements() {
        _leftback = findViewById(HealthResourceIds.leftback);
        _all_num = findViewById(HealthResourceIds.all_num);
		_add_discuss = findViewById(HealthResourceIds.add_discuss);
        _recycler = findViewById(HealthResourceIds.recycler);
		_empty_gruop = findViewById(HealthResourceIds.empty_gruop);
		_head_title = findViewById(HealthResourceIds.head_title);
		_empty_tv = findViewById(HealthResourceIds.empty_tv);
		_communicate_type = findViewById(HealthResourceIds.communicate_type);
		_communicate_type_line = findViewById(HealthResourceIds.communicate_type_line);
		_remind_type = findViewById(HealthResourceIds.remind_type);
		_remind_type_line = findViewById(HealthResourceIds.remind_type_line);
		_empty_img = findViewById(HealthResourceIds.empty_img);

		if (_leftback != null) {
            _leftback.setOnClickListener(listener);
        }
		if (_add_discuss != null) {
			_add_discuss.setOnClickListener(listener);
		}
		if (_communicate_type != null) {
			_communicate_type.setOnClickListener(listener);
		}
		if (_remind_type != null) {
			_remind_type.setOnClickListener(listener);
		}
    }

	public final void getData() {
		// The instanceof test also rejects null, so a missing extra leaves tranModel null and
		// custInfoId at 0.
		Serializable serializable = getIntent().getSerializableExtra("TRAN_MODEL");
		if (serializable instanceof CLIENT_VO) {
			tranModel = (CLIENT_VO) serializable;
			custInfoId = tranModel.getCustInfoId();
		}
		requestDateType();
	}

    /**
     * One listener serves all four clickable views and branches on the view id.
     */
    private final View.OnClickListener listener = view -> {
				 int kd=view.getId();
				 if(kd == HealthResourceIds.leftback){
					 finish();
				 }else if (kd ==HealthResourceIds.add_discuss){
					 if(isCommunicateType){
						 // The add screen gets the customer under "TRAN_MODEL". The edit path in
						 // setCommunicateData uses the same key but passes a COMMUNICATE_VO
						 // instead.
						 Intent intent = new Intent(this , AddCommunicateActiv.class);
						 intent.putExtra("TRAN_MODEL",tranModel);
						 startActivity(intent);
					 }else {
						 Intent intent = new Intent(getMActivity() , AddReminderActiv.class);
						 intent.putExtra("TRAN_MODEL",tranModel);
						 getMActivity().startActivity(intent);
					 }
				 }else if(kd == HealthResourceIds.communicate_type){
					 // Clicking the tab that is already active does nothing. Otherwise the flag
					 // flips first, so requestDateType loads the newly chosen tab.
					 if( isCommunicateType) return;
					 changeTypeTitle();
					 requestDateType();
				 }else if(kd == HealthResourceIds.remind_type){
					 if (!isCommunicateType) return;
					 changeTypeTitle();
					 requestDateType();
				 }
	};

	// Toggles between the communicate tab and the remind tab
	public final void changeTypeTitle(){
		// Apart from setCommunicateType, this is the only place the flag changes. The colours,
		// underline and button text below are all derived from its new value.
		isCommunicateType = !isCommunicateType;
		if (_communicate_type != null) {
			_communicate_type.setTextColor(getResources().getColor(isCommunicateType
					? ColorIds.tabSelected : ColorIds.tabNormal));
		}
		if (_remind_type != null) {
			_remind_type.setTextColor(getResources().getColor(isCommunicateType
					? ColorIds.tabNormal : ColorIds.tabSelected));
		}
		if (_communicate_type_line != null) {
			 _communicate_type_line.setVisibility(isCommunicateType ? View.VISIBLE : View.GONE);
		}
		if (_remind_type_line != null) {
			_remind_type_line.setVisibility(!isCommunicateType ? View.VISIBLE : View.GONE);
		}
		if (_add_discuss != null) {
			_add_discuss.setText(getResources().
					getText(isCommunicateType ? StringIds.addCommunicate : StringIds.addReminder));
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Reloads the active tab each time the activity restarts after being stopped, such as on
		// return from an add screen.
		requestDateType();
	}

	/**
	 * Dispatches on the flag. Each branch makes one request whose callback updates the shared
	 * views.
	 */
	public final void requestDateType(){
		if(isCommunicateType){
			setCommunicateData();
		}else{
			setRemindsData();
		}
	}

	private void setCommunicateData(){
		CustomerApi.INSTANCE.getCommRecordList(custInfoId, new ResponseCallback() {
			@Override
			public void onSuccess(@NonNull String result) {
				// A response that arrives after the user has left the communicate tab is ignored.
				if(!isCommunicateType) return;
				// On an empty result the views are left as they are. The previous list stays on
				// screen.
				if(EmptyChecker.INSTANCE.isEmptyResult(result)) return;
				List<COMMUNICATE_VO> dataList = JsonParseUtil.parseList(result , COMMUNICATE_VO.class);
				// Both a null parse and an empty list give the empty state. The count is made
				// INVISIBLE rather than GONE, so it keeps its space in the layout.
				if(dataList==null || dataList.size() == 0){
					if (_empty_gruop != null) {
						_empty_gruop.setVisibility(View.VISIBLE);
					}
					if(_all_num != null){
						_all_num.setVisibility(View.INVISIBLE);
					}
					if(_recycler != null){
						_recycler.setVisibility(View.GONE);
					}
					if (_empty_tv != null) {
						_empty_tv.setText(getResources().getString(StringIds.noCommunicateRecord));
					}
					if (_empty_img != null) {
						_empty_img.setImageResource(DrawableIds.emptyData);
					}
					return;
				}
				if (_all_num != null) {
					// The count is the list size followed by a fixed suffix; for 3 records the
					// text starts with "3".
					_all_num.setText( dataList.size() + "次沟通记录");
				}
				// Each load builds a new adapter that replaces the old one. An edit click opens
				// AddCommunicateActiv with that record, and a click that is not an edit is
				// ignored.
				CommunicateListAdapter adapter=new CommunicateListAdapter(getMActivity(), dataList);
				adapter.setOnClickState(new CommunicateListAdapter.OnClickState() {
					@Override
					public void OnClickEditState(boolean isEdit, COMMUNICATE_VO model) {
						if(isEdit){
							Intent intent = new Intent(CommunicateListActiv.this, AddCommunicateActiv.class);
							intent.putExtra("TRAN_MODEL", model);
							startActivity(intent);
						}
					}
				});
				if (_recycler != null) {
					_recycler.setAdapter(adapter);
				}
				if (_recycler != null) {
					// The layout manager is replaced on every successful load as well, along with
					// the adapter.
					_recycler.setLayoutManager(new LinearLayoutManager(getMActivity(),LinearLayoutManager.VERTICAL,false));
				}

				// This is the exact reverse of the empty branch: the group is hidden and the count
				// and list are shown.
				if(_empty_gruop!=null){
					_empty_gruop.setVisibility(View.GONE);
				}
				if(_all_num != null){
					_all_num.setVisibility(View.VISIBLE);
				}
				if(_recycler != null){
					_recycler.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onError(@NonNull Throwable t) {
				// An error that arrives after the user has switched to the reminder tab is
				// dropped, so it does not clear that tab's list.
				if(!isCommunicateType) return;
				showLoadError();
			}
		});
	}

	private void setRemindsData(){
		CustomerApi.INSTANCE.getRemindList(custInfoId, new ResponseCallback() {
			@Override
			public void onSuccess(@NonNull String result) {
				if(EmptyChecker.INSTANCE.isEmptyResult(result)) return;
				// Follows the same empty-or-list steps as the communication loader, but with
				// REMIND_VO items and a different empty text.
				List<REMIND_VO>  dataList = JsonParseUtil.parseList(result , REMIND_VO.class);
				if(dataList==null || dataList.size() == 0){
					if(_empty_gruop!=null){
						_empty_gruop.setVisibility(View.VISIBLE);
					}
					if(_all_num != null){
						_all_num.setVisibility(View.INVISIBLE);
					}
					if(_recycler != null){
						_recycler.setVisibility(View.GONE);
					}
					if (_empty_tv != null) {
						_empty_tv.setText(getResources().getString(StringIds.noRemindRecord));
					}
					if (_empty_img != null) {
						_empty_img.setImageResource(DrawableIds.emptyData);
					}
					return;
				}
				if (_all_num != null) {
					_all_num.setText( dataList.size() + "次提醒记录");
				}
				 RemindsListAdapter adapter=new RemindsListAdapter(getMActivity(), dataList);
				 adapter.setOnClickState(new RemindsListAdapter.OnClickState() {
					 @Override
					 public void OnClickEditState(boolean isEdit, REMIND_VO model) {
						 if (isEdit) {
							 // In this list the edit action deletes the reminder straight away; a
							 // false flag is ignored.
							 deleteRemindsItem(model);
						 }
					 }
				 });
				 if (_recycler != null) {
					 _recycler.setAdapter(adapter);
				 }
				 if (_recycler != null) {
					 _recycler.setLayoutManager(new LinearLayoutManager(getMActivity(),LinearLayoutManager.VERTICAL,false));
				 }
				if(_empty_gruop!=null){
					_empty_gruop.setVisibility(View.GONE);
				}
				if(_all_num != null){
					_all_num.setVisibility(View.VISIBLE);
				}
				if(_recycler != null){
					_recycler.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onError(@NonNull Throwable t) {
				// Reports a failure only while the reminder tab is still active.
				if(isCommunicateType) return;
				showLoadError();
			}
		});
	}

	// Clears the list of the other tab so it is not shown as current, and tells the user
	private void showLoadError(){
		// In the error state both the empty group and the list are hidden, so the toast is the
		// only feedback. The count is kept INVISIBLE, as in the empty state.
		if(_empty_gruop != null){
			_empty_gruop.setVisibility(View.GONE);
		}
		if(_all_num != null){
			_all_num.setVisibility(View.INVISIBLE);
		}
		if(_recycler != null){
			_recycler.setVisibility(View.GONE);
		}
		ToastUtil.INSTANCE.show("加载失败");
	}

	public final void deleteItem(@NonNull COMMUNICATE_VO model){
		// The delete dialog is dismissed before the request is sent, so it closes whatever the
		// result.
		DialogManager.Companion.getInstance().dismissDeleteCommDialog();
		CustomerApi.INSTANCE.deleteCommRecord(model.getCommRecordId(), new ResponseCallback() {
			@Override
			public void onSuccess(@NonNull String result) {
				if(EmptyChecker.INSTANCE.isEmptyResult(result)) return;
				ToastUtil.INSTANCE.show("删除成功");
				// Reloads the communication list directly. If the user has since moved to the
				// reminder tab, that loader's own flag check discards the response.
				setCommunicateData();
			}

			// A failed delete leaves the list and dialog state as they are, with no message.
			@Override
			public void onError(@NonNull Throwable t) {

			}
		});
	}

	public final void deleteRemindsItem(@NonNull REMIND_VO model) {
		// Uses the same dismissal call as deleteItem before sending the request.
		DialogManager.Companion.getInstance().dismissDeleteCommDialog();
		CustomerApi.INSTANCE.deleteRemind(model.getId(), new ResponseCallback() {
			@Override
			public void onSuccess(@NonNull String result) {
				if(EmptyChecker.INSTANCE.isEmptyResult(result)) return;
				ToastUtil.INSTANCE.show("删除成功");
				// Reloads whichever tab is active at the moment the response arrives.
				requestDateType();
			}

			@Override
			public void onError(@NonNull Throwable t) {

			}
		});
	}

	// Picks the text sizes depending on CommonUtil.isBigApp()
	public final void isBigApp(){
		boolean isBigApp = CommonUtil.isBigApp();
		// Defaults for normal mode. Big mode replaces all five values, and two change role: the
		// button takes the big title size and the empty text takes the big hint size.
		int head_title = DimenIds.titleSize,all_num = DimenIds.bodySize,add_discuss = DimenIds.buttonSize,empty_tv = DimenIds.bodySize,item_name = DimenIds.tabSize;
		if(isBigApp){
			all_num = DimenIds.bodySizeBig;
			add_discuss = DimenIds.titleSizeBig;
			empty_tv = DimenIds.hintSizeBig;
			item_name = DimenIds.tabSizeBig;
			head_title = DimenIds.titleSizeBig;
		}

		if(_head_title != null){
			// getDimension already returns pixels for the current density, so COMPLEX_UNIT_PX is
			// used to avoid scaling the size a second time.
			_head_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(head_title));
		}
		if (_all_num != null) {
			_all_num.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(all_num));
		}
		if(_add_discuss != null){
			_add_discuss.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(add_discuss));
		}
		if(_empty_tv != null){
			_empty_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(empty_tv));
		}

		if (_communicate_type != null) {
			_communicate_type.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(item_name));
		}
		if (_remind_type != null) {
			_remind_type.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(item_name));
		}
	}

	/**
	 * Changing custInfoId here affects only the next request; the list on screen is not reloaded.
	 */
	public final int getCustInfoId() {
		return custInfoId;
	}

	public final void setCustInfoId(int custInfoId) {
		this.custInfoId = custInfoId;
	}

	/**
	 * These view accessors only swap the field. A view set here gets no click listener and no text
	 * size unless those methods are run again.
	 */
	public final TextView get_all_num() {
		return this._all_num;
	}

	public final void set_all_num(TextView view) {
		this._all_num = view;
	}

	public final TextView get_add_discuss() {
		return this._add_discuss;
	}

	public final void set_add_discuss(TextView view) {
		this._add_discuss = view;
	}

	public final ImageView get_empty_img() {
		return this._empty_img;
	}

	public final void set_empty_img(ImageView view) {
		this._empty_img = view;
	}

	public final TextView get_empty_tv() {
		return this._empty_tv;
	}

	public final void set_empty_tv(TextView view) {
		this._empty_tv = view;
	}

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

	public final RecyclerView get_recycler() {
		return this._recycler;
	}

	public final void set_recycler(RecyclerView view) {
		this._recycler = view;
	}

	public final TextView get_head_title() {
		return this._head_title;
	}

	public final void set_head_title(TextView view) {
		this._head_title = view;
	}

	public final CLIENT_VO getTranModel() {
		return this.tranModel;
	}

	public final void setTranModel(CLIENT_VO tranModel) {
		this.tranModel = tranModel;
	}

	public final boolean isCommunicateType() {
		return this.isCommunicateType;
	}

	/**
	 * Sets the flag without updating the tab colours, the underline or the button text, and
	 * without reloading; changeTypeTitle and requestDateType do those.
	 */
	public final void setCommunicateType(boolean isCommunicateType) {
		this.isCommunicateType = isCommunicateType;
	}

	public final TextView get_communicate_type() {
		return this._communicate_type;
	}

	public final void set_communicate_type(TextView view) {
		this._communicate_type = view;
	}

	public final View get_communicate_type_line() {
		return this._communicate_type_line;
	}

	public final void set_communicate_type_line(View view) {
		this._communicate_type_line = view;
	}

	public final TextView get_remind_type() {
		return this._remind_type;
	}

	public final void set_remind_type(TextView view) {
		this._remind_type = view;
	}

	public final View get_remind_type_line() {
		return this._remind_type_line;
	}

	public final void set_remind_type_line(View view) {
		this._remind_type_line = view;
	}

}
