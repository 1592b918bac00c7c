/*
 * Handles the outcome of a third-party authorization. On completion it shows a loading dialog and
 * passes the openid, access token, expiry and login type to request.resetPassword; when no openid
 * is returned it hides the dialog again. Errors and cancellation show a toast and hide the dialog
 * if it is showing.
 */
package com.zalviro.sns.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.exception.SocializeException;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.activity.loader.UserAccountRequest;

final class OauthListener implements UMAuthListener {

    final Context context;
    final UserAccountRequest request;
    /**
     * Sent to the request as a string.
     */
    final int type;

    OauthListener(Context context, UserAccountRequest request, int type) {
        this.context = context;
        this.request = request;
        this.type = type;
    }

    @Override
    public final void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public final void onError(SocializeException e, SHARE_MEDIA share_media) {
        Toast.makeText(context, "授权错误", Toast.LENGTH_SHORT).show();
        if(LoadingDialog.isLoading()){
            LoadingDialog.hideLoading();
        }
    }

    @Override
    public final void onComplete(Bundle value, SHARE_MEDIA platform) {

        // Shown before the openid is checked; only the empty-openid path below hides it here,
        // otherwise it stays up while the request runs.
        LoadingDialog.getInstance(context).showLoading("正在登录瞄脸");

        String uid = value.getString("openid");
        String accessToken = value.getString("access_token");
        String expiresIn = value.getString("expires_in");
        if (!TextUtils.isEmpty(uid)) {
            // Argument order is access token, openid, type, expiry.
            request.resetPassword(accessToken,uid,type+"",expiresIn);

        } else {
            LoadingDialog.hideLoading();
        }
    }


    @Override
    public final void onCancel(SHARE_MEDIA share_media) {
        Toast.makeText(context, "取消第三方登录!", Toast.LENGTH_SHORT).show();
        if(LoadingDialog.isLoading()){
            LoadingDialog.hideLoading();
        }
    }
}
