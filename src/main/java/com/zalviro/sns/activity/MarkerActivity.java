/*
 * Shows points on an AMap 2D map, driven by location fixes. onCreate builds the map, makes this
 * activity its location source and asks LocationManagerProxy for fixes. Each fix in
 * onLocationChanged(AMapLocation) goes to the map's location layer and is saved into
 * ApiConfig.density and ApiConfig.scale as latitude and longitude. The same fix is then used to
 * load map info and upload the user's position. onSuccess replaces the markers with the loaded
 * points and centres the camera on the saved position. A marker tap records selectedMarker, and
 * the buttons in its info window open RouteMapActivity with it.
 */
package com.zalviro.sns.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.amap.api.cloud.model.CloudItem;
import com.amap.api.cloud.model.LatLonPoint;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.InfoWindowAdapter;
import com.amap.api.maps2d.AMap.OnMapClickListener;
import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.GeosBean;
import com.zalviro.sns.activity.bean.GeosBean.GeoBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.UserService;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.config.ApiConfig;
import com.zalviro.sns.util.AppLog;
import com.zalviro.sns.util.SystemUtils;
import com.zalviro.sns.util.UiUtils;

/**
 * 地图界面
 * 
 * @ClassName: MarkerActivity
 */
public class MarkerActivity extends Activity implements View.OnClickListener, AMapLocationListener,
        InfoWindowAdapter, OnMapClickListener, OnMarkerClickListener, LocationSource, ResultCallback {

    // 地图
    private AMap aMap;
    /**
     * Looked up after setContentView rather than injected, and it must get onCreate with the saved
     * state before getMap is called on it.
     */
    private MapView mapView;

    // 当前选中的Marker
    private Marker selectedMarker;

    // 当前地图上的标记
    private final List<Marker> geoMarkers = new ArrayList<Marker>();

    /**
     * geosPresenter and locationPresenter both report back to this activity's onSuccess and
     * onError.
     */
    private UserService geosPresenter;

    @ViewInject(R.id.backImage)
    private ImageView backButton;
    @ViewInject(R.id.titleText)
    private TextView titleView;

    private LocationManagerProxy locationManager;// 定位管理
    /**
     * Set by activate and cleared by stopLocation; onLocationChanged forwards each fix to it so
     * the map's location dot moves.
     */
    private OnLocationChangedListener locationListener;// 地图定位位置监听器
    private UserService locationPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.marker_activity);
        ViewUtils.inject(this);
        geosPresenter = new UserService(this, this);
        locationPresenter = new UserService(this, this);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 必须调用，恢复之前的地图状态

        // 获取lbs定位管理
        locationManager = LocationManagerProxy.getInstance(this);
        // 利用网络定位
        locationManager.requestLocationData("lbs", -1, 10, this);

        backButton.setOnClickListener(this);

        // aMap is null on a fresh instance, so the listeners, the custom location style and the
        // location source are attached once per creation.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMarkerClickListener(this);
            aMap.setInfoWindowAdapter(this);
            aMap.setOnMapClickListener(this);
            // 设置自定义定位小蓝点
            MyLocationStyle locationStyle = new MyLocationStyle();
            locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
            // An alpha of 10 out of 255 gives a faint blue tint to the accuracy circle.
            locationStyle.radiusFillColor(Color.argb(10, 0, 0, 180));
            aMap.setMyLocationStyle(locationStyle);
            aMap.setLocationSource(this);// 设置定位监听
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false则表示隐藏定位层并不可触发定位，默认是false
            aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置是否显示定位按钮

        }

    }

    @Override
    protected void onResume() {

        super.onResume();
        // stopLocation may have set the manager to null through deactivate or onDestroy, so a new
        // instance is fetched before updates are requested again.
        if (locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(this);
        }
        // Updates are requested again on each resume because onPause removed them.
        locationManager.requestLocationData("lbs", -1, 10, this);
        mapView.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        mapView.onPause();
    }

    /**
     * Runs from onDestroy and deactivate. Once the manager is null, later calls only
     * clear the fields.
     */
    private void stopLocation() {
        // 停止定位
        locationListener = null;
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            // Setting the field to null afterwards lets onResume and activate tell that the
            // manager was released.
            locationManager.destory();
        }
        locationManager = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        stopLocation();
        mapView.onDestroy();
    }

    /**
     * 记录被点击的Marker
     */
    @Override
    public boolean onMarkerClick(final Marker mark) {

        // Remembered so that the info window buttons and onMapClick act on the last tapped marker;
        // returning false keeps the map's default tap handling.
        selectedMarker = mark;
        return false;
    }

    /**
     * 使用默认窗口
     */
    @Override
    public View getInfoContents(Marker marker) {

        // Returns no content view; the layout comes from getInfoWindow below, which returns a view
        // on every call.
        return null;
    }

    /**
     * 使用自定义窗口
     */
    @Override
    public View getInfoWindow(Marker marker) {

        // 加载布局
        View view = this.getLayoutInflater().inflate(R.layout.custom_info_contents, null);
        // 设置单击监听
        view.findViewById(R.id.detialButton).setOnClickListener(this);
        // Both buttons lead to onClick, which reads selectedMarker rather than the marker passed
        // in here.
        view.findViewById(R.id.routeButton).setOnClickListener(this);

        // 获取标题
        String title = marker.getTitle();
        TextView titleTextView = ((TextView) view.findViewById(R.id.title));
        // A null title or snippet is shown as empty text.
        if (title != null) {
            titleTextView.setText(title);
        } else {
            titleTextView.setText("");
        }
        // 获取描述
        String snippet = marker.getSnippet();
        TextView snippetTextView = ((TextView) view.findViewById(R.id.snippet));
        // 限制标题和描述的最大宽度,防止文字显示不全
        titleTextView.setMaxWidth((int) (SystemUtils.getScreenWidth(this) * 0.75));
        snippetTextView.setMaxWidth((int) (SystemUtils.getScreenWidth(this) * 0.75));

        if (snippet != null) {
            snippetTextView.setText(snippet + "");
        } else {
            snippetTextView.setText("");
        }
        // 返回定义好的窗口
        return view;
    }

    @Override
    public final void onCancelled(int command) {

    }

    @Override
    public final void onSuccess(int command, Object result) {

        // Results from both request objects are cast to GeosBean here; a null result leaves the
        // map unchanged.
        GeosBean mapResult = (GeosBean) result;
        if (mapResult != null) {
            titleView.setText(mapResult.getTitle());
            // 收集所有标记的位置
            LatLngBounds.Builder b = new LatLngBounds.Builder();
            // Markers from the previous load are removed from the map and from the list first, so
            // each response replaces the markers instead of adding to them.
            for (Marker old : geoMarkers) {
                old.remove();
            }
            geoMarkers.clear();
            int count = mapResult.getGeoList().size();
            for (int i = 0; i < count; i++) {
                GeoBean point = mapResult.getGeoList().get(i);
                // Null entries are skipped. Each point is anchored at its centre, carries its
                // title and detail text for the info window, and can be dragged.
                if (point != null) {
                    LatLng latlng = new LatLng(point.getLatitude(), point.getLongitude());
                    geoMarkers.add(aMap.addMarker(new MarkerOptions().anchor(.5f, .5f).position(latlng).title(point.getTitle())
                            .snippet(point.getDetail()).draggable(true)));
                    b.include(latlng);
                }
            }

            // The camera centres on the last saved fix at zoom level 16, using the values that
            // onLocationChanged writes into ApiConfig.density and ApiConfig.scale.
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(ApiConfig.density, ApiConfig.scale), 16);
            aMap.moveCamera(update);
        }

    }

    @Override
    public final void onError(int command, Exception error) {

        String errorMessage = error.getMessage();
        // Only messages containing "400:" are shown; a null message or any other code is ignored.
        if (errorMessage != null && errorMessage.contains("400:")) {
            UiUtils.showToast(this, error.getMessage());
        }

    }

    @Override
    public void onMapClick(LatLng latlng) {

        // A tap on the map closes the info window of the last tapped marker.
        if (selectedMarker != null) {
            selectedMarker.hideInfoWindow();
        }
    }

    /**
     * The plain Location callbacks are empty; fixes arrive through the AMapLocation overload
     * below.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLoc) {
        YnApplication application = (YnApplication) this.getApplication();
        SharedPreferences prefs = application.getSharedPreferences("zalviro", Context.MODE_PRIVATE);
        // The saved token, or an empty string when none is stored, is sent with both requests.
        String accessKey = prefs.getString("toKen", "");
        if (amapLoc != null) {
            // A successful fix first moves the map's location dot, then overwrites the shared
            // coordinates that onSuccess later centres on.
            locationListener.onLocationChanged(amapLoc);
            ApiConfig.density = (float) amapLoc.getLatitude();
            ApiConfig.scale = (float) amapLoc.getLongitude();

            // 刷新地图信息
            geosPresenter.loadMapInfo(accessKey, ApiConfig.density, ApiConfig.scale);
            // 上传用户最新的位置
            locationPresenter.updateGeo(accessKey, ApiConfig.density, ApiConfig.scale);

            String result = "定位成功:(" + ApiConfig.density + "," + ApiConfig.scale + ")";
            AppLog.debug("test", "result:" + result);
        } else {
            // 定位失败时按上次的位置刷新地图信息
            geosPresenter.loadMapInfo(accessKey, ApiConfig.density, ApiConfig.scale);
            AppLog.debug("test", "定位失败！");
        }

    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationListener = listener;
        if (locationManager != null) {
            // 定位改变监听
            locationManager.requestLocationData("lbs", -1, 10, this);

        }
    }

    @Override
    public void deactivate() {
        // When the map turns off its location layer, updates stop and the manager is released;
        // onResume fetches a new one.
        stopLocation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The detail and route buttons build the same intent: a CloudItem with the marker's id,
        // position, title and snippet, put under "cloud_item" for RouteMapActivity. If no marker
        // has been tapped yet, neither button does anything.
        case R.id.detialButton:
            if (selectedMarker != null) {
                Intent detailIntent = new Intent(this, RouteMapActivity.class);
                LatLonPoint llp = new LatLonPoint(selectedMarker.getPosition().latitude, selectedMarker.getPosition().longitude);
                CloudItem cloudItem = new CloudItem(selectedMarker.getId(), llp, selectedMarker.getTitle(),
                        selectedMarker.getSnippet());
                detailIntent.putExtra("cloud_item", cloudItem);
                this.startActivity(detailIntent);
            }
            break;
        case R.id.routeButton:
            if (selectedMarker != null) {
                Intent detailIntent = new Intent(this, RouteMapActivity.class);
                LatLonPoint llp = new LatLonPoint(selectedMarker.getPosition().latitude, selectedMarker.getPosition().longitude);
                CloudItem cloudItem = new CloudItem(selectedMarker.getId(), llp, selectedMarker.getTitle(),
                        selectedMarker.getSnippet());
                detailIntent.putExtra("cloud_item", cloudItem);
                this.startActivity(detailIntent);
            }
            break;
        case R.id.backImage:
            this.finish();
            break;

        default:
            break;
        }

    }
}
