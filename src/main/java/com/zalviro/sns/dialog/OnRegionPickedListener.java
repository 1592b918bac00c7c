/*
 * Receives the dialog together with the province and city a RegionPickerDialog confirms.
 */
package com.zalviro.sns.dialog;

import com.zalviro.sns.b.RegionLocation;

public interface OnRegionPickedListener {
	void onRegionPicked(RegionPickerDialog dialog, RegionLocation province, RegionLocation city);
}
