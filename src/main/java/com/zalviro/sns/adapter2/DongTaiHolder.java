/*
 * Caches one item_dongtai row's views so DongTaiAdapter can rebind recycled rows without lookups.
 */
package com.zalviro.sns.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class DongTaiHolder {
	View divider;
	ImageView picView;
	TextView timeView;
	TextView contentView;
	TextView nameView;
	ImageView verifiedView;
	ImageView avatarView;

}
