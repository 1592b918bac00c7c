/*
 * Backs the grid of pinned channels and draws a fresh cell for every position on each getView
 * call. In pin mode it disables the first two cells. It blanks the last move's target, the last
 * slot when hideLast is false, and hiddenPosition. In edit mode with more than three pins, it
 * shows an icon that reports its position to itemActionListener. In select mode it marks the pin
 * whose cid equals selectedCid and sends label taps to pinListener. addPin and movePin change the
 * list and set one-shot flags that the next redraw reads; resetPending clears the add flag.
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
import com.zalviro.sns.login.OnIndexClickListener;

import java.util.List;

public final class PinAdapter extends BaseAdapter {

	private Context context;
	/**
	 * 适配器要管理的频道数据集
	 */
	public List<PinBean> pins;
	private TextView labelView;
	/**
	 * When true, the target of a move is not blanked or highlighted.
	 */
	private boolean ignoreHighlight = false;
	private boolean pendingMove = false;
	/** The sub position pending move animation finish. */
	private int moveTarget;
	/** Last pin hide lock flag. */
	private boolean pendingAdd;
	/** When false, the last pin is shown as an empty highlighted slot. */
	boolean hideLast = true;
	/** Position whose label is cleared; -1 for none. */
	public int hiddenPosition = -1;

	/**
	 * mode starts as MODE_PIN because int fields default to 0; enableSelectMode switches it to
	 * MODE_SELECT.
	 */
	private static final int MODE_PIN = 0;
	private static final int MODE_SELECT = 1;

	private int mode;
	private boolean editable;
	private ImageView iconView;
	OnIndexClickListener itemActionListener;
	OnPinSelectedListener pinListener;
	/**
	 * -1 means no selection, so a pin whose cid is -1 is never marked.
	 */
	private int selectedCid = -1;

	/**
	 * 是否可编辑
	 */
	public final boolean isEditable() {
		return editable;
	}

	/**
	 * 设置item点击事件
	 */
	public final void setItemActionListener(
			OnIndexClickListener itemActionListener) {
		this.itemActionListener = itemActionListener;
	}

	public final void setEditable(boolean editable) {
		this.editable = editable;
	}

	public final void setSelectedCid(int selectedCid) {
		this.selectedCid = selectedCid;
	}

	public final void enableSelectMode() {
		mode = MODE_SELECT;
	}

	/**
	 * Clearing the flag and redrawing shows again the last cell that addPin hid.
	 */
	public final void resetPending() {
		pendingAdd = false;
		notifyDataSetChanged();
	}

	public PinAdapter(Context context, List<PinBean> pins) {
		this.context = context;
		this.pins = pins;
	}

	@Override
	public final int getCount() {
		return null == pins ? 0 : pins.size();
	}

	@Override
	public final Object getItem(int position) {
		return getPin(position);
	}

	/**
	 * 获取指定位置的频道
	 */
	public final PinBean getPin(int position) {
		// Returns null only for a null or empty list; otherwise the position must be in range.
		return (null != pins && pins.size() != 0) ? pins.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		convertView = LayoutInflater.from(context).inflate(
				R.layout.adapter_item_channel_grid, null);

		labelView = (TextView) convertView
				.findViewById(R.id.other_gridview_item_textview);
		iconView = (ImageView) convertView.findViewById(R.id.item_icon);

		PinBean pin = getPin(position);
		labelView.setText(pin.getName());

		switch (mode) {
		case MODE_PIN:
			// The first two pins are always drawn disabled in pin mode.
			if (position == 0 || position == 1) {
				labelView.setEnabled(false);
			}
			// Only the first bind of the move target after movePin gets the blank, selected look,
			// because the flag is cleared here.
			if (pendingMove && position == moveTarget && !ignoreHighlight) {
				labelView.setText("");
				labelView.setSelected(true);
				labelView.setEnabled(true);
				pendingMove = false;
			}

			if (!hideLast && position == pins.size() - 1) {
				labelView.setText("");
				labelView.setSelected(true);
				labelView.setEnabled(true);
			}

			if (hiddenPosition == position) {
				labelView.setText("");
			}
			labelView.setTextSize(14.0f);

			// The icon appears only with more than three pins, and then on every cell. For
			// example, four pins all show it, while three show none.
			if (editable && getCount() > 3) {
				iconView.setVisibility(View.VISIBLE);
				iconView.setBackgroundResource(R.drawable.channel_item_unadd);
				iconView.setOnClickListener(new PinIconClickListener(this,
						position));
			}

			// While an add is pending, the newly appended last cell is hidden until resetPending
			// runs.
			if (pendingAdd && position == (pins.size() - 1)) {
				labelView.setVisibility(View.GONE);
				iconView.setVisibility(View.GONE);
			}
			break;
		case MODE_SELECT:
			// Compares against the cid of the pin at this position; with selectedCid left at -1,
			// nothing is marked.
			if (selectedCid != -1 && selectedCid == pins.get(position).getCid()) {
				labelView.setSelected(true);
			}
			// The click is wired only when a listener exists, because PinClickListener calls
			// pinListener directly when tapped.
			if (null != pinListener) {
				labelView.setOnClickListener(new PinClickListener(this,
						position));
			}
			break;
		}

		return convertView;
	}

	/**
	 * Appends the pin and marks the add as pending, so the next redraw hides the new last cell in
	 * pin mode.
	 */
	public final void addPin(PinBean pin) {
		pendingAdd = true;
		pins.add(pin);
		notifyDataSetChanged();
	}

	/**
	 * Moves the pin at from to index to. For example, with [A,B,C,D,E], moving 1 to 3 inserts at 4
	 * to give [A,B,C,D,B,E], then removes index 1 to give [A,C,D,B,E]. Moving 3 to 1 inserts at 1
	 * to give [A,D,B,C,D,E], then removes index 4 to give [A,D,B,C,E].
	 */
	public final void movePin(int from, int to) {
		// -1 marks that there is no drag origin, so nothing moves.
		if (-1 == from) {
			return;
		}
		moveTarget = to;
		PinBean item = getPin(from);
		if (from < to) {
			pins.add(to + 1, item);
			pins.remove(from);
		} else {
			pins.add(to, item);
			pins.remove(from + 1);
		}
		pendingMove = true;
		notifyDataSetChanged();
	}

	public final void setIgnoreHighlight(boolean ignoreHighlight) {
		this.ignoreHighlight = ignoreHighlight;
	}

	public final void setPinListener(OnPinSelectedListener pinListener) {
		this.pinListener = pinListener;
	}

}
