package com.zalviro.sns.view;

final class HideViewRunnable implements Runnable {

	public final void run() {
		// Clears the owner's animation, then hides its view.
		this.owner.view.clearAnimation();
		this.owner.view.setVisibility(8);
	}
	
	final LikeAnimationListener owner;
	
	HideViewRunnable(LikeAnimationListener animationendlistener) {
		
		this.owner = animationendlistener;
	}
}
