/*
 * Callback taking a column index and a row index when a cell is chosen.
 */
package com.zalviro.sns.view;

public interface OnCellSelectedListener {
	public abstract void onCellSelected(int i, int j);
}
