/*
 * Shows a two-button alert with the title and description passed to the factory. Confirm and
 * cancel each first close the dialog through the shared DialogManager's dismissNormalAlertDialog
 * and then call the matching Callback method. The title, description and callback are kept only in
 * fields set by Companion.newInstance.
 */
package com.torvinia.health.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvinia.health.R;

public final class NormalAlertDialog extends BaseDialog {

    public static final Companion Companion = new Companion();

    /** Static form of the Companion member, for Kotlin callers. */
    public static NormalAlertDialog newInstance(String title, String description, Callback callback) {
        return Companion.newInstance(title, description, callback);
    }

    private String title;
    private String description;

    private Callback callback;

    /**
     * Only the confirm and cancel buttons here call it, once per click; other ways of closing the
     * dialog call neither method.
     */
    public interface Callback {
        void onConfirm();
        void onCancel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_normal_alert, container, false);

        TextView dialogNormalAlertTitleTv = root.findViewById(R.id.dialog_normal_alert_title_tv);
        TextView dialogNormalAlertDescriptionTv = root.findViewById(R.id.dialog_normal_alert_description_tv);
        TextView dialogNormalAlertConfirm = root.findViewById(R.id.dialog_normal_alert_confirm);

        TextView dialogNormalAlertCancel = root.findViewById(R.id.dialog_cancel);

        // A null title or description is shown as empty text, because TextView treats a null
        // CharSequence as empty.
        dialogNormalAlertTitleTv.setText(title);
        dialogNormalAlertDescriptionTv.setText(description);

        dialogNormalAlertConfirm.setOnClickListener(view -> {
            // The dismiss request is made before onConfirm runs.
            DialogManager.Companion.getInstance().dismissNormalAlertDialog();
            callback.onConfirm();
        });

        // The cancel button shares the dialog_cancel id with CaptureImageDialog's cancel button.
        // It follows the same order as confirm: dismiss first, then onCancel.
        dialogNormalAlertCancel.setOnClickListener(view -> {
            DialogManager.Companion.getInstance().dismissNormalAlertDialog();
            callback.onCancel();
        });

        return root;
    }

    public static final class Companion {
        private Companion() {}

        public final NormalAlertDialog newInstance(String title, String description, Callback callback) {
            // Fields are assigned directly rather than through an arguments Bundle.
            NormalAlertDialog normalAlertDialog = new NormalAlertDialog();
            normalAlertDialog.title = title;
            normalAlertDialog.description = description;
            normalAlertDialog.callback = callback;

            return normalAlertDialog;
        }
    }
}
