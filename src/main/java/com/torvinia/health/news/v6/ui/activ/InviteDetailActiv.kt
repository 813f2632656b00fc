/*
 * Shows an invite page for the signed-in user: the user name, a QR code for a registration link
 * that carries the user id, and buttons to share or save it. onCreate sets the layout and binds
 * the views, which also draws the QR code, then sizes the text for large-font mode. One click
 * listener routes the back, two share and one save buttons by view id, and saving draws
 * _shared_constraint into a bitmap.
 */
package com.torvinia.health.news.v6.ui.activ

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.health.tag.Logger
import app.health.tag.MediaUtil
import app.health.tag.PrefsStore
import app.health.tag.ToastUtil
import app.util.WeChatShareUtil

import com.torvinia.health.App
import com.torvinia.health.DimenIds
import com.torvinia.health.HealthResourceIds
import com.torvinia.health.LayoutIds
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.util.QRCodeGenerator
import com.torvinia.health.ui.BaseActivity

class InviteDetailActiv : BaseActivity() {
    /**
     * Every view stays null until _initViewElements runs, and each use goes through ?., so a view
     * missing from the layout is skipped rather than throwing.
     */
    var _left_back: ImageView? = null
    var _code_img: ImageView? = null
    var _shared_constraint: ConstraintLayout? = null
    var _username: TextView? = null
    var _boton_one: View? = null
    var _boton_two: View? = null
    var _boton_three: View? = null
    var _title: TextView? = null
    var _one_tv: TextView? = null
    var _two_tv: TextView? = null
    var _three_tv: TextView? = null

    private fun _initViewElements() {
        _left_back = findViewById(HealthResourceIds.left_back)
        _code_img = findViewById(HealthResourceIds.code_img)
        _shared_constraint = findViewById(HealthResourceIds.shared_constraint)
        _username = findViewById(HealthResourceIds.username)
        _boton_one = findViewById(HealthResourceIds.boton_one)
        _boton_two = findViewById(HealthResourceIds.boton_two)
        _boton_three = findViewById(HealthResourceIds.boton_three)
        _title = findViewById(HealthResourceIds.title)
        _one_tv = findViewById(HealthResourceIds.one_tv)
        _two_tv = findViewById(HealthResourceIds.two_tv)
        _three_tv = findViewById(HealthResourceIds.three_tv)
        _left_back?.setOnClickListener(listener)
        _boton_one?.setOnClickListener(listener)
        _boton_two?.setOnClickListener(listener)
        _boton_three?.setOnClickListener(listener)
        _username?.text = PrefsStore.getUserNameOf(App.session.userStore)

        // Runs after _code_img is looked up; run earlier, the bitmap would have nowhere to go and
        // only the failure would be logged.
        codeImg()
    }

    /**
     * Encodes the invite URL, built from the session user id, as a QR bitmap whose width and
     * height are the same 60 dp value passed through dip2px.
     */
    fun codeImg() {
        val userId = App.session.userStore.userId
        val url = "https://www.invite.example/app/login/inviterRegister?userSysId=$userId"
        Logger.debug("邀请好友url->:$url")
        val dip2px = CommonUtil.dip2px(mActivity, 60f)
        //生成二维码
        val generateQRCode =
            QRCodeGenerator.generateQRCode(url, dip2px, dip2px)
        // Failure is also logged when there is no image view to show the code
        generateQRCode?.let {
            _code_img?.setImageBitmap(it)
        } ?: Logger.debug("生成二维码失败--->>>")
    }

    private val listener = View.OnClickListener { v: View ->
        when (v.id) {
            HealthResourceIds.left_back -> finish()
            HealthResourceIds.boton_one -> sendWxType(true)
            HealthResourceIds.boton_two -> sendWxType(false)
            HealthResourceIds.boton_three -> saveImg()
        }
    }

    /**
     * The layout must be set before the views are found, and isBigApp comes after binding because
     * it only resizes views already found.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(LayoutIds.invite_detail)
        _initViewElements()
        isBigApp()
    }

    /**
     * Draws the current look of _shared_constraint, QR code and name included, into an ARGB_4444
     * bitmap and saves it. Bitmap.createBitmap throws on a zero width or height, so this needs the
     * layout to be measured, as it is by the time a button is tapped.
     */
    fun saveImg() {
        _shared_constraint?.let { constraintLayout ->
            // 创建Bitmap
            val bitmap = constraintLayout.width.let { width ->
                constraintLayout.height.let {
                    Bitmap.createBitmap(
                        width,
                        it,
                        Bitmap.Config.ARGB_4444
                    )
                }
            }
            // 创建Canvas
            val canvas = Canvas(bitmap)
            // 绘制ConstraintLayout到Canvas上
            constraintLayout.draw(canvas)
            MediaUtil.saveBitmap(bitmap)
            ToastUtil.show("图片已保存")
        }
    }

    /**
     * Shares the invite link as a web page through WeChatShareUtil; timeline true sends 1 and
     * false sends 0 as the last argument, matching the first and second buttons. Nothing is shared
     * when _shared_constraint was not found, since the call sits inside its let.
     */
    fun sendWxType(timeline: Boolean) {
        _shared_constraint?.let { constraintLayout ->
            // 创建Bitmap
            val bitmap = constraintLayout.width.let { width ->
                constraintLayout.height.let {
                    Bitmap.createBitmap(
                        width,
                        it,
                        Bitmap.Config.ARGB_4444
                    )
                }
            }
            // 创建Canvas
            val canvas = Canvas(bitmap)
            // 绘制ConstraintLayout到Canvas上
            constraintLayout.draw(canvas)

            // Built exactly as in codeImg, so the shared link matches the QR code for the same
            // user.
            val userId = App.session.userStore.userId
            val url =
                "https://www.invite.example/app/login/inviterRegister?userSysId=$userId"

            WeChatShareUtil.shareByType(
                "WXWebpageObject",
                mActivity,
                "邀请好友",
                "邀请好友",
                url,
                "",
                if (timeline) 1 else 0,
            )
        }
    }

    /**
     * Chooses large or normal title and body dimensions and applies them as pixels, since
     * getDimension already returns pixels; the user name takes the title size.
     */
    fun isBigApp(){
        val bigApp = CommonUtil.isBigApp()
        var bodySize = DimenIds.bodySize
        var titleSize = DimenIds.titleSize
        if (bigApp){
            bodySize = DimenIds.bigBodySize
            titleSize = DimenIds.bigTitleSize
        }
        _title?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(titleSize))
        _one_tv?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(bodySize))
        _two_tv?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(bodySize))
        _three_tv?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(bodySize))
        _username?.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(titleSize))
    }

}
