/*
 * Shows a non-cancelable choice dialog and reports the user's answer through an OnClickState
 * listener. Callers get an instance from newInstance, which stores the listener on the new dialog
 * before it is shown. onCreate and onCreateDialog turn off back-press and outside-touch dismissal,
 * so the layout's buttons are the way the user closes it. Each button first asks DialogManager's
 * shared instance to dismiss the course-detail AI dialog and then calls the listener: true for
 * confirm, false for the close icon or cancel.
 */
package com.torvinia.health.news.v6.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinia.health.ResourceIdsPrimary;
import com.torvinia.health.ViewIds;
import com.torvinia.health.ui.dialog.BaseDialog;
import com.torvinia.health.ui.dialog.DialogManager;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

public final class CourseAIDialog extends BaseDialog {
   public static final int $stable = 8;

   public static final Companion Companion = new Companion();

   /** Static form of the Companion member, for Kotlin callers. */

   public static CourseAIDialog newInstance(AppCompatActivity activity, String typeModel, OnClickState onClickState) {

       // Delegates to the Companion, so Java and Kotlin callers build the dialog the same way.
       return Companion.newInstance(activity, typeModel, onClickState);

   }

   private WeakReference<AppCompatActivity> activityRef;

   private String desc;

   private OnClickState mOnClickState;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // With cancelable off, the back button does not close the dialog, so no listener call can be
      // skipped that way.
      setCancelable(false);
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = super.onCreateDialog(savedInstanceState);
      // Taps outside the window do not close it either, leaving only the button handlers to end
      // the dialog.
      dialog.setCanceledOnTouchOutside(false);
      return dialog;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
           Bundle savedInstanceState) {
      // attachToRoot is false because the fragment attaches the returned view itself.
      final View view = inflater.inflate(ResourceIdsPrimary.dialog_course_ai, container,
              false);
      final ImageView moreView = (ImageView) view.findViewById(ViewIds.iv_close);
      final TextView confirmView = (TextView) view.findViewById(ViewIds.tv_confirm);
      final TextView cancelView = (TextView) view.findViewById(ViewIds.tv_cancel);

      // A view missing from the layout is skipped, and that button then has no handler.
      if (moreView != null) {
         moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Dismissal is requested before the listener runs, so the listener sees the dialog
               // already on its way out.
               DialogManager.Companion.getInstance().dismissCourseDetailAIDialog();
               // With no listener set, the close icon only dismisses and reports nothing.
               if (mOnClickState != null){
                  mOnClickState.OnClickAIState(false);
               }
            }
         });
      }

      if (cancelView != null) {
         cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               DialogManager.Companion.getInstance().dismissCourseDetailAIDialog();
               if (mOnClickState != null){
                  mOnClickState.OnClickAIState(false);
               }
            }
         });
      }

      if (confirmView != null) {
         confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               DialogManager.Companion.getInstance().dismissCourseDetailAIDialog();
               if (mOnClickState != null){
                  // Only the confirm button reports true; the other two report false.
                  mOnClickState.OnClickAIState(true);
               }
            }
         });
      }

      return view;
   }


   /**
    * Receives the user's choice: type is true after confirm and false after the close icon or
    * cancel.
    */
   public interface OnClickState{
      void OnClickAIState(boolean type);
   }


   public static final class Companion {
      private Companion() {
      }

      /**
       * Copies the arguments into the fresh dialog's fields, with typeModel kept as desc and the
       * activity held only weakly.
       */
      public final CourseAIDialog newInstance(AppCompatActivity activity, String typeModel, OnClickState onClickState){
         CourseAIDialog courseAIDialog = new CourseAIDialog();
         courseAIDialog.activityRef = new WeakReference<>(activity);
         courseAIDialog.desc = typeModel;
         courseAIDialog.mOnClickState = onClickState;
         return courseAIDialog;
      }

   }
}
