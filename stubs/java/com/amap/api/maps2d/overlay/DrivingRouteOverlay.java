package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

/**
 * Stand-in for the AMap 2D map SDK: draws a driving route.
 */
public class DrivingRouteOverlay extends RouteOverlay {
	private final DrivePath path;

	public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end) {
		super(context, amap, start, end);
		this.path = path;
	}

	protected BitmapDescriptor getDriveBitmapDescriptor() {
		return BitmapDescriptorFactory.defaultMarker(210F);
	}

	@Override
	protected void addRoute() {
		for (DriveStep step : path.getSteps()) {
			addLine(step.getPolyline(), rideColor(), getDriveBitmapDescriptor(), step.getInstruction());
		}
	}
}
