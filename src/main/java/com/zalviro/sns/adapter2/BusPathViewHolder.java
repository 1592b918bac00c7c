/*
 * Caches the line-name and detail text views of a bus path row.
 */
package com.zalviro.sns.adapter2;

import android.widget.TextView;

final class BusPathViewHolder {
    TextView lineNamesText;
    TextView detailText;
}
