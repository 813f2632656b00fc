/*
 * Serves as the base DialogFragment for the app's dialogs. It supplies a fixed theme and captures
 * mContext in onCreateDialog, which subclasses use from onCreateView onward. The permission helper
 * stores its callback in the static BaseActivity.permissionCallBack, may show an explanatory
 * dialog, and then asks the activity to request the denied permissions. The layout helpers scale
 * design values from a 375 × 812 reference to the real screen and shift margins or padding by the
 * status bar or navigation bar height.
 */
package com.torvinia.health.ui.dialog

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.util.CommonUtil2
import app.util.InfoUtil
import app.util.PermissionUtil
import com.torvinia.health.App
import com.torvinia.health.ResourceIdsMisc
import com.torvinia.health.ResourceIdsSecondary
import com.torvinia.health.ui.BaseActivity
import display.WindowUtil

open class BaseDialog : DialogFragment() {
    
    /**
     * This is assigned in onCreateDialog. Any helper here that reads it before that point throws
     * because the field is lateinit.
     */
    lateinit var mContext:Context

    override fun getTheme(): Int {
        return ResourceIdsMisc.dialogTheme;
    }

    /**
     * When nothing is denied, the callback is invoked at once. Otherwise the outcome depends on
     * the request made to the current activity, which gets code 1, and the stored callback is
     * overwritten by each call.
     */
    fun checkAndRequestPermissions(
        permissions: Array<String>, callback: PermissionUtil.PermissionCallback
    ) {
        BaseActivity.permissionCallBack = callback
        val deniedPermissions =
            PermissionUtil.getDeniedPermissions(App.getCurrentActivity(), permissions)
        if (CommonUtil2.isEmpty2(deniedPermissions)) {
            // 所有权限都已授权
            BaseActivity.permissionCallBack.onPermissionsGranted()
        } else {
            var num = 0

            for (permission in deniedPermissions) {
                // This counts denied permissions whose saved int under their own name is -1. A
                // missing entry reads as 0 and is not counted.
                if (App.spUtil.getInt(permission, 0) == -1){
                    num++
                }
            }

            // The explanatory dialog is skipped only when every denied permission carries the -1
            // mark. For example, with 2 denied and 1 marked, num = 1 ≠ 2, so it is shown.
            if (deniedPermissions.size != num) {
                val deniedPermissionName: MutableList<String> = ArrayList()
                for (permission in deniedPermissions) {
                    var permissionName: String? = null
                    // Only camera, audio recording and phone calls have display names. Other
                    // denied permissions add no line, so result can be an empty string.
                    when (permission) {
                        Manifest.permission.CAMERA -> permissionName = getString(ResourceIdsSecondary.permissionCamera)
                        Manifest.permission.RECORD_AUDIO -> permissionName =
                            getString(ResourceIdsSecondary.permissionRecordAudio)

                        Manifest.permission.CALL_PHONE -> permissionName = getString(ResourceIdsSecondary.permissionCallPhone)
                    }
                    permissionName?.let { deniedPermissionName.add(it) }
                }
                val result = deniedPermissionName.joinToString(separator = "\n")
                // The host activity must be an AppCompatActivity, or this cast throws
                // ClassCastException.
                DialogManager.instance.showPermissionInfoDialog(requireActivity() as AppCompatActivity, result)
            }
            
            // The request is made whether or not the explanatory dialog was shown, and it covers
            // all denied permissions, including marked ones.
            PermissionUtil.requestPermissions(
                requireActivity() as AppCompatActivity,
                deniedPermissions, 1
            )
        }
    }

    /**
     * 给控件添加上间距：top
     *
     * @param v           当前控件
     * @param paddingLeft 未调整尺寸的左边距
     * @param paddingTop  未调整尺寸的上边距
     * @param paddingRight  未调整尺寸的右边距
     * @param paddingBottom  未调整尺寸的下边距
     */
    fun relocViewByDp(
        v: View,
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int
    ) {
        var paddingLeft = paddingLeft
        var paddingTop = paddingTop
        var paddingRight = paddingRight
        var paddingBottom = paddingBottom
        // The view's layout params must be MarginLayoutParams, or this cast throws.
        val layoutParams: MarginLayoutParams = v.layoutParams as MarginLayoutParams
        val screenWidth = InfoUtil.getScreenWidth(mContext)
        val screenHeight = InfoUtil.getScreenHeight(mContext)

        // 计算宽度和高度的缩放比例
        val widthScale = screenWidth.toFloat() / 375
        // Horizontal values scale by screen width / 375 and vertical values by screen height /
        // 812. On a 1080 × 2340 screen, left 16 becomes round(16 × 2.88) = 46 and top 100 becomes
        // round(100 × 2.8818) = 288.
        val heightScale = screenHeight.toFloat() / 812

        paddingLeft = Math.round(paddingLeft * widthScale)
        paddingTop = Math.round(paddingTop * heightScale)
        paddingRight = Math.round(paddingRight * widthScale)
        paddingBottom = Math.round(paddingBottom * heightScale)

        val parentWidth = screenWidth - paddingLeft - paddingRight
        // Only a fixed positive width can exceed parentWidth. MATCH_PARENT (-1) and WRAP_CONTENT
        // (-2) are never clamped.
        if (v.layoutParams.width > parentWidth) {
            layoutParams.width = parentWidth
        }

        // The scaled top is treated as measured from the screen top, so the status bar height is
        // removed. A top smaller than the bar height yields a negative margin.
        paddingTop -= InfoUtil.getStatusBarHeight(mContext)

        layoutParams.setMargins(paddingLeft, paddingTop, paddingRight, paddingBottom)
        // Assigning layoutParams back through setLayoutParams makes the view request a new layout
        // with the new margins.
        v.layoutParams = layoutParams
    }

    /**
     * 给控件添加上间距：top
     *
     * @param v           当前控件
     * @param dps 未调整尺寸的左边距和上边距 像素
     * @param dpRight  未调整尺寸的右边距 px
     */
    fun relocViewWithTopByPx(
        v: View,
        dps: IntArray,
        dpRight: Int
    ) {
        var paddingRight = dpRight
        val layoutParams: MarginLayoutParams = v.layoutParams as MarginLayoutParams
        val screenWidth = InfoUtil.getScreenWidth(mContext)
        val screenHeight = InfoUtil.getScreenHeight(mContext)

        // 计算宽度的缩放比例
        val widthScale = screenWidth.toFloat() / 375

        // Only the right margin is scaled, and it is truncated rather than rounded. For example,
        // 20 × 2.88 = 57.6 becomes 57, while dps[0] and dps[1] are used as raw pixels.
        paddingRight =(paddingRight * widthScale).toInt()

        val parentWidth = screenWidth - dps[0] - paddingRight
        if (v.layoutParams.width > parentWidth) {
            layoutParams.width = parentWidth
        }

        // This subtracts in place, so the caller's array keeps the reduced top value. Passing the
        // same array again subtracts the bar height a second time.
        dps[1] -= InfoUtil.getStatusBarHeight(mContext)

        // The bottom margin is always reset to 0 here, whatever it was before.
        layoutParams.setMargins(dps[0], dps[1], paddingRight, 0)
        v.layoutParams = layoutParams
    }

    /**
     * 给控件的下外边距加上导航栏高度
     * @param v
     */
    fun marginNavigation(v: View) {
        val layoutParams = v.layoutParams as MarginLayoutParams
        val left = (v.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0
        val top = (v.layoutParams as? MarginLayoutParams)?.topMargin ?: 0
        val right = (v.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0
        val bottom = (v.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0
        // The navigation bar height is added to the existing bottom margin, so each call adds it
        // again.
        layoutParams.setMargins(
            left,
            top,
            right,
            bottom + InfoUtil.getNavigationBarHeight(mContext)
        )
    }

    fun paddingNavigation(v: View) {
        // This adds to the existing bottom padding, so repeated calls keep growing it.
        v.setPadding(
            v.paddingLeft,
            v.paddingTop,
            v.paddingRight,
            v.paddingBottom + InfoUtil.getNavigationBarHeight(mContext)
        )
    }

    fun marginStatusBar(v: View) {
        val layoutParams = v.layoutParams as MarginLayoutParams
        val left = (v.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0
        val top = (v.layoutParams as? MarginLayoutParams)?.topMargin ?: 0
        val right = (v.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0
        val bottom = (v.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0
        // Like marginNavigation, this adds to what is already there. Calling it twice pushes the
        // view down by two status bar heights.
        layoutParams.setMargins(left, top + InfoUtil.getStatusBarHeight(mContext), right, bottom)
        v.layoutParams = layoutParams
    }

    
    /**
     * DialogFragment creates the dialog before onCreateView, so mContext is ready for subclasses'
     * onCreateView and their click handlers. The dialog's window is passed to
     * WindowUtil.setLightStatusBar with false.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        window?.let {
            WindowUtil.setLightStatusBar(it, false)
        }

        mContext = requireContext();

        return dialog
    }
}
