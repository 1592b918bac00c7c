package com.zalviro.sns.activity;

import android.view.View;

/**
 * Option button handler for Camere2AddMorePicAcitiity; each click calls openOption.
 */
final class AddMorePicToggleListener implements View.OnClickListener {
	final Camere2AddMorePicAcitiity activity;
	
	AddMorePicToggleListener(Camere2AddMorePicAcitiity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.openOption();
	}
}
