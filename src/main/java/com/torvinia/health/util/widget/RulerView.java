/*
 * Horizontal scale picker. mScale holds the position in ticks; dragging moves it fractionally, and
 * releasing snaps it to a whole tick. onDraw renders only the ticks that fit on either side of the
 * fixed center pointer. Every change calls the listener with the rounded, divided value. Because
 * setValue clamps to the current range, initViewParam should be called first.
 */
package com.torvinia.health.util.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 横向刻度尺：左右拖动选值，中间的指针所指即当前值。
 * 刻度以整数为单位，从 min 到 max；每 lineCount 格一个长刻度并标数字；
 * getValue 返回刻度除以 divisor，例如 divisor 为 10 时刻度 605 即 60.5。
 */
public class RulerView extends View {

	public interface OnValueChangeListener {
		void onValueChange(float value);
	}

	private float mMin = 0, mMax = 100;
	private int mLineCount = 10;
	private float mDivisor = 1;
	/** 当前刻度（拖动中可为小数，松手后取整） */
	private float mScale;
	private final float mLineSpace;
	private float mLastX;
	private OnValueChangeListener mListener;

	protected final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final Paint mPointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RulerView(Context context) {
		this(context, null);
	}

	public RulerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mLineSpace = 8 * density;
		mLinePaint.setColor(Color.GRAY);
		mLinePaint.setStrokeWidth(density);
		mTextPaint.setColor(Color.DKGRAY);
		mTextPaint.setTextSize(12 * density);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mPointerPaint.setColor(pointerColor());
		mPointerPaint.setStrokeWidth(3 * density);
	}

	/** 指针的颜色 */
	protected int pointerColor() {
		return Color.rgb(0x4C, 0xAF, 0x50);
	}

	/**
	 * @param min       最小刻度
	 * @param max       最大刻度
	 * @param lineCount 几格一个长刻度
	 * @param divisor   刻度除以它得到值
	 */
	public void initViewParam(float min, float max, int lineCount, float divisor) {
		mMin = min;
		mMax = Math.max(min, max);
		// A lineCount below 1 is raised to 1, and a divisor of 0 becomes 1, so the modulo and
		// division in onDraw and getValue stay defined. The current position is then re-clamped to
		// the new range.
		mLineCount = Math.max(1, lineCount);
		mDivisor = divisor == 0 ? 1 : divisor;
		mScale = clamp(mScale);
		invalidate();
	}

	/** 以刻度为单位设置当前位置 */
	public void setValue(float scale) {
		// Takes ticks, not the divided value: with divisor 10, pass 605 to show 60.5.
		mScale = clamp(Math.round(scale));
		invalidate();
		notifyChange();
	}

	public float getValue() {
		// Rounds even while dragging, so a position of 604.6 reports 605 / 10 = 60.5.
		return Math.round(mScale) / mDivisor;
	}

	public void setValueChangeListener(OnValueChangeListener listener) {
		mListener = listener;
	}

	private float clamp(float scale) {
		return Math.max(mMin, Math.min(mMax, scale));
	}

	private void notifyChange() {
		if (mListener != null) {
			mListener.onValueChange(getValue());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The preferred height is 60dp within the parent's limits; the width takes whatever the
		// spec offers.
		int height = (int) (60 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float center = getWidth() / 2f;
		float height = getHeight();
		// Only ticks within half the width of the pointer are drawn. At a width of 720 px and 24
		// px spacing, that is 15 ticks on each side, cut to the min..max range.
		int first = (int) Math.max(mMin, Math.floor(mScale - center / mLineSpace));
		int last = (int) Math.min(mMax, Math.ceil(mScale + center / mLineSpace));
		for (int i = first; i <= last; i++) {
			// Tick i sits (i - mScale) spacings from the center, so a fractional mScale during a
			// drag slides the ticks smoothly.
			float x = center + (i - mScale) * mLineSpace;
			boolean big = ((long) i) % mLineCount == 0;
			canvas.drawLine(x, 0, x, big ? height * 0.45f : height * 0.25f, mLinePaint);
			if (big) {
				float label = i / mDivisor;
				// Whole values print without a decimal: tick 600 over divisor 10 shows 60, not
				// 60.0.
				String text = label == (int) label ? String.valueOf((int) label) : String.valueOf(label);
				canvas.drawText(text, x, height * 0.8f, mTextPaint);
			}
		}
		canvas.drawLine(center, 0, center, height * 0.55f, mPointerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastX = event.getX();
				// Stops a scrolling parent from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			case MotionEvent.ACTION_MOVE:
				// 向左拖动刻度变大
				mScale = clamp(mScale + (mLastX - event.getX()) / mLineSpace);
				mLastX = event.getX();
				invalidate();
				// The listener fires on every move, so it may receive the same rounded value
				// several times.
				notifyChange();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Snaps to the nearest whole tick and notifies the listener once more.
				setValue(mScale);
				return true;
			default:
				return true;
		}
	}
}
