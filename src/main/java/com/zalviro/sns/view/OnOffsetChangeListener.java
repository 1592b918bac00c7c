/*
 * Callback that receives an x and a y offset together.
 */
package com.zalviro.sns.view;

public interface OnOffsetChangeListener {
	public void onOffsetChanged(int offsetX, int offsetY);
}
