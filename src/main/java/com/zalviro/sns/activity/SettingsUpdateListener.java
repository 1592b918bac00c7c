/*
 * Handles the result of an update check. When an update is available, it resets the update agent
 * to its defaults, allows updating on any network, turns on delta updates and then starts the
 * update flow. Any other status shows a notice saying there is no update.
 */
package com.zalviro.sns.activity;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;
import com.zalviro.sns.R;
import com.zalviro.sns.dialog.materialdialogs.MaterialDialogBuilder;

final class SettingsUpdateListener implements UmengUpdateListener {

	final SettingsActivity activity;

	SettingsUpdateListener(SettingsActivity activity) {
		this.activity = activity;
	}

	public final void onUpdateReturned(int status, UpdateResponse updateInfo) {
		if (status == UpdateStatus.Yes) { // has update
			/** 设置更新策略: 默认 */
			UmengUpdateAgent.setDefault();
			/** 是否在wifi网络下更新 */
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			/** 是否增量更新 */
			UmengUpdateAgent.setDeltaUpdate(true);
			UmengUpdateAgent.update(activity);
		} else {
			// The title and text come from string resources; the attached callback only dismisses
			// the dialog when it is cancelled.
			MaterialDialogBuilder builder = new MaterialDialogBuilder(activity)
					.title(activity.getResources().getString(
							R.string.common_notification_info))
					.content(activity.getResources().getString(
							R.string.settings_noupdate))
					.callback(new SettingsUpdateDialogCallback(this));

			if (!builder.isShowing()) {
				builder.show();
			}
		}
	}
}
