package com.torvinia.health.ui.management.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.torvinia.health.R;

/**
 * The short line that joins two day cells (MCheckDateItem) in the check-in calendar row.
 */
public class MCheckDateLineItem extends LinearLayout {

    public MCheckDateLineItem(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        View line = new View(context);
        line.setBackgroundColor(context.getResources().getColor(R.color.line_green));
        // The thickness is density pixels but at least 1. At a density of 0.75 it would cast to 0,
        // so it is raised to 1px.
        addView(line, new LayoutParams((int) (12 * density), Math.max(1, (int) density)));
    }
}
