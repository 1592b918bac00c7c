/*
 * Shows one driving route passed in by the intent. The title gives the route's duration and
 * distance. The map draws the path between the result's start and target points and zooms to fit
 * it. The list below holds each step's instruction, followed by an arrival line naming the
 * destination.
 */
package com.zalviro.sns.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.DriveRouteResult;
import com.zalviro.sns.R;
import com.zalviro.sns.util.CustomDrivingRouteOverlay;
import com.zalviro.sns.util.FormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The driving route from RouteMapActivity ("drive_path", "drive_result", "drive_target_name"):
 * the route on the map above its steps, each a road instruction, then the destination.
 */
public class DriveRouteDetailActivity extends RouteDetailActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.route_detail);
    DrivePath path = (DrivePath) getIntent().getSerializableExtra("drive_path");
    DriveRouteResult result = (DriveRouteResult) getIntent().getSerializableExtra("drive_result");
    String targetName = getIntent().getStringExtra("drive_target_name");
    ((TextView) findViewById(R.id.title_name)).setText(FormatUtil.formatDuration((int) path.getDuration())
        + "(" + FormatUtil.formatDistance((int) path.getDistance()) + ")");
    mapView = (MapView) findViewById(R.id.route_map);
    // The MapView gets onCreate with the saved state before its map is handed to the overlay
    // below.
    mapView.onCreate(savedInstanceState);
    CustomDrivingRouteOverlay overlay = new CustomDrivingRouteOverlay(this, mapView.getMap(), path,
        result.getStartPos(), result.getTargetPos());
    overlay.addToMap();
    // zoomToSpan runs after addToMap, so the camera fits the route once it is drawn.
    overlay.zoomToSpan();
    List<String> steps = new ArrayList<String>();
    for (DriveStep step : path.getSteps()) {
      steps.add(step.getInstruction());
    }
    // The arrival line always comes last, after every step; a null name is appended as the text
    // null.
    steps.add("到达终点" + targetName);
    ((ListView) findViewById(R.id.route_steps)).setAdapter(
        new ArrayAdapter<String>(this, R.layout.route_step_text, steps));
  }
}
