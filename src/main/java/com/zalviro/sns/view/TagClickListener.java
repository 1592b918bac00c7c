/*
 * Reports a click on a tag view to the LabelItem's listener with the GetTagBean captured at
 * construction; that listener must be set.
 */
package com.zalviro.sns.view;

import android.view.View;

import com.zalviro.sns.activity.bean.GetTagBean;

final class TagClickListener implements View.OnClickListener {
	
	TagClickListener(LabelItem labelItem, GetTagBean tag) {
		this.item = labelItem;
		this.tag = tag;
	}

	public final void onClick(View view) {
		item.listener.onTagSelected(tag);
	}
	
	final LabelItem item;
	final GetTagBean tag;
	
}
