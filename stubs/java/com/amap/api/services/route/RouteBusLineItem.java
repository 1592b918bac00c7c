package com.amap.api.services.route;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap services SDK: the ride of a bus step, from one stop to another.
 */
public class RouteBusLineItem implements Serializable {
	private String busLineName = "";
	private BusStationItem departureBusStation;
	private BusStationItem arrivalBusStation;
	private List<BusStationItem> passStations = new ArrayList<BusStationItem>();
	private List<LatLonPoint> polyline = new ArrayList<LatLonPoint>();
	private float distance;
	private float duration;

	public String getBusLineName() {
		return busLineName;
	}

	public void setBusLineName(String busLineName) {
		this.busLineName = busLineName;
	}

	public BusStationItem getDepartureBusStation() {
		return departureBusStation;
	}

	public void setDepartureBusStation(BusStationItem station) {
		this.departureBusStation = station;
	}

	public BusStationItem getArrivalBusStation() {
		return arrivalBusStation;
	}

	public void setArrivalBusStation(BusStationItem station) {
		this.arrivalBusStation = station;
	}

	public List<BusStationItem> getPassStations() {
		return passStations;
	}

	public void setPassStations(List<BusStationItem> passStations) {
		this.passStations = passStations;
	}

	public int getPassStationNum() {
		return passStations.size();
	}

	public List<LatLonPoint> getPolyline() {
		return polyline;
	}

	public void setPolyline(List<LatLonPoint> polyline) {
		this.polyline = polyline;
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
}
