/*
 * Renders the signed-in user's "my" screen and sends each tap on it to another screen or action.
 * onViewCreated sets the layout, binds every view into lateinit fields, and only then wires
 * listeners, so the binding must come first. One click listener chooses its action by view id.
 * Most branches open an activity. The phone branch fetches a number from the server after a
 * permission check, and the online-support branch builds a signed query for a chat web page. While
 * the view is at least STARTED, a coroutine reloads avatar and name from stored preferences and
 * starts three requests whose callbacks fill the points, medal and health-record views.
 */
package com.torvinia.health.news.v6.ui.frag

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.api.AccountApi2
import app.api.BadgeApi
import app.api.HealthManagementApi
import app.api.PointsApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.GlideUtil
import app.util.JsonParseUtil
import app.util.LogUtil
import app.util.Md5Util
import app.util.MiniProgramLauncher
import app.util.PermissionUtil
import app.util.ToastUtil
import app.util.AppStrings
import com.torvinia.health.App
import com.torvinia.health.R
import com.torvinia.health.news.v6.ui.activ.CouponListActiv
import com.torvinia.health.news.v6.ui.activ.IntegralActiv
import com.torvinia.health.news.v6.ui.activ.InviteActiv
import com.torvinia.health.news.v6.ui.activ.MedalActiv
import com.torvinia.health.news.v6.ui.activ.MyCollectionActiv
import com.torvinia.health.news.v6.ui.activ.MyHealthSchemeActiv
import com.torvinia.health.news.v6.ui.activ.MyPointActiv
import com.torvinia.health.news.v6.ui.activ.NoticesActiv
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.util.JkgwUtils
import com.torvinia.health.news.v6.util.view.CircleProgress
import com.torvinia.health.news.v6.vo.INTEGRAL_DETAILS_VO
import com.torvinia.health.ui.BaseFrag
import com.torvinia.health.ui.activ.AllQuickAccessActiv
import com.torvinia.health.ui.activ.FeedbackActiv
import com.torvinia.health.ui.activ.HealthDataActivity
import com.torvinia.health.ui.activ.HealthHActiv
import com.torvinia.health.ui.activ.MyReportActiv
import com.torvinia.health.ui.activ.ProfileActiv
import com.torvinia.health.ui.activ.SettingActiv
import com.torvinia.health.ui.activ.WebViewActivity
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.net.URLEncoder
import java.util.Date
import java.util.Locale

/**
 * Everything visible on screen is refreshed on each return to STARTED, so values changed in other
 * screens, such as the profile, show up when the user comes back.
 */
class MySixFrag : BaseFrag() {

    private lateinit var _setting: ImageView
    private lateinit var _notice: ImageView
    private lateinit var _point_view:View
    private lateinit var _medal_view: View

    /**
     * Left internal rather than private, unlike most fields here; both are rewritten from
     * preferences on every refresh.
     */
    internal lateinit var _avatar:ImageView
    internal lateinit var _name:TextView
    private lateinit var _point_tv:TextView
    private lateinit var _medal_tv:TextView
    private lateinit var _one_test:TextView
    private lateinit var _two_test:TextView
    private lateinit var _icon_my_wx_shopping:ImageView
    private lateinit var _icon_my_client_shopping:ImageView
    private lateinit var _img_one_tv:TextView
    private lateinit var _img_two_tv:TextView
    private lateinit var _img_three_tv:TextView
    private lateinit var _img_four_tv:TextView
    private lateinit var _img_five_tv:TextView
    private lateinit var _img_six_tv:TextView
    private lateinit var _img_seven_tv:TextView
    private lateinit var _img_eight_tv:TextView

    /**
     * Service row: each of these four views has its own branch in the click listener.
     */
    private lateinit var _img_sevice_one_tv:TextView//拨打电话
    private lateinit var _img_sevice_two_tv:TextView//在线客服
    private lateinit var _img_sevice_three_tv:TextView//邀请好友
    private lateinit var _img_sevice_four_tv:TextView//使用帮助



    /**
     * _data_all opens the full quick-access list; the other three are filled only by
     * getHealthHNumber.
     */
    private lateinit var _data_all:TextView
    private lateinit var _progress_num:TextView
    private lateinit var circle_progress: CircleProgress
    private lateinit var _progree_point:View

    /**
     * Entry rows into the collection, point, health-scheme and coupon screens, chosen by view id
     * in the listener.
     */
    private lateinit var _my_collect_view:View//我的收藏
    private lateinit var _my_up_view:View//我的上传
    private lateinit var _my_solve_view:View//我的干预方案
    private lateinit var _coupon_view:View//优惠券


    /**
     * 我的
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must be set before _initViewElements runs, because every lookup there
        // searches the view tree this call builds.
        setContentView2Base(R.layout.frag_my_six)

        // Must precede _initView: that method reads these lateinit fields, and reading one before
        // assignment throws UninitializedPropertyAccessException.
        _initViewElements()
        _initView()
    }

    private fun _initView(){
        _name.setOnClickListener(listener)
        _avatar.setOnClickListener(listener)
        _setting.setOnClickListener(listener)
        _notice.setOnClickListener(listener)
        _point_view.setOnClickListener(listener)
        _one_test.setOnClickListener(listener)
        _two_test.setOnClickListener(listener)
        _coupon_view.setOnClickListener(listener)
        _icon_my_wx_shopping.setOnClickListener(listener)
        _icon_my_client_shopping.setOnClickListener(listener)

        _img_one_tv.setOnClickListener(listener)
        _img_two_tv.setOnClickListener(listener)
        _img_three_tv.setOnClickListener(listener)
        _img_four_tv.setOnClickListener(listener)
        _img_five_tv.setOnClickListener(listener)
        _img_six_tv.setOnClickListener(listener)
        _img_seven_tv.setOnClickListener(listener)
        _img_eight_tv.setOnClickListener(listener)

        _img_sevice_one_tv.setOnClickListener(listener)
        _img_sevice_two_tv.setOnClickListener(listener)
        _img_sevice_three_tv.setOnClickListener(listener)
        _img_sevice_four_tv.setOnClickListener(listener)

        _data_all.setOnClickListener(listener)//查看更多

        _medal_view.setOnClickListener(listener)

        _my_collect_view.setOnClickListener(listener)
        _my_up_view.setOnClickListener(listener)
        _my_solve_view.setOnClickListener(listener)

        // Scoped to the view lifecycle so the coroutine ends with the view rather than with the
        // fragment instance.
        viewLifecycleOwner.lifecycleScope.launch{
            // The block is cancelled on STOPPED and started again on each return to STARTED, so
            // every return to this screen reloads the stored avatar and name and issues all three
            // requests again.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val url = App.getSpUtil().avatarUrl
                GlideUtil.loadCircleImage(url, _avatar)
                _name.setText(AppStrings.displayName(App.getSpUtil()))

                getIntegralsAndExpenditure()
                getMedalData()
                getHealthHNumber()
            }
        }

        // Runs once per view creation, not on each restart; its callback body is empty, so only
        // the check itself is triggered.
        isJkgw()

    }



    private fun _initViewElements() {

        // requireView throws if no view exists; it is safe here only because this is reached from
        // onViewCreated.
        val _parentView = requireView().findViewById<ConstraintLayout>(R.id.layout_my)
        paddingNavigation(_parentView)

        _setting = requireView().findViewById(R.id.avatar_settings_my)
        _notice=requireView().findViewById(R.id.my_five_view)
        _point_view=requireView().findViewById(R.id.my_fore_view)
        _medal_view=requireView().findViewById(R.id.my_seven_view)

        _avatar=requireView().findViewById(R.id.avatar_user_my)
        _name=requireView().findViewById(R.id.user_name_my)
        _point_tv=requireView().findViewById(R.id.user_point_my)
        _medal_tv=requireView().findViewById(R.id.user_hong_my)
        _one_test=requireView().findViewById(R.id.user_one_test)
        _two_test=requireView().findViewById(R.id.user_two_test)

        _icon_my_wx_shopping=requireView().findViewById(R.id.icon_my_wx_shopping)
        _icon_my_client_shopping=requireView().findViewById(R.id.icon_my_client_shopping)

        _img_one_tv=requireView().findViewById(R.id.user_three_test)//体检报告
        _img_two_tv=requireView().findViewById(R.id.user_one_four_test)//健康档案
        _img_three_tv=requireView().findViewById(R.id.user_one_five_test)//家庭健康
        _img_four_tv=requireView().findViewById(R.id.user_one_six_test)//首页轮播图
        _img_five_tv=requireView().findViewById(R.id.user_one_seven_test)//辅助功能
        _img_six_tv=requireView().findViewById(R.id.user_one_eight_test)//干预方案表
        _img_seven_tv=requireView().findViewById(R.id.user_one_nine_test)//我的体检报告
        _img_eight_tv=requireView().findViewById(R.id.user_one_ten_test)//我的健康档案

        _img_sevice_one_tv=requireView().findViewById(R.id.user_five_test)//拨打电话
        _img_sevice_two_tv=requireView().findViewById(R.id.user_two_six_test)//在线客服
        _img_sevice_three_tv=requireView().findViewById(R.id.user_three_seven_test)//邀请好友
        _img_sevice_four_tv=requireView().findViewById(R.id.user_four_eight_test)//使用帮助


        _data_all=requireView().findViewById(R.id.user_data_look_all)
        _progress_num=requireView().findViewById(R.id.user_progress_num)
        circle_progress=requireView().findViewById(R.id.judge_progree)
        _progree_point=requireView().findViewById(R.id.consult_view_point_shopping)

        _my_collect_view=requireView().findViewById(R.id.my_collect_view)//收藏
        _my_up_view=requireView().findViewById(R.id.my_up_view)//我的上传
        _my_solve_view=requireView().findViewById(R.id.my_solve_view)//我的干预方案
        _coupon_view=requireView().findViewById(R.id.my_coupon_view)//优惠券

    }



    /**
     * One listener is shared by every clickable view and dispatches on view id. Ids with no branch
     * do nothing. Several ids share a branch: two open the points rule screen, two open the health
     * record, and both name and avatar open profile editing.
     */
    private val listener: View.OnClickListener = View.OnClickListener { it ->
        when (it.id) {
            R.id.avatar_settings_my->{
                val intent = Intent(mContext, SettingActiv::class.java)
                mContext.startActivity(intent)
            }

            R.id.my_five_view->{//消息通知
                startActivity(Intent(mContext, NoticesActiv::class.java))
            }
            R.id.user_two_test,R.id.my_fore_view->{//积分规则
                val intent=Intent(mContext, IntegralActiv::class.java)
                mContext.startActivity(intent)
            }
            R.id.my_coupon_view->{//优惠券
                val intent=Intent(mContext, CouponListActiv::class.java)
                mContext.startActivity(intent)
            }
            R.id.my_seven_view->{
                mContext.startActivity(Intent(mContext, MedalActiv::class.java))
            }

            R.id.my_collect_view->{//我的收藏
                mContext.startActivity(Intent(mContext, MyCollectionActiv::class.java))
            }
            // This id opens MyPointActiv; the branch is keyed only by id, so the label in the
            // layout does not affect where it goes.
            R.id.my_up_view->{//我的积分
                mContext.startActivity(Intent(mContext, MyPointActiv::class.java))
            }
            R.id.my_solve_view->{
                val intent = Intent(mContext, MyHealthSchemeActiv::class.java)
                mContext.startActivity(intent)
            }

            R.id.icon_my_wx_shopping->{
                // Delegates the launch to the MiniProgramLauncher helper, unlike the next branch,
                // which builds the SDK request inline.
                MiniProgramLauncher.launchMiniProgram(mContext, "MINI_PROGRAM_ID_PLACEHOLDER_1")
            }
            // Builds a launch request for the release build of the given mini program through the
            // WeChat open SDK and sends it with an API created for the app id.
            R.id.icon_my_client_shopping->{
                val appId = "WX_APP_ID_PLACEHOLDER"
                val req = WXLaunchMiniProgram.Req()
                req.userName = "MINI_PROGRAM_ID_PLACEHOLDER_2"
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                val wxApi = WXAPIFactory.createWXAPI(mContext, appId)
                // sendReq only reports whether the request was handed off. The result is logged
                // and nothing is shown to the user when it is false.
                val boo = wxApi.sendReq(req)
                LogUtil.info("MyFrag 跳转小程序: $boo")
            }

            // These five branches differ only in the string resource passed as ITEM_NO, which the
            // target activity receives as its item key.
            R.id.user_three_test->{//体检报告
                val intent = Intent(mContext, HealthDataActivity::class.java)
                intent.putExtra("ITEM_NO", resources.getString(R.string.item_no_1004))
                startActivity(intent)

            }
            R.id.user_one_four_test->{//健康档案
                val intent = Intent(mContext, HealthDataActivity::class.java)
                intent.putExtra("ITEM_NO", resources.getString(R.string.item_no_1003))
                startActivity(intent)
            }
            R.id.user_one_five_test->{//家庭健康
                val intent = Intent(mContext, HealthDataActivity::class.java)
                intent.putExtra("ITEM_NO", resources.getString(R.string.item_no_1010))
                startActivity(intent)
            }
            R.id.user_one_six_test->{//首页轮播图
                val intent = Intent(mContext, HealthDataActivity::class.java)
                intent.putExtra("ITEM_NO", resources.getString(R.string.item_no_1017))
                startActivity(intent)
            }
            R.id.user_one_seven_test->{//辅助功能
                val intent = Intent(mContext, HealthDataActivity::class.java)
                intent.putExtra("ITEM_NO", resources.getString(R.string.item_no_1019))
                startActivity(intent)
            }
            R.id.user_one_eight_test->{//干预方案表
                // The document opens through ACTION_VIEW, so whatever app handles the URL displays
                // it, not an in-app screen.
                val uri = Uri.parse("https://www.app-site.example/upload/u/cms/www/v5/HMArchives.pdf")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
            R.id.user_one_nine_test->{//我的体检报告
                val intent = Intent(mContext, MyReportActiv::class.java)
                startActivity(intent)
            }
            // Shares its target with user_one_test, so both views open the same health-record
            // screen.
            R.id.user_one_ten_test, R.id.user_one_test->{//我的健康档案
                val intent = Intent(mContext, HealthHActiv::class.java)
                startActivity(intent)
            }
            R.id.user_five_test->{//拨打电话
                // The call proceeds only after CALL_PHONE is granted, because ACTION_CALL dials
                // directly without showing the dialer.
                checkAndRequestPermissions(
                    arrayOf(
                        android.Manifest.permission.CALL_PHONE,
                    ),
                    object : PermissionUtil.PermissionCallback {
                        // Returning true is passed to PermissionUtil through its callback; what it
                        // does with the value is decided there.
                        override fun getGoSetting(): Boolean = true

                        override fun onPermissionsGranted() {
                            // Starts as the fixed fallback; the error path dials this value, and a
                            // successful response may replace it.
                            var number="4001234567"
                            // The request is started from an IO-dispatched coroutine. Each
                            // outcome, error, success or parse failure, ends in a dial attempt.
                            lifecycleScope.launch(Dispatchers.IO) {
                                AccountApi2.getCustomerPhone(object : ApiClient.ResultCallback{
                                    override fun onError(exception: Throwable) {
                                        val intent = Intent(Intent.ACTION_CALL)
                                        intent.data = Uri.parse("tel:" + number)
                                        startActivity(intent)
                                    }
                                    override fun onSuccess(result: String) {
                                        try {
                                            val rootJsonObj = JSONObject(result)
                                            // get throws JSONException when "code" or "data" is
                                            // missing, which sends control to the catch block
                                            // below. That block still dials the current number.
                                            val codeJsonElement = rootJsonObj.get("code")
                                            var telephone = rootJsonObj.get("data").toString()
                                            // The comparison is between the raw JSON value and a
                                            // string resource. A numeric code such as 200 parses
                                            // as an Integer, which never equals a String, so only
                                            // a string code that matches the resource selects the
                                            // server's number; anything else dials the fallback.
                                            number=if (codeJsonElement.equals(mContext.getString(R.string.value_200))){
                                                telephone
                                            }else{
                                                "4001234567"
                                            }

                                            val intent = Intent(Intent.ACTION_CALL)
                                            intent.data = Uri.parse("tel:" + number)
                                            startActivity(intent)
                                        }catch (e:Exception){
                                            e.printStackTrace()
                                            // Switches to the main dispatcher so the toast and the
                                            // call start from the UI thread after a parse failure.
                                            lifecycleScope.launch(Dispatchers.Main){
                                                ToastUtil.show("电话客服号码查询异常，请联系客服")
                                                val intent = Intent(Intent.ACTION_CALL)
                                                intent.data = Uri.parse("tel:" + number)
                                                startActivity(intent)
                                            }
                                        }

                                    }

                                })
                            }
                        }

                        // A denial is ignored here; no call is attempted and no message is shown.
                        override fun onPermissionsNotGranted(
                            deniedPermissions: List<String>,
                            neverAskAgainedPermissions: List<String>
                        ) {
                        }
                    })

            }
            R.id.user_two_six_test->{//在线客服
                // Holds the signed query for the chat page. If any step below throws, it keeps its
                // initial value and the page still opens.
                var info=""
                try {
                    val userId=App.getSpUtil().userId
                    val deptName=App.getSpUtil().getUserName("示例应用")
                    val username="test"
                    val userKey="live800Key"
                    // Milliseconds since the epoch. It is part of both the hashed string and the
                    // query, so the receiving side can check that the two match.
                    val timestamp=Date().time
                    // The signature input is the user id, a fixed segment, the name, the memo, the
                    // timestamp and the key, concatenated in that order and then URL-encoded as
                    // UTF-8. Changing the order or the encoding changes the hash.
                    val tamp=URLEncoder.encode("$userId" + "AAAAAAAAAAAAA5" + deptName + username + timestamp + userKey,"utf-8")
                    // Uppercasing happens after encoding, so both letters and percent-escape hex
                    // digits are affected; for example "ab%e4" becomes "AB%E4" before the MD5 is
                    // taken.
                    val toUpperCase = tamp.uppercase(Locale.getDefault())
                    val md5 = Md5Util.md5(toUpperCase)
                    // The hex digest is uppercased as well, and that form is sent as hashCode.
                    val md5Toup = md5.uppercase(Locale.getDefault())
                    // The query repeats the same user id, name, memo and timestamp that went into
                    // the hash; it also adds extra fields that are not hashed.
                    info="userId=$userId" + "&loginname=AAAAAAAAAAAAA&grade=5&name=$deptName&memo=$username&timestamp=$timestamp&hashCode=$md5Toup"+"&xsdUserId=${userId}&xsdName=${deptName}&lang=zh_CN"
                    // The whole query is encoded again so that it travels as the single value of
                    // the info parameter inside the chat URL, instead of splitting into separate
                    // parameters there.
                    info= URLEncoder.encode(info,"utf-8")
                }catch (e:Exception){
                    e.printStackTrace()
                }
                var url="https://www.chat-site.example/dist/chat/index.html#/chat?companyID=9028&server=https://www.olinetalk.com/live800&configID=5&sources=3&modelType=kf-zx&loccd=&enterurl=%E7%A4%BA%E4%BE%8B%E5%BA%94%E7%94%A8&chatfrom=GZJK&info=${info}"
                // The chat page is shown inside the app's WebViewActivity, with the title and URL
                // passed as extras.
                val intent = Intent(mContext, WebViewActivity::class.java)
                intent.putExtra("TITLE", "在线客服")
                intent.putExtra("URL", url)
                intent.putExtra("NEED_MARGIN", true)
                startActivity(intent)
            }

            R.id.user_three_seven_test->{//邀请好友
                startActivity(Intent(mActivity, InviteActiv::class.java))
            }
            R.id.user_four_eight_test->{//使用帮助
                startActivity(Intent(mContext, FeedbackActiv::class.java))
            }

            R.id.user_data_look_all->{//查看更多

                // Opens the screen listing all quick-access entries; nothing is passed with it.
                startActivity(Intent(mContext, AllQuickAccessActiv::class.java))
            }
            R.id.user_name_my, R.id.avatar_user_my->{//点击头像
                val intent = Intent(mContext, ProfileActiv::class.java)
                // GOAL tells ProfileActiv it was opened to edit the user's own profile. The
                // refresh block in _initView shows any changed name or avatar on return.
                intent.putExtra("GOAL", "EDIT_SELF_PROFILE")
                mContext.startActivity(intent)
            }
        }
    }

    /**
     * 获取健康档案
     *
     * 健康档案数量
     */
    fun getHealthHNumber() {
        // Updates the record count, the circle progress and the marker dot from the data field of
        // the response. Errors are ignored, so the views keep whatever they showed before.
        HealthManagementApi.getHealthHome(object : ApiClient.ResultCallback {
            override fun onSuccess(result: String) {
                if (!CommonUtil2.isEmpty2(result)) {
                    val json = JsonParseUtil.extractDataField(result)
                    // Both helper checks must pass before the value is converted with toFloat.
                    // Otherwise only the marker dot is hidden, and the count and circle keep their
                    // earlier state.
                    if (CommonUtil.isStringEmpty(json)&&CommonUtil.isStringChangeIntState(json)){
                        _progress_num.setText(json)
                        // For example, "3" sets the text to "3", shows the dot and sets the circle
                        // to 3f, while "0" sets the text and circle the same way but hides the
                        // dot.
                        if (json.toFloat()>0){
                            _progree_point.setVisibility(View.VISIBLE)
                        }else{
                            _progree_point.setVisibility(View.GONE)
                        }
                        circle_progress.setValue(json.toFloat())
                    }else{
                        _progree_point.setVisibility(View.GONE)
                    }
                }
            }

            override fun onError(exception: Throwable) {
            }
        })
    }

    /**
     * 获取积分数据
     *
     */
    fun getIntegralsAndExpenditure(){
        // Parses the whole response into INTEGRAL_DETAILS_VO and shows its pointUserTotal after
        // the label. An empty response or an error leaves the text unchanged.
        PointsApi.getIncomeAndExpenditureDetails(object :ApiClient.ResultCallback{
            override fun onSuccess(result: String) {
                if (!CommonUtil2.isEmpty2(result)){
                    val vo = JsonParseUtil.parseClass(result, INTEGRAL_DETAILS_VO::class.java) as INTEGRAL_DETAILS_VO?
                    _point_tv.setText("积分:"+vo?.pointUserTotal)
                }
            }

            override fun onError(exception: Throwable) {
            }

        })
    }

    /**
     * 获取勋章数据
     *
     */
    fun getMedalData(){
        // Only the count passed to the callback is shown; the result string is not used.
        BadgeApi.loadMedals(object : BadgeApi.BadgeCallback{
            override fun onSuccess(result: String, size: Int) {
                _medal_tv.setText("勋章: $size")
            }
        },true)
    }


    /**
     * Starts the state check through JkgwUtils. The callback body is empty, so nothing on this
     * screen changes in response.
     */
    fun isJkgw(){
        JkgwUtils.isJkgwState(object : JkgwUtils.Companion.OnisJkgwState{
            override fun onSucess(invoke: Boolean) {
            }
        })
    }

}
