/*
 * Opens the bus route detail screen for one path, passing as extras the path plus the adapter's
 * current route result and target name.
 */
package com.zalviro.sns.adapter2;

import android.content.Intent;
import android.view.View;

import com.amap.api.services.route.BusPath;
import com.zalviro.sns.activity.BusRouteDetailActivity;

final class BusPathClickListener implements View.OnClickListener {

    final BusPathAdapter owner;
    final BusPath path;

    BusPathClickListener(BusPathAdapter owner, BusPath path) {
        this.owner = owner;
        this.path = path;

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context.getApplicationContext(), BusRouteDetailActivity.class);
        intent.putExtra("bus_path", path);
        intent.putExtra("bus_result", owner.routeResult);
        // NEW_TASK allows the activity to start from a context that is not an activity, which
        // owner.context may be.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("bus_target_name", owner.targetName);
        owner.context.startActivity(intent);
    }
}
