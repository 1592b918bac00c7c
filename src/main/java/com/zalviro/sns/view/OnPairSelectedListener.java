/*
 * Callback taking two int indexes when a pair is selected.
 */
package com.zalviro.sns.view;

public interface OnPairSelectedListener {
	public abstract void onPairSelected(int i, int j);
}
