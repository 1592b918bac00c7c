package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap location SDK (a device): reports the position the settings hold, as
 * system properties (defaults in brackets): amap.location.lat [39.908823], amap.location.lng
 * [116.39747], amap.location.accuracy [30], amap.location.province [北京市], amap.location.city
 * [北京市], amap.location.district [东城区], amap.location.adcode [110101],
 * amap.location.citycode [010], amap.location.address [北京市东城区东长安街]. Setting
 * amap.location.error to a code other than 0 makes every fix fail with that code.
 * Fixes go to the listener on the main looper: one at once, then one every minTime ms while
 * minTime > 0, until removeUpdates.
 */
public class LocationManagerProxy {
	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<Request> requests = new ArrayList<Request>();

	private LocationManagerProxy(Context context) {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void requestLocationData(String provider, long minTime, float minDistance,
			AMapLocationListener listener) {
		// as with the platform's location requests, a listener asking again replaces its request
		removeUpdates(listener);
		Request request = new Request(provider, minTime, listener);
		synchronized (requests) {
			requests.add(request);
		}
		main.post(request);
	}

	public void removeUpdates(AMapLocationListener listener) {
		synchronized (requests) {
			for (int i = requests.size() - 1; i >= 0; i--) {
				Request request = requests.get(i);
				if (request.listener == listener) {
					main.removeCallbacks(request);
					requests.remove(i);
				}
			}
		}
	}

	public void destory() {
		synchronized (requests) {
			for (Request request : requests) {
				main.removeCallbacks(request);
			}
			requests.clear();
		}
	}

	public void destroy() {
		destory();
	}

	static AMapLocation currentFix(String provider) {
		AMapLocation fix = new AMapLocation(provider);
		fix.setLatitude(Double.parseDouble(System.getProperty("amap.location.lat", "39.908823")));
		fix.setLongitude(Double.parseDouble(System.getProperty("amap.location.lng", "116.39747")));
		fix.setAccuracy(Float.parseFloat(System.getProperty("amap.location.accuracy", "30")));
		fix.setTime(System.currentTimeMillis());
		fix.setProvince(System.getProperty("amap.location.province", "北京市"));
		fix.setCity(System.getProperty("amap.location.city", "北京市"));
		fix.setDistrict(System.getProperty("amap.location.district", "东城区"));
		fix.setAdCode(System.getProperty("amap.location.adcode", "110101"));
		fix.setCityCode(System.getProperty("amap.location.citycode", "010"));
		fix.setAddress(System.getProperty("amap.location.address", "北京市东城区东长安街"));
		int error = Integer.parseInt(System.getProperty("amap.location.error", "0"));
		if (error != 0) {
			fix.setAMapException(new AMapLocException(error, "location failed"));
		}
		return fix;
	}

	private final class Request implements Runnable {
		final String provider;
		final long minTime;
		final AMapLocationListener listener;

		Request(String provider, long minTime, AMapLocationListener listener) {
			this.provider = provider;
			this.minTime = minTime;
			this.listener = listener;
		}

		@Override
		public void run() {
			synchronized (requests) {
				if (!requests.contains(this)) {
					return;
				}
			}
			if (minTime > 0) {
				main.postDelayed(this, minTime);
			}
			listener.onLocationChanged(currentFix(provider));
		}
	}
}
