/*
 * Inflates a shared base layout holding a toolbar header and a content frame, and gives subclasses
 * helpers to fill and position views inside it. onAttach caches the activity, context and
 * inflater, onCreateView inflates the base layout, and onViewCreated binds the header views; only
 * after that can showToolBar and setContentView2Base run. The permission helper keeps its callback
 * in a static field on BaseActivity, so the last fragment to call it owns that callback. The
 * margin and padding helpers offset views by the system bar heights or scale design coordinates to
 * the real screen size.
 */
package com.torvinia.health.ui

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.util.CommonUtil2
import app.util.InfoUtil
import app.util.PermissionUtil
import com.torvinia.health.App
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ResourceIdsSecondary
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.dialog.DialogManager

open class BaseFrag : Fragment() {

    /**
     * Assigned in onAttach; reading this or the two fields below before attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mActivity: AppCompatActivity
    lateinit var mContext: Context
    lateinit var mLayoutInflater: LayoutInflater

    private lateinit var _base_header: ConstraintLayout
    private lateinit var _base_content: FrameLayout
    private lateinit var _base_leftback: ImageView
    private lateinit var _base_title: TextView


    /**
     * 初始化控件
     */
    private fun _initView() {
        // requireView throws until onCreateView has returned a view, so this binding only works
        // from onViewCreated onward.
        _base_header = requireView().findViewById(ViewIds.toolbarHeader)
        _base_leftback = requireView().findViewById(ViewIds.toolbarLeftBack)
        _base_title = requireView().findViewById(ViewIds.toolbarTitle)
        _base_content = requireView().findViewById(ViewIds.baseContent)
        _base_leftback.setOnClickListener {
            mActivity.onBackPressed()
        }
    }

    /**
     * 检查并申请权限
     */
    fun checkAndRequestPermissions(permissions: Array<String>, callback: PermissionUtil.PermissionCallback) {
        // Overwrites any callback stored earlier by another caller; the granted branch below reads
        // it back from that shared field.
        BaseActivity.permissionCallBack = callback
        val deniedPermissions = PermissionUtil.getDeniedPermissions(mContext, permissions)
        // With nothing denied, success is reported at once, and neither the dialog nor a request
        // is made.
        if (CommonUtil2.isEmpty(deniedPermissions)) {
            BaseActivity.permissionCallBack.onPermissionsGranted()
        } else {
            // 统计本地记录值为 -1 的权限数量
            var neverAskCount = 0;
            for (p in deniedPermissions) {
                // A stored -1 marks a permission as never-ask; missing keys read as 0. Example:
                // three denied permissions, two stored as -1, gives a count of 2, so deniedAll is
                // false and the dialog is shown.
                if (App.getStorage().getInt(p, 0) == -1)
                    neverAskCount++;
            }
            // When every denied permission is marked -1, only the hint dialog is skipped; the
            // request below still runs.
            var deniedAll = deniedPermissions.size == neverAskCount
            if (!deniedAll) {
                // Only camera, call-phone and record-audio have hints, so the joined text can be
                // empty and the dialog is still shown.
                val permissionHints = deniedPermissions.mapNotNull { permission ->
                    when (permission) {
                        Manifest.permission.CAMERA -> getString(ResourceIdsSecondary.cameraHint)
                        Manifest.permission.CALL_PHONE -> getString(ResourceIdsSecondary.callPhoneHint)

                        Manifest.permission.RECORD_AUDIO -> getString(ResourceIdsSecondary.recordAudioHint)
                        else -> null
                    }
                }.joinToString("\n")
                DialogManager.instance.showPermissionInfoDialog(requireActivity() as AppCompatActivity, permissionHints)
            }
            PermissionUtil.requestPermissions(requireActivity() as AppCompatActivity, deniedPermissions, 1)
        }
    }

    /**
     * 导航栏底部设置margin
     */
    fun marginNavigation(v: View) {
        // This hard cast throws unless the params are MarginLayoutParams, so the `as?` reads below
        // never fall back to 0.
        val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
        // 设置新的 margin
        val startMargin = (v.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
        val topMargin = (v.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        val endMargin = (v.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
        val bottomMargin = (v.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        // Unlike marginStatusBar, the params are changed in place and not reassigned; each call
        // adds the bar height again.
        layoutParams.setMargins(startMargin, topMargin, endMargin, bottomMargin + InfoUtil.getNavigationBarHeight(mContext))

    }

    fun marginStatusBar(v: View) {
        val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
        // 设置新的 margin
        val startMargin = (v.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
        val topMargin = (v.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        val endMargin = (v.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
        val bottomMargin = (v.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        // Adds to the current top margin, so every showToolBar call moves the header down by one
        // more status bar height.
        layoutParams.setMargins(startMargin, topMargin + InfoUtil.getStatusBarHeight(mContext), endMargin, bottomMargin)
        v.layoutParams = layoutParams

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if the host activity is not an AppCompatActivity.
        mActivity = requireActivity() as AppCompatActivity
        mContext = context
        mLayoutInflater = LayoutInflater.from(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 生命周期：[2]
        return inflater.inflate(ResourceIdsPrimary.baseLayout, container, false)
    }

    /**
     * 视图创建后初始化基础控件：[_initView]
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 生命周期：[3]
        _initView()
    }

    /**
     * 底部显示齐全
     */
    fun paddingNavigation(v: View) {
        // Adds to the existing bottom padding, so repeated calls add up.
        v.setPadding(
            v.paddingLeft,
            v.paddingTop,
            v.paddingRight,
            v.paddingBottom + InfoUtil.getNavigationBarHeight(mContext)
        )
    }

    /**
     * 重新定位
     */
    fun relocViewByDp(v: View, left: Int, top: Int, right: Int, bottom: Int) {
        // Inputs are scaled from a 375x812 design size. Example: left = 20 on a 750 px wide screen
        // gives a 40 px start margin.
        val w0 = InfoUtil.getScreenWidth(mContext)
        val h0 = InfoUtil.getScreenHeight(mContext)
        val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
        // 设置新的 margin

        val startMargin = Math.round(left * (w0.toFloat() / 375))
        val topMargin = Math.round(top * (h0.toFloat() / 812))
        val endMargin = Math.round(right * (w0.toFloat() / 375))
        val bottomMargin = Math.round(bottom * (h0.toFloat() / 812))

        val maxWidth = (w0 - startMargin - endMargin).toInt()
        // MATCH_PARENT and WRAP_CONTENT are negative, so only fixed widths wider than the space
        // left are capped.
        if (v.layoutParams.width > maxWidth) {
            layoutParams.width = maxWidth
        }
        layoutParams.setMargins(
            startMargin,
            topMargin - InfoUtil.getStatusBarHeight(mContext),
            endMargin,
            bottomMargin
        )

        v.layoutParams = layoutParams
    }

    /**
     * dps[0] and dps[1] are used as pixels without scaling; only rightPx is scaled to screen
     * width.
     */
    fun relocViewWithTopByPx(v: View, dps: IntArray, rightPx: Int) {
        val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
        // 设置新的 margin

        val w0 = InfoUtil.getScreenWidth(mContext)
        val h0 = InfoUtil.getScreenHeight(mContext)
        val endMargin = (rightPx * (w0.toFloat() / 375)).toInt()
        val maxWidth = w0 - dps[0] - (endMargin )
        if (v.layoutParams.width > maxWidth) {
            layoutParams.width = maxWidth
        }

        // Writes into the caller's array, so passing the same array twice subtracts the status bar
        // height twice.
        dps[1] -= InfoUtil.getStatusBarHeight(mContext)

        val bottomMargin = 0
        layoutParams.setMargins(dps[0], dps[1], endMargin, bottomMargin)
        v.layoutParams = layoutParams
    }

    /**
     * 根据ID把内容view加入到BaseLayout
     */
    fun setContentView2Base(layoutRes: Int): View {
        // Passing the parent with attachToRoot false gives the child layout params from
        // _base_content; each call stacks another child.
        val rootView = mLayoutInflater.inflate(layoutRes, _base_content, false)
        _base_content.addView(rootView)
        return rootView
    }

    /**
     * 显示顶部toolbar
     */
    fun showToolBar(title: String, canBack: Boolean = false) {
        // Needs _initView to have run, which means this can only be called after onViewCreated.
        _base_header.visibility = View.VISIBLE
        _base_title.text = title
        _base_leftback.visibility = if (canBack) View.VISIBLE else View.GONE
        marginStatusBar(_base_header)
    }
}
