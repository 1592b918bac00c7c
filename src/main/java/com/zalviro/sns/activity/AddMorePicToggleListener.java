package com.zalviro.sns.activity;

import android.view.View;

/**
 * Album button handler for Camere2AddMorePicAcitiity; each click opens the album picker.
 */
final class AddMorePicToggleListener implements View.OnClickListener {
	final Camere2AddMorePicAcitiity activity;
	
	AddMorePicToggleListener(Camere2AddMorePicAcitiity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		Camere2AddMorePicAcitiity.selectFromAlbum(activity);
	}
}
