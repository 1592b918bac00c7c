/*
 * Reads the year, month and day from the dialog's DatePicker and passes them to the activity's
 * onDateSet, the same path a normal date callback takes. DatePicker months are zero-based, so
 * January arrives as 0.
 */
package com.zalviro.sns.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

final class SetMensesDatePickListener implements
		DialogInterface.OnClickListener {
	final SetMensesActivity activity;
	final DatePickerDialog dialog;

	SetMensesDatePickListener(SetMensesActivity activity,
			DatePickerDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		DatePicker dp = dialog.getDatePicker();
		activity.onDateSet(dp, dp.getYear(), dp.getMonth(),
				dp.getDayOfMonth());
	}
}
