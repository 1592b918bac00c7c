package com.amap.api.maps2d.model;

import com.amap.api.maps2d.AMap;

/**
 * Stand-in for the AMap 2D map SDK: a marker on an AMap.
 */
public final class Marker {
	private static int count;
	private final String id;
	private final AMap map;
	final MarkerOptions options;

	public Marker(AMap map, MarkerOptions options) {
		synchronized (Marker.class) {
			this.id = "Marker" + (++count);
		}
		this.map = map;
		this.options = options;
	}

	public String getId() {
		return id;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public void setPosition(LatLng position) {
		options.position = position;
		map.invalidate();
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}

	public BitmapDescriptor getIcon() {
		return options.icons.isEmpty() ? null : options.icons.get(0);
	}

	public float getAnchorU() {
		return options.anchorU;
	}

	public float getAnchorV() {
		return options.anchorV;
	}

	/**
	 * Only stored: a drag over the marker pans the map, while the SDK lets a draggable marker be
	 * dragged.
	 */
	public boolean isDraggable() {
		return options.draggable;
	}

	public void showInfoWindow() {
		map.showInfoWindow(this);
	}

	public void hideInfoWindow() {
		map.hideInfoWindow(this);
	}

	public boolean isInfoWindowShown() {
		return map.getInfoWindowMarker() == this;
	}

	public void remove() {
		map.removeMarker(this);
	}
}
