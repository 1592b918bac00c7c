/*
 * Opens GoodsDetailActivity for the tapped ware, passing the adapter's item at that position under
 * "data". It reads the activity's adapter at click time, so it follows any later setItems.
 */
package com.zalviro.sns.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


final class BusinessWareClickListener implements AdapterView.OnItemClickListener {

	final BusinessDetailActivity activity;

	BusinessWareClickListener(BusinessDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 单品详情页读取 "data"
		Intent intent = new Intent(activity, GoodsDetailActivity.class);
		intent.putExtra("data", activity.adapter.getItem(position));
		activity.startActivity(intent);
	}
}
