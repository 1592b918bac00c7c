package com.zalviro.sns.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps2d.MapView;

/**
 * Base of the bus, drive and walk route details: the map's life cycle and the back button.
 */
public abstract class RouteDetailActivity extends Activity {
  protected MapView mapView;

  public void onBackClick(View view) {
    finish();
  }

  @Override protected void onResume() {
    super.onResume();
    mapView.onResume();
  }

  @Override protected void onPause() {
    super.onPause();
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
}
