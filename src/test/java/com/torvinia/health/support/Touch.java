package com.torvinia.health.support;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static org.junit.Assert.assertTrue;

/** A user's finger on the screen (test helper). */
public final class Touch {
    private Touch() {
    }

    /**
     * A tap on the middle of the shown text under root, scrolled into sight, as the window lays it out: the touch goes
     * down the window's views, so the view that takes it is the one a user's tap there reaches (the text or a view
     * under it).
     */
    public static void tap(View root, String text) {
        View v = shown(root, text);
        assertTrue("shown: " + text, v != null);
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true); // scrolled to, as the user does
        Backend.settle(50);
        int[] at = new int[2], origin = new int[2];
        v.getLocationInWindow(at);
        v.getRootView().getLocationInWindow(origin);
        float x = at[0] - origin[0] + v.getWidth() / 2f, y = at[1] - origin[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
        Backend.settle(100);
    }

    private static View shown(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
