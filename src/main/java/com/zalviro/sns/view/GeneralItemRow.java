/*
 * A row inflated from general_item_row with a title and a right-side text, both set from XML
 * attributes at construction. The two TextViews are public so callers can change them afterwards.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalviro.sns.R;

public class GeneralItemRow extends RelativeLayout {
	private int titleResId;
	private int subtitleResId;
	private int subtitleColorResId;
	public TextView titleView;
	public TextView subtitleView;

	private Context context;

	public GeneralItemRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.GeneralItemRow);

		// Styleable indices 0, 1 and 2 hold the title, subtitle and subtitle color. A result of 0
		// means the attribute was not given, and the matching view keeps its layout default.
		titleResId = a.getResourceId(0, 0);
		subtitleResId = a.getResourceId(1, 0);
		subtitleColorResId = a.getResourceId(2, 0);
		a.recycle();

		ViewGroup layout = (ViewGroup) LayoutInflater.from(this.context)
				.inflate(R.layout.general_item_row, null);
		this.titleView = (TextView) layout.findViewById(R.id.ui_title_view);
		this.subtitleView = (TextView) layout
				.findViewById(R.id.ui_rightText_view);

		if (titleResId != 0) {
			this.titleView.setText(this.titleResId);
		}

		if (subtitleResId != 0) {
			this.subtitleView.setText(this.subtitleResId);
		}

		if (subtitleColorResId != 0) {
			// The attribute holds a color resource id, so it is resolved through the resources
			// before use.
			this.subtitleView.setTextColor(this.getResources().getColor(
					subtitleColorResId));
		}
		addView(layout, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

	}
}
