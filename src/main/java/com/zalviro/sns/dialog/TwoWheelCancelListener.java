/*
 * Closes the TwoWheelDialog from the left button without notifying the confirm listener.
 */
package com.zalviro.sns.dialog;

import android.view.View;

final class TwoWheelCancelListener implements View.OnClickListener {
	final TwoWheelDialog dialog;
	TwoWheelCancelListener(TwoWheelDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
	
}
