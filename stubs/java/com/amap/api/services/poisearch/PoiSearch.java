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
 * type in the city) at the centre of the search bound; later pages are empty. The result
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
			item.setCityCode(System.getProperty("amap.location.citycode", "010"));
			items.add(item);
		}
		return new PoiResult(query, items, 1);
	}
}
