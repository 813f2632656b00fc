/*
 * Helpers that read raw-resource text, load bitmaps at a limited size from files or the server,
 * and save JPEGs. The file readers decode twice: once for the image bounds, which sampleSize turns
 * into a power-of-two divisor, then for the pixels. Network images use CallableThread's shared
 * client and address resolution. Saved files go to an images folder with a timestamped name.
 */
package com.torvinia.health.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件与图片：读取资源文本、按尺寸读取图片、保存图片
 */
public class BYFileUtil {

	/** 读出 raw 资源的全部文本（UTF-8） */
	public static String getFileText(Context context, int rawId) {
		try (InputStream in = context.getResources().openRawResource(rawId)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads in 8 KB chunks to end of stream, then decodes all the bytes at once, so a
			// multi-byte character split across chunks stays intact.
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	/** 读取本地图片，缩到不超过 1080×1920 */
	public static Bitmap readBitmapAutoSize(String filePath) {
		// The four-argument version does not use the context, so null is passed.
		return readBitmapAutoSize(null, filePath, 1080, 1920);
	}

	/** 读取本地图片，缩到不超过屏幕大小 */
	public static Bitmap readBitmapAutoSize(Context context, String filePath) {
		if (context == null) {
			return readBitmapAutoSize(filePath);
		}
		return readBitmapAutoSize(context, filePath, context.getResources().getDisplayMetrics().widthPixels,
				context.getResources().getDisplayMetrics().heightPixels);
	}

	/** 读取本地图片，按 2 的倍数缩到不超过 width×height；读不到时返回 null */
	public static Bitmap readBitmapAutoSize(Context context, String filePath, int width, int height) {
		if (BaseUtil.isSpace(filePath)) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This pass only fills outWidth and outHeight. For an unreadable file both are -1, so the
		// sample stays 1 and the second decode returns null.
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = sampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/** 下载网络图片；失败时返回 null。须在子线程调用 */
	public static Bitmap readBitmapAutoSize1(Context context, String url) {
		if (BaseUtil.isSpace(url)) {
			return null;
		}
		Request request = new Request.Builder().url(CallableThread.serverUrl(url)).build();
		// execute blocks, which is why this must run off the main thread. A failed status, any
		// exception, or bytes that are not an image give null.
		try (Response response = CallableThread.client.newCall(request).execute()) {
			if (!response.isSuccessful() || response.body() == null) {
				return null;
			}
			byte[] bytes = response.body().bytes();
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			return null;
		}
	}

	/** 保存图片，返回文件路径；失败时返回 null */
	public static String saveFileFromBitmap(Context context, Bitmap bitmap) {
		return save(context, bitmap, "photo", 90);
	}

	/** 保存用于分享的图片，返回文件路径；失败时返回 null */
	public static String saveFileFromBitmapShare(Context context, Bitmap bitmap) {
		return save(context, bitmap, "share", 80);
	}

	private static String save(Context context, Bitmap bitmap, String prefix, int quality) {
		if (bitmap == null) {
			return null;
		}
		// Falls back to internal storage when external storage is unavailable.
		File dir = context.getExternalFilesDir("images");
		if (dir == null) {
			dir = new File(context.getFilesDir(), "images");
		}
		dir.mkdirs();
		// The name is the prefix plus the current milliseconds, as in share_<millis>.jpg.
		File file = new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			return file.getAbsolutePath();
		} catch (IOException e) {
			return null;
		}
	}

	private static int sampleSize(BitmapFactory.Options options, int width, int height) {
		int sample = 1;
		if (width <= 0 || height <= 0) {
			return sample;
		}
		// Example: a 4000×3000 image for a 1080×1920 limit tries 2 (2000 wide, still too large)
		// and stops at 4 (1000×750). A limit of zero or less keeps full size.
		while (options.outWidth / sample > width || options.outHeight / sample > height) {
			sample *= 2;
		}
		return sample;
	}
}
