/*
 * Lists orders for selection, each shown as one padded text row of product, vendor and total
 * price. setSelected stores the chosen position and redraws the list, and getView colours the row
 * at that position.
 */
package com.zalviro.sns.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalviro.sns.activity.bean.OrderBean.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联订单的选择列表：每行一个订单（商品、商家、金额），选中的一行高亮
 */
public class OrderListAdapter extends BaseAdapter {
	private final Context context;
	private final List<Order> orders = new ArrayList<Order>();
	/**
	 * -1 means no row is selected.
	 */
	private int selected = -1;

	public OrderListAdapter(Context context) {
		this.context = context;
	}

	public final void setData(List<Order> data) {
		orders.clear();
		if (data != null) {
			orders.addAll(data);
		}
		notifyDataSetChanged();
	}

	/**
	 * There is no range check, so a position past the end simply matches no row.
	 */
	public final void setSelected(int position) {
		selected = position;
		notifyDataSetChanged();
	}

	public final int getSelected() {
		return selected;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Order getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		row.setPadding(padding, padding, padding, padding);
		Order order = getItem(position);
		// The parts are joined with two spaces. For example, product A, vendor B and price 12 give
		// "A  B  ¥12".
		row.setText(order.getWareName() + "  " + order.getVendorName() + "  ¥" + order.getTotalPrice());
		// Both text and background are set on every bind because rows are reused, so a row that is
		// no longer selected loses its highlight.
		row.setTextColor(position == selected ? 0xFFE91E63 : 0xFF333333);
		row.setBackgroundColor(position == selected ? 0xFFFCE4EC : Color.TRANSPARENT);
		return row;
	}
}
