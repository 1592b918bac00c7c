/*
 * On confirm, writes startDateCache into cycleText, or "16" when the cache is null or empty. It
 * then resets the cache to null so a later dialog starts empty.
 */
package com.zalviro.sns.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

final class SetMensesPeriodConfirmListener implements
		DialogInterface.OnClickListener {
	final SetMensesActivity activity;

	SetMensesPeriodConfirmListener(SetMensesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		if (!TextUtils.isEmpty(activity.startDateCache)) {
			activity.cycleText.setText(activity.startDateCache);
		} else {
			activity.cycleText.setText("16");
		}
		activity.startDateCache = null;
	}
}
