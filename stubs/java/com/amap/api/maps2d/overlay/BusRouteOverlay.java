package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.WalkStep;

/**
 * Stand-in for the AMap 2D map SDK: draws a bus route: its walks and its rides.
 */
public class BusRouteOverlay extends RouteOverlay {
	private final BusPath path;

	public BusRouteOverlay(Context context, AMap amap, BusPath path, LatLonPoint start, LatLonPoint end) {
		super(context, amap, start, end);
		this.path = path;
	}

	protected BitmapDescriptor getBusBitmapDescriptor() {
		return BitmapDescriptorFactory.defaultMarker(240F);
	}

	protected BitmapDescriptor getWalkBitmapDescriptor() {
		return BitmapDescriptorFactory.defaultMarker(90F);
	}

	@Override
	protected void addRoute() {
		for (BusStep step : path.getSteps()) {
			if (step.getWalk() != null) {
				for (WalkStep walk : step.getWalk().getSteps()) {
					addLine(walk.getPolyline(), walkColor(), getWalkBitmapDescriptor(), walk.getInstruction());
				}
			}
			if (step.getBusLine() != null) {
				addLine(step.getBusLine().getPolyline(), rideColor(), getBusBitmapDescriptor(),
						step.getBusLine().getBusLineName());
			}
		}
	}
}
