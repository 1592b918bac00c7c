/*
 * Callback taking the new index each time an index changes.
 */
package com.zalviro.sns.view;

public interface OnIndexChangedListener {
	public abstract void onIndexChanged(int index);
}
