/*
 * Touch listener that sets FixedSlideTab.highlightIndex to the pressed child on down. It resets
 * the index to -1 on up or cancel, and redraws the tab each time.
 */
package com.zalviro.sns.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按下时高亮被按的tab，松开或取消时去掉高亮
 */
final class TabTouchListener implements View.OnTouchListener {

	final FixedSlideTab tab;

	TabTouchListener(FixedSlideTab tab) {
		this.tab = tab;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Redrawing lets the tab paint its highlight for the new index.
			tab.highlightIndex = tab.indexOfChild(view);
			tab.invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			tab.highlightIndex = -1;
			tab.invalidate();
			break;
		}
		// 不消费事件，点击仍交给 TabClickListener
		return false;
	}
}
