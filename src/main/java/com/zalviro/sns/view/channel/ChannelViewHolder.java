/*
 * Holds the label and badge views of one reused ChannelAdapter cell.
 */
package com.zalviro.sns.view.channel;

import android.widget.ImageView;
import android.widget.TextView;

final class ChannelViewHolder {
	final ChannelAdapter owner;
	TextView label;
	ImageView badge;

	ChannelViewHolder(ChannelAdapter owner) {
		this.owner = owner;
	}
}
