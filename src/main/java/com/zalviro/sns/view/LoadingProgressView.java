/*
 * ProgressBar subclass with no added behavior; its constructors cover creation in code and
 * inflation from XML.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 加载中的转圈进度视图
 */
public class LoadingProgressView extends ProgressBar {

	public LoadingProgressView(Context context) {
		super(context);
	}

	public LoadingProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
