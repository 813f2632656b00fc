/*
 * Flow layout that places visible children left to right and starts a new row when the next child
 * would pass the inner width. onMeasure and onLayout repeat the same wrapping walk, so the two
 * must stay in step for the layout to match the measured height.
 */
package com.torvinia.health.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的横向布局（如搜索历史标签）：一行放不下时换到下一行，子项间隔 8dp
 */
public class WarpLinearLayout extends ViewGroup {
	private final int spacing;

	public WarpLinearLayout(Context context) {
		this(context, null);
	}

	public WarpLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, lineHeight = 0, usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// The x > 0 check lets a child wider than the row sit alone on its row. With a 300 px
			// inner width, 24 px spacing and three 120 px children, the third child wraps because
			// 288 + 120 exceeds 300.
			if (x > 0 && x + w > maxWidth) {
				x = 0;
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			x += w + spacing;
			// Subtracting spacing drops the trailing gap, which gives the widest row's true width.
			usedWidth = Math.max(usedWidth, x - spacing);
			lineHeight = Math.max(lineHeight, h);
		}
		// Without an exact width, the view wraps to its widest row plus padding.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(widthMeasureSpec) : usedWidth + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(width, resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Row breaks here follow the final width, so they match measurement when the view gets the
		// width it measured.
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			if (x > 0 && x + w > maxWidth) {
				x = 0;
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
			x += w + spacing;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
