/*
 * Builds a horizontal, centered header row that holds a spinner and a hint text, and maps each
 * PullState value to the hint shown and to whether the spinner is visible. Sizes are given in
 * density-independent units and converted to pixels in the constructor. measureHeader lets the
 * owning view learn the header's natural height before any layout pass has run.
 */
package com.zalviro.lib.widget.pulltorefreshview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Header shown above the content while pulling: a hint text and, while refreshing, a spinner.
 */
final class HeaderLoadingLayout extends LinearLayout {

	private final TextView hintView;
	private final ProgressBar progressBar;

	HeaderLoadingLayout(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		// 12 dp converted to pixels, so a density of 2.0 gives 24 px; the same value pads the top
		// and bottom and spaces the spinner from the text.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		setPadding(0, padding, 0, padding);

		progressBar = new ProgressBar(context);
		int size = (int) (24 * context.getResources().getDisplayMetrics().density);
		LayoutParams barParams = new LayoutParams(size, size);
		barParams.rightMargin = padding;
		// The spinner starts hidden, and only setState(REFRESHING) shows it.
		progressBar.setVisibility(View.GONE);
		addView(progressBar, barParams);

		hintView = new TextView(context);
		hintView.setTextColor(Color.GRAY);
		hintView.setTextSize(14);
		hintView.setText("下拉刷新");
		addView(hintView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** Measures the header with an unbounded height so its natural height is known before layout. */
	void measureHeader() {
		measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}

	void setState(int state) {
		// Visibility is set before the switch, so every state, including unknown ones, hides the
		// spinner unless it is REFRESHING.
		progressBar.setVisibility(state == PullState.REFRESHING ? View.VISIBLE : View.GONE);
		switch (state) {
		case PullState.RELEASE_TO_REFRESH:
			hintView.setText("松开刷新");
			break;
		case PullState.REFRESHING:
			hintView.setText("正在刷新...");
			break;
		case PullState.DONE:
			hintView.setText("刷新完成");
			break;
		// NONE, PULL_TO_REFRESH and any unlisted value fall back to the same hint the constructor
		// sets.
		default:
			hintView.setText("下拉刷新");
			break;
		}
	}
}
