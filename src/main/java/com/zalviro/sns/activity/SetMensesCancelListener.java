/*
 * A DialogInterface click listener whose onClick takes no action. Clicking it changes none of the
 * activity's fields.
 */
package com.zalviro.sns.activity;

import android.content.DialogInterface;

final class SetMensesCancelListener implements
		DialogInterface.OnClickListener {
	final SetMensesActivity activity;

	SetMensesCancelListener(SetMensesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {

	}
}
