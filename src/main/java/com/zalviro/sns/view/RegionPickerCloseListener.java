/*
 * Click listener for the picker's close view; its onClick does nothing.
 */
package com.zalviro.sns.view;

import android.view.View;

final class RegionPickerCloseListener implements View.OnClickListener {
	final RegionPickerView picker;

	RegionPickerCloseListener(RegionPickerView picker) {
		this.picker = picker;
	}

	@Override
	public final void onClick(View v) {
	}
}
