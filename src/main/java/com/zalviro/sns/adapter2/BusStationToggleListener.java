/*
 * Expands or collapses the station list under a bus step row. It reads the row position from the
 * clicked view's tag and loads that step from the adapter. On expand it fills the holder's station
 * container with the departure station, each passed station and the arrival station; a second tap
 * clears them. The expanded flag lives in the shared holder, and BusStepAdapter resets it when the
 * row is recycled.
 */
package com.zalviro.sns.adapter2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.route.BusStep;
import com.zalviro.sns.R;

final class BusStationToggleListener implements View.OnClickListener {

    final BusStepAdapter owner;

    private BusStepViewHolder holder;
    private BusStep step;


    public BusStationToggleListener(BusStepAdapter owner, BusStepViewHolder holder, BusStep step) {
        this.owner = owner;
        this.holder = holder;
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position that BusStepAdapter set on the row; the step given to the
        // constructor is replaced by the one at that position.
        String tagStr = String.valueOf(v.getTag());
        int pos = Integer.parseInt(tagStr);

        step = (BusStep) owner.steps.get(pos);
        if (holder.expanded == false) {
            holder.expanded = true;
            holder.expandIcon.setImageResource(R.drawable.launch);
            // 添加站点
            addStationView(step.getBusLine().getDepartureBusStation());
            // For example, a line with 3 passed stations adds 5 rows in total.
            for (BusStationItem station : step.getBusLine().getPassStations()) {
                addStationView(station);
            }
            addStationView(step.getBusLine().getArrivalBusStation());

        } else {
            holder.expanded = false;
            holder.expandIcon.setImageResource(R.drawable.land);
            holder.stationContainer.removeAllViews();
        }
    }

    private void addStationView(BusStationItem station) {
        LinearLayout stationRow = (LinearLayout) View.inflate(owner.context,
                R.layout.bus_step_station_row, null);
        TextView stationText = (TextView) stationRow.findViewById(R.id.txt_bus_step_station_title);
        stationText.setText(station.getBusStationName());
        holder.stationContainer.addView(stationRow);
    }
}
