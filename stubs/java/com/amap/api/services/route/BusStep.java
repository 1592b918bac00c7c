package com.amap.api.services.route;

import java.io.Serializable;

/**
 * Stand-in for the AMap services SDK: one bus step: a walk to a stop and/or a ride.
 */
public class BusStep implements Serializable {
	private RouteBusWalkItem walk;
	private RouteBusLineItem busLine;

	public RouteBusWalkItem getWalk() {
		return walk;
	}

	public void setWalk(RouteBusWalkItem walk) {
		this.walk = walk;
	}

	public RouteBusLineItem getBusLine() {
		return busLine;
	}

	public void setBusLine(RouteBusLineItem busLine) {
		this.busLine = busLine;
	}
}
