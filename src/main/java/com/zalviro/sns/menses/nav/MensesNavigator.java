/*
 * Starts a screen from a menu code: navigate targets SetMensesActivity, passing "Modify" false for
 * 1 and true for 2, switches to CalendarActivity for 3, and opens SetMensesActivity with no extra
 * for any other code.
 */
package com.zalviro.sns.menses.nav;

import android.content.Intent;

import com.zalviro.sns.activity.BaseActivity;
import com.zalviro.sns.activity.CalendarActivity;
import com.zalviro.sns.activity.SetMensesActivity;

public final class MensesNavigator {
	private BaseActivity activity;

	public MensesNavigator(BaseActivity activity) {
		this.activity = activity;
	}

	public final void navigate(int item) {

		Intent intent = new Intent();
		// Set before the switch so unknown codes still have a target; case 3 replaces it.
		intent.setClass(activity, SetMensesActivity.class);
		switch (item) {
		case 1:
			intent.putExtra("Modify", false);
			break;
		case 2:
			intent.putExtra("Modify", true);
			break;
		case 3:
			intent.setClass(activity, CalendarActivity.class);
			break;
		default:
			break;
		}

		activity.startActivity(intent);

	}
}
