/*
 * Shows a non-cancellable activity prompt with three tappable views and turns each tap into one
 * integer code for the caller. The companion factory writes the activity reference, the text and
 * the listener straight into private fields, so only an instance built through newInstance has a
 * listener set. Each tap first asks the shared DialogManager to dismiss the dialog and then
 * reports its code from HomeActiUtils. Building the view also tells the App singleton that the
 * dialog has been shown.
 */
package com.torvinia.health.news.v6.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinia.health.App;
import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.LayoutIds;
import com.torvinia.health.news.v6.util.HomeActiUtils;
import com.torvinia.health.ui.dialog.BaseDialog;
import com.torvinia.health.ui.dialog.DialogManager;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

public final class HomeActiDialog extends BaseDialog {
    /**
     * Single holder for the factory; its constructor is private, so this field is the only
     * instance.
     */
    public static final Companion Companion = new Companion();
    /** Static form of the Companion member, for Kotlin callers. */
    public static HomeActiDialog newInstance(AppCompatActivity activity, String typeModel, OnClickState onClickState) {
        return Companion.newInstance(activity, typeModel, onClickState);
    }

    public static final int $stable = 8;

    /**
     * Held weakly so that an open dialog does not keep a finished activity from being collected.
     */
    private WeakReference<AppCompatActivity> activityRef;
    private OnClickState mOnClickState;
    private String desc;

    /**
     * Receives one integer code per tap, taken from HomeActiUtils: QUITDIALOG for the close icon,
     * FINDDETAIL for the detail text and GOSINGSTATE for the go text.
     */
    public interface OnClickState {
        void OnClickAIState(int which);
    }

    public static final class Companion {
        private Companion() {
        }

        public final HomeActiDialog newInstance(AppCompatActivity activity, String typeModel, OnClickState onClickState) {
            HomeActiDialog fragment = new HomeActiDialog();
            fragment.activityRef = new WeakReference<>(activity);
            fragment.desc = typeModel;
            fragment.mOnClickState = onClickState;
            return fragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancel turned off, the back button cannot close the dialog, so it ends through one
        // of the three views and each of them reports a code.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The same rule applies to taps outside the window.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(LayoutIds.dialog_home_acti, container, false);
        ImageView imageView = (ImageView) inflate.findViewById(HealthResourceIds.iv_close);
        TextView textView = (TextView) inflate.findViewById(HealthResourceIds.tv_go);
        View view = (TextView) inflate.findViewById(HealthResourceIds.tv_find_detail);
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal is requested before the listener runs. The listener is
                    // null-checked because a fragment the framework rebuilds through its empty
                    // constructor has none set.
                    DialogManager.Companion.getInstance().dismissHomeActiDialog();
                    OnClickState mOnClickState = HomeActiDialog.this.mOnClickState;
                    if (mOnClickState != null) {
                        mOnClickState.OnClickAIState(HomeActiUtils.Companion.getQUITDIALOG());
                    }
                }
            });
        }
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogManager.Companion.getInstance().dismissHomeActiDialog();
                    OnClickState mOnClickState = HomeActiDialog.this.mOnClickState;
                    if (mOnClickState != null) {
                        mOnClickState.OnClickAIState(HomeActiUtils.Companion.getFINDDETAIL());
                    }
                }
            });
        }
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogManager.Companion.getInstance().dismissHomeActiDialog();
                    OnClickState mOnClickState = HomeActiDialog.this.mOnClickState;
                    if (mOnClickState != null) {
                        mOnClickState.OnClickAIState(HomeActiUtils.Companion.getGOSINGSTATE());
                    }
                }
            });
        }
        // This runs every time the view is built, so a view rebuilt after a configuration change
        // reports the showing again.
        App.Companion.getInstance().onHomeActiDialogShown();
        return inflate;
    }
}
