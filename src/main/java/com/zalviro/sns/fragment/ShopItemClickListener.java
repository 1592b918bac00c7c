/*
 * Opens BusinessDetailActivity for a tapped row of the shop list. List position 1 reads adapter
 * item 0, and when getItem returns null the screen still opens, only without a shopid extra.
 */
package com.zalviro.sns.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalviro.sns.activity.BusinessDetailActivity;
import com.zalviro.sns.activity.bean.PostBean;

final class ShopItemClickListener implements AdapterView.OnItemClickListener {
	final ShopPostListFragment outer;

	ShopItemClickListener(ShopPostListFragment shopPostListFragment) {
		outer = shopPostListFragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(outer.getActivity(), BusinessDetailActivity.class);
		PostBean bean = outer.adapter
				.getItem(position - 1);
		if (bean != null) {
			intent.putExtra("shopid", bean.getShopId());
		}
		outer.startActivity(intent );

	}
}
