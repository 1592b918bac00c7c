/*
 * Groups map places under one title, with geoList holding the places. Each GeoBean carries a
 * title, a detail text and a latitude and longitude as doubles. Nothing checks the coordinates, so
 * an entry whose position was never set reports 0.0, 0.0, which is a real point on the map rather
 * than a missing one.
 */
package com.zalviro.sns.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 地图上的地点
 */
public class GeosBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;
	private List<GeoBean> geoList;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public List<GeoBean> getGeoList() {
		return geoList;
	}
	public void setGeoList(List<GeoBean> geoList) {
		this.geoList = geoList;
	}

	/**
	 * Static and Serializable, so a GeosBean can be serialized together with its geoList entries.
	 */
	public static class GeoBean implements Serializable {

		private static final long serialVersionUID = 1L;
		private String title;
		private String detail;
		/**
		 * Latitude and longitude are set separately, and no range check keeps either one within
		 * valid degrees.
		 */
		private double latitude;
		private double longitude;

		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getDetail() {
			return detail;
		}
		public void setDetail(String detail) {
			this.detail = detail;
		}
		public double getLatitude() {
			return latitude;
		}
		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}
		public double getLongitude() {
			return longitude;
		}
		public void setLongitude(double longitude) {
			this.longitude = longitude;
		}
	}
}
