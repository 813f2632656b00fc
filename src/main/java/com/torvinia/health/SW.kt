/*
 * An Activity that, each time it becomes resumed, fires several delayed test requests and caches
 * the parsed replies. Each suspend helper turns a callback from DelayTestApi into a suspension:
 * the callback parses the response, stores it in the shared resultText field, and then resumes the
 * caller. onCreate starts four coroutines, and each one uses repeatOnLifecycle. Because of that,
 * the requests restart on every resume and are cancelled when the Activity leaves the resumed
 * state. The coroutines run side by side, so the callback that finishes last decides the cached
 * text.
 */
package com.torvinia.health

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.api.DelayTestApi
import app.net.ApiClient
import app.util.JsonParseUtil
import app.util.LogUtil
import com.torvinia.health.ui.BaseActivity
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * 开发规范Activity
 */
class SW : BaseActivity() {

    // 缓存接口返回结果
    private var resultText: String = ""

    /**
     * 同步写法请求5秒延迟接口
     */
    private suspend fun fetchResult(): Any {
        // The suspension runs on the IO dispatcher, and the caller waits until a callback calls
        // resume, which takes about 5 seconds for this endpoint.
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { continuation ->
                DelayTestApi.requestDelay5s(object : ApiClient.ResultCallback {
                    override fun onSuccess(result: String) {
                        // This overwrites the shared cache, and concurrent calls from the other
                        // coroutines can overwrite it again.
                        resultText = JsonParseUtil.parseNormal(result)
                        lifecycleScope.launch{
                            //可以调用adapter的数据或者页面视图的刷新
                            withContext(Dispatchers.Main) {
                            }
                        }
                        // A success resumes with the parsed string, while onError resumes with
                        // Unit, so the declared return type has to be Any.
                        continuation.resume(resultText)
                    }

                    override fun onError(t: Throwable) {
                        // A failure ends the call with Unit instead of an exception, so the
                        // awaiting coroutines keep running.
                        continuation.resume(Unit)
                    }
                })
            }
        }
    }

    /**
     * 请求3秒延迟接口，结果缓存到resultText
     */
    private suspend fun fetchAltResult(): String? {
        // This is the same bridge as above but for the 3 second endpoint. It resolves to the
        // parsed string on success or to null on failure.
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { continuation ->
                DelayTestApi.requestDelay3s(object : ApiClient.ResultCallback {
                    override fun onSuccess(result: String) {
                        resultText = JsonParseUtil.parseNormal(result)
                        lifecycleScope.launch{
                            //可以调用adapter的数据或者页面视图的刷新
                            withContext(Dispatchers.Main) {
                            }
                        }
                        continuation.resume(resultText)
                    }

                    override fun onError(t: Throwable) {
                        //静默处理，不影响主流程
                        continuation.resume(null)
                    }
                })
            }
        }
    }

    /**
     * 并发发起两个接口请求（5秒接口 + 3秒接口）
     */
    private suspend fun fetchAllResults() {
        withContext(Dispatchers.IO) {
            var result5s = ""
            var result3s = ""
            // coroutineScope returns only after both async children finish. Because they run in
            // parallel, the wait is about 5 seconds instead of 3 + 5 = 8.
            coroutineScope {
                val job5s = async{ fetchResult() }
                val job3s = async{ fetchAltResult() }
                // After a failure, toString turns Unit or null into its text form, so these
                // variables always receive a non-null String.
                result5s = job5s.await().toString()
                result3s = job3s.await().toString()
            }
        }
    }

    /**
     * 仅请求接口，结果缓存到resultText，不影响主流程（静默处理）
     */
    private suspend fun fetchResultSilently() {
        // This helper resumes with Unit whether the call succeeds or fails. Callers therefore only
        // wait for it to finish, and the data can only be read through resultText.
        withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { continuation ->
                DelayTestApi.requestDelay3s(object : ApiClient.ResultCallback {
                    override fun onSuccess(result: String) {
                        resultText = JsonParseUtil.parseNormal(result)
                        lifecycleScope.launch{
                            //可以调用adapter的数据或者页面视图的刷新
                            withContext(Dispatchers.Main) {
                            }
                        }
                        continuation.resume(Unit)
                    }

                    override fun onError(t: Throwable) {
                        // 静默处理，不影响主流程
                        continuation.resume(Unit)
                    }
                })
            }
        }
    }

    /**
     * 检查颜色模式配置
     */
    private fun checkColorMode() {
        val color1 = resources.getColor(ResourceIdsGroup2.modeColorPrimary, null)
        val color2 = resources.getColor(ResourceIdsGroup2.modeColorSecondary, null)
        // If no COLOR_MODE value has been stored, "ORANGE" is used.
        val colorMode = App.spUtil.getString("COLOR_MODE", "ORANGE")

        LogUtil.warn("颜色模式配置错误，没有找到${colorMode}的颜色配置")
    }

    private fun _initView(){
        checkColorMode()
    }
    /**
     * Activity创建时初始化
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(ResourceIds.activitySw)

        val vo = intent.getStringExtra("VO")

        // 设置Toolbar标题
        showToolBar("开发规范")

        // 显示返回按钮
        showBackBtn()

        // 初始化视图
        _initView()

        // 监听生命周期，在Activity可见时执行
        lifecycleScope.launch {
            // This block restarts on every move into RESUMED. Across the four launches, one resume
            // sends six requests: three to the 5 second endpoint and three to the 3 second
            // endpoint.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                fetchResultSilently()
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Both requests start at once, and the block ends only after both awaits return.
                val job5s = async{ fetchResult() }
                val job3s = async{ fetchAltResult() }
                job5s.await()
                job3s.await()
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                coroutineScope {
                    // Because join is called right after launch, this single request is awaited
                    // before the block ends.
                    launch{ fetchResult() }.join()
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                fetchAllResults()
            }
        }
    }
}
