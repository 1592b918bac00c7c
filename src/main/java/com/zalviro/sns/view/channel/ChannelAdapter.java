/*
 * Supplies grid cells for a list of channel children. Each cell shows the name, cut to four
 * characters plus an ellipsis, a badge when the child's latest value is 1, and a selected label
 * when its hasPin value is 1. Cells are reused through a holder stored as the view's tag.
 * setHasPin2 flips a child's hasPin between 0 and 1 and redraws, which is how click handlers
 * toggle a channel.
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

public final class ChannelAdapter extends BaseAdapter {

	private Context context;
	/**
	 * 适配器要管理的频道数据集
	 */
	public List<Child> children;
	/**
	 * When false, the label of the last cell is blanked.
	 */
	boolean hideLast = true;

	public ChannelAdapter(Context context, List<Child> children) {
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

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * 获取指定位置的频道
	 */
	private Child getChild(int position) {
		// Returns null only when the list is null or empty; otherwise the position must be in
		// range.
		return (null != children && children.size() != 0) ? children
				.get(position) : null;
	}

	@SuppressLint("ViewHolder")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ChannelViewHolder holder = null;
		// A view is inflated only when none is offered for reuse; the holder caches both looked-up
		// views so a reused cell skips findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_item_channel_grid, null);
			holder = new ChannelViewHolder(this);
			holder.label = (TextView) convertView
					.findViewById(R.id.other_gridview_item_textview);
			holder.badge = (ImageView) convertView
					.findViewById(R.id.item_icon);
			convertView.setTag(holder);
		} else {
			holder = (ChannelViewHolder) convertView.getTag();
		}
		Child child = getChild(position);
		holder.label.setTextSize(14.0f);
        // The length is tested on the trimmed name, but the substring is cut from the name as
        // stored. For example, "Football" (8 characters) shows "Foot...", while "Film" shows
        // whole.
        if(child.getChild_name().trim().length()>4){
        	holder.label.setText(child.getChild_name().substring(0, 4)+"...");
		}else{
			holder.label.setText(child.getChild_name());
		}
		// This runs after the name is set, so it overrides the name.
		if (!hideLast && position == children.size() - 1) {
			holder.label.setText("");
		}
		if (1 == child.getLatest()) {
			holder.badge.setVisibility(View.VISIBLE);
			holder.badge.setImageResource(R.drawable.channel_item_added);
		} else {
			// A reused view may still show the badge from an earlier child, so it is hidden
			// explicitly.
			holder.badge.setVisibility(View.GONE);
		}
		// A hasPin value other than 0 or 1 leaves the selected state that the reused view already
		// had.
		if(1 ==  child.getHasPin()){//选中
			holder.label.setSelected(true);
		}else if(child.getHasPin()==0){//没选中
			holder.label.setSelected(false);
		}
		return convertView;
	}

	/**
	 * Inverts the flag the caller passes in: 0 sets the child to 1, and 1 sets it to 0. Any other
	 * value, or a position at or past the end, changes nothing, but the grid is still redrawn. For
	 * example, setHasPin2(2, 0) marks child 2 as pinned.
	 */
	public final void setHasPin2(int position, int hasPin) {
		if (hasPin == 0 && position < children.size()) {
			this.children.get(position).setHasPin(1);
		} else if (1 == hasPin && position < children.size()) {
			this.children.get(position).setHasPin(0);
		}
		notifyDataSetChanged();
	}
}
