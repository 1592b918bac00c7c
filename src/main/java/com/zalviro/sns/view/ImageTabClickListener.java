/*
 * Handles a click on a tab of an ImageTab. The clicked view's Integer tag is stored as the tab
 * index, and selectTab runs only when a tabListener is set.
 */
package com.zalviro.sns.view;

import android.app.Activity;
import android.view.View;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.HomeActivity;

final class ImageTabClickListener implements
		android.view.View.OnClickListener {
	
	private ImageTabClickListener(ImageTab imagetab) {
		this.imagetab = imagetab;
	}

	ImageTabClickListener(ImageTab imagetab, byte byte0) {
		this(imagetab);
	}

	public final void onClick(View view) {
		// The tag must be an Integer, or the cast throws. The context is cast to Activity.
		imagetab.tabCount = ((Integer) view.getTag()).intValue();
		Activity activity = (Activity) imagetab.context;
		
		// On HomeActivity the centre tab icon is hidden for every index except 2 and 4, which
		// leave it unchanged.
		if (4 != imagetab.tabCount && 2 != imagetab.tabCount) {
			//隐藏中间的图标
			if (activity instanceof HomeActivity) {
				activity.findViewById(R.id.tab_center).setVisibility(View.GONE);
			}
		}
		if (imagetab.tabListener != null){
			imagetab.selectTab(imagetab.tabCount);
		}
	}

	/**
	 * 所属的ImageTab
	 */
	final ImageTab imagetab;
}
