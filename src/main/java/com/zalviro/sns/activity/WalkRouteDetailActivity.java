/*
 * Shows one walking path: the title gives its duration and distance, the map draws it through
 * CustomWalkRouteOverlay zoomed to its span, and the list shows its steps. mapView is set here
 * because RouteDetailActivity forwards the life-cycle calls to it.
 */
package com.zalviro.sns.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.zalviro.sns.R;
import com.zalviro.sns.adapter2.WalkStepAdapter;
import com.zalviro.sns.util.CustomWalkRouteOverlay;
import com.zalviro.sns.util.FormatUtil;

/**
 * The walking route from RouteMapActivity ("walk_path", "walk_result", "walk_target_name"): the
 * route on the map above its steps.
 */
public class WalkRouteDetailActivity extends RouteDetailActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.route_detail);
    // All three extras are expected; a missing path or result throws when it is first read below.
    WalkPath path = (WalkPath) getIntent().getSerializableExtra("walk_path");
    WalkRouteResult result = (WalkRouteResult) getIntent().getSerializableExtra("walk_result");
    String targetName = getIntent().getStringExtra("walk_target_name");
    ((TextView) findViewById(R.id.title_name)).setText(FormatUtil.formatDuration((int) path.getDuration())
        + "(" + FormatUtil.formatDistance((int) path.getDistance()) + ")");
    mapView = (MapView) findViewById(R.id.route_map);
    // onCreate must reach the MapView before getMap is used and before the base class forwards
    // onResume to it.
    mapView.onCreate(savedInstanceState);
    CustomWalkRouteOverlay overlay = new CustomWalkRouteOverlay(this, mapView.getMap(), path,
        result.getStartPos(), result.getTargetPos());
    overlay.addToMap();
    overlay.zoomToSpan();
    ((ListView) findViewById(R.id.route_steps)).setAdapter(
        new WalkStepAdapter(this, path.getSteps(), targetName));
  }
}
