/*
 * Single no-argument callback asking the tag header to refresh itself.
 */
package com.zalviro.sns.i;

public interface OnTagHeaderRefreshListener {
	
	public void OnTagHeaderRefresh();
}
