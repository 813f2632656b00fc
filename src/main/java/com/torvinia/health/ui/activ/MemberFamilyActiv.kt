/*
 * Shows one family member's details and lets the user edit the nickname and three permission
 * switches, then save them. onCreate reads the friend ID from the intent, binds the views and
 * starts a background fetch. The fetch callback parses the reply into vo and fills the views on
 * the main dispatcher. The save button sends the edited values back and closes the screen when the
 * reply code matches the success code.
 */
package com.torvinia.health.ui.activ

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.api.FriendApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.GlideUtil
import app.util.JsonParseUtil
import app.util.ToastUtil
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ResourceIdsSecondary
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.vo.FAMILY_MEMBER_VO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MemberFamilyActiv : BaseActivity() {

    /**
     * All view fields are lateinit and are assigned in _initView, so they must not be read before
     * onCreate has called it.
     */
    private lateinit var _avatar: ImageView
    private lateinit var _name: TextView
    private lateinit var _nickname: EditText
    private lateinit var _phone: TextView
    /**
     * The three switches hold this user's own grants, which can be edited and saved. The three
     * status texts below only display the other side's grants.
     */
    private lateinit var _switch_0: SwitchCompat
    private lateinit var _switch_1: SwitchCompat
    private lateinit var _switch_2: SwitchCompat
    private lateinit var _status_0: TextView
    private lateinit var _status_1: TextView
    private lateinit var _status_2: TextView
    /**
     * Stays null until the fetch callback parses a reply, and is overwritten on every successful
     * fetch.
     */
    private var vo: FAMILY_MEMBER_VO? = null

    /**
     * Filled in onCreate from the intent extra and read by both the fetch and the save click, so
     * it must be set before either runs.
     */
    private var friendUserID: String = ""

    private fun _initView() {
        _avatar = findViewById(ViewIds.avatar)
        _name = findViewById(ViewIds.name)
        _nickname = findViewById(ViewIds.nickname)
        // The save and history layouts only need click listeners, so they stay local instead of
        // becoming fields.
        val _save: ConstraintLayout = findViewById(ViewIds.save)
        _phone = findViewById(ViewIds.phone)
        _switch_0 = findViewById(ViewIds.switch0)
        _switch_1 = findViewById(ViewIds.switch1)
        _switch_2 = findViewById(ViewIds.switch2)
        _status_0 = findViewById(ViewIds.status0)
        _status_1 = findViewById(ViewIds.status1)
        _status_2 = findViewById(ViewIds.status2)
        val _heartRateHistoryLayout: ConstraintLayout = findViewById(ViewIds.heartRateHistoryLayout)
        _save.setOnClickListener {
            // An empty nickname stops the save before any request is made.
            if (CommonUtil2.isEmpty2(_nickname.text.toString())) {
                ToastUtil.show("请输入昵称")
                return@setOnClickListener
            }
            // Permission flags are sent as "1" (granted) or "0" (not granted)
            lifecycleScope.launch {
                commitFamilyMemberData(friendUserID,
                    _nickname.text.toString(),
                    if (_switch_0.isChecked) "1" else "0",
                    if (_switch_1.isChecked) "1" else "0",
                    if (_switch_2.isChecked) "1" else "0")
            }
        }
        _heartRateHistoryLayout.setOnClickListener {
            var  _intent = Intent(mContext, EvaluateActiv::class.java)
            // Passes a tab key so the evaluation screen can choose which tab to open.
            _intent.putExtra("LOAD_TAB", "LOAD_EVALUATE_HISTORY_TAB")
            startActivity(_intent)
        }
    }

    /**
     * Runs the request call on the IO dispatcher. Each callback posts back to the main dispatcher,
     * because it shows toasts and may call finish.
     */
    private suspend fun commitFamilyMemberData(
        friendUserID:String, friendName:String, myAuth1:String, myAuth2:String, myAuth3:String
    ) =
        withContext(Dispatchers.IO) {

            FriendApi.setFriend(friendUserID, friendName, myAuth1, myAuth2, myAuth3, object : ApiClient.ResultCallback{
                override fun onError(t: Throwable) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        ToastUtil.show("信息修改失败，请稍后再试")
                    }
                }

                override fun onSuccess(result: String) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // The parsed response code is compared with the success code string
                        // resource. Only a match closes the screen; any other code shows the
                        // failure toast and keeps the edits on screen.
                        if (JsonParseUtil.parseNormal(result) == resources.getString(ResourceIdsSecondary.successCode)) {
                            ToastUtil.show("信息修改成功")
                            finish()
                        } else {
                            ToastUtil.show("信息修改失败，请稍后再试")
                        }
                    }
                }
            })
        }

    private suspend fun fetchFamilyMemberData() =
        withContext(Dispatchers.IO) {

            FriendApi.getFriendUser(friendUserID, object : ApiClient.ResultCallback{
                override fun onError(t: Throwable) {
                }

                override fun onSuccess(result: String) {
                    vo = JsonParseUtil.parseFamilyMember(result)
                    // The views are filled only when isEmpty2 does not report the parsed object as
                    // empty.
                    if (CommonUtil2.isEmpty2(vo) == false) {
                        // UI updates run on the main dispatcher through lifecycleScope, so they
                        // are cancelled if the activity has already been destroyed.
                        lifecycleScope.launch(Dispatchers.Main) {
                            GlideUtil.loadCircleImage(vo?.userPhoto, _avatar)
                            _name.text = vo?.userName
                            _nickname.setText(vo?.friendName)
                            _phone.text = vo?.userPhone
                            // A switch is checked only for the exact value "1". Any other value,
                            // including null, leaves it unchecked.
                            _switch_0.isChecked = (vo?.myAuth1 == "1")
                            _switch_1.isChecked = (vo?.myAuth2 == "1")
                            _switch_2.isChecked = (vo?.myAuth3 == "1")
                            // The other side's flags use the same "1" rule, but they become one of
                            // two fixed labels instead of a switch state.
                            _status_0.text = if (vo?.hisAuth1 == "1") ("已开放") else ("未开放")
                            _status_1.text = if (vo?.hisAuth2 == "1") ("已开放") else ("未开放")
                            _status_2.text = if (vo?.hisAuth3 == "1") ("已开放") else ("未开放")
                        }
                    }
                }
            })
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set before _initView, because findViewById needs it.
        setContentView2Base(ResourceIdsPrimary.activityMemberFamily)
        showToolBar("伙伴详情")
        showBackBtn()
        friendUserID = intent.getStringExtra(MemberFamilyActiv.IntentContent.FRIEND_USER_ID).toString()
        _initView()
        lifecycleScope.launch {
            fetchFamilyMemberData()
        }
    }

    /**
     * The extra key that callers must use when they pass the friend's user ID to this screen.
     */
    object IntentContent {
        const val FRIEND_USER_ID = "FRIEND_USER_ID"
    }
}
