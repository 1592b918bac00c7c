package com.amap.api.location;

import android.location.LocationListener;

/**
 * Stand-in for the AMap location SDK: gets each fix as an AMapLocation, besides the platform
 * LocationListener callbacks.
 */
public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
