/*
 * On confirm, writes the cached text into daysText, or "3" when nothing was cached. It then clears
 * textCache so the next dialog does not reuse an old value.
 */
package com.zalviro.sns.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

final class SetMensesCycleConfirmListener implements
		DialogInterface.OnClickListener {
	final SetMensesActivity activity;

	SetMensesCycleConfirmListener(SetMensesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		if (!TextUtils.isEmpty(activity.textCache)) {
			activity.daysText.setText(activity.textCache);
		} else {
			activity.daysText.setText("3");
		}
		activity.textCache = null;
	}
}
