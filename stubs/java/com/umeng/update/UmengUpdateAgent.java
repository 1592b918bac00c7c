package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Umeng update SDK. The newest published version is a setting: the system
 * property umeng.update.latest=versionName,versionCode. update(context) compares its code with
 * the installed versionCode and answers on the main looper: to the listener (Yes or No) and,
 * with auto popup on and a newer version, with a dialog whose buttons go to the dialog listener.
 * Without the setting the installed version counts as the newest.
 */
public final class UmengUpdateAgent {
	private static UmengUpdateListener updateListener;
	private static UmengDialogButtonListener dialogListener;
	private static boolean autoPopup = true;
	private static boolean updateOnlyWifi = true;
	private static boolean deltaUpdate = true;

	private UmengUpdateAgent() {
	}

	public static void setDefault() {
		updateListener = null;
		dialogListener = null;
		autoPopup = true;
		updateOnlyWifi = true;
		deltaUpdate = true;
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void setDeltaUpdate(boolean delta) {
		deltaUpdate = delta;
	}

	public static void setUpdateAutoPopup(boolean popup) {
		autoPopup = popup;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
		dialogListener = listener;
	}

	public static void update(final Context context) {
		final UpdateResponse response = check(context);
		final UmengUpdateListener listener = updateListener;
		final boolean popup = autoPopup;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onUpdateReturned(response.hasUpdate ? UpdateStatus.Yes : UpdateStatus.No, response);
				}
				if (popup && response.hasUpdate) {
					showDialog(context, response);
				}
			}
		});
	}

	static UpdateResponse check(Context context) {
		int installedCode = 0;
		String installedName = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			installedCode = info.versionCode;
			installedName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// not installed under its own name: treat as version 0
		}
		String latest = System.getProperty("umeng.update.latest");
		if (latest == null || latest.trim().isEmpty()) {
			return new UpdateResponse(false, installedName, installedCode);
		}
		String[] parts = latest.split(",");
		String name = parts[0].trim();
		int code = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : installedCode;
		return new UpdateResponse(code > installedCode, name, code);
	}

	private static void showDialog(Context context, UpdateResponse response) {
		final UmengDialogButtonListener listener = dialogListener;
		new AlertDialog.Builder(context)
				.setTitle("发现新版本 " + response.version)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onClick(UpdateStatus.Update);
						}
					}
				})
				.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onClick(UpdateStatus.NotNow);
						}
					}
				})
				.show();
	}
}
