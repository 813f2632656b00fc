/*
 * Shows an app-update prompt with a description, then downloads the new APK into the shared
 * Downloads collection and hands it to the system package installer. The factory fills the fields
 * before the view is built, and onCreateView reads them to lay out the buttons and wire the
 * clicks. A confirm click runs downloadApk on the IO dispatcher, posts progress text back on the
 * main thread, then calls installApk with the returned Uri. When isCompel is "1", no cancel button
 * is shown and a failed download leaves the dialog open.
 */
package com.torvinia.health.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import app.util.CommonUtil2
import app.util.LogUtil
import app.util.ToastUtil
import com.torvinia.health.App
import com.torvinia.health.ResourceIdsPrimary
import com.torvinia.health.ViewIds
import com.torvinia.health.ui.activ.SplashActivity
import java.io.IOException
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import app.net.ServerSetting
import okhttp3.Request

class UpdateDialog : BaseDialog() {
    var description: String? = ""
    var downloadUrl: String? = ""
    var apksize: String? = ""
    var isCompel: String? = "0" //"1 强制更新"
    /**
     * A weak reference lets the dialog reach the launching activity without keeping a destroyed
     * activity alive.
     */
    private var activityRef: WeakReference<AppCompatActivity>? = null  //使用弱引用持有 Activity 引用
    /**
     * Set only through newInstance; it must be set before the cancel button can be clicked.
     */
    private lateinit var callback: Callback

    interface Callback {
        fun onCancel()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(ResourceIdsPrimary.activity_update_dialog, container, false)
        val imageIV = view.findViewById<ImageView>(ViewIds.homeTitle1)
        val titleTV = view.findViewById<TextView>(ViewIds.showContentTv)
        val btnOk = view.findViewById<TextView>(ViewIds.btnCancelV1)
        val btnCancel = view.findViewById<TextView>(ViewIds.btnOkV1)

        relocViewByDp(imageIV, 25, 169, 25, 259)
        relocViewByDp(titleTV, 48, 320, 48, 344)
        // Any value other than "1", including null, shows the cancel button.
        if (isCompel == "1") {
            /** 强制更新 */
            relocViewByDp(btnOk, 55, 550, 55, 300)
        } else {
            btnCancel.setVisibility(View.VISIBLE)
            relocViewByDp(btnOk, 195, 550, 55, 300)
            relocViewByDp(btnCancel, 55, 550, 195, 300)
        }

        titleTV.text = description

        btnOk.setOnClickListener {
            // With no URL there is nothing to fetch, so the dialog closes and, if the activity is
            // still alive and is a SplashActivity, the app continues to the main screen.
            if (CommonUtil2.isEmpty2(downloadUrl)) {
                ToastUtil.show("安装包更新地址出错，请稍后重试或联系客服")
                LogUtil.error("UpdateDialog onCreateView: downloadUrl为空：$downloadUrl")
                DialogManager.getInstance().dismissUpdateDialog()
                (activityRef?.get() as? SplashActivity)?.goMain()
            } else {
                //"^下载安装包进度：\d{1,2}%$"，如果textView的内容符合这个格式，则不执行这个点击方法
                val regex = "^下载安装包进度：\\d{1,2}%$".toRegex()
                // Clicks are ignored while the text shows one- or two-digit progress, such as
                // "…：42%", so a second download cannot start during the first.
                if (!titleTV.text.toString().matches(regex)) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        try {
                            val uri =
                                downloadApk(downloadUrl!!, "/", "示例应用_新版本.apk") { progress -> lifecycleScope.launch(Dispatchers.Main) { titleTV.text = "下载安装包进度：" + progress + "%" } } // 调用挂起函数下载APK，并回调下载进度
                            installApk(uri) // 下载完成后启动安装Intent
                        } catch (e: Exception) {
                            lifecycleScope.launch(Dispatchers.Main) { titleTV.text = "下载安装包失败，请稍后重试" }
                            // For an optional update a failure closes the dialog and moves on. For
                            // a forced update the dialog stays open, and the failure text no
                            // longer matches the progress regex, so the user can click again.
                            if (isCompel != null && isCompel == "0") {
                                DialogManager.getInstance().dismissUpdateDialog()
                                (activityRef?.get() as? SplashActivity)?.goMain()
                            }
                        }
                    }
                }
            }

        }

        btnCancel.setOnClickListener {
            DialogManager.getInstance().dismissUpdateDialog()
            callback.onCancel()
        }

        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            // Lets the dialog window draw behind the system bars instead of being inset by them.
            WindowCompat.setDecorFitsSystemWindows(this, false)
        }
        return dialog
    }



    // 下载APK文件
    private suspend fun downloadApk(apkUrl: String, subDir: String, fileName: String, onProgress: (Int) -> Unit): Uri = withContext(Dispatchers.IO) {
        // Any file with the same name in the same Downloads subfolder is removed first, so the
        // insert below creates a fresh entry rather than a renamed duplicate.
        val resolver = App.getCurrentActivity().contentResolver
        val deleteSelection = MediaStore.MediaColumns.DISPLAY_NAME + "=? AND " + MediaStore.MediaColumns.RELATIVE_PATH + "=?"
        val deleteSelectionArgs = arrayOf(fileName, Environment.DIRECTORY_DOWNLOADS + subDir)
        runCatching { resolver.delete(MediaStore.Downloads.EXTERNAL_CONTENT_URI, deleteSelection, deleteSelectionArgs) } // 删除上次下载的旧安装包；删不了（没有旧包，或不是本应用建的）也照常下载
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "application/vnd.android.package-archive")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + subDir)
        }
        val apkUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values) ?: throw IOException("APK下载异常：无法在 Downloads 文件夹中创建下载")
        val request = Request.Builder().url(apkUrl).build()
        // The call runs synchronously here, which is acceptable because the whole function runs on
        // Dispatchers.IO.
        val response = OkHttpClient.Builder().addInterceptor(ServerSetting.interceptor).build().newCall(request).execute()
        response.use {
            if (!response.isSuccessful) {
                throw IOException("APK下载异常：失败，响应码: ${response.code}")
            } else {
                val body = response.body ?: throw IOException("APK下载异常：响应体为空")
                val contentLength = body.contentLength()
                resolver.openOutputStream(apkUri)?.use { outputStream ->
                    body.byteStream().use { inputStream ->
                        var totalBytesRead: Long = 0
                        val buffer = ByteArray(8192)
                        var bytesRead: Int
                        while ((inputStream.read(buffer).also { bytesRead = it }) != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                            totalBytesRead += bytesRead
                            // A server that sends no length gives -1, so no progress is reported
                            // and only the final install shows that the download finished.
                            if (contentLength > 0) {
                                // Multiplying before dividing keeps the Long math exact. For
                                // example, 3,000,000 of 12,000,000 bytes gives 300,000,000 /
                                // 12,000,000 = 25.
                                val progress = (100 * totalBytesRead / contentLength).toInt()
                                onProgress(progress)
                            }
                        }
                        outputStream.flush()
                    }
                } ?: throw IOException("APK下载异常：无法打开输出流")
            }
        }
        // The Uri is returned only after both streams have closed, so the installer sees the
        // complete file.
        return@withContext apkUri
    }

    // 安装APK文件
    private fun installApk(apkUri: Uri?) {
        val intent = Intent(Intent.ACTION_INSTALL_PACKAGE).apply {
            setData(apkUri)
            // The installer reads the content Uri from another process, so it needs this read
            // grant.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(intent)
    }

    companion object {
        /**
         * The arguments are copied into fields on a new instance. The caller passes isCompel as
         * "1" for a forced update.
         */
        fun newInstance(
            activity: AppCompatActivity, apksize: String?, description: String?,
            downloadUrl: String?, isCompel: String?, callback: Callback
        ): UpdateDialog {
            return UpdateDialog().apply {
                this.activityRef = WeakReference(activity)
                this.apksize = apksize
                this.description = description
                this.downloadUrl = downloadUrl
                this.isCompel = isCompel
                this.callback = callback
            }
        }
    }

}
