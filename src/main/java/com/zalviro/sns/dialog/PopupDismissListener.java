/*
 * Closes its ActionPopupWindow on click. It is wired to that popup's cancel button.
 */
package com.zalviro.sns.dialog;

import android.view.View;

final class PopupDismissListener implements View.OnClickListener {
	final ActionPopupWindow popup;
	
	PopupDismissListener(ActionPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		popup.dismiss();
	}

}
