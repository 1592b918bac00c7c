/*
 * Handles a tap on an order row's action view by showing that order's ware name as a toast,
 * through the activity of the adapter's owning fragment.
 */
package com.zalviro.sns.fragment;

import android.view.View;

import com.zalviro.sns.activity.bean.OrderBean;
import com.zalviro.sns.util.UiUtils;

final class OrderDetailClickListener
  implements View.OnClickListener
{
  final OrderListAdapter adapter;
  final OrderBean.Order order;

  OrderDetailClickListener(OrderListAdapter listAdapter, OrderBean.Order orderItem)
  {
    adapter = listAdapter;
    order = orderItem;
  }

  @Override
  public final void onClick(View view)
  {
    UiUtils.showToast(this.adapter.owner.getActivity(), this.order.getWareName());
  }
}
