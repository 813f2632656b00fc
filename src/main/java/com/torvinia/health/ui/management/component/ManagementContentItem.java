/*
 * Shows one content block of a course page as text, image, video or audio, chosen by the type
 * string passed in. The constructor inflates the layout and makes visible only the parts that have
 * data. HTML text shows when content is non-blank, and a non-blank pathUrl shows an image for type
 * 2, a video player with a thumbnail for type 3, or an audio row for type 4. Audio plays through
 * the MediaPlayer the caller supplies, and taps on the audio row cycle it through start, pause and
 * resume.
 */
package com.torvinia.health.ui.management.component;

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

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.torvinia.health.R;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.IOException;

public class ManagementContentItem extends LinearLayout {

    private Context mContext;
    private TextView tv_content;
   private RelativeLayout r_music;
    private ImageView im_content, iv_music;
    JZVideoPlayerStandard player;
   /**
    * Audio tap state: 0 never started, 1 playing, 2 paused or played to the end.
    */
   private int musicshow = 0;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
            .showImageForEmptyUri(R.mipmap.quesheng2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.quesheng2)
            .cacheInMemory(true).cacheOnDisc(true)
            .build();
    /**
     * Supplied by the caller. The first play from this row resets it and replaces its listeners,
     * so whichever row last started from state 0 receives the callbacks.
     */
    private MediaPlayer mcPlayer;
    private String pathUrl;

    public ManagementContentItem(Context context,  String content, String pathUrl, String typestr, String type, MediaPlayer mcPlayer) {
        super(context);
        this.mcPlayer = mcPlayer;
        this.pathUrl = pathUrl;
        init(context);

        // Parts without data are left alone, so they keep the visibility the inflated layout gives
        // them.
        if (!BaseUtil.isSpace(content))
        {
            tv_content.setVisibility(VISIBLE);
            tv_content.setText(Html.fromHtml(content));
        }

        // type must be non-null. Type 2 loads the picture through the shared loader with the
        // options above.
        if (type.equals("2") && !BaseUtil.isSpace(pathUrl))
        {
            im_content.setVisibility(VISIBLE);

            imageLoader.displayImage(pathUrl, im_content, options);
        }
        LogUtil.e("setUpurl=" + pathUrl);

        if (type.equals("3") && !BaseUtil.isSpace(pathUrl))
        {
            player.setVisibility(VISIBLE);
            player.setUp(pathUrl
                    , 0, "");
            // typestr is loaded with Glide as the video thumbnail and stretched with FIT_XY to
            // fill the thumbnail view.
            Glide.with(mContext).load(typestr)

                    .into(player.thumbImageView);

            player.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);}

        // Reads the field, which holds the same value as the parameter; the click handler also
        // reads it through ManagementContentItem.this.
        if (type.equals("4") && !BaseUtil.isSpace(this.pathUrl))
        {
            r_music.setVisibility(VISIBLE);
            r_music.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The first tap resets the player the page's rows share, so it accepts this
                        // row's source and listeners. prepareAsync returns at once; playback starts
                        // when the source is ready.
                        if (musicshow == 0){
                            iv_music.setImageResource(R.drawable.gz_icon_kg02);
                            mcPlayer.reset();
                            mcPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    iv_music.setImageResource(R.drawable.gz_icon_kg01);
                                    musicshow = 2;
                                }
                            });
                            mcPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    // The error handler resets the player and returns musicshow to
                                    // 0, so the next tap sets the source and prepares it again.
                                    mp.reset();
                                    iv_music.setImageResource(R.drawable.gz_icon_kg01);
                                    musicshow = 0;
                                    return true;
                                }
                            });
                            mcPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();  //播放
                                    musicshow = 1;
                                }
                            });
                            mcPlayer.setDataSource(ManagementContentItem.this.pathUrl);
                            mcPlayer.prepareAsync();// 准备
                        }else if (musicshow == 1){
                            mcPlayer.pause();
                            iv_music.setImageResource(R.drawable.gz_icon_kg01);
                            musicshow = 2;
                        }else {
                            iv_music.setImageResource(R.drawable.gz_icon_kg02);
                            mcPlayer.start();
                            musicshow = 1;
                        }
                    } catch (IOException e) {

                        // setDataSource can throw here. The icon goes back to the stopped image,
                        // but musicshow stays 0, so the next tap runs the full setup again.
                        e.printStackTrace();
                        iv_music.setImageResource(R.drawable.gz_icon_kg01);
                    }
                }
            });
        }
    }


    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.management_content_item, this, true);
        tv_content = (TextView) findViewById(R.id.tv_content);
        r_music = (RelativeLayout) findViewById(R.id.r_music);
        iv_music = (ImageView) findViewById(R.id.iv_music);
        im_content = (ImageView) findViewById(R.id.im_content);
        player = (JZVideoPlayerStandard) findViewById(R.id.video_content);
    }

    /**
     * Only changes the body text colour; content and visibility are unaffected.
     */
    public void setHigh(){

        tv_content.setTextColor(mContext.getResources().getColor(R.color.black_high));
    }
}
