/*
 * Builds WeChat share requests for images, web pages and text through the Tencent open SDK and
 * hands them to the installed WeChat app. Every public method follows the same path: create an
 * IWXAPI, register the app id, and check that WeChat is installed and new enough. It then builds a
 * WXMediaMessage, usually with a thumbnail from bmpToByteArray, takes a transaction id from
 * buildTransaction, picks the scene and sends. When the check fails, each method shows the
 * e_wx_noapp toast and returns false. No state is kept between calls, so each call makes its own
 * IWXAPI.
 */
package com.torvinia.health.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.torvinia.health.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.constants.Build;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享
 */

public class WXShareUtil {
	/**
	 * 微信图片分享 本地图片
	 * 
	 * @param context
	 * @param pathimg
	 *            图片路径
	 * @param flag
	 *            未使用，始终分享到朋友圈
	 */
	public static boolean wxShare(Context context, String pathimg, String flag) {
		// The false argument turns off the SDK's signature check of the WeChat app; the same id is
		// then registered before anything is sent.
		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
		api.registerApp("YOUR_WX_APP_ID");
		// Both conditions must hold: WeChat is present, and its supported API level is at least
		// the SDK's Build.MIN_SDK_INT. Otherwise the else branch shows a toast and returns false
		// without reading the image.
		if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.MIN_SDK_INT) {
			// If no bitmap can be read from the path, the bundled logo_round_corner drawable is
			// used instead, so the share still carries an image.
			Bitmap bigmap = BYFileUtil.readBitmapAutoSize(context, pathimg);
			Bitmap thumb;
			if (bigmap == null) {
				bigmap = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.logo_round_corner);
			}
			WXImageObject imgobj = new WXImageObject(bigmap);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgobj;
			// The thumbnail is 100 px wide, with its height kept in proportion. Multiplying before
			// dividing keeps integer precision: a 400x300 image gives 100*300/400 = 75, while
			// dividing 300/400 first would give 0.
			thumb = Bitmap.createScaledBitmap(bigmap, 100,
					100 * bigmap.getHeight() / bigmap.getWidth(), true);
			// Recycled only after both the WXImageObject and the thumbnail have been made from it,
			// so nothing below may draw from bigmap.
			bigmap.recycle();

			// Passing true makes bmpToByteArray recycle thumb as well.
			msg.thumbData = bmpToByteArray(thumb, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;
			req.scene = 1; // 发送到微信朋友圈 0 发到朋友
			// The result of sendReq is only logged; the method returns true after sending whatever
			// it reports.
			boolean bl = api.sendReq(req);
			LogUtil.i("sendurl", "sendurl" + bl);
			return true;
		} else {
			Toast.makeText(context, R.string.e_wx_noapp, Toast.LENGTH_LONG)
					.show();
			return false;
		}
	}

	/**
	 * 微信图片分享 Bitmap图片
	 * 
	 * @param context
	 * @param bit
	 *            图片
	 * @param flag
	 *            区别， "1"发给朋友 ,其他发到朋友圈
	 */
	public static boolean wxShare(Context context, Bitmap bit, String flag) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
		api.registerApp("YOUR_WX_APP_ID");
		if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.MIN_SDK_INT) {
			Bitmap thumb;
			// Same steps as the path-based overload, but the caller's bitmap is used directly and
			// recycled below, so the caller cannot draw it after this call.
			Bitmap bigmap = bit;
			if (bigmap == null) {
				bigmap = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.logo_round_corner);
			}
			WXImageObject imgobj = new WXImageObject(bigmap);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgobj;
			thumb = Bitmap.createScaledBitmap(bigmap, 100,
					100 * bigmap.getHeight() / bigmap.getWidth(), true);
			bigmap.recycle();
			msg.thumbData = bmpToByteArray(thumb, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;
			// flag must not be null, because equals is called on it.
			if (flag.equals("1")) {
				req.scene = 0; // 发送到微信朋友 0 发到朋友
			} else {
				req.scene = 1; // 发送到微信朋友圈 0 发到朋友
			}

			boolean bl = api.sendReq(req);
			LogUtil.i("sendurl", "sendurl" + bl);
			return true;
		} else {
			Toast.makeText(context, R.string.e_wx_noapp, Toast.LENGTH_LONG)
					.show();
			return false;
		}
	}

	/**
	 * 微信图片分享 本地图片
	 * 
	 * @param context
	 * @param pathimg
	 *            图片路径
	 * @param flag
	 *            区别， "1"发给朋友 ,其他发到朋友圈
	 */
	public static boolean wxShare(Context context, String title, String des,
			String pathimg, String flag) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
		api.registerApp("YOUR_WX_APP_ID");
		if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.MIN_SDK_INT) {
			// Same as the first overload, except that title and des are also set on the message.
			Bitmap bigmap = BYFileUtil.readBitmapAutoSize(context, pathimg);
			Bitmap thumb;
			if (bigmap == null) {
				bigmap = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.logo_round_corner);
			}
			WXImageObject imgobj = new WXImageObject(bigmap);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgobj;
			msg.title = title;
			msg.description = des;
			thumb = Bitmap.createScaledBitmap(bigmap, 100,
					100 * bigmap.getHeight() / bigmap.getWidth(), true);
			bigmap.recycle();

			msg.thumbData = bmpToByteArray(thumb, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;
			if (flag.equals("1")) {
				req.scene = 0; // 发送到微信朋友 0 发到朋友 1 发到朋友圈
			} else {
				req.scene = 1; // 发送到微信朋友圈 0 发到朋友 1 发到朋友圈
			}
			boolean bl = api.sendReq(req);
			LogUtil.i("sendurl", "sendurl" + bl);
			return true;
		} else {
			Toast.makeText(context, R.string.e_wx_noapp, Toast.LENGTH_LONG)
					.show();
			return false;
		}
	}

	/**
	 * Shares a web page link. url goes into a WXWebpageObject, title and des become the card text,
	 * and thumidfile, or the logo when it is null, becomes a square 100x100 thumbnail.
	 */
	public static boolean wxShare(Context context, String title, String des,
			String url, Bitmap thumidfile, String flag) {
		LogUtil.e("sendurl", "sendurl  start");
		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
		api.registerApp("YOUR_WX_APP_ID");
		if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.MIN_SDK_INT) {
			Bitmap bigmap = thumidfile;
			if (bigmap == null) {
				bigmap = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.logo_round_corner);
			}
			// 裁剪成正方形
			if (bigmap.getWidth() > bigmap.getHeight()) {
				bigmap = Bitmap.createBitmap(bigmap, 0, 0, bigmap.getHeight(),
						bigmap.getHeight());
			} else {
				bigmap = Bitmap.createBitmap(bigmap, 0, 0, bigmap.getWidth(),
						bigmap.getWidth());
			}
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = des;
			Bitmap thumb = Bitmap.createScaledBitmap(bigmap, 100, 100, true);
			bigmap.recycle();
			msg.thumbData = bmpToByteArray(thumb, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;
			if (flag.equals("1")) {
				req.scene = 0; // 发送到微信朋友 0 发到朋友
			} else {
				req.scene = 1; // 发送到微信朋友圈 0 发到朋友
			}
			boolean bl = api.sendReq(req);
			LogUtil.e("sendurl", "sendurl" + bl);
			return true;
		} else {
			Toast.makeText(context, R.string.e_wx_noapp, Toast.LENGTH_LONG)
					.show();
			return false;
		}
	}

	/**
	 * 微信 文字分享
	 * 
	 * @param context
	 * @param str
	 *            分享文本
	 * @param flag
	 *            区别， "1"发给朋友 ,其他发到朋友圈
	 */
	public static boolean wxShareText(Context context, String title, String str,
			String flag) {
		LogUtil.e("sendurl", "sendurl  start");
		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
		api.registerApp("YOUR_WX_APP_ID");
		if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.MIN_SDK_INT) {
			// A text share has no thumbnail; str is used both as the text object's content and as
			// the message description.
			WXTextObject textObj = new WXTextObject();
			textObj.text = str;
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.title = title;
			msg.description = str;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("text");
			req.message = msg;
			if (flag.equals("1")) {
				req.scene = 0; // 发送到微信朋友 0 发到朋友
			} else {
				req.scene = 1; // 发送到微信朋友圈 0 发到朋友
			}

			api.sendReq(req);
			return true;
		} else {
			Toast.makeText(context, R.string.e_wx_noapp, Toast.LENGTH_LONG)
					.show();
			return false;
		}
	}

	/**
	 * Shares a bitmap with a title and description. The image is shrunk step by step so that the
	 * shared picture and its thumbnail each fall under a byte limit.
	 */
	public static boolean wxShare(Context context, String title, String des,
			Bitmap bigmap, String flag) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
		api.registerApp("YOUR_WX_APP_ID");
		if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.MIN_SDK_INT) {
			if (bigmap == null) {
				bigmap = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.logo_round_corner);
			}
			WXImageObject imgobj = null;
			WXMediaMessage msg = new WXMediaMessage();
			Bitmap bitmap = null;
			// isbig stays true until the first version whose quality-100 JPEG is at most 1,000,000
			// bytes has been stored in bitmap. Later passes leave bitmap unchanged.
			Boolean isbig = true;
			int width = bigmap.getWidth();
			int height = bigmap.getHeight();
			// 逐步缩小图片，直到可作为缩略图
			while (true) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bigmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				if (baos.toByteArray().length > 1000000 || !isbig) {// 大小不超过1M

				} else {
					isbig = false;
					bitmap = bigmap;
					String kb = "图片大小 : " + baos.toByteArray().length / 1024
							+ "KB";
					Log.i("", kb);
				}
				if (baos.toByteArray().length > 32000) {// 大小不超过32k
					width = (int) (width * 0.9);
					height = (int) (height * 0.9);
					bigmap = Bitmap.createScaledBitmap(bigmap, width, height,
							true);
				} else {
					String kb = "缩略图图片大小 : " + baos.toByteArray().length / 1024
							+ "KB";
					Log.i("", kb);
					break;
				}
			}
			// bitmap holds the first version under 1,000,000 bytes and becomes the shared image.
			// bigmap holds the last and smallest version and is given for the thumbnail. If either
			// is null, false is returned without a toast.
			if (bitmap != null && bigmap != null) {
				imgobj = new WXImageObject(bitmap);
				bigmap.recycle();
				msg.mediaObject = imgobj;
				msg.title = title;
				msg.description = des;
				msg.thumbData = bmpToByteArray(bigmap, true);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("img");
				req.message = msg;
				if (flag.equals("1")) {
					req.scene = 0; // 发送到微信朋友 0 发到朋友
				} else {
					req.scene = 1; // 发送到微信朋友圈 0 发到朋友
				}
				boolean bl = api.sendReq(req);
				LogUtil.i("sendurl", "sendurl" + bl);
				return true;
			} else {
				return false;
			}
		} else {
			Toast.makeText(context, R.string.e_wx_noapp, Toast.LENGTH_LONG)
					.show();
			return false;
		}
	}

	/**
	 * 唯一请求标示
	 */
	private static String buildTransaction(final String type) {
		// The id is type followed by System.currentTimeMillis(); a null type yields the
		// millisecond count alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * 返回空字节数组，needRecycle为真时回收Bitmap
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp,
			final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// Every caller in this class passes true, so the bitmap it hands over cannot be drawn
		// after this call.
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			// Any exception from close is only printed, and the array is returned regardless.
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
