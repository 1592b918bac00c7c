/*
 * A menu row inflated from menu_item_row with a left icon, title, subtitle and right arrow image,
 * configured from XML attributes and adjustable through setters. initViews decides which of the
 * icon and title is visible, then adds the inflated layout as the only child. The single-argument
 * constructor leaves every resource at 0, so the icon, title and arrow all start hidden.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalviro.sns.R;

public class MenuItemRow extends RelativeLayout {
	private int iconRes;
	private int titleRes;
	private int rightIconRes;
	private int subtitleRes;
	public TextView titleView;
	public TextView subtitleView;
	private ImageView iconView;
	private ImageView arrowView;
	private int subtitleColorRes;

	private Context context;

	public MenuItemRow(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public MenuItemRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.MenuItemRow);

		// Styleable indices: 0 is the icon, 1 the title, 2 the subtitle, 3 the right icon and 5
		// the subtitle color; 0 means not set.
		this.iconRes = a.getResourceId(0, 0);
		rightIconRes = a.getResourceId(3, 0);
		this.titleRes = a.getResourceId(1, 0);
		this.subtitleRes = a.getResourceId(2,
				0);
		subtitleColorRes = a.getResourceId(
				5, 0);
		a.recycle();

		// Must run after the attributes are read, because initViews branches on them.
		initViews();

	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.menu_item_row,
				null);
		this.iconView = (ImageView) layout.findViewById(R.id.img_icon);
		arrowView = (ImageView) layout.findViewById(R.id.img_indicator);
		this.titleView = (TextView) layout.findViewById(R.id.item_title);
		this.subtitleView = (TextView) layout.findViewById(R.id.item_subtitle);

		// The icon and title are shown exclusively. An icon hides the title, but a title set below
		// hides the icon again, so with both set only the title shows, and with neither set both
		// are gone.
		if (this.iconRes != 0) {
			iconView.setVisibility(View.VISIBLE);
			iconView.setImageResource(this.iconRes);
			titleView.setVisibility(View.GONE);
		} else {
			iconView.setVisibility(View.GONE);
		}

		// Called only after arrowView has been found above, since setRightIcon uses it.
		this.setRightIcon(rightIconRes);

		// 如果有title值 优先以title为准
		if (titleRes != 0) {
			this.titleView.setText(titleRes);
			this.titleView.setVisibility(View.VISIBLE);
			iconView.setVisibility(View.GONE);
		} else {
			this.titleView.setVisibility(View.GONE);
		}

		if (subtitleRes != 0) {
			this.subtitleView.setText(subtitleRes);
		}
		if (subtitleColorRes != 0) {
			subtitleView.setTextColor(this.getResources().getColor(
					subtitleColorRes));
		}
		addView(layout, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
	}

	public final void setRightIcon(int icon) {
		if (icon != 0) {
			arrowView.setVisibility(View.VISIBLE);
			arrowView.setImageResource(icon);
		} else {
			arrowView.setVisibility(View.GONE);
		}
	}

	/**
	 * A null drawable hides the arrow.
	 */
	public final void setRightIcon(Drawable icon) {
		arrowView.setImageDrawable(icon);
		arrowView.setVisibility(icon != null ? View.VISIBLE : View.GONE);
	}

	/**
	 * Showing the title does not hide the icon, so both can be visible after this call.
	 */
	public final void settitle(String title) {
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the icon left of the title; 0 hides it.
	 */
	public final void setLeftIcon(int icon) {
		if (icon != 0) {
			titleView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		} else {
			// Unlike the int branch, this clears the drawables with setCompoundDrawables, removing
			// any left icon set earlier.
			titleView.setCompoundDrawables(null, null, null, null);
		}
	}

	public final void hideArrow() {
		arrowView.setVisibility(View.GONE);
	}
}
