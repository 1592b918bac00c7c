/*
 * Vertical picker. prepare builds one LinearLayout for 40dp TextView rows, and applyItems fills it
 * with the items, padded by OFFSET blank rows at the top and bottom. After a finger lifts, a
 * repeating 50 ms check waits for scrolling to stop, snaps to the nearest row, colours it black
 * and reports its text. Because of the leading blank rows, a scrollY of index × itemHeight is the
 * resting position for item index.
 */
package com.zalviro.sns.view.swipeback;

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
 * 竖直滚动的文字选择轮：中间一行是选中项，上下各空出一行；松手停稳后对齐到最近的一项并回调
 * 用法：prepare、setItems、applyItems，再 setOnSelectListener
 */
public class WheelView extends ScrollView {
	/** 选中行上下各空出的行数 */
	private static final int OFFSET = 1;

	private LinearLayout container;
	private final List<String> items = new ArrayList<String>();
	private SwipeBackStringCallback listener;
	private int itemHeight;
	/**
	 * -1 means nothing has been reported yet; applyItems resets it, so the first snap calls the
	 * listener even when it lands on item 0.
	 */
	private int selectedIndex = -1;
	private int lastScrollY;

	/**
	 * Snaps only once scrollY is unchanged across one 50 ms interval, so a fling that is still
	 * moving keeps re-posting this check.
	 */
	private final Runnable settleCheck = new Runnable() {
		@Override
		public void run() {
			if (getScrollY() == lastScrollY) {
				snap();
			} else {
				lastScrollY = getScrollY();
				postDelayed(this, 50);
			}
		}
	};

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void prepare() {
		setVerticalScrollBarEnabled(false);
		removeAllViews();
		container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		addView(container);
		itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
				getResources().getDisplayMetrics());
	}

	public void setItems(List<String> list) {
		items.clear();
		items.addAll(list);
	}

	public void applyItems() {
		container.removeAllViews();
		for (int i = 0; i < OFFSET; i++) {
			container.addView(createItem(""));
		}
		for (String item : items) {
			container.addView(createItem(item));
		}
		for (int i = 0; i < OFFSET; i++) {
			container.addView(createItem(""));
		}
		highlight(0);
		selectedIndex = -1;
	}

	public void setOnSelectListener(SwipeBackStringCallback listener) {
		this.listener = listener;
	}

	private TextView createItem(String text) {
		TextView view = new TextView(getContext());
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		view.setTextColor(Color.GRAY);
		view.setText(text);
		return view;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			lastScrollY = getScrollY();
			// Removing any pending check first leaves only one queued when lifts come in quick
			// succession.
			removeCallbacks(settleCheck);
			postDelayed(settleCheck, 50);
		}
		return super.onTouchEvent(ev);
	}

	private void snap() {
		if (items.isEmpty()) {
			return;
		}
		// Rounds to the nearest row. With itemHeight 120 px, scrollY 170 gives 1.42 → 1 and
		// scrollY 190 gives 1.58 → 2. The clamp keeps overscroll inside 0..size-1.
		int index = Math.round(getScrollY() / (float) itemHeight);
		index = Math.max(0, Math.min(items.size() - 1, index));
		smoothScrollTo(0, index * itemHeight);
		if (index != selectedIndex) {
			highlight(index);
			selectedIndex = index;
			if (listener != null) {
				listener.onStringResult(items.get(index));
			}
		}
	}

	private void highlight(int index) {
		for (int i = 0; i < container.getChildCount(); i++) {
			((TextView) container.getChildAt(i)).setTextColor(i == index + OFFSET ? Color.BLACK : Color.GRAY);
		}
	}
}
