/*
 * Reports both wheels' current positions to the dialog's WheelConfirmListener, if one is set, and
 * does not dismiss the dialog.
 */
package com.zalviro.sns.dialog;

import android.view.View;

final class TwoWheelConfirmListener implements View.OnClickListener {
	final TwoWheelDialog dialog;
	TwoWheelConfirmListener(TwoWheelDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener.onConfirmed(dialog.firstWheel.getCurrentItem(),dialog.secondWheel.getCurrentItem());		}
	}
	
}
