/*
 * Lets the user search for points of interest by keyword within a city and return the chosen one
 * to the calling activity. On creation it starts an AMap location request. The first fix with a
 * non-empty city name fills the city label and then stops location updates. A search sends an
 * asynchronous POI query scoped to that label's text, and onPoiSearched copies the matching page
 * into the list that backs the result adapter. Tapping a row sets the item's city code and title
 * as the activity result. The city label can also be changed through a RegionPickerFragment that
 * is pushed on the back stack.
 */
package com.zalviro.sns.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.zalviro.sns.R;
import com.zalviro.sns.fragment.RegionPickerFragment;
import com.zalviro.sns.b.RegionLocation;
import com.zalviro.sns.storage.db.RegionQueries;
import com.zalviro.sns.util.AppLog;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchCityActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener, AMapLocationListener,
		OnPoiSearchListener {

	private AutoCompleteTextView searchInput;
	TextView cityView;
	ImageView clearButton;

	private ListView resultList = null;
	private ArrayAdapter<PoiItem> resultAdapter = null;
	/**
	 * Backing list handed to resultAdapter, so filling it and calling notifyDataSetChanged is how
	 * results reach the ListView; resultAdapter.clear() empties this same list.
	 */
	private List<PoiItem> poiItems = null;
	/**
	 * The most recent query; onPoiSearched ignores results whose query does not equal it, so a
	 * slower reply to an older search cannot overwrite newer results.
	 */
	private PoiSearch.Query query;
	private int pageNum = 0;
	private int pageSize = 15;
	private PoiSearch poiSearch;
	private PoiResult poiResult;
	private String keyword = "";

	private LocationManagerProxy locationManager;
	/**
	 * Set once a non-null fix arrives, so onResume no longer restarts location after that.
	 */
	private boolean located;
	/**
	 * Kept so the back button and key can pop the picker instead of finishing while it is visible.
	 */
	private RegionPickerFragment cityFragment = null;

	/**
	 * Filled from RegionQueries.findProvinces() and given to every picker instance as its region
	 * list.
	 */
	ArrayList<RegionLocation> recentCities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_city);
		getTitleBar().setVisible(false);

		recentCities = new ArrayList<RegionLocation>();
		// A null result leaves the list empty instead of failing.
		ArrayList<RegionLocation> temp = RegionQueries.findProvinces();
		if (temp != null) {
			recentCities.addAll(temp);
		}

		poiItems = new ArrayList<PoiItem>();
		resultAdapter = new ArrayAdapter<PoiItem>(this, R.layout.poiitem,
				poiItems);
		resultList = (ListView) findViewById(R.id.search_result);
		resultList.setOnItemClickListener(this);

		findViewById(R.id.back).setOnClickListener(this);
		cityView = (TextView) findViewById(R.id.city);
		cityView.setOnClickListener(this);
		clearButton = (ImageView) findViewById(R.id.clearButton);
		clearButton.setOnClickListener(this);
		searchInput = (AutoCompleteTextView) findViewById(R.id.search_key);
		searchInput.addTextChangedListener(new SearchCityTextWatcher(this));
		locationManager = LocationManagerProxy.getInstance(this);
		// Asks for updates with a 2000 ms interval and a 10 m minimum distance, delivered to
		// onLocationChanged(AMapLocation).
		locationManager.requestLocationData(
				"lbs", 2000, 10, this);
		resultList.setAdapter(resultAdapter);
	}

	@Override
	protected void onPause() {
		// Location is torn down on pause and requested again on resume until a fix has come.
		stopLocation();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// stopLocation nulls locationManager, so a null manager with no fix yet means location was
		// stopped by onPause and must be requested again.
		if (locationManager == null && !located) {
			locationManager = LocationManagerProxy.getInstance(this);
			locationManager.requestLocationData("lbs", 2000, 10, this);
		}
	}

	@Override
	protected void onDestroy() {
		stopLocation();
		super.onDestroy();
	}

	/**
	 * 开始进行poi搜索
	 */
	protected final void searchPois() {
		// Every search resets to page 0 and replaces query and poiSearch, which makes any earlier
		// in-flight query stale.
		keyword = searchInput.getText().toString().trim();
		pageNum = 0;// 查询第一页
		// The empty second argument sets no category, and the city label text limits the search to
		// that city.
		query = new PoiSearch.Query(keyword, "", cityView.getText().toString());
		query.setPageSize(pageSize);
		query.setPageNum(pageNum);
		// 得到poisearch对象
		poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	/**
	 * 销毁定位
	 */
	private void stopLocation() {
		// Safe to call repeatedly, as from onPause and then onDestroy; the second call finds null
		// and only reassigns null.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// A null location only logs; located stays false, so the next onResume can request
		// location again.
		if (location != null) {
			Double geoLat = location.getLatitude();
			Double geoLng = location.getLongitude();
			String cityCode = "";
			String desc = "";
			Bundle locBundle = location.getExtras();
			if (locBundle != null) {
				cityCode = locBundle.getString("citycode");
				desc = locBundle.getString("desc");
			}
			String result = "定位成功:(" + geoLng + "," + geoLat + ")" + "\n精    度    :"
					+ location.getAccuracy() + "米" + "\n定位方式:"
					+ location.getProvider() + "\n定位时间:" + "\n城市编码:" + cityCode
					+ "\n位置描述:" + desc + "\n省:" + location.getProvince() + "\n市:"
					+ location.getCity() + "\n区(县):" + location.getDistrict()
					+ "\n区域编码:" + location.getAdCode();
			result = "result:" + result;
			AppLog.debug("test", result);
			// A null or empty city leaves the label as it was, but the fix still counts and
			// location is stopped.
			if (location.getCity() != null
					&& !location.getCity().equals("")) {
				cityView.setText(location.getCity());
			}
			located = true;
			stopLocation();// 销毁定位
		} else {
			AppLog.debug("test", "定位失败！");
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			// While the picker is showing, back closes only the picker; otherwise the activity
			// finishes.
			if (cityFragment != null && cityFragment.isVisible()) {
				getSupportFragmentManager().popBackStack();
			} else {
				finish();
			}
			break;
		case R.id.clearButton:
			searchInput.setText("");
			resultAdapter.clear();
			break;
		case R.id.city:
			// the picker is created and shown whenever none is added, as after back or a pick
			if (cityFragment == null || !cityFragment.isAdded()) {
				cityFragment = RegionPickerFragment.newInstance();
				cityFragment.setRegions(recentCities);
				cityFragment.setRegionSelectedListener(new SearchCityPickListener(this));
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager
						.beginTransaction();
				if (cityFragment.isVisible()) {
					fragmentManager.popBackStack();
				} else {
					transaction.add(R.id.container, cityFragment);
					transaction.addToBackStack(null);
				}
				transaction.commitAllowingStateLoss();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (cityFragment != null && cityFragment.isVisible()) {
				getSupportFragmentManager().popBackStack();
			} else {
				finish();
			}
		}
		return false;
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {

	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// 0 is treated as success; any other code shows an error toast and leaves the current list
		// untouched.
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				if (result.getQuery().equals(query)) {// 是否是同一条
					poiResult = result;
					List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始

					// An empty page keeps the previous results on screen and only shows the
					// no-result toast.
					if (poiItems != null && poiItems.size() > 0) {
						this.poiItems.clear();
						this.poiItems.addAll(poiItems);
						resultAdapter.notifyDataSetChanged();
					} else {
						ToastUtil.showToastResource(this, R.string.no_result);
					}
				}
			} else {
				ToastUtil.showToastResource(this, R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.showToastResource(this, R.string.network_error);
		} else if (rCode == 32) {
			ToastUtil.showToastResource(this, R.string.key_error);
		} else {
			UiUtils.showToast(this, getString(R.string.error_other) + rCode);
		}

	}

	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view,
			final int position, final long id) {
		if (poiItems != null) {
			// position indexes poiItems directly because the adapter displays that list in the
			// same order.
			PoiItem item = poiItems.get(position);
			if (item != null) {
				Intent data = new Intent();
				data.putExtra(ReleaseInfoCompleteActivity.cityCodeKey,
						item.getCityCode());
				data.putExtra(ReleaseInfoCompleteActivity.agencyKey,
						item.getTitle());
				// Sends the city code and title back under the keys defined by
				// ReleaseInfoCompleteActivity, then closes.
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		}
	}
}
