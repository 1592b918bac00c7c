/*
 * Shows up to five 30dp avatar icons in a row for a list of SearchTBean. The gap after each icon
 * is the screen width, minus 155dp reserved and 150dp for five icons, divided by five.
 * refreshViews runs from each constructor with no items, which only computes sizes and clears the
 * row. It runs again from setItems with the caller's list.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalviro.sns.activity.bean.SearchTBean;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.UiUtils;

import java.util.List;

public class CustomImageView extends LinearLayout {

	Context context;
	private List<SearchTBean> items;
	private int iconSize;
	private int reservedWidth;
	private int screenWidth;
	private int reservedDp = 155;

	public CustomImageView(Context context) {
		super(context);
		this.context = context;
		refreshViews();
	}

	public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		refreshViews();
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		refreshViews();
	}

	public final synchronized void setItems(List<SearchTBean> items) {
		// Keeps the caller's list by reference, so later changes to that list appear on the next
		// refresh.
		this.items = items;
		refreshViews();
	}
	

	private void refreshViews() {

		screenWidth = UiUtils.getDisplayMetrics2(context).widthPixels;
		
		reservedWidth = UiUtils.dpToPx(context, reservedDp);
	
		iconSize = UiUtils.dpToPx(context, 30);
	
		removeAllViews();
		// A null or empty list leaves the row empty, because removeAllViews has already run.
		if (items == null || items.size() == 0) {
			return;
		}
		int visibleCount = items.size();
		if(visibleCount > 5)
			visibleCount = 5;

		int spaceWidth = screenWidth - reservedWidth;
		int allIconWidth = UiUtils.dpToPx(context, 150);
		// Example at density 3 on a 1080px screen: (1080 - 465 - 450) / 5 = 33px after each icon.
		// A screen narrower than 305dp makes this negative, so the icons overlap.
		int space = (spaceWidth - allIconWidth) / 5;
		

		for (int currentIndex = 0; currentIndex < visibleCount; currentIndex++) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					iconSize, iconSize);
			ImageView icon = new ImageView(context);
			lp.setMargins(0, 0, space, 0);

			icon.setLayoutParams(lp);

			ImageLoaderHelper.displayAvatar(items.get(currentIndex).getFaceUrl(), icon);

			// Each icon gets its own listener holding the matching item, so a click knows which
			// profile it belongs to.
			icon.setOnClickListener(new SearchProfileClickListener(this, items.get(currentIndex)));

			this.addView(icon);
		}
	}

}
