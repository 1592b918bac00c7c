/*
 * Records a tapped order in both the activity and the adapter without linking it;
 * OrderDialogCallback links it only on confirm.
 */
package com.zalviro.sns.a;

import com.zalviro.sns.adapter.OrderListAdapter;
import com.zalviro.sns.dialog.materialdialogs.ItemSelectCallback;

/**
 * 关联订单对话框里点一个订单：记下并高亮，确定时才关联
 */
final class OrderSelectListener implements ItemSelectCallback {
	private final DiaryInfoActivity activity;
	private final OrderListAdapter adapter;

	OrderSelectListener(DiaryInfoActivity activity, OrderListAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemSelected(int which) {
		activity.selectedIndex = which;
		// The adapter's copy drives the highlight, and it is the one that onPositive reads.
		adapter.setSelected(which);
	}
}
