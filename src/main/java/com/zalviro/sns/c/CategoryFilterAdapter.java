/*
 * Adapter over a list of top-level categories. Each row shows its second-level entries as titled
 * sub rows and hands each entry's third-level list to a CateInfoView. setCategories swaps the list
 * and redraws; refreshItem also redraws every row and ignores its position.
 */
package com.zalviro.sns.c;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.O2OCateBean.ResultEntity;
import com.zalviro.sns.activity.bean.O2OCateBean.ResultEntity.NextCateEntity;
import com.zalviro.sns.v.CateInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目分类：每行一个大类，其下每个小类一个标题和一列项目（CateInfoView）
 */
public class CategoryFilterAdapter extends BaseAdapter {
	private Context context;
	private List<ResultEntity> categories = new ArrayList<ResultEntity>();

	public CategoryFilterAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Returns the live list, so edits made to it show only after a notify.
	 */
	public final List<ResultEntity> getCategories() {
		return categories;
	}

	/**
	 * Must not be null, since getCount calls size() on it.
	 */
	public final void setCategories(List<ResultEntity> categories) {
		this.categories = categories;
		notifyDataSetChanged();
	}

	/** 第 position 个大类的选中状态变了，重画 */
	public final void refreshItem(int position) {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public ResultEntity getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_category_filter, parent, false);
		}
		ResultEntity category = getItem(position);
		((TextView) convertView.findViewById(R.id.category_title)).setText(category.getName());
		LinearLayout subs = (LinearLayout) convertView.findViewById(R.id.category_sub_container);
		// A recycled row still holds the previous category's sub rows; clearing first keeps them
		// from piling up.
		subs.removeAllViews();
		// A category with no second-level entries shows only its title.
		if (category.getNextCate() != null) {
			for (NextCateEntity next : category.getNextCate()) {
				View sub = inflater.inflate(R.layout.item_category_sub, subs, false);
				((TextView) sub.findViewById(R.id.category_sub_title)).setText(next.getName());
				((CateInfoView) sub.findViewById(R.id.category_sub_items)).setCategories(next.getNextCate());
				subs.addView(sub);
			}
		}
		return convertView;
	}
}
