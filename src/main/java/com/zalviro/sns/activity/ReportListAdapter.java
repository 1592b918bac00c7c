/*
 * List adapter that shows the report activity's reasons array as checkbox rows and ties each box's
 * state to the activity's selectedReasons strings.
 */
package com.zalviro.sns.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalviro.sns.R;

final class ReportListAdapter extends BaseAdapter {
    final ReportActivity activity;

    ReportListAdapter(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null reasons array shows an empty list instead of failing.
        return this.activity.reasons == null ? 0 : this.activity.reasons.length;
    }

    @Override
    public Object getItem(int position) {
        return this.activity.reasons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ReportViewHolder holder;
        // Each row view is inflated once and then reused, with its label and checkbox kept in a
        // holder stored as the view's tag.
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.item_has_checkbox, parent, false);
            holder = new ReportViewHolder(this);
            holder.label = (TextView) view.findViewById(R.id.content);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            view.setTag(holder);
        } else {
            holder = (ReportViewHolder) view.getTag();
        }
        holder.label.setText(this.activity.reasons[position]);
        // The old listener is removed before the checked state is set, so restoring a reused row
        // does not add or remove a reason for the row it showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        // Row 2 is checked when selectedReasons contains 3.
        holder.checkBox.setChecked(this.activity.selectedReasons.contains("" + (position + 1)));
        holder.checkBox.setOnCheckedChangeListener(new ReportCheckListener(this, position));
        return view;
    }


}
