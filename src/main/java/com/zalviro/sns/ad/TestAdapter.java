/*
 * Builds rows in code as TextViews 100dp tall, each showing its item cast to String followed by
 * its position, and toasts the position when tapped. One shared listener serves every row by
 * reading the position stored under R.id.item_data.
 */
package com.zalviro.sns.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.ad.bad.UpdateableAdapter;
import com.zalviro.sns.u.ViewUtil;

public class TestAdapter extends UpdateableAdapter<Object> {
	private Context context;

	public TestAdapter(Context c) {
		super(true, 0);
		this.context = c;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		if (convertView == null) {
			tv = new TextView(context);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					ViewUtil.dip2px(context, 100));
			tv.setLayoutParams(params);
		} else {
			tv = (TextView) convertView;
		}
		// An item "a" at position 3 shows "a3"; an item that is not a String throws
		// ClassCastException.
		String text = (String) getItem(position) + position;
		tv.setText(text);
		tv.setOnClickListener(click);
		tv.setTag(R.id.item_data, position);
		return tv;
	}

	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Integer pos = (Integer) v.getTag(R.id.item_data);
			ViewUtil.toast(context, "click     pos   " + pos);
		}
	};

}
