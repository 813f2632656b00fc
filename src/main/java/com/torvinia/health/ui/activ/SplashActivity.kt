/*
 * Drives the launch screen: onCreate sets the layout, clears the Jkgw state and starts two
 * concurrent coroutines, one uploading an access record and one checking for a newer app version.
 * The version result picks the next step: a higher remote version code shows an update dialog
 * whose cancel leads to the main screen, while anything else goes to checkStatement.
 * checkStatement shows the privacy dialog until an agreement flag is stored, and otherwise calls
 * goMain. goMain asks for a new patch and opens MainActivity two seconds later.
 */
package com.torvinia.health.ui.activ

import androidx.lifecycle.lifecycleScope
import app.api.VersionApi
import app.net.ApiClient
import app.util.ActivityManager
import app.util.CommonUtil2
import app.util.InfoUtil
import app.util.JsonParseUtil
import com.google.gson.Gson
import com.torvinia.health.App
import com.torvinia.health.R
import com.torvinia.health.news.v6.util.JkgwUtils
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.dialog.DialogManager
import com.torvinia.health.ui.dialog.UpdateDialog
import com.taobao.sophix.SophixManager
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

/**
 * 启动页
 */
class SplashActivity : BaseActivity() {

    /**
     * Suspends for 1000 ms without blocking the thread; the inner delay(1000) resolves to the
     * kotlinx.coroutines overload, because this method takes no arguments.
     */
    private suspend fun delay() {
        // 延迟1秒
        delay(1000)
    }



    /**
     * Sends one record wrapped as {"list":[record]} and serialized by Gson, with the operation
     * time written as yyyy-MM-dd HH:mm:ss in the device's default time zone.
     */
    suspend fun commitLoginRecord() {
        withContext(Dispatchers.IO) {
            // 拼参
            val recordList = listOf(
                mapOf(
                    "userID" to App.getInstance().getUserId(),
                    "device" to "unrecognized",
                    "operationID" to "SPLASH_ACTIVITY",
                    "deviceVersion" to InfoUtil.getAppVersionCode(mContext),
                    "deviceFrom" to "android",
                    "spare" to "",
                    "deviceID" to "",
                    "operationTime" to LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                    "iD" to ""
                )
            )

            // 将记录包装到{list: [...]}中
            var row = mapOf(
                "list" to recordList
            )

            // 将Map转为JSON字符串
            val json = Gson().toJson(row)

            // 访问记录
            ActivityManager.uploadAccessList(json, object : ApiClient.ResultCallback {
                // Both outcomes are ignored, so a failed upload never holds up or changes the
                // splash flow.
                override fun onSuccess(result: String) {
                    // 无需处理
                }

                override fun onError(t: Throwable) {
                    // 无需处理
                }
            })
        }
    }

    suspend fun fetchLatestVersion()  {
        // 来自线程池
        withContext(Dispatchers.IO)  {
            // The installed version code is read before the request and compared with the remote
            // code in the callback.
            val currentVersionCode = InfoUtil.getAppVersionCode(mContext)

            VersionApi.fetchVersion(object : ApiClient.ResultCallback {
                override fun onSuccess(result: String) {
                    val latestVersion = JsonParseUtil.parseLatestVersion(result)

                    if (!CommonUtil2.isEmpty2(latestVersion)) {
                        // A null parsed result or version number gives 0, so no update is offered;
                        // for example, a local code of 12 and a remote versionNo of "13" give 13 >
                        // 12 and show the dialog.
                        val latestVersionCode = latestVersion?.getVersionNo()?.toInt() ?: 0
                        if (latestVersionCode > currentVersionCode) {
                            // 需要更新
                            lifecycleScope.launch(Dispatchers.Main) {
                                // Launched through lifecycleScope on the main dispatcher, so the
                                // dialog is built on the UI thread and skipped once the activity
                                // is destroyed.
                                DialogManager.getInstance().showUpdateDialog(
                                    this@SplashActivity,
                                    latestVersion?.getApksize(),
                                    latestVersion?.getDescription(),
                                    latestVersion?.getDownloadUrl(),
                                    latestVersion?.getIsCompel(),
                                    object : UpdateDialog.Callback {
                                        // On this path checkStatement is not called, so cancelling
                                        // the update skips the privacy check and goes straight to
                                        // goMain.
                                        override fun onCancel() {
                                            goMain()
                                        }
                                    }
                                )
                            }

                            // Returning here keeps checkStatement from also running while the
                            // update dialog is on screen.
                            return
                        }
                    }

                    checkStatement()
                }

                // A failed version request falls back to the normal flow, as if no update existed.
                override fun onError(t: Throwable) {
                    // 请求失败
                    checkStatement()
                }
            })
        }
    }

    /**
     * 检查声明状态
     */
    fun checkStatement() {
        // The stored flag defaults to an empty string, so a user who never agreed sees the privacy
        // dialog.
        if (CommonUtil2.isEmpty2(App.getInstance().getString(
                "AGREED_PRIVACY",
                ""
            ))
        ) {
            // 显示隐私声明
            DialogManager.getInstance().showAgreementPrivacyDialog(mActivity)
        } else {
            // 跳转主页面
            goMain()
        }
    }

    /**
     * 跳转主页面
     */
    fun goMain() {
        // 启动补丁下载任务
        SophixManager.getInstance().queryAndLoadNewPatch()
        // Posting to the main looper lets goMain be called from any thread, and it delays
        // navigation by 2000 ms.
        Handler(Looper.getMainLooper()).postDelayed({
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            // Finishing removes the splash from the back stack, so Back from MainActivity does not
            // return here.
            this@SplashActivity.finish()
        }, 2000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(R.layout.splash_activity)

        // 执行异步任务
        lifecycleScope.launch {
            // The block runs once per activity instance, so the record upload and version check
            // are not repeated after a pause, and are cancelled when the activity is destroyed.
            coroutineScope {// 执行一次
                // 同时启动提交登录记录和获取版本信息
                val defer1 = async { commitLoginRecord() }
                val defer2 = async { fetchLatestVersion() }
                // 等待两个异步任务完成
                defer1.await()
                // coroutineScope waits for both children, and if one throws, the other is
                // cancelled.
                defer2.await()
            }
        }

        // 重置当前Jkgw状态
        JkgwUtils.setCurrentJkgwState(false)
    }
}
