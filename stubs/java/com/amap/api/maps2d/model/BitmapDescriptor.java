package com.amap.api.maps2d.model;

/**
 * Stand-in for the AMap 2D map SDK: a marker image, either a drawable resource or a default pin
 * of the given hue.
 */
public final class BitmapDescriptor {
	final int resourceId;
	final float hue;

	BitmapDescriptor(int resourceId, float hue) {
		this.resourceId = resourceId;
		this.hue = hue;
	}

	public int getResourceId() {
		return resourceId;
	}

	public float getHue() {
		return hue;
	}
}
