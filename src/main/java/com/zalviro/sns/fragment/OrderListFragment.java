/*
 * Shows the user's orders in a pull-to-refresh list. onActivityCreated builds the request, the
 * shared orders list and the adapter, then loads. A pull refresh loads again, and reaching the end
 * loads nothing. Each reply replaces the whole list. An error opens the login screen on 401 and
 * otherwise shows the server text as a toast. Coming back from the detail screen with RESULT_OK
 * reloads the list.
 */
package com.zalviro.sns.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.bean.OrderBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ShopRequest;
import com.zalviro.sns.fragment.base.PullToRefreshFragment;
import com.zalviro.sns.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public final class OrderListFragment extends PullToRefreshFragment
  implements ResultCallback
{
  private final int firstPage = 2;
  private final int pageSize = 5;
  private int status = 0;
  OrderListAdapter adapter;
  List<OrderBean.Order> orders;
  private ShopRequest orderRequest;

  public static OrderListFragment newInstance()
  {
    OrderListFragment fragment = new OrderListFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("status", 0);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    this.orderRequest = new ShopRequest(this, getActivity());
    this.status = getArguments().getInt("status", 0);
    // This single list is shared with the adapter and with OrderItemClickListener, which indexes
    // it by position, so it is cleared and refilled rather than replaced.
    this.orders = new ArrayList<OrderBean.Order>();
    this.adapter = new OrderListAdapter(this);
    this.adapter.setItems(this.orders);
    this.listView.setAdapter(this.adapter);
    loadOrders();
    this.listView.setOnItemClickListener(new OrderItemClickListener(this));
  }

  private void loadOrders()
  {
    // The whole list comes back from one request, and only the user token is sent.
    this.orderRequest.requestOrderList(this.userToken);
  }

  @Override
  public final void onBegin()
  {
    loadOrders();
  }

  @Override
  public final void onCancelled(int requestCode)
  {
  }

  /**
   * Empty, so reaching the end of the list requests nothing.
   */
  @Override
  public final void onEnd()
  {
  }

  @Override
  public final void onError(int requestCode, Exception exception)
  {
    this.listView.stopRefresh();
    String strMessage = exception.getMessage();
    // Drops everything up to and including the first ":", e.g. "400:bad" becomes "bad". With no
    // ":" present, indexOf gives -1 and the whole text is kept. The 401 check looks at the full
    // original text.
    strMessage = strMessage.substring(1 + strMessage.indexOf(":"), strMessage.length());
    if (exception.getMessage().contains("401:"))
    {
    	startActivity(LoginRegisterActivity.createIntent(getActivity()));						
    }
    else
    {
      UiUtils.showToast(getActivity(), strMessage);
    }
  }

  @Override
  public final void onSuccess(int requestCode, Object object)
  {
    this.listView.stopRefresh();
    // A null bean or a null result keeps the current orders; setItems runs either way to redraw
    // them.
    OrderBean.OrderListBean orderListBean = (OrderBean.OrderListBean)object;
	if (orderListBean != null && orderListBean.getResult() != null) {
		this.orders.clear();
		this.orders.addAll(orderListBean.getResult());
	}
    this.adapter.setItems(this.orders);
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // 2105 is the request code OrderItemClickListener uses. The list reloads
    // only after the detail screen reports success.
    if ((requestCode == 2105) && (resultCode == Activity.RESULT_OK))
      loadOrders();
    super.onActivityResult(requestCode, resultCode, data);
  }
}
