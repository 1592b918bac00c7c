/*
 * Shows the updateflag view when the check reports an available update and hides it for every
 * other status. Repeated checks therefore keep the marker in step with the latest result.
 */
package com.zalviro.sns.activity;

import android.view.View;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;
import com.zalviro.sns.R;

final class SettingsUpdateReturnListener implements UmengUpdateListener {
	final SettingsActivity activity;

	SettingsUpdateReturnListener(SettingsActivity activity) {
		this.activity = activity;
	}

	public final void onUpdateReturned(int status, UpdateResponse updateInfo) {
		activity.findViewById(R.id.updateflag).setVisibility(
				UpdateStatus.Yes == status ? View.VISIBLE : View.GONE);
	}
}
