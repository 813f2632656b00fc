/*
 * Shares an image or a web link to WeChat through its open SDK. Each share path builds a fresh
 * IWXAPI, registers the app, and stops with a toast when WeChat is not installed. Otherwise it
 * launches a main-thread coroutine that gets a bitmap, compresses it into the message body and
 * thumbnail, recycles it, and sends a SendMessageToWX request for the chosen scene. shareByType is
 * the public entry that picks the image or webpage path from a type string, while shareLocalImage
 * takes an already decoded bitmap.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.torvinia.health.ResourceIdsDimen
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 描述说明：微信分享工具类
 */
object WeChatShareUtil {

    /**
     * 根据不同的 type 值调用不同的方法
     * @param shareType 分享类型：WXImageObject 为分享图片，WXWebpageObject 为分享链接
     * @param context 上下文
     * @param title 标题
     * @param description 描述
     * @param url 链接
     * @param image 图片链接：如果是图片(WXImageObject),将图片地址设置为 image；如果是链接(WXWebpageObject),将链接的略缩图地址设置为 image
     * @param scene 分享场景：0 表示会话（微信好友），1 表示朋友圈，2 表示收藏
     */
    fun shareByType(shareType: String, context: Context, title: String, description: String, url: String, image: String, scene: Int) {
        // Only these two exact strings are handled; any other shareType does nothing and reports
        // no error.
        if (shareType == "WXImageObject") {
            shareImage(context, image, scene)
        } else if (shareType == "WXWebpageObject") {
            shareWebpage(context, title, description, url, image, scene)
        }
    }

    /**
     * 分享图片
     * @param context 上下文
     * @param image 图片链接
     * @param scene 分享场景：0 表示会话（微信好友），1 表示朋友圈，2 表示收藏
     */
    private fun shareImage(context: Context, image: String, scene: Int) {
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false)
        api.registerApp("YOUR_WECHAT_APP_ID")
        // The check runs before any bitmap work, so nothing is downloaded when WeChat is missing.
        if (!api.isWXAppInstalled) {
            ToastUtil.show("请先安装微信~")
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            // 获取图片并压缩为字节数组
            val bitmap = GlideUtil.getBitmapFromUrl(context, image)
            val imageData = MediaUtil.compressToByteArray(bitmap, 400)
            val wxImageObject = WXImageObject(imageData)
            val message = WXMediaMessage()
            message.mediaObject = wxImageObject
            // 设置缩略图
            val thumbnail = MediaUtil.compressToByteArray(bitmap, 30, true)
            message.thumbData = thumbnail
            // Recycling comes only after both compressions, since each of them reads the same
            // bitmap.
            bitmap?.recycle()
            val req = SendMessageToWX.Req()
            // The current time in milliseconds serves as the request's transaction tag.
            req.transaction = System.currentTimeMillis().toString()
            req.message = message
            req.scene = scene
            // The boolean from sendReq is only logged; no failure is reported back to the caller.
            val success = api.sendReq(req)
            LogUtil.info("WeChatShareUtil shareImage: $success")
        }
    }

    /**
     * 分享本地图片
     * @param context 上下文
     * @param bitmap 图片
     * @param scene 分享场景：0 表示会话（微信好友），1 表示朋友圈，2 表示收藏
     */
    fun shareLocalImage(context: Context, bitmap: Bitmap, scene: Int, title: String, description: String) {
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false)
        api.registerApp("YOUR_WECHAT_APP_ID")
        if (!api.isWXAppInstalled) {
            ToastUtil.show("请先安装微信~")
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            val wxImageObject = WXImageObject(MediaUtil.compressToByteArray(bitmap, 400))
            // 创建微信媒体消息对象
            val message = WXMediaMessage()
            message.mediaObject = wxImageObject
            val thumbnail = MediaUtil.compressToByteArray(bitmap, 30, true)
            message.thumbData = thumbnail
            // Unlike shareImage, this message also carries the title and description passed in.
            message.title = title
            message.description = description
            // The caller's bitmap is recycled here, so it must not be drawn or reused after this
            // call.
            bitmap?.recycle()

            val req = SendMessageToWX.Req()
            req.transaction = System.currentTimeMillis().toString()
            req.message = message
            req.scene = scene
            val success = api.sendReq(req)
            LogUtil.info("WeChatShareUtil shareImageLocal: $success")
        }
    }

    /**
     * 分享链接
     * @param context 上下文
     * @param title 标题
     * @param description 描述
     * @param url 链接
     * @param image 链接的略缩图地址
     * @param scene 分享场景：0 表示会话（微信好友），1 表示朋友圈，2 表示收藏
     */
    private fun shareWebpage(context: Context, title: String, description: String, url: String, image: String, scene: Int) {
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false)
        api.registerApp("YOUR_WECHAT_APP_ID")
        if (!api.isWXAppInstalled) {
            ToastUtil.show("请先安装微信~")
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            val webpage = WXWebpageObject().apply {
                webpageUrl = url
            }
            val message = WXMediaMessage(webpage).apply {
                this.title = title
                this.description = description
            }
            // An empty image address falls back to the bundled icon resource instead of a
            // download.
            var bitmap: Bitmap? = if (CommonUtil2.isEmpty2(image)) {
                BitmapFactory.decodeResource(context.resources, ResourceIdsDimen.icon_a1)
            } else {
                GlideUtil.getBitmapFromUrl(context, image)
            }
            // Only a thumbnail is built for a link share; the page itself travels as webpageUrl.
            message.thumbData = MediaUtil.compressToByteArray(bitmap, 32, true)
            bitmap?.recycle()

            // 创建微信消息发送请求对象
            val req = SendMessageToWX.Req().apply {
                transaction = System.currentTimeMillis().toString()
                this.message = message
                this.scene = scene
            }
            val success = api.sendReq(req)
            LogUtil.info("WeChatShareUtil shareWebpage: $success")
        }
    }
}
