/*
 * Hands the rows, count, items and drawing to an inner DongTaiAdapter, which owns the list, and
 * passes on its follow events. This adapter registers itself as that adapter's
 * OnPageChangedListener. setData, addData and clearData change the inner list and then notify this
 * adapter, so this adapter's observers learn of the change.
 */
package com.zalviro.sns.c;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalviro.sns.activity.bean.DongTaiBean;
import com.zalviro.sns.adapter2.DongTaiAdapter;
import com.zalviro.sns.listener.OnPageChangedListener;

import java.util.List;

/**
 * 消息列表的行：由 DongTaiAdapter 画出，点行上的关注按钮回调 onFollowClick(用户 id, 位置)
 */
public class DynamicAdapter extends BaseAdapter implements OnPageChangedListener {

	public interface OnFollowClickListener {
		void onFollowClick(int accountId, int position);
	}

	private DongTaiAdapter rows;
	private OnFollowClickListener listener;

	public DynamicAdapter(Context context, OnFollowClickListener listener) {
		this.listener = listener;
		rows = new DongTaiAdapter(context, this);
	}

	public void setData(List<DongTaiBean.DongTai> items) {
		rows.setItems(items);
		notifyDataSetChanged();
	}

	public void addData(List<DongTaiBean.DongTai> items) {
		rows.addAll2(items);
		notifyDataSetChanged();
	}

	public void clearData() {
		rows.clearItems();
		notifyDataSetChanged();
	}

	/** DongTaiAdapter 给出所点行的用户 id（uid1），位置取第一个该用户的行 */
	@Override
	public void onPageChanged(int userId) {
		List<DongTaiBean.DongTai> items = rows.getItems();
		// Scans in list order and reports only the first row with that uid1: uid1 values 5, 7, 5
		// and userId 5 give position 0. With no match nothing is called.
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getUid1() == userId) {
				listener.onFollowClick(userId, i);
				return;
			}
		}
	}

	@Override
	public int getCount() {
		return rows.getCount();
	}

	@Override
	public DongTaiBean.DongTai getItem(int position) {
		return rows.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return rows.getView(position, convertView, parent);
	}
}
