/*
 * Argument-free callback invoked to request a refresh.
 */
package com.zalviro.sns.listener;

public interface OnRefreshListener {
	public void onRefresh();
}
