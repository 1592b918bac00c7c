/*
 * Callback with a single no-argument onDismiss method for dismissal.
 */
package com.zalviro.sns.view;

public abstract interface OnDismissListener {
	public abstract void onDismiss();
}
