package com.amap.api.maps2d.model;

/**
 * Stand-in for the AMap 2D map SDK: makes marker images.
 */
public final class BitmapDescriptorFactory {
	public static final float HUE_RED = 0.0F;

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId, HUE_RED);
	}

	public static BitmapDescriptor defaultMarker() {
		return new BitmapDescriptor(0, HUE_RED);
	}

	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor(0, hue);
	}
}
