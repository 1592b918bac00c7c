/*
 * Handler on the constructing thread's looper that holds its ActionBar; it adds no message
 * handling of its own.
 */
package com.zalviro.sns.view;

import android.os.Handler;

final class ActionBarHandler extends Handler {

	final ActionBar bar;

	ActionBarHandler(ActionBar bar) {
		this.bar = bar;
	}
}
