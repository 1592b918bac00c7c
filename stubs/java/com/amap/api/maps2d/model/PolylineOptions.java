package com.amap.api.maps2d.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap 2D map SDK: what AMap.addPolyline draws.
 */
public final class PolylineOptions {
	final List<LatLng> points = new ArrayList<LatLng>();
	float width = 10F;
	int color = Color.BLACK;

	public PolylineOptions add(LatLng... points) {
		for (LatLng p : points) {
			this.points.add(p);
		}
		return this;
	}

	public PolylineOptions addAll(Iterable<LatLng> points) {
		for (LatLng p : points) {
			this.points.add(p);
		}
		return this;
	}

	public PolylineOptions width(float width) {
		this.width = width;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}
}
