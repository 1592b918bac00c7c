/*
 * Opens the driving route detail screen when a route view is tapped, passing it the chosen path,
 * the activity's whole driving result and the destination title taken from the activity's cloud
 * item.
 */
package com.zalviro.sns.activity;

import android.content.Intent;
import android.view.View;

import com.amap.api.services.route.DrivePath;

final class DriveRouteClickListener implements View.OnClickListener {
    final RouteMapActivity activity;
    final DrivePath path;

    DriveRouteClickListener(RouteMapActivity activity, DrivePath path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.appContext, DriveRouteDetailActivity.class);
        intent.putExtra("drive_path", this.path);
        intent.putExtra("drive_result", this.activity.driveResult);
        // The title is read at tap time, so cloudItem must already be set by then.
        intent.putExtra("drive_target_name", this.activity.cloudItem.getTitle());
        this.activity.startActivity(intent);
    }
}
