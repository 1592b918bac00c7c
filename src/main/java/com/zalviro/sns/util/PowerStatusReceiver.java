/*
 * Reacts to battery broadcasts by telling the BatteryMonitor to start or cancel polling. Other
 * intent actions are ignored.
 */
package com.zalviro.sns.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * 电源状态变化：接上电源时停止不活动计时，用电池时重新开始计时
 */
final class PowerStatusReceiver extends BroadcastReceiver {
	final BatteryMonitor host;

	PowerStatusReceiver(BatteryMonitor host) {
		this.host = host;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
			// EXTRA_PLUGGED is 0 when running on battery.
			boolean onBattery = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) <= 0;
			// A missing extra defaults to -1, which also counts as on battery.
			if (onBattery) {
				host.startPolling();
			} else {
				host.cancelPolling();
			}
		}
	}
}
