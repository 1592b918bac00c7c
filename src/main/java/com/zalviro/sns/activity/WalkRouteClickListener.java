/*
 * Opens the walking route detail screen when a route view is tapped, passing it the chosen path,
 * the activity's whole walking result and the destination title taken from the activity's cloud
 * item.
 */
package com.zalviro.sns.activity;

import android.content.Intent;
import android.view.View;

import com.amap.api.services.route.WalkPath;

final class WalkRouteClickListener implements View.OnClickListener {

    final RouteMapActivity activity;
    final WalkPath path;

    WalkRouteClickListener(RouteMapActivity activity, WalkPath path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.appContext, WalkRouteDetailActivity.class);
        intent.putExtra("walk_path", this.path);
        intent.putExtra("walk_result", this.activity.walkResult);
        // The title is read at tap time, so cloudItem must already be set by then.
        intent.putExtra("walk_target_name", this.activity.cloudItem.getTitle());
        this.activity.startActivity(intent);
    }
}
