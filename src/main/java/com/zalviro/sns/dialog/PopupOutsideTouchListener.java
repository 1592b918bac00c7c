/*
 * Dismisses an ActionPopupWindow when a touch is released above the top of its content view.
 */
package com.zalviro.sns.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.zalviro.sns.R;

final class PopupOutsideTouchListener implements View.OnTouchListener {
	final ActionPopupWindow popup;
	
	PopupOutsideTouchListener(ActionPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		float x = event.getY();
		View n = popup.contentView.findViewById(R.id.content);
		int top =  n.getTop();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if ((int)x < top) {
				popup.dismiss();
			}
		}
		// Returns false, so the touch is never consumed and still reaches the views below.
		return false;
	}

}
