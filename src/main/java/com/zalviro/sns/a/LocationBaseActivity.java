/*
 * Base activity that requests location fixes from the AMap location service and sends each fix to
 * the server. startLocation creates the proxy and registers this activity as the listener.
 * onLocationChanged(AMapLocation) stores the coordinates in the static LocationHolder fields and
 * sends them with the inherited token through UserService.updateGeo. onPause and onDestroy both
 * call stopLocation, which unregisters and releases the proxy, so startLocation must be called
 * again after a pause to resume updates.
 */
package com.zalviro.sns.a;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.zalviro.sns.activity.loader.UserService;
import com.zalviro.sns.d.LocationHolder;
import com.zalviro.sns.u.LogUtil;

public class LocationBaseActivity extends BaseActivity implements AMapLocationListener {
    private LocationManagerProxy locationManager;

    private UserService presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new UserService(null, this);
    }

    public final void startLocation() {
        // Asks the "lbs" provider for updates with a minimum time of -1 and a minimum distance of
        // 10, with this activity receiving the results.
        locationManager = LocationManagerProxy.getInstance(this);
        locationManager.requestLocationData("lbs",
                -1L, 10.0F, this);
    }

    public final void stopLocation() {
        // The field is null before startLocation and after an earlier stop, so repeated calls from
        // onPause and onDestroy do nothing more.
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
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String strProvider) {

    }

    @Override
    public void onProviderDisabled(String strProvider) {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // The coordinates are narrowed to float and kept in static fields, so they outlive
            // this activity.
            LocationHolder.latitude = (float) amapLocation.getLatitude();
            LocationHolder.longitude = (float) amapLocation.getLongitude();
            String resultString = "定位成功:(" + LocationHolder.latitude + "," + LocationHolder.longitude
                    + ")";
            LogUtil.d("LocationBaseActivity", "result:" + resultString);
            presenter.updateGeo(token, LocationHolder.latitude,
                    LocationHolder.longitude);

        } else {
            // A null fix is only logged, and LocationHolder keeps its last values.
            LogUtil.d("LocationBaseActivity", "定位失败！");
        }
    }

    @Override
    protected void onPause() {
        LogUtil.d("LocationBaseActivity", "onPause");
        stopLocation();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        LogUtil.d("LocationBaseActivity", "onDestroy");

        stopLocation();
        super.onDestroy();
    }

}
