/*
 * Dot indicator bound to a ViewFlow. It reads the dot count from getViewsCount() and the selected
 * position from onSwitched, then lights the dot at that position modulo the count. onSwitched also
 * requests layout, because the count can change, while onScrolled only redraws.
 */
package com.torvinia.health.util.widget.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewFlow 的圆点指示器：每张图一个点，当前一张为实心白点，其余为半透明。
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

	private ViewFlow mViewFlow;
	private int mCurrent;
	private final float mRadius;
	private final float mSpacing;
	private final Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mRadius = 3 * density;
		mSpacing = 12 * density;
		mActivePaint.setColor(Color.WHITE);
		mInactivePaint.setColor(0x88FFFFFF);
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		mViewFlow = view;
		requestLayout();
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		mCurrent = position;
		requestLayout();
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		invalidate();
	}

	private int count() {
		return mViewFlow == null ? 0 : mViewFlow.getViewsCount();
	}

	/** 当前亮起的点 */
	public int getActiveIndex() {
		int count = count();
		// The modulo maps positions of a near-endless adapter onto the dots: with 3 dots, position
		// 7 lights dot 1. When there are no dots, the result is -1.
		return count == 0 ? -1 : mCurrent % count;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width is one 12dp slot per dot, and the height is the dot diameter plus one pixel;
		// padding is added to each.
		int width = (int) (count() * mSpacing) + getPaddingLeft() + getPaddingRight();
		int height = (int) (mRadius * 2 + 1) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = count();
		if (count == 0) {
			return;
		}
		// Centers the row of slots and puts each dot in the middle of its slot. For a width of 300
		// with 5 slots of 36 px, the first dot is centered at 60 + 18 = 78.
		float start = (getWidth() - count * mSpacing) / 2f + mSpacing / 2f;
		float cy = getHeight() / 2f;
		int active = getActiveIndex();
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(start + i * mSpacing, cy, mRadius, i == active ? mActivePaint : mInactivePaint);
		}
	}
}
