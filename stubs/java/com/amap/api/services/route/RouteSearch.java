package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the AMap services SDK (no route server is reachable): answers from the query
 * itself with one straight route from start to target. Its length is the great-circle
 * distance; times use 1.2 m/s on foot, 8.3 m/s by car and 6 m/s by bus; the taxi fare is 13
 * for the first 3 km and 2.3 per further km. A bus route under 1000 m is walked; a longer one
 * is one ride between a stop at the start and a stop at the target. Answers go to the listener
 * on the main looper: code 0, or 32 when a point is missing.
 */
public class RouteSearch {
	public interface OnRouteSearchListener {
		void onBusRouteSearched(BusRouteResult result, int errorCode);

		void onDriveRouteSearched(DriveRouteResult result, int errorCode);

		void onWalkRouteSearched(WalkRouteResult result, int errorCode);
	}

	public static class FromAndTo {
		private final LatLonPoint from;
		private final LatLonPoint to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}

		public LatLonPoint getFrom() {
			return from;
		}

		public LatLonPoint getTo() {
			return to;
		}
	}

	public static class BusRouteQuery {
		final FromAndTo fromAndTo;
		final int mode;
		final String city;
		final int nightFlag;

		/**
		 * In this stub mode and nightFlag are stored but no search reads them, while the AMap SDK
		 * uses them to choose the bus strategy and whether night lines are included.
		 */
		public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
			this.fromAndTo = fromAndTo;
			this.mode = mode;
			this.city = city == null ? "" : city;
			this.nightFlag = nightFlag;
		}
	}

	public static class DriveRouteQuery {
		final FromAndTo fromAndTo;
		final int mode;

		/**
		 * This stub keeps only fromAndTo and mode and drops the pass-by points, avoid polygons and
		 * avoid road, which the AMap SDK sends with the drive request.
		 */
		public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
				List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
			this.fromAndTo = fromAndTo;
			this.mode = mode;
		}
	}

	public static class WalkRouteQuery {
		final FromAndTo fromAndTo;
		final int mode;

		public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
			this.fromAndTo = fromAndTo;
			this.mode = mode;
		}
	}

	private static final int INVALID_QUERY = 32;
	private final Handler main = new Handler(Looper.getMainLooper());
	private OnRouteSearchListener listener;

	/**
	 * This stub ignores the context, which the AMap SDK needs for its service requests.
	 */
	public RouteSearch(Context context) {
	}

	public void setRouteSearchListener(OnRouteSearchListener listener) {
		this.listener = listener;
	}

	private static boolean valid(FromAndTo fromAndTo) {
		return fromAndTo != null && fromAndTo.getFrom() != null && fromAndTo.getTo() != null;
	}

	private static List<LatLonPoint> line(FromAndTo fromAndTo) {
		return new ArrayList<LatLonPoint>(Arrays.asList(fromAndTo.getFrom(), fromAndTo.getTo()));
	}

	private static WalkStep walkStep(FromAndTo fromAndTo, float distance) {
		WalkStep step = new WalkStep();
		step.setAction("直行");
		step.setInstruction("步行" + (int) distance + "米");
		step.setDistance(distance);
		step.setDuration(distance / 1.2F);
		step.setPolyline(line(fromAndTo));
		return step;
	}

	/**
	 * Here the route is built on the calling thread and only the callback is posted, whereas the
	 * AMap SDK runs the search off the calling thread.
	 */
	public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
		final WalkRouteResult result;
		if (valid(query.fromAndTo)) {
			float distance = LatLonPoint.distance(query.fromAndTo.getFrom(), query.fromAndTo.getTo());
			WalkPath path = new WalkPath();
			path.setDistance(distance);
			path.setDuration((long) (distance / 1.2F));
			path.setSteps(new ArrayList<WalkStep>(Collections.singletonList(walkStep(query.fromAndTo, distance))));
			result = new WalkRouteResult(query.fromAndTo.getFrom(), query.fromAndTo.getTo(),
					new ArrayList<WalkPath>(Collections.singletonList(path)));
		} else {
			result = null;
		}
		main.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onWalkRouteSearched(result, result == null ? INVALID_QUERY : 0);
				}
			}
		});
	}

	public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
		final DriveRouteResult result;
		if (valid(query.fromAndTo)) {
			float distance = LatLonPoint.distance(query.fromAndTo.getFrom(), query.fromAndTo.getTo());
			DriveStep step = new DriveStep();
			step.setAction("直行");
			step.setInstruction("直行" + (int) distance + "米");
			step.setDistance(distance);
			step.setDuration(distance / 8.3F);
			step.setPolyline(line(query.fromAndTo));
			DrivePath path = new DrivePath();
			path.setDistance(distance);
			path.setDuration((long) (distance / 8.3F));
			path.setSteps(new ArrayList<DriveStep>(Collections.singletonList(step)));
			float km = distance / 1000F;
			float fare = 13F + Math.max(0F, km - 3F) * 2.3F;
			result = new DriveRouteResult(query.fromAndTo.getFrom(), query.fromAndTo.getTo(),
					new ArrayList<DrivePath>(Collections.singletonList(path)), fare);
		} else {
			result = null;
		}
		main.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onDriveRouteSearched(result, result == null ? INVALID_QUERY : 0);
				}
			}
		});
	}

	public void calculateBusRouteAsyn(final BusRouteQuery query) {
		final BusRouteResult result;
		if (valid(query.fromAndTo)) {
			float distance = LatLonPoint.distance(query.fromAndTo.getFrom(), query.fromAndTo.getTo());
			BusPath path = new BusPath();
			path.setDistance(distance);
			BusStep step = new BusStep();
			if (distance < 1000F) {
				step.setWalk(new RouteBusWalkItem(new ArrayList<WalkStep>(
						Collections.singletonList(walkStep(query.fromAndTo, distance)))));
				step.getWalk().setDistance(distance);
				step.getWalk().setDuration((long) (distance / 1.2F));
				path.setWalkDistance(distance);
				path.setDuration((long) (distance / 1.2F));
			} else {
				RouteBusLineItem ride = new RouteBusLineItem();
				ride.setBusLineName(query.city + "直达线");
				ride.setDepartureBusStation(new BusStationItem("起点站", query.fromAndTo.getFrom()));
				ride.setArrivalBusStation(new BusStationItem("终点站", query.fromAndTo.getTo()));
				ride.setPolyline(line(query.fromAndTo));
				ride.setDistance(distance);
				ride.setDuration(distance / 6F);
				step.setBusLine(ride);
				path.setDuration((long) (distance / 6F));
				path.setCost(2F);
			}
			path.setSteps(new ArrayList<BusStep>(Collections.singletonList(step)));
			result = new BusRouteResult(query.fromAndTo.getFrom(), query.fromAndTo.getTo(),
					new ArrayList<BusPath>(Collections.singletonList(path)));
		} else {
			result = null;
		}
		main.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onBusRouteSearched(result, result == null ? INVALID_QUERY : 0);
				}
			}
		});
	}
}
