/*
 * Shows channel children as grid cells with a single selection chosen by id: the cell whose child
 * id equals selectedId is drawn selected, and all others unselected. Names of up to three trimmed
 * characters use 15sp text, and longer ones 14sp. Names over four characters are cut and given an
 * ellipsis. Cells are reused through SelectableViewHolder tags, so text size, text, badge and
 * selection are all set again on every bind.
 */
package com.zalviro.sns.view.channel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.ChannelBean.Child;

import java.util.List;

public final class SelectableChannelAdapter extends BaseAdapter {

	private Context context;
	/**
	 * 适配器要管理的频道数据集
	 */
	public List<Child> children;
	boolean hideLast = true;
	/**
	 * With no initializer this is 0, so a child with id 0 shows as selected until setSelectedId is
	 * called.
	 */
	private int selectedId;

	public SelectableChannelAdapter(Context context, List<Child> children) {
		this.context = context;
		this.children = children;
	}

	@Override
	public final int getCount() {
		return null == children ? 0 : children.size();
	}

	@Override
	public final Object getItem(int position) {
		return getChild(position);
	}

	/**
	 * 获取指定位置的频道
	 */
	private Child getChild(int position) {
		return (null != children && children.size() != 0) ? children
				.get(position) : null;
	}

	public final void setSelectedId(int selectedId) {
		this.selectedId = selectedId;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SelectableViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_item_channel_grid, null);
			holder = new SelectableViewHolder(this);
			holder.label = (TextView) convertView
					.findViewById(R.id.other_gridview_item_textview);
			holder.badge = (ImageView) convertView
					.findViewById(R.id.item_icon);
			convertView.setTag(holder);
		} else {
			holder = (SelectableViewHolder) convertView.getTag();
		}
		Child child = getChild(position);
		// For example, "Art" (3) gets 15sp, and "News" (4) gets 14sp shown whole.
		if (child.getChild_name().toString().trim().length()<=3) {
			holder.label.setTextSize(15.0f);
		}else{
			holder.label.setTextSize(14.0f);
		}
        // "Football" (8) is shown as "Foot..."; the length test uses the trimmed name, but the cut
        // uses the stored one.
        if(child.getChild_name().trim().length()>4){
        	holder.label.setText(child.getChild_name().substring(0, 4)+"...");
		}else{
			holder.label.setText(child.getChild_name());
		}
		// Runs after the name is set, so it blanks the last cell when hideLast is false.
		if (!hideLast && position == children.size() - 1) {
			holder.label.setText("");
		}
		// The badge is hidden in the else branch so a reused cell does not keep one from an
		// earlier child.
		if (1 == child.getLatest()) {
			holder.badge.setVisibility(View.VISIBLE);
			holder.badge.setImageResource(R.drawable.channel_item_added);
		} else {
			holder.badge.setVisibility(View.GONE);
		}
		// Both branches set the state, so a reused cell never keeps an earlier selection.
		if (child.getChild_id() == selectedId) {
			holder.label.setSelected(true);
		} else {
			holder.label.setSelected(false);
		}
		return convertView;
	}

}
