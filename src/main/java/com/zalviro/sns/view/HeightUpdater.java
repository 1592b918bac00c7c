/*
 * Copies the top view's layout-params height into the layout's topViewHeight field when run.
 */
package com.zalviro.sns.view;

import android.widget.FrameLayout;

final class HeightUpdater implements Runnable {
	final CanMoveViewFrameLayout layout;

	HeightUpdater(CanMoveViewFrameLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run() {
		this.layout.topViewHeight = ((FrameLayout.LayoutParams) this.layout.topView.getLayoutParams()).height;
	}
}
