package com.amap.api.maps2d.model;

/**
 * Stand-in for the AMap 2D map SDK: how the my-location dot is drawn.
 */
public final class MyLocationStyle {
	BitmapDescriptor icon;
	int radiusFillColor = 0x180000B4;

	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MyLocationStyle radiusFillColor(int color) {
		this.radiusFillColor = color;
		return this;
	}

	public BitmapDescriptor getMyLocationIcon() {
		return icon;
	}

	public int getRadiusFillColor() {
		return radiusFillColor;
	}
}
