/*
 * Callback that receives the RegionLocation a picker reports as chosen.
 */
package com.zalviro.sns.view;

import com.zalviro.sns.b.RegionLocation;

public abstract interface OnRegionSelectedListener {
	public abstract void onRegionSelected(RegionLocation location);
}
