/*
 * AMap bus-route overlay that supplies the app's own start, finish, bus and walk icons and a 22f
 * route line; the BusRouteOverlay base draws the route and calls these overridden hooks for its
 * markers and line width.
 */
package com.zalviro.sns.util;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.overlay.BusRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.zalviro.sns.R;

public final class CustomBusRouteOverlay extends BusRouteOverlay {
	public CustomBusRouteOverlay(Context context, AMap amap, BusPath path,
			LatLonPoint startPoint, LatLonPoint endPoint) {
		super(context, amap, path, startPoint, endPoint);
	}

	@Override
	protected final BitmapDescriptor getStartBitmapDescriptor() {
		// Each call builds a new descriptor from the drawable resource, and nothing is cached
		// here.
		return BitmapDescriptorFactory.fromResource(R.drawable.map_start_brush);
	}

	@Override
	protected final BitmapDescriptor getEndBitmapDescriptor() {
		return BitmapDescriptorFactory.fromResource(R.drawable.map_finish_brush);
	}

	@Override
	protected final BitmapDescriptor getBusBitmapDescriptor() {
		return BitmapDescriptorFactory.fromResource(R.drawable.bus);
	}

	@Override
	protected final BitmapDescriptor getWalkBitmapDescriptor() {
		return BitmapDescriptorFactory.fromResource(R.drawable.walk);
	}

	@Override
	protected final float getBuslineWidth() {
		// The base overlay uses this value as the route line width; the driving and walking
		// overlays return the same 22f.
		return 22f;
	}
}
