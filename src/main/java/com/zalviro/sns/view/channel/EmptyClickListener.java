/*
 * Click listener for FixedPinAdapter icons that accepts the tap and does nothing.
 */
package com.zalviro.sns.view.channel;

import android.view.View;

/**
 * Empty click listener.
 */
final class EmptyClickListener implements View.OnClickListener {
	final FixedPinAdapter adapter;

	EmptyClickListener(FixedPinAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// Do nothing
	}
}
