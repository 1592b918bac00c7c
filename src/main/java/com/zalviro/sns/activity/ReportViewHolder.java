/*
 * Holds one report row's label and checkbox so the adapter does not have to look them up again.
 */
package com.zalviro.sns.activity;

import android.widget.CheckBox;
import android.widget.TextView;

 final class ReportViewHolder {
    final ReportListAdapter adapter;
    TextView label;
    CheckBox checkBox;

    ReportViewHolder(ReportListAdapter adapter) {
        this.adapter = adapter;
    }
}
