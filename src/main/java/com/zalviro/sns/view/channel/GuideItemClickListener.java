/*
 * Toggles a guide channel's hasPin flag on tap through the adapter, then reports the view's
 * channel list to its loaded listener.
 */
package com.zalviro.sns.view.channel;

import android.view.View;
import android.widget.AdapterView;

import com.zalviro.sns.activity.bean.ChannelBean.Child;

/**
 * Guide channel click listener.
 */
final class GuideItemClickListener implements AdapterView.OnItemClickListener {
	final MulitGuideChannelView view;
	final ChannelAdapter adapter;
	GuideItemClickListener(MulitGuideChannelView view, ChannelAdapter adapter) {
		this.view = view;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		
		Child child = (Child) parent.getAdapter().getItem(position);
		// getItem gives null only for an empty list, in which case the tap is ignored.
		if(null != child){
			int hasPin = child.getHasPin();
			// The current flag is passed in, and setHasPin2 writes its opposite.
			adapter.setHasPin2(position, hasPin);
			//回调
			this.view.listener.onChannelsLoaded(this.view.channels);
		}
	}

}
