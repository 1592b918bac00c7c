/*
 * Caches the item_store row views so GoodsAdapter binds a recycled row without findViewById; owner
 * records the creating adapter.
 */
package com.zalviro.sns.adapter2;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class GoodsHolder {
	final GoodsAdapter owner;
	GoodsHolder(GoodsAdapter owner) {
		this.owner = owner;
	}
	ImageView discountView;
	ImageView reservationView;
	ImageView thumbView;
	TextView distanceView;
	TextView addressView;
	TextView shopNameView;
	RatingBar ratingBar;
}
