/*
 * Reports the picker's selectedLocation to its listener on click, and does nothing while none is
 * set.
 */
package com.zalviro.sns.view;

import android.view.View;

final class RegionPickerCurrentClickListener implements View.OnClickListener {
	final RegionPickerView picker;

	RegionPickerCurrentClickListener(RegionPickerView picker) {
		this.picker = picker;
	}

	@Override
	public final void onClick(View v) {
		if (this.picker.selectedLocation != null)
			this.picker.listener.onRegionSelected(picker.selectedLocation);
	}
}
