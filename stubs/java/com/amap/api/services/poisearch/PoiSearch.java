package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap services SDK (no POI server is reachable): answers from the query
 * itself. The first page holds one place named by the keyword (or, with no keyword, by the
 * type in the city) at the centre of the search bound, with the city code of the query's city
 * (the located city's code when the query names none); later pages are empty. The result
 * goes to the listener on the main looper with code 0.
 */
public class PoiSearch {
	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	public static class Query {
		private final String keyword;
		private final String type;
		private final String city;
		private int pageSize = 20;
		private int pageNum;

		public Query(String keyword, String type, String city) {
			this.keyword = keyword == null ? "" : keyword;
			this.type = type == null ? "" : type;
			this.city = city == null ? "" : city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}

		public String getQueryString() {
			return keyword;
		}

		public String getCategory() {
			return type;
		}

		public String getCity() {
			return city;
		}

		public int getPageSize() {
			return pageSize;
		}

		public int getPageNum() {
			return pageNum;
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof Query)) {
				return false;
			}
			Query q = (Query) o;
			return keyword.equals(q.keyword) && type.equals(q.type) && city.equals(q.city)
					&& pageSize == q.pageSize && pageNum == q.pageNum;
		}

		@Override
		public int hashCode() {
			return ((keyword.hashCode() * 31 + type.hashCode()) * 31 + city.hashCode()) * 31 + pageNum;
		}
	}

	public static class SearchBound {
		private final LatLonPoint center;
		private final int radius;
		private final boolean distanceSort;

		public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
			this.center = center;
			this.radius = radiusInMeters;
			this.distanceSort = isDistanceSort;
		}

		public LatLonPoint getCenter() {
			return center;
		}

		public int getRange() {
			return radius;
		}

		public boolean isDistanceSort() {
			return distanceSort;
		}
	}

	/** City codes (telephone area codes) of the cities the search knows, by name without 市. */
	private static final String CITY_CODES = "北京010 天津022 上海021 重庆023 广州020 深圳0755 珠海0756 佛山0757 东莞0769"
			+ " 杭州0571 宁波0574 温州0577 南京025 苏州0512 无锡0510 成都028 绵阳0816 武汉027 宜昌0717 长沙0731"
			+ " 济南0531 青岛0532 福州0591 厦门0592 西安029 郑州0371 沈阳024 大连0411 昆明0871 香港1852 澳门1853 台北1886";

	private final Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	public void searchPOIAsyn() {
		final PoiResult result = search();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPoiSearched(result, 0);
				}
			}
		});
	}

	private PoiResult search() {
		List<PoiItem> items = new ArrayList<PoiItem>();
		if (query.getPageNum() == 0 && query.getPageSize() > 0) {
			String name = query.getQueryString().trim();
			if (name.isEmpty()) {
				name = query.getCity() + query.getCategory();
			}
			LatLonPoint at = bound != null ? bound.getCenter() : null;
			String id = "B0" + Integer.toHexString((name + (at == null ? "" : at.toString())).hashCode()).toUpperCase();
			PoiItem item = new PoiItem(id, at, name, query.getCity());
			item.setCityName(query.getCity());
			item.setCityCode(cityCode(query.getCity()));
			items.add(item);
		}
		return new PoiResult(query, items, 1);
	}

	private static String cityCode(String city) {
		String name = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
		if (name.isEmpty()) {
			return System.getProperty("amap.location.citycode", "010");
		}
		for (String entry : CITY_CODES.split(" ")) {
			if (entry.startsWith(name) && entry.length() > name.length() && Character.isDigit(entry.charAt(name.length()))) {
				return entry.substring(name.length());
			}
		}
		return "";
	}
}
