/*
 * Must run after the text has been laid out, since getLineCount is 0 before then. It records the
 * full line count and hides the arrow when the text fits; for example, 3 lines with collapsedLines
 * 4 hides it.
 */
package com.zalviro.sns.v;

import android.view.View;

/**
 * 文字排版后记下全文行数；全文不超过收起的行数时不需要展开，隐藏箭头
 */
final class InitExpandRunnable implements Runnable {
	private final ExpandTextView view;

	InitExpandRunnable(ExpandTextView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.expandedLines = view.textView.getLineCount();
		if (view.expandedLines <= view.collapsedLines) {
			view.arrowView.setVisibility(View.GONE);
		}
	}
}
