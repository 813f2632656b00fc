/*
 * Shows a loading animation that the user cannot close. Cancel by the back key is turned off in
 * onCreate, and cancel by an outside touch is turned off in onCreateDialog. It goes away only when
 * code dismisses it. The animated drawable is loaded into the image view through GlideUtil.
 */
package com.torvinia.health.ui.dialog;

import app.util.GlideUtil;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvinia.health.R;

public final class LoadingDialog extends BaseDialog {

    public static final Companion Companion = new Companion();

    /** Static form of the Companion member, for Kotlin callers. */
    public static LoadingDialog newInstance() {
        return Companion.newInstance();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before DialogFragment builds the Dialog, so back-key cancelling is
        // already off when the Dialog appears.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside touches are turned off on the Dialog itself as well.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_loading, container, false);

        ImageView dialogLoadingIv = root.findViewById(R.id.dialog_loading_iv);

        // The animated drawable is loaded through GlideUtil, with image_placeholder from
        // ResourceIdsGroup3 passed as the third argument.
        GlideUtil.INSTANCE.loadImage(R.drawable.ic_loading_anim, dialogLoadingIv, com.torvinia.health.ResourceIdsGroup3.image_placeholder);

        return root;
    }

    public static final class Companion {
        private Companion() {}

        public final LoadingDialog newInstance() {
            // It takes no arguments, so a system re-created instance looks the same as a new one.
            return new LoadingDialog();
        }
    }

}
