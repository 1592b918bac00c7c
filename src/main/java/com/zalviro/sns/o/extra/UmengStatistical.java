/*
 * Sends analytics events through Umeng.onEvent, each under a fixed event code. One instance, made
 * on the first getInstance call, keeps that call's context. Events with parameters clear and
 * refill the same map before sending, so no event carries keys left by an earlier one.
 */
package com.zalviro.sns.o.extra;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UmengStatistical {

    /**
     * The one map reused by every event that has parameters.
     */
    private Map<String, String> params = new HashMap();
    private static UmengStatistical instance;
    private Context context;

    private UmengStatistical(Context context) {
        this.context = context;
    }

    /**
     * Only the context from the first call is kept; later calls return the same instance and
     * ignore their context.
     */
    public static UmengStatistical getInstance(Context context) {
        if (null == instance) {
            synchronized (UmengStatistical.class) {
                if (null == instance)
                    instance = new UmengStatistical(context);
            }
        }
        return instance;
    }

    /**
     * The singleton stays in place, and later events pass a null context.
     */
    public void setNull() {
        if (null != context)
            context = null;
    }

    /**
     * 发送帖子事件
     */
    public void sendFatie(String cateType, int cid) {
        if (null != params) {
            params.clear();
            params.put("cid", String.valueOf(cid));
            params.put("type", cateType);
            Umeng.onEvent(context, "C27", params);
        }
    }

    /**
     * 回调成功
     */
    public void callBackSuc() {
        Umeng.onEvent(context, "C3");
    }

    /**
     * 添加图片按钮
     */
    public void addImageCount(int count) {
        if (null != params) {
            params.clear();
            // Sends one more than the given count, so 2 is sent as "3".
            params.put("imgcount", (count + 1) + "");
            Umeng.onEvent(context, "C26", params);
        }
    }

    /**
     * 登录事件
     */
    public void loginEvent(String type) {
        if (null != params) {
            params.clear();
            params.put("type", type);
            Umeng.onEvent(context, "C1", params);
        }
    }

    /**
     * 注册事件
     */
    public void registEvent(String type) {
        if (null != params) {
            params.clear();
            params.put("type", type);
            Umeng.onEvent(context, "C2", params);
        }
    }

    /**
     * 回复事件
     */
    public void replyEvent() {
        Umeng.onEvent(context, "C4");
    }

    /**
     * 赞事件
     */
    public void likeEvent() {
        Umeng.onEvent(context, "C5");
    }

    /**
     * 标记事件
     */
    public void tagEvent() {
        // Unlike the other events with no parameters, this one sends the cleared, empty map
        // instead of using the two-argument call.
        params.clear();
        Umeng.onEvent(context, "C6", params);
    }

    public void upDataEvent(String act) {
        if (null != params) {
            params.clear();
            params.put("act", act);
            Umeng.onEvent(context, "C7", params);
        }
    }

    /**
     * 推荐点击事件统计
     */
    public void recommendEvent(String title, String tags) {
        if (null != params) {
            params.clear();
            params.put("title", title);
            params.put("tags", tags);
            Umeng.onEvent(context, "C8", params);
        }
    }

    /**
     * 活动统计
     */
    public void activityEvent(int actId) {
        if (null != params) {
            params.clear();
            params.put("actid", String.valueOf(actId));
            // Only actId 1 goes to C9; any other id, such as 2, goes to C10.
            Umeng.onEvent(context, actId == 1 ? "C9" : "C10", params);
        }
    }

    /**
     * 登录点击统计
     */
    public void orLoginEvent(String login) {
        if (null != params) {
            params.clear();
            params.put("login", login);
            Umeng.onEvent(context, "C12", params);
        }
    }

    public void fatieTypeEvent(String act) {
        if (null != params) {
            params.clear();
            params.put("act", act);
            Umeng.onEvent(context, "C13", params);
        }
    }

    /**
     * 关闭相机 关闭相机的次数
     */
    public void closeCameraEvent() {
        Umeng.onEvent(context, "C14");
    }

    /**
     * 参考线 参考线开启次数
     */
    public void gridEvent() {
        Umeng.onEvent(context, "C15");
    }

    /**
     * 闪光灯 闪光灯开启次数
     */
    public void flashLightEvent() {
        Umeng.onEvent(context, "C16");
    }

    /**
     * 切换镜头 切换镜头的次数
     */
    public void chooseCameraEvent() {
        Umeng.onEvent(context, "C17");
    }

    /**
     * 选择相册 相册点击的次数
     */
    public void choosePhotoEvent() {
        Umeng.onEvent(context, "C18");
    }

    /**
     * 拍照
     */
    public void takePicEvent(int filter, String grid, String flash, String camera) {
        if (null != params) {
            params.clear();
            // The filter number is sent as its decimal string; the grid, flash and camera strings
            // are sent unchanged.
            params.put("filter", String.valueOf(filter));
            params.put("grid", grid);
            params.put("flash", flash);
            params.put("camera", camera);
            Umeng.onEvent(context, "C19", params);
        }
    }

    /***
     * 点击旋转的次数
     */
    public void rotateEvent() {
        Umeng.onEvent(context, "C20");
    }

    public void cropEvent(String rotate, String scale, String full, String src) {
        // All four values go in under their own names, even when one of them is null.
        if (null != params) {
            params.clear();
            params.put("rotate", rotate);
            params.put("scale", scale);
            params.put("full", full);
            params.put("src", src);
            Umeng.onEvent(context, "C21", params);
        }
    }

    /***
     * 关注事件
     */
    public void addFriendEvent() {
        Umeng.onEvent(context, "C22");
    }

    /**
     * 标记事件
     */
    public void addTagEvent() {
        Umeng.onEvent(context, "C23");
    }

    /**
     * 跳转商品事件
     */
    public void addCpsEvent() {
        Umeng.onEvent(context, "C24");
    }

    public void addFilterEvent(int filter, int tagsCount) {
        if (null != params) {
            params.clear();
            params.put("filter", String.valueOf(filter));
            params.put("tagscount", String.valueOf(tagsCount));
            // Both counts are sent as decimal strings.
            Umeng.onEvent(context, "C25", params);
        }
    }

    public void clickRecommendEvent(int tid, String area, int areaPosition) {
        if (null != params) {
            params.clear();
            params.put("tid", String.valueOf(tid));
            // TextUtils.isEmpty is true for both null and "", so either one sends the position
            // instead: a null area with position 4 sends "4".
            if (!TextUtils.isEmpty(area))
                params.put("area", area);
            else
                params.put("area", String.valueOf(areaPosition));
            Umeng.onEvent(context, "C28", params);
        }
    }


    /**
     * 分类统计
     */
    public void channelEvent(String title) {
        if (null != params) {
            params.clear();
            params.put("title", title);
            Umeng.onEvent(context, "C11", params);
        }
    }
}
