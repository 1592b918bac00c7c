/*
 * Mutable holder of per-page bookkeeping: package-visible fields and no behaviour.
 */
package com.zalviro.sns.view;

final class ItemInfo {
	ItemInfo() {
	}

	Object value;
	boolean scrolling;
	int position;
	float widthFactor;
	float offset;
}
