package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the Umeng push SDK. The device token is the system property umeng.push.token if
 * set, otherwise a random one kept in this install's preferences. enable/disable answer their
 * callbacks on the main looper. Messages reach the service class set here through
 * UmengBaseIntentService.deliver; the class is kept in the same preferences, so a later start
 * that does not set it again still delivers.
 */
public class PushAgent {
	private static PushAgent instance;
	static volatile boolean registered;
	private static volatile String deviceToken;

	private final Context context;
	private final Handler main = new Handler(Looper.getMainLooper());
	private boolean enabled;
	private Class<? extends UmengBaseIntentService> serviceClass;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	static synchronized PushAgent peek() {
		return instance;
	}

	/**
	 * Unlike Umeng, where the device token is issued by its push server after registration, this
	 * stub makes the token locally with no server. A generated one is 32 hex digits from one UUID
	 * plus the first 8 characters of another, 40 characters in all.
	 */
	static String token(Context context) {
		if (deviceToken == null && context != null) {
			String set = System.getProperty("umeng.push.token");
			if (set != null && !set.isEmpty()) {
				deviceToken = set;
			} else {
				SharedPreferences prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
				String saved = prefs.getString("device_token", null);
				if (saved == null) {
					saved = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().substring(0, 8);
					prefs.edit().putString("device_token", saved).commit();
				}
				deviceToken = saved;
			}
		}
		return deviceToken;
	}

	public void onAppStart() {
		token(context);
	}

	public void enable(final IUmengRegisterCallback callback) {
		enabled = true;
		final String id = token(context);
		main.post(new Runnable() {
			@Override
			public void run() {
				registered = true;
				if (callback != null) {
					callback.onRegistered(id);
				}
			}
		});
	}

	public void disable(final IUmengUnregisterCallback callback) {
		enabled = false;
		final String id = token(context);
		main.post(new Runnable() {
			@Override
			public void run() {
				registered = false;
				if (callback != null) {
					callback.onUnregistered(id);
				}
			}
		});
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isRegistered() {
		return registered;
	}

	public String getRegistrationId() {
		return registered ? token(context) : "";
	}

	public void setPushIntentServiceClass(Class<? extends UmengBaseIntentService> serviceClass) {
		this.serviceClass = serviceClass;
		context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE).edit()
				.putString("service_class", serviceClass == null ? null : serviceClass.getName()).commit();
	}

	@SuppressWarnings("unchecked")
	Class<? extends UmengBaseIntentService> getPushIntentServiceClass() {
		String saved = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE).getString("service_class", null);
		if (serviceClass == null && saved != null) {
			try {
				serviceClass = (Class<? extends UmengBaseIntentService>) Class.forName(saved, true, context.getClassLoader());
			} catch (ClassNotFoundException e) {
				return null;
			}
		}
		return serviceClass;
	}

	Context getContext() {
		return context;
	}
}
