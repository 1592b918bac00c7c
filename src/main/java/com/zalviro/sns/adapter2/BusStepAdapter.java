/*
 * Turns a bus route's steps into a flat list of rows: a start marker, then for each step a walk
 * entry and a bus entry when present, then an end marker. getView draws each entry according to
 * its kind by setting the title, the turn icon and the visibility of the side icons. Bus rows get
 * a BusStationToggleListener that expands the passed stations inside the row. The holder's
 * expanded state and the row's listener are reset whenever a row is recycled.
 */
package com.zalviro.sns.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.route.BusStep;
import com.zalviro.sns.R;
import com.zalviro.sns.b.SchemeBusStep;

import java.util.ArrayList;
import java.util.List;

public final class BusStepAdapter extends BaseAdapter {

    Context context;
    /**
     * BusStationToggleListener reads this list by position, so positions here must match the
     * positions tagged on the rows.
     */
    List<SchemeBusStep> steps = new ArrayList<SchemeBusStep>();
    private String destination;

    public BusStepAdapter(Context context, List<BusStep> busSteps, String destination) {
        super();
        this.context = context;
        this.destination = destination;
        // The start and end markers wrap no BusStep; only their flags are set.
        SchemeBusStep start = new SchemeBusStep(null);
        start.setStart(true);
        steps.add(start);
        // For example, steps [walk and bus, walk only] give start, walk, bus, walk, end, which is
        // five rows; a step with both parts yields its walk entry first.
        for (BusStep busStep : busSteps) {

            if (busStep.getWalk() != null) {
                SchemeBusStep walkStep = new SchemeBusStep(busStep);
                walkStep.setWalk(true);
                steps.add(walkStep);
            }

            if (busStep.getBusLine() != null) {
                SchemeBusStep busStep2 = new SchemeBusStep(busStep);
                busStep2.setBus(true);
                steps.add(busStep2);
            }
        }

        SchemeBusStep end = new SchemeBusStep(null);
        end.setEnd(true);
        steps.add(end);

    }

    @Override
    public final int getCount() {
        return steps.size();
    }

    @Override
    public final Object getItem(int position) {
        return steps.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        BusStepViewHolder holder;

        // The holder field names differ from some view ids: endIcon is img_bus_step_start,
        // walkIcon is img_bus_step_end and busIcon is img_bus_step_line.
        if (convertView == null) {
            holder = new BusStepViewHolder();
            convertView = View.inflate(context, R.layout.bus_step_row_layout, null);
            holder.row = (RelativeLayout) convertView.findViewById(R.id.rln_bus_step_row);
            holder.titleText = (TextView) convertView.findViewById(R.id.txt_bus_step_instruction);
            holder.startIcon = (ImageView) convertView.findViewById(R.id.img_bus_step_turn);
            holder.stopCountText = (TextView) convertView.findViewById(R.id.txt_bus_step_stop_count);
            holder.expandIcon = (ImageView) convertView.findViewById(R.id.img_bus_expand);
            holder.endIcon = (ImageView) convertView.findViewById(R.id.img_bus_step_start);
            holder.walkIcon = (ImageView) convertView.findViewById(R.id.img_bus_step_end);
            holder.busIcon = (ImageView) convertView.findViewById(R.id.img_bus_step_line);
            holder.stationContainer = (LinearLayout) convertView.findViewById(R.id.lln_bus_step_station_container);

            convertView.setTag(holder);
        } else {
            holder = (BusStepViewHolder) convertView.getTag();
            // A recycled row drops the stations and toggle of the step it showed before.
            holder.expanded = false;
            holder.expandIcon.setImageResource(R.drawable.land);
            holder.stationContainer.removeAllViews();
            // Non-bus rows set no listener, so clearing it here stops a recycled row from toggling
            // the stations of another step.
            holder.row.setOnClickListener(null);
        }

        SchemeBusStep item = steps.get(position);

        // Every branch sets the visibility of all five side views, because a recycled row keeps
        // the visibility of the entry it showed before.
        if (item.isStart()) {
            holder.startIcon.setImageResource(R.drawable.map_walk_cur_turn1);
            holder.titleText.setText("我的位置");
            holder.endIcon.setVisibility(View.INVISIBLE);
            holder.walkIcon.setVisibility(View.VISIBLE);
            holder.busIcon.setVisibility(View.INVISIBLE);
            holder.stopCountText.setVisibility(View.INVISIBLE);
            holder.expandIcon.setVisibility(View.INVISIBLE);

        } else if (item.isEnd()) {
            holder.startIcon.setImageResource(R.drawable.map_walk_cur_end);

            steps.get(steps.size() - 2);

            holder.titleText.setText("到达终点" + destination);
            holder.endIcon.setVisibility(View.VISIBLE);
            holder.walkIcon.setVisibility(View.INVISIBLE);
            holder.busIcon.setVisibility(View.VISIBLE);
            holder.stopCountText.setVisibility(View.INVISIBLE);
            holder.expandIcon.setVisibility(View.INVISIBLE);
        } else if (item.isWalk() && item.getWalk() != null) {

            holder.startIcon.setImageResource(R.drawable.map_walk_cur_turn2);
            holder.endIcon.setVisibility(View.VISIBLE);
            holder.walkIcon.setVisibility(View.VISIBLE);
            // The distance is cast to int, so 120.7 m shows as 步行120米.
            holder.titleText.setText("步行" + (int) item.getWalk().getDistance() + "米");
            holder.busIcon.setVisibility(View.VISIBLE);
            holder.stopCountText.setVisibility(View.INVISIBLE);
            holder.expandIcon.setVisibility(View.INVISIBLE);
        } else if (item.isBus() && item.getBusLine() != null) {

            holder.startIcon.setImageResource(R.drawable.map_walk_cur_bus);
            holder.endIcon.setVisibility(View.VISIBLE);
            holder.walkIcon.setVisibility(View.VISIBLE);
            holder.titleText.setText(item.getBusLine().getBusLineName());
            holder.stopCountText.setVisibility(View.VISIBLE);
            // Shows the passed stations plus one, so 4 passed stations read 5站.
            holder.stopCountText.setText((item.getBusLine().getPassStationNum() + 1) + "站");
            holder.expandIcon.setVisibility(View.VISIBLE);
            holder.busIcon.setVisibility(View.VISIBLE);

            // A new listener per bind receives this holder; the step it is given is replaced at
            // click time by the entry at the row's tagged position.
            View.OnClickListener listener = new BusStationToggleListener(this, holder, item);

            // The toggle listener parses this tag back into the position.
            holder.row.setTag(position);
            holder.row.setOnClickListener(listener);
        }

        return convertView;
    }

}
