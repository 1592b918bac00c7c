/*
 * Runs the phone login screen and the QQ and WeChat sign-in buttons, and on success saves the
 * session and syncs it. onCreate sets up Umeng analytics and push, creates the request objects
 * that report back through onSuccess and onError, and wipes any saved "uId" and "toKen". Each
 * login path sets registerType first, because the asynchronous onSuccess reads that field when it
 * saves the session or opens the registration step. Rapid taps on the title go to onTouch, which
 * toggles ApiConfig between two servers.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.LoginBean;
import com.zalviro.sns.activity.bean.RegistBean;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.BindDataRequest;
import com.zalviro.sns.activity.loader.UserAccountRequest;
import com.zalviro.sns.login.ChannelSyncHandler;
import com.zalviro.sns.login.LoginHelper;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.o.extra.Push;
import com.zalviro.sns.o.extra.Umeng;
import com.zalviro.sns.config.ApiConfig;
import com.zalviro.sns.util.ActivityIntents;
import com.zalviro.sns.util.AppLog;
import com.zalviro.sns.util.ClearButtonWatcher;
import com.zalviro.sns.util.FocusBackgroundListener;
import com.zalviro.sns.util.IntentUtils;
import com.zalviro.sns.util.Md5Util;
import com.zalviro.sns.util.PhoneValidator;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.swipeback.SwipeBackLayout;

/**
 * 登录注册
 * 
 * @ClassName: LoginRegisterActivity
 */
public class LoginRegisterActivity extends MoreFragmentActivity implements View.OnClickListener,
        View.OnTouchListener, ResultCallback {

    private ActionBar actionBar;
    private BindDataRequest loginPresenter;
    @ViewInject(R.id.phoneEdit)
    private EditText phoneEdit;
    @ViewInject(R.id.passwordEdit)
    private EditText passwordEdit;
    @ViewInject(R.id.phoneClearLine)
    private View phoneClearLine;
    @ViewInject(R.id.passwordClearLine)
    private View passwordClearLine;
    @ViewInject(R.id.phoneClearButton)
    private ImageView phoneClearButton;
    @ViewInject(R.id.passwordClearButton)
    private ImageView passwordClearButton;
    private String phoneText;
    private String passwordText;
    private UMSocialService socialService;
    private UserAccountRequest loginRegisterController;
    private SwipeBackLayout swipeBackLayout;
    private long lastTouchTime;// 上一次点击时间
    private ChannelSyncHandler loginRegisterHelper;
    private int registerType = 0;// 0：本地（手机）注册，1：QQ注册，2：微信注册

    /**
     * Counts ACTION_DOWN events that land within one second of the tap that last reset it; onTouch
     * reads it and resets it.
     */
    private int touchCount = 0;

    /** 旧版注册页(f.Register2Fragment)打开时记下的页序号 */
    public static int index_page;

    /**
     * getIntent and newIntent both delegate here, so every entry point opens the same plain intent
     * with no extras.
     */
    public static Intent createIntent(Context context) {

        return new Intent(context, LoginRegisterActivity.class);
    }

    /**
     * 旧版页面的入口，type 1 为登录；登录和注册都在本页
     */
    public static Intent getIntent(Context context, int type) {
        // The type argument is ignored, so type 1 and any other value give the same intent.
        return createIntent(context);
    }

    /** 旧版页面（登录失效时）的入口 */
    public static Intent newIntent(Context context) {
        return createIntent(context);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // 关闭默认的Activity时长统计
        MobclickAgent.openActivityDurationTrack(false);
        // 获取友盟社会化组件服务
        socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
        // 初始化umeng
        String deviceToken = Umeng.initUmeng(this);
        // Stores the Umeng device token under "channelid" and commits it at once, before push
        // setup below.
        SharedPreferences.Editor editor = app.getPrefsEditor();
        editor.putString("channelid", deviceToken).commit();
        Push pushHelper = new Push(this, app);
        pushHelper.init();

        // Both request objects take this activity as their ResultCallback, so login, registration
        // and binding results all return to onSuccess and onError with a command code.
        loginRegisterController = new UserAccountRequest(this, this);
        loginPresenter = new BindDataRequest(this, this);
        loginRegisterHelper = new ChannelSyncHandler(this);

        setContentView(R.layout.register_login);
        ViewUtils.inject(this);
        // Hides any loading dialog still showing when this screen opens, since the login path
        // shows one through the shared LoadingDialog.
        LoadingDialog.hideLoading();
        actionBar = getCustomActionBar();
        // 此页面不显示actionBar
        actionBar.setVisible(false);
        // Kept so that onResume can turn swipe-to-go-back off while this screen is shown.
        swipeBackLayout = getSwipeBackLayout();
        phoneEdit.setOnFocusChangeListener(new FocusBackgroundListener(phoneClearLine));
        passwordEdit.setOnFocusChangeListener(new FocusBackgroundListener(passwordClearLine));
        phoneEdit.addTextChangedListener(new ClearButtonWatcher(phoneClearButton, phoneEdit, this));
        passwordEdit.addTextChangedListener(new ClearButtonWatcher(passwordClearButton, passwordEdit, this));
        // 快速点击6次可以切换内网测试服务器
        findViewById(R.id.login_title_center).setOnTouchListener(ApiConfig.useTestServer ? null : this);

        // 清除缓存的登录信息
        YnApplication.getInstance().getSharedPreferences("zalviro", Context.MODE_PRIVATE).edit().remove("toKen").commit();
        // Each removal is committed on its own. After onCreate, any saved "toKen" and "uId" are
        // gone from the "zalviro" preferences.
        YnApplication.getInstance().getSharedPreferences("zalviro", Context.MODE_PRIVATE).edit().remove("uId").commit();
    }

    @SuppressWarnings("deprecation")
    @OnClick({ R.id.login_title_le, R.id.loginButton, R.id.forgetPassword, R.id.qqLogin, R.id.wechatLogin,
            R.id.registButton, R.id.phoneClearButton, R.id.passwordClearButton })
    @Override
    public void onClick(View view) {

        // Clicks from every view listed in @OnClick arrive here; XUtils wires them during
        // ViewUtils.inject in onCreate.
        switch (view.getId()) {
        case R.id.login_title_le:// 回退按钮
            // Going back removes the saved uid and token before returning to HomeActivity, so the
            // app leaves this screen with no session stored.
            SharedPreferences prefs = app.getSharedPreferences("zalviro", Context.MODE_PRIVATE);
            if (prefs != null) {
                SharedPreferences.Editor prefsEditor = prefs.edit();
                prefsEditor.remove("uId");
                prefsEditor.remove("toKen");
                prefsEditor.commit();
            }
            // 跳转到主页
            IntentUtils.startActivityClearTop(this, HomeActivity.class);
            this.finish();
            break;
        case R.id.loginButton:// 登录按钮
            // Both fields are trimmed before validation, so input with leading or trailing spaces
            // is checked and sent without them.
            phoneText = phoneEdit.getText().toString().trim();
            passwordText = passwordEdit.getText().toString().trim();
            if (PhoneValidator.validatePhoneAndCode(this, phoneText, passwordText)) {

                LoadingDialog.getInstance(this).showLoading("正在加载中...");
                // Set before the request goes out, because onSuccess passes registerType on to
                // saveLoginAndSync; 0 marks a phone login.
                registerType = 0;
                // Only the MD5 hash of the password is sent in this request; the plain text stays
                // in passwordText.
                loginRegisterController.login(phoneText, Md5Util.md5(passwordText));

            }
            break;
        case R.id.forgetPassword:
            // Forgot-password and register both open SelectRegisterOrLoginActivity, with mode 1
            // here and mode 2 for the register button; FLAG_ACTIVITY_CLEAR_TOP clears any
            // activities above an existing instance in the task.
            Intent intent = SelectRegisterOrLoginActivity.createIntent(getApplicationContext(), 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityIntents.startPreview(this, intent);
            break;
        case R.id.qqLogin:// QQ登录
            registerType = 1;
            LoginHelper.authorizeThirdParty(socialService, this, SHARE_MEDIA.QQ, 1, loginRegisterController);
            break;
        case R.id.wechatLogin:// 微信登录
            registerType = 2;
            // The install check runs first, and authorisation is started right after it in the
            // same click.
            checkWeChatInstalled();
            LoginHelper.authorizeThirdParty(socialService, this, SHARE_MEDIA.WEIXIN, 4, loginRegisterController);
            break;
        case R.id.registButton:
            Intent selectLogin = SelectRegisterOrLoginActivity.createIntent(getApplicationContext(), 2);
            selectLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityIntents.startPreview(this, selectLogin);
            break;
        case R.id.phoneClearButton:
            phoneEdit.setText("");
            break;
        case R.id.passwordClearButton:
            passwordEdit.setText("");
            break;
        default:
            break;
        }

    }

    /**
     * 获取登录注册回调结果
     */
    @Override
    public final void onSuccess(int command, Object result) {

        // Command 100000 carries a LoginBean and command 3400 carries a RegistBean; any other
        // command is ignored.
        switch (command) {
        case 100000:
            LoginBean loginResult = (LoginBean) result;
            LoginHelper.saveLoginAndSync(this, loginResult.getUid(), loginResult.getTokenkey(), loginResult.getFace(),
                    loginPresenter, loginRegisterHelper.getChannelLoader(), loginResult.getMobile(), registerType);
            break;
        case 3400:
            RegistBean registResult = (RegistBean) result;
            // Status code 2 tags the bean with the pending registerType and passes it to
            // LoginHelper.openRegisterOrLogin. Status 1 saves the session the same way a phone
            // login does. Any other status does nothing.
            if (2 == registResult.getStatuscode()) {
                registResult.setRegisterType(registerType);
                LoginHelper.openRegisterOrLogin(this, registResult);
            } else if (1 == registResult.getStatuscode()) {
                int uid = registResult.getUid();
                String toKen = registResult.getTokenkey();
                String avatarUrl = registResult.getFace();
                String mobile = registResult.getMobile();
                registResult.getHasPassword();
                LoginHelper.saveLoginAndSync(this, uid, toKen, avatarUrl, loginPresenter,
                        loginRegisterHelper.getChannelLoader(), mobile, registerType);
            }

            break;

        default:
            break;
        }

    }

    @Override
    public final void onError(int command, Exception e) {
        // Drops everything up to the first colon. A message "400:Wrong password" becomes "Wrong
        // password". A message with no colon is shown whole, because indexOf returns -1 and the
        // substring starts at 0.
        String error = e.getMessage();
        error = error.substring(error.indexOf(":") + 1, error.length());
        UiUtils.showToast(this, error);

    }

    @Override
    public final void onCancelled(int command) {

    }

    @Override
    public boolean onTouch(View v, final MotionEvent event) {
        // Only ACTION_DOWN changes the count; move and up events go straight to the threshold
        // check.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long current = System.currentTimeMillis();
            // lastTouchTime moves only on a reset, so a burst counts the taps that fall within one
            // second of its first tap, not of the previous tap.
            if (current - lastTouchTime > 1000) {
                // 距上次按下超过1s，表示没有进行连续点击
                touchCount = 0;
                lastTouchTime = current;
            } else {
                // 连续点击，计数
                touchCount++;
                AppLog.info("touchEvent", "" + touchCount);
            }
        }
        // The first tap of a burst leaves the count at 0, so the switch fires on the seventh tap
        // inside that second and the count starts again.
        if (touchCount >= 6) {
            touchCount = 0;
            // Each trigger flips ApiConfig.useTestServer and calls switchServer with the old
            // value, so repeated bursts alternate between the two servers.
            if (ApiConfig.useTestServer) {
                ApiConfig.switchServer(true);
                ApiConfig.useTestServer = false;
                UiUtils.showLongToast(this, "进入内网测试模式");
            } else {
                ApiConfig.switchServer(false);
                ApiConfig.useTestServer = true;
                UiUtils.showLongToast(this, "进入外网");
            }
        }
        // Returning true consumes every touch on the title view.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 页面之间的统计
        MobclickAgent.onPageStart("P1");
        MobclickAgent.onResume(app);
        // Swipe-to-go-back is disabled each time this screen resumes, as long as the base class
        // supplied a swipe layout.
        if (swipeBackLayout != null) {
            swipeBackLayout.setSwipeEnabled(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 页面之间的统计
        MobclickAgent.onPageEnd("P1");
        MobclickAgent.onPause(app);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on the inherited handler, so
        // none of them runs after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);

    }

}
