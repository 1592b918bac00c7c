/*
 * Completes adding a channel as a pin. It takes the window position of the drag grid's last
 * visible cell as the end point and animates the icon there from the start location. It then
 * toggles the channel's hasPin flag in the source adapter. Any exception is printed and swallowed,
 * so a failed lookup skips both the animation and the toggle.
 */
package com.zalviro.sns.view.channel;

import android.view.View;
import android.widget.ImageView;

import com.zalviro.sns.activity.bean.ChannelBean.Child;
import com.zalviro.sns.view.MyGridView;

/**
 * Pin move process.
 */
final class PinMoveRunnable implements Runnable {
	final MulitGridView view;
	final ImageView icon;
	final int[] location;
	final Child child;
	final MyGridView otherGrid;
	final ChannelAdapter adapter;
	final int position;

	PinMoveRunnable(MulitGridView view, ImageView icon, int[] location,
			Child child, MyGridView otherGrid,
			ChannelAdapter adapter, int position) {
		this.view = view;
		this.icon = icon;
		this.location = location;
		this.child = child;
		this.otherGrid = otherGrid;
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void run() {
		try {
			int[] location2 = new int[2]; // 结束移动的View
			View mText = view.dragGrid
					.getChildAt(view.dragGrid.getLastVisiblePosition());
			mText.getLocationInWindow(location2); // 得到在整个屏幕中的坐标
			view.moveAnimation(icon, location, location2);// 开始移动动画
			// The current flag is passed, so setHasPin2 writes its opposite.
			adapter.setHasPin2(position, child.getHasPin());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
