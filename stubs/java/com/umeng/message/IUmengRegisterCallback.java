package com.umeng.message;

/**
 * Stand-in for the Umeng push SDK: told the device token once push is registered.
 */
public interface IUmengRegisterCallback {
	void onRegistered(String registrationId);
}
