package com.umeng.message;

/**
 * Stand-in for the Umeng push SDK: told when push is switched off.
 */
public interface IUmengUnregisterCallback {
	void onUnregistered(String registrationId);
}
