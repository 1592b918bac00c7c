/*
 * Static helper that hides the loading dialog and then tells the registered profile listener to
 * refresh. Register must be called before dismiss for the listener to be reached; without it,
 * dismiss only hides the dialog.
 */
package com.zalviro.sns.activity.helper;

import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.activity.listener.ProfileUpdateListener;

import java.lang.ref.WeakReference;

/**
 * 资料修改的加载框：修改成功时关闭加载框，并通知登记的页面（我的资料页）刷新。
 */
public final class LoadingHelper {

	/**
	 * A weak reference, so a registered page can be collected; each register replaces the earlier
	 * listener.
	 */
	private static WeakReference<ProfileUpdateListener> listener;

	private LoadingHelper() {
	}

	public static void register(ProfileUpdateListener updateListener) {
		listener = new WeakReference<ProfileUpdateListener>(updateListener);
	}

	public static void dismiss() {
		LoadingDialog.hideLoading();
		// The listener is null when register was never called or the page has been collected, and
		// then only the dialog is hidden.
		ProfileUpdateListener updateListener = listener == null ? null : listener.get();
		if (updateListener != null) {
			updateListener.onProfileUpdated();
		}
	}
}
