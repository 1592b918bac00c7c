/*
 * Handles the update dialog's buttons. Button codes 0 and 6 set the application flag and record
 * whether the user chose to upgrade.
 */
package com.zalviro.sns.activity;

import com.umeng.update.UmengDialogButtonListener;
import com.zalviro.sns.o.extra.Umeng;

import java.util.HashMap;

final class UmengUpgradeListener implements UmengDialogButtonListener {

	final HomeActivity activity;

	UmengUpgradeListener(HomeActivity homeActivity) {
		this.activity = homeActivity;
	}

	@Override
	public final void onClick(int i) {
		HashMap<String, String> map = Umeng.getEventHashMap();
		switch (i) {
		// yes
		case 0:
			map.put("act", "升级");
			activity.app.setFlag(true);
			break;
		// no
		case 6:
			map.put("act", "不升级");
			activity.app.setFlag(true);
			break;
		}
		// The event is sent for every button code; codes other than 0 and 6 send it without an
		// "act" entry.
		Umeng.onEvent(activity.app, "C7", map);
	}

}
