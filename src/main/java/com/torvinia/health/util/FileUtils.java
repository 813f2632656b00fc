/*
 * Creates an empty jpg file with a unique name in the app's external pictures directory. When
 * external storage is unavailable, it uses a pictures folder under internal storage instead.
 */
package com.torvinia.health.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 拍照用的临时文件
 */
public class FileUtils {

	/** 在应用的图片目录下新建一个以时间命名的 jpg 文件 */
	public static File createTmpFile(Context context) throws IOException {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = new File(context.getFilesDir(), "pictures");
		}
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		// createTempFile adds a unique random part after the prefix and creates the file on disk.
		return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
	}

	public static File createTmpFile(Context context, Activity activity) throws IOException {
		return createTmpFile(context);
	}
}
