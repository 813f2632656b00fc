package com.torvinia.health.support;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static org.junit.Assert.assertTrue;

/** A finger's tap on a shown view: scrolled into sight, the touch goes to its window at the view's centre, so whatever holds the view there handles it. */
public final class Tap {
    private Tap() {
    }

    public static void on(View view) {
        assertTrue("not on screen: " + view, view.isShown() && view.getWidth() > 0);
        relayout(view.getRootView()); // where the window itself lays the view out
        Backend.settle(100);
        assertTrue("gone from the screen: " + view, view.isShown());
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true); // scrolled to, as a user would
        Backend.settle(300); // a finger comes down once the screen stands still
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Backend.settle(100);
    }

    /** A tap on the shown text under root. */
    public static void on(View root, String text) {
        View v = shown(root, text);
        assertTrue("shown: " + text, v != null);
        on(v);
    }

    private static void relayout(View v) {
        v.forceLayout();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) relayout(((ViewGroup) v).getChildAt(i));
        }
        if (v.getParent() == null || !(v.getParent() instanceof View)) v.requestLayout();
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
