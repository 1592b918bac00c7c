/*
 * Receives the positions of TwoWheelDialog's first and second wheels when confirm is pressed.
 */
package com.zalviro.sns.dialog;

public interface WheelConfirmListener {
	public void onConfirmed(int index1, int index2);
}
