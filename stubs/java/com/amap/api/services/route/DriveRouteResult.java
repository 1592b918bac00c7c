package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Stand-in for the AMap services SDK: the drive routes found between two points.
 */
public class DriveRouteResult extends RouteResult {
	private final List<DrivePath> paths;

	private final float taxiCost;

	public float getTaxiCost() {
		return taxiCost;
	}

	DriveRouteResult(LatLonPoint start, LatLonPoint target, List<DrivePath> paths, float taxiCost) {
		super(start, target);
		this.paths = paths;
		this.taxiCost = taxiCost;
	}

	public List<DrivePath> getPaths() {
		return paths;
	}
}
