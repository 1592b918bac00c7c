package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap services SDK: one drive step: what to do, its length and its line.
 */
public class DriveStep implements Serializable {
	private String instruction = "";
	private String action = "";
	private String road = "";
	private float distance;
	private float duration;
	private List<LatLonPoint> polyline = new ArrayList<LatLonPoint>();

	public String getInstruction() {
		return instruction;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getRoad() {
		return road;
	}

	public void setRoad(String road) {
		this.road = road;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public float getDuration() {
		return duration;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public List<LatLonPoint> getPolyline() {
		return polyline;
	}

	public void setPolyline(List<LatLonPoint> polyline) {
		this.polyline = polyline;
	}
}
