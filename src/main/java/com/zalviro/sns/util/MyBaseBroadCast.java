/*
 * Routes broadcasts by action. Post refresh, post update and connectivity changes go to the
 * PostCallback in listener, and every other action goes to the optional CallBackData. For post
 * updates it unpacks the serialized PostBean and the reply and delete flags before calling
 * onPublish.
 */
package com.zalviro.sns.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zalviro.sns.activity.bean.PostBean;

public class MyBaseBroadCast extends BroadcastReceiver {

    /**
     * Must be set before any of the three named actions arrives; unlike callBackData it is not
     * null-checked.
     */
    public PostCallback listener;

    /** 其它 action（如 "new_list_repley"、"new_list_fav"）收到的 postBean 交给它 */
    public interface CallBackData {
        void dataBack(String action, Object data);
    }

    private CallBackData callBackData;

    public void setCallBackData(CallBackData callBackData) {
        this.callBackData = callBackData;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            switch (intent.getAction()) {
                case "com.zalviro.sns.receiver.action.update.post.data.refresh":
                    listener.reload();
                    break;
                case "com.zalviro.sns.receiver.action.update.post.data":
                    PostBean postBean = (PostBean) intent
                            .getSerializableExtra("postBean");
                    // Each flag defaults to false when its extra is absent, and postBean is null
                    // when that extra is missing.
                    boolean is_post_reply = intent.getBooleanExtra(
                            "post_reply", false);
                    boolean is_del_reply = intent.getBooleanExtra("del_reply",
                            false);
                    boolean is_del_post = intent.getBooleanExtra("del_post",
                            false);
                    listener.onPublish(intent.getAction(), postBean,
                            is_post_reply, is_del_reply, is_del_post);
                    break;
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    listener.handleIntent(intent);
                    break;
                default:
                    if (callBackData != null) {
                        // The "postBean" extra is passed as a plain Object and is null for actions
                        // that don't carry it.
                        callBackData.dataBack(intent.getAction(), intent.getSerializableExtra("postBean"));
                    }
                    break;
            }

        }

    }

}
