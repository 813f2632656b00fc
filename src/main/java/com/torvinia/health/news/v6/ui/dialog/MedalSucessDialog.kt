/*
 * Shows an earned medal's name, rule and image, and lets the user share the dialog's own rendered
 * layout as an image through WeChatShareUtil. The share button either reveals the two share
 * targets in place or, when in-dialog sharing is off, passes the medal to an OnClickState
 * callback. A share target draws _constraint into a bitmap, hands it to the activity's share call
 * and then closes the dialog by clicking the close icon. newInstance must set the activity, medal
 * and flags before the view is created.
 */
package com.torvinia.health.news.v6.ui.dialog

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.util.GlideUtil
import app.util.WeChatShareUtil
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.vo.MEDAL_VO
import com.torvinia.health.ui.dialog.BaseDialog
import com.torvinia.health.ui.dialog.DialogManager
import java.lang.ref.WeakReference

class MedalSucessDialog : BaseDialog() {
    // init
    private var activityRef: WeakReference<AppCompatActivity>? = null
    /**
     * When null, the texts and image keep their layout defaults and the shared name and
     * description stay empty.
     */
    private var model: MEDAL_VO? = null

    // control
    private var mIsSharedClick: Boolean? = null
    private var mOnClickState:OnClickState? = null
    /**
     * Assigned in onCreateView; until then sendWxType does nothing because _constraint is still
     * null.
     */
    var _app_gruop:Group? = null
    var _constraint:ConstraintLayout? = null

    /**
     * Receives share clicks only while in-dialog sharing is off.
     */
    interface OnClickState {
        fun OnClickSharedState(model: MEDAL_VO?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setCancelable(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false) // 设置点击空白处dialog不消失
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(ResourceIdsPrimary.dialog_medal_success, container, false)

        val ml_group_share = view.findViewById<Group>(ViewIds.ml_group_share)

        _app_gruop = view.findViewById<Group>(ViewIds.app_group)
        _constraint = view.findViewById<ConstraintLayout>(ViewIds.constraint)
        val vMask = view.findViewById<View>(ViewIds.v_mask)
        val ivClose = view.findViewById<ImageView?>(ViewIds.iv_close)
        val iv = view.findViewById<ImageView?>(ViewIds.iv_medal)
        val tv_name = view.findViewById<TextView>(ViewIds.tv_name)
        val tv_rule = view.findViewById<TextView>(ViewIds.tv_rule)
        val tv_get = view.findViewById<TextView>(ViewIds.tv_get)

        val tvShareBtn = view.findViewById<TextView?>(ViewIds.tv_share)
        val ml_wechat = view.findViewById<View>(ViewIds.ml_wechat)
        val ml_moment = view.findViewById<View>(ViewIds.ml_moment)
        //分享
        var curentName = ""
        var curentDesc = ""
        model?.let {
            // A null name or rule falls back to the same fixed text.
            curentName = it.name ?: "勋章"
            curentDesc = model?.rule ?: "勋章"
            tv_name.text = curentName
            tv_get.text = "获得「${curentName}」勋章"
            tv_rule.text = curentDesc
            GlideUtil.loadImage(model!!.photo, iv!!)
        }
        ml_wechat?.setOnClickListener {
            sendWxType( true, curentName, curentDesc)
            // Clicking the close icon reuses its handler, so dismissal goes through DialogManager;
            // without that view the dialog stays open.
            ivClose?.performClick()
        }

        ml_moment?.setOnClickListener {
            sendWxType( false, curentName, curentDesc)
            ivClose?.performClick()
        }

        tvShareBtn?.setOnClickListener {
            // For example, with the default true, one tap hides this button and shows both share
            // groups; a second tap is impossible because the button is gone.
            if (mIsSharedClick == true) {
                tvShareBtn?.visibility = View.GONE
                _app_gruop?.visibility = View.VISIBLE
                ml_group_share?.visibility = View.VISIBLE
            } else {
                mOnClickState?.OnClickSharedState(model)
            }
        }

        ivClose?.setOnClickListener({
            DialogManager.getInstance().dismissMedalDialogVSix()
        })

        // Although outside touches do not cancel the dialog, tapping this mask view closes it.
        vMask?.setOnClickListener({
            DialogManager.getInstance().dismissMedalDialogVSix()
        })

        return view
    }


    fun sendWxType( isSession: Boolean, curentName:String,curentDesc:String) {
        // _app_gruop is made visible before drawing so it appears in the captured image, and it
        // stays visible afterwards. The bitmap size comes from CommonUtil.dip2px applied to fixed
        // values. Drawing copies the layout's current on-screen state into the canvas, and nothing
        // is shared once the activity reference is gone.
        if (_constraint != null) {
            _app_gruop?.visibility = View.VISIBLE
            val bitmap = Bitmap.createBitmap(
                CommonUtil.dip2px(context, 292F),
                CommonUtil.dip2px(context, 487F),
                Bitmap.Config.ARGB_4444
            )
            val canvas = Canvas(bitmap)
            _constraint?.draw(canvas)
            val activity = activityRef?.get()
            activity?.let {
                WeChatShareUtil.shareLocalImage(
                    it,
                    bitmap, if (isSession) 1 else 0, curentName,curentDesc
                )
            }

        }
    }

    companion object {
        /**
         * isSharedClick defaults to true, so callers omitting it get the in-dialog share targets
         * and state is only consulted when it is false.
         */
        fun newInstance(
            activity: AppCompatActivity,
            model: MEDAL_VO,
            isSharedClick: Boolean = true,
            state: OnClickState?
        ): MedalSucessDialog {
            val dialog = MedalSucessDialog()
            dialog.activityRef = WeakReference(activity)
            dialog.model = model
            dialog.mIsSharedClick = isSharedClick
            dialog.mOnClickState = state
            return dialog
        }
    }
}
