/*
 * Shows a non-cancelable notice whose text is the string given to newInstance. newInstance stores
 * that string in desc before any view exists, and onCreateView later puts it into the scrollable
 * content view. Back-press and outside taps don't close it; the close icon and OK button each ask
 * DialogManager's shared instance to dismiss the course notice dialog, and nothing is reported
 * back to the caller.
 */
package com.torvinia.health.news.v6.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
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

public final class CourseNoticeDialog extends BaseDialog {
   public static final int $stable = 8;

   public static final Companion Companion = new Companion();

   /** Static form of the Companion member, for Kotlin callers. */

   public static CourseNoticeDialog newInstance(AppCompatActivity activity, String typeModel) {

       // Delegates to the Companion; typeModel becomes the notice text shown in tv_content.
       return Companion.newInstance(activity, typeModel);

   }

   private WeakReference<AppCompatActivity> activityRef;

   private String desc;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Back-press cannot close the notice, so the user must use the close icon or OK.
      setCancelable(false);
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = super.onCreateDialog(savedInstanceState);
      // Outside taps are ignored as well.
      dialog.setCanceledOnTouchOutside(false);
      return dialog;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
           Bundle savedInstanceState) {
      final View view = inflater.inflate(ResourceIdsPrimary.dialog_course_notice, container,
              false);
      final ImageView moreView = (ImageView) view.findViewById(ViewIds.iv_close);
      final TextView confirmView = (TextView) view.findViewById(ViewIds.tv_ok);
      final TextView textView = (TextView) view.findViewById(ViewIds.tv_content);
      // The scrolling movement method lets text longer than the view scroll inside it instead of
      // being cut off.
      textView.setMovementMethod(ScrollingMovementMethod.getInstance());
      // desc must have been set by newInstance before the view is created; it is the only source
      // of the shown text.
      textView.setText(desc);

      // Both buttons do the same thing; either one missing from the layout is simply left without
      // a handler.
      if (moreView != null) {
         moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               DialogManager.Companion.getInstance().dismissCourseNoticeDialog();
            }
         });
      }

      if (confirmView != null) {
         confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               DialogManager.Companion.getInstance().dismissCourseNoticeDialog();
            }
         });
      }

      return view;
   }



   public static final class Companion {


      private Companion() {
      }

      /**
       * Sets the fields directly on the new instance, holding the activity weakly and the text as
       * desc.
       */
      public final CourseNoticeDialog newInstance(AppCompatActivity activity, String typeModel){
         CourseNoticeDialog checkRemindsDialog = new CourseNoticeDialog();
         checkRemindsDialog.activityRef = new WeakReference<>(activity);
         checkRemindsDialog.desc = typeModel;
         return checkRemindsDialog;
      }

   }
}
