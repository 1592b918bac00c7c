package com.amap.api.maps2d;

/**
 * Stand-in for the AMap 2D map SDK: Web Mercator; x and y are in world units (0..1) and a zoom
 * of z shows the world 256 * 2^z pixels wide.
 */
final class Projection {
	static final float MIN_ZOOM = 3F;
	static final float MAX_ZOOM = 19F;

	private Projection() {
	}

	static double x(double longitude) {
		return (longitude + 180) / 360;
	}

	static double y(double latitude) {
		double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
		return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
	}

	static double longitude(double x) {
		return x * 360 - 180;
	}

	static double latitude(double y) {
		return 90 - 360 * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)) / Math.PI;
	}

	static double scale(float zoom) {
		return 256 * Math.pow(2, zoom);
	}
}
