/*
 * Caches an item_detail row's views, including the header layout shown only on row 0, so
 * ReplyAdapter rebinds without lookups.
 */
package com.zalviro.sns.adapter2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.view.RoundImageView;

final class ReplyHolder {
	final ReplyAdapter owner;
	ReplyHolder(ReplyAdapter owner) {
		this.owner = owner;
	}

	View divider;

	TextView contentView;

	TextView timeView;

	TextView nameView;

	RoundImageView avatarView;

	LinearLayout replyLayout;

}
