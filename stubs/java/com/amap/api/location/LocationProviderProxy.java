package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK: provider names.
 */
public final class LocationProviderProxy {
	public static final String AMapNetwork = "lbs";

	private LocationProviderProxy() {
	}
}
