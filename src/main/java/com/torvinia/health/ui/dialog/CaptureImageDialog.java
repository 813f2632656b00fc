/*
 * Lets the user either take a photo with the camera or pick an image from the gallery, and passes
 * the chosen image's Uri to the MediaUtil.MediaCallback given to the factory. onCreateDialog
 * registers two activity-result launchers, and onCreateView wires the buttons to them. The camera
 * path first asks for the CAMERA permission, then creates a file in photoFile and launches the
 * camera into it; the result handler turns that same file into a Uri. The gallery path launches a
 * content picker filtered to images. captureChannels decides which buttons appear: 0 for the
 * camera and 1 for the gallery.
 */
package com.torvinia.health.ui.dialog;

import kotlin.collections.ArraysKt;

import app.util.CommonUtil2;
import app.util.LogUtil;
import app.util.MediaUtil;
import app.util.PermissionUtil;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvinia.health.R;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.List;
import java.io.File;

public final class CaptureImageDialog extends BaseDialog {

    public static final Companion Companion = new Companion();

    /** Static form of the Companion member, for Kotlin callers. */
    public static CaptureImageDialog newInstance(int[] captureChannels, MediaUtil.MediaCallback callback) {
        return Companion.newInstance(captureChannels, callback);
    }

    /**
     * Set only through Companion.newInstance; a dialog without them closes when its view is made.
     */
    private int[] captureChannels;
    /**
     * Receives the camera result through onCameraCallbackSuccess and the gallery result through
     * onImagePickerCallbackSuccess; neither is called on cancel or failure.
     */
    private MediaUtil.MediaCallback callback;

    /**
     * Written just before the camera is launched and read when its result comes back, so it must
     * not be replaced while a capture is in progress.
     */
    File photoFile;

    ActivityResultLauncher<android.content.Intent> cameraLauncher;

    private ActivityResultLauncher<String> imagePickerLauncher;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // Both launchers are registered here, before onCreateView wires any button, so they
        // already exist when a button is clicked.
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Uri uri = photoFile != null ? Uri.fromFile(photoFile) : null;
                callback.onCameraCallbackSuccess(uri);
            } else {
                // A cancelled or failed capture is only logged; the callback is not told.
                LogUtil.INSTANCE.error("CaptureImageDialog onCreateDialog: 用户取消拍照 或 调用相机拍照失败");
            }
        });

        // GetContent gives a null Uri when the user backs out without choosing.
        imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            if (uri != null) {
                callback.onImagePickerCallbackSuccess(uri);
            } else {
                LogUtil.INSTANCE.error("CaptureImageDialog onCreateDialog: 用户取消选择图片 或 调用系统图库失败");
            }
        });

        // The Dialog itself comes unchanged from BaseDialog.
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A dialog the system re-creates after a rotation or process restore has no channels and
        // no callback (that belonged to the screen that is gone), so it closes; the host's button
        // opens a new one.
        if (callback == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View root = inflater.inflate(R.layout.dialog_capture_image, container, false);

        TextView dialogCaptureImageCamera = root.findViewById(R.id.dialog_capture_image_camera);
        View dialogCaptureImageVline = root.findViewById(R.id.dialog_capture_image_vline);
        TextView dialogCaptureImagePicker = root.findViewById(R.id.dialog_capture_image_picker);

        TextView dialogCaptureImageCancel = root.findViewById(R.id.dialog_cancel);

        marginNavigation(dialogCaptureImageCancel);

        dialogCaptureImageCamera.setOnClickListener(view -> {
            // The camera opens only from onPermissionsGranted, so a denied CAMERA permission means
            // no file is created and nothing is launched.
            checkAndRequestPermissions(new String[]{Manifest.permission.CAMERA}, new PermissionUtil.PermissionCallback() {
                @Override
                public boolean getGoSetting() {
                    // Both accessors forward to PermissionCallbackDefaults, keeping the
                    // interface's default go-setting behaviour.
                    return PermissionUtil.PermissionCallback.PermissionCallbackDefaults.getGoSettingDefault(this);
                }

                public void setGoSetting(boolean goSetting) {
                    PermissionUtil.PermissionCallback.PermissionCallbackDefaults.setGoSettingDefault(this, goSetting);
                }

                @Override
                public void onPermissionsGranted() {
                    // A new file is made for each capture; if isEmpty2 judges it empty, the camera
                    // is not launched and the callback is never reached.
                    photoFile = MediaUtil.INSTANCE.createImageFile();
                    if (CommonUtil2.INSTANCE.isEmpty2(photoFile)) {
                        return;
                    }
                    // 直接调用 launcher
                    MediaUtil.INSTANCE.launchCameraCapture(cameraLauncher, photoFile);
                }

                // A denial is ignored here, and the dialog stays open.
                @Override
                public void onPermissionsNotGranted(List<String> deniedPermissions, List<String> neverAskAgainedPermissions) {
                }
            });
        });

        dialogCaptureImagePicker.setOnClickListener(view -> {
            imagePickerLauncher.launch("image/*");
        });

        dialogCaptureImageCancel.setOnClickListener(view -> dismiss());

        // A tap anywhere on the root view also closes the dialog.
        root.setOnClickListener(view -> dismiss());

        // For example, {1} shows only the gallery button and no divider, while {0, 1} shows both
        // buttons and the divider between them.
        if (ArraysKt.contains(captureChannels, 0)) dialogCaptureImageCamera.setVisibility(View.VISIBLE);
        if (ArraysKt.contains(captureChannels, 1)) dialogCaptureImagePicker.setVisibility(View.VISIBLE);

        // The divider depends on the array's length, not on which codes it holds.
        if (captureChannels.length > 1) dialogCaptureImageVline.setVisibility(View.VISIBLE);

        return root;
    }

    public static final class Companion {
        private Companion() {}

        /**
         * The channels and callback are assigned directly to fields, not put into an arguments
         * Bundle.
         */
        public final CaptureImageDialog newInstance(int[] captureChannels, MediaUtil.MediaCallback callback) {
            CaptureImageDialog captureImageDialog = new CaptureImageDialog();
            captureImageDialog.captureChannels = captureChannels;
            captureImageDialog.callback = callback;
            return captureImageDialog;
        }
    }
}
