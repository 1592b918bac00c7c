/*
 * Turns a tapped channel into a new PinBean holding its id and name, and passes it to the view's
 * OnPinAddedListener if one is set. No adapter is changed here.
 */
package com.zalviro.sns.view.channel;

import android.view.View;
import android.widget.AdapterView;

import com.zalviro.sns.activity.bean.ChannelBean.Child;
import com.zalviro.sns.activity.bean.PinBean;

/**
 * Passes the clicked channel on as a new pin.
 */
final class ReleaseItemClickListener implements AdapterView.OnItemClickListener {
	final MulitGridReleaseView view;

	ReleaseItemClickListener(MulitGridReleaseView view) {
		this.view = view;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		Child chaild = (Child) parent.getAdapter().getItem(position);

		final PinBean pin = new PinBean();
		pin.setCid(chaild.getChild_id());
		pin.setName(chaild.getChild_name());

		// With no listener set, the tap has no effect.
		if (null != this.view.listener) {
			this.view.listener.onPinAdded(pin);
		}
	}

}
