/*
 * Lists the reminder records of one customer and lets the user delete them. onCreate inflates the
 * layout, binds the views, reads the customer from the "TRAN_MODEL" extra and requests the list.
 * onRestart requests the list again, and a successful delete also reloads it. Each reply arrives
 * in a callback that reads the views through their getters, so every view use is checked for null.
 * The header and count text sizes switch to larger dimensions when CommonUtil.isBigApp() is true.
 */
package com.torvinia.health.news.v6.ui.activ;


import app.api.CustomerApi;

import network.ApiCallbacks;

import app.health.tag.EmptyChecker;
import app.health.tag.JsonParseUtil;
import app.health.tag.ToastUtil;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.DimenIds;
import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.LayoutIds;
import com.torvinia.health.news.v6.ui.adapter.RemindsListAdapter;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.news.v6.vo.CLIENT_VO;
import com.torvinia.health.news.v6.vo.REMIND_VO;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogManager;

import java.io.Serializable;
import java.util.List;

public final class RemindsListActiv extends BaseActivity {
   public static final int $stable = 8;
   private ImageView _leftback;
   private RecyclerView _recycler;
   private Group _empty_gruop;
   private TextView _all_num;
   private TextView _add_discuss;
   private TextView _head_title;
   /**
    * Customer key sent with the list request. It stays 0 when the intent carries no CLIENT_VO, and
    * the request still goes out with 0.
    */
   private int custInfoId;
   private CLIENT_VO tranModel;
   /**
    * One listener is shared by the back arrow and the add view, but handleClick only reacts to the
    * back arrow's id.
    */
   private final View.OnClickListener listener;

   public RemindsListActiv() {
      View.OnClickListener clickListener = view -> handleClick(this, view);
      this.listener = clickListener;
   }

   /**
    * Must run after setContentView2Base, because findViewById only searches the inflated layout.
    * Any id the layout lacks leaves that field null.
    */
   private final void _initViewElements() {
      this._leftback = (ImageView)this.findViewById(HealthResourceIds.leftback);
      this._all_num = (TextView)this.findViewById(HealthResourceIds.all_num);
      this._add_discuss = (TextView)this.findViewById(HealthResourceIds.add_discuss);
      this._recycler = (RecyclerView)this.findViewById(HealthResourceIds.recycler);
      this._empty_gruop = (Group)this.findViewById(HealthResourceIds.empty_gruop);
      this._head_title = (TextView)this.findViewById(HealthResourceIds.head_title);
      ImageView leftback = this._leftback;
      if (leftback != null) {
         leftback.setOnClickListener(this.listener);
      }

      TextView addDiscuss = this._add_discuss;
      if (addDiscuss != null) {
         addDiscuss.setOnClickListener(this.listener);
      }

   }

   public final int getCustInfoId() {
      return this.custInfoId;
   }

   public final void setCustInfoId(int custInfoId) {
      this.custInfoId = custInfoId;
   }

   public final CLIENT_VO getTranModel() {
      return this.tranModel;
   }

   public final void setTranModel(CLIENT_VO tranModel) {
      this.tranModel = tranModel;
   }

   public final ImageView get_leftback() {
      return this._leftback;
   }

   public final void set_leftback(ImageView view) {
      this._leftback = view;
   }

   public final RecyclerView get_recycler() {
      return this._recycler;
   }

   public final void set_recycler(RecyclerView view) {
      this._recycler = view;
   }

   public final Group get_empty_gruop() {
      return this._empty_gruop;
   }

   public final void set_empty_gruop(Group group) {
      this._empty_gruop = group;
   }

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

   public final TextView get_head_title() {
      return this._head_title;
   }

   public final void set_head_title(TextView view) {
      this._head_title = view;
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Order matters: the views are bound before getData starts the request, and isBigApp needs
      // _head_title and _all_num to be set already.
      this.setContentView2Base(LayoutIds.remindsList);
      this._initViewElements();
      this.getData();
      this.isBigApp();
   }

   /**
    * Any id other than the back arrow, including the add view's, falls through with no effect.
    */
   private static final void handleClick(RemindsListActiv activity, View view) {
      if (view.getId() == HealthResourceIds.leftback) {
         activity.finish();
      }

   }

   @Override
   public void onRestart() {
      // Reloads each time the screen returns from being stopped. The first load comes from
      // onCreate through getData, not from here.
      super.onRestart();
      this.setData();
   }

   /**
    * Requests the list for custInfoId and redraws from the reply. Errors are ignored, and an empty
    * reply string changes nothing, so the screen keeps its previous state. A parsed list with
    * items shows the count and the list. A null or zero-size list shows the empty group.
    */
   private final void setData() {
      CustomerApi.INSTANCE.getRemindList(this.custInfoId, new ApiCallbacks.ResponseCallback() {
         @Override
         public void onError(Throwable t) {
         }

         @Override
         public void onSuccess(String result) {
            if (!EmptyChecker.INSTANCE.isEmpty2(result)) {
               List list = JsonParseUtil.parseList(result, REMIND_VO.class);
               if (list != null && list.size() != 0) {
                  TextView allNum = RemindsListActiv.this.get_all_num();
                  if (allNum != null) {
                     // For three items the label reads "3次提醒记录". The empty leading append only
                     // starts the builder.
                     StringBuilder text = (new StringBuilder()).append("");
                     text.append(list.size());
                     text.append("次提醒记录");
                     allNum.setText(text.toString());
                  }

                  // A new adapter replaces the old one on every reload, so rows removed by a
                  // delete do not linger.
                  RemindsListAdapter adapter = new RemindsListAdapter(RemindsListActiv.this.getMActivity(), list);
                  // The isEdit flag is not read: any click-state event from a row deletes that
                  // row's record.
                  adapter.setOnClickState((isEdit, model) -> {
                     RemindsListActiv.this.deleteItem(model);
                  });
                  RecyclerView recycler = RemindsListActiv.this.get_recycler();
                  if (recycler != null) {
                     recycler.setAdapter(adapter);
                  }

                  RecyclerView recyclerForLayout = RemindsListActiv.this.get_recycler();
                  if (recyclerForLayout != null) {
                     // A new vertical, non-reversed layout manager is set on every reload, along
                     // with the new adapter.
                     recyclerForLayout.setLayoutManager(new LinearLayoutManager(RemindsListActiv.this.getMActivity(), LinearLayoutManager.VERTICAL, false));
                  }

                  Group emptyGroup = RemindsListActiv.this.get_empty_gruop();
                  if (emptyGroup != null) {
                     emptyGroup.setVisibility(View.GONE);
                  }

                  allNum = RemindsListActiv.this.get_all_num();
                  if (allNum != null) {
                     allNum.setVisibility(View.VISIBLE);
                  }

                  RecyclerView recyclerForVisibility = RemindsListActiv.this.get_recycler();
                  if (recyclerForVisibility != null) {
                     recyclerForVisibility.setVisibility(View.VISIBLE);
                  }
               } else {
                  Group emptyGroup = RemindsListActiv.this.get_empty_gruop();
                  if (emptyGroup != null) {
                     emptyGroup.setVisibility(View.VISIBLE);
                  }

                  TextView allNum = RemindsListActiv.this.get_all_num();
                  if (allNum != null) {
                     // INVISIBLE: the count keeps its layout space while hidden, unlike the
                     // list, which is GONE.
                     allNum.setVisibility(View.INVISIBLE);
                  }

                  RecyclerView recycler = RemindsListActiv.this.get_recycler();
                  if (recycler != null) {
                     recycler.setVisibility(View.GONE);
                  }
               }
            }

         }
      });
   }

   /**
    * Closes the delete dialog before the request, so the dialog is gone whether or not the delete
    * succeeds. On a non-empty reply it shows a toast and calls setData, which rebuilds the list.
    * Errors show nothing and leave the list as it was.
    */
   public final void deleteItem(REMIND_VO model) {
      DialogManager.Companion.getInstance().dismissDeleteCommDialog();
      CustomerApi.INSTANCE.deleteRemind(model.getId(), new ApiCallbacks.ResponseCallback() {
         @Override
         public void onError(Throwable t) {
         }

         @Override
         public void onSuccess(String result) {
            if (!EmptyChecker.INSTANCE.isEmpty2(result)) {
               ToastUtil.INSTANCE.show("删除成功");
               RemindsListActiv.this.setData();
            }

         }
      });
   }

   /**
    * Only a CLIENT_VO extra sets tranModel and custInfoId. With no extra, or one of another type,
    * both keep their values, and setData still runs.
    */
   public final void getData() {
      Serializable extra = this.getIntent().getSerializableExtra("TRAN_MODEL");
      if (extra instanceof CLIENT_VO) {
         this.tranModel = (CLIENT_VO)extra;
         this.custInfoId = ((CLIENT_VO)extra).getCustInfoId();
      }

      this.setData();
   }

   /**
    * Picks the title and subtitle dimension ids, using the larger pair when CommonUtil.isBigApp()
    * is true, and applies them to the header and the count.
    */
   public final void isBigApp() {
      int titleSize = DimenIds.titleTextSize;
      int subTitleSize = DimenIds.subTitleTextSize;
      if (CommonUtil.isBigApp()) {
         titleSize = DimenIds.titleTextSizeBig;
         subTitleSize = DimenIds.subTitleTextSizeBig;
      }

      TextView textView = this._head_title;
      if (textView != null) {
         // The unit is pixels; getDimension already returns pixels, so any other unit would scale
         // the size a second time.
         textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(titleSize));
      }

      textView = this._all_num;
      if (textView != null) {
         textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(subTitleSize));
      }

   }
}
