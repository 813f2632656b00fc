/*
 * Shows a non-cancellable confirm-or-cancel reminder and reports the choice together with the
 * integer contentId it was built with, so one listener can tell several reminders apart. Three
 * views report false (a close area, a cancel icon and a cancel text), and the ok text reports
 * true; each first closes the dialog through dismissDialog. After wiring the clicks, onCreateView
 * picks the title, content and button text sizes from dimension resources, using the larger set
 * when CommonUtil.isBigApp is true.
 */
package com.torvinia.health.news.v6.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinia.health.DimenIds;
import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.LayoutIds;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.ui.dialog.BaseDialog;
import com.torvinia.health.ui.dialog.DialogManager;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

public final class RemindsDialog extends BaseDialog {
    public static final Companion Companion = new Companion();
    /** Static form of the Companion member, for Kotlin callers. */
    public static RemindsDialog newInstance(AppCompatActivity activity, int contentId, OnClickState onClickState) {
        return Companion.newInstance(activity, contentId, onClickState);
    }

    public static final int $stable = 8;

    private WeakReference<AppCompatActivity> activityRef;
    private OnClickState mOnClickState;
    /**
     * Passed back unchanged with every choice. It defaults to 0 on an instance made without the
     * factory.
     */
    private int contentId;

    public interface OnClickState {
        /**
         * isConfirm is true only for the ok text, and contentId is the value given to newInstance.
         * For example, a caller that shows reminder 7 gets (true, 7) on ok and (false, 7) from any
         * of the three cancel views.
         */
        void OnClickRemindState(boolean isConfirm, int contentId);
    }

    public static final class Companion {
        private Companion() {
        }

        public final RemindsDialog newInstance(AppCompatActivity activity, int contentId, OnClickState onClickState) {
            RemindsDialog fragment = new RemindsDialog();
            fragment.activityRef = new WeakReference<>(activity);
            fragment.contentId = contentId;
            fragment.mOnClickState = onClickState;
            return fragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses cannot close the dialog, so it ends through one of the four views, and each
        // of them reports a choice.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(LayoutIds.dialog_reminds, container, false);
        // view_close is looked up as a plain View, so any widget type in the layout works. All six
        // lookups are null-checked below, so a layout that lacks one of them just loses that
        // view's behaviour.
        View closeView = inflate.findViewById(HealthResourceIds.view_close);
        View cancelIconView = (ImageView) inflate.findViewById(HealthResourceIds.iv_cancel);
        TextView cancelView = (TextView) inflate.findViewById(HealthResourceIds.tv_cancel);
        TextView okView = (TextView) inflate.findViewById(HealthResourceIds.tv_ok);
        TextView titleView = (TextView) inflate.findViewById(HealthResourceIds.tv_title);
        TextView contentView = (TextView) inflate.findViewById(HealthResourceIds.tv_content);
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RemindsDialog.this.dismissDialog();
                    OnClickState mOnClickState = RemindsDialog.this.mOnClickState;
                    if (mOnClickState != null) {
                        mOnClickState.OnClickRemindState(false, RemindsDialog.this.contentId);
                    }
                }
            });
        }
        if (cancelIconView != null) {
            cancelIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RemindsDialog.this.dismissDialog();
                    OnClickState mOnClickState = RemindsDialog.this.mOnClickState;
                    if (mOnClickState != null) {
                        mOnClickState.OnClickRemindState(false, RemindsDialog.this.contentId);
                    }
                }
            });
        }
        if (cancelView != null) {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RemindsDialog.this.dismissDialog();
                    OnClickState mOnClickState = RemindsDialog.this.mOnClickState;
                    if (mOnClickState != null) {
                        mOnClickState.OnClickRemindState(false, RemindsDialog.this.contentId);
                    }
                }
            });
        }
        if (okView != null) {
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RemindsDialog.this.dismissDialog();
                    OnClickState mOnClickState = RemindsDialog.this.mOnClickState;
                    if (mOnClickState != null) {
                        mOnClickState.OnClickRemindState(true, RemindsDialog.this.contentId);
                    }
                }
            });
        }
        // isBigApp is read once and drives all three sizes. In the normal set, buttons use
        // normal_text_size, the same resource as the content, so buttons and content match. In the
        // big set they differ: big_text_size for buttons and big_content_text_size for content.
        boolean bigApp = CommonUtil.isBigApp();
        int titleSize = bigApp ? DimenIds.big_title_text_size : DimenIds.title_text_size;
        int contentSize = bigApp ? DimenIds.big_content_text_size : DimenIds.normal_text_size;
        int buttonSize = bigApp ? DimenIds.big_text_size : DimenIds.normal_text_size;
        if (titleView != null) {
            // The unit is TypedValue.COMPLEX_UNIT_PX. getDimension already returns pixels scaled for
            // the screen density, so passing px keeps the size from being scaled twice.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(titleSize));
        }
        if (contentView != null) {
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(contentSize));
        }
        if (cancelView != null) {
            // Cancel and ok both take buttonSize, so the two buttons always match each other.
            cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(buttonSize));
        }
        if (okView != null) {
            okView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(buttonSize));
        }
        return inflate;
    }

    /**
     * All four click handlers call this before their listener, so changing how this dialog closes
     * only touches this method.
     */
    public final void dismissDialog() {
        DialogManager.Companion.getInstance().dismissDeleteCommDialog();
    }
}
