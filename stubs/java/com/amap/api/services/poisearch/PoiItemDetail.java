package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

/**
 * Stand-in for the AMap services SDK: a point of interest with its details.
 */
public class PoiItemDetail extends PoiItem {
	public PoiItemDetail(String poiId, LatLonPoint point, String title, String snippet) {
		super(poiId, point, title, snippet);
	}
}
