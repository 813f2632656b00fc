/*
 * A Markwon plugin whose link resolver opens each clicked URL with whatever app handles
 * ACTION_VIEW for it. The activity is started as a new task from the link view's context.
 */
package com.torvinia.health.ui.activ

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonConfiguration
import android.content.Intent
import android.net.Uri
import android.util.Log

class AIActivLinkConfiguration:AbstractMarkwonPlugin() {
    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
        builder.linkResolver { widget, url ->
            Log.e("DEBUG_LINK", "点击事件被触发了！链接是: $url")
            // 超链接跳转逻辑
            try {
                val uri = Uri.parse(url)

                // 创建一个系统标准的 ACTION_VIEW 意图
                val intent = Intent(Intent.ACTION_VIEW, uri)

                // 在新任务中启动
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                // 调用系统去打开
                widget.context.startActivity(intent)

                Log.i("DEBUG_LINK", "尝试跳转成功")
            } catch (e: Exception) {
                // Failures, such as no app being able to open the URI, are only logged, so the
                // click has no visible effect.
                Log.e("DEBUG_LINK", "跳转发生异常: ${e.message}")
                e.printStackTrace()
            }
        }
    }
}
