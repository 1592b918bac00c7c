package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;

/**
 * Stand-in for the AMap services SDK: a bus stop.
 */
public class BusStationItem implements Serializable {
	private final String name;
	private final LatLonPoint point;

	public BusStationItem(String name, LatLonPoint point) {
		this.name = name;
		this.point = point;
	}

	public String getBusStationName() {
		return name;
	}

	public LatLonPoint getLatLonPoint() {
		return point;
	}
}
