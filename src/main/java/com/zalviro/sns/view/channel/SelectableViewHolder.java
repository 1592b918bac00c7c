/*
 * Holds the label and badge views reused by one SelectableChannelAdapter cell.
 */
package com.zalviro.sns.view.channel;

import android.widget.ImageView;
import android.widget.TextView;

final class SelectableViewHolder {
	final SelectableChannelAdapter owner;
	TextView label;
	ImageView badge;

	SelectableViewHolder(SelectableChannelAdapter owner) {
		this.owner = owner;
	}
}
