/*
 * Dismisses ShufflingFragment's guide dialog after saving "shuff_guide" as true in the "zalviro"
 * preferences; ShufflingFragment.onStart checks that value, so the guide stops appearing.
 */
package com.zalviro.sns.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.zalviro.sns.dialog.ViewDialog;

final class GuideDismissListener implements View.OnClickListener {

	final ShufflingFragment owner;
	final ViewDialog dialog;

	GuideDismissListener(ShufflingFragment fragment, ViewDialog dialog) {
		this.owner = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		SharedPreferences sp = owner.application.getSharedPreferences(
				"zalviro", Context.MODE_PRIVATE);
		// commit writes synchronously, so the flag is stored before the dialog closes.
		sp.edit().putBoolean("shuff_guide", true).commit();
		dialog.dismiss();
	}

}
