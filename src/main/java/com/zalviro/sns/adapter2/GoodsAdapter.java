/*
 * Binds store items into item_store rows: a thumbnail, discount and reservation badges, shop name,
 * address, distance and star rating. Views are looked up once per inflated row into a GoodsHolder
 * and reused when a recycled row comes back.
 */
package com.zalviro.sns.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.GoodsBean;
import com.zalviro.sns.adapter.base.BaseListAdapter;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.UiUtils;

public final class GoodsAdapter extends BaseListAdapter<GoodsBean.Items> {
	private Context context;

	public GoodsAdapter(Context context) {
		super(true, 0);
		this.context = context;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GoodsHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(	R.layout.item_store, null);
			holder = new GoodsHolder(this);
			holder.thumbView = (ImageView) convertView.findViewById(R.id.item_goods_thumb);
			holder.discountView = (ImageView) convertView.findViewById(R.id.item_goods_discount);
			holder.reservationView = (ImageView) convertView.findViewById(R.id.item_goods_reservation);
			holder.shopNameView = (TextView) convertView.findViewById(R.id.item_goods_shop_name);
	
			// Caps the shop name at the screen width minus 180dp, computed once per inflated row.
			// For example, on a 1080 px screen where 180dp is 540 px, the limit is 540 px.
			holder.shopNameView.setMaxWidth(UiUtils.getDisplayMetrics2(context).widthPixels - UiUtils.dpToPx(context, 180.0F));
			holder.addressView = (TextView) convertView.findViewById(R.id.item_goods_address);
			holder.distanceView = (TextView) convertView.findViewById(R.id.item_goods_distance);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.item_goods_ratingbar);
			convertView.setTag(holder);
		} else {
			holder = (GoodsHolder) convertView.getTag();
		}
		GoodsBean.Items item = getItem(position);
		if (item != null) {
			ImageLoaderHelper.displayPlaceholderImage(item.getImage(), holder.thumbView, UiUtils.dpToPx(context, 4.0F),
					R.drawable.default_image);
			// Any non-zero discount shows the badge; the same rule drives the reservation badge
			// below.
			if (item.getDiscount() == 0) {
				holder.discountView.setVisibility(View.GONE);
			} else {
				holder.discountView.setVisibility(View.VISIBLE);
			}
			if (item.getReservation() == 0) {
				holder.reservationView.setVisibility(View.GONE);
			} else {
				holder.reservationView.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(item.getShopName())) {
				holder.shopNameView.setText(item.getShopName());
			} else {
				// Empty or null names are set to "" explicitly so a recycled row does not keep the
				// last shop's text.
				holder.shopNameView.setText("");
			}
			if (!TextUtils.isEmpty(item.getAddress())) {
				holder.addressView.setText(item.getAddress());
			} else {
				holder.addressView.setText("");
			}
			// The distance is shown as a count with "m" appended, e.g. 350 becomes "350m".
			holder.distanceView.setText(item.getDist() + "m");
			// Converts grade through its string form, so 4 becomes 4.0, and a value that is not a
			// number throws NumberFormatException.
			holder.ratingBar.setRating(Float.parseFloat("" + item.getGrade()));
		}
		return convertView;
	}
}
