/*
 * Holds a region row's name view, stored in the row's tag for reuse.
 */
package com.zalviro.sns.fragment;

import android.widget.TextView;

final class RegionViewHolder {
	TextView nameText;
	final RegionPickerFragment fragment;

	RegionViewHolder(RegionPickerFragment fragment) {
		this.fragment = fragment;
	}
}
