/*
 * Broadcast receiver for the "com.zalviro.sns.refesh" action that redraws the menses screen with
 * the application's current analysis.
 */
package com.zalviro.sns.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalviro.sns.activity.bean.AnalysisBean;
import com.zalviro.sns.app.YnApplication;

final class RefreshReceiver extends BroadcastReceiver {

	final MensesActivity activity;

	RefreshReceiver(MensesActivity mensesActivity) {
		this.activity = mensesActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Other actions are ignored, and a null analysis leaves the screen unchanged.
		if ("com.zalviro.sns.refesh".equals(intent.getAction())) {
			// 刷新
			AnalysisBean analysis = YnApplication.getInstance().getAnalysis();
			if (analysis != null) {
				activity.showAnalysis(analysis);
			}
		}
	}

}
