/*
 * Plans a route from the device's current location to a target point carried in the "cloud_item"
 * extra and draws it on an AMap map view. onCreate starts a location request. The first successful
 * fix in onLocationChanged stores the start point and city, stops locating, and picks a walk or
 * drive search by straight-line distance. searchRoute shows a shared progress dialog and sends an
 * asynchronous RouteSearch query; the result arrives in onBusRouteSearched, onDriveRouteSearched
 * or onWalkRouteSearched, which clear the map, dismiss the dialog and render the first path or a
 * toast. Tab clicks rerun searchRoute, and the target's info window offers to open an installed
 * external map app.
 */
package com.zalviro.sns.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.cloud.model.CloudItem;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;
import com.zalviro.sns.adapter2.BusPathAdapter;
import com.zalviro.sns.b.MapBean;
import com.zalviro.sns.dialog.AppListDialog;
import com.zalviro.sns.util.AppInstallChecker;
import com.zalviro.sns.util.CustomDrivingRouteOverlay;
import com.zalviro.sns.util.CustomWalkRouteOverlay;
import com.zalviro.sns.util.FormatUtil;
import com.zalviro.sns.util.SystemUtils;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RouteMapActivity extends Activity implements View.OnClickListener,
    AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener,
    RouteSearch.OnRouteSearchListener {
  /**
   * Taken from mapView once in onCreate; every search callback clears it before drawing.
   */
  private AMap aMap;
  private MapView mapView;
  Context appContext;
  /**
   * Single route searcher whose results come back to the three route callbacks of this activity.
   */
  private RouteSearch mRouteSearch;
  /**
   * Latest bus result, handed to the list adapter so it can describe each path.
   */
  private BusRouteResult busResult;
  DriveRouteResult    driveResult;
  WalkRouteResult     walkResult;
  /**
   * Built by the first searchRoute call and reused for every later search; each route callback
   * dismisses it.
   */
  private Dialog progressDialog = null;
  /**
   * Null until the first successful location fix, and searchRoute sends no query while it is null.
   */
  private LatLonPoint startPoint;
  /**
   * Set from the cloud item's coordinates in onCreate and used as the destination of every query.
   */
  private LatLonPoint endPoint;

  private TextView titleText;

  private LinearLayout routeListLayout;
  private RelativeLayout routeInfoLayout;
  private TextView durationText,costText;
  private ImageView secondTabIcon;
  private ImageView firstTabIcon;
  private ImageView thirdTabIcon;
  private TextView firstTabText;
  private TextView secondTabText;
  private TextView thirdTabText;
  private TextView fourthTabText;
  private ImageView firstIndicator;
  private ImageView secondIndicator;
  private ImageView thirdIndicator;
  private ListView routeListView;
  private BusPathAdapter routeAdapter;
  /**
   * Released by stopLocating after the first fix or on pause, and recreated in onResume only while
   * no start point exists.
   */
  private LocationManagerProxy locationManager = null;

  CloudItem cloudItem;

  private Resources resources;

  /**
   * Bus route mode last picked in the text tabs (0, 3, 2 or 5). The bus icon reuses it, so
   * returning to bus mode repeats the last choice.
   */
  private int selectedTab = 0;
  /**
   * City from the location fix, passed into bus queries; it stays empty until a fix arrives.
   */
  private String cityName = "";

  String address = "";

  /**
   * Mode codes accepted by searchRoute; for any other value the progress dialog is shown but no
   * query is sent.
   */
  private final int modeBus = 1;
  private final int modeDrive = 2;
  private final int modeWalk = 3;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_route);
    // Binds the @OnClick annotation on onClick to the listed tab views; btnGotoMap is wired
    // separately in getInfoWindow.
    ViewUtils.inject(this);
    Intent intent = getIntent();
    if (intent != null) {
      cloudItem = intent.getParcelableExtra("cloud_item");
    }
    appContext = getApplicationContext();
    resources = getResources();
    mapView = (MapView) findViewById(R.id.route_map);
    // MapView must receive the activity lifecycle calls. This call, together with those in
    // onResume, onPause, onSaveInstanceState and onDestroy, keeps the map in step with the
    // activity.
    mapView.onCreate(savedInstanceState);
    titleText = (TextView) findViewById(R.id.title_name);
    titleText.setText("路线规划");
    secondTabIcon = (ImageView) findViewById(R.id.secondTabIcon);
    firstTabIcon = (ImageView) findViewById(R.id.firstTabIcon);
    thirdTabIcon = (ImageView) findViewById(R.id.thirdTabIcon);
    routeInfoLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
    durationText = (TextView) findViewById(R.id.firstline);
    costText = (TextView) findViewById(R.id.secondline);
    routeListLayout = (LinearLayout) findViewById(R.id.route_tablayout);
    firstTabText = (TextView) findViewById(R.id.first_tab_text);
    secondTabText = (TextView) findViewById(R.id.second_tab_text);
    thirdTabText = (TextView) findViewById(R.id.third_tab_text);
    fourthTabText = (TextView) findViewById(R.id.fourth_tab_text);
    firstIndicator = (ImageView) findViewById(R.id.firstIndicator);
    secondIndicator = (ImageView) findViewById(R.id.secondIndicator);
    thirdIndicator = (ImageView) findViewById(R.id.thirdIndicator);
    routeAdapter = new BusPathAdapter(
        appContext, cloudItem.getTitle());
    // Starts with an empty list so the bus list can render before any search completes.
    routeAdapter.setPaths(new ArrayList<BusPath>());
    routeListView = (ListView) findViewById(R.id.listroute);
    routeListView.setAdapter(routeAdapter);
    if (aMap == null) {
      aMap = mapView.getMap();
    }
    // Sends marker taps and info-window building to onMarkerClick and getInfoWindow below.
    aMap.setInfoWindowAdapter(this);
    aMap.setOnMarkerClickListener(this);
    mRouteSearch = new RouteSearch(this);
    mRouteSearch.setRouteSearchListener(this);
    locationManager = LocationManagerProxy
        .getInstance(this);

    // Fixes go to onLocationChanged(AMapLocation). onResume, which runs right after onCreate, does
    // not request again because locationManager is already set here.
    locationManager.requestLocationData("lbs", 2000L, 10.0F, this);

    if (cloudItem != null) {
      double lat = cloudItem.getLatLonPoint().getLatitude();
      double lon = cloudItem.getLatLonPoint().getLongitude();
      endPoint = new LatLonPoint(lat, lon);
    }

  }


  /**
   * Sets the three mode icons, runs a drive search with route mode 0, then hides the bus list and
   * shows the map.
   */
  private void showDriveTab(){
    firstTabIcon.setImageResource(R.drawable.bus);
    secondTabIcon.setImageResource(R.drawable.navi_route_deselected);
    thirdTabIcon.setImageResource(R.drawable.onfoot_selected);

    searchRoute(modeDrive, 0);
    routeListLayout.setVisibility(View.GONE);
    mapView.setVisibility(View.VISIBLE);
  }

  /**
   * Same steps as showDriveTab, with different icons and a walking search.
   */
  private void showWalkTab() {
    firstTabIcon.setImageResource(R.drawable.bus_deselected);
    secondTabIcon.setImageResource(R.drawable.navi_route_deselected);
    thirdTabIcon.setImageResource(R.drawable.onfoot);

    searchRoute(modeWalk, 0);
    routeListLayout.setVisibility(View.GONE);
    mapView.setVisibility(View.VISIBLE);
  }

  /**
   * Does nothing when no dialog was built yet or it is already hidden.
   */
  private void dismissProgress() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  /**
   * Starts one asynchronous route query from startPoint to endPoint. mode picks bus, drive or
   * walk, and routeMode becomes the query's route mode: bus tabs pass their selectedTab value,
   * while drive and walk pass 0. Without a start point it only shows a toast and returns. The
   * answer reaches the callback that matches the mode.
   */
  private void searchRoute(int mode, int routeMode) {
    if (startPoint == null) {
      UiUtils.showToast(appContext, "定位中，稍后再试...");
      return;
    }
    if (endPoint == null) {
      UiUtils.showToast(appContext, "终点未设置");
    }
    // The dialog reuses the list-footer layout with a spinning image; it is built once and kept in
    // progressDialog.
    if (progressDialog == null) {
      View progressView = LayoutInflater.from(this).inflate(R.layout.refresh_list_view_refresh_footer,null);
      LinearLayout footerView = (LinearLayout)progressView.findViewById(R.id.load_more);
      ImageView progressCircle = (ImageView)progressView.findViewById(R.id.iv_progress);
      TextView loadingText = (TextView)progressView.findViewById(R.id.tv_loading);
      Animation animation = AnimationUtils.loadAnimation(this, R.anim.progress_round);
      progressCircle.startAnimation(animation);
      loadingText.setText("加载数据中...");
      Dialog refreshingDialog = new Dialog(this, R.style.mystyle);
      refreshingDialog.setCancelable(false);
      refreshingDialog.setContentView(footerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
      progressDialog = refreshingDialog;
    }
    // Each search leaves the dialog cancelable by the back key, so the user can hide it while the
    // query runs.
    progressDialog.setCancelable(true);
    // Prevents a second show when a new search starts before the previous callback dismissed the
    // dialog.
    if (!progressDialog.isShowing()) {
      progressDialog.show();
    }
    RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);

    if(mode == modeBus) {
      RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, routeMode, cityName, 0);
      mRouteSearch.calculateBusRouteAsyn(query);
    }else if (mode == modeDrive) {
      RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, routeMode, null, null, "");
      mRouteSearch.calculateDriveRouteAsyn(query);
    }else if (mode == modeWalk) {
      RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, routeMode);
      mRouteSearch.calculateWalkRouteAsyn(query);
    }
  }

  /**
   * Fills the bus list with every returned path and leaves the map cleared. If the first path is
   * under 1000 m, for example 600 m, the list is still filled and a noroute_distance toast is
   * added. An empty path list toasts a no-route message. Error codes 23, 27, 32, 33 and 34 each
   * map to their own string resource; any other code is appended to the noroute_other text.
   */
  @Override
  public void onBusRouteSearched(BusRouteResult result, int errorCode) {
    // Clearing first means a failed or empty search also leaves no old overlay on the map. Hiding
    // the bottom bar stops it from describing the previous route.
    aMap.clear();
    routeInfoLayout.setVisibility(View.GONE);
    dismissProgress();
    if (errorCode == 0) {
      if (result != null && result.getPaths() != null) {
        result.getPaths().size();
        busResult = result;
        aMap.clear();
        routeAdapter.setPaths(busResult.getPaths());
        routeAdapter.setRouteResult(busResult);
        routeAdapter.notifyDataSetChanged();
        if (result.getPaths().size() > 0
            && result.getPaths().get(0)
                .getDistance() < 1000) {
          ToastUtil.showToastResource(appContext,
              R.string.noroute_distance);
        } else if (result.getPaths().size() == 0) {
          UiUtils.showToast(appContext,"没有搜索到相关路线");
        }
        if (result != null && result.getPaths() == null) {
          ToastUtil.showToastResource(appContext,R.string.noroute_distance);
        }
      } else {
        ToastUtil.showToastResource(appContext,R.string.noroute_nobaridistance);
      }
    } else if (errorCode == 23) {
      ToastUtil.showToastResource(getApplicationContext(),R.string.noroute_traffic);
    } else if (errorCode == 27) {
      ToastUtil.showToastResource(getApplicationContext(),R.string.noroute_international);
    } else if (errorCode == 32) {
      ToastUtil.showToastResource(getApplicationContext(),R.string.noroute_otherrequest);
    } else if (errorCode == 33) {
      ToastUtil.showToastResource(getApplicationContext(),R.string.noroute_nobaridistance);
    } else if (errorCode == 34) {
      ToastUtil.showToastResource(getApplicationContext(),R.string.noroute_networkerr);
    } else {
      UiUtils.showToast(getApplicationContext(), getString(R.string.noroute_other) + errorCode);
    }
  }

  /**
   * Draws only the first drive path and shows its duration, distance and taxi fare in the bottom
   * bar. A click on the bar passes that path to DriveRouteClickListener. A null path list toasts
   * noroute_nodriving; an empty list shows nothing beyond the cleared map.
   */
  @Override
  public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
    aMap.clear();
    routeInfoLayout.setVisibility(View.GONE);
    dismissProgress();
    if (errorCode == 0) {
      if (result != null && result.getPaths() != null) {
        if (result.getPaths().size() > 0) {
          driveResult = result;
          DrivePath drivePath = driveResult.getPaths().get(0);
          aMap.clear();
          CustomDrivingRouteOverlay drivingRouteOverlay = new CustomDrivingRouteOverlay(
              this, aMap, drivePath,
              driveResult.getStartPos(),
              driveResult.getTargetPos());
          drivingRouteOverlay.removeFromMap();
          drivingRouteOverlay.addToMap();
          // Fits the camera to the drawn route after the overlay is added.
          drivingRouteOverlay.zoomToSpan();
          routeInfoLayout.setVisibility(View.VISIBLE);
          // Distance and duration are truncated to int before formatting, so 1234.7 m becomes
          // 1234.
          int dis = (int) drivePath.getDistance();
          int dur = (int) drivePath.getDuration();
          String des = FormatUtil.formatDurationAndDistance(dur, dis);
          durationText.setText(des);
          // The taxi fare is also truncated to whole units before buildFareText styles it.
          int taxiCost = (int) driveResult.getTaxiCost();
          SpannableStringBuilder ssbRet = FormatUtil.buildFareText(
                                                                      getApplication(), taxiCost);
          costText.setText(ssbRet);

          // A new listener replaces the one from any earlier search, so the bar always opens the
          // path currently drawn.
          routeInfoLayout.setOnClickListener(new DriveRouteClickListener(this, drivePath));

        } else if (result != null && result.getPaths() == null) {
          ToastUtil.showToastResource(appContext,R.string.noroute_distance);
        }
      } else {
        ToastUtil.showToastResource(appContext,R.string.noroute_nodriving);
      }
    } else if (errorCode == 23) {
      ToastUtil.showToastResource(getApplicationContext(),R.string.noroute_traffic);
    } else if (errorCode == 27) {
      ToastUtil.showToastResource(getApplicationContext(),R.string.noroute_international);
    } else if (errorCode == 32) {
      ToastUtil.showToastResource(getApplicationContext(),R.string.noroute_otherrequest);
    } else if (errorCode == 33) {
      ToastUtil.showToastResource(getApplicationContext(),R.string.noroute_nodriving);
    } else if (errorCode == 34) {
      ToastUtil.showToastResource(getApplicationContext(),R.string.noroute_networkerr);
    } else {
      UiUtils.showToast(getApplicationContext(), getString(R.string.noroute_other) + errorCode);
    }
  }

  /**
   * Follows the same steps as the drive callback for the first walking path. The bar shows
   * "duration(distance)" and an empty fare line. A null or empty path list toasts
   * noroute_nonearby.
   */
  @Override
  public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
    aMap.clear();
    routeInfoLayout.setVisibility(View.GONE);
    dismissProgress();
    if (errorCode == 0) {
      if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
        walkResult = result;
        WalkPath walkPath = walkResult.getPaths().get(0);
        CustomWalkRouteOverlay walkRouteOverlay = new CustomWalkRouteOverlay(
            this, aMap, walkPath,
            walkResult.getStartPos(),
            walkResult.getTargetPos());
        walkRouteOverlay.removeFromMap();
        walkRouteOverlay.addToMap();
        walkRouteOverlay.zoomToSpan();
        routeInfoLayout.setVisibility(View.VISIBLE);
        String dur = FormatUtil.formatDuration((int) walkPath.getDuration());
        String dis = FormatUtil.formatDistance((int) walkPath.getDistance());
        String des = dur + "(" +dis + ")";
        durationText.setText(des);
        costText.setText("");

        // Replaces any earlier listener, so a tap opens this walking path.
        routeInfoLayout.setOnClickListener(new WalkRouteClickListener(this, walkPath));

      } else {
        ToastUtil.showToastResource(appContext,R.string.noroute_nonearby);
      }
    } else if (errorCode == 23) {
      ToastUtil.showToastResource(getApplicationContext(),R.string.noroute_traffic);
    } else if (errorCode == 27) {
      ToastUtil.showToastResource(getApplicationContext(),R.string.noroute_international);
    } else if (errorCode == 32) {
      ToastUtil.showToastResource(getApplicationContext(),R.string.noroute_otherrequest);
    } else if (errorCode == 33) {
      ToastUtil.showToastResource(getApplicationContext(),R.string.noroute_nonearby);
    } else if (errorCode == 34) {
      ToastUtil.showToastResource(getApplicationContext(),R.string.noroute_networkerr);
    } else {
      UiUtils.showToast(getApplicationContext(), getString(R.string.noroute_other) + errorCode);
    }

  }

  /**
   * Unregisters this listener and destroys the proxy. Nulling the field lets onResume tell that a
   * new request is needed.
   */
  private void stopLocating() {
    if (locationManager != null) {
      locationManager.removeUpdates(this);
      locationManager.destroy();
    }
    locationManager = null;

  }

  public void onBackClick(View view) {
    finish();
  }

  /**
   * Restarts locating after onPause released it, but only while no start point is known; once a
   * fix exists, resuming reuses it.
   */
  @Override protected void onResume() {
    super.onResume();
    mapView.onResume();
    if (startPoint == null && locationManager == null) {
      locationManager = LocationManagerProxy.getInstance(this);
      locationManager.requestLocationData("lbs", 2000L, 10.0F, this);
    }
  }

  /**
   * Locating stops whenever the activity leaves the foreground.
   */
  @Override protected void onPause() {
    super.onPause();
    stopLocating();
    mapView.onPause();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mapView.onSaveInstanceState(outState);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    mapView.onDestroy();
  }

  /**
   * Android LocationListener methods required by the interface; only the AMapLocation overload
   * below acts on fixes.
   */
  @Override public void onLocationChanged(Location location) {

  }

  @Override public void onStatusChanged(String provider, int status, Bundle extras) {

  }

  @Override public void onProviderEnabled(String provider) {

  }

  @Override public void onProviderDisabled(String provider) {

  }

  /**
   * Acts only on a fix whose AMap exception object is present with error code 0. The first such
   * fix stops locating and stores the start point, address and city. It then measures the
   * straight-line distance to the target in metres: 800 m chooses walking and 1500 m chooses
   * driving. Later tab clicks reuse this start point.
   */
  @Override public void onLocationChanged(AMapLocation location) {
    if (location != null && location.getAMapException() != null
        && location.getAMapException().getErrorCode() == 0) {
      stopLocating();
      // Coordinates are narrowed to float before the start point is built from them.
      float myLocationLat = (float)location.getLatitude();
      float myLocationLon = (float)location.getLongitude();
      address = location.getAddress();
      cityName = location.getCity();
      startPoint = new LatLonPoint(myLocationLat, myLocationLon);
      double cloudLat = cloudItem.getLatLonPoint().getLatitude();
      double cloudLon = cloudItem.getLatLonPoint().getLongitude();
      LatLonPoint cloudPoint = new LatLonPoint(cloudLat, cloudLon);
      int distance = startPoint == null ? 0 : (int) AMapUtils
                                                   .calculateLineDistance(new LatLng(startPoint.getLatitude(),
                                                                                        startPoint.getLongitude()), new LatLng(
                                                                                                                                  cloudPoint.getLatitude(),
                                                                                                                                  cloudPoint.getLongitude()));

      // walking route for targets within 1000 m, driving route otherwise
      if (distance <= 1000) {
        showWalkTab();
      } else {
        showDriveTab();
      }

    }

  }

  /**
   * Looks up an installed map app's label and icon by package name and wraps them with mapId in a
   * MapBean. Throws NameNotFoundException when the package is not installed.
   */
  private MapBean buildMapBean(int mapId,String mapKey) throws PackageManager.NameNotFoundException {

    PackageManager manager = getPackageManager();

    android.content.pm.ApplicationInfo info = manager.getApplicationInfo(mapKey, PackageManager.GET_META_DATA);

    String title = manager.getApplicationLabel(info).toString();

    Drawable drawable = manager.getApplicationIcon(mapKey);

    MapBean bean = new MapBean(mapId,title, drawable);

    return bean;

  }

  /**
   * Handles the three mode icons, the four bus-option text tabs and the info window's btnGotoMap
   * button. Each bus tab highlights its own text and updates the indicators. It then stores its
   * route mode in selectedTab and reruns a bus search with it.
   */
  @OnClick(value = { R.id.firstTabIcon, R.id.secondTabIcon,
      R.id.thirdTabIcon, R.id.first_tab_text, R.id.second_tab_text,
      R.id.third_tab_text, R.id.fourth_tab_text}) @Override public void onClick(View v) {
    switch (v.getId()) {
      // The first icon runs the same drive search as showDriveTab.
      case R.id.firstTabIcon:{
        showDriveTab();
        break;
      }
      // Shows the bus list in place of the map and searches with the last chosen bus mode.
      case R.id.secondTabIcon:{

        firstTabIcon.setImageResource(R.drawable.bus_deselected);
        secondTabIcon.setImageResource(R.drawable.navi_route);
        thirdTabIcon.setImageResource(R.drawable.onfoot_selected);
        routeListLayout.setVisibility(View.VISIBLE);
        mapView.setVisibility(View.GONE);
        searchRoute(modeBus, selectedTab);

        break;
      }
      case R.id.thirdTabIcon: {
        showWalkTab();
        break;
      }
      case R.id.first_tab_text: {
        firstIndicator.setVisibility(View.INVISIBLE);
        secondIndicator.setVisibility(View.VISIBLE);
        thirdIndicator.setVisibility(View.VISIBLE);
        selectedTab = 0;
        firstTabText.setBackgroundResource(R.drawable.route_tab_left_deselected);
        secondTabText.setBackgroundResource(R.color.route_tab_normal_deselected);
        thirdTabText.setBackgroundResource(R.color.route_tab_normal_deselected);
        fourthTabText.setBackgroundResource(R.drawable.route_tab_right_deselected);
        firstTabText.setTextColor(resources.getColor(R.color.text_color_orange));
        secondTabText .setTextColor(resources.getColor(R.color.text_color_gray));
        thirdTabText .setTextColor(resources.getColor(R.color.text_color_gray));
        fourthTabText .setTextColor(resources.getColor(R.color.text_color_gray));

        searchRoute(modeBus, 0);
        break;
      }
      case R.id.second_tab_text: {
        firstIndicator.setVisibility(View.INVISIBLE);
        secondIndicator.setVisibility(View.INVISIBLE);
        thirdIndicator.setVisibility(View.VISIBLE);
        Resources resources = getResources();
        selectedTab = 3;
        firstTabText.setBackgroundResource(R.drawable.route_tab_left_selected);
        secondTabText.setBackgroundResource(R.color.text_color_gray);
        thirdTabText.setBackgroundResource(R.color.route_tab_normal_deselected);
        fourthTabText.setBackgroundResource(R.drawable.route_tab_right_deselected);
        firstTabText.setTextColor(resources.getColor(R.color.text_color_gray));
        secondTabText.setTextColor(resources.getColor(R.color.text_color_orange));
        thirdTabText .setTextColor(resources.getColor(R.color.text_color_gray));
        fourthTabText .setTextColor(resources.getColor(R.color.text_color_gray));
        searchRoute(modeBus, 3);
        break;
      }
      case R.id.third_tab_text: {
        firstIndicator.setVisibility(View.VISIBLE);
        secondIndicator.setVisibility(View.INVISIBLE);
        thirdIndicator.setVisibility(View.INVISIBLE);
        selectedTab = 2;
        firstTabText.setBackgroundResource(R.drawable.route_tab_left_selected);
        secondTabText.setBackgroundResource(R.color.route_tab_normal_deselected);
        thirdTabText.setBackgroundResource(R.color.text_color_gray);
        fourthTabText.setBackgroundResource(R.drawable.route_tab_right_deselected);
        firstTabText.setTextColor(resources.getColor(R.color.text_color_gray));
        secondTabText .setTextColor(resources.getColor(R.color.text_color_gray));
        thirdTabText .setTextColor(resources.getColor(R.color.text_color_orange));
        fourthTabText .setTextColor(resources.getColor(R.color.text_color_gray));
        searchRoute(modeBus, 2);
        break;
      }
      case R.id.fourth_tab_text:
        firstIndicator.setVisibility(View.VISIBLE);
        secondIndicator.setVisibility(View.VISIBLE);
        thirdIndicator.setVisibility(View.INVISIBLE);
        selectedTab = 5;
        firstTabText.setBackgroundResource(R.drawable.route_tab_left_selected);
        secondTabText.setBackgroundResource(R.color.route_tab_normal_deselected);
        thirdTabText.setBackgroundResource(R.color.route_tab_normal_deselected);
        fourthTabText.setBackgroundResource(R.drawable.route_tab_right_selected);
        firstTabText.setTextColor(resources.getColor(R.color.text_color_gray));
        secondTabText.setTextColor(resources.getColor(R.color.text_color_gray));
        thirdTabText .setTextColor(resources.getColor(R.color.text_color_gray));
        fourthTabText .setTextColor(resources.getColor(R.color.text_color_orange));

        searchRoute(modeBus, 5);
        break;
      // Builds a chooser of installed external map apps for the target; with no cloud item it does
      // nothing.
      case R.id.btnGotoMap:
        if (cloudItem != null) {
          List<MapBean> mapBeans = new ArrayList<MapBean>();

          // Each installed package becomes a MapBean, with id 1 or 2, in the chooser. With neither
          // installed, only a toast appears.
          boolean hasBaidu = AppInstallChecker.isInstalled(this,"com.baidu.BaiduMap");
          boolean hasAutonavi = AppInstallChecker.isInstalled(this,"com.autonavi.minimap");

          if (!hasBaidu && !hasAutonavi) {
            UiUtils.showToast(this,"亲,您手机还没有安装地图软件喔");
            break;
          } else{
            // Both lookups share one try block, so an exception in the first skips the second.
            try{
              if(hasBaidu){
                MapBean _tmpMapBean= buildMapBean(1,"com.baidu.BaiduMap");
                mapBeans.add(_tmpMapBean);
              }
              if(hasAutonavi){
                MapBean _tmpMapBean= buildMapBean(2,"com.autonavi.minimap");
                mapBeans.add(_tmpMapBean);
              }
            }catch(PackageManager.NameNotFoundException e){
              e.printStackTrace();
            }
          }

          AppListDialog dialog = new AppListDialog(this);
          // The dialog is shown only if at least one bean was built.
          if(!mapBeans.isEmpty()){
            dialog.setApps(mapBeans);
            // The chooser's selection goes to RouteMapChooserCallback, which receives this
            // activity and the dialog.
            dialog.setListener(new RouteMapChooserCallback(this, dialog));
            dialog.show();
          }
        }
        break;
    }
  }

  /**
   * Builds a new window view on every call. It shows the target's title and snippet, using empty
   * text when either is null, and wires btnGotoMap to onClick.
   */
  @Override public View getInfoWindow(Marker marker) {
    View infoContent = getLayoutInflater().inflate(
        R.layout.yn_searchmap_content_default_infowindow, null);
    TextView btn = ((TextView)infoContent.findViewById(R.id.btnGotoMap));
    btn.setBackgroundResource(R.drawable.button_ok);
    btn.setOnClickListener(this);
    String title = cloudItem.getTitle();
    TextView titleUi = ((TextView) infoContent.findViewById(R.id.title));
    if (title != null) {
      titleUi.setText(title);

    } else {
      titleUi.setText("");
    }
    String snippet = cloudItem.getSnippet();
    TextView snippetUi = ((TextView) infoContent.findViewById(R.id.snippet));
    // Caps both lines at 75% of the screen width, for example 810 px on a 1080 px screen.
    titleUi.setMaxWidth((int) (SystemUtils.getScreenWidth(this) * 0.75));
    snippetUi.setMaxWidth((int) (SystemUtils.getScreenWidth(this) * 0.75));
    if (snippet != null) {
      snippetUi.setText(snippet);
    } else {
      snippetUi.setText("");
    }
    return infoContent;
  }

  /**
   * Returns null; getInfoWindow supplies the whole window.
   */
  @Override public View getInfoContents(Marker marker) {
    return null;
  }

  /**
   * Returns false for a marker at the target's latitude, so the map's default handling, which
   * shows its info window, runs. Taps on other markers are consumed.
   */
  @Override public boolean onMarkerClick(Marker marker) {

    return marker.getPosition().latitude != cloudItem.getLatLonPoint().getLatitude();
  }

}
