/*
 * Callback for a page change, receiving the new page's int index.
 */
package com.zalviro.sns.adapter2;

public interface OnPageChangeListener {

	public void onPageChanged(int index);
	
}
