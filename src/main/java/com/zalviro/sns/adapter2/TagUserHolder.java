/*
 * Caches an item_taguser row's name, icon and remove views for TagUserAdapter.
 */
package com.zalviro.sns.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

public final class TagUserHolder {
	TextView nameView;

	ImageView iconView;

	ImageView removeView;
	final TagUserAdapter owner;
	public TagUserHolder(TagUserAdapter owner) {
		this.owner = owner;
	}
}
