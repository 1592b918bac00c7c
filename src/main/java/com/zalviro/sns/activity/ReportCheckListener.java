/*
 * Keeps the report screen's selected reasons in step with one row's checkbox, adding or removing
 * that row's reason as its check state changes.
 */
package com.zalviro.sns.activity;

import android.widget.CompoundButton;

final class ReportCheckListener implements CompoundButton.OnCheckedChangeListener {

    final int position;

    final ReportListAdapter adapter;

    ReportCheckListener(ReportListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reasons are stored as 1-based indices
        if (isChecked) {
            // Row position 0 is stored as the string 1.
            this.adapter.activity.selectedReasons.add("" + (this.position + 1));
        } else {
            this.adapter.activity.selectedReasons.remove("" + (this.position + 1));
        }
    }
}
