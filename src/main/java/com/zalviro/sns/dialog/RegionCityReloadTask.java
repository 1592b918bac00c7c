/*
 * Posted after the province wheel stops. It puts the dialog's newly queried cities on the second
 * wheel and selects the first city.
 */
package com.zalviro.sns.dialog;

final class RegionCityReloadTask implements Runnable {
	final RegionProvinceWheelListener provinceListener;
	RegionCityReloadTask(RegionProvinceWheelListener provinceListener) {
		this.provinceListener = provinceListener;
	}
	@Override
	public final void run() {
		provinceListener.dialog.setSecondData(provinceListener.dialog.cities);
		provinceListener.dialog.setSecondIndex(0);
	}
}
