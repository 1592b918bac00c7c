/*
 * Pops the back stack of the region picker's fragment manager when the picker's root view is
 * clicked.
 */
package com.zalviro.sns.fragment;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final RegionPickerFragment fragment;

	BackClickListener(RegionPickerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		this.fragment.getFragmentManager().popBackStack();
	}
}
