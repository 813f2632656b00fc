/*
 * Paints the chart frame that subclasses draw into: a white box from the top-left corner to (width
 * - EDG, height - BOX_BOTTOM), a grey border of stroke width EDG, and a darker line at height -
 * EDG - BOX_BOTTOM marking the box bottom. Subclasses call super.onDraw first and may change
 * BOX_BOTTOM in their own setup, because this method reads it at each draw.
 */
package com.torvinia.health.ui.test.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 图表基类
 */
public class F0_CharBaseView extends View {

    protected final static String NO_RECORD="没有记录";
    protected final static int COLOR_FONT = Color.rgb(102, 70, 36);
    protected final static int COLOR_EDG = Color.rgb(200, 200, 200);
    protected final static int COLOR_BOTTOM_LINE = Color.rgb(153, 153, 153);
    protected final static int TOU = Color.argb(0, 0, 0, 0);

    /**
     * Static and non-final, so a change here affects every chart instance at once.
     */
    protected static int EDG = 2;
    protected static int MAX_TOP=20; //最高点y坐标
    /**
     * A per-instance field, unlike EDG and MAX_TOP, so one subclass can change it without
     * affecting other charts.
     */
    protected int BOX_BOTTOM=58;//方格底框距下空边距离

    protected float fontSize = 26f;
    protected Paint paintBg = new Paint(Paint.ANTI_ALIAS_FLAG); // 画笔
    protected Paint fontPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 画笔

    public F0_CharBaseView(Context context) {
        super(context);
        init();
    }

    public F0_CharBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        fontPaint.setTextSize(fontSize);
        fontPaint.setColor(COLOR_FONT);
        fontPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        //方格
        paintBg.setColor(Color.WHITE);
        paintBg.setStyle(Paint.Style.FILL);
        canvas.drawRect(0 , 0, width-EDG,height-BOX_BOTTOM, paintBg);

        paintBg.setColor(COLOR_EDG);
        // Same rectangle as the fill, redrawn as an outline so the border sits on top of the
        // white.
        paintBg.setStyle(Paint.Style.STROKE);
        paintBg.setStrokeWidth(EDG);
        canvas.drawRect(0, 0, width-EDG, height-BOX_BOTTOM, paintBg);

        paintBg.setColor(COLOR_BOTTOM_LINE);
        canvas.drawLine(0,height-EDG-BOX_BOTTOM,width-EDG,height-EDG-BOX_BOTTOM,paintBg);
    }
}
