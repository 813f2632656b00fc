/*
 * Extends the JZVideoPlayer standard player so that a video that finishes on its own reports its
 * content as completed. setContentID must be called before playback ends, to supply the content
 * ID, the settings and the callback. On auto-completion a background thread runs the callback and
 * then AcademyNET.complete with those values.
 */
package com.torvinia.health.util;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

import com.torvinia.health.net.AcademyNET;

public class VideoPlayer extends JZVideoPlayerStandard {

    protected String contentID;
    protected SysConfig sysConfig;
    protected Context mContext;
    protected CompleteBack complete;

    public void setContentID(Context context, String id, CompleteBack complete) {
        contentID = id;
        sysConfig = SysConfig.getConfig(context);
        mContext = context;
        this.complete = complete;
    }

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        LogUtil.d("Academy", "onAutoCompletion");
        new Thread(new Runnable() {
            public void run() {
                // Without a callback nothing is reported, and the callback runs on this new thread
                // rather than on the UI thread.
                if (complete == null) return;
                complete.complete();
                new AcademyNET(mContext).complete(sysConfig, contentID);
            }
        }).start();
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        LogUtil.d("Academy", "onCompletion");
        new Thread(new Runnable() {
            public void run() {
            }
        }).start();
    }

    public interface CompleteBack {
        void complete();
    }
}
