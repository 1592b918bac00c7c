package com.amap.api.maps2d.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap 2D map SDK: draws a route on an AMap as lines plus start and end
 * markers; subclasses choose the icons and line width.
 */
public abstract class RouteOverlay {
	protected final Context mContext;
	protected final AMap mAMap;
	protected final LatLng startPoint;
	protected final LatLng endPoint;
	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polyline> lines = new ArrayList<Polyline>();
	private final List<LatLng> allPoints = new ArrayList<LatLng>();

	protected RouteOverlay(Context context, AMap amap, LatLonPoint start, LatLonPoint end) {
		this.mContext = context;
		this.mAMap = amap;
		this.startPoint = toLatLng(start);
		this.endPoint = toLatLng(end);
	}

	protected static LatLng toLatLng(LatLonPoint point) {
		return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
	}

	protected BitmapDescriptor getStartBitmapDescriptor() {
		return BitmapDescriptorFactory.defaultMarker(120F);
	}

	protected BitmapDescriptor getEndBitmapDescriptor() {
		return BitmapDescriptorFactory.defaultMarker(0F);
	}

	protected float getBuslineWidth() {
		return 18F;
	}

	protected void addStartAndEndMarker() {
		addMarker(new MarkerOptions().position(startPoint).icon(getStartBitmapDescriptor()).title("起点"));
		addMarker(new MarkerOptions().position(endPoint).icon(getEndBitmapDescriptor()).title("终点"));
	}

	/** Draws the route's lines and step markers, then the start and end markers. */
	public void addToMap() {
		addRoute();
		if (startPoint != null && endPoint != null) {
			allPoints.add(startPoint);
			allPoints.add(endPoint);
			addStartAndEndMarker();
		}
	}

	protected abstract void addRoute();

	protected final void addMarker(MarkerOptions options) {
		markers.add(mAMap.addMarker(options));
	}

	protected final void addLine(List<LatLonPoint> points, int color, BitmapDescriptor stepIcon, String title) {
		if (points == null || points.isEmpty()) {
			return;
		}
		PolylineOptions options = new PolylineOptions().width(getBuslineWidth()).color(color);
		for (LatLonPoint p : points) {
			LatLng point = toLatLng(p);
			options.add(point);
			allPoints.add(point);
		}
		lines.add(mAMap.addPolyline(options));
		if (stepIcon != null) {
			addMarker(new MarkerOptions().position(toLatLng(points.get(0))).icon(stepIcon).title(title)
					.anchor(0.5F, 0.5F));
		}
	}

	protected static int walkColor() {
		return Color.parseColor("#6DB74D");
	}

	protected static int rideColor() {
		return Color.parseColor("#537EDC");
	}

	public void removeFromMap() {
		for (Marker marker : markers) {
			marker.remove();
		}
		for (Polyline line : lines) {
			line.remove();
		}
		markers.clear();
		lines.clear();
		allPoints.clear();
	}

	/** Moves the camera so the whole route shows. */
	public void zoomToSpan() {
		if (allPoints.isEmpty()) {
			return;
		}
		LatLngBounds.Builder bounds = new LatLngBounds.Builder();
		for (LatLng point : allPoints) {
			bounds.include(point);
		}
		mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
	}
}
