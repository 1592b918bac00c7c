package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap services SDK: the walking part of a bus step.
 */
public class RouteBusWalkItem extends WalkPath {
	public RouteBusWalkItem() {
		setSteps(new ArrayList<WalkStep>());
	}

	RouteBusWalkItem(List<WalkStep> steps) {
		setSteps(steps);
	}
}
