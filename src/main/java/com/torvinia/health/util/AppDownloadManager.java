/*
 * Downloads an install package through the system DownloadManager and follows one download by the
 * ID that enqueue returns. Progress comes from a ContentObserver on the downloads provider, which
 * calls report to query the byte counts and pass them to the listener. A completion broadcast for
 * the same ID triggers a last report and opens the package installer. resume registers the
 * observer and the receiver and onPause removes them, so updates and the installer launch happen
 * only between those calls.
 */
package com.torvinia.health.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

/**
 * 下载新版安装包（系统 DownloadManager），报告进度，下载完成后打开安装界面。
 * 界面可见时调用 resume()，离开时调用 onPause()。
 */
public class AppDownloadManager {
	private static final Uri DOWNLOADS = Uri.parse("content://downloads/my_downloads");

	public interface OnUpdateListener {
		/** 已下载 already 字节，共 total 字节（未知时为 0） */
		void update(int already, int total);
	}

	private final Activity activity;
	private final DownloadManager downloadManager;
	private OnUpdateListener updateListener;
	/**
	 * Stays -1 until downloadApk runs, and report does nothing while it is negative.
	 */
	private long downloadId = -1;

	/**
	 * Its handler uses the main looper, so report and the listener run on the main thread.
	 */
	private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
		@Override
		public void onChange(boolean selfChange) {
			report();
		}
	};

	private final BroadcastReceiver completeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			// Completions of other downloads are ignored.
			if (id != downloadId) {
				return;
			}
			report();
			// A null URI means no file is available for this download, so no installer opens.
			Uri apk = downloadManager.getUriForDownloadedFile(id);
			if (apk != null) {
				// The read-permission flag lets the installer open the content URI, and NEW_TASK
				// starts it in its own task.
				Intent install = new Intent(Intent.ACTION_VIEW)
						.setDataAndType(apk, "application/vnd.android.package-archive")
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				activity.startActivity(install);
			}
		}
	};

	public AppDownloadManager(Activity activity) {
		this.activity = activity;
		this.downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	public void setUpdateListener(OnUpdateListener listener) {
		this.updateListener = listener;
	}

	/** 开始下载 */
	public void downloadApk(String apkUrl, String title, String description) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(CallableThread.serverUrl(apkUrl)))
				.setTitle(title)
				.setDescription(description)
				.setMimeType("application/vnd.android.package-archive")
				.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
				.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "update.apk");
		// Calling this again replaces downloadId, so only the newest download is followed.
		downloadId = downloadManager.enqueue(request);
	}

	private void report() {
		if (updateListener == null || downloadId < 0) {
			return;
		}
		// The cursor is closed on return, and a missing row sends no update.
		try (Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId))) {
			if (cursor != null && cursor.moveToFirst()) {
				int already = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				int total = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				// The total column holds -1 while the size is unknown, and this is reported as 0.
				updateListener.update(already, Math.max(total, 0));
			}
		}
	}

	/** 界面可见：开始接收进度与完成通知 */
	public void resume() {
		activity.getContentResolver().registerContentObserver(DOWNLOADS, true, observer);
		IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// Android 13 and later require an explicit export flag. Exported lets the system download
		// service deliver the broadcast.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			activity.registerReceiver(completeReceiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			activity.registerReceiver(completeReceiver, filter);
		}
	}

	/** 界面离开：停止接收 */
	public void onPause() {
		activity.getContentResolver().unregisterContentObserver(observer);
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so calling onPause without a prior resume does not throw.
		try {
			activity.unregisterReceiver(completeReceiver);
		} catch (IllegalArgumentException e) {
			// 尚未注册
		}
	}
}
