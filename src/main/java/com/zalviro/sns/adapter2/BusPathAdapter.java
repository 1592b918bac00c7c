/*
 * Lists bus route options, one row per path. Each row shows the line names joined by '>' and a
 * line with duration, distance and walking distance. setPaths must be called before the list is
 * shown, because getCount reads paths directly. Tapping a row opens the route detail through
 * BusPathClickListener, which reads context, routeResult and targetName from this adapter at tap
 * time.
 */
package com.zalviro.sns.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.zalviro.sns.R;
import com.zalviro.sns.util.FormatUtil;

import java.util.List;

public final class BusPathAdapter extends BaseAdapter {

    /**
     * Also used by BusPathClickListener to build and start the detail activity.
     */
    Context context;

    private List<BusPath> paths;

    String targetName;

    BusRouteResult routeResult;

    public BusPathAdapter(Context context, String targetName) {
        this.context = context;
        this.targetName = targetName;
    }

    public final void setPaths(List<BusPath> paths) {
        this.paths = paths;
    }

    public final void setRouteResult(BusRouteResult routeResult) {
        this.routeResult = routeResult;
    }

    @Override
    public final int getCount() {
        return paths.size();
    }

    @Override
    public final Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BusPathViewHolder holder;
        // A new row stores its two text views in a holder tagged on the row, and recycled rows
        // reuse that holder instead of looking the views up again.
        if (convertView == null) {
            holder = new BusPathViewHolder();
            convertView = View.inflate(context, R.layout.bus_path_row_layout, null);
            holder.lineNamesText = (TextView) convertView.findViewById(R.id.txt_bus_path_line_names);
            holder.detailText = (TextView) convertView.findViewById(R.id.txt_bus_path_detail);
            convertView.setTag(holder);
        } else {
            holder = (BusPathViewHolder) convertView.getTag();
        }
        final BusPath item = paths.get(position);

        // A new listener is bound each time, so a recycled row opens the path it now shows rather
        // than the one it showed before.
        convertView.setOnClickListener(new BusPathClickListener(this, item));

        holder.lineNamesText.setText(getLineNames(item));

        holder.detailText.setText(getDetail(item));

        return convertView;
    }

    private String getLineNames(BusPath busPath) {
        if (busPath == null) {
            return "";
        }
        List<BusStep> steps = busPath.getSteps();
        if (steps == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (BusStep step : steps) {

            // Only steps with a bus line add a name; walking-only steps are skipped.
            RouteBusLineItem busLine = step.getBusLine();
            if (busLine != null) {
                String lineName = busLine.getBusLineName();
                if (lineName == null) {
                    lineName = "";
                }
                lineName = lineName.replaceAll("\\(.*?\\)", "");
                sb.append(lineName).append(">");
            }

        }
        // 去掉末尾的">"，没有公交线路时为空
        return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
    }

    private String getDetail(BusPath item) {
        if (item == null) {
            return "";
        }
        // Duration, distance and walking distance are cast to int before formatting and joined
        // with ' | ', the last one labelled 步行.
        String sb = FormatUtil.formatDuration((int) item.getDuration()) + " | "
                + FormatUtil.formatDistance((int) item.getDistance()) + " | 步行"
                + FormatUtil.formatDistance((int) item.getWalkDistance());
        return sb;
    }

}
