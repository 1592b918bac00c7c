package com.amap.api.maps2d;

/**
 * Stand-in for the AMap 2D map SDK: which controls the map shows.
 */
public final class UiSettings {
	private final AMap map;
	/**
	 * Stored only; unlike the SDK, no button or scale bar shows.
	 */
	private boolean myLocationButtonEnabled;
	private boolean scaleControlsEnabled;

	UiSettings(AMap map) {
		this.map = map;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
		map.invalidate();
	}

	public boolean isMyLocationButtonEnabled() {
		return myLocationButtonEnabled;
	}

	public void setScaleControlsEnabled(boolean enabled) {
		scaleControlsEnabled = enabled;
		map.invalidate();
	}

	public boolean isScaleControlsEnabled() {
		return scaleControlsEnabled;
	}
}
