/*
 * Click listener that calls Camere2AddMorePicAcitiity's static takePhoto with the activity it was
 * built with, on any click.
 */
package com.zalviro.sns.activity;

import android.view.View;

final class AddMorePicActionListener implements View.OnClickListener {
	final Camere2AddMorePicAcitiity activity;
	
	AddMorePicActionListener(Camere2AddMorePicAcitiity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		Camere2AddMorePicAcitiity.takePhoto(activity);
	}
}
