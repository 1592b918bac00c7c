/*
 * Callback for an action bar item, given the bar, the clicked view and the item's id.
 */
package com.zalviro.sns.v;

import android.view.View;

import com.zalviro.sns.view.ActionBar;

public interface OnActionItemSelectListener {
	void onActionItemSelected(ActionBar actionBar, View itemView, int itemId);
}
