/*
 * Static helpers for third-party login. login runs OAuth through the Umeng social controller,
 * shows a progress dialog once authorization completes, and hands the returned token, openid, flag
 * and expiry to LoginService.thridLogin. Errors and cancellations show a toast and dismiss the
 * dialog. loginSucceed stores the session in the application preferences, binds the device through
 * BindUmengService, then opens or returns to HomeActivity. goRegist starts the register-or-login
 * screen for a RegistBean.
 */
package com.zalviro.sns.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.zalviro.sns.activity.HomeActivity;
import com.zalviro.sns.activity.SelectRegisterOrLoginActivity;
import com.zalviro.sns.a.base.CustomProgressDialog;
import com.zalviro.sns.activity.bean.RegistBean;
import com.zalviro.sns.a.service.BindUmengService;
import com.zalviro.sns.a.service.LoginService;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.u.ActivityUtil;
import com.zalviro.sns.u.TaskManagerUtil;
import com.zalviro.sns.util.DeviceInfo;

public class ThridLogin {

	public static void login(UMSocialService mController, final Context context,
			SHARE_MEDIA plat, final int flag, final int type, final LoginService service) {
		// Every outcome of the platform authorization arrives through this listener, so dialog
		// cleanup must happen in each branch.
		mController.doOauthVerify(context, plat, new SocializeListeners.UMAuthListener() {

			@Override
			public void onStart(SHARE_MEDIA platform) {
			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {

				// Shows an authorization-error toast, and dismisses the dialog only if it is
				// showing.
				Toast.makeText(context, "授权错误", Toast.LENGTH_SHORT).show();
				if (CustomProgressDialog.isVisiable()) {
					CustomProgressDialog.DimssDialog();
				}
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {


				CustomProgressDialog dialog = CustomProgressDialog
						.getInstance(context);
				dialog.createDiaLog("正在登录悦你");
				String openid = value.getString("openid");

				final String access_token = value.getString("access_token");
				final String expires_in = value.getString("expires_in");

				// The login request is sent only when an openid is present. access_token and
				// expires_in are passed on even if they are null.
				if (!TextUtils.isEmpty(openid)) {
					// flag is turned into text by concatenation, so a flag of 2 is sent as "2".
					service.thridLogin(access_token, openid, flag + "", expires_in);
				} else {
					// Without an openid the dialog is dismissed and no request is made, so the
					// user stays on the current screen.
					CustomProgressDialog.DimssDialog();
				}
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				Toast.makeText(context, "取消第三方登录!", Toast.LENGTH_SHORT).show();
				if (CustomProgressDialog.isVisiable()) {
					CustomProgressDialog.DimssDialog();
				}
			}
		});

	}

	public static void loginSucceed(Context context, int uId, String toKen,
			boolean isRegister, String userIcon, BindUmengService service) {
		// All four session values go into one editor and are written by a single commit, so they
		// are saved together.
		SharedPreferences.Editor mEditor = YnApplication.getApplication().getPreferenceEditor();
		mEditor.putInt("uId", uId);
		mEditor.putString("toKen", toKen);
		mEditor.putBoolean("isLogin", true);
		mEditor.putString("minface", userIcon);
		mEditor.commit();

		// device_token and channelid fall back to an empty string when they were never stored, and
		// are still sent to bindUmeng.
		String deviceToken = YnApplication.getApplication().getPreference()
				.getString("device_token", "");
		String channelid = YnApplication.getApplication().getPreference()
				.getString("channelid", "");
		String appver = new DeviceInfo(context).getVersionName();
		service.bindUmeng(1, deviceToken, channelid, appver, 1, toKen);
		// If HomeActivity is not in the running task, every activity is closed and a fresh
		// HomeActivity is started. Otherwise only the current screen is closed, which reveals the
		// existing home. That branch casts context to Activity, so callers must pass an Activity
		// there.
		if (!TaskManagerUtil.isExsit(context, HomeActivity.class.getName())) {
			YnApplication.getApplication().finishAllActivity();
			ActivityUtil.startActivity(context, HomeActivity.class, null, false);
		} else {
			((Activity) context).finish();
		}
	}

	public static void goRegist(Context context, RegistBean bean) {
		// The intent, including how the bean is attached, comes from
		// SelectRegisterOrLoginActivity.createIntent.
		Intent intent = SelectRegisterOrLoginActivity.createIntent(context, bean);
		context.startActivity(intent);
	}
}
