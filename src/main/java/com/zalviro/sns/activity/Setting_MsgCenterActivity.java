/*
 * Shows four push notification switches (friends, post replies, likes, do-not-disturb) and toggles
 * them on the server. onCreate asks SettingsRequest for the current settings with requestType 1. A
 * success with code 2001 is passed through mHandler, and handleMessage then sets each row's icon
 * from the PushBean. A click, once a bean has loaded, sends the opposite of the stored value for
 * that row with requestType 2. Errors are mapped from a code in the exception message to handler
 * messages 401, 300 or 500; 401 opens the login screen and 500 shows a no-network toast.
 */
package com.zalviro.sns.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.PushBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.SettingsRequest;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.MenuItemRow;

/**
 * 设置消息中心的Activity
 */
public class Setting_MsgCenterActivity extends BaseActivity implements View.OnClickListener,
        ResultCallback {
    /**
     * These keys are sent as the updateType in onClick to name which switch changes.
     */
    public static String pushFriendKey = "pushfriend";
    public static String pushPostKey = "pushpost";
    public static String pushDisturbKey = "pushdisturb";
    public static String pushLikeKey = "pushlike";
    /**
     * Starts at 1 for the first load in onCreate; the first click sets it to 2 and nothing sets it
     * back.
     */
    private int requestType = 1;
    private MenuItemRow friendRow;
    private MenuItemRow postRow;
    private MenuItemRow likeRow;
    private MenuItemRow disturbRow;
    private SettingsRequest pushRequest;
    /**
     * Stays null until the first 2001 result, and onClick ignores clicks until then.
     */
    private PushBean pushBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_msgcenter);
        getAppActionBar().setLeftTextResource(R.string.title_msg_settings);
        friendRow = (MenuItemRow) findViewById(R.id.setting_msgcenter_friend);
        friendRow.setOnClickListener(this);
        postRow = (MenuItemRow) findViewById(R.id.setting_msgcenter_post);
        postRow.setOnClickListener(this);
        likeRow = (MenuItemRow) findViewById(R.id.setting_msgcenter_like);
        likeRow.setOnClickListener(this);
        disturbRow = (MenuItemRow) findViewById(R.id.setting_msgcenter_disturb);
        disturbRow.setOnClickListener(this);
        pushRequest = new SettingsRequest(this, this);
        // The initial load passes a null key and -1 as the value.
        pushRequest.updatePushSetting(requestType, null, -1, token);

    }

    /**
     * 处理请求结果和错误码
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Codes 401 and 500 come from onError and 2001 from onSuccess; 300 is also sent by onError
        // but has no case here, so only the superclass sees it.
        switch (msg.what) {
            case 401:
                startActivity(LoginRegisterActivity.createIntent(this));
                finish();
                break;
            case 500:
                UiUtils.showToast(this, getResources().getString(R.string.app_no_netconnct));
                break;
            case 2001:
                // 加载数据
                pushBean = (PushBean) msg.obj;
                // Each switch uses 1 for on and 0 for off; any other value leaves that row's icon
                // as it was.
                if (pushBean.getPushfriend() == 1) {
                    friendRow.setRightIcon(R.drawable.setting_switch_on);
                } else if (pushBean.getPushfriend() == 0) {
                    friendRow.setRightIcon(R.drawable.setting_switch_off);
                }
                if (pushBean.getPushpost() == 1) {
                    postRow.setRightIcon(R.drawable.setting_switch_on);
                } else if (pushBean.getPushpost() == 0) {
                    postRow.setRightIcon(R.drawable.setting_switch_off);
                }
                if (pushBean.getPushlike() == 1) {
                    likeRow.setRightIcon(R.drawable.setting_switch_on);
                } else if (pushBean.getPushlike() == 0) {
                    likeRow.setRightIcon(R.drawable.setting_switch_off);
                }
                if (pushBean.getPushdisturb() == 1) {
                    disturbRow.setRightIcon(R.drawable.setting_switch_on);
                } else if (pushBean.getPushdisturb() == 0) {
                    disturbRow.setRightIcon(R.drawable.setting_switch_off);
                }
                break;
            default:
                break;
        }
        // Every message, handled here or not, is also passed to the base handler.
        return super.handleMessage(msg);
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 2001:
                // The rows are updated in handleMessage, not here; the result travels to it in
                // msg.obj under the same code 2001.
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = 2001;
                mHandler.sendMessage(msg);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onError(int requestCode, Exception e) {
        // An error with no message is ignored and produces no handler message.
        if (e.getMessage() == null) {
            return;
        }
        // Codes are matched by substring, checked in the order 401, 300, 500, and only the first
        // match sends a message; for example "500: timeout" sends 500.
        if (e.getMessage().contains("401:")) {
            mHandler.sendEmptyMessage(401);
        } else if (e.getMessage().contains("300:")) {
            mHandler.sendEmptyMessage(300);
        } else if (e.getMessage().contains("500:")) {
            mHandler.sendEmptyMessage(500);
        }
    }

    @Override
    public final void onCancelled(int requestCode) {

    }

    @Override
    public void onClick(View v) {
        // Without a loaded bean, a click sends no request.
        if (pushBean == null) {
            return;
        }
        // 点击不同的按钮变色
        requestType = 2;
        String updateType = null;
        int isPush = -1;
        switch (v.getId()) {
            // 好友更新
            case R.id.setting_msgcenter_friend:

                // Toggle rule for every row: a stored 1 sends 0, and any other value, including 0,
                // sends 1.
                if (pushBean.getPushfriend() == 1) {
                    isPush = 0;
                } else {
                    isPush = 1;
                }
                updateType = pushFriendKey;
                break;
            // 回帖更新
            case R.id.setting_msgcenter_post:
                if (pushBean.getPushpost() == 1) {
                    isPush = 0;
                } else {
                    isPush = 1;
                }
                updateType = pushPostKey;
                break;
            // 点赞
            case R.id.setting_msgcenter_like:
                if (pushBean.getPushlike() == 1) {
                    isPush = 0;
                } else {
                    isPush = 1;
                }
                updateType = pushLikeKey;
                break;
            // 打扰时间
            case R.id.setting_msgcenter_disturb:
                if (pushBean.getPushdisturb() == 1) {
                    isPush = 0;
                } else {
                    isPush = 1;
                }
                updateType = pushDisturbKey;
                break;

            default:
                break;
        }
        // pushBean is not changed here, so a row's icon flips only when a later 2001 result
        // arrives and handleMessage applies it.
        pushRequest.updatePushSetting(requestType, updateType, isPush, token);
    }

}
