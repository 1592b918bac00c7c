/*
 * Holds the title view of one row so GetTagAdapter can rebind it without another lookup.
 */
package com.zalviro.sns.adapter;

import android.widget.TextView;

final class GetTagViewHolder {
	final GetTagAdapter adapter;
	TextView titleView;
	
	GetTagViewHolder(GetTagAdapter adapter) {
		this.adapter = adapter;
	}
}
