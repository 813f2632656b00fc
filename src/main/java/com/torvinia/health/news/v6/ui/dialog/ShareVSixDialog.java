/*
 * Presents up to three options (two share scenes and saving an image) plus a close control, for
 * content passed in through the factory. Only the option groups whose channel numbers appear in
 * sharingChannels are made visible. Companion.newInstance fills the public fields; onCreateView
 * reads them to choose the groups and, for channel 2, loads imageViewUrl into the preview
 * ImageView. The share options log an event sign and pass title, description, url and image to
 * WeChatShareUtil.shareByType with scene 0 or 1. The save option logs a sign and renders the
 * preview view into a bitmap for MediaUtil.saveBitmap. Both share taps and any tap on the root end
 * by clicking the close view, so dismissal goes through DialogManager.
 */
package com.torvinia.health.news.v6.ui.dialog;

import app.health.tag.ActivityLifecycleHelper;
import app.health.tag.ImageLoader;
import app.health.tag.MediaUtil;
import app.util.WeChatShareUtil;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.view.WindowCompat;

import com.torvinia.health.App;
import com.torvinia.health.R;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.ui.dialog.BaseDialog;
import com.torvinia.health.ui.dialog.DialogManager;

import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * Content lives in public fields rather than arguments. The share fields are read through the
 * getters at tap time, while sharingChannels and imageViewUrl are read only once, when the view is
 * built.
 */
public final class ShareVSixDialog extends BaseDialog {
    /**
     * Holds the factory; its constructor is private, so this field is the only instance this class
     * creates.
     */
    public static final Companion Companion = new Companion();
    /** Static form of the Companion member, for Kotlin callers. */
    public static ShareVSixDialog newInstance(int[] sharingChannels, String shareType, String title, String description, String url, String image, String imageViewUrl, List<String> eventSigns) {
        // Delegates, so both entry points build the dialog the same way.
        return Companion.newInstance(sharingChannels, shareType, title, description, url, image, imageViewUrl, eventSigns);
    }
    public static final int $stable = 8;
    /**
     * Preview view found in onCreateView. onSaveImageClick draws it into the saved bitmap;
     * ImageLoader fills it only when channel 2 is requested.
     */
    private ImageView _image;
    public String description;
    /**
     * Needs at least three entries. Index 0 is logged by the scene-one option, index 1 by
     * scene-zero and index 2 by save image. A shorter list makes those taps throw
     * IndexOutOfBoundsException.
     */
    public List<String> eventSigns;
    public String image;
    public String imageViewUrl;
    public String shareType;
    /**
     * Channel numbers checked in onCreateView. 0, 1 and 2 each reveal one group; other values have
     * no effect, and duplicates change nothing.
     */
    public int[] sharingChannels;
    public String title;
    public String url;

    public static final class Companion {

        /**
         * Sets every field before returning, so onCreateView finds sharingChannels set when the
         * dialog comes from here.
         */
        public final ShareVSixDialog newInstance(int[] sharingChannels, String shareType, String title, String description, String url, String image, String imageViewUrl, List<String> eventSigns) {
            ShareVSixDialog shareVSixDialog = new ShareVSixDialog();
            shareVSixDialog.setSharingChannels(sharingChannels);
            shareVSixDialog.setShareType(shareType);
            shareVSixDialog.setTitle(title);
            shareVSixDialog.setDescription(description);
            shareVSixDialog.setUrl(url);
            shareVSixDialog.setImage(image);
            shareVSixDialog.setImageViewUrl(imageViewUrl);
            shareVSixDialog.setEventSigns(eventSigns);
            return shareVSixDialog;
        }

        private Companion() {
        }
    }

    public final int[] getSharingChannels() {
        return this.sharingChannels;
    }

    public final void setSharingChannels(int[] sharingChannels) {
        this.sharingChannels = sharingChannels;
    }

    public final String getShareType() {
        return this.shareType;
    }

    public final void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getImage() {
        return this.image;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final String getImageViewUrl() {
        return this.imageViewUrl;
    }

    public final void setImageViewUrl(String imageViewUrl) {
        this.imageViewUrl = imageViewUrl;
    }

    public final List<String> getEventSigns() {
        return this.eventSigns;
    }

    public final void setEventSigns(List<String> eventSigns) {
        this.eventSigns = eventSigns;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // Lets the dialog window draw behind the system bars; the null check covers a dialog
            // that has no window.
            WindowCompat.setDecorFitsSystemWindows(window, false);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the returned root is attached by the caller, not by inflate.
        View root = inflater.inflate(R.layout.dialog_share_v_six, container, false);
        this._image = (ImageView) root.findViewById(R.id.iv_share_image);
        Group channelZeroGroup = (Group) root.findViewById(R.id.group_channel_zero);
        Group channelOneGroup = (Group) root.findViewById(R.id.group_channel_one);
        Group channelTwoGroup = (Group) root.findViewById(R.id.group_channel_two);
        // Final so the anonymous listeners can capture it. The share and root handlers click it,
        // which routes every close through onCloseClick.
        final ImageView closeView = (ImageView) root.findViewById(R.id.iv_close);
        View shareSceneOneView = root.findViewById(R.id.share_scene_one);
        View shareSceneZeroView = root.findViewById(R.id.share_scene_zero);
        View saveImageView = root.findViewById(R.id.save_image);
        TextView shareSceneOneText = (TextView) root.findViewById(R.id.tv_share_scene_one);
        TextView shareSceneZeroText = (TextView) root.findViewById(R.id.tv_share_scene_zero);
        TextView saveImageText = (TextView) root.findViewById(R.id.tv_save_image);
        shareSceneZeroView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShareVSixDialog.onShareSceneZeroClick(ShareVSixDialog.this, closeView, view);
            }
        });
        shareSceneOneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShareVSixDialog.onShareSceneOneClick(ShareVSixDialog.this, closeView, view);
            }
        });
        saveImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShareVSixDialog.onSaveImageClick(ShareVSixDialog.this, view);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShareVSixDialog.onCloseClick(view);
            }
        });
        // A tap outside the options closes the dialog like the close button
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShareVSixDialog.onRootClick(closeView, view);
            }
        });
        // Groups are only ever made visible here, never hidden, so a channel missing from
        // sharingChannels keeps the visibility the layout gives its group. With channels {0, 2},
        // groups zero and two are shown and group one stays as laid out.
        if (ArraysKt.contains(getSharingChannels(), 0)) {
            channelZeroGroup.setVisibility(View.VISIBLE);
        }
        if (ArraysKt.contains(getSharingChannels(), 1)) {
            channelOneGroup.setVisibility(View.VISIBLE);
        }
        if (ArraysKt.contains(getSharingChannels(), 2)) {
            channelTwoGroup.setVisibility(View.VISIBLE);
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            String imageViewUrl = getImageViewUrl();
            // Loading happens only with channel 2; otherwise _image keeps what the layout
            // inflated.
            imageLoader.load(imageViewUrl, this._image, 0);
        }
        // One resource id is chosen and reused for all three labels. getDimension already returns
        // pixels, which is why the sizes are set with COMPLEX_UNIT_PX; the default SP unit would
        // scale the value a second time.
        int textSizeNormal = CommonUtil.isBigApp() ? R.dimen.share_text_size_big : R.dimen.share_text_size;
        if (shareSceneOneText != null) {
            shareSceneOneText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(textSizeNormal));
        }
        if (shareSceneZeroText != null) {
            shareSceneZeroText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(textSizeNormal));
        }
        if (saveImageText != null) {
            saveImageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(textSizeNormal));
        }
        return root;
    }

    private static final void onShareSceneZeroClick(ShareVSixDialog dialog, ImageView closeView, View view) {
        // Scene zero logs eventSigns index 1, not 0, and passes scene 0 with the application
        // context. It then clicks the close view so the dialog is dismissed through DialogManager.
        ActivityLifecycleHelper.INSTANCE.startSignAndTrack(dialog.getEventSigns().get(1));
        WeChatShareUtil.INSTANCE.shareByType(dialog.getShareType(), App.Companion.getAppContext(), dialog.getTitle(), dialog.getDescription(), dialog.getUrl(), dialog.getImage(), 0);
        closeView.performClick();
    }

    private static final void onShareSceneOneClick(ShareVSixDialog dialog, ImageView closeView, View view) {
        // Mirror of scene zero, with the indices swapped: it logs index 0 and passes scene 1.
        ActivityLifecycleHelper.INSTANCE.startSignAndTrack(dialog.getEventSigns().get(0));
        WeChatShareUtil.INSTANCE.shareByType(dialog.getShareType(), App.Companion.getAppContext(), dialog.getTitle(), dialog.getDescription(), dialog.getUrl(), dialog.getImage(), 1);
        closeView.performClick();
    }

    private static final void onSaveImageClick(ShareVSixDialog dialog, View view) {
        // Unlike the share options, saving does not close the dialog.
        ActivityLifecycleHelper.INSTANCE.startSignAndTrack(dialog.getEventSigns().get(2));
        ImageView imageView = dialog._image;
        int width = imageView.getWidth();
        // The bitmap matches the view's current size. createBitmap rejects a zero width or height,
        // so the view must already be laid out. A 300x200 view gives a 300x200 ARGB_4444 bitmap at
        // two bytes per pixel, 120,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(width, imageView.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        // Renders the view as it is currently displayed, including whatever the loader has placed
        // in it so far.
        imageView.draw(canvas);
        MediaUtil.INSTANCE.saveBitmap(bitmap);
    }

    private static final void onCloseClick(View view) {
        // Dismissal goes through DialogManager rather than a direct dismiss call on this instance.
        DialogManager.Companion.getInstance().dismissSharingVSixDialog();
    }

    private static final void onRootClick(ImageView closeView, View view) {
        closeView.performClick();
    }
}
