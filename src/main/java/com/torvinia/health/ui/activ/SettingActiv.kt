/*
 * Builds the settings screen, where every row's behaviour is wired inside onCreate from values
 * kept in the app's shared preference store, reached through App.getSpUtil(). Network calls for
 * version checks and account cancellation report through callbacks, and their UI work is sent back
 * to the main thread through lifecycleScope. Account cancellation and logout end the same way:
 * they clear the preference store and restart SplashActivity in a fresh task. Cancellation does
 * this only after the server reports success, while logout does it at once with no request.
 */
package com.torvinia.health.ui.activ

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import app.api.UserApi
import app.api.VersionApi
import app.net.ApiClient
import network.ApiCallbacks
import app.util.CommonUtil2
import app.util.InfoUtil
import app.util.JsonParseUtil
import app.util.MiniProgramLauncher
import app.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.torvinia.health.App
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ResourceIdsSecondary
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.dialog.DialogManager
import com.torvinia.health.ui.dialog.NormalAlertDialog
import com.torvinia.health.ui.dialog.UpdateDialog

class SettingActiv : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(ResourceIdsPrimary.activity_setting)
        showToolBar("设置中心")
        showBackBtn()
        val scrolledge:NestedScrollView=findViewById(ViewIds.scroll_view)
        val tvUpPwd:TextView=findViewById(ViewIds.tv_modify_pwd)
        val tvWechat:TextView=findViewById(ViewIds.tv_wechat)
        val btnColor:SwitchCompat=findViewById(ViewIds.switch_color)
        val tvUser:TextView=findViewById(ViewIds.tv_user_agreement)
        val tvPrivacy:TextView=findViewById(ViewIds.tv_privacy)
        val tvAI:TextView=findViewById(ViewIds.tv_ai_agreement)
        val tvComplain:TextView=findViewById(ViewIds.tv_complain)
        val tvVersion:TextView=findViewById(ViewIds.tv_version)
        val tvAccount:TextView=findViewById(ViewIds.tv_cancel_account)
        val btnLogout:TextView=findViewById(ViewIds.btn_logout)

        // Hands the scroll container and the logout button to the base class's navigation helpers,
        // before any row logic runs.
        paddingNavigation(scrolledge)
        marginNavigation(btnLogout)

        // The change-password row is made visible only when a phone number is stored; otherwise it
        // keeps the visibility the layout gives it.
        if(!CommonUtil2.isEmpty(App.getSpUtil().getPhone())){
            tvUpPwd.visibility=View.VISIBLE
        }
        tvUpPwd.setOnClickListener {
            val intent= Intent(mContext,ModifyPwdActiv::class.java)
            startActivity(intent)
        }

        // The label is computed once here, but the click handler reads the openid again, so a
        // binding made after creation changes the click behaviour without updating this text.
        tvWechat.text=if(CommonUtil2.isEmpty(App.getSpUtil().getWechatOpenId())) "未绑定" else "已绑定"
        tvWechat.setOnClickListener {
            if(CommonUtil2.isEmpty(App.getSpUtil().getWechatOpenId())){
                MiniProgramLauncher.launch(mContext)
            }else{
                ToastUtil.show("已绑定微信")
            }
        }

        // An unset mode defaults to ORANGE, so the switch starts checked; any stored value other
        // than ORANGE shows it unchecked. Toggling only writes the preference and does not restyle
        // this screen.
        val colorMode= App.getSpUtil().getString("COLOR_MODE","ORANGE")
        btnColor.isChecked=colorMode=="ORANGE"
        btnColor.setOnCheckedChangeListener { v, isChecked ->
            if(isChecked){
                App.getSpUtil().putString("COLOR_MODE","ORANGE")
            }else{
                App.getSpUtil().putString("COLOR_MODE","GREEN")
            }
        }

        // Each agreement or report row opens WebViewActivity with the page title and address
        // passed as the TITLE and URL extras.
        tvUser.setOnClickListener {
            val intent=Intent(mContext,WebViewActivity::class.java)
            intent.putExtra("TITLE","用户服务协议")
            intent.putExtra("URL", "https://www.health-service.example/h5/login/userServiceAgreement")
            startActivity(intent)
        }
        tvPrivacy.setOnClickListener {
            val intent=Intent(mContext,WebViewActivity::class.java)
            intent.putExtra("TITLE","隐私政策条款")
            intent.putExtra("URL", "https://www.health-service.example/h5/login/userPrivacyAgreement")
            startActivity(intent)
        }
        tvAI.setOnClickListener {
            val intent=Intent(mContext,WebViewActivity::class.java)
            intent.putExtra("TITLE","松宝AI用户服务协议")
            intent.putExtra("URL", "https://www.health-service.example/h5/ai/agreement")
            startActivity(intent)
        }
        tvComplain.setOnClickListener {
            val intent=Intent(mContext,WebViewActivity::class.java)
            intent.putExtra("TITLE","违规举报")
            intent.putExtra("URL", "https://www.bjjubao.org.cn/")
            startActivity(intent)
        }
        tvVersion.text="v"+InfoUtil.getAppVersionName(mContext)
        tvVersion.setOnClickListener {
            // Example: with a local version code of 12, a server versionNo of "13" gives 13 > 12
            // and shows the update dialog, while "12" shows the up-to-date toast. A missing
            // versionNo counts as 0, so it never triggers the dialog.
            val versionCode= InfoUtil.getAppVersionCode(mContext)
            VersionApi.fetchVersion(object : ApiClient.ResultCallback {
                override fun onSuccess(result: String) {
                    val versionVO=JsonParseUtil.parseLatestVersion(result)
                    if(!CommonUtil2.isEmpty(versionVO)&&(versionVO?.versionNo?.toInt()?:0)>versionCode){
                        // The dialog is launched on Dispatchers.Main because this callback reports
                        // outside the UI flow, and lifecycleScope drops the work if the activity
                        // is already gone.
                        lifecycleScope.launch(Dispatchers.Main) {
                            DialogManager.getInstance().showUpdateDialog(
                                mActivity,
                                versionVO?.apksize,
                                versionVO?.description,
                                versionVO?.downloadUrl,
                                versionVO?.isCompel,
                                object : UpdateDialog.Callback {
                                    override fun onCancel() {

                                    }
                                })
                        }
                    }else{
                        ToastUtil.show("已经是最新版本啦~")
                    }
                }

                override fun onError(t: Throwable) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        ToastUtil.show("检查更新失败，请稍后重试")
                    }
                }
            })
        }

        tvAccount.setOnClickListener {
            // Confirming runs cancel(); dismissing leaves the account untouched.
            DialogManager.getInstance().showNormalAlertDialog(mActivity,"注销账号","退出后需要重新登录。您确定要退出吗？",object : NormalAlertDialog.Callback {
                override fun onConfirm() {
                    cancel()
                }
                override fun onCancel() {}
            })
        }
        btnLogout.setOnClickListener {
            DialogManager.getInstance().showNormalAlertDialog(mActivity,"退出登录","退出后需要重新登录。您确定要退出吗？",object : NormalAlertDialog.Callback {
                override fun onConfirm() {
                    logout()
                }
                override fun onCancel() {}
            })
        }
    }

    /**
     * The request is started from an IO coroutine inside lifecycleScope. Only a parsed result
     * equal to the success-code resource counts as success: then the toast is shown, the
     * preferences are cleared and the splash screen restarts. Any other code, or an error, only
     * shows the failure toast and keeps the stored login.
     */
    fun cancel(): Job{
        return lifecycleScope.launch {
            launch(Dispatchers.IO){
                UserApi.cancelAccount(object: ApiCallbacks.ResponseCallback{
                    override fun onSuccess(result: String) {
                        if(JsonParseUtil.parseNormal(result)==resources.getString(ResourceIdsSecondary.code_success)){
                            lifecycleScope.launch(Dispatchers.Main) {
                                ToastUtil.show("注销成功")
                                App.getSpUtil().clear()
                                val intent=Intent(mContext,SplashActivity::class.java)
                                // NEW_TASK together with CLEAR_TASK removes every existing
                                // activity in the task, so Back cannot return to screens from the
                                // cancelled session.
                                intent.flags=Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                startActivity(intent)
                            }
                        }else{
                            lifecycleScope.launch(Dispatchers.Main) {
                                ToastUtil.show("注销失败，请稍后重试")
                            }
                        }
                    }
                    override fun onError(t: Throwable) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            ToastUtil.show("注销失败，请稍后重试")
                        }
                    }
                })
            }
        }
    }

    /**
     * Logs out locally only: stored preferences are wiped and the splash screen starts with the
     * same task-clearing flags, without contacting the server.
     */
    fun logout(){
        App.getSpUtil().clear()
        val intent=Intent(mContext,SplashActivity::class.java)
        intent.flags=Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

}
