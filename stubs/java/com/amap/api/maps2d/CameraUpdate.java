package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

/**
 * Stand-in for the AMap 2D map SDK: a camera move, applied to the current position and the
 * map's size in pixels.
 */
public abstract class CameraUpdate {
	abstract CameraPosition apply(CameraPosition current, int width, int height);
}
