package com.amap.api.services.core;

import java.io.Serializable;

/**
 * Stand-in for the AMap services SDK: a point of interest.
 */
public class PoiItem implements Serializable {
	private final String poiId;
	private final LatLonPoint point;
	private final String title;
	private final String snippet;
	private String cityCode = "";
	private String cityName = "";

	public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
		this.poiId = poiId;
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public String getPoiId() {
		return poiId;
	}

	public LatLonPoint getLatLonPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	@Override
	public String toString() {
		return title;
	}
}
