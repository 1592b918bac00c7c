/*
 * Supplies labels to a spinner wheel; each item is shown in an item_wheel TextView. The text comes
 * from TextProvider.getText, from a RegionLocation's province or city depending on mode, or from
 * toString for anything else. setTextSizeRes returns the adapter so it can be chained after the
 * constructor.
 */
package com.zalviro.sns.adapter2;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.b.RegionLocation;

import java.util.List;

public final class WheelAdapter<T> extends antistatic.spinnerwheel.adapters.AbstractWheelAdapter {
	private Context context;
	private List<T> items;
	private int textSizeRes = 0;
	private int mode = 0;
	public WheelAdapter(Context context, List<T> items, int mode) {
		this.context = context;
		this.items = items;
		this.mode = mode;
	}

	public final WheelAdapter<T> setTextSizeRes(int textSizeRes) {
		this.textSizeRes = textSizeRes;
		return this;
	}

	@Override
	public final int getItemsCount() {
		return null == items ? 0 : items.size();
	}

	/** {@inheritDoc} **/
	@Override
	public final View getItem(int index, View convertView, ViewGroup parent) {
		// Needs item_wheel's root to be a TextView, because the view is cast directly.
		if (null == convertView) {
			convertView = View.inflate(context, R.layout.item_wheel, null);
		}
		TextView label = (TextView) convertView;
		// 0 keeps the layout's size; a positive id sets the size in pixels from that dimension.
		if (textSizeRes > 0) {
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(textSizeRes));
		}
		T item = items.get(index);
		if (item instanceof TextProvider) {
			label.setText(((TextProvider) item).getText());
		} else if (item instanceof RegionLocation) {
			RegionLocation regionLocation = (RegionLocation) item;
			// Mode 0 shows provinces; any other mode shows cities.
			if (0 == mode) {
				label.setText(regionLocation.getProvince());
			} else {
				label.setText(regionLocation.getCity());
			}
		} else {
			label.setText(item.toString());
		}
		return convertView;
	}
}
