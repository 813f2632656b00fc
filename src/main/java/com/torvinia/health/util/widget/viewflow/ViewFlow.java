/*
 * Single-page carousel built on AdapterView. setSelection throws away the current child, asks the
 * adapter for a fresh view at the clamped position, and notifies the indicator and then the switch
 * listener. Swipes step one position at a time, and while auto flow is on, a main-thread Handler
 * advances one position every mTimeSpan. An adapter reporting Integer.MAX_VALUE items is treated
 * as endless, and the dot count is then taken from setSideBuffer.
 */
package com.torvinia.health.util.widget.viewflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 横向轮播：一次显示适配器的一项，左右滑动切换，也可按时间间隔自动切到下一项。
 * 轮播的适配器数量近乎无穷，实际图片张数由 setSideBuffer 给出，指示器按它画点。
 */
public class ViewFlow extends AdapterView<Adapter> {

	/** 切换到某一项时回调 */
	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	private Adapter mAdapter;
	private int mCurrent;
	private int mSideBuffer = 2;
	private long mTimeSpan = 3000;
	private FlowIndicator mIndicator;
	private ViewSwitchListener mSwitchListener;
	private final int mTouchSlop;
	private float mDownX, mDownY;
	private boolean mDragging;
	private boolean mAutoFlowing;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mAutoFlow = new Runnable() {
		@Override
		public void run() {
			// At the last item, the runnable does not move but still reposts itself, so the timer
			// keeps ticking until stopAutoFlowTimer is called.
			if (mAdapter != null && mCurrent + 1 < mAdapter.getCount()) {
				setSelection(mCurrent + 1);
			}
			mHandler.postDelayed(this, mTimeSpan);
		}
	};

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Any data change rebuilds the child at the current position.
			setSelection(mCurrent);
		}
	};

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (mAdapter != null) {
			// Unregistering stops the previous adapter's changes from still reloading this view.
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// A new adapter always restarts at position 0.
		setSelection(0);
	}

	@Override
	public View getSelectedView() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	/** 显示第 position 项，并通知指示器 */
	@Override
	public void setSelection(int position) {
		// Children are not recycled; getView receives null as convertView every time.
		removeAllViewsInLayout();
		if (mAdapter == null || mAdapter.getCount() == 0) {
			requestLayout();
			return;
		}
		// Out-of-range positions are clamped, so swiping past either end redisplays the end item.
		mCurrent = Math.max(0, Math.min(position, mAdapter.getCount() - 1));
		View child = mAdapter.getView(mCurrent, null, this);
		LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			// A child without its own layout params fills the width and wraps its height.
			lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		addViewInLayout(child, 0, lp, true);
		requestLayout();
		invalidate();
		if (mIndicator != null) {
			mIndicator.onSwitched(child, mCurrent);
		}
		if (mSwitchListener != null) {
			mSwitchListener.onSwitched(child, mCurrent);
		}
	}

	public int getSelectedItemPosition() {
		return mCurrent;
	}

	/** 实际图片张数 */
	public void setSideBuffer(int sideBuffer) {
		mSideBuffer = sideBuffer;
		if (mIndicator != null) {
			mIndicator.onSwitched(getSelectedView(), mCurrent);
		}
	}

	/** 指示器画的点数：适配器数量近乎无穷时为实际图片张数 */
	public int getViewsCount() {
		if (mAdapter == null) {
			return 0;
		}
		return mAdapter.getCount() == Integer.MAX_VALUE ? mSideBuffer : mAdapter.getCount();
	}

	public void setFlowIndicator(FlowIndicator indicator) {
		mIndicator = indicator;
		// The indicator must not be null, because it is bound and immediately told the current
		// position.
		mIndicator.setViewFlow(this);
		mIndicator.onSwitched(getSelectedView(), mCurrent);
	}

	public void setOnViewSwitchListener(ViewSwitchListener listener) {
		mSwitchListener = listener;
	}

	public void setTimeSpan(long timeSpan) {
		mTimeSpan = timeSpan;
	}

	public void startAutoFlowTimer() {
		mAutoFlowing = true;
		// Removing pending callbacks first keeps repeated starts from stacking several timers.
		mHandler.removeCallbacks(mAutoFlow);
		mHandler.postDelayed(mAutoFlow, mTimeSpan);
	}

	public void stopAutoFlowTimer() {
		mAutoFlowing = false;
		mHandler.removeCallbacks(mAutoFlow);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the Handler from posting further once the view leaves the window.
		stopAutoFlowTimer();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		View child = getSelectedView();
		if (child != null) {
			// Without an exact height, the child is measured unbounded and the view takes the
			// child's height. With no child, the view becomes 0 high.
			int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
					? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
			if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
				height = child.getMeasuredHeight();
			}
		} else if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			height = 0;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		View child = getSelectedView();
		if (child != null) {
			// The single child is placed at the view's own origin with its measured size.
			child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
		}
	}

	/** 横向拖动时由本控件处理，点击仍交给当前项 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The down point is recorded here as well because, when a child consumes the down
				// event, onTouchEvent never sees it, yet its ACTION_UP branch reads mDownX.
				mDownX = ev.getX();
				mDownY = ev.getY();
				mDragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = Math.abs(ev.getX() - mDownX);
				// A drag is claimed only after it passes the touch slop and is more horizontal
				// than vertical. Returning true then routes the rest of the gesture to
				// onTouchEvent.
				if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
					mDragging = true;
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			default:
				break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				return true;
			case MotionEvent.ACTION_UP:
				float dx = ev.getX() - mDownX;
				// The distance is measured from the down point; a release within the slop changes
				// nothing.
				if (Math.abs(dx) > mTouchSlop) {
					// 向左滑看下一张，向右滑看上一张；自动轮播从此刻重新计时
					setSelection(dx < 0 ? mCurrent + 1 : mCurrent - 1);
					if (mAutoFlowing) {
						startAutoFlowTimer();
					}
				}
				mDragging = false;
				return true;
			default:
				return true;
		}
	}
}
