/*
 * AMap driving-route overlay with the app's start, finish and car icons and a 22f line, which also
 * replaces the base class's start and end marker placement.
 */
package com.zalviro.sns.util;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.zalviro.sns.R;

public final class CustomDrivingRouteOverlay extends DrivingRouteOverlay {
	public CustomDrivingRouteOverlay(Context context, AMap amap,
			DrivePath path, LatLonPoint startPoint, LatLonPoint endPoint) {
		super(context, amap, path, startPoint, endPoint);
	}

	@Override
	protected final BitmapDescriptor getStartBitmapDescriptor() {
		return BitmapDescriptorFactory.fromResource(R.drawable.map_start_brush);
	}

	@Override
	protected final BitmapDescriptor getEndBitmapDescriptor() {
		return BitmapDescriptorFactory.fromResource(R.drawable.map_finish_brush);
	}

	@Override
	protected final BitmapDescriptor getDriveBitmapDescriptor() {
		return BitmapDescriptorFactory.fromResource(R.drawable.car);
	}

	/**
	 * The name comes from the base class; here it sets the line width for the driving route.
	 */
	@Override
	protected final float getBuslineWidth() {
		return 22f;
	}

	/**
	 * Replaces the base marker step without calling super: adds markers at the inherited
	 * startPoint and endPoint on mAMap, both with empty titles, using the icon hooks above.
	 */
	@Override
	protected final void addStartAndEndMarker() {
		this.mAMap.addMarker(new MarkerOptions()
				.position(this.startPoint)
				.icon(getStartBitmapDescriptor())
				.title(""));
		// Only the end marker opens its info window, through showInfoWindow on the Marker that
		// addMarker returns.
		this.mAMap.addMarker(new MarkerOptions()
				.position(this.endPoint)
				.icon(getEndBitmapDescriptor())
				.title("")).showInfoWindow();
	}
}
