/*
 * Sends a WeChat authorization request through the WeChat open SDK and then closes at once. It
 * registers the app ID and checks whether the WeChat client is installed. If so, it sends a
 * SendAuth request with the snsapi_userinfo scope, logs the result and shows a toast; otherwise it
 * shows a toast asking for the client.
 */
package net.sourceforge.gallarel;

import android.app.Activity;
import android.os.Bundle;

import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI mApi;
        mApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        mApi.registerApp("YOUR_WECHAT_APP_ID");
        if (mApi != null && mApi.isWXAppInstalled()) {
            LogUtil.e("mApi.isWXAppInstalled()=",mApi.isWXAppInstalled());
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo";
            boolean result = mApi.sendReq(req);
            LogUtil.e("result=",result);
            BaseUtil.showToast(WXLoginActivity.this,"启动微信客户端，请稍后");
        }else{
            BaseUtil.showToast(WXLoginActivity.this, "请先安装微信客户端");
        }
        // Runs on both branches, so the activity never stays open; it only sends the request and
        // does not wait for a reply.
        finish();
    }
}
