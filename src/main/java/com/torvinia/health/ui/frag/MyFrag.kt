/*
 * Shows the account screen: a header image, the user's avatar and name, and a grid of icons that
 * each open another screen, a WeChat mini program, a phone call, a web chat or a sharing dialog.
 * onViewCreated inflates the layout, binds every view into lateinit fields, fills in avatar and
 * name, attaches one shared click listener, and then recolors the icons from the saved color mode.
 * onResume reloads avatar and name. Every click goes to the single listener, which picks its
 * branch by view id. The phone branch asks for the call permission, then fetches a number on an IO
 * coroutine and dials it, falling back to a default number.
 */
package com.torvinia.health.ui.frag

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.api.AccountApi2
import com.torvinia.health.App
import com.torvinia.health.R
import com.torvinia.health.ui.BaseFrag
import com.torvinia.health.ui.activ.ChangePhoneActiv
import com.torvinia.health.ui.activ.FeedbackActiv
import com.torvinia.health.ui.activ.HealthDataActivity
import com.torvinia.health.ui.activ.HealthHActiv
import com.torvinia.health.ui.activ.MemberCardActiv
import com.torvinia.health.ui.activ.MyReportActiv
import com.torvinia.health.ui.activ.ProfileActiv
import com.torvinia.health.ui.activ.SettingActiv
import com.torvinia.health.ui.activ.WebViewActivity
import com.torvinia.health.ui.dialog.DialogManager
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.ApiCallbacks
import org.json.JSONObject
import app.health.tag.ImageLoader
import app.health.tag.Logger
import app.health.tag.Md5Util
import app.util.PermissionUtil
import app.health.tag.ToastUtil
import app.health.tag.WeChatUtil
import java.net.URLEncoder
import java.util.Date
import java.util.Locale

class MyFrag : BaseFrag() {
    /**
     * Holds the palette picked in setColorMode. That method has a local colorMode string that
     * shadows this field, so it reaches the field through this.
     */
    private val colorMode: App.ColorMode = App.ColorMode()

    /**
     * Each view field is bound in _initViewElements. Because they are lateinit, reading any of
     * them before onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var _img_top: ImageView
    private lateinit var _avatar: ImageView
    private lateinit var _name: TextView
    private lateinit var _profile_icon: ImageView
    private lateinit var _change_phone_icon: ImageView
    private lateinit var _member_number_icon: ImageView
    private lateinit var _settings_icon: ImageView
    /**
     * Bound to R.id.shop_icon. This field and _jiankangke_icon (R.id.profit_icon) get click
     * handling but no palette slot, so setColorMode leaves their images as the layout sets them.
     */
    private lateinit var _guozhenweigou_icon: ImageView
    private lateinit var _jiankangke_icon: ImageView
    private lateinit var _coupon_icon: ImageView
    private lateinit var _telephone_customer_service_icon: ImageView
    private lateinit var _online_customer_service_icon: ImageView
    private lateinit var _invite_icon: ImageView
    private lateinit var _feedback_icon: ImageView
    private lateinit var _blood_pressure_icon: ImageView
    private lateinit var _fasting_blood_glucose_icon: ImageView
    private lateinit var _total_cholestrosis_icon: ImageView
    private lateinit var _triglyceride_icon: ImageView
    private lateinit var _uric_acid_icon: ImageView
    private lateinit var _electronic_file_icon: ImageView
    private lateinit var _report_icon: ImageView
    private lateinit var _health_h_icon: ImageView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the lookups, which find views under requireView(). setColorMode runs
        // last because it writes to fields that _initViewElements assigns.
        setContentView2Base(R.layout.frag_my)
        _initViewElements()
        _initView()
        setColorMode()
    }

    override fun onResume() {
        super.onResume()
        // Avatar and name are reloaded each time the fragment resumes, so edits made on another
        // screen such as ProfileActiv show on return. Right after creation this repeats the load
        // already done in _initView.
        val avatar = App.AppSession.userStore.photoUrl
        ImageLoader.loadImage(avatar, _avatar)
        _name.text = App.AppSession.userStore.displayName()
    }

    private fun setColorMode() {
        // Both arrays hold 18 drawables in the slot order that the setImageResource calls below
        // read. Slot 0 is the header image and slots 1 to 17 are the icons.
        val orangeIcons = intArrayOf(
            R.drawable.orangeIcon0, R.drawable.orangeIcon1, R.drawable.orangeIcon2,
            R.drawable.orangeIcon3, R.drawable.orangeIcon4, R.drawable.orangeIcon5,
            R.drawable.orangeIcon6, R.drawable.orangeIcon7, R.drawable.orangeIcon8,
            R.drawable.orangeIcon9, R.drawable.orangeIcon10, R.drawable.orangeIcon11,
            R.drawable.orangeIcon12, R.drawable.orangeIcon13, R.drawable.orangeIcon14,
            R.drawable.orangeIcon15, R.drawable.orangeIcon16, R.drawable.orangeIcon17
        )
        val greenIcons = intArrayOf(
            R.drawable.greenIcon0, R.drawable.greenIcon1, R.drawable.greenIcon2,
            R.drawable.greenIcon3, R.drawable.greenIcon4, R.drawable.greenIcon5,
            R.drawable.greenIcon6, R.drawable.greenIcon7, R.drawable.greenIcon8,
            R.drawable.greenIcon9, R.drawable.greenIcon10, R.drawable.greenIcon11,
            R.drawable.greenIcon12, R.drawable.greenIcon13, R.drawable.greenIcon14,
            R.drawable.greenIcon15, R.drawable.greenIcon16, R.drawable.greenIcon17
        )

        // Falls back to ORANGE when nothing is stored. Matching is exact and case-sensitive, so a
        // stored "green" lands in the else branch.
        val colorMode = App.AppSession.userStore.getString("COLOR_MODE","ORANGE")
        when (colorMode) {
            "ORANGE" -> {
                this.colorMode.setPalette(orangeIcons)
            }

            "GREEN" -> {
                this.colorMode.setPalette(greenIcons)
            }

            else -> {
                // An unknown mode logs a warning and returns before any image is changed, so the
                // layout's own drawables stay.
                Logger.warn("NewsFrag setColorMode: 颜色模式配置错误，没有找到${colorMode}的颜色配置")
                return
            }
        }
        // Each slot feeds one view. For example, slot 10 of greenIcons (greenIcon10) goes to the
        // blood pressure icon. A new recolored icon needs a drawable at the same index in both
        // arrays.
        _img_top.setImageResource(this.colorMode.palette()[0])
        _profile_icon.setImageResource(this.colorMode.palette()[1])
        _change_phone_icon.setImageResource(this.colorMode.palette()[2])
        _member_number_icon.setImageResource(this.colorMode.palette()[3])
        _settings_icon.setImageResource(this.colorMode.palette()[4])
        _coupon_icon.setImageResource(this.colorMode.palette()[5])
        _telephone_customer_service_icon.setImageResource(this.colorMode.palette()[6])
        _online_customer_service_icon.setImageResource(this.colorMode.palette()[7])
        _invite_icon.setImageResource(this.colorMode.palette()[8])
        _feedback_icon.setImageResource(this.colorMode.palette()[9])
        _blood_pressure_icon.setImageResource(this.colorMode.palette()[10])
        _fasting_blood_glucose_icon.setImageResource(this.colorMode.palette()[11])
        _total_cholestrosis_icon.setImageResource(this.colorMode.palette()[12])
        _triglyceride_icon.setImageResource(this.colorMode.palette()[13])
        _uric_acid_icon.setImageResource(this.colorMode.palette()[14])
        _electronic_file_icon.setImageResource(this.colorMode.palette()[15])
        _report_icon.setImageResource(this.colorMode.palette()[16])
        _health_h_icon.setImageResource(this.colorMode.palette()[17])
    }

    private fun _initViewElements() {
        val constraintLayout = requireView().findViewById<ConstraintLayout>(R.id.constraint_layout)
        // The root layout gets padding for the navigation bar through BaseFrag's
        // paddingNavigation.
        this.paddingNavigation(constraintLayout)

        // requireView() throws if the fragment has no view yet. This method is only called from
        // onViewCreated, where the view exists.
        _img_top = requireView().findViewById<ImageView>(R.id.img_top)
        _avatar = requireView().findViewById<ImageView>(R.id.avatar)
        _name = requireView().findViewById<TextView>(R.id.name)
        _profile_icon = requireView().findViewById<ImageView>(R.id.profile_icon)
        _change_phone_icon = requireView().findViewById<ImageView>(R.id.change_phone_icon)
        _member_number_icon = requireView().findViewById<ImageView>(R.id.member_number_icon)
        _settings_icon = requireView().findViewById<ImageView>(R.id.settings_icon)
        _guozhenweigou_icon = requireView().findViewById<ImageView>(R.id.shop_icon)
        _jiankangke_icon = requireView().findViewById<ImageView>(R.id.profit_icon)
        _coupon_icon = requireView().findViewById<ImageView>(R.id.coupon_icon)
        _telephone_customer_service_icon =
            requireView().findViewById<ImageView>(R.id.telephone_customer_service_icon)
        _online_customer_service_icon = requireView().findViewById<ImageView>(R.id.online_customer_service_icon)
        _invite_icon = requireView().findViewById<ImageView>(R.id.invite_icon)
        // Field names and ids differ in places: this field holds R.id.suggestion_icon. The click
        // listener matches on ids, not on fields.
        _feedback_icon = requireView().findViewById<ImageView>(R.id.suggestion_icon)
        _blood_pressure_icon = requireView().findViewById<ImageView>(R.id.bp_icon)
        _fasting_blood_glucose_icon = requireView().findViewById<ImageView>(R.id.fbg_icon)
        _total_cholestrosis_icon = requireView().findViewById<ImageView>(R.id.tc_icon)
        _triglyceride_icon = requireView().findViewById<ImageView>(R.id.tg_icon)
        _uric_acid_icon = requireView().findViewById<ImageView>(R.id.uric_icon)
        _electronic_file_icon = requireView().findViewById<ImageView>(R.id.file_icon)
        _report_icon = requireView().findViewById<ImageView>(R.id.report_icon)
        _health_h_icon = requireView().findViewById<ImageView>(R.id.health_icon)
    }

    private fun _initView() {
        // Offsets the avatar so it sits below the status bar.
        this.marginStatusBar(_avatar)

        val avatar = App.AppSession.userStore.photoUrl
        ImageLoader.loadImage(avatar, _avatar)

        _name.text = App.AppSession.userStore.displayName()
        // All icons share one listener. It is a property initialized during construction, before
        // onViewCreated, so it is already set here even though it is declared further down.
        _profile_icon.setOnClickListener(listener)
        _change_phone_icon.setOnClickListener(listener)
        _member_number_icon.setOnClickListener(listener)
        _settings_icon.setOnClickListener(listener)
        _guozhenweigou_icon.setOnClickListener(listener)
        _jiankangke_icon.setOnClickListener(listener)
        _coupon_icon.setOnClickListener(listener)
        _telephone_customer_service_icon.setOnClickListener(listener)
        _online_customer_service_icon.setOnClickListener(listener)
        _invite_icon.setOnClickListener(listener)
        _feedback_icon.setOnClickListener(listener)
        _blood_pressure_icon.setOnClickListener(listener)
        _fasting_blood_glucose_icon.setOnClickListener(listener)
        _total_cholestrosis_icon.setOnClickListener(listener)
        _triglyceride_icon.setOnClickListener(listener)
        _uric_acid_icon.setOnClickListener(listener)
        _electronic_file_icon.setOnClickListener(listener)
        _report_icon.setOnClickListener(listener)
        _health_h_icon.setOnClickListener(listener)
    }


    /**
     * Dispatches by view id. A click from a view with none of these ids does nothing, because the
     * when has no else branch.
     */
    private val listener = View.OnClickListener { v ->
        when {
            v.id == R.id.profile_icon -> {
                // 个人资料按钮
                val intent = Intent(mContext, ProfileActiv::class.java)
                // Sends GOAL with the value EDIT_SELF_PROFILE for ProfileActiv to read.
                intent.putExtra("GOAL", "EDIT_SELF_PROFILE")
                mContext.startActivity(intent)
            }
            v.id == R.id.change_phone_icon -> {
                // 换绑手机号
                mContext.startActivity(Intent(mContext, ChangePhoneActiv::class.java))
            }
            v.id == R.id.member_number_icon -> {
                // 会员卡
                mContext.startActivity(Intent(mContext, MemberCardActiv::class.java))
            }
            v.id == R.id.settings_icon -> {
                // 个人设置
                mContext.startActivity(Intent(mContext, SettingActiv::class.java))
            }
            // Passes the mini program id, an empty path and the release type to WeChatUtil.
            v.id == R.id.shop_icon -> {
                // 跳转小程序
                WeChatUtil.INSTANCE.launchMiniProgram(mContext, "YOUR_SHOP_MINI_PROGRAM_ID", "", WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE)
            }
            v.id == R.id.profit_icon -> {
                // 跳转小程序
                val iwxApi: IWXAPI = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID")
                // Unlike the shop branch, this one builds the IWXAPI directly and sends a launch
                // request for the release build of the mini program.
                val req: WXLaunchMiniProgram.Req = WXLaunchMiniProgram.Req()
                req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                // sendReq reports whether the request was handed to WeChat. The result is only
                // logged, so a false result shows the user nothing.
                val sent = iwxApi.sendReq(req)
                Logger.info("MyFrag 跳转小程序: $sent")
            }
            v.id == R.id.coupon_icon -> {
                // 我的优惠券
                ToastUtil.show("该功能正在优化中，敬请期待")
            }
            // ACTION_CALL dials directly and needs CALL_PHONE, so the call only starts from
            // onPermissionsGranted. A denial ends the flow silently in the empty callback.
            v.id == R.id.telephone_customer_service_icon -> {
                // 电话客服
                checkAndRequestPermissions(arrayOf(Manifest.permission.CALL_PHONE),
                    object : PermissionUtil.PermissionCallback {
                        override fun getGoSetting(): Boolean = true

                        override fun onPermissionsGranted() {
                            // 默认客服号码，查询成功后替换
                            var number = "4000000000"
                            // The lookup runs on an IO coroutine tied to the fragment's lifecycle.
                            // number starts as the default and is replaced only when a reply
                            // parses.
                            lifecycleScope.launch(Dispatchers.IO) {
                                AccountApi2.getCustomerPhone(object : ApiCallbacks.ResponseCallback {
                                    override fun onSuccess(result: String) {
                                        try {
                                            val json = JSONObject(result)
                                            val data = json.get("data").toString()
                                            // code is compared with the success string from
                                            // resources using equals, so it must be a string equal
                                            // to that text. For example, a reply whose code equals
                                            // that text and whose data is "X" dials X; any other
                                            // code dials the default.
                                            number = if (json.get("code").equals(mContext.getString(R.string.string_success))) data else "4000000000"
                                            val intent = Intent(Intent.ACTION_CALL)
                                            intent.data = Uri.parse("tel:$number")
                                            startActivity(intent)
                                        } catch (e: Exception) {
                                            // A parse failure, such as a missing data or code key
                                            // or text that isn't JSON, shows the toast and dials
                                            // on the main thread. number still holds the default
                                            // unless the failure came after it was assigned.
                                            lifecycleScope.launch(Dispatchers.Main) {
                                                ToastUtil.show("电话客服号码查询异常，请联系客服")
                                                val intent = Intent(Intent.ACTION_CALL)
                                                intent.data = Uri.parse("tel:$number")
                                                startActivity(intent)
                                            }
                                            e.printStackTrace()
                                        }
                                    }

                                    // A failed request dials the default number with no toast.
                                    override fun onError(t: Throwable) {
                                        val intent = Intent(Intent.ACTION_CALL)
                                        intent.data = Uri.parse("tel:$number")
                                        startActivity(intent)
                                    }
                                })
                            }
                        }

                        override fun onPermissionsNotGranted(
                            deniedPermissions: List<String>,
                            neverAskAgainedPermissions: List<String>
                        ) {
                        }
                    })
            }
            // Builds a web chat URL whose final info parameter carries the user's details and a
            // hash, then opens it in WebViewActivity.
            v.id == R.id.online_customer_service_icon -> {
                // 在线客服
                var url =
                    "https://www.olinetalk.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&enterurl=%E5%9B%BD%E7%8F%8D%E5%81%A5%E5%BA%B7&configID=30&chatfrom=GZJK&info="
                try {
                    // The user name goes into both the hash input and the info string.
                    val name: String = App.AppSession.userStore.getUserName("示例应用")
                    // Milliseconds since the epoch. The same value goes into the hash input and
                    // the timestamp field, so the two agree.
                    val timestamp = Date().time
                    var str =
                        URLEncoder.encode("AAAAAAAAAAAAAAAAAAAAAAAAAA5" + name + "test" + timestamp + "live800Key", "utf-8")
                    // hashCode is uppercase(MD5(uppercase(URL-encoded input))), where the input
                    // joins a fixed prefix, the name, "test", the timestamp and a fixed suffix.
                    str = Md5Util.md5(
                        str.uppercase(
                            Locale.getDefault()
                        )
                    ).uppercase(Locale.getDefault())
                    // The whole query string is URL-encoded again so it fits in the single info
                    // parameter. Each & becomes %26 and each = becomes %3D, so name=Ann becomes
                    // name%3DAnn.
                    str = URLEncoder.encode(
                        "userId=AAAAAAAAAAAAA&loginname=AAAAAAAAAAAAA&grade=5" +
                                "&name=" + name + "&memo=test&timestamp=" + timestamp +
                                "&hashCode=" + str, "utf-8"
                    )
                    url += str
                } catch (e: Exception) {
                    // Any encoding or hashing failure is only logged. url then still ends in
                    // "info=", so the page opens with an empty info value.
                    e.printStackTrace()
                }

                // myFrag is the intent for WebViewActivity, carrying the page title and the built
                // URL.
                val myFrag = Intent(mContext, WebViewActivity::class.java)
                myFrag.putExtra("TITLE", "在线客服")
                myFrag.putExtra("URL", url)
                startActivity(myFrag)
            }
            // Shows the sharing dialog on the host activity with the given type string and int
            // array. How those values are used is up to DialogManager.
            v.id == R.id.invite_icon -> {
                // 邀请
                DialogManager.getInstance().showSharingDialog(
                    mActivity,
                    "WXWebpageObject", intArrayOf(
                        0,
                        1
                    )
                )
            }
            v.id == R.id.suggestion_icon -> {
                // 投诉建议
                startActivity(Intent(mContext, FeedbackActiv::class.java))
            }
            // The five measurement icons all open HealthDataActivity and differ only in the
            // ITEM_NO extra read from a string resource. A new measure needs a resource and a
            // branch, not a new screen.
            v.id == R.id.bp_icon -> {
                // 血压
                val intent = Intent(mContext, HealthDataActivity::class.java)
                intent.putExtra("ITEM_NO", resources.getString(R.string.blood_pressure_item_no))
                startActivity(intent)
            }
            v.id == R.id.fbg_icon -> {
                // 血糖
                val intent = Intent(mContext, HealthDataActivity::class.java)
                intent.putExtra("ITEM_NO", resources.getString(R.string.blood_sugar_item_no))
                startActivity(intent)
            }
            v.id == R.id.tc_icon -> {
                // 胆固醇
                val intent = Intent(mContext, HealthDataActivity::class.java)
                intent.putExtra("ITEM_NO", resources.getString(R.string.total_cholesterol_item_no))
                startActivity(intent)
            }
            v.id == R.id.tg_icon -> {
                // 血脂
                val intent = Intent(mContext, HealthDataActivity::class.java)
                intent.putExtra("ITEM_NO", resources.getString(R.string.blood_fat_item_no))
                startActivity(intent)
            }
            v.id == R.id.uric_icon -> {
                // 尿酸
                val intent = Intent(mContext, HealthDataActivity::class.java)
                intent.putExtra("ITEM_NO", resources.getString(R.string.uric_acid_item_no))
                startActivity(intent)
            }
            // Opens a fixed PDF address with ACTION_VIEW, leaving the choice of app to the system.
            v.id == R.id.file_icon -> {
                // 电子档案
                val uri: Uri =
                    Uri.parse("https://www.health-files.example/upload/u/cms/www/v5/HMArchives.pdf")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
            v.id == R.id.report_icon -> {
                // 我的报告
                startActivity(Intent(mContext, MyReportActiv::class.java))
            }
            // Opens HealthHActiv with no extras.
            v.id == R.id.health_icon -> {
                startActivity(Intent(mContext, HealthHActiv::class.java))
            }
        }
    }
}
