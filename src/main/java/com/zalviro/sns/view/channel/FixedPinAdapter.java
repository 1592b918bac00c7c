/*
 * Renders a grid of pins from the public pins list and inflates a new cell on every getView call,
 * with no reuse. The first two positions are drawn disabled and never get the icon. Labels are
 * blanked for a pending move target, for the last slot when hideLast is false, and for
 * hiddenPosition. In edit mode, the other cells show an icon whose click does nothing. The class
 * has only the default constructor, so pins must be assigned before the grid asks for cells.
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
import com.zalviro.sns.activity.bean.PinBean;

import java.util.List;

public final class FixedPinAdapter extends BaseAdapter  {

	private Context context;
	public List<PinBean> pins;
	private TextView labelView;
	private boolean ignoreHighlight;
	private boolean pendingMove;
	/** The sub position pending move animation finish. */
	private int moveTarget;
	/** When false, the last pin is shown as an empty highlighted slot. */
	boolean hideLast;
	/** Position whose label is cleared. */
	public int hiddenPosition;
	private boolean editable;
	private ImageView iconView;
 	
	
	@SuppressLint("ViewHolder")
	@SuppressWarnings("deprecation")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)  {
		// The context is taken from the parent because the adapter receives none at construction.
		context = parent.getContext();
		convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_channel_grid, null);
		labelView = (TextView) convertView.findViewById(R.id.other_gridview_item_textview);
		iconView = (ImageView) convertView.findViewById(R.id.item_icon);
		labelView.setBackgroundResource(R.drawable.channel_selector_pin);
		labelView.setTextColor(context.getResources().getColor(R.color.new_text_gray));
		PinBean pin = getPin(position);
		labelView.setText(pin.getName());
		if (position == 0 || position == 1) {
			labelView.setEnabled(false);
		}
		// The move highlight is drawn once: pendingMove is cleared as soon as the target cell is
		// bound.
		if (pendingMove && position == moveTarget && !ignoreHighlight) {
			labelView.setText("");
			labelView.setSelected(true);
			labelView.setEnabled(true);
			pendingMove = false;
		}
		// Turns the last pin into an empty, selected, enabled slot; this also applies to positions
		// 0 and 1 when the list is that short.
		if (!hideLast && position == pins.size() - 1) {
			labelView.setText("");
			labelView.setSelected(true);
			labelView.setEnabled(true);
		}
		// hiddenPosition has no initializer, so it starts at 0 and blanks the first label until it
		// is reassigned.
		if (hiddenPosition == position) {
			labelView.setText("");
		}
		// Positions 0 and 1 are excluded here as well, matching their disabled labels.
		if (editable && position != 0 && position != 1) {
			iconView.setVisibility(View.VISIBLE);
			iconView.setBackgroundResource(R.drawable.channel_item_unadd);
			iconView.setOnClickListener(new EmptyClickListener(this));
		}
		return convertView;
	}
	
	/**
	 * Returns null only for a null or empty list; a non-empty list still needs an in-range
	 * position.
	 */
	private PinBean getPin(int position) {
		return (null != pins && pins.size() != 0) ? pins.get(position) : null;
	}
	
	@Override
	public final int getCount() {
		return null == pins ? 0 : pins.size();
	}

	@Override
	public final Object getItem(int position) {
		return getPin(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
}
