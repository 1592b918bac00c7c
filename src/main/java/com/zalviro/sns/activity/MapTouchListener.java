package com.zalviro.sns.activity;

import android.view.MotionEvent;

import com.amap.api.maps2d.AMap;

final class MapTouchListener implements AMap.OnMapTouchListener {

	final LbsActivity activity;

	MapTouchListener(LbsActivity lbsActivity) {
		this.activity = lbsActivity;
	}

	@Override
	public final void onTouch(MotionEvent e) {
		// Swipe-back is off while a finger is on the map, so map drags are not taken as back
		// swipes. It is turned on again on up, pointer up or cancel.
		switch (e.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (activity.swipeBack != null)
				activity.swipeBack.setSwipeEnabled(true);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			if (activity.swipeBack != null)
				activity.swipeBack.setSwipeEnabled(true);
			break;
		case MotionEvent.ACTION_DOWN:
			if (activity.swipeBack != null)
				activity.swipeBack.setSwipeEnabled(false);
			break;
		}
	}

}
