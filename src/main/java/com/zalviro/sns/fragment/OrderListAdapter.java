/*
 * Binds each Order to an item_order_view row, showing its image, vendor, ware name, formatted
 * price and quantity. Rows are reused through convertView, and child views are found through
 * ViewCache. The owning OrderListFragment supplies the activity used for inflating, for resources
 * and for the detail listener.
 */
package com.zalviro.sns.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.OrderBean;
import com.zalviro.sns.adapter.base.BaseListAdapter;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.util.ViewCache;

final class OrderListAdapter extends BaseListAdapter<OrderBean.Order>
{
  final OrderListFragment owner;

  public OrderListAdapter(OrderListFragment orderListFragment)
  {
    super(true, 0);
    owner = orderListFragment;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup viewGroup)
  {
    // A recycled row keeps its old views; a new one is inflated only when none is passed in.
    if (convertView == null)
      convertView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.item_order_view, null);
    OrderBean.Order item = getItem(position);
    // For a null item the row is returned unchanged and still shows whatever it last displayed.
    if (item != null)
    {
      ImageView iv = (ImageView)ViewCache.findView(convertView, R.id.iv);
      ImageLoaderHelper.displayPlaceholderImage(item.getImage(), iv, UiUtils.dpToPx(owner.getActivity(), 4.0F), R.drawable.default_image_medium);

      TextView vendorNameTv = (TextView)ViewCache.findView(convertView, R.id.item_order_vendor_name);
      vendorNameTv.setText(item.getVendorName());
      TextView textView = (TextView)ViewCache.findView(convertView, R.id.item_order_product_name);
      textView.setText(item.getWareName());
      ViewCache.findView(convertView, R.id.item_order_action_layout);
      final TextView orderActionTv = (TextView)ViewCache.findView(convertView, R.id.item_order_action);
      // A new listener on each bind ties the action view to the order this row currently shows.
      orderActionTv.setOnClickListener(new OrderDetailClickListener(this, item));
      TextView orderPriceTv = (TextView)ViewCache.findView(convertView, R.id.item_order_price);
      // price_text receives a Double and order_count_text an Integer, so the format strings must
      // accept those types.
      orderPriceTv.setText(owner.getActivity().getString(R.string.price_text, Double.valueOf(item.getTotalPrice())));
      TextView orderCountTv = (TextView)ViewCache.findView(convertView, R.id.item_order_count);
      orderCountTv.setText(owner.getActivity().getString(R.string.order_count_text, Integer.valueOf(item.getQuantity())));
      // The action view is hidden after its listener is set, so taps cannot reach
      // OrderDetailClickListener while it stays gone.
      orderActionTv.setVisibility(View.GONE);
    }
    return convertView;
  }
}
