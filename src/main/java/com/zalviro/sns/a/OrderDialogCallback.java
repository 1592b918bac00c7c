/*
 * Links the order picked in the order dialog to the diary when the positive button is pressed,
 * reading the choice from the adapter that OrderSelectListener updates.
 */
package com.zalviro.sns.a;

import com.zalviro.sns.adapter.OrderListAdapter;
import com.zalviro.sns.dialog.materialdialogs.MaterialDialogCallback;

/**
 * 关联订单对话框：确定时把选中的订单关联到日记（隐藏分类和机构，花费为订单金额）
 */
final class OrderDialogCallback extends MaterialDialogCallback {
	private final DiaryInfoActivity activity;
	private final OrderListAdapter adapter;

	OrderDialogCallback(DiaryInfoActivity activity, OrderListAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onPositive() {
		// Skips -1 and any index at or past getCount, so nothing changes when no valid order is
		// highlighted.
		if (adapter.getSelected() >= 0 && adapter.getSelected() < adapter.getCount()) {
			activity.order = adapter.getItem(adapter.getSelected());
			activity.showOrderInfo();
		}
	}
}
