package com.amap.api.services.route;

import java.io.Serializable;

/**
 * Stand-in for the AMap services SDK: one route, its length in metres and time in seconds.
 */
public class Path implements Serializable {
	private float distance;
	private long duration;

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}
}
