/*
 * A screen with seven tappable blocks and an embedded video player. Each block opens
 * ProgrammeActivity with its own programmeType extra, and that screen passes the value to
 * getActionList, so the strings here decide which actions appear. Playback follows the activity
 * lifecycle: back presses go to the player first, and all videos are released on pause.
 */
package com.torvinia.health.ui.programme;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.torvinia.health.R;
import com.torvinia.health.ui.BaseActivityActionBar;

public class ChangdaoActivity extends BaseActivityActionBar {

	RelativeLayout r_content1, r_content2, r_content3, r_content4, r_content5, r_content6, r_content7;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The findViewById lookups below depend on this layout being set first.
		super.setContentView2Base(R.layout.pro_changdao);
		setTitle("肠道健康");
		setToolBarLeftButton();

		// If any of these seven IDs is missing from the layout, the matching setOnClickListener
		// call below fails.
		r_content1 = (RelativeLayout) findViewById(R.id.r_content1);
		r_content2 = (RelativeLayout) findViewById(R.id.r_content2);
		r_content3 = (RelativeLayout) findViewById(R.id.r_content3);
		r_content4 = (RelativeLayout) findViewById(R.id.r_content4);
		r_content5 = (RelativeLayout) findViewById(R.id.r_content5);
		r_content6 = (RelativeLayout) findViewById(R.id.r_content6);
		r_content7 = (RelativeLayout) findViewById(R.id.r_content7);

		// mContext comes from the base activity. The listeners differ only in the extra value, so
		// adding a block means adding an ID to the layout and a matching listener here.
		r_content1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, ProgrammeActivity.class);
				intent.putExtra("programmeType","肠道第一类");
				mContext.startActivity(intent);
			}
		});
		r_content2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ProgrammeActivity.class);
				intent.putExtra("programmeType","肠道第二类");
				mContext.startActivity(intent);
			}
		});

		r_content3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ProgrammeActivity.class);
				intent.putExtra("programmeType","肠道第三类");
				mContext.startActivity(intent);
			}
		});
		r_content4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ProgrammeActivity.class);
				intent.putExtra("programmeType","肠道第四类");
				mContext.startActivity(intent);
			}
		});

		r_content5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ProgrammeActivity.class);
				intent.putExtra("programmeType","肠道第五类");
				mContext.startActivity(intent);
			}
		});

		r_content6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ProgrammeActivity.class);
				intent.putExtra("programmeType","肠道第六类");
				mContext.startActivity(intent);
			}
		});

		r_content7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ProgrammeActivity.class);
				intent.putExtra("programmeType","肠道第七类");
				mContext.startActivity(intent);
			}
		});

		// The clip address is fixed in code, not read from data.
		JZVideoPlayerStandard  player_list_video = (JZVideoPlayerStandard) findViewById(R.id.player_list_video);
		player_list_video.setUp("http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4", 0
				,"");
	}
	@Override
	public void onBackPressed() {
		// When the player reports that it handled back, the method returns and the activity stays
		// open. Otherwise normal back handling closes the screen.
		if (JZVideoPlayer.backPress()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This stops and frees every player whenever another screen covers this one, so playback
		// does not continue in the background.
		JZVideoPlayer.releaseAllVideos();
	}
}
