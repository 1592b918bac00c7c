/*
 * Wraps a DatePickerDialog built once in the constructor, with the month counted from 0 as in
 * DatePickerDialog; show displays it, and the chosen date goes to the listener.
 */
package com.zalviro.sns.v;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;

/**
 * 选日期的对话框，初始为 year/month(0 起)/day，选好交给 listener
 */
public class DatePickerHelper {
	private final DatePickerDialog dialog;

	public DatePickerHelper(Context context, OnDateSetListener listener, int year, int month, int day) {
		dialog = new DatePickerDialog(context, listener, year, month, day);
	}

	public final void show() {
		dialog.show();
	}
}
