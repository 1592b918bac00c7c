/*
 * Caches the title and image views of one tag row so ChdTagAdapter need not look them up again on
 * reuse.
 */
package com.zalviro.sns.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ChdTagViewHolder {
	final ChdTagAdapter adapter;
	TextView titleView;
	ImageView imageView;
	
	ChdTagViewHolder(ChdTagAdapter adapter) {
		this.adapter = adapter;
	}
}
