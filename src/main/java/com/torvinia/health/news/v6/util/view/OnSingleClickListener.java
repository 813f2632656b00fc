package com.torvinia.health.news.v6.util.view;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that passes on a click only when the interval (ms) has passed since the last one
 * it passed on; quicker repeats are dropped.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    private final long interval;
    private long lastClickTime;

    public OnSingleClickListener(long interval) {
        this.interval = interval;
    }

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }
}
