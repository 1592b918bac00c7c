/*
 * Callback taking the ActionBar, the clicked item view and its position.
 */
package com.zalviro.sns.view;

import android.view.View;

public interface OnMenuItemActionListener {
	public abstract void onItemClick2(ActionBar view, View selectedItemView,
                                      int position);
}
