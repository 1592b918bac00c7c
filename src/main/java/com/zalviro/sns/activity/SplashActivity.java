/*
 * Splash screen that starts an AMap location request and, after SPLASH_DELAY milliseconds, opens
 * GuideActivity when the "isFirstUse" preference is missing or true, otherwise HomeActivity, then
 * finishes. A location that arrives meanwhile is copied into ApiConfig. onDestroy stops location
 * updates and drops pending runnables.
 */
package com.zalviro.sns.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.zalviro.sns.R;
import com.zalviro.sns.config.ApiConfig;

/**
 * 启动页：开始定位，停留片刻后第一次运行进入引导页，否则进入首页
 */
public class SplashActivity extends BaseActivity implements AMapLocationListener {

	private static final long SPLASH_DELAY = 2000;

	private LocationManagerProxy locationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		getTitleBar().setVisible(false);
		getSwipeBackLayout().setSwipeEnabled(false);
		locationManager = LocationManagerProxy.getInstance(this);
		locationManager.requestLocationData("lbs", -1, 10, this);
		// Both runnables use the same delay on mHandler and run in the order they are posted.
		mHandler.postDelayed(new SplashDelayRunnable(this), SPLASH_DELAY);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				openNext();
			}
		}, SPLASH_DELAY);
	}

	private void openNext() {
		if (prefs.getBoolean("isFirstUse", true)) {
			startActivity(new Intent(this, GuideActivity.class));
		} else {
			// 首页
			startActivity(new Intent(this, HomeActivity.class));
		}
		finish();
	}

	final void stopLocation() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (aMapLocation != null) {
			// Latitude and longitude are narrowed from double to float and stored in
			// ApiConfig.density and ApiConfig.scale.
			ApiConfig.density = (float) aMapLocation.getLatitude();
			ApiConfig.scale = (float) aMapLocation.getLongitude();
		}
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
	protected void onDestroy() {
		super.onDestroy();
		stopLocation();
		// Removing all callbacks keeps the delayed openNext from starting a screen after the
		// splash is gone, for example when the user leaves early.
		mHandler.removeCallbacksAndMessages(null);
	}
}
