/*
 * Caches a tag row's title, icon and delete views so TagEditAdapter can rebind recycled rows
 * without looking them up again.
 */
package com.zalviro.sns.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class TagEditViewHolder {
	final TagEditAdapter adapter;
	TextView titleView;
	ImageView imageView;
	ImageView deleteView;
	
	public TagEditViewHolder(TagEditAdapter adapter) {
		this.adapter = adapter;
	}
}
