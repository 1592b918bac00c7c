/*
 * Click listener that closes the Camere2AddMorePicAcitiity it was built with by calling finish(),
 * whichever view was clicked.
 */
package com.zalviro.sns.activity;

import android.view.View;

final class AddMorePicCloseListener implements View.OnClickListener {
	final Camere2AddMorePicAcitiity activity;
	
	AddMorePicCloseListener(Camere2AddMorePicAcitiity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
