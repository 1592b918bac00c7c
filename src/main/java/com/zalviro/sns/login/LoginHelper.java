/*
 * Static helpers for the login flow: start a third-party authorization whose outcome goes to an
 * OauthListener, record a completed login by logging an analytics event, storing the account in
 * preferences, binding the device and fetching channels, and open the register-or-login screen.
 */
package com.zalviro.sns.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.zalviro.sns.activity.SelectRegisterOrLoginActivity;
import com.zalviro.sns.activity.bean.RegistBean;
import com.zalviro.sns.activity.loader.BindDataRequest;
import com.zalviro.sns.activity.loader.ForumRequest;
import com.zalviro.sns.activity.loader.UserAccountRequest;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.o.extra.Umeng;
import com.zalviro.sns.util.DeviceInfo;

import java.util.HashMap;

public final class LoginHelper {

    /**
     * The listener carries the request and type so a completed authorization can be sent on to the
     * server.
     */
    public static void authorizeThirdParty(UMSocialService UMSocialService, Context context,
                                           SHARE_MEDIA media, int type, UserAccountRequest request) {
        UMSocialService.doOauthVerify(context, media, new OauthListener(context, request, type));
    }

    public static void saveLoginAndSync(Context context, int uid, String token,String minface,BindDataRequest request,
                                        ForumRequest forumRequest,String mobile,int type) {
        HashMap<String,String> map = Umeng.getEventHashMap();
        // Type 1 and type 2 pick the two third-party labels; any other value is logged with the
        // phone label.
        if(type == 1){
            map.put("type","QQ");
        }else if(type == 2){
            map.put("type","微信");
        }else{
            map.put("type","手机");
        }

        Umeng.onEvent(context, "C2", map);

        SharedPreferences.Editor editor = YnApplication.getInstance().getPrefsEditor();
        editor.putInt("uId", uid);
        editor.putString("toKen", token);
        editor.putBoolean("isLogin", true);
        editor.putString("minface",minface);
        editor.putString("mobile",mobile);
        // Commit writes synchronously, so the account values are stored before the binding and
        // channel requests start.
        editor.commit();


        // Missing device token or channel id are sent as empty strings.
        request.bindData(YnApplication.getInstance().getSharedPreferences("zalviro", Context.MODE_PRIVATE).getString("device_token", ""),
                YnApplication.getInstance().getSharedPreferences("zalviro", Context.MODE_PRIVATE).getString("channelid", ""),
                new DeviceInfo(context).getDeviceId(),
                token);

        // Channels are fetched with the token just stored.
        forumRequest.fetchChannels(token);
    }

    public static void openRegisterOrLogin(Context context, RegistBean registBean) {
        context.startActivity(SelectRegisterOrLoginActivity.createIntent(context,registBean));
    }
}
