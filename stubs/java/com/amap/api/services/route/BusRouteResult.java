package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Stand-in for the AMap services SDK: the bus routes found between two points.
 */
public class BusRouteResult extends RouteResult {
	private final List<BusPath> paths;

	BusRouteResult(LatLonPoint start, LatLonPoint target, List<BusPath> paths) {
		super(start, target);
		this.paths = paths;
	}

	public List<BusPath> getPaths() {
		return paths;
	}
}
