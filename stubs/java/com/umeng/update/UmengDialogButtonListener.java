package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK: receives the button pressed in the update dialog
 * (UpdateStatus.Update or UpdateStatus.NotNow).
 */
public interface UmengDialogButtonListener {
	void onClick(int status);
}
