/*
 * Builds one block of an academy detail page from its constructor arguments. It shows HTML text
 * when content is non-blank, a remote image when type is "2", or a tappable audio row when type is
 * "4" with a non-blank URL. The audio row drives a MediaPlayer supplied by the caller, so each
 * fresh play resets it and registers this item's listeners before setting the data source. Play
 * state lives in musicshow, and the iv_music icon follows it.
 */
package com.torvinia.health.ui.academy.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.net.AcademyNET;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.VideoPlayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.IOException;

public class AcademyDetailItem extends LinearLayout {
	private Context mContext;
	/**
	 * Audio play state. 0 means the next tap resets and prepares the player, 1 means playing, and
	 * 2 means paused or finished, so the next tap calls start.
	 */
	private int musicshow = 0;
	private TextView tv_content, tv_music_title;
	private ImageView iv_music;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageView im_content;
	private MediaPlayer mcPlayer;
	private RelativeLayout r_music;
	private String pathUrl, contentID;
	VideoPlayer player;
	public AcademyDetailItem(Context context, String contentID,
			String musicTitle, String content, String pathUrl, String videoUrl,
			String type, MediaPlayer mcPlayer) {
		super(context);

		this.mcPlayer = mcPlayer;
		this.pathUrl = pathUrl;
		this.contentID = contentID;
		init(context);
		if (!BaseUtil.isSpace(content)) {
			tv_content.setVisibility(VISIBLE);
			// Html.fromHtml turns the markup into styled text, so tags in content are rendered
			// rather than shown literally.
			tv_content.setText(Html.fromHtml(content));
		}
		// 图片
		if (type.equals("2")&&!BaseUtil.isSpace(pathUrl)) {
			im_content.setVisibility(VISIBLE);
			// options is declared further down, but instance initializers run before this
			// constructor body, so it is already built here.
			imageLoader.displayImage(pathUrl, im_content, options);
		}
		LogUtil.e("setUpurl=" + pathUrl);
		if (type.equals("3")) {
		}
		// The MediaPlayer is shared and keeps only one completion listener, so this item's
		// listener is registered when this item starts playing. Completion is reported for this item's contentID.
		final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				LogUtil.e("academy", "onCompletion=" + mp);
				// The completion report is a network call, so it runs off the callback thread.
				// Only the icon and play state are reset where the callback arrives.
				new Thread(new Runnable() {
					public void run() {
						AcademyNET _net = new AcademyNET(mContext);
						_net.complete(SysConfig.getConfig(mContext), AcademyDetailItem.this.contentID);
					}
				}).start();
				iv_music.setImageResource(R.drawable.gz_icon_kg01);
				// State 2 makes the next tap call start instead of preparing again; start on a
				// completed MediaPlayer plays from the beginning.
				musicshow = 2;

			}
		};
		// 音频
		if (type.equals("4")&&!BaseUtil.isSpace(this.pathUrl)) {
			r_music.setVisibility(VISIBLE);
			tv_music_title.setText(musicTitle);
			r_music.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// First tap, or a tap after an error. The player is reset first because it
						// may still hold another item's source, and setDataSource is only allowed
						// on an idle, reset player.
						if (musicshow == 0) {
							iv_music.setImageResource(R.drawable.gz_icon_kg02);
							mcPlayer.reset();
							mcPlayer.setOnCompletionListener(completionListener);
							mcPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
								@Override
								public boolean onError(MediaPlayer mp, int what, int extra) {
									mp.reset();
									iv_music.setImageResource(R.drawable.gz_icon_kg01);
									musicshow = 0;
									// Returning true marks the error as handled, which stops
									// MediaPlayer from also calling the completion listener, so
									// nothing is reported after a failure. State 0 makes the next
									// tap start over.
									return true;
								}
							});
							mcPlayer.setDataSource(AcademyDetailItem.this.pathUrl);
							// prepareAsync returns at once; playback starts when the remote source is ready.
							mcPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
								@Override
								public void onPrepared(MediaPlayer mp) {
									mp.start();
									musicshow = 1;
								}
							});
							mcPlayer.prepareAsync();
						} else {
							// A tap while playing pauses; a tap in state 2 resumes with start.
							if (musicshow == 1) {
								mcPlayer.pause();
								iv_music.setImageResource(R.drawable.gz_icon_kg01);
								musicshow = 2;
							} else {
								iv_music.setImageResource(R.drawable.gz_icon_kg02);
								mcPlayer.start();
								musicshow = 1;
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
						iv_music.setImageResource(R.drawable.gz_icon_kg01);
					}
				}
			});
		}
	}

	private void init(Context mContext) {
		this.mContext = mContext;
		LayoutInflater.from(mContext).inflate(R.layout.management_content_item,
				this, true);
		tv_content = (TextView) this.findViewById(R.id.tv_content);
		r_music = (RelativeLayout) this.findViewById(R.id.r_music);
		iv_music = (ImageView) this.findViewById(R.id.iv_music);
		im_content = (ImageView) this.findViewById(R.id.im_content);
		player = (VideoPlayer) this.findViewById(R.id.video_content);
		tv_music_title = (TextView) this.findViewById(R.id.tv_music_title);
	}

	public void setHigh() {
		tv_content.setTextColor(mContext.getResources().getColor(
				R.color.black_high));
	}

	/**
	 * Image options for the image block: a placeholder while loading, quesheng2 for an empty URI
	 * or a failed load, RGB_565 bitmaps, and caching in memory and on disk.
	 */
	public DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.torvinia_sypic_nowifi04) // 设置下载过程中显示的图片
			.showImageForEmptyUri(R.mipmap.quesheng2).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.showImageOnFail(R.mipmap.quesheng2)// 设置连接或加载失败的图片
			.cacheInMemory(true)// 设置下载的图片是否被缓存在内存中
			.cacheOnDisc(true)// 设置下载的图片是否被缓存在SD卡中
			.build();
}
