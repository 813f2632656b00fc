/*
 * Draws one dot per page of the attached ViewPager's adapter, filling the selected page's dot
 * orange and the others light gray. Until setViewPager is called, count() is 0, so the view
 * measures to its padding and draws nothing. After that, only page-selection events move the
 * highlight.
 */
package com.torvinia.health.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 的圆点指示器：每页一个点，当前页的点为实心。
 */
public class CircleIndicator extends View {

	private ViewPager mViewPager;
	private int mCurrent;
	private final float mRadius;
	private final float mSpacing;
	private final Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleIndicator(Context context) {
		this(context, null);
	}

	public CircleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// Radius and spacing are given in dp and converted to pixels. At density 2, a dot has
		// radius 8 px and each dot owns a 32 px wide slot.
		mRadius = 4 * density;
		mSpacing = 16 * density;
		mActivePaint.setColor(Color.rgb(0xFF, 0x8C, 0x00));
		mInactivePaint.setColor(Color.LTGRAY);
	}

	/** 跟随 viewPager 翻页；点数为其适配器的页数 */
	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		mCurrent = viewPager.getCurrentItem();
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mCurrent = position;
				invalidate();
			}
		});
		// The new pager can bring a different dot count, so the view is measured again rather than
		// only redrawn.
		requestLayout();
		invalidate();
	}

	private int count() {
		return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
	}

	/** 当前亮起的点 */
	public int getActiveIndex() {
		return count() == 0 ? -1 : mCurrent;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (count() * mSpacing) + getPaddingLeft() + getPaddingRight();
		int height = (int) (mRadius * 2 + 1) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = count();
		// Centers the row by putting each dot in the middle of its spacing-wide slot. For example,
		// 3 dots with spacing 32 and width 96 give centers 16, 48 and 80.
		float start = (getWidth() - count * mSpacing) / 2f + mSpacing / 2f;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(start + i * mSpacing, cy, mRadius, i == mCurrent ? mActivePaint : mInactivePaint);
		}
	}
}
