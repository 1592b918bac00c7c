/*
 * Switches a target view's background between a hover drawable and a normal drawable as focus
 * changes.
 */
package com.zalviro.sns.util;

import android.view.View;

import com.zalviro.sns.R;

public final class FocusBackgroundListener implements View.OnFocusChangeListener {
	private View targetView;

	public FocusBackgroundListener(View view) {
		this.targetView = view;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// Styles targetView, which may differ from the view v whose focus changed.
		if (hasFocus)
			targetView.setBackgroundResource(R.drawable.edit_hover);
		else
			targetView.setBackgroundResource(R.drawable.edit_normal);
	}
}
