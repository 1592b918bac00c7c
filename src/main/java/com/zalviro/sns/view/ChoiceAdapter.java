/*
 * Adapter for TwoListDialog's second-level list. The count comes from dialog.getSecondItems, with
 * null counted as 0. Rows are plain TextViews built in code, 45 dp high with 15 dp of left
 * padding, and reused through convertView. The row at dialog.secondSelection gets
 * secondEmptyLayout and secondEmptyText colors; other rows get secondItemLayout and blackMain.
 */
package com.zalviro.sns.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.util.UiUtils;

/**
 * 弹出栏右侧二级列表，选中行换底色和字色
 */
final class ChoiceAdapter extends BaseAdapter {

	final TwoListDialog dialog;

	ChoiceAdapter(TwoListDialog dialog, byte unused) {
		this.dialog = dialog;
	}

	@Override
	public final int getCount() {
		return dialog.getSecondItems() == null ? 0 : dialog.getSecondItems().size();
	}

	@Override
	public final Object getItem(int position) {
		// Assumes getSecondItems is not null here, as it can only be when getCount is above 0.
		return dialog.getSecondItems().get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because this adapter only ever creates TextViews.
		TextView row = (TextView) convertView;
		if (row == null) {
			row = new TextView(dialog.context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(UiUtils.dpToPx(dialog.context, 15), 0, 0, 0);
			row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(dialog.context, 45)));
		}
		// Colors are set on every bind, because a recycled row still carries the previous
		// position's colors.
		boolean selected = position == dialog.secondSelection;
		row.setText(dialog.getSecondLabel(position));
		// The dialog fields hold color resource ids, resolved here.
		row.setBackgroundColor(dialog.context.getResources().getColor(selected ? dialog.secondEmptyLayout : dialog.secondItemLayout));
		row.setTextColor(dialog.context.getResources().getColor(selected ? dialog.secondEmptyText : R.color.blackMain));
		return row;
	}
}
