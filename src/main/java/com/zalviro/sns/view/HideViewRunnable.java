/*
 * Clears any animation still set on the LikeAnimationListener's view, then removes that view from
 * layout by setting it GONE.
 */
package com.zalviro.sns.view;

import android.view.View;

final class HideViewRunnable implements Runnable {

	public final void run() {
		this.owner.view.clearAnimation();
		this.owner.view.setVisibility(View.GONE);
	}
	
	final LikeAnimationListener owner;
	
	HideViewRunnable(LikeAnimationListener animationendlistener) {
		
		this.owner = animationendlistener;
	}
}
