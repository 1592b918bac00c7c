/*
 * Shows a full-screen share dialog with buttons for WeChat friend, WeChat circle, QQ, Qzone and
 * cancel. onCreate builds one Umeng social service and hands it, with this activity and its
 * handler, to the WeiXin and QQShared helpers. createContentView inflates the layout and routes
 * every button to onClick. Each share click tags the share as coming from settings, sets a numeric
 * type and starts the share with empty strings and -1. finish and onDestroy both dismiss the Umeng
 * share board, and the ResultCallback methods are left empty.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.PostTask;
import com.zalviro.sns.o.extra.QQShared;
import com.zalviro.sns.o.extra.WeiXin;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.PostOrigin;

/**
 * 分享弹出对话框
 */
public class SettingSharedActivity extends BaseDialogActivity implements View.OnClickListener,
        ResultCallback {
    PostTask shareController;
    private TextView wxFriendButton;
    private TextView wxCircleButton;
    private TextView qqButton;
    private TextView qZoneButton;
    private TextView cancelButton;
    /**
     * Built once in onCreate and shared by both share helpers, so closing its share board here
     * also covers shares started through either helper.
     */
    private UMSocialService shareService;

    private WeiXin weixinShare;
    private QQShared qqShare;
    /**
     * 友盟微信，QQ空间服务，其他分享功能的完成通知方式
     */
    public Handler handler = new SettingSharedHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service must exist before the two helpers are built on the next lines, since each
        // receives it in its constructor.
        shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
        weixinShare = new WeiXin(shareService, this, handler);// 微信分享的类
        qqShare = new QQShared(shareService, this, handler);// QQ分享的类
        shareController = new PostTask(this, this);
    }

    /**
     * 退出界面动画
     */
    @Override
    public final void exitActivity() {
        super.exitActivity();
        overridePendingTransition(0, R.anim.push_in_top_to_bottom);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The board is dismissed both here and in finish, so it closes whichever path ends the
        // activity; the null check covers a call that comes before onCreate assigned the service.
        if (shareService != null) {
            shareService.dismissShareBoard();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (shareService != null) {
            shareService.dismissShareBoard();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Type codes per button: 1 WeChat friend, 2 WeChat circle, 3 QQ, 4 Qzone; every share
            // call gets the same empty strings and -1.
            case R.id.wxfriend_share:
                weixinShare.setTagtype(PostOrigin.SETTING);
                weixinShare.setType(1);
                weixinShare.addWXFriendPlatform("", "", "", -1);
                break;
            case R.id.wxcircle_share:
                weixinShare.setTagtype(PostOrigin.SETTING);
                weixinShare.setType(2);
                weixinShare.addWXCirclePlatform("", "", "", -1);
                break;
            case R.id.qq_share:
                qqShare.setTagtype(PostOrigin.SETTING);
                qqShare.setType(3);
                qqShare.setShardQQ("", "", "", -1);
                // QQ and Qzone close the dialog right after starting the share, while the two
                // WeChat buttons leave it open.
                finish();
                break;
            case R.id.qzone_share:
                qqShare.setTagtype(PostOrigin.SETTING);
                qqShare.setType(4);
                qqShare.shardQQZone("", "", "", -1);
                finish();
                break;
            case R.id.setting_shared_cancel_btn:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public final View createContentView() {

        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.setting_shared, null);

        // FILL_PARENT is only a starting value; width and height are replaced below with screen
        // pixel sizes.
        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.FILL_PARENT,
                android.widget.FrameLayout.LayoutParams.FILL_PARENT);

        cancelButton = (TextView) v.findViewById(R.id.setting_shared_cancel_btn);
        wxFriendButton = (TextView) v.findViewById(R.id.wxfriend_share);
        wxCircleButton = (TextView) v.findViewById(R.id.wxcircle_share);
        qqButton = (TextView) v.findViewById(R.id.qq_share);
        qZoneButton = (TextView) v.findViewById(R.id.qzone_share);

        cancelButton.setOnClickListener(this);
        wxFriendButton.setOnClickListener(this);
        wxCircleButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        qZoneButton.setOnClickListener(this);

        // 设置对话框位置
        layoutParams.gravity = Gravity.CENTER;
        DisplayMetrics dm = UiUtils.getDisplayMetrics2((Context) this);
        // Using the display's pixel size makes the root view cover the whole screen, with gravity
        // centring it.
        layoutParams.width = dm.widthPixels;
        layoutParams.height = dm.heightPixels;
        v.setLayoutParams(layoutParams);
        return v;
    }

    /**
     * Results from shareController arrive here, and all three callbacks ignore them.
     */
    @Override
    public final void onSuccess(int type, Object result) {

    }

    @Override
    public final void onError(int type, Exception error) {

    }

    @Override
    public final void onCancelled(int type) {

    }

}
