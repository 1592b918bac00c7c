package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap services SDK: a bus route made of steps, with its walking part.
 */
public class BusPath extends Path {
	private List<BusStep> steps = new ArrayList<BusStep>();
	private float walkDistance;
	private float cost;

	public List<BusStep> getSteps() {
		return steps;
	}

	public void setSteps(List<BusStep> steps) {
		this.steps = steps;
	}

	public float getWalkDistance() {
		return walkDistance;
	}

	public void setWalkDistance(float walkDistance) {
		this.walkDistance = walkDistance;
	}

	public float getCost() {
		return cost;
	}

	public void setCost(float cost) {
		this.cost = cost;
	}
}
