/*
 * Draws a bar chart of up to nine categories. Each index from 0 to 8 gets a fixed colour and text
 * label. setData stores the counts and a baseline count, then invalidates. onDraw scales the bars
 * with getUnit so the tallest of the values and goldNum fits the available height, then walks left
 * to right adding a gap and a bar per entry.
 */
package com.torvinia.health.ui.test.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

public class F003_SmokeDiagram extends F0_CharBaseView {
	private static final int COLOR1 = Color.rgb(65, 177, 96);
	private static final int COLOR2 = Color.rgb(36, 204, 171);
	private static final int COLOR3 = Color.rgb(48, 187, 231);
	private static final int COLOR4 = Color.rgb(78, 146, 245);
	private static final int COLOR5 = Color.rgb(252, 195, 47);
	private static final int COLOR6 = Color.rgb(235, 115, 16);
	private static final int COLOR7 = Color.rgb(232, 79, 65);
	private static final int COLOR8 = Color.rgb(150, 40, 240);
	private static final int COLOR9 = Color.rgb(222, 20, 146);
	private static int PILLAR_SPACE = 18;
	protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int[] clear7Num = new int[0];

	private int goldNum = 10;

	public F003_SmokeDiagram(Context context) {
		super(context);
		init();
	}

	public F003_SmokeDiagram(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int w = getWidth();
		int h = getHeight();

		if (clear7Num.length == 0) {
			canvas.drawText("没有记录", w / 2, h / 2, fontPaint);
			return;
		}

		// Height scale in pixels per count, derived from the largest of goldNum and the data.
		float unit = getUnit(h - MAX_TOP - BOX_BOTTOM);
		// The width is always shared among nine bars and eight gaps, whatever the array length.
		// Example: 324 px inside the edges minus 8 × 18 px of gaps gives 20 px per bar.
		float pillarWidth = (w - EDG * 2 - PILLAR_SPACE * (9 - 1)) / 9.0F;

		paint.setStyle(Paint.Style.FILL);
		// Starts one gap to the left so the first gap added in the loop brings the first bar to
		// EDG.
		int pointX = EDG - PILLAR_SPACE;
		for (int i = 0; i < clear7Num.length; i++) {
			float pillarHeight = 0;
			String text = "";

			int num = clear7Num[i];
			if (i == 0) {
				paint.setColor(COLOR1);
				text = "平和";
			}

			if (i == 1) {
				paint.setColor(COLOR2);
				text = "气虚";
			}
			if (i == 2) {
				paint.setColor(COLOR3);
				text = "阳虚";
			}
			if (i == 3) {
				paint.setColor(COLOR4);
				text = "阴虚";
			}
			if (i == 4) {
				paint.setColor(COLOR5);
				text = "痰湿";
			}
			if (i == 5) {
				paint.setColor(COLOR6);
				text = "湿热";
			}
			if (i == 6) {
				paint.setColor(COLOR7);
				text = "血瘀";
			}
			if (i == 7) {
				paint.setColor(COLOR8);
				text = "气郁";
			}
			if (i == 8) {
				paint.setColor(COLOR9);
				text = "特禀";
			}

			pointX += PILLAR_SPACE;

			// An entry of -1 draws nothing. It advances pointX only by the gap, not the bar width,
			// so the following bars move left.
			if (num == -1) {
				continue;
			}

			canvas.drawText(text, pointX + pillarWidth / 2,
					h - BOX_BOTTOM + fontSize, fontPaint);

			pillarHeight = num * unit;

			if (pillarHeight < 2) {
				// Small or zero values are raised to 3 px so a bar stays visible.
				pillarHeight = 3;// 数值为0时，最小高度显示为3像素
			}

			float top = h - BOX_BOTTOM - EDG - pillarHeight;
			canvas.drawRect(pointX, top, (int) (pointX + pillarWidth), h - EDG
					- BOX_BOTTOM, paint);

			pointX += pillarWidth;
		}
	}

	public void setData(int[] clear7Num, int goldNum) {
		this.clear7Num = clear7Num;
		this.goldNum = goldNum;
		invalidate();
	}

	private float getUnit(float initHeight) {

		// goldNum sets the minimum top of the scale, and the extra 1 leaves headroom. Example:
		// goldNum 10 with a largest value of 7 divides the height by 11.
		int maxValue = this.goldNum;
		for (int val : clear7Num) {
			if (val > maxValue) {
				maxValue = val;
			}
		}
		maxValue++;

		return initHeight / maxValue;
	}
}
