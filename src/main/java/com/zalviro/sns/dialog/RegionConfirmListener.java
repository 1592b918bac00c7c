/*
 * Maps the confirmed wheel positions to the matching province and city and passes them to the
 * dialog's region listener, if one is set.
 */
package com.zalviro.sns.dialog;


final class RegionConfirmListener implements WheelConfirmListener {
	final RegionPickerDialog dialog;
	RegionConfirmListener(RegionPickerDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onConfirmed(int provinceSetected, int cityConfirmed) {
		if(dialog.listener != null) {
			dialog.listener.onRegionPicked(dialog, dialog.provinces.get(provinceSetected), dialog.cities.get(cityConfirmed));
		}
	}
	
}
