/*
 * Radar chart whose axis count is the larger of the names and values lists; with fewer than three
 * axes, nothing is drawn. onDraw lays out four grid rings, one axis line and label per axis, then
 * a filled polygon whose vertices are scaled by getValue. Names, values and score are set
 * independently, and each setter stores its input and invalidates the view.
 */
package com.torvinia.health.util.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷达图：每个维度一条轴（名称由 setData 给出），setValueData 的值（0-100）连成多边形，
 * 中心写上 setScore 的总分。
 */
public class PolygonView extends View {

	private List<String> mNames = new ArrayList<>();
	private List<? extends Number> mValues = new ArrayList<>();
	private String mScore = "";

	private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mScorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PolygonView(Context context) {
		this(context, null);
	}

	public PolygonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mGridPaint.setStyle(Paint.Style.STROKE);
		mGridPaint.setColor(Color.LTGRAY);
		mGridPaint.setStrokeWidth(density);
		// areaColor() is called from this constructor before a subclass's own fields are set, so
		// overrides must not rely on those fields.
		mAreaPaint.setColor(areaColor());
		mTextPaint.setColor(Color.DKGRAY);
		mTextPaint.setTextSize(12 * density);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mScorePaint.setColor(Color.BLACK);
		mScorePaint.setTextSize(20 * density);
		mScorePaint.setTextAlign(Paint.Align.CENTER);
	}

	/** 多边形的填充色（半透明） */
	protected int areaColor() {
		return Color.argb(0x88, 0xFF, 0x98, 0x00);
	}

	/** 各维度的值，0 到 100 */
	public void setValueData(List<? extends Number> values) {
		// The list is kept as passed rather than copied.
		mValues = values == null ? new ArrayList<Number>() : values;
		invalidate();
	}

	/** 各维度的名称 */
	public void setData(List<String> names) {
		mNames = names == null ? new ArrayList<String>() : names;
		invalidate();
	}

	public void setScore(String score) {
		mScore = score == null ? "" : score;
		invalidate();
	}

	public String getScore() {
		return mScore;
	}

	/** 第 i 个维度的值，限在 0 到 100 */
	public float getValue(int i) {
		if (i >= mValues.size() || mValues.get(i) == null) {
			return 0;
		}
		// Missing or null entries count as 0, so their vertex sits at the center; a value of 150
		// draws as 100.
		return Math.max(0, Math.min(100, mValues.get(i).floatValue()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The two lists may differ in length. The shorter one simply leaves some axes unlabeled or
		// puts their vertices at the center.
		int n = Math.max(mNames.size(), mValues.size());
		if (n < 3) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Two text heights are subtracted so that labels drawn outside the outer ring still fit in
		// the view.
		float radius = Math.min(cx, cy) - mTextPaint.getTextSize() * 2;
		// 四层网格与轴线
		for (int ring = 1; ring <= 4; ring++) {
			canvas.drawPath(polygon(n, cx, cy, radius * ring / 4f, null), mGridPaint);
		}
		for (int i = 0; i < n; i++) {
			double a = angle(i, n);
			canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(a)), cy + (float) (radius * Math.sin(a)), mGridPaint);
			if (i < mNames.size()) {
				float tx = cx + (float) ((radius + mTextPaint.getTextSize()) * Math.cos(a));
				// Half a text height is added to the baseline so the label sits roughly centered
				// on the end of its axis.
				float ty = cy + (float) ((radius + mTextPaint.getTextSize()) * Math.sin(a)) + mTextPaint.getTextSize() / 2;
				canvas.drawText(mNames.get(i), tx, ty, mTextPaint);
			}
		}
		canvas.drawPath(polygon(n, cx, cy, radius, this), mAreaPaint);
		// The baseline is lowered by a third of the text size so the score appears vertically
		// centered.
		canvas.drawText(mScore, cx, cy + mScorePaint.getTextSize() / 3, mScorePaint);
	}

	private static double angle(int i, int n) {
		// Axis 0 points straight up, and the rest follow clockwise on screen. With 5 axes, they
		// sit at -90, -18, 54, 126 and 198 degrees.
		return -Math.PI / 2 + 2 * Math.PI * i / n;
	}

	/** 各顶点在半径 radius 处的多边形；values 不为空时按各维度的值缩放 */
	private static Path polygon(int n, float cx, float cy, float radius, PolygonView values) {
		Path path = new Path();
		for (int i = 0; i < n; i++) {
			// When a view is passed, each vertex lies at radius * value / 100, so a value of 50 on
			// a 200 px radius lands 100 px out. When null is passed, the full-size grid ring is
			// drawn.
			float r = values == null ? radius : radius * values.getValue(i) / 100f;
			double a = angle(i, n);
			float x = cx + (float) (r * Math.cos(a));
			float y = cy + (float) (r * Math.sin(a));
			if (i == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
		}
		path.close();
		return path;
	}
}
