/*
 * Base activity for the app's screens. onCreate installs a shared layout with a title bar and a
 * content frame, and subclasses put their own layout into that frame with setContentView2Base. It
 * also runs runtime permission requests: checkAndRequestPermissions stores the caller's callback
 * in a companion field that all instances share, may show an explanation dialog, and then
 * requests; onRequestPermissionsResult classifies the answer and reports it to that callback;
 * onDestroy restores the default callback. Layout helpers shift views by the status or navigation
 * bar height, or scale margins from a 375×812 design. Older-named members supply user config read
 * in attachBaseContext, one alert-or-wait dialog at a time, and image display options.
 */
package com.torvinia.health.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import app.health.tag.ActivityLifecycleHelper
import app.health.tag.EmptyChecker
import app.health.tag.InfoUtil
import app.health.tag.Logger
import app.health.tag.PermissionUtil
import app.health.tag.ToastUtil

import com.torvinia.health.App
import com.torvinia.health.R
import com.torvinia.health.news.v6.util.JkgwUtils
import com.torvinia.health.ui.dialog.DialogManager

import java.io.File

import android.app.Dialog
import android.graphics.Bitmap
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.torvinia.health.util.DialogMaker
import com.torvinia.health.util.SysConfig

import kotlin.math.roundToInt

@Suppress("DEPRECATION", "UNREACHABLE_CODE")
open class BaseActivity : AppCompatActivity() {
    companion object {
        /***
         * App总的权限回调默认进入界面回调，如果界面有需求特殊回调，在界面中设置；
         * 没有特殊需求不要在界面中重写，以防出现权限未赋值
         */
        var permissionCallBack: PermissionUtil.PermissionCallback = object : PermissionUtil.PermissionCallback {
            override fun onPermissionsGranted() {
                //不应该触发
                Logger.error("BaseActivity onPermissionsGranted: 权限未赋值！！")
            }
            override fun onPermissionsNotGranted(permissionsDenied: List<String>, permissionsNeverAskAgain: List<String>) {

                Logger.error("BaseActivity onPermissionsNotGranted: 权限未赋值：\n permissionsDenied: $permissionsDenied\n permissionsNeverAskAgain: ${permissionsNeverAskAgain}")
            }
        }
        /**
         * Captures the object assigned above when the companion initialises, before any screen
         * replaces it, so onDestroy can put it back.
         */
        private val defaultPermissionCallBack = permissionCallBack
    }

    /**
     * Remembers the callback this instance installed, so onDestroy only resets the shared field if
     * it still points here.
     */
    private var requestedPermissionCallBack: PermissionUtil.PermissionCallback? = null

    lateinit var mActivity: AppCompatActivity
    lateinit var mContext: Context
    lateinit var mLayoutInflater: LayoutInflater
    private val PERMISSION_REQUEST_CODE = 1

    lateinit var _base_container: LinearLayout
    lateinit var _base_header: ConstraintLayout
    lateinit var _base_leftback: ImageView
    lateinit var _base_title: TextView
    private lateinit var _base_content: FrameLayout
    lateinit var _base_right_text: TextView
    lateinit var _base_right_img: ImageView
    /**
     * Only works after onCreate, which sets the inflater and the frame. The layout is inflated
     * with no parent, so its root's XML layout params are dropped. addView then gives it
     * FrameLayout's default MATCH_PARENT in both directions.
     */
    fun setContentView2Base(layoutResID: Int): View {
        val v = mLayoutInflater.inflate(layoutResID, null)
        _base_content.addView(v)
        return v
    }
    /**
     * Must run after setContentView(R.layout.base_activity); otherwise every findViewById here
     * returns null and the lateinit fields fail.
     */
    private fun _initView() {
        _base_container = findViewById(R.id.base_container)
        _base_header = findViewById(R.id.base_header)
        _base_leftback = findViewById(R.id.base_leftback)
        _base_title = findViewById(R.id.base_title)
        _base_right_text = findViewById(R.id.base_right_text)
        _base_right_img = findViewById(R.id.base_right_img)
        _base_content = findViewById(R.id.base_content)
        _base_leftback.setOnClickListener { finish() }
        // Lets the window draw under the status bar. This is why marginStatusBar and relocView*
        // add or subtract the status bar height.
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        // Asks for dark status bar icons, which suit a light title bar.
        this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
    fun isJkgwState():Boolean{
        val isJkgwFeature = JkgwUtils.isCurrentJkgwState()
        // On false a toast explains the restriction, so callers only need to stop.
        if (!isJkgwFeature){
            ToastUtil.show("功能仅对健康顾问开放，请先解决专属空间权限！")
            return false
        }
        return true
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Comes before _initView, which looks its views up in this layout; subclasses must call
        // super.onCreate before touching the _base_ fields.
        setContentView(R.layout.base_activity)
        ActivityLifecycleHelper.register(this)
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        mActivity = this
        mContext = this
        mLayoutInflater = LayoutInflater.from(this)
        _initView()
    }


    override fun onDestroy() {
        super.onDestroy()
        ActivityLifecycleHelper.unregister(this)
        // Identity check. If another screen has since installed its own callback, it is left
        // alone.
        if (permissionCallBack === requestedPermissionCallBack) permissionCallBack = defaultPermissionCallBack
        requestedPermissionCallBack = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Closes the explanation dialog that checkAndRequestPermissions may have opened before the
        // request.
        DialogManager.getInstance().dismissPermissionInfoDialog()

        // 分类权限回调结果
        val (deniedPermissions, neverAskAgainPermissions) = PermissionUtil.classifyPermissionResults(
            mActivity,
            permissions,
            grantResults
        )
        // Nothing denied means success. Only "never ask again" denials call
        // onPermissionsNotGranted and, when the callback's goSetting is true, open this app's
        // system settings page, since the system dialog won't show again. Any plain denial calls
        // onPermissionsNotGranted and shows a toast.
        if (EmptyChecker.isEmpty2(deniedPermissions) && EmptyChecker.isEmpty2(neverAskAgainPermissions)) {
            permissionCallBack.onPermissionsGranted()
        } else if(EmptyChecker.isEmpty2(deniedPermissions) && !EmptyChecker.isEmpty2(neverAskAgainPermissions)){
            permissionCallBack.onPermissionsNotGranted(deniedPermissions, neverAskAgainPermissions)
            if (permissionCallBack.goSetting){
                ToastUtil.show( "您已拒绝相关权限，请在设置中手动开启")
                val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", mContext.packageName, null)
                }
                mContext.startActivity(intent)
            }
        }else{
            permissionCallBack.onPermissionsNotGranted(deniedPermissions, neverAskAgainPermissions)
            ToastUtil.show( "您已拒绝相关权限，无法执行操作")
        }
    }
    /**
     * 权限全部分配成功
     */
    private fun onPermissionsGranted() {
        permissionCallBack.onPermissionsGranted()
    }

    /***
     *  检查并申请权限，结果通过 callback 回调
     * */
    fun checkAndRequestPermissions(permissions: Array<String>,callback: PermissionUtil.PermissionCallback) {
        // Replaces the shared callback before anything else, so both the immediate-grant path and
        // the later system result reach this caller.
        permissionCallBack = callback
        requestedPermissionCallBack = callback
        // 检查权限是否已经授予
        val deniedPermissions = PermissionUtil.getDeniedPermissions(this, permissions)
        // 找到未授予的权限
        val notGrantedPermissions = PermissionUtil.getDeniedPermissions(this,permissions)
        // When everything is already granted, the callback fires synchronously and no request is
        // made.
        if (EmptyChecker.isEmpty2(deniedPermissions)) {
            onPermissionsGranted()
        } else {
            var ignoredAll = 0
            deniedPermissions.forEach{
                // Counts denied permissions marked -1 in App.spUtil under their own name. Example:
                // CAMERA and RECORD_AUDIO denied, only CAMERA marked, count 1 of 2. The dialog
                // still shows and lists both texts.
                if (App.spUtil.getInt(it, 0) == -1) {
                    ignoredAll++
                }
            }
            // The dialog is skipped only when every denied permission is marked; permissions other
            // than the five below add no text.
            if (ignoredAll != deniedPermissions.size) {
                // 转换权限信息到本地化信息
                val permissionInfo = deniedPermissions.mapNotNull { permission ->
                    when (permission) {
                        Manifest.permission.READ_CALENDAR -> getString(R.string.tips_read_calendar)
                        Manifest.permission.WRITE_CALENDAR -> getString(R.string.tips_write_calendar)
                        Manifest.permission.CALL_PHONE -> getString(R.string.tips_call_phone)
                        Manifest.permission.CAMERA -> getString(R.string.tips_camera)
                        Manifest.permission.RECORD_AUDIO -> getString(R.string.tips_record_audio)
                        else -> null
                    }
                }.joinToString("\n")

                DialogManager.getInstance().showPermissionInfoDialog(mActivity, permissionInfo)
            }
            // 申请权限
            PermissionUtil.requestPermissions(mActivity, deniedPermissions, PERMISSION_REQUEST_CODE)
        }
    }
    /**
     * Converts the target's on-screen offset from the container into a scroll position. Example:
     * scrollY 300, container top at y 200, target top at y 650, so 300 + 450 = 750, which brings
     * the target's top to the container's top.
     */
    fun smoothScroll(with: NestedScrollView, to: View) {
        val withLoc: IntArray = IntArray(2)
        with.getLocationOnScreen(withLoc)
        val toLoc: IntArray = IntArray(2)
        to.getLocationOnScreen(toLoc)
        val toTop = with.scrollY + (toLoc[1] - withLoc[1])
        with.smoothScrollTo(0, toTop)
    }
    /**
     * A null name returns filesDir itself. A name may hold sub-folders, which mkdirs creates along
     * with any missing parents.
     */
    fun getInternalDir(name: String?): File {
        val parent = filesDir
        if (name != null) {
            val target = File(parent, name)
            if (!target.exists()) {
                target.mkdirs()
            }
            return target
        }
        return parent
    }

    /**
     * Adds the status bar height to the current top margin on every call, so a second call adds it
     * twice. The layoutParams must be MarginLayoutParams, or the cast on the next line throws.
     */
    fun marginStatusBar(v: View) {
        val lp: ViewGroup.MarginLayoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
        val lm: Int = (v.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
        val tm: Int =
            ((v.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                ?: 0) + InfoUtil.getStatusBarHeight(mContext)
        val rm: Int = (v.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
        val bm: Int = (v.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        lp.setMargins(lm, tm, rm, bm)
        v.layoutParams = lp
    }

    /**
     * Adds the navigation bar height to the existing bottom padding on each call, which makes it
     * cumulative like the margin helpers.
     */
    fun paddingNavigation(v: View) {
        val p_top = v.paddingTop
        val p_left = v.paddingLeft
        val p_right = v.paddingRight
        val p_bottom = v.paddingBottom + InfoUtil.getNavigationBarHeight(mContext)
        v.setPadding(p_left, p_top, p_right, p_bottom)
    }

    /** Receiver form of marginNavigation, as screens call it on their buttons. */
    @JvmName("marginNavigationOf")
    fun View.marginNavigation() = marginNavigation(this)

    /**
     * Same pattern as marginStatusBar, but with the navigation bar height added to the bottom
     * margin.
     */
    fun marginNavigation(v: View) {
        val lp: ViewGroup.MarginLayoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
        val lm: Int = (v.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
        val tm: Int = (v.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        val rm: Int = (v.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
        val bm: Int = ((v.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
            ?: 0) + InfoUtil.getNavigationBarHeight(mContext)
        lp.setMargins(lm, tm, rm, bm)
    }

    /**
     * Goes through marginStatusBar, so calling it again pushes the bar further down; setTitle
     * guards against that.
     */
    fun showToolBar(title: String) {
        _base_header.visibility = View.VISIBLE
        _base_title.text = title
        marginStatusBar(_base_header)
    }

    fun showBackBtn() {

        _base_leftback.visibility = View.VISIBLE
    }

    /**
     * Only sets the image; visibility and the click listener come from setToolBarRightButton.
     */
    fun showRightBtn(resId: Int) {
        _base_right_img.setImageResource(resId)
    }
    fun showRightText(text: String){
        _base_right_text.text = text
    }

    /**
     * Only forwards to the superclass; subclasses override it to read their results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }
    /**
     * dps[0] and dps[1] are taken as pixels; only right is scaled by screen width over 375.
     * Example: width 1080 and right 16 give 46. Negative widths such as MATCH_PARENT and
     * WRAP_CONTENT are never clamped.
     */
    fun relocViewWithTopByPx(v: View,dps:IntArray, right:Int) {
        val param: ViewGroup.MarginLayoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
        val sw: Int = InfoUtil.getScreenWidth(mContext)
        val sh: Int = InfoUtil.getScreenHeight(mContext)
        val r = (sw.toFloat() / 375 * right).roundToInt()
        var maxWidth = (sw.toFloat() - dps[0]-r).roundToInt()
        if (v.layoutParams.width > maxWidth) {
            param.width = maxWidth
        }
        // Writes back into the caller's array. Example: dps[1] 200 with a 72 px status bar becomes
        // 128, and a second call with the same array subtracts again.
        dps[1] =dps[1]-Math.round(InfoUtil.getStatusBarHeight(mContext).toDouble()).toInt()
        param.setMargins(dps[0],dps[1],r, 0)
        v.layoutParams = param
    }

    /**
     * Scales design values to this screen: x by width/375, y by height/812. Example: 1080×2436,
     * left 20 and top 40 give 58 and 120; the status bar height is then subtracted from the top.
     */
    fun relocViewByDp(v: View, left: Int, top: Int, right: Int, bottom: Int) {
        val param: ViewGroup.MarginLayoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
        val sw: Int = InfoUtil.getScreenWidth(mContext)
        val sh: Int = InfoUtil.getScreenHeight(mContext)
        val l = (sw.toFloat() / 375 * left).roundToInt()
        val t = (sh.toFloat() / 812 * top).roundToInt()
        val r = (sw.toFloat() / 375 * right).roundToInt()
        val b = (sh.toFloat() / 812 * bottom).roundToInt()
        // Combined with the check below, this keeps a fixed width that is too wide within the
        // space between the scaled side margins.
        val maxWidth = Math.round(sw.toFloat() - l - r)
        if (v.layoutParams.width > maxWidth) {
            param.width = maxWidth
        }
        param.setMargins(
            l,
            t - Math.round(InfoUtil.getStatusBarHeight(mContext)
                .toFloat()), r, b
        )
        v.layoutParams = param
    }

    // ---- The old Java base's members (as in ui.BaseFragmentActivity), which the old screens that
    // extend this class call: SysConfig and the signed-in user, the title bar's buttons, the wait
    // and alert dialogs, and the image loader with its display options.
    @JvmField protected var sysConfig: SysConfig? = null
    /**
     * Set in attachBaseContext from SysConfig; 0 and "1" only remain if the object is used before
     * a base context is attached.
     */
    @JvmField protected var userSysID: Int = 0
    @JvmField protected var sex: String? = "1"
    @JvmField protected var dialog: Dialog? = null
    /**
     * The image loader is a process-wide singleton, so every screen shares its caches.
     */
    @JvmField var imageLoader: ImageLoader = ImageLoader.getInstance()
    @JvmField var options: DisplayImageOptions = imageOptions(R.drawable.torvinia_sypic_nowifi04, R.mipmap.quesheng2)
    @JvmField var optionsPhoto: DisplayImageOptions = imageOptions(R.mipmap.touxiang_weishangchuan, R.mipmap.touxiang_weishangchuan)

    /**
     * RGB_565 uses 2 bytes per pixel and has no alpha. An empty URI and a failed load both show
     * the empty image, which is cached in memory and on disc.
     */
    private fun imageOptions(loading: Int, empty: Int): DisplayImageOptions = DisplayImageOptions.Builder()
        .showImageOnLoading(loading).showImageForEmptyUri(empty).showImageOnFail(empty)
        .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
        .cacheInMemory(true).cacheOnDisc(true).build()

    /** The user is read before onCreate, so subclasses find it set there. */
    override fun attachBaseContext(newBase: Context) {
        // The superclass must attach first so newBase is in place; this runs before onCreate.
        super.attachBaseContext(newBase)
        val config = SysConfig.getConfig(newBase)
        sysConfig = config
        userSysID = config.userID_
        sex = config.userSex
    }

    /**
     * Records that the status bar margin has been applied to the header, so setTitle never adds it
     * twice.
     */
    private var titleBarMargined = false

    /** Shows the title bar (once, with its status bar margin) with the given title. */
    open fun setTitle(title: String?) {
        // The first call that finds the bar hidden goes through showToolBar and adds the margin.
        // Later calls, or a bar already shown, only make it visible and set the text.
        if (_base_header.visibility != View.VISIBLE && !titleBarMargined) {
            titleBarMargined = true
            showToolBar(title ?: "")
        } else {
            _base_header.visibility = View.VISIBLE
            _base_title.text = title
        }
    }

    /**
     * Overrides the Activity title so resource titles appear in this bar instead of the window
     * title.
     */
    override fun setTitle(titleId: Int) = setTitle(getString(titleId))

    /** Shows the back button; a tap calls leftButtonClick. */
    open fun setToolBarLeftButton() {
        _base_leftback.visibility = View.VISIBLE
        _base_leftback.setOnClickListener { leftButtonClick() }
    }

    /** Shows the right button (the share icon unless one is set); a tap calls rightButtonClick. */
    open fun setToolBarRightButton() {
        // Keeps an icon set earlier by showRightBtn and falls back to the default only when none
        // is set.
        if (_base_right_img.drawable == null) _base_right_img.setImageResource(R.drawable.torvinia_icon_sybt05b)
        _base_right_img.visibility = View.VISIBLE
        _base_right_img.setOnClickListener { rightButtonClick() }
    }

    /**
     * Sets the icon first, so the default in the method above is skipped.
     */
    open fun setToolBarRightButton(resId: Int) {
        showRightBtn(resId)
        setToolBarRightButton()
    }

    /** Subclasses override it; by default the screen closes. */
    open fun leftButtonClick() = finish()

    /**
     * Empty by default; the right button does nothing unless overridden.
     */
    open fun rightButtonClick() {}

    /**
     * Lets subclasses route their own close actions through one overridable point.
     */
    protected open fun close() = finish()

    /**
     * Forwards dialog events to this activity's open methods, so subclasses override
     * onButtonClicked and onCancelDialog instead of passing a callback.
     */
    private val oldDialogCallBack = object : DialogMaker.DialogCallBack {
        override fun onButtonClicked(dialog: Dialog?, position: Int, data: Any?) = this@BaseActivity.onButtonClicked(dialog, position, data)
        override fun onCancelDialog(dialog: Dialog?, data: Any?) = this@BaseActivity.onCancelDialog(dialog, data)
    }

    /** One dialog at a time: while one shows, it is returned and the new one is not made. */
    open fun showAlertDialog(title: String?, msg: String?, reason: Array<String>?, isCancelable: Boolean,
                             isCanceledOnTouchOutside: Boolean, data: Any?): Dialog? {
        // The alert and wait dialogs share the dialog field, so a wait dialog that is showing also
        // blocks a new alert, and the reverse.
        if (dialog?.isShowing != true) {
            dialog = DialogMaker.showCommonAlertDialog(this, title, msg, reason, oldDialogCallBack, isCancelable, isCanceledOnTouchOutside, data)
        }
        return dialog
    }

    open fun showWaitDialog(msg: String?, isCancelable: Boolean, data: Any?): Dialog? {
        if (dialog?.isShowing != true) {
            dialog = DialogMaker.showCommenWaitDialog(this, msg, oldDialogCallBack, isCancelable, data)
        }
        return dialog
    }

    open fun dismissDialog() {
        // Dismisses whichever dialog is in the field; the reference is kept afterwards.
        if (dialog?.isShowing == true) dialog?.dismiss()
    }

    /**
     * Receives the button position and the data given to showAlertDialog or showWaitDialog; empty
     * by default.
     */
    open fun onButtonClicked(dialog: Dialog?, position: Int, data: Any?) {}

    /**
     * Called when a dialog is cancelled, with the data the dialog was created with.
     */
    open fun onCancelDialog(dialog: Dialog?, data: Any?) {}

    // The title bar's views under the old base's names, and its panel that explains a permission
    // request (permission_info holds the text the screen builds for it).
    @JvmField protected var b_left: ImageView? = null
    /**
     * These fields are nullable because a lookup returns null when the current layout lacks the
     * id, as may be the case for the permission panel.
     */
    @JvmField protected var r_right_text: TextView? = null
    @JvmField protected var cl_permission_info: View? = null
    @JvmField protected var tv_permission_info: TextView? = null
    @JvmField protected var permission_info: String = ""

    /**
     * Runs after each setContentView, including the one in onCreate, so these lookups are repeated
     * whenever the content changes.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        b_left = findViewById(R.id.base_leftback)
        r_right_text = findViewById(R.id.base_right_text)
        cl_permission_info = findViewById(R.id.cl_permission_info)
        tv_permission_info = findViewById(R.id.tv_permission_info)
    }

    /** The title bar has no line of its own; its shadow goes. */
    open fun hideTopLine() {
        _base_header.elevation = 0f
    }

    /** Hides the title bar, e.g. while a video plays full screen; showBar brings it back. */
    open fun hideBar() {
        // GONE also frees the bar's space, so the content frame moves up.
        _base_header.visibility = View.GONE
    }

    /**
     * Only restores visibility; title and margins stay as they were.
     */
    open fun showBar() {
        _base_header.visibility = View.VISIBLE
    }

    /**
     * Takes a colour int, not a resource id.
     */
    open fun setBarBackgroundColor(color: Int) {
        _base_header.setBackgroundColor(color)
    }
}
