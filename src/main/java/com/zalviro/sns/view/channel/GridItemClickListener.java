/*
 * Handles a tap in the other-channels grid by adding the tapped channel to the pins. It does
 * nothing when the view is locked or the channel is already pinned. Otherwise it reads the label's
 * window position and appends a PinBean built from the child's id and name to the pin adapter. It
 * then starts the move animation from that position.
 */
package com.zalviro.sns.view.channel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.ChannelBean.Child;
import com.zalviro.sns.activity.bean.PinBean;
import com.zalviro.sns.view.MyGridView;

/**
 * Other pin click listener.
 */
final class GridItemClickListener implements AdapterView.OnItemClickListener {
	final MulitGridView view;
	final MyGridView otherGrid;
	final ChannelAdapter adapter;
	GridItemClickListener(MulitGridView view, MyGridView otherGrid, ChannelAdapter adapter) {
		this.view = view;
		this.otherGrid = otherGrid;
		this.adapter = adapter;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		if (this.view.locked) {
			return;
		}
		Child chaild = (Child) parent.getAdapter().getItem(position);
		// Channels already pinned (hasPin not 0), or already among the pins, are not added.
		if (chaild.getHasPin() != 0 || this.view.isPinned(chaild.getChild_id())) {
			return;
		}
		final ImageView moveImageView = this.view.getMoveImageView(view);
		// The start point of the flying icon is the tapped label's position in the window.
		TextView label = (TextView) view .findViewById(R.id.other_gridview_item_textview);
		// 全局区域的X、Y值
		int[] location1 = new int[2]; // 开始移动的View
		label.getLocationInWindow(location1); // 得到在整个屏幕中的坐标
		PinBean pinBean = new PinBean();
		pinBean.setCid(chaild.getChild_id());
		pinBean.setName(chaild.getChild_name());
		// The pin is appended before the animation starts, so in pin mode addPin's pending flag
		// keeps the new last cell hidden while the icon moves.
		this.view.adapter.addPin(pinBean);
		this.view.startMoveAnimation(moveImageView, location1, chaild, otherGrid, position, adapter);
	}

}
