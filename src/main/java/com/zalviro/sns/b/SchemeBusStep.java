/*
 * Row model for a bus route scheme that reuses BusStep's route data and adds four flags saying
 * which kind of row it is.
 */
package com.zalviro.sns.b;

import com.amap.api.services.route.BusStep;

/**
 * 公交方案详情中的一行：起点、终点，或一段公交换乘里的步行部分或乘车部分
 */
public class SchemeBusStep extends BusStep {
	private boolean start;
	private boolean end;
	private boolean walk;
	private boolean bus;

	/**
	 * step 为 null 时是起点或终点行，否则带上这一段的步行和公交线路
	 */
	public SchemeBusStep(BusStep step) {
		super();
		if (step != null) {
			// step.getWalk() goes to the inherited BusStep setter, not to this class's boolean
			// setWalk. All four flags stay false until the caller sets them.
			setWalk(step.getWalk());
			setBusLine(step.getBusLine());
		}
	}

	public boolean isStart() {
		return start;
	}

	public void setStart(boolean start) {
		this.start = start;
	}

	public boolean isEnd() {
		return end;
	}

	public void setEnd(boolean end) {
		this.end = end;
	}

	public boolean isWalk() {
		return walk;
	}

	public void setWalk(boolean walk) {
		this.walk = walk;
	}

	public boolean isBus() {
		return bus;
	}

	public void setBus(boolean bus) {
		this.bus = bus;
	}
}
