/*
 * AMap walking-route overlay with the app's start, finish and walk icons and a 22f line; it places
 * its own start and end markers instead of using the base class's.
 */
package com.zalviro.sns.util;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.zalviro.sns.R;

public final class CustomWalkRouteOverlay extends WalkRouteOverlay {

	public CustomWalkRouteOverlay(Context context, AMap amap, WalkPath path,
			LatLonPoint startPoint, LatLonPoint endPoint) {
		super(context, amap, path, startPoint, endPoint);
	}

	@Override
	protected final BitmapDescriptor getStartBitmapDescriptor() {
		return BitmapDescriptorFactory
				.fromResource(R.drawable.map_start_brush);
	}

	@Override
	protected final BitmapDescriptor getEndBitmapDescriptor() {
		return BitmapDescriptorFactory.fromResource(R.drawable.map_finish_brush);
	}

	@Override
	protected final BitmapDescriptor getWalkBitmapDescriptor() {
		return BitmapDescriptorFactory.fromResource(R.drawable.walk);
	}
	
	/**
	 * The name comes from the base class; here it sets the line width for the walking route.
	 */
	@Override
	protected final float getBuslineWidth() {
		return 22f;
	}

	/**
	 * Overrides the base placement without calling super, putting markers on mAMap at the
	 * inherited startPoint and endPoint with empty titles and the icons above.
	 */
	@Override
	protected final void addStartAndEndMarker() {
		this.mAMap.addMarker(new MarkerOptions()
				.position(this.startPoint)
				.icon(getStartBitmapDescriptor())
				.title(""));
		// The info window opens on the end marker only.
		this.mAMap.addMarker(new MarkerOptions()
				.position(this.endPoint)
				.icon(getEndBitmapDescriptor())
				.title("")).showInfoWindow();
	}

}
