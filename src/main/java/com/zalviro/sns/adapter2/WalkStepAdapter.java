/*
 * Lists the steps of a walking route between a start row and an end row. The constructor wraps the
 * given steps in two empty WalkStep placeholders, so n steps become n + 2 rows. getView picks the
 * row kind by position: the first row is the start, the last is the arrival at the destination,
 * and every other row shows the step's instruction with an icon chosen from its action text. It
 * reuses the bus step row layout and keeps the row's views in a WalkStepViewHolder.
 */
package com.zalviro.sns.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.route.WalkStep;
import com.zalviro.sns.R;

import java.util.ArrayList;
import java.util.List;

public final class WalkStepAdapter extends BaseAdapter {

    private List<WalkStep> steps = new ArrayList<WalkStep>();
    private Context context;

    public WalkStepAdapter(Context context, List<WalkStep> walkSteps, String destination) {
        super();
        this.context = context;
        // The placeholders carry no data. getView never reads them and draws the first and last
        // rows from fixed text and the destination.
        steps.add(new WalkStep());
        // For example, 3 walking steps give 5 rows, with the real steps at positions 1 to 3.
        for (WalkStep step : walkSteps) {
            steps.add(step);
        }

        steps.add(new WalkStep());

        this.destination = destination;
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

    private String destination;

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        WalkStepViewHolder holder;

        if (convertView == null) {
            // A new row looks its views up once and keeps them in a holder tagged on the row.
            holder = new WalkStepViewHolder();
            convertView = View.inflate(context, R.layout.bus_step_row_layout, null);
            holder.instructionText = (TextView) convertView.findViewById(R.id.txt_bus_step_instruction);
            holder.turnIcon = (ImageView) convertView.findViewById(R.id.img_bus_step_turn);
            holder.startIcon = (ImageView) convertView.findViewById(R.id.img_bus_step_start);
            holder.endIcon = (ImageView) convertView.findViewById(R.id.img_bus_step_end);
            holder.lineIcon = (ImageView) convertView.findViewById(R.id.img_bus_step_line);
            convertView.setTag(holder);
        } else {
            holder = (WalkStepViewHolder) convertView.getTag();
        }

        WalkStep item = steps.get(position);

        // Every branch sets the turn icon, the title and all three side icons, because a recycled
        // row keeps the state of the row it showed before.
        if (position == 0) {
            holder.turnIcon.setImageResource(R.drawable.map_walk_cur_turn1);
            holder.instructionText.setText("我的位置");
            holder.startIcon.setVisibility(View.INVISIBLE);
            holder.endIcon.setVisibility(View.VISIBLE);
            holder.lineIcon.setVisibility(View.INVISIBLE);

        } else if (position == steps.size() - 1) {
            holder.turnIcon.setImageResource(R.drawable.map_walk_cur_end);

            steps.get(steps.size() - 2);

            holder.instructionText.setText("到达终点" + destination);
            holder.startIcon.setVisibility(View.VISIBLE);
            holder.endIcon.setVisibility(View.INVISIBLE);
            holder.lineIcon.setVisibility(View.VISIBLE);
        } else {
            // This default icon is used for an empty, null or unlisted action; an action matches
            // only by exact string.
            int iconId = R.drawable.map_walk_cur_turn2;
            holder.lineIcon.setVisibility(View.VISIBLE);
            holder.startIcon.setVisibility(View.VISIBLE);
            holder.endIcon.setVisibility(View.VISIBLE);

            String action = item.getAction();
            // For example, the action 靠左 selects the front-left icon, the same as 向左前方.
            if (action != null && !action.equals("")) {
                if ("左转".equals(action)) {
                    iconId = R.drawable.map_walk_turn_left;
                } else if ("右转".equals(action)) {
                    iconId = R.drawable.map_walk_turn_right;
                } else if ("向左前方".equals(action) || "靠左".equals(action)) {
                    iconId = R.drawable.map_walk_front_left;
                } else if ("向右前方".equals(action) || "靠右".equals(action)) {
                    iconId = R.drawable.map_walk_front_right;
                } else if ("向左后方".equals(action)) {
                    iconId = R.drawable.map_walk_back_left;
                } else if ("向右后方".equals(action)) {
                    iconId = R.drawable.map_walk_back_right;
                } else if ("直行".equals(action)) {
                    iconId = R.drawable.map_walk_straight;
                } else if ("通过人行横道".equals(action)) {
                    iconId = R.drawable.map_walk_crosswalk;
                } else if ("通过过街天桥".equals(action)) {
                    iconId = R.drawable.map_walk_overpass;
                } else if ("通过地下通道".equals(action)) {
                    iconId = R.drawable.map_walk_underpass;
                }
            }
            holder.turnIcon.setImageResource(iconId);
            holder.instructionText.setText(item.getInstruction());
        }

        return convertView;
    }

}
