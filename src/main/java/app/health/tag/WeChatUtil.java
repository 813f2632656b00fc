/*
 * Wraps two WeChat Open SDK requests: sign-in or account binding through SendAuth, and opening a
 * mini program. Each call creates and registers its own IWXAPI with the app id and checks that
 * WeChat is installed. If it is, the call sends the request and logs whether sendReq returned
 * true; otherwise it shows a toast asking the user to install WeChat.
 */
package app.health.tag;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WeChatUtil {
    public static final WeChatUtil INSTANCE = new WeChatUtil();

    // Bit 2 of mask selects the default path "", bit 3 the default program type 0.
    public static void launchMiniProgram$default(WeChatUtil weChatUtil, Context context, String miniProgramId, String path,
            int miniprogramType, int mask, Object marker) {
        weChatUtil.launchMiniProgram(context, miniProgramId, (mask & 4) != 0 ? "" : path,
                (mask & 8) != 0 ? 0 : miniprogramType);
    }

    public final void loginWeChat(Context context) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // The request is sent only if WeChat is installed and EmptyChecker accepts the api object.
        // The toast appears when either check fails.
        if (wxApi.isWXAppInstalled() && !EmptyChecker.INSTANCE.isEmpty(wxApi)) {
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for access to the user's profile, not only to their identity.
            req.scope = "snsapi_userinfo";
            // WeChat returns this state with the auth result, so whatever checks the response must
            // expect this fixed value.
            req.state = "wechat_sdk_demo";
            // true only means the request was handed to WeChat, not that the user agreed.
            boolean sent = wxApi.sendReq(req);
            Logger.INSTANCE.info("WeChatUtil 绑定/登录微信结果 result: " + sent);
            return;
        }
        ToastUtil.INSTANCE.show("请先安装微信~");
    }

    public final void launchMiniProgram(Context context, String miniProgramId, String path, int miniprogramType) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        if (wxApi.isWXAppInstalled() && !EmptyChecker.INSTANCE.isEmpty(wxApi)) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            // WXLaunchMiniProgram names the target program through its userName field.
            req.userName = miniProgramId;
            // An empty path leaves req.path at its default instead of setting it.
            if (!EmptyChecker.INSTANCE.isEmpty(path)) {
                req.path = path;
            }
            req.miniprogramType = miniprogramType;
            boolean sent = wxApi.sendReq(req);
            Logger.INSTANCE.info("WeChatUtil 跳转小程序 结果: " + sent);
            return;
        }
        ToastUtil.INSTANCE.show("请先安装微信~");
    }
}
