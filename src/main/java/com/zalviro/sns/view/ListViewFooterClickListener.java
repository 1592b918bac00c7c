/*
 * Forwards any click on the view it is set on to the XListView's onFooterClick.
 */
package com.zalviro.sns.view;

import android.view.View;

final class ListViewFooterClickListener implements View.OnClickListener {
	final XListView listView;

	ListViewFooterClickListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View v) {
		this.listView.onFooterClick();
	}
}
