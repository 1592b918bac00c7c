/*
 * Deferred end step for a RayAnimationListener: it hides the layout when the owner's startVisible
 * is false, then calls onAllAnimationsEnd.
 */
package com.zalviro.sns.view;

import android.view.View;

final class RayLayoutRunnable implements Runnable {

	public final void run() {
	    if (!owner.startVisible) {
            owner.layout.setVisibility(View.GONE);
        }
        owner.layout.onAllAnimationsEnd();
	}

	final RayAnimationListener owner;
	
	RayLayoutRunnable(RayAnimationListener raynimationlistener) {
		super();
		owner = raynimationlistener;
	}
}
