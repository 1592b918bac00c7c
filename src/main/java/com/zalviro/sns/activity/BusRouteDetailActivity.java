/*
 * Shows one bus route option: it reads the path, the overall route result and the destination name
 * from the intent, titles the page with duration and distance, draws the route between the
 * result's start and target on a 2D map, and lists the path's steps. mapView is a field inherited
 * from RouteDetailActivity.
 */
package com.zalviro.sns.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.zalviro.sns.R;
import com.zalviro.sns.adapter2.BusStepAdapter;
import com.zalviro.sns.util.CustomBusRouteOverlay;
import com.zalviro.sns.util.FormatUtil;

/**
 * One bus option from RouteMapActivity's list ("bus_path", "bus_result", "bus_target_name"): the
 * route on the map above its steps, whose bus rows open their stations.
 */
public class BusRouteDetailActivity extends RouteDetailActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.route_detail);
    // path and result are used below without null checks, so the launching page has to supply both
    // extras.
    BusPath path = (BusPath) getIntent().getSerializableExtra("bus_path");
    BusRouteResult result = (BusRouteResult) getIntent().getSerializableExtra("bus_result");
    // The title is duration, then distance in brackets; both are cast to int first, so any
    // fraction is dropped before formatting.
    String targetName = getIntent().getStringExtra("bus_target_name");
    ((TextView) findViewById(R.id.title_name)).setText(FormatUtil.formatDuration((int) path.getDuration())
        + "(" + FormatUtil.formatDistance((int) path.getDistance()) + ")");
    mapView = (MapView) findViewById(R.id.route_map);
    // The map view gets onCreate with the saved state before getMap is used for the overlay.
    mapView.onCreate(savedInstanceState);
    CustomBusRouteOverlay overlay = new CustomBusRouteOverlay(this, mapView.getMap(), path,
        result.getStartPos(), result.getTargetPos());
    overlay.addToMap();
    // Zooming comes after addToMap so the camera fits the route just drawn.
    overlay.zoomToSpan();
    ((ListView) findViewById(R.id.route_steps)).setAdapter(
        new BusStepAdapter(this, path.getSteps(), targetName));
  }
}
