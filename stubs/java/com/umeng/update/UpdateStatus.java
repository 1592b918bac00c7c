package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK: status codes given to UmengUpdateListener (Yes: a newer
 * version exists, No: up to date) and the button codes given to UmengDialogButtonListener
 * (Update: the user chose to update, NotNow: the user declined).
 */
public final class UpdateStatus {
	public static final int Yes = 0;
	public static final int No = 1;
	public static final int Update = 0;
	public static final int NotNow = 6;

	private UpdateStatus() {
	}
}
