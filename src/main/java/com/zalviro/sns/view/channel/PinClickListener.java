/*
 * Forwards a tap on a select-mode label to the adapter's pinListener, with the pin at the stored
 * position.
 */
package com.zalviro.sns.view.channel;

import android.view.View;

final class PinClickListener implements View.OnClickListener {
	final PinAdapter adapter;
	final int position;

	PinClickListener(PinAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// The pin is looked up at click time, so list changes made after binding decide which pin
		// is reported.
		adapter.pinListener.onPinSelected(adapter.pins.get(position));
	}
}
