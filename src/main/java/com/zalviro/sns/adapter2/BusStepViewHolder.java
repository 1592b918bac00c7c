/*
 * Holds a bus step row's views and its expanded flag, which BusStationToggleListener flips and
 * BusStepAdapter clears when it recycles the row.
 */
package com.zalviro.sns.adapter2;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class BusStepViewHolder {

    public RelativeLayout row;
    TextView titleText;
    ImageView startIcon;
    TextView stopCountText;
    ImageView expandIcon;
    ImageView endIcon;
    ImageView walkIcon;
    ImageView busIcon;
    LinearLayout stationContainer;
    boolean expanded = false;

}
