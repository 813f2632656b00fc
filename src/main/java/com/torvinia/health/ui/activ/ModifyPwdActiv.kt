/*
 * Lets the user set a new password. onCreate builds the screen and wires the confirm button. The
 * button's click handler validates both fields in a fixed order and, only when every check passes,
 * launches modifyPwd on the activity's lifecycle scope. modifyPwd sends the value through UserApi
 * on the IO dispatcher and answers the callback with a toast, closing the screen on success.
 */
package com.torvinia.health.ui.activ

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.api.UserApi
import network.ApiCallbacks
import app.util.CommonUtil2
import app.util.JsonParseUtil
import app.util.ToastUtil
import com.torvinia.health.R
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ModifyPwdActiv : BaseActivity() {
    lateinit var _new_pwd: EditText
    lateinit var _repeated_pwd: EditText

    lateinit var _confirm: TextView

    /**
     * Each failed check shows one toast and returns, so only the first problem found is reported
     * and nothing is sent.
     */
    private fun _initView() {
        _new_pwd = findViewById(ViewIds.new_pwd)
        _repeated_pwd = findViewById(ViewIds.repeated_pwd)

        _confirm = findViewById(ViewIds.confirm)
        marginNavigation(_confirm)
        _confirm.setOnClickListener {
            val newPwdStr = _new_pwd.text.trim().toString()
            val repeatedPwdStr = _repeated_pwd.text.trim().toString()

            if (CommonUtil2.isEmpty2(newPwdStr)) {
                ToastUtil.showToast("请输入新密码")
                return@setOnClickListener
            }

            // The check runs on trimmed text, so leading or trailing spaces don't count toward the
            // length; for example "Ab1!xyz" has 7 characters and stops here.
            if (newPwdStr.length < 8) {
                ToastUtil.showToast("密码需要大于8位")
                return@setOnClickListener
            }

            if (CommonUtil2.isEmpty2(repeatedPwdStr)) {
                ToastUtil.showToast("请确认新密码")
                return@setOnClickListener
            }

            // The comparison is exact and case-sensitive, so "Abc1!xyz" and "abc1!xyz" are
            // rejected as different.
            if (newPwdStr != repeatedPwdStr) {
                ToastUtil.showToast("密码不一致，请重新确认")
                return@setOnClickListener
            }

            // 须同时包含小写字母、大写字母、数字和特殊字符，且总长度不小于8位
            val regex = Regex("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[!@#\$%^&*()_+\\-=\\[\\]{};':\"\\\\|,.<>/?]).{8,}$")

            // 检查是否满足密码规则
            if (!regex.matches(newPwdStr)) {
                ToastUtil.showToast("密码不符合规则")
                return@setOnClickListener
            }

            lifecycleScope.launch {
                modifyPwd(_new_pwd.text.trim().toString())
            }
        }
    }

    private suspend fun modifyPwd(newPwdValue: String) {
        withContext(Dispatchers.IO) {
            UserApi.updatePassword(newPwdValue, object : ApiCallbacks.ResponseCallback {
                override fun onSuccess(result: String) {
                    // Success means the parsed result equals the app's success string resource;
                    // any other value shows the failure toast and keeps the screen open.
                    if (JsonParseUtil.parseNormal(result).equals(resources.getString(R.string.success))) {
                        ToastUtil.showToast("修改成功")
                        finish()
                    } else {
                        ToastUtil.showToast("修改失败，请稍后重试")
                    }
                }

                // Errors end in the same generic failure toast as a rejected result, and the
                // throwable itself is not shown.
                override fun onError(t: Throwable) {
                    ToastUtil.showToast("修改失败，请稍后重试")

                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must come before _initView, which looks up its views in this layout.
        setContentView2Base(R.layout.activity_modify_pwd)
        showToolBar("修改密码")
        showBackBtn()
        _initView()
    }
}
