package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap services SDK: a drive route made of steps.
 */
public class DrivePath extends Path {
	private List<DriveStep> steps = new ArrayList<DriveStep>();

	public List<DriveStep> getSteps() {
		return steps;
	}

	public void setSteps(List<DriveStep> steps) {
		this.steps = steps;
	}
}
