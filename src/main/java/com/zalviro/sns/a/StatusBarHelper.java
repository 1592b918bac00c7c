/*
 * Toggles FLAG_FULLSCREEN on the activity's window.
 */
package com.zalviro.sns.a;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 状态栏：关掉时页面占满全屏（相机等），打开时恢复状态栏
 */
public class StatusBarHelper {

	private final Activity activity;

	public StatusBarHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * true clears the flag so the status bar shows; false adds it so the page covers the whole
	 * screen.
	 */
	public void setEnabled(boolean enabled) {
		if (enabled) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
}
