/*
 * Settings hub. onCreate binds views with xUtils and reads the "zalviro" preferences to decide
 * whether to show the skill hint. It shows a new-version badge when a stored version code is newer
 * than the installed one, starts a silent Umeng update check, displays the cache size and shows
 * the exit-account row only when a token exists. onClick, bound through the @OnClick annotation,
 * sends users without a token to login for four rows. Otherwise it opens sub-screens, shows the
 * clear-cache popup, checks for updates, signs out or opens the skill page. The update result with
 * code 700 reaches onSuccess, which saves the version name and shows UpdateDownloader when the
 * server version is newer.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.update.UmengUpdateAgent;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.VersionBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ForumRequest;
import com.zalviro.sns.dialog.ActionPopupWindow;
import com.zalviro.sns.util.DeviceInfo;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.util.CachePathUtil;
import com.zalviro.sns.util.io.cache.CacheSizeUtil;
import com.zalviro.sns.update.download.UpdateDownloader;
import com.zalviro.sns.view.ActionBar;

import java.io.File;
import java.math.BigDecimal;

/**
 * 设置页面
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener, ResultCallback {
    /**
     * A new popup is created on each clear-cache click; keeping it in a field lets onKeyDown close
     * it on back.
     */
    ActionPopupWindow popupMenu;
    ActionBar actionBar;
    @ViewInject(R.id.settings_version_has)
    private TextView versionText;

    @ViewInject(R.id.settings_cache_size)
    TextView cacheSizeText;
    @ViewInject(R.id.settings_account_text)
    private TextView accountText;
    private ForumRequest versionRequest;
    private UpdateDownloader updateDialog;
    @ViewInject(R.id.setting_skill_hint)
    private ImageView skillHintImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Must follow setContentView; it fills the @ViewInject fields and also connects the
        // @OnClick annotation on onClick to the listed rows.
        ViewUtils.inject(this);
        actionBar = getAppActionBar();
        actionBar.setLeftTextResource(R.string.settings);
        SharedPreferences preferences = app.getSharedPreferences("zalviro", Context.MODE_PRIVATE);
        // The flag stays false until the skill row is clicked, and the hint image shows while it
        // is false.
        boolean isOnClickSkill = preferences.getBoolean("IS_ONCLICK_SKILL", false);
        skillHintImage.setVisibility(isOnClickSkill ? View.GONE : View.VISIBLE);
        // 账号下的数字颜色
        accountText = (TextView) findViewById(R.id.settings_account_text);
        accountText.setTextColor(this.getResources().getColor(R.color.blackMain));

        // 判断版本更新
        int preNewVersionCode = prefs.getInt("newVersionCode", 0);
        int currentVersionCode = new DeviceInfo(app).getVersionCode();
        versionText.setText(prefs.getString("versionName", ""));
        versionText.setVisibility(currentVersionCode < preNewVersionCode ? View.VISIBLE : View.GONE);

        // With auto popup off, Umeng reports results to the listener instead of opening its own
        // dialog.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new SettingsUpdateReturnListener(this));
        UmengUpdateAgent.update(this);
        versionRequest = new ForumRequest(this, this);
        // 获取缓存大小
        File f = new File(CachePathUtil.getCachePath());
        double size = CacheSizeUtil.getFolderSize(f);
        // 保留两位小数
        double result = new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // Values under 1 are shown as zero; since result is a double, 0.73 is shown as "0.0M" and
        // 1.234 as "1.23M".
        if (result < 1)
            result = 0;
        this.cacheSizeText.setText(result + "M");
        // The exit-account row is shown only when a login token is present.
        findViewById(R.id.settings_exit_account).setVisibility(
                TextUtils.isEmpty(token) ? View.GONE : View.VISIBLE);
    }

    /**
     * Created when the activity is constructed, before onCreate, and given to each clear-cache
     * popup as its click listener.
     */
    public View.OnClickListener clickListener = new SettingsClearCacheListener(this);

    @Override
    public final void onSuccess(int requestCode, Object result) {
        // Only request code 700 is handled here.
        if (requestCode == 700) {
            VersionBean result1 = (VersionBean) result;
            // A server code above the installed code saves the new version name and opens the
            // download dialog; an equal or lower code only shows the up-to-date toast.
            if (new DeviceInfo(app).getVersionCode() < result1.getAndroid().getCode()) {
                SharedPreferences editor = app.getSharedPreferences("zalviro",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = editor.edit();
                editor2.putString("versionName", result1.getAndroid().getVersion());
                editor2.commit();// 保存版本信息
                updateDialog = new UpdateDownloader(this);
                updateDialog.setVersionCode(result1.getAndroid().getCode());
                updateDialog.setDownloadUrl(result1.getAndroid().getUrl());
                updateDialog.setUpdateInfo(result1.getAndroid().getNote());
                updateDialog.show();

            } else {
                UiUtils.showToast(getApplicationContext(), "已经是最新版本");
            }
        }
    }

    @Override
    public final void onError(int requestCode, Exception e) {
        // An error whose message contains "400:" is shown as already up to date, and any other
        // error is silent.
        if (e.getMessage() != null && e.getMessage().contains("400:")) {
            UiUtils.showToast(getApplicationContext(), "已经是最新版本");
        }
    }

    @Override
    public final void onCancelled(int requestCode) {

    }

    @Override
    // 设置栏点击事件
    @OnClick(value = {
            R.id.settings_update, R.id.settings_exit_account, R.id.setting_skillfile,
            R.id.settings_picquality, R.id.settings_account_manage, R.id.settings_password_manage,
            R.id.settings_message_center, R.id.settings_clear_cache, R.id.settings_feedback,
            R.id.settings_about
    })
    public void onClick(View v) {
        // Without a token, the account, password, message-center and feedback rows open login and
        // stop here; all other rows go on to the switch below.
        if (TextUtils.isEmpty(token)) {
            switch (v.getId()) {

                case R.id.settings_account_manage:
                case R.id.settings_password_manage:
                case R.id.settings_message_center:
                case R.id.settings_feedback:
                    startAnimatedActivity(LoginRegisterActivity.createIntent(this));
                    return;

            }
        }
        switch (v.getId()) {
            case R.id.settings_account_manage:
                // 点击跳转到用户基础信息管理
                openActivity(MyUserInfoEditActivity.class);
                break;
            case R.id.settings_password_manage:
                openActivity(Setting_ChangePasswordActivity.class);
                break;
            case R.id.settings_message_center:
                // 点击跳转到设置消息中心页面
                openActivity(Setting_MsgCenterActivity.class);
                break;
            case R.id.settings_picquality:
                openActivity(ChoosePicqualityctivity.class);
                break;
            case R.id.settings_clear_cache:
                popupMenu = new ActionPopupWindow(this.getApplicationContext(), clickListener,
                        getResources().getString(R.string.setting_Clean_Cache_Content));
                popupMenu.setAnimationStyle(R.style.popup_bottom_anim);
                popupMenu.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.settings_update:
                // 版本更新
                UmengUpdateAgent.setUpdateAutoPopup(false);
                UmengUpdateAgent.setUpdateListener(new SettingsUpdateListener(this));
                UmengUpdateAgent.update(this);
                versionRequest.fetchAppConfig(1, token, 0);
                break;
            case R.id.settings_feedback:
                // 意见反馈
                openActivity(SettingFeeBackActivity.class);
                break;
            case R.id.settings_about:

                openActivity(Setting_AboutActivity.class);
                break;
            case R.id.settings_exit_account:
                // Signing out removes three login keys, resets the message, notice and friend
                // counters, then starts HomeActivity before calling finishAllActivities.
                SharedPreferences editor = app.getSharedPreferences("zalviro",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = editor.edit();
                editor2.remove("toKen");
                editor2.remove("uId");
                editor2.remove("isLogin");
                editor2.commit();// 清除登录信息
                app.setMessageCount(0);
                app.setNoticeCount(0);
                app.setFriendCount(0);
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                app.finishAllActivities();
                break;
            case R.id.setting_skillfile:
                SharedPreferences preferences = app.getSharedPreferences("zalviro",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor3 = preferences.edit();
                // The flag is saved so the hint stays hidden on later visits; this case then falls
                // through into default, which only breaks.
                editor3.putBoolean("IS_ONCLICK_SKILL", true).commit();
                skillHintImage.setVisibility(View.GONE);

                Intent intent1 = WebViewActivity.createIntent(app, 4);
                startAnimatedActivity(intent1);

            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it closes the popup if one is showing, otherwise it finishes
        // the activity; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupMenu != null && popupMenu.isShowing()) {
                popupMenu.dismiss();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
