/*
 * Shows new-version details stored in sysConfig under version_message_ keys. Tapping the URL text
 * downloads the APK through AppDownloadManager. The manager is paused and resumed with the
 * activity's lifecycle.
 */
package com.torvinia.health.ui.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.util.AppDownloadManager;

public class VersionUpdateActivity  extends BaseActivity{

	private TextView new_version_code;
	private TextView new_version_content;
	private TextView new_version_date;
	private TextView tv_url;
	private AppDownloadManager mDownloadManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2Base(R.layout.version_update);
		// Created before init because the URL click listener uses it.
		mDownloadManager= new AppDownloadManager(this);
		setTitle("版本更新");
		setToolBarLeftButton();
		init();
		showData();
	}

	public void init() {
		new_version_code = (TextView)findViewById(R.id.new_version_code);
		new_version_content = (TextView)findViewById(R.id.new_version_content);
		new_version_date = (TextView)findViewById(R.id.new_version_date);
		tv_url = (TextView)findViewById(R.id.tv_url);
		tv_url.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showWaitDialog("下载中...",false,null);
				mDownloadManager.setUpdateListener(new AppDownloadManager.OnUpdateListener() {
					@Override
					public void update(int currentBytes,int totalBytes) {
						// The dialog closes only when a nonzero total has been fully received. For
						// example, 0 of 0 keeps it open, and 500 of 500 closes it.
						if(currentBytes == totalBytes && totalBytes != 0){
							dismissDialog();
						}
					}
				});
				mDownloadManager.downloadApk(sysConfig.getCustomConfig("version_message_downloadurl"), "示例应用", "版本更新");
			}
		});
	}

	private void showData() {
		new_version_code.setText(sysConfig.getCustomConfig("version_message_versioncode"));
		new_version_content.setText(sysConfig.getCustomConfig("version_message_description"));
		new_version_date.setText(sysConfig.getCustomConfig("version_message_updatedate"));
	}

	@Override
	public void onPause(){
		super.onPause();
		// The null check guards any lifecycle call that arrives before onCreate has created the
		// manager.
		if(mDownloadManager!=null){
			mDownloadManager.onPause();
		}
	}

	@Override
	public void onResume(){
		super.onResume();
		if(mDownloadManager!=null)
			mDownloadManager.resume();
	}
}
