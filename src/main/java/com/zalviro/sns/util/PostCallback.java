package com.zalviro.sns.util;

import android.content.Intent;

import com.zalviro.sns.activity.bean.PostBean;

public interface PostCallback {
    /**
     * The flags are boxed Boolean, so implementations must allow for null.
     */
    void onPublish(String content, PostBean post,
                    Boolean weibo_flag, Boolean qzone_flag, Boolean wexin_flag);
    void reload();
    void handleIntent(Intent intent);
}
