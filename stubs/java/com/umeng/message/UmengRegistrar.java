package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the Umeng push SDK: the device token of this install and whether push is
 * registered (see PushAgent).
 */
public final class UmengRegistrar {
	private UmengRegistrar() {
	}

	public static String getRegistrationId(Context context) {
		return PushAgent.token(context);
	}

	public static boolean isRegistered(Context context) {
		return PushAgent.registered;
	}
}
