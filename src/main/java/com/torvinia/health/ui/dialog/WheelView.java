/*
 * A ScrollView with a single vertical LinearLayout. setItems adds offset blank rows above and
 * below the items, so a scrollY of index × row height brings item index to the middle row.
 * onScrollChanged moves the highlight while scrolling. When the finger lifts, mSettle polls until
 * scrolling stops, and select then snaps to the nearest item and calls the listener. setOffset
 * must be called before setItems, because the padding rows are only built in setItems.
 */
package com.torvinia.health.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择：竖直滚动的一列文字，停下后对齐到中间一项并回调它的下标与文字。
 * offset 为中间项上下各留的行数，显示 2*offset+1 行。
 */
public class WheelView extends ScrollView {

	public interface OnWheelViewListener {
		void onSelected(int selectedIndex, String item);
	}

	private final LinearLayout mContainer;
	private List<String> mItems = new ArrayList<>();
	/**
	 * With offset 1, the view shows three rows and the middle one is selected.
	 */
	private int mOffset = 1;
	private int mItemHeight;
	private int mSelectedIndex;
	private OnWheelViewListener mListener;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		mContainer = new LinearLayout(context);
		mContainer.setOrientation(LinearLayout.VERTICAL);
		addView(mContainer);
		// Each row is 40dp high. Scroll positions, the measured height and the snapping all work
		// in multiples of this value.
		mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
	}

	public void setOffset(int offset) {
		mOffset = offset;
	}

	public int getOffset() {
		return mOffset;
	}

	/** 填入各项，上下各补 offset 个空行 */
	public void setItems(List<String> items) {
		mItems = new ArrayList<>(items);
		mContainer.removeAllViews();
		for (int i = 0; i < mOffset; i++) {
			mContainer.addView(item(""));
		}
		for (String s : mItems) {
			mContainer.addView(item(s));
		}
		for (int i = 0; i < mOffset; i++) {
			mContainer.addView(item(""));
		}
		// The index is not reset here. A new list keeps the old mSelectedIndex until setSeletion
		// or select sets it again.
		refreshColors();
		requestLayout();
	}

	private TextView item(String text) {
		TextView tv = new TextView(getContext());
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight));
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv.setSingleLine(true);
		tv.setText(text);
		return tv;
	}

	/** 选中第 position 项（不回调） */
	public void setSeletion(final int position) {
		// An empty list gives min(position, -1) = -1, which is then raised to 0.
		mSelectedIndex = Math.max(0, Math.min(position, mItems.size() - 1));
		refreshColors();
		// Posting the scroll lets it run once layout has happened. Before layout, the ScrollView
		// has no height to scroll within.
		post(new Runnable() {
			@Override
			public void run() {
				scrollTo(0, mSelectedIndex * mItemHeight);
			}
		});
	}

	public int getSeletedIndex() {
		return mSelectedIndex;
	}

	public String getSeletedItem() {
		return mItems.isEmpty() ? null : mItems.get(mSelectedIndex);
	}

	public void setOnWheelViewListener(OnWheelViewListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is forced to (2 × offset + 1) rows whatever the parent asks for. For example,
		// offset 1 with 40dp rows gives 120dp.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(mItemHeight * (mOffset * 2 + 1), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Rounding picks the nearest row: scrollY 70 with 40-pixel rows gives 1.75, which rounds
		// to 2. Only the highlight changes here, and the listener is not called.
		int index = Math.round((float) t / mItemHeight);
		if (index != mSelectedIndex && index >= 0 && index < mItems.size()) {
			mSelectedIndex = index;
			refreshColors();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		// A fling keeps scrolling after the finger lifts, so the snap waits for mSettle.
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			// 松手后等滚动停下再对齐
			postDelayed(mSettle, 100);
		}
		return handled;
	}

	private int mLastScrollY = -1;
	private final Runnable mSettle = new Runnable() {
		@Override
		public void run() {
			// Scrolling counts as stopped only when two checks 100ms apart see the same scrollY.
			// The -1 start value makes sure at least one more check happens.
			if (getScrollY() != mLastScrollY) {
				mLastScrollY = getScrollY();
				postDelayed(this, 100);
				return;
			}
			// Putting the sentinel back means the next settle also waits for a second reading.
			mLastScrollY = -1;
			select(Math.round((float) getScrollY() / mItemHeight));
		}
	};

	/** 对齐到第 index 项并回调 */
	void select(int index) {
		if (mItems.isEmpty()) {
			return;
		}
		// The index is clamped to the list, so an overscroll past either end selects the first or
		// the last item.
		mSelectedIndex = Math.max(0, Math.min(index, mItems.size() - 1));
		smoothScrollTo(0, mSelectedIndex * mItemHeight);
		refreshColors();
		if (mListener != null) {
			mListener.onSelected(mSelectedIndex, mItems.get(mSelectedIndex));
		}
	}

	private void refreshColors() {
		for (int i = 0; i < mContainer.getChildCount(); i++) {
			TextView tv = (TextView) mContainer.getChildAt(i);
			// Child i shows item i - offset. Padding rows fall outside 0..size-1, so they stay
			// grey.
			tv.setTextColor(i - mOffset == mSelectedIndex ? Color.BLACK : Color.GRAY);
		}
	}
}
