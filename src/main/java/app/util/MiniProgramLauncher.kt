package app.util

import android.content.Context
import app.health.tag.WeChatUtil

/** WeChat hand-offs through app.health.tag.WeChatUtil: sign-in, and opening a mini program. */
object MiniProgramLauncher {
    /** Signs in with (or binds) WeChat. */
    @JvmStatic
    fun launch(context: Context) = WeChatUtil.INSTANCE.loginWeChat(context)

    @JvmStatic
    fun launch(context: Context, miniProgramId: String, path: String) =
        WeChatUtil.INSTANCE.launchMiniProgram(context, miniProgramId, path, 0)

    @JvmStatic
    fun launchMiniProgram(context: Context, miniProgramId: String, path: String = "", miniprogramType: Int = 0) =
        WeChatUtil.INSTANCE.launchMiniProgram(context, miniProgramId, path, miniprogramType)
}
