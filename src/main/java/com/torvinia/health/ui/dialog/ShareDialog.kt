/*
 * Shows the share sheet, with its settings set as fields by newInstance. onCreateView shows only
 * the channel groups listed in sharingChannels. Each share button logs a tracking sign from
 * eventSigns, calls WeChatShareUtil through share and then closes the sheet. The save button draws
 * the preview ImageView into a bitmap and saves it. Every way of closing goes through the close
 * button, which asks DialogManager to dismiss the sheet.
 */
package com.torvinia.health.ui.dialog

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.core.view.WindowCompat
import app.health.tag.ActivityLifecycleHelper
import app.health.tag.ImageLoader
import app.health.tag.MediaUtil
import app.util.WeChatShareUtil
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.torvinia.health.App
import com.torvinia.health.R

/**
 * Bottom share sheet: channel 0 shares to a WeChat chat, 1 to Moments, 2 saves the preview image.
 * Only the channels in sharingChannels are shown; eventSigns holds the three tracking signs.
 */
class ShareDialog : BaseDialog() {
    /**
     * Holds the numbers of the channels to show. An empty array, the default, makes no group
     * visible.
     */
    var sharingChannels: IntArray = IntArray(0)
    var shareType = ""
    var title = ""
    var description = ""
    var url = ""
    var image = ""
    var imageViewUrl = ""
    /**
     * share reads index 0 or 1 and the save button reads index 2, so the list needs three entries.
     */
    var eventSigns: List<String> = listOf("", "", "")
    private lateinit var _image: ImageView

    companion object {
        fun newInstance(
            sharingChannels: IntArray, shareType: String, title: String, description: String,
            url: String, image: String, imageViewUrl: String, eventSigns: List<String>
        ): ShareDialog = ShareDialog().also {
            it.sharingChannels = sharingChannels
            it.shareType = shareType
            it.title = title
            it.description = description
            it.url = url
            it.image = image
            it.imageViewUrl = imageViewUrl
            it.eventSigns = eventSigns
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Turning off decor fitting lets the sheet's window draw behind the system bars.
        dialog.window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_share_v_six, container, false)
        _image = root.findViewById(R.id.iv_share_image)
        val close: ImageView = root.findViewById(R.id.iv_close)
        // After sharing, the close button is clicked in code so that every share ends with the
        // same dismiss.
        root.findViewById<View>(R.id.share_scene_zero).setOnClickListener { share(1, SendMessageToWX.Req.WXSceneSession); close.performClick() }
        root.findViewById<View>(R.id.share_scene_one).setOnClickListener { share(0, SendMessageToWX.Req.WXSceneTimeline); close.performClick() }
        root.findViewById<View>(R.id.save_image).setOnClickListener {
            ActivityLifecycleHelper.startSignAndTrack(eventSigns[2])
            // The bitmap takes the ImageView's current size and drawing, so it shows the preview
            // as it is displayed.
            val bmp = Bitmap.createBitmap(_image.width, _image.height, Bitmap.Config.ARGB_4444)
            _image.draw(Canvas(bmp))
            MediaUtil.saveBitmap(bmp)
        }
        close.setOnClickListener { DialogManager.getInstance().dismissSharingDialog() }
        // A tap anywhere on the root view, outside the child views that handle their own clicks,
        // closes the sheet.
        root.setOnClickListener { close.performClick() }
        if (0 in sharingChannels) root.findViewById<Group>(R.id.group_channel_zero).visibility = View.VISIBLE
        if (1 in sharingChannels) root.findViewById<Group>(R.id.group_channel_one).visibility = View.VISIBLE
        if (2 in sharingChannels) {
            root.findViewById<Group>(R.id.group_channel_two).visibility = View.VISIBLE
            // The preview image is only loaded when saving is offered.
            ImageLoader.load(imageViewUrl, _image, 0)
        }
        return root
    }

    /**
     * signIndex chooses which tracking sign is sent before the share. scene is passed on as the
     * WeChat target.
     */
    private fun share(signIndex: Int, scene: Int) {
        ActivityLifecycleHelper.startSignAndTrack(eventSigns[signIndex])
        WeChatShareUtil.shareByType(shareType, App.Companion.appContext, title, description, url, image, scene)
    }
}
