/*
 * Single-method callback that LoadingHelper.dismiss calls on the registered page.
 */
package com.zalviro.sns.activity.listener;

/**
 * 个人资料修改成功后的回调
 */
public interface ProfileUpdateListener {
	void onProfileUpdated();
}
