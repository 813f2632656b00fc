// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): a player view over the platform VideoView, with a
// title, a back and a full-screen button, a start/pause button, a seek bar, and the callbacks its host hears.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final TextView startButton;
    private final SeekBar seekBar;
    private VideoAllCallBack callBack;
    private String url = "";
    private String title = "";
    private long seekOnStart;
    private boolean touchWidget = true;
    private boolean needOrientationUtils = true;
    private int lastPosition;
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying()) {
                seekBar.setMax(Math.max(0, videoView.getDuration()));
                seekBar.setProgress(videoView.getCurrentPosition());
                lastPosition = videoView.getCurrentPosition();
            }
            postDelayed(this, 500);
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_media_previous);
        top.addView(backButton);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        top.addView(titleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        startButton = new TextView(context);
        startButton.setTextColor(Color.WHITE);
        startButton.setPadding(16, 8, 16, 8);
        bottom.addView(startButton);
        seekBar = new SeekBar(context);
        bottom.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        bottom.addView(fullscreenButton);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        showState();

        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    onVideoPause();
                    if (callBack != null) callBack.onClickStop(url, title);
                } else {
                    boolean started = videoView.getCurrentPosition() > 0;
                    startPlayLogic();
                    if (callBack != null) {
                        if (started) callBack.onClickResume(url, title);
                        else callBack.onClickStartIcon(url, title);
                    }
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (!touchWidget) return;
                videoView.seekTo(bar.getProgress());
                if (callBack != null) callBack.onClickSeekbar(url, title);
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (seekOnStart > 0) {
                    videoView.seekTo((int) seekOnStart);
                    seekOnStart = 0;
                }
                if (callBack != null) callBack.onPrepared(url, title);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onAutoCompletion();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showState();
                if (callBack != null) callBack.onPlayError(url, title);
                return true;
            }
        });
    }

    /** cacheWithPlay is kept for the caller; this player streams without a cache. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url == null ? "" : url;
        this.title = title == null ? "" : title;
        titleTextView.setText(this.title);
        return true;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** Whether the seek bar may move the playing position. */
    public void setIsTouchWiget(boolean touch) {
        // In GSYVideoPlayer this flag governs the swipe gestures over the video, which change the
        // position, volume and brightness; this stub has no such gestures and applies the flag to
        // the seek bar instead.
        touchWidget = touch;
    }

    public void setNeedOrientationUtils(boolean need) {
        // In this stub the flag is only stored and nothing reads it; GSYVideoPlayer uses it to
        // decide whether the player handles full-screen orientation with its own OrientationUtils.
        needOrientationUtils = need;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        // This stub reports only start-prepared, prepared, start icon, resume, stop, seek bar,
        // auto-complete and play error; GSYVideoPlayer also reports full-screen, touch-gesture and
        // blank-click events.
        this.callBack = callBack;
    }

    /** The position, in milliseconds, playback starts from. */
    public void setSeekOnStart(long millis) {
        seekOnStart = millis;
    }

    public void startPlayLogic() {
        if (url.length() == 0) return;
        if (callBack != null) callBack.onStartPrepared(url, title);
        if (videoView.getCurrentPosition() == 0 && lastPosition == 0) videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        removeCallbacks(progress);
        post(progress);
        showState();
    }

    /** Playback reached the end: the host hears onAutoComplete. */
    public void onAutoCompletion() {
        showState();
        if (callBack != null) callBack.onAutoComplete(url, title);
    }

    public void onVideoPause() {
        if (videoView.isPlaying()) lastPosition = videoView.getCurrentPosition();
        videoView.pause();
        showState();
    }

    public void onVideoResume() {
        if (lastPosition > 0 && !videoView.isPlaying()) {
            videoView.seekTo(lastPosition);
            videoView.start();
            showState();
        }
    }

    public void release() {
        removeCallbacks(progress);
        videoView.stopPlayback();
        lastPosition = 0;
        showState();
    }

    /** In milliseconds; 0 until the video is prepared. */
    public long getDuration() {
        return Math.max(0, videoView.getDuration());
    }

    public long getCurrentPositionWhenPlaying() {
        return videoView.isPlaying() ? videoView.getCurrentPosition() : lastPosition;
    }

    private void showState() {
        startButton.setText(videoView.isPlaying() ? "暂停" : "播放");
    }
}
