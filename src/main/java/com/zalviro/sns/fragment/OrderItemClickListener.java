/*
 * Opens OrderDetailActivity for the tapped order, shifting the list position past the header, and
 * waits for a result under request code 2105.
 */
package com.zalviro.sns.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalviro.sns.activity.OrderDetailActivity;
import com.zalviro.sns.activity.bean.OrderBean;

final class OrderItemClickListener
  implements AdapterView.OnItemClickListener
{
  final OrderListFragment owner;

  OrderItemClickListener(OrderListFragment fragment)
  {
    owner = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int listPosition, long id)
  {
	  Intent intent = new Intent(owner.getActivity(), OrderDetailActivity.class);
	  // 列表有一个头部，位置需要减一
	  int position = listPosition > 0 ? listPosition - 1 : 0;
	  // The header at position 0 also maps to the first order. With an empty list, nothing opens.
	  if (position >= owner.orders.size()) {
		  return;
	  }
	  OrderBean.Order o = owner.orders.get(position);
	 // A null order is sent without the extra, but the detail screen still opens.
	 if (o != null) {
		 intent.putExtra("orderBean", o);
	 }
	 // OrderListFragment.onActivityResult reloads the list when this request code returns
	 // RESULT_OK.
	 owner.startActivityForResult(intent, 2105);
  }
}
