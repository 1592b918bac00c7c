/*
 * Waits for clipImage's first layout before adding the clip view, because sizes are only known
 * after layout.
 */
package com.zalviro.sns.a;

import android.view.ViewTreeObserver;

/**
 * 裁剪图布局好后加上裁剪框，框在图区顶端（截图从顶栏下取一个屏宽的正方形）
 */
final class ViewTreeListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final CropPicActivity activity;

	ViewTreeListener(CropPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// Removing the listener first limits addClipView to one call, since global layout fires
		// again on later layout passes.
		activity.clipImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		CropPicActivity.addClipView(activity, 0);
	}
}
