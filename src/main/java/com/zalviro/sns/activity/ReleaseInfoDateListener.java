/*
 * Stores the date chosen in a date dialog on the info screen and shows it in the screen's date
 * view.
 */
package com.zalviro.sns.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class ReleaseInfoDateListener implements DatePickerDialog.OnDateSetListener {
    final ReleaseInfoCompleteActivity activity;

    ReleaseInfoDateListener(ReleaseInfoCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.activity.year = year;
        this.activity.month = monthOfYear;
        this.activity.day = dayOfMonth;
        // The picker's month is zero-based, hence the +1; nothing is zero-padded, so month 0 and
        // day 5 follow the year as -1-5.
        this.activity.dateView.setText(this.activity.year + "-" + (this.activity.month + 1) + "-" + this.activity.day);
    }
}
