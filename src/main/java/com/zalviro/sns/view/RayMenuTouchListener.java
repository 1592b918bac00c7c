/*
 * On each finger-down, starts the hint animation for the layout's current expanded state and then
 * toggles that state. Returning false leaves the touch unconsumed.
 */
package com.zalviro.sns.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 光线菜单触摸监听
 */
final class RayMenuTouchListener implements
		android.view.View.OnTouchListener {
	
	RayMenuTouchListener(RayMenu raymenu) {
		menu = raymenu;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {
		if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
			// isExpanded is read before switchState, so the animation is chosen from the state
			// before the toggle.
			menu.hintView.startAnimation(RayMenu.createHintSwitchAnimation(menu.rayLayout
					.isExpanded()));
			menu.rayLayout.switchState();
		}
		return false;
	}
	
	final RayMenu menu;
}
