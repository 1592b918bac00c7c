/*
 * Receives the region id and name chosen by CityPickerDialog's confirm button.
 */
package com.zalviro.sns.dialog;

public interface RegionSelectListener {
	public void onSelected(int regionId, String content);
}
