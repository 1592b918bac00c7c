package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Stand-in for the AMap services SDK: the walk routes found between two points.
 */
public class WalkRouteResult extends RouteResult {
	private final List<WalkPath> paths;

	WalkRouteResult(LatLonPoint start, LatLonPoint target, List<WalkPath> paths) {
		super(start, target);
		this.paths = paths;
	}

	public List<WalkPath> getPaths() {
		return paths;
	}
}
