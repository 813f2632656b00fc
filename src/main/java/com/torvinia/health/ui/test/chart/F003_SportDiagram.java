/*
 * Draws a bar chart where each bar is labelled with its own value. The gap between bars scales
 * with the configured screen width. setData stores the counts and a scale floor, logs them, and
 * invalidates. onDraw sizes the bars from the array length and scales their heights with getUnit,
 * so the largest of the values and goldNum fits.
 */
package com.torvinia.health.ui.test.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.SysConfig;

public class F003_SportDiagram extends F0_CharBaseView {
	private static final int COLOR1 = Color.rgb(65, 177, 96);
	private static final int COLOR2 = Color.rgb(36, 204, 171);
	private static final int COLOR3 = Color.rgb(48, 187, 231);
	private static final int COLOR4 = Color.rgb(78, 146, 245);
	private static final int COLOR5 = Color.rgb(252, 195, 47);
	private static final int COLOR6 = Color.rgb(235, 115, 16);
	private static final int COLOR7 = Color.rgb(232, 79, 65);
	private static final int COLOR8 = Color.rgb(150, 40, 240);
	private static final int COLOR9 = Color.rgb(222, 20, 146);
	/**
	 * This field is static, so each constructor call resets it for every instance of this view.
	 */
	private static int PILLAR_SPACE = 50;
	protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int[] clear7Num = new int[0];

	private int goldNum = 10;

	public F003_SportDiagram(Context context) {
		super(context);
		// The gap is 20 px per 320 px of screen width, so a 720 px screen gives 45 px.
		PILLAR_SPACE = (int) (20 * SysConfig.getConfig(context).getScreenWidth() / 320F);
		init();
	}

	public F003_SportDiagram(Context context, AttributeSet attrs) {
		super(context, attrs);
		PILLAR_SPACE = (int) (20 * SysConfig.getConfig(context).getScreenWidth() / 320F);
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

		float unit = getUnit(h - MAX_TOP - BOX_BOTTOM);
		// Integer division happens before the 1.0F factor, so any remainder is dropped. For
		// example, 145 px over 7 bars gives 20, not 20.7. Eight gaps are always subtracted.
		float pillarWidth = (w - EDG * 2 - PILLAR_SPACE * (9 - 1))
				/ clear7Num.length * 1.0F;

		paint.setStyle(Paint.Style.FILL);
		int pointX = EDG;
		for (int i = 0; i < clear7Num.length; i++) {
			float pillarHeight = 0;
			String text = "";

			int num = clear7Num[i];
			text = num + "";

			paint.setColor(COLOR2);

			// The gap is added before each bar, so the first bar starts one gap after EDG.
			pointX += PILLAR_SPACE;

			// A -1 entry leaves an empty slot one gap wide with no label.
			if (num == -1) {
				continue;
			}

			canvas.drawText(text, pointX + pillarWidth / 2, h - BOX_BOTTOM
					+ fontSize, fontPaint);

			pillarHeight = num * unit;

			// Bars shorter than 2 px, including zero values, are drawn 3 px tall.
			if (pillarHeight < 2) {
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
		LogUtil.e("clear7Num=", clear7Num.toString());
		LogUtil.e("goldNum=", goldNum);
		invalidate();
	}

	private float getUnit(float initHeight) {

		// goldNum is the lowest possible top of the scale, and the + 1 keeps the tallest bar below
		// the full height.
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
