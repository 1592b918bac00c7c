/*
 * Opens an item detail screen backed by a WebView and fetches the item's detail through a
 * ForumRequest whose results go to an H5ResultCallback bound to this activity. The PostBean comes
 * from the "data" extra. When "nearest_business" is true, the fetch waits for an AMap location
 * callback; otherwise it runs at once with -1 for both coordinates. The location manager is
 * released in onPause and re-created in onResume only while a fix is still awaited. Two static
 * helpers take the activity explicitly: one loads the unpacked H5 index page into its WebView, the
 * other starts an H5 package download whose listener also receives the activity.
 */
package com.zalviro.sns.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.AppSettingBean;
import com.zalviro.sns.activity.bean.H5Bean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ForumRequest;
import com.zalviro.sns.config.ApiConfig;
import com.zalviro.sns.util.AppInstallChecker;
import com.zalviro.sns.util.H5PackageDownloadTask;
import com.zalviro.sns.util.UiUtils;

public class GoodsDetailActivity extends BaseActivity implements AMapLocationListener {
    private ForumRequest detailPresenter;
    private PostBean postBean;
    private LocationManagerProxy locationManager;
    /**
     * Set when a location fix is requested and cleared by the AMap callback; onResume checks it to
     * decide whether to request again.
     */
    private boolean waitingForLocation = false;
    @ViewInject(R.id.goods_detail_webview)
    WebView webView;
    private ResultCallback presenterCallback = new H5ResultCallback(this);
    View rootView = null;

    // Shows the locally stored H5 index page
    static void loadLocalPage(GoodsDetailActivity activity) {
        // The H5 package must already be unpacked so that main/index.html sits under
        // AppInstallChecker.getH5PackagePath().
        String url = "file://" + AppInstallChecker.getH5PackagePath() + "/main/index.html";
        activity.webView.loadUrl(url);
    }

    // Downloads the H5 package that belongs to the item's model
    static void downloadH5(GoodsDetailActivity activity, H5Bean.Item item) {
        // Only mcode and model are copied from the item into a fresh H5Model, which the task
        // receives as a one-element array.
        AppSettingBean.H5Model model = new AppSettingBean.H5Model();
        model.setMcode(item.getMcode());
        model.setModel(item.getModel());
        H5PackageDownloadTask task = new H5PackageDownloadTask();
        task.setCallback(new ModelSelectListener(activity));
        task.execute(new AppSettingBean.H5Model[]{model});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view must be a LinearLayout, because onDestroy casts it to one to detach the
        // WebView.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_goods_detail, null);
        setContentView(rootView);
        // Injection fills webView from its @ViewInject id, so it has to follow setContentView and
        // come before any use of webView.
        ViewUtils.inject(this);
        getTitleBar().setTitle("特惠详情");
        detailPresenter = new ForumRequest(presenterCallback, this);
        Intent intent = getIntent();
        postBean = (PostBean) intent.getSerializableExtra("data");
        boolean isNearest = intent.getBooleanExtra("nearest_business", false);
        if (isNearest) {
            waitingForLocation = true;
            // The request is made here already, so the onResume that follows finds a non-null
            // manager and does not request a second time.
            this.locationManager = LocationManagerProxy.getInstance(this);
            locationManager.requestLocationData("lbs", -1, 10, this);
        } else {
            // Without a location request the fetch runs immediately with -1 as both coordinates.
            loadDetail(-1, -1, postBean);
        }

    }

    /**
     * Parameters arrive as (lat, lon) but are passed to fetchSpecialItem as (itemId, lon, lat). A
     * null PostBean skips the request and only shows a toast.
     */
    private void loadDetail(float lat, float lon, PostBean data) {
        if (data != null) {
            detailPresenter.fetchSpecialItem(data.getItemId(), lon, lat);
        } else {
            UiUtils.showToast(this, "获取GoodsBean.Items对象为空,如果出现这个提示，就不正常");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause nulls the manager, so a fix that was still pending when the screen paused is
        // requested again here on return.
        if (waitingForLocation && locationManager == null) {
            this.locationManager = LocationManagerProxy.getInstance(this);
            locationManager.requestLocationData("lbs", -1, 10, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is removed before the manager is destroyed so that no further callbacks
        // arrive. Nulling the field afterwards is what lets onResume see that a new request is
        // needed.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The flag is cleared before branching, so a null result also counts as the answer; each
        // callback triggers one detail fetch.
        waitingForLocation = false;
        if (aMapLocation != null) {
            // Latitude is stored in ApiConfig.density and longitude in ApiConfig.scale, and the
            // fetch reads them back from those static fields.
            ApiConfig.density = (float) aMapLocation.getLatitude();
            ApiConfig.scale = (float) aMapLocation.getLongitude();
            loadDetail(ApiConfig.density, ApiConfig.scale, postBean);
        } else {
            loadDetail(-1, -1, postBean);
        }
    }

    /**
     * Only the AMapLocation overload drives the fetch; this callback and the remaining listener
     * callbacks do nothing.
     */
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
        postBean = null;
        // The WebView is emptied and detached from the root layout before destroy is called on it.
        webView.removeAllViews();
        ((LinearLayout) rootView).removeView(webView);
        webView.destroy();
        System.gc();
        Log.i(GoodsDetailActivity.this.toString(), "退出webview");
    }
}
