/*
 * Shows one client's detail screen. The client model arrives as a Serializable "TRAN_MODEL" extra.
 * setData fills the profile header and the comma-separated health tags, and
 * getSolutionReplenishInfo fetches a health archive whose JSON setSolutionReplenishInfo turns into
 * height, weight, a BMI label and tag lists for each body system and lifestyle area. Every
 * clickable view shares one listener that dispatches on view id to pin or unpin, dial, delete, or
 * open related screens, each of which receives the same client model under "TRAN_MODEL". Fields
 * carry the state these paths share: custInfoId and isPin feed the pin and delete calls, isMan
 * picks the sixth symptom group, and solutionNum decides what the AI record card does.
 */
package com.torvinia.health.news.v6.ui.activ

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.JustifyContent
import com.google.android.flexbox.FlexboxLayoutManager
import com.torvinia.health.R
import com.torvinia.health.news.v6.ui.dialog.ClientEmptyAiEndDialog
import com.torvinia.health.news.v6.ui.adapter.ClientHealthTagAdapter
import com.torvinia.health.news.v6.util.CommonUtil
import com.torvinia.health.news.v6.util.TranKV
import com.torvinia.health.news.v6.vo.CLIENT_HEALTH_VO
import com.torvinia.health.news.v6.vo.CLIENT_REPLENISH_INFO_VO
import com.torvinia.health.news.v6.vo.CLIENT_TAG_VO
import com.torvinia.health.news.v6.vo.CLIENT_VO
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.dialog.DialogManager
import app.api.CustomerApi
import app.health.tag.BmiCalculator
import app.health.tag.EmptyChecker
import app.health.tag.HealthTagConfig
import app.health.tag.JsonParseUtil
import app.health.tag.Logger
import app.health.tag.PermissionUtil
import app.health.tag.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.ApiCallbacks
import java.io.Serializable

/**
 * Views live in nullable fields that _initViewElements fills once, and every access goes through
 * ?., so a layout without a given id just skips that view instead of throwing.
 */
class ClientDetailActiv : BaseActivity() {

    /**
     * Head portrait; setData puts a default man or woman drawable here, chosen by isMan.
     */
    var _img: ImageView? = null
    var _leftback: View? = null
    /**
     * Corner icon whose tap only reveals the delete-client entry.
     */
    var _right_img: ImageView? = null
    /**
     * Header name; _username_value in the info block gets the same name from setData.
     */
    var _username: TextView? = null
    var _sex: TextView? = null
    var _phone: TextView? = null
    var _phone_btn: ImageView? = null  // 电话图标
    var _head_title: TextView? = null
    /**
     * Pin toggle; changePigState keeps its background and label in step with isPin.
     */
    var _pin: TextView? = null
    var _edit: TextView? = null
    var _username_value: TextView? = null
    var _sex_value: TextView? = null
    var _three_key: TextView? = null
    // 大屏/小屏公共字段
    var _username_key: TextView? = null
    var _sex_key: TextView? = null
    var _height_key: TextView? = null
    var _weight_key: TextView? = null
    var _birthday_key: TextView? = null
    var _phone_key: TextView? = null
    var _birthday_value: TextView? = null
    var _phone_value: TextView? = null
    var _find_discuss: TextView? = null
    var _add_discuss: TextView? = null
    var _delete_client: TextView? = null
    /**
     * Holds the comma-separated health tags that getHealthTags turns into selected tag items.
     */
    var _health_recycler: RecyclerView? = null
    /**
     * Delete confirmation group, shown and hidden together with _popu_cover.
     */
    var _popu_gruop: Group? = null
    /**
     * Full-screen cover behind the delete popup; its click branch does nothing, which keeps taps
     * from reaching the views underneath.
     */
    var _popu_cover: View? = null
    var _popu_close: ImageView? = null
    var _popu_quit: TextView? = null
    var _popu_sure: TextView? = null
    var _popu_title: TextView? = null
    var _popu_detail: TextView? = null
    // 提醒
    var _remind: TextView? = null
    /**
     * Opens the reminder list; _remind opens the add-reminder screen instead.
     */
    var _remind_view: TextView? = null

    /**
     * Card that opens the custom AI plan screen; the empty-AI dialog also triggers it through
     * performClick.
     */
    var _plan_type_bg: View? = null
    /**
     * Card whose tap depends on solutionNum: an AI record list when it is positive, the empty-AI
     * dialog otherwise.
     */
    var _record_type_bg: View? = null
    var _plan_type_title: TextView? = null
    var _plan_type_state: TextView? = null
    var _record_type_title: TextView? = null
    var _record_type_state: TextView? = null

    // 大屏/小屏控件
    var _big_gruop: Group? = null
    var _small_gruop: Group? = null
    /**
     * Title of the sixth symptom row; setData sets it to 男性 or 女性, and the archive render fills
     * the matching gender's tags below it.
     */
    var _symptom_six_key: TextView? = null
    var _height_value: TextView? = null
    var _weight_value: TextView? = null
    var _service_view: TextView? = null // 服务
    var _symptom_one_key: TextView? = null
    var _symptom_one_value: TextView? = null
    /**
     * Each symptom, lifestyle and history row pairs a value TextView (placeholder 暂无) with a
     * RecyclerView; setTagsDetail shows exactly one of the two.
     */
    var _symptom_one_recycler: RecyclerView? = null
    var _symptom_two_key: TextView? = null
    var _symptom_two_value: TextView? = null
    var _symptom_two_recycler: RecyclerView? = null
    var _symptom_three_key: TextView? = null
    var _symptom_three_value: TextView? = null
    var _symptom_three_recycler: RecyclerView? = null
    var _symptom_four_key: TextView? = null
    var _symptom_four_value: TextView? = null
    var _symptom_four_recycler: RecyclerView? = null
    var _symptom_five_key: TextView? = null
    var _symptom_five_value: TextView? = null
    var _symptom_five_recycler: RecyclerView? = null
    var _symptom_six_value: TextView? = null
    var _symptom_six_recycler: RecyclerView? = null

    //身材
    var _figure_one_key: TextView? = null
    /**
     * Placeholder shown when the archive's BMI is 0 or below; _figure_one_value takes its place
     * for positive BMI.
     */
    var _figure_one_defalut_value: TextView? = null
    var _figure_one_value: TextView? = null

    //生活
    var _live_one_key: TextView? = null
    var _live_one_value: TextView? = null
    var _live_one_recycler: RecyclerView? = null
    var _live_two_key: TextView? = null
    var _live_two_value: TextView? = null
    var _live_two_recycler: RecyclerView? = null
    var _live_three_key: TextView? = null
    var _live_three_value: TextView? = null
    var _live_three_recycler: RecyclerView? = null
    var _live_four_key: TextView? = null
    var _live_four_value: TextView? = null
    var _live_four_recycler: RecyclerView? = null
    var _live_five_key: TextView? = null
    var _live_five_value: TextView? = null
    var _live_five_recycler: RecyclerView? = null

    //病史
    var _history_one_key: TextView? = null
    var _history_one_value: TextView? = null
    var _history_one_recycler: RecyclerView? = null

    //提问
    var _question_value: TextView? = null

    var _icon_user_detail_info_title: TextView? = null

    var _height_value_hint: TextView? = null
    var _weight_value_hint: TextView? = null
    var _auto_title: TextView? = null
    var _symptom_title: TextView? = null
    var _figure_title: TextView? = null
    var _live_title: TextView? = null
    var _history_title: TextView? = null
    var _question_title: TextView? = null
    /**
     * Current client model passed to every child screen; replaced when the edit screen returns a
     * new one.
     */
    var clietnInfo: CLIENT_VO? = null
    /**
     * Copied from the model in setData; while it is null the pin, unpin and delete requests are
     * skipped.
     */
    var custInfoId: Int? = null
    /**
     * True when the client is pinned. setData sets it from custInfoIsTop, and it changes
     * afterwards only on a successful pin or unpin response.
     */
    var isPin: Boolean = false
    /**
     * Set from the gender prefix in setData; picks the gender-specific tag list and the default
     * icons.
     */
    var isMan: Boolean = false
    // AI方案剩余次数
    var solutionNum: Int = 0

    /**
     * 初始化控件
     */
    private fun _initViewElements() {
        // Must run after setContentView2Base has inflated the layout, since findViewById searches
        // that view tree.
        _img = findViewById<ImageView>(R.id.client_detail_img)
        _leftback = findViewById<View>(R.id.client_detail_leftback)
        _right_img = findViewById<ImageView>(R.id.client_detail_right_img)
        _head_title = findViewById<TextView>(R.id.head_title_tv)
        _username = findViewById<TextView>(R.id.client_detail_username)
        _sex = findViewById<TextView>(R.id.client_detail_sex)
        _phone = findViewById<TextView>(R.id.client_detail_phone)
        _phone_value = findViewById<TextView>(R.id.client_detail_phone_value)
        _pin = findViewById<TextView>(R.id.client_detail_pin)
        _edit = findViewById<TextView>(R.id.client_detail_edit)

        _username_value = findViewById<TextView>(R.id.client_detail_username_value)
        _sex_value = findViewById<TextView>(R.id.client_detail_sex_value)
        _birthday_value = findViewById<TextView>(R.id.client_detail_birthday_value)
        _phone = findViewById<TextView>(R.id.client_detail_phone)

        _find_discuss = findViewById<TextView>(R.id.client_detail_find_discuss)
        _add_discuss = findViewById<TextView>(R.id.client_detail_add_discuss)
        _delete_client = findViewById<TextView>(R.id.client_detail_delete_client)
        _health_recycler = findViewById<RecyclerView>(R.id.client_detail_health_recycler)
        _popu_gruop = findViewById<Group>(R.id.client_detail_popu_gruop)
        _popu_cover = findViewById<View>(R.id.client_detail_view_popu_cover)
        _popu_close = findViewById<ImageView>(R.id.client_detail_popu_close)
        _popu_quit = findViewById<TextView>(R.id.client_detail_popu_quit)
        _popu_sure = findViewById<TextView>(R.id.client_detail_popu_sure)
        _remind = findViewById<TextView>(R.id.client_detail_remind)
        _remind_view = findViewById<TextView>(R.id.client_detail_remind_view)

        // The field is declared further down beside isBigApp; Kotlin gives it null at
        // construction, before onCreate reaches this assignment, so the bound view is kept.
        _back_view_bg_big = findViewById<View>(R.id.client_detail_back_view_bg)
        _big_gruop = findViewById<Group>(R.id.client_detail_big_group)
        _small_gruop = findViewById<Group>(R.id.client_detail_small_group)
        _username_key = findViewById<TextView>(R.id.client_detail_username_key)
        _sex_key = findViewById<TextView>(R.id.client_detail_sex_key)
        _three_key = findViewById<TextView>(R.id.client_detail_three_key)
        _birthday_key = findViewById<TextView>(R.id.client_detail_birthday_key)
        _phone_key = findViewById<TextView>(R.id.client_detail_phone_key)
        _popu_title = findViewById<TextView>(R.id.client_detail_poup_tip_top)
        _popu_detail = findViewById<TextView>(R.id.client_detail_popup_delete_title)

        _plan_type_bg = findViewById<View>(R.id.client_detail_plan_type_bg)
        _record_type_bg = findViewById<View>(R.id.client_detail_record_type_bg)
        _symptom_six_key = findViewById<TextView>(R.id.client_detail_symptom_six_key)
        _height_value = findViewById<TextView>(R.id.client_detail_height_value)
        _weight_value = findViewById<TextView>(R.id.client_detail_weight_value)
        _service_view = findViewById<TextView>(R.id.client_detail_service)

        _symptom_one_value = findViewById<TextView>(R.id.client_detail_symptom_one_value)
        _symptom_one_recycler = findViewById<RecyclerView>(R.id.client_detail_symptom_one_recycler)
        _symptom_two_value = findViewById<TextView>(R.id.client_detail_symptom_two_value)
        _symptom_two_recycler = findViewById<RecyclerView>(R.id.client_detail_symptom_two_recycler)
        _symptom_three_value = findViewById<TextView>(R.id.client_detail_symptom_three_value)
        _symptom_three_recycler = findViewById<RecyclerView>(R.id.client_detail_symptom_three_recycler)
        _symptom_four_value = findViewById<TextView>(R.id.client_detail_symptom_four_value)
        _symptom_four_recycler = findViewById<RecyclerView>(R.id.client_detail_symptom_four_recycler)
        _symptom_five_value = findViewById<TextView>(R.id.client_detail_symptom_five_value)
        _symptom_five_recycler = findViewById<RecyclerView>(R.id.client_detail_symptom_five_recycler)
        _symptom_six_value = findViewById<TextView>(R.id.client_detail_symptom_six_value)
        _symptom_six_recycler = findViewById<RecyclerView>(R.id.client_detail_symptom_six_recycler)

        //身材
        _figure_one_defalut_value =
            findViewById<TextView>(R.id.client_detail_figure_one_defalut_value)
        _figure_one_value = findViewById<TextView>(R.id.client_detail_figure_one_value)

        //生活
        _live_one_value = findViewById<TextView>(R.id.client_detail_live_one_value)
        _live_one_recycler = findViewById<RecyclerView>(R.id.client_detail_live_one_recycler)
        _live_two_value = findViewById<TextView>(R.id.client_detail_live_two_value)
        _live_two_recycler = findViewById<RecyclerView>(R.id.client_detail_live_two_recycler)
        _live_three_value = findViewById<TextView>(R.id.client_detail_live_three_value)
        _live_three_recycler = findViewById<RecyclerView>(R.id.client_detail_live_three_recycler)
        _live_four_value = findViewById<TextView>(R.id.client_detail_live_four_value)
        _live_four_recycler = findViewById<RecyclerView>(R.id.client_detail_live_four_recycler)
        _live_five_value = findViewById<TextView>(R.id.client_detail_live_five_value)
        _live_five_recycler = findViewById<RecyclerView>(R.id.client_detail_live_five_recycler)

        //病史
        _history_one_value = findViewById<TextView>(R.id.client_detail_history_one_value)
        _history_one_recycler = findViewById<RecyclerView>(R.id.client_detail_history_one_recycler)

        //提问
        _question_value = findViewById<TextView>(R.id.client_detail_question_value)

        _plan_type_title = findViewById<TextView>(R.id.client_detail_plan_type_title)
        _plan_type_state = findViewById<TextView>(R.id.client_detail_plan_type_state)

        _record_type_title = findViewById<TextView>(R.id.client_detail_record_type_title)
        _record_type_state = findViewById<TextView>(R.id.client_detail_record_type_state)

        // 标题与提示语
        _icon_user_detail_info_title = findViewById<TextView>(R.id.icon_user_detail_info_title)

        _height_key = findViewById<TextView>(R.id.client_detail_height_key)
        _weight_key = findViewById<TextView>(R.id.client_detail_weight_key)
        _height_value_hint = findViewById<TextView>(R.id.client_detail_height_value_hint)
        _weight_value_hint = findViewById<TextView>(R.id.client_detail_weight_value_hint)

        _auto_title = findViewById<TextView>(R.id.client_detail_auto_title)

        _symptom_title = findViewById<TextView>(R.id.client_detail_symptom_title)
        _symptom_one_key = findViewById<TextView>(R.id.client_detail_symptom_one_key)
        _symptom_two_key = findViewById<TextView>(R.id.client_detail_symptom_two_key)
        _symptom_three_key = findViewById<TextView>(R.id.client_detail_symptom_three_key)
        _symptom_four_key = findViewById<TextView>(R.id.client_detail_symptom_four_key)
        _symptom_five_key = findViewById<TextView>(R.id.client_detail_symptom_five_key)

        _figure_title = findViewById<TextView>(R.id.client_detail_figure_title)
        _figure_one_key = findViewById<TextView>(R.id.client_detail_figure_one_key)

        _live_title = findViewById<TextView>(R.id.client_detail_live_title)
        _live_one_key = findViewById<TextView>(R.id.client_detail_live_one_key)
        _live_two_key = findViewById<TextView>(R.id.client_detail_live_two_key)
        _live_three_key = findViewById<TextView>(R.id.client_detail_live_three_key)
        _live_four_key = findViewById<TextView>(R.id.client_detail_live_four_key)
        _live_five_key = findViewById<TextView>(R.id.client_detail_live_five_key)

        _history_title = findViewById<TextView>(R.id.client_detail_history_title)
        _history_one_key = findViewById<TextView>(R.id.client_detail_history_one_key)

        _question_title = findViewById<TextView>(R.id.client_detail_question_title)

        // =========================================================
        // 绑定点击事件
        // =========================================================
        _leftback?.setOnClickListener(listener)
        // listener is a property initialized during construction, so it is already set when
        // onCreate calls this method; all bound views share it and it tells them apart by id.
        _back_view_bg_big?.setOnClickListener(listener)
        _right_img?.setOnClickListener(listener)

        _pin?.setOnClickListener(listener) // 置顶
        _phone?.setOnClickListener(listener)
        _edit?.setOnClickListener(listener) // 跳转到编辑页

        _find_discuss?.setOnClickListener(listener)  // 查看交流列表
        _add_discuss?.setOnClickListener(listener)    // 添加/写交流

        // 弹窗相关
        _delete_client?.setOnClickListener(listener) // 删除客户
        _popu_cover?.setOnClickListener(listener)    // 拦截遮罩层点击
        _popu_close?.setOnClickListener(listener)
        _popu_quit?.setOnClickListener(listener)     // 取消删除
        _popu_sure?.setOnClickListener(listener)     // 确认删除

        // 提醒相关
        _remind?.setOnClickListener(listener)    // 添加提醒
        _remind_view?.setOnClickListener(listener) // 查看提醒列表

        // 方案 & 记录点击
        _plan_type_bg?.setOnClickListener(listener)
        _record_type_bg?.setOnClickListener(listener)


        //服务点击
        _service_view?.setOnClickListener(listener)
    }

    /**
     * 点击事件处理
     */
    private val listener: View.OnClickListener = View.OnClickListener { view ->
        val id = view.id
        // The cover and the close, quit and sure buttons of the delete popup all route through
        // this one listener. The back view bound in _initViewElements shares the back branch.
        if (id == R.id.client_detail_leftback || id == R.id.client_detail_back_view_bg) { // 返回
            // Closes the screen without setting a result, for both the small back arrow and the
            // large-mode back area.
            finish()
        } else if (id == R.id.client_detail_right_img) {  // 右上角设置
            // Only reveals the delete entry; the confirmation popup itself opens from that entry.
            this.showRightPopuView()
        } else if (id == R.id.client_detail_pin) { // 置顶
            // isPin holds the last known server state, so the tap sends the opposite request; a
            // failed request leaves both isPin and the button unchanged.
            if (this.isPin == true) {
                this.quitPigClient()
            } else {
                this.pigClient()
            }
        } else if (id == R.id.client_detail_phone) { // 打电话
            // The number comes from the displayed phone text, not from clietnInfo, so it is
            // whatever setData last wrote; empty text skips the permission request entirely.
            val phone = _phone_value?.text
            if (phone != null && phone.isNotEmpty()) {
                checkAndRequestPermissions(
                    arrayOf(Manifest.permission.CALL_PHONE),
                    object : PermissionUtil.PermissionCallback {
                        override fun onPermissionsNotGranted(
                            deniedPermissions: MutableList<String>,
                            neverAskAgainedPermissions: MutableList<String>
                        ) {
                            // The denied and never-ask-again cases end in the same toast, which
                            // asks the user to grant the call permission in settings by hand.
                            lifecycleScope.launch(Dispatchers.Main) {
                                ToastUtil.show("已禁用拨打电话权限,请去设置手动授权拨打电话权限")
                            }
                        }

                        override fun onPermissionsGranted() {
                            try {
                                lifecycleScope.launch(Dispatchers.Main) {
                                    // ACTION_CALL places the call directly rather than opening the
                                    // dialer, which is why CALL_PHONE is checked first; a shown
                                    // value of 12345 becomes the URI tel:12345.
                                    val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone"))
                                    this@ClientDetailActiv.startActivity(intent)
                                }
                            } catch (e: Exception) {
                            }
                        }
                    })
            }
        } else if (id == R.id.client_detail_edit) { //跳转编辑页
            // TranKV.IntentContent.RESULT_CODE serves as the request code here; onActivityResult
            // compares requestCode with the same constant to pick up the edited model.
            var intent: Intent = Intent(this, AddClientActiv::class.java)
            intent.putExtra("TRAN_MODEL", this.clietnInfo)
            this.startActivityForResult(intent, TranKV.IntentContent.RESULT_CODE)
        } else if (id == R.id.client_detail_find_discuss || id == R.id.client_detail_service) { //交流列表
            // The discussion link and the service view both open the communication list for this
            // client.
            var intent: Intent = Intent(this, CommunicateListActiv::class.java)
            intent.putExtra("TRAN_MODEL", this.clietnInfo)
            this.startActivity(intent)
        } else if (id == R.id.client_detail_add_discuss) { // 写交流
            var intent: Intent = Intent(this, AddCommunicateActiv::class.java)
            intent.putExtra("TRAN_MODEL", this.clietnInfo)
            this.startActivity(intent)
        } else if (id == R.id.client_detail_delete_client) { // 显示删除弹窗
            // Shows the confirmation popup and hides the entry that opened it.
            this.showPopuDeleteView()
        } else if (id == R.id.client_detail_view_popu_cover) {
            // 遮罩层只拦截点击，不做处理
        } else if (id == R.id.client_detail_popu_close) {
            // 关闭弹窗
            this.gonePopuDeleteView()
        } else if (id == R.id.client_detail_popu_quit) { // 取消删除
            this.gonePopuDeleteView()
        } else if (id == R.id.client_detail_popu_sure) { // 确认删除
            // The popup closes before the request starts, so on failure only the error toast
            // appears and the screen stays open.
            this.gonePopuDeleteView()
            this.deleteClient()
        } else if (id == R.id.client_detail_remind) { // 添加提醒
            // Opens the add-reminder screen with the same client extra as the sibling branches,
            // but builds and starts the intent through mActivity.
            var intent: Intent = Intent(this.mActivity, AddReminderActiv::class.java)
            intent.putExtra("TRAN_MODEL", this.clietnInfo)
            this.mActivity.startActivity(intent)
        } else if (id == R.id.client_detail_remind_view) { //查看提醒
            var intent: Intent = Intent(this, RemindsListActiv::class.java)
            intent.putExtra("TRAN_MODEL", this.clietnInfo)
            this.startActivity(intent)
        } else if (id == R.id.client_detail_record_type_bg) { // AI健康档案
            // solutionNum stays 0 until an archive response sets it, so a tap before that
            // response, or with a count of 0 or less, opens the empty-AI dialog. Choosing its
            // action fires a click on the plan card, reusing the plan branch below.
            if(solutionNum <= 0){
                clietnInfo?.let { info->
                    DialogManager.getInstance().showClientEmptyAiEndDialog(this,info,object : ClientEmptyAiEndDialog.OnEmptyAiEndClickState{
                        override fun OnClickAIState(typeModel: CLIENT_VO) {
                            _plan_type_bg?.performClick()
                        }
                    })

                }
            }else{
                // 有AI方案 - 查看方案
                if (this.clietnInfo != null) {
                    // With a positive remaining count and a client model, opens the AI health
                    // record list; a null model makes the tap do nothing.
                    var intent: Intent = Intent(this, ClientAIHealthRecordListActiv::class.java)
                    intent.putExtra("TRAN_MODEL", this.clietnInfo)
                    this.startActivity(intent)
                }
            }
        } else if (id == R.id.client_detail_plan_type_bg) { // 智能方案
            // Like the record branch, this one needs clietnInfo; with no client model the tap does
            // nothing.
            if (this.clietnInfo != null) {
                var intent: Intent = Intent(this, ClientCustomizeAiHealthActivity::class.java)
                intent.putExtra("TRAN_MODEL", this.clietnInfo)
                this.startActivity(intent)
            }
        }
    }

    //置顶操作
    fun pigClient() {
        // Does nothing while custInfoId is null. On a result for which EmptyChecker.isEmpty2
        // returns false it marks the client pinned, toasts and redraws the button; errors are
        // ignored and isPin keeps its old value.
        custInfoId?.let { id ->
            CustomerApi.pinCustomer(id, object : ApiCallbacks.ResponseCallback {
                override fun onError(t: Throwable) {
                }
                override fun onSuccess(result: String) {
                    if (!EmptyChecker.isEmpty2(result)) {
                        isPin = true
                        ToastUtil.show("客户置顶成功")
                        changePigState()
                    }
                }
            })
        }

    }

    //取消置顶
    fun quitPigClient() {
        // Mirror of pigClient: only a result for which EmptyChecker.isEmpty2 returns false clears
        // isPin and redraws the button, and errors leave the state as it was.
        custInfoId?.let { id ->
            CustomerApi.unpinCustomer(id, object : ApiCallbacks.ResponseCallback {
                override fun onError(t: Throwable) {

                }
                override fun onSuccess(result: String) {
                    if (!EmptyChecker.isEmpty2(result)) {
                        isPin = false
                        ToastUtil.show("客户取消置顶成功")
                        changePigState()
                    }
                }
            })
        }

    }


    /**
     * 删除客户
     */
    fun deleteClient() {
        // The screen finishes only after a result for which EmptyChecker.isEmpty2 returns false;
        // an error toasts and the client stays shown.
        custInfoId?.let { id ->
            CustomerApi.deleteCustomer(id, object : ApiCallbacks.ResponseCallback {
                override fun onError(t: Throwable) {
                    ToastUtil.show("删除客户失败")
                }
                override fun onSuccess(result: String) {
                    if (!EmptyChecker.isEmpty2(result)) {
                        ToastUtil.show("删除客户成功")
                        finish()
                    }
                }
            })
        }

    }

    /**
     * 编辑页回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.error("ClientDetailActiv--onActivityResult->>>")
        // resultCode isn't checked, so any return carrying a CLIENT_VO under TRAN_MODEL replaces
        // the shown client. A return with no data fails the type check on null and leaves the
        // screen unchanged.
        if (requestCode == TranKV.IntentContent.RESULT_CODE) {
            val serializablemodel = data?.getSerializableExtra("TRAN_MODEL")
            if (serializablemodel is CLIENT_VO) {
                this.clietnInfo = serializablemodel
                // Only the header and tags are redrawn from the edited model here; the archive
                // section is untouched by this step.
                this.setData(serializablemodel)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must exist before _initViewElements looks up views, and the views must be
        // bound before getData writes into them.
        this.setContentView2Base(R.layout.activity_client_detail)
        this._initViewElements()
        // getData runs before the size adaptation; isBigApp changes only visibility and text
        // sizes, so the text already written is kept.
        this.getData()
        // 大字版适配
        this.isBigApp()

    }

    fun getData() {
        // An intent without a CLIENT_VO under TRAN_MODEL leaves every field at its default:
        // custInfoId stays null, so the pin and delete requests do nothing and no archive is
        // fetched.
        var obj: Serializable? = this@ClientDetailActiv.getIntent()
            .getSerializableExtra("TRAN_MODEL")
        var vo: CLIENT_VO?
        if (obj is CLIENT_VO) {
            vo = obj
            this@ClientDetailActiv.clietnInfo = vo
            // setData runs first so that isMan and custInfoId are set before the archive response
            // is rendered.
            this.setData(vo)
            // 拉取客户健康档案
            this.getSolutionReplenishInfo(vo)
        }
    }

    /**
     * 获取客户健康档案数据
     */
    fun getSolutionReplenishInfo(model: CLIENT_VO) {
        // Uses the model's own custInfoId rather than the field. Errors are dropped, so the
        // archive section keeps its previous contents or the layout's defaults.
        CustomerApi.getReplenishInfo(
            model.custInfoId,
            object : ApiCallbacks.ResponseCallback {
                override fun onError(t: Throwable) {
                }

                override fun onSuccess(result: String) {
                    //AI方案 - 服务器获取->客户健康档案数据
                    Logger.debug("服务器获取-->客户健康档案数据\n:$result")
                    // Hands the raw JSON string straight to the render method; the string is
                    // logged in full just before.
                    this@ClientDetailActiv.setSolutionReplenishInfo(result)
                }
            })
    }

    /**
     * //AI方案 - 服务器获取->客户健康档案数据
     */
    fun setSolutionReplenishInfo(result: String) {
        // Parsing and rendering go ahead only when CommonUtil.isStringEmpty(result) returns true;
        // otherwise nothing below runs and solutionNum keeps its previous value.
        if (CommonUtil.isStringEmpty(result)) {
            // A result that doesn't parse to a CLIENT_REPLENISH_INFO_VO returns on the next line,
            // before solutionNum or any view changes.
            val model: CLIENT_REPLENISH_INFO_VO? =
                JsonParseUtil.parseObject(result, CLIENT_REPLENISH_INFO_VO::class.java) as CLIENT_REPLENISH_INFO_VO?
            if (model == null) return
            //身高
            val height = model.height
            //体重
            val weight = model.weight
            //疾病
            val trouble = model.trouble
            //AI方案剩余次数
            solutionNum = model.solutionNum
            // Non-positive values show the 暂无 placeholder: a height of 0 shows 暂无, and any
            // positive height shows its toString.
            _height_value?.setText(if (height > 0) height.toString() else "暂无")
            _weight_value?.setText(if (weight > 0) weight.toString() else "暂无")

            // The placeholder appears when CommonUtil.isStringEmpty(trouble) returns false;
            // otherwise the trouble text itself is shown.
            _question_value?.setText(if (!CommonUtil.isStringEmpty(trouble)) "暂无" else trouble)
            // 1、免疫系统回显
            // 2、心血管系统回显
            // 3、胃肠道回显
            // 4、胃部回显
            // 5、骨骼回显
            // 6、男性健康回显/女性健康回显（根据性别显示对应的数据）
            // 7、BMI指数回显
            // 8、生活内容回显
            // 9、病史记录回显
            val immunityTagJson = HealthTagConfig.immunityTagJson
            // Each HealthTagConfig string is parsed by setTagsDetail into a CLIENT_TAG_VO list,
            // and only the entries whose ids appear in the client's list for that section are
            // shown.
            val cardiovascularTagJson = HealthTagConfig.cardiovascularTagJson
            val intestineTagJson = HealthTagConfig.intestineTagJson
            val stomachTagJson = HealthTagConfig.stomachTagJson
            val skeletonTagJson = HealthTagConfig.skeletonTagJson

            //免疫
            this.setTagsDetail(
                model.symptomsImmunityList,
                immunityTagJson,
                _symptom_one_value,
                _symptom_one_recycler
            )
            //心血管系统
            this.setTagsDetail(
                model.symptomsCardiovascularList,
                cardiovascularTagJson,
                _symptom_two_value,
                _symptom_two_recycler
            )
            //胃肠道
            this.setTagsDetail(
                model.symptomsIntestineList,
                intestineTagJson,
                _symptom_three_value,
                _symptom_three_recycler
            )
            //胃部
            this.setTagsDetail(
                model.symptomsStomachList,
                stomachTagJson,
                _symptom_four_value,
                _symptom_four_recycler
            )
            //骨骼
            this.setTagsDetail(
                model.symptomsSkeletonList,
                skeletonTagJson,
                _symptom_five_value,
                _symptom_five_recycler
            )
            //男性健康/女性健康
            if (isMan) {
                // isMan comes from the last setData call, so the sixth row's tags match the 男性 or
                // 女性 title that setData wrote.
                this.setTagsDetail(
                    model.manHealthList,
                    HealthTagConfig.manHealthTagJson,
                    _symptom_six_value,
                    _symptom_six_recycler,
                )
            } else {
                setTagsDetail(
                    model.womenHealthList,
                    HealthTagConfig.womenHealthTagJson,
                    _symptom_six_value,
                    _symptom_six_recycler
                )
            }

            // BMI above 0.0 swaps the placeholder for the label from BmiCalculator.classifyBmi,
            // and 0 or below brings the placeholder back. Both views are set in each case because
            // a later response on restart can move from one case to the other.
            var bmi = model.bmi;
            if (bmi > 0.0) {
                _figure_one_defalut_value?.setVisibility(View.GONE)
                _figure_one_value?.setVisibility(View.VISIBLE)
                _figure_one_value?.setText(BmiCalculator.classifyBmi(bmi))
            } else {
                _figure_one_defalut_value?.setVisibility(View.VISIBLE)
                _figure_one_value?.setVisibility(View.GONE)
            }

            //饮食生活
            this.setTagsDetail(
                model.lifeDietList,
                HealthTagConfig.lifeDietTagJson,
                _live_one_value,
                _live_one_recycler
            )
            //饮酒生活
            this.setTagsDetail(
                model.lifeWineList,
                HealthTagConfig.lifeWineTagJson,
                _live_two_value,
                _live_two_recycler
            )
            //吸烟生活
            this.setTagsDetail(
                model.lifeSmokingList,
                HealthTagConfig.lifeSmokingTagJson,
                _live_three_value,
                _live_three_recycler
            )
            //睡眠生活
            this.setTagsDetail(
                model.lifeSleepList,
                HealthTagConfig.lifeSleepTagJson,
                _live_four_value,
                _live_four_recycler
            )
            //运动生活
            this.setTagsDetail(
                model.lifeSportList,
                HealthTagConfig.lifeSportTagJson,
                _live_five_value,
                _live_five_recycler
            )
            //病史记录
            this.setTagsDetail(
                model.medicalHistoryList,
                HealthTagConfig.medicalHistoryTagJson,
                _history_one_value,
                _history_one_recycler
            )
        }
    }

    // 按已选标签id回显标签，没有可回显的标签时显示默认文字
    fun setTagsDetail(
        tagParent: List<Int>?,
        tagTypeDesc: String,
        txtView: TextView?,
        reyclerView: RecyclerView?
    ) {
        // Goes on only when CommonUtil.isListEmpty(tagParent) and
        // CommonUtil.isStringEmpty(tagTypeDesc) both return true; any other combination shows the
        // 暂无 text and returns.
        if (!(CommonUtil.isListEmpty(tagParent) && CommonUtil.isStringEmpty(tagTypeDesc))) {
            setTagsDetailDefalut(txtView, reyclerView)
            return
        }
        // Moves on to matching only when CommonUtil.isListEmpty(tagList) returns false; otherwise
        // the default text is shown.
        val tagList = JsonParseUtil.parseList(tagTypeDesc, CLIENT_TAG_VO::class.java)
        if (!CommonUtil.isListEmpty(tagList)) {
            setTagsDetailDefalut(txtView, reyclerView)
            return
        }
        // INVISIBLE rather than GONE keeps the text's layout space, so views constrained to it
        // don't move when the tags replace it.
        txtView?.setVisibility(View.INVISIBLE)
        reyclerView?.setVisibility(View.VISIBLE)
        val list: MutableList<CLIENT_TAG_VO> = mutableListOf<CLIENT_TAG_VO>()

        // The output follows tagParent's order, not the config's: selected [3, 1] against config
        // ids 1, 2, 3 yields [tag 3, tag 1]. An id with no match adds nothing, and a repeated id
        // adds the same item again.
        for (index in tagParent!!) {
            // 已选标签与所有标签做比较
            for (item in tagList) {
                // Every matching config entry is marked as added with setAdd(true) before it goes
                // into the display list.
                if (item.id == index) {
                    item.setAdd(true)
                    list.add(item)
                }
            }
        }

        // The tags are shown only when CommonUtil.isListEmpty(list) returns true; otherwise the
        // default text comes back and the method returns.
        if (!CommonUtil.isListEmpty(list)) {
            setTagsDetailDefalut(txtView, reyclerView)
            return
        }
        //展示标签
        showSolutionHealthSelectTag(reyclerView, list)
    }

    /**
     * Restores the placeholder state, text 暂无 visible and recycler hidden, undoing a tag display
     * left over from an earlier response.
     */
    fun setTagsDetailDefalut(textView: TextView?, recyclerView: RecyclerView?) {
        textView?.setText("暂无")
        recyclerView?.setVisibility(View.INVISIBLE)
        textView?.setVisibility(View.VISIBLE)
    }

    /**
     * 展示客户健康标签
     */
    fun getHealthTags(healthTags: String) {
        // Splits on commas without trimming: "a,b" gives two selected tags, while "a, b" keeps the
        // leading space in " b". An empty string adds nothing and leaves any earlier adapter in
        // place.
        if (healthTags.isNotEmpty()) {
            val tags = healthTags.split(",")
            val models = mutableListOf<CLIENT_HEALTH_VO>()
            for (item in tags) {
                var vo: CLIENT_HEALTH_VO = CLIENT_HEALTH_VO()
                vo.hlthTagName = item
                vo.setAdd(true)
                models.add(vo)
            }
            this.showHealthSelectTag(models)
        }

    }


    /**
     * Fetches the archive again each time the screen comes back from another activity, so changes
     * made there show up; the profile header isn't reloaded on this path.
     */
    override fun onRestart() {
        super.onRestart()
        this.clietnInfo?.let {
            // 拉取客户健康档案
            this.getSolutionReplenishInfo(it)
        }
    }

    /**
     * 设置个人数据
     */
    fun setData(model: CLIENT_VO) {
        // This copy of the id is what the pin and delete requests use.
        custInfoId = model.getCustInfoId()
        var birthDayStr = model.getCustInfoBirthDate()
        var healthTags = model.getHealthTags()
        // Any nonzero custInfoIsTop counts as pinned, e.g. 1 or 2; only 0 means not pinned.
        this.isPin = !(model.getCustInfoIsTop() == 0)
        // A gender string starting with an uppercase "M" is male; anything else, including
        // lowercase "m" or an empty string, takes the female icons, labels and tag list.
        this.isMan = model.getCustInfoGender().startsWith("M")
        var sex = ""
        var sexId = if (this.isMan) R.drawable.ic_icon_man_small else R.drawable.ic_icon_woman_small
        sex = if (this.isMan) "男" else "女"
        var imgId = if (this.isMan) R.drawable.default_head_man else R.drawable.default_head_woman
        CommonUtil.setTextViewDrawableDirection(_sex, 4, sexId)
        //置顶
        this.changePigState()
        //姓名
        _username?.setText(model.getCustInfoName())
        // The name goes into both the header and the info block; likewise the sex text below.
        _username_value?.setText(model.getCustInfoName())
        //性别
        _sex?.setText(sex)
        _sex_value?.setText(sex)
        // 男性/女性健康标题
        _symptom_six_key?.setText("${sex}性")
        //
        _phone_value?.setText(model.getCustInfoPhoneNumber())
        //头像
        _img?.setImageResource(imgId)
        //生日
        _birthday_value?.setText((birthDayStr))
        //标签
        healthTags?.let { getHealthTags(it) }
    }

    /**
     * 删除弹窗
     */
    fun showPopuDeleteView() {
        // The cover opens together with the group, so taps outside the popup land in the cover's
        // no-op branch; the delete entry is hidden while the user confirms.
        _popu_cover?.setVisibility(View.VISIBLE)
        _popu_gruop?.setVisibility(View.VISIBLE)
        _delete_client?.setVisibility(View.GONE)
    }

    /**
     * 设置右上角
     */
    fun showRightPopuView() {
        // Only reveals the entry; it stays visible until showPopuDeleteView hides it.
        _delete_client?.setVisibility(View.VISIBLE)
    }

    /**
     * 关闭弹窗
     */
    fun gonePopuDeleteView() {
        // Doesn't bring back _delete_client, so after a cancel the entry stays hidden until the
        // corner icon is tapped again.
        _popu_cover?.setVisibility(View.GONE)
        _popu_gruop?.setVisibility(View.GONE)
    }

    fun showHealthSelectTag(models: List<CLIENT_HEALTH_VO>) {
        // A new adapter and flexbox layout manager are set on each call, replacing any earlier tag
        // list; the row layout wraps tags left to right, starting at the left edge.
        var adapter: ClientHealthTagAdapter = ClientHealthTagAdapter(mActivity, models)
        adapter.setVisState(false)
        var flexboxLayoutManager: FlexboxLayoutManager = FlexboxLayoutManager(mActivity)
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW)
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START)
        _health_recycler?.setAdapter(adapter)
        _health_recycler?.setLayoutManager(flexboxLayoutManager)
    }

    /**
     * Same setup as showHealthSelectTag, but for any of the section recyclers and with the matched
     * CLIENT_TAG_VO items.
     */
    fun showSolutionHealthSelectTag(cycler: RecyclerView?, models: List<CLIENT_TAG_VO>) {
        var adapter: ClientHealthTagAdapter = ClientHealthTagAdapter(mActivity, models)
        adapter.setVisState(false)
        var flexboxLayoutManager: FlexboxLayoutManager = FlexboxLayoutManager(mActivity)
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW)
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START)
        cycler?.setAdapter(adapter)
        cycler?.setLayoutManager(flexboxLayoutManager)
    }

    //大屏多屏适配使用方法
    var _back_view_bg_big: View? = null
    /**
     * Called once from onCreate. The size slots chosen here are fixed for the screen's lifetime.
     */
    fun isBigApp() {
        // CommonUtil.isBigApp picks the mode. Each slot below holds a dimen resource id for that
        // mode, and the setTextSize calls after the branch apply the slots to the views.
        val isBig = CommonUtil.isBigApp()

        var oneSize: Int
        var userNameSize: Int
        var twoSize: Int
        var treeSize: Int
        var valueSize: Int
        var discussSize: Int
        var deleteClientSize: Int
        var content1Size: Int
        var content2Size: Int
        var popuTitleSize: Int
        var popuDetailSize: Int
        var content5Size: Int
        var content6Size: Int
        var content7Size: Int
        // 设置大字版组显示状态
        if (isBig) {
            _big_gruop?.setVisibility(View.VISIBLE)
            // In large mode the small group stays INVISIBLE and keeps its space, while in normal
            // mode the large group is GONE and drops out of the layout.
            _small_gruop?.setVisibility(View.INVISIBLE)
            // The slots hold resource ids, not sizes, so one dimen can fill different slots:
            // text_size_title is twoSize in large mode but oneSize and userNameSize in normal
            // mode.
            oneSize = R.dimen.text_size_header_big
            userNameSize = R.dimen.text_size_name_big
            twoSize = R.dimen.text_size_title
            treeSize = R.dimen.text_size_content
            valueSize = R.dimen.text_size_value_big
            discussSize = R.dimen.text_size_header_big
            deleteClientSize = R.dimen.text_size_label_big
            content1Size = R.dimen.text_size_label_big
            content2Size = R.dimen.text_size_header_big
            popuTitleSize = R.dimen.text_size_header_big
            popuDetailSize = R.dimen.text_size_section
            content5Size = R.dimen.text_size_label_big
            content6Size = R.dimen.text_size_section
            content7Size = R.dimen.text_size_section
        } else {
            _big_gruop?.setVisibility(View.GONE)
            _small_gruop?.setVisibility(View.VISIBLE)
            oneSize = R.dimen.text_size_title
            userNameSize = R.dimen.text_size_title
            twoSize = R.dimen.text_size_subtitle
            treeSize = R.dimen.text_size_state
            valueSize = R.dimen.text_size_content
            discussSize = R.dimen.text_size_content
            deleteClientSize = R.dimen.text_size_subtitle
            content1Size = R.dimen.text_size_label
            content2Size = R.dimen.text_size_section
            popuTitleSize = R.dimen.text_size_content
            popuDetailSize = R.dimen.text_size_content
            content5Size = R.dimen.text_size_content
            content6Size = R.dimen.text_size_content
            content7Size = R.dimen.text_size_content
        }
        // getDimension already returns pixels scaled for density, so COMPLEX_UNIT_PX applies them
        // as they are; a unit such as SP here would scale them a second time.
        _head_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(oneSize))
        _username?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(userNameSize))
        _sex?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(twoSize))
        _phone?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(twoSize))
        _pin?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(valueSize))
        _edit?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(valueSize))
        _username_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))

        _sex_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _height_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _weight_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _three_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _birthday_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _phone_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _remind_view?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _username_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(valueSize))

        _sex_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(valueSize))
        _birthday_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(valueSize))
        _height_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(valueSize))
        _weight_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(valueSize))
        _phone_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(valueSize))
        _find_discuss?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(discussSize))
        _add_discuss?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(discussSize))
        _remind?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(discussSize))
        _delete_client?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(deleteClientSize))
        _popu_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(popuTitleSize))

        _popu_detail?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(popuDetailSize))
        _popu_quit?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content5Size))
        _popu_sure?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content5Size))
        _plan_type_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content6Size))
        _record_type_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content6Size))
        _plan_type_state?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(treeSize))
        _record_type_state?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(treeSize))
        _height_value_hint?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _weight_value_hint?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _service_view?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _symptom_one_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _symptom_one_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _symptom_two_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _symptom_two_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _symptom_three_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _symptom_three_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _symptom_four_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _symptom_four_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _symptom_five_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _symptom_five_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _symptom_six_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _symptom_six_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _figure_one_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _figure_one_defalut_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _figure_one_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _live_one_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _live_one_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _live_two_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _live_two_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _live_three_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _live_three_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _live_four_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _live_four_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _live_five_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _live_five_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _history_one_key?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _history_one_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content1Size))
        _icon_user_detail_info_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content2Size))
        _auto_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content2Size))
        _symptom_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content6Size))
        _figure_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content6Size))
        _live_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content6Size))
        _history_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content6Size))
        _question_title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content6Size))
        _question_value?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(content7Size))
    }

    fun changePigState() {
        // Background and label both follow isPin, so callers only set isPin and then call this, as
        // setData and the pin callbacks do.
        _pin?.setBackgroundResource(if (this.isPin == true) R.drawable.ic_cancel_pin else R.drawable.ic_pin)
        _pin?.setText(if (this.isPin == true) "已置顶" else "置顶")
    }
}
