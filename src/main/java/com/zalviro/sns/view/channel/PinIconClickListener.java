/*
 * Forwards a tap on a pin's icon to the adapter's itemActionListener, passing the cell position
 * captured when bound.
 */
package com.zalviro.sns.view.channel;

import android.view.View;

final class PinIconClickListener implements View.OnClickListener {
	final PinAdapter adapter;
	final int position;
	PinIconClickListener(PinAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// itemActionListener must be set before the tap; the position is the one the cell had when
		// it was drawn.
		adapter.itemActionListener.onClick(position);
	}
}
