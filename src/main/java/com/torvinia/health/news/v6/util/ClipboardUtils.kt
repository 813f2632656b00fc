/*
 * Static helper that copies plain text to the system clipboard and can show a short success or
 * failure toast. The private constructor and its throwing init block block instantiation, so
 * callers use the companion function directly.
 */
package com.torvinia.health.news.v6.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

/**
 * 剪切板工具类
 */
class ClipboardUtils private constructor() {
    init {
        throw UnsupportedOperationException("工具类不允许实例化")
    }

    companion object {
        /**
         * 复制文本到剪贴板
         * @param context 上下文
         * @param text 要复制的文本
         * @param showToast 是否显示提示
         */
        @JvmOverloads
        fun copyText(context: Context?, text: String?, showToast: Boolean = true) {
            // A null context, or text that is null or empty, returns silently with no toast, even
            // when showToast is true.
            if (context == null || text.isNullOrEmpty()) return
            try {
                // Any exception here, including a failed cast of the system service, is caught
                // below and shows a failure toast when showToast is true.
                val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("label", text)
                clipboardManager.setPrimaryClip(clip)
                if (showToast) {
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                if (showToast) {
                    Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
