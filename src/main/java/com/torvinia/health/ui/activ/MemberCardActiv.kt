/*
 * Shows the member card number saved in the session, or lets the user bind one. onCreate builds
 * the screen, wires the views and then checks the session card number to pick a read-only or an
 * editable state. Tapping confirm sends the trimmed number through UserApi.bindUserCard, and the
 * returned code picks which toast to show.
 */
package com.torvinia.health.ui.activ

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.api.UserApi
import app.net.ApiClient
import app.util.CommonUtil2
import app.util.JsonParseUtil
import app.util.ToastUtil
import network.ApiCallbacks
import com.torvinia.health.App
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ResourceIdsSecondary
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MemberCardActiv : BaseActivity() {

    lateinit var _card_num: EditText
    lateinit var _confirm: TextView

    /**
     * 初始化views
     */
    private fun _initView() {
        _card_num = findViewById(ViewIds.card_num)
        _confirm = findViewById(ViewIds.confirm)
        marginNavigation(_confirm)
        _confirm.setOnClickListener {
            // Trimming comes before the emptiness check, so input that is only whitespace gets the
            // prompt and sends no request.
            if (CommonUtil2.isEmpty2(_card_num.text.trim().toString())) {
                ToastUtil.show("请完善卡号")
            } else {
                lifecycleScope.launch {
                    commitData(_card_num.text.trim().toString())
                }
            }
        }
    }

    private suspend fun commitData(userCard: String) {
        // The bind request starts on the IO dispatcher, and its outcome arrives only through the
        // callback below.
        withContext(Dispatchers.IO){
            UserApi.bindUserCard(userCard, object : ApiCallbacks.ResponseCallback{
                override fun onSuccess(result: String) {
                    // The parsed code is compared in turn with three resource strings, and only
                    // the success code closes the screen. Any other code, or an error, shows a
                    // toast and leaves the screen open.
                    if (JsonParseUtil.parseNormal(result) == resources.getString(ResourceIdsSecondary.result_success)) {
                        ToastUtil.show("绑定会员卡号成功")
                        finish()
                    } else if (JsonParseUtil.parseNormal(result) == resources.getString(ResourceIdsSecondary.result_invalid_card)) {
                        ToastUtil.show("无效的会员卡号")
                    } else if (JsonParseUtil.parseNormal(result) == resources.getString(ResourceIdsSecondary.result_card_mismatch)) {
                        ToastUtil.show("会员卡号与手机号不匹配，请联系客服")
                    } else {
                        ToastUtil.show("绑定失败，请稍后重试")
                    }
                }

                override fun onError(t: Throwable) {
                    ToastUtil.show("绑定失败，请稍后重试")
                }

            })
        }
    }



    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(ResourceIdsPrimary.activity_member_card)
        showToolBar("会员卡号")
        showBackBtn()

        // This has to run before the session check, because it assigns the lateinit views used
        // there.
        _initView()

        val session = App.AppSession
        // The field is enabled, and the confirm button shown, only in the else branch, when no
        // card number is stored.
        if (!CommonUtil2.isEmpty2(session.getCardNo())) {
            _card_num.setText(session.getCardNo())
        } else {
            _card_num.isEnabled = true
            _card_num.hint = "点击绑定卡号"
            _confirm.visibility = View.VISIBLE
        }
    }
}
