/*
 * Shows a non-cancellable reward prompt that holds one text value the user can copy, and reports
 * to the caller with a boolean how the prompt was closed. The companion factory stores the
 * activity weakly, together with the text and the listener. The copy tap reads both back and
 * copies only while the activity is still alive. Close reports false and confirm reports true,
 * each after asking the shared DialogManager to dismiss the dialog, while the copy tap leaves the
 * dialog open.
 */
package com.torvinia.health.news.v6.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.LayoutIds;
import com.torvinia.health.news.v6.util.ClipboardUtils;
import com.torvinia.health.ui.dialog.BaseDialog;
import com.torvinia.health.ui.dialog.DialogManager;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

public final class HomeActiRewardDialog extends BaseDialog {
    public static final Companion Companion = new Companion();
    /** Static form of the Companion member, for Kotlin callers. */
    public static HomeActiRewardDialog newInstance(AppCompatActivity activity, String typeModel, OnClickState state) {
        return Companion.newInstance(activity, typeModel, state);
    }

    public static final int $stable = 8;

    private WeakReference<AppCompatActivity> activityRef;
    private OnClickState mOnClickState;
    /**
     * The text that the copy icon puts on the clipboard. Only the factory sets it, so it is null
     * on an instance made any other way.
     */
    private String desc;

    /**
     * Receives false from the close icon and true from the confirm text; the copy icon never calls
     * it.
     */
    public interface OnClickState {
        void OnClickState(boolean b);
    }

    public static final class Companion {
        private Companion() {
        }

        public final HomeActiRewardDialog newInstance(AppCompatActivity activity, String typeModel, OnClickState state) {
            HomeActiRewardDialog fragment = new HomeActiRewardDialog();
            fragment.activityRef = new WeakReference<>(activity);
            fragment.desc = typeModel;
            fragment.mOnClickState = state;
            return fragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses cannot close the dialog, so any ending through the dialog's own views goes
        // through close or confirm and is reported to the listener.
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
        View inflate = inflater.inflate(LayoutIds.dialog_home_acti_reward, container, false);
        View closeView = inflate.findViewById(HealthResourceIds.iv_close);
        // The cast results are kept as plain View because only click listeners are attached to
        // them.
        View copyView = (ImageView) inflate.findViewById(HealthResourceIds.iv_copy);
        View confirmView = (TextView) inflate.findViewById(HealthResourceIds.tv_confirm);
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogManager.Companion.getInstance().dismissHomeActiRewardDialog();
                    OnClickState mOnClickState = HomeActiRewardDialog.this.mOnClickState;
                    if (mOnClickState != null) {
                        mOnClickState.OnClickState(false);
                    }
                }
            });
        }
        if (copyView != null) {
            copyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the reference and its target are checked. The reference is null on an
                    // instance not built by the factory, and the target is cleared once the
                    // activity has been collected; in either case the tap does nothing.
                    WeakReference<AppCompatActivity> weakReference = HomeActiRewardDialog.this.activityRef;
                    if (weakReference != null) {
                        AppCompatActivity activity = weakReference.get();
                        if (activity != null) {
                            ClipboardUtils.Companion companion = ClipboardUtils.Companion;
                            String desc = HomeActiRewardDialog.this.desc;
                            // The activity serves as the Context for the clipboard call. The
                            // dialog stays open after copying, so the user can copy first and then
                            // confirm.
                            companion.copyText(activity, desc, true);
                        }
                    }
                }
            });
        }
        if (confirmView != null) {
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogManager.Companion.getInstance().dismissHomeActiRewardDialog();
                    OnClickState mOnClickState = HomeActiRewardDialog.this.mOnClickState;
                    if (mOnClickState != null) {
                        mOnClickState.OnClickState(true);
                    }
                }
            });
        }
        return inflate;
    }
}
