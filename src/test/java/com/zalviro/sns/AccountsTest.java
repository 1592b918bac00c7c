/*
 * Robolectric tests that drive the account screens against a StubServer, which is created before
 * each test and stopped after it. Each test types into fields, clicks, and then waits with
 * idleUntil, which keeps draining the main looper while HTTP replies arrive from background
 * threads. Results are checked through the app's SharedPreferences (toKen, uId), the latest toast,
 * the next started activity, and direct posts to the server through TestSupport.
 */
package com.zalviro.sns;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.zalviro.sns.activity.BindYetAcitivity;
import com.zalviro.sns.activity.GuideChannelActivity;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.SelectRegisterOrLoginActivity;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.config.ApiConfig;
import com.zalviro.sns.fragment.CodeVerifyFragment;
import com.zalviro.sns.fragment.PasswordChangeFragment;
import com.zalviro.sns.fragment.PasswordResetDoneFragment;
import com.zalviro.sns.fragment.QqRegisterFragment;
import com.zalviro.sns.ui.net.HttpConfig;
import com.zalviro.sns.util.Md5Util;
import com.zalviro.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Accounts: log in, channel check, register, password reset, phone binding, QQ/WeChat sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The same preferences file the app writes the session to; tests read toKen and uId from it.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("zalviro", 0);
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about 5 s in all, draining the main looper each
     * round so replies posted from background threads run. It never fails on timeout; the caller's
     * assertion afterwards does. A final idle runs queued work even when done was already true.
     */
    static void idleUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly without idling the looper.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs main-thread work posted by the click; replies from network calls still need
        // idleUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest toast's text (the app's own toasts carry a custom view). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        View v = t == null ? null : t.getView();
        TextView text = v == null ? null : (TextView) v.findViewById(R.id.view_toast_message);
        // Falls back to the plain toast text when there is no toast, no custom view, or no message
        // view inside it.
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The class name of the next screen started, waiting for it (HTTP runs on background threads). */
    static String nextScreen() throws Exception {
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // peek does not remove the intent, so a later call sees it again; tests clear the queue
        // before expecting a new screen. Returns null if nothing started within the wait.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static Fragment shown(Activity a) {
        // Returns the fragment currently in R.id.content; the cast requires the activity to be a
        // FragmentActivity.
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.content);
    }

    static Activity login() throws Exception {
        return AppLauncher.start(LoginRegisterActivity.createIntent(RuntimeEnvironment.getApplication()));
    }

    static void loginWith(Activity a, String phone, String password) {
        type(a, R.id.phoneEdit, phone);
        type(a, R.id.passwordEdit, password);
        click(a, R.id.loginButton);
    }

    /** The server accepts this phone and password (an account API call, as the login screen makes). */
    boolean serverAccepts(String phone, String password) {
        try {
            // The password is sent as its MD5. Any exception from the post, including a rejected
            // login, counts as not accepted.
            TestSupport.post(server, "/v1/login", "mobile", phone, "password", Md5Util.md5(password));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    String face(String token) {
        try {
            return TestSupport.post(server, "/v1/userinfo", "tokenkey", token).get("face").getAsString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Phone login stores the session; with fewer than 3 pinned channels the guide screen opens. */
    @Test
    public void phoneLoginStoresSessionAndOpensChannelGuide() throws Exception {
        JsonObject user = TestSupport.signUp(server, "13800006101", "secret1");
        // Posted before login so the account already has a channel list on the server when login
        // checks it.
        TestSupport.post(server, "/v1/userCategoryInfo", "act", "4", "tokenkey", user.get("tokenkey").getAsString(), "categorylist", "1");
        Activity a = login();
        // The token is empty before login, so a non-empty token afterwards must come from this
        // login.
        assertEquals("", prefs().getString("toKen", ""));
        loginWith(a, "13800006101", "secret1");
        assertEquals(GuideChannelActivity.class.getName(), nextScreen());
        // 0 is the default, so a match shows the stored uid is the one sign-up returned.
        assertEquals(user.get("uid").getAsInt(), prefs().getInt("uId", 0));
        assertFalse(prefs().getString("toKen", "").isEmpty());
    }

    /** A mobile number with a 17 prefix is accepted and logs in. */
    @Test
    public void seventeenPrefixNumberLogsIn() throws Exception {
        TestSupport.signUp(server, "17700006101", "secret1");
        Activity a = login();
        loginWith(a, "17700006101", "secret1");
        // No screen change is asserted here, so the wait is on the stored token itself.
        idleUntil(() -> !prefs().getString("toKen", "").isEmpty());
        assertFalse(prefs().getString("toKen", "").isEmpty());
    }

    /** Error paths: a wrong password shows the server's message; an empty field sends nothing. */
    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        TestSupport.signUp(server, "13800006102", "secret1");
        Activity a = login();
        loginWith(a, "13800006102", "wrong99");
        // The server's message arrives asynchronously, hence the wait before the assertion.
        idleUntil(() -> "手机号或密码错误".equals(toast()));
        assertEquals("手机号或密码错误", toast());
        loginWith(a, "13800006102", "");
        // Read right after the click with no wait, so the empty password is turned away before any
        // request.
        assertEquals("请输入密码", toast());
        // Gives any stray request time to finish before checking that no token was stored and no
        // screen was opened.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", prefs().getString("toKen", ""));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** Seven quick presses on the title switch the one server setting. */
    @Test
    public void titleTapBurstSwitchesServer() throws Exception {
        boolean before = ApiConfig.useTestServer;
        // Starting from a known flag makes the change in apiUrl observable. The finally block
        // restores both the flag and apiUrl.
        ApiConfig.useTestServer = false;
        try {
            Activity a = login();
            View title = a.findViewById(R.id.login_title_center);
            String url = HttpConfig.apiUrl;
            for (int i = 0; i < 7; i++) {
                // Only ACTION_DOWN events are sent, seven of them, each with the same zero event
                // time at point (1, 1).
                MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
                title.dispatchTouchEvent(down);
                down.recycle();
            }
            assertNotEquals(url, HttpConfig.apiUrl);
        } finally {
            ApiConfig.useTestServer = before;
            // Points the app back at the stub server so later tests are not sent to the switched
            // URL.
            HttpConfig.apiUrl = server.baseUrl();
        }
    }

    /** The guide screen needs 3 channels, then saves them on the server and goes home. */
    @Test
    public void channelGuideSavesAtLeastThreeChannels() throws Exception {
        JsonObject user = TestSupport.signUp(server, "13800006103", "secret1");
        String token = user.get("tokenkey").getAsString();
        TestSupport.post(server, "/v1/userCategoryInfo", "act", "4", "tokenkey", token, "categorylist", "1");
        Activity a = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), GuideChannelActivity.class));
        ViewGroup channels = (ViewGroup) a.findViewById(R.id.guide_channel_view);
        // Channel sections load asynchronously, so the first Next click must wait until they
        // exist.
        idleUntil(() -> channels.getChildCount() > 0);
        click(a, R.id.next_btn);
        // With no extra channel chosen, Next is refused with a toast.
        assertEquals("请至少选择3个频道", toast());
        // Assumes each section's second child is its channel grid.
        GridView first = (GridView) ((ViewGroup) channels.getChildAt(0)).getChildAt(1);
        // performItemClick takes a view, a position and an id; positions 1 and 2 pick two
        // channels, and no view is needed.
        first.performItemClick(null, 1, 0);
        first.performItemClick(null, 2, 0);
        click(a, R.id.next_btn);
        assertEquals("com.zalviro.sns.activity.HomeActivity", nextScreen());
        // Reads the pin list back from the server: three entries after two picks in the grid.
        assertEquals(3, TestSupport.post(server, "/v1/userCategoryInfo", "act", "1", "tokenkey", token).getAsJsonArray("pin").size());
    }

    /** Register by phone (code, ticket), then nickname; the new account is logged in and goes home. */
    @Test
    public void registerByPhone() throws Exception {
        Activity a = login();
        click(a, R.id.registButton);
        // Used to get the screen that the register click opened.
        Activity reg = AppLauncher.follow(a, Duration.ofMillis(100));
        assertTrue(reg instanceof SelectRegisterOrLoginActivity);
        type(reg, R.id.loginInput, "13800006104");
        click(reg, R.id.getCodeButton);
        idleUntil(() -> "验证码已发送.".equals(toast()));
        // Types a code certain to differ from the one the server sent: 111111 if the real code is
        // 000000, otherwise 000000.
        type(reg, R.id.codeInput, "000000".equals(server.smsCode("13800006104")) ? "111111" : "000000");
        type(reg, R.id.pwdInput, "secret1");
        click(reg, R.id.submit);
        idleUntil(() -> "验证码错误或已过期".equals(toast()));
        assertEquals("验证码错误或已过期", toast());
        // The real code from the stub server moves the flow on to the nickname step.
        type(reg, R.id.codeInput, server.smsCode("13800006104"));
        click(reg, R.id.submit);
        idleUntil(() -> shown(reg) instanceof QqRegisterFragment);
        type(reg, R.id.register2_set_name, "新用户");
        click(reg, R.id.register2_set_icon);
        java.io.File pic = new java.io.File(reg.getFilesDir(), "face.png");
        // A tiny file starting with the PNG signature bytes gives the picker result a real path to
        // hand back.
        java.nio.file.Files.write(pic.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        // Answers the picker started by the avatar tap with RESULT_OK and the file path.
        shadowOf(reg).receiveResult(shadowOf(reg).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("picFile", pic.getPath()));
        // Without clearing, nextScreen would still see the picker intent queued from the avatar
        // tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(reg, R.id.frame_actionbar_right_container);
        assertEquals("com.zalviro.sns.activity.HomeActivity", nextScreen());
        assertTrue(serverAccepts("13800006104", "secret1"));
        String token = prefs().getString("toKen", "");
        // The avatar upload can finish after the home screen opens, so the face URL is polled.
        idleUntil(() -> !face(token).isEmpty());
        assertFalse(face(token).isEmpty());
    }

    /** The chooser started with no extras (RegisterFragment's back) shows the first step. */
    @Test
    public void chooserWithoutExtrasOpens() throws Exception {
        Activity a = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), SelectRegisterOrLoginActivity.class));
        // The phone field's presence shows the first step was built without extras.
        assertNotNull(a.findViewById(R.id.phone_input_status_txt));
    }

    /** Forgotten password: phone, SMS code, new password twice; the new password logs in. */
    @Test
    public void resetForgottenPassword() throws Exception {
        TestSupport.signUp(server, "13800006105", "secret1");
        Activity a = login();
        click(a, R.id.forgetPassword);
        Activity r = AppLauncher.follow(a, Duration.ofMillis(100));
        type(r, R.id.phone_input_status_txt, "13800006105");
        click(r, R.id.login_register_phone_next);
        // Waits for both the fragment and its field, since the fragment's views exist only once it
        // is shown.
        idleUntil(() -> shown(r) instanceof CodeVerifyFragment && r.findViewById(R.id.login_register_code_input) != null);
        type(r, R.id.login_register_code_input, server.smsCode("13800006105"));
        click(r, R.id.login_register_code_verify);
        idleUntil(() -> shown(r) instanceof PasswordChangeFragment && r.findViewById(R.id.login_register_change_password_input) != null);
        type(r, R.id.login_register_change_password_input, "newpass2");
        type(r, R.id.login_register_change_password_input2, "newpass2");
        click(r, R.id.loginregister_change_password_next);
        idleUntil(() -> shown(r) instanceof PasswordResetDoneFragment);
        assertTrue(shown(r) instanceof PasswordResetDoneFragment);
        assertTrue(serverAccepts("13800006105", "newpass2"));
        // The old password must no longer be accepted.
        assertFalse(serverAccepts("13800006105", "secret1"));
    }

    /** An account binds a new phone with a password; the result screen shows the number. */
    @Test
    public void bindPhone() throws Exception {
        TestSupport.signUp(server, "13800006106", "secret1");
        Activity a = AppLauncher.start(BindYetAcitivity.createIntent(RuntimeEnvironment.getApplication(), "未绑定"));
        // With 未绑定 as the argument, the screen holds the binding form in a fragment, so its fields
        // are found through the fragment's view.
        View form = shown(a).getView();
        ((EditText) form.findViewById(R.id.phone_input)).setText("15800006106");
        ((EditText) form.findViewById(R.id.password_input)).setText("bindpw1");
        form.findViewById(R.id.send_captcha).performClick();
        // The stub server records the SMS code, so a non-null code means the send request reached
        // it.
        idleUntil(() -> server.smsCode("15800006106") != null);
        ((EditText) form.findViewById(R.id.captcha_input)).setText(server.smsCode("15800006106"));
        form.findViewById(R.id.submit).performClick();
        assertEquals("com.zalviro.sns.activity.BindPhoneNumResultActivity", nextScreen());
        Activity result = AppLauncher.follow(a, Duration.ofMillis(100));
        assertEquals("15800006106", ((TextView) result.findViewById(R.id.bind_phone_number)).getText().toString());
        assertTrue(serverAccepts("15800006106", "bindpw1"));
    }

    /** The bound phone is verified by SMS, then a new password is set. */
    @Test
    public void verifyBoundPhoneSetsNewPassword() throws Exception {
        setNewPassword("13800006107", "changed3", false);
    }

    /** With 显示密码 unticked, confirm still sets the new password. */
    @Test
    public void newPasswordSavedWithShowPasswordUnticked() throws Exception {
        setNewPassword("13800006108", "changed4", true);
    }

    /** Verifies the bound phone by SMS and sets the new password, unticking 显示密码 first when asked. */
    private void setNewPassword(String phone, String password, boolean untick) throws Exception {
        TestSupport.signUp(server, phone, "secret1");
        // Passing the phone number to createIntent opens the flow that verifies that bound number
        // by SMS.
        Activity a = AppLauncher.start(BindYetAcitivity.createIntent(RuntimeEnvironment.getApplication(), phone));
        // The countdown button sends the SMS code.
        click(a, R.id.countdown);
        idleUntil(() -> server.smsCode(phone) != null);
        type(a, R.id.codeEdit, server.smsCode(phone));
        click(a, R.id.actionbar_next);
        // The checkbox exists only on the password step, so its appearance marks that the code was
        // verified.
        idleUntil(() -> a.findViewById(R.id.show_password_check_box) != null);
        if (untick) {
            click(a, R.id.show_password_check_box);
        }
        // On this step the two password fields carry the ids phone_input and password_input, so
        // the new password goes into both.
        type(a, R.id.phone_input, password);
        type(a, R.id.password_input, password);
        click(a, R.id.register_btn);
        // Success finishes the activity, so isFinishing serves as the completion signal.
        idleUntil(a::isFinishing);
        assertTrue(a.isFinishing());
        assertTrue(serverAccepts(phone, password));
    }

    /** A new QQ account completes its profile; the same openid then logs straight in. WeChat asks too. */
    @Test
    public void qqAndWeChatSignIn() throws Exception {
        Activity a = login();
        click(a, R.id.qqLogin);
        // A first QQ sign-in has no account yet and opens the registration chooser.
        assertEquals(SelectRegisterOrLoginActivity.class.getName(), nextScreen());
        Activity reg = AppLauncher.follow(a, Duration.ofMillis(100));
        assertTrue(shown(reg) instanceof QqRegisterFragment);
        assertTrue(((TextView) reg.findViewById(R.id.register2_set_name)).getText().toString().startsWith("QQ用户"));
        click(reg, R.id.frame_actionbar_right_container);
        assertEquals("com.zalviro.sns.activity.HomeActivity", nextScreen());
        int uid = prefs().getInt("uId", 0);
        assertTrue(uid > 0);

        Activity again = login();
        // Clears earlier started intents so nextScreen sees only this sign-in's result.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(again, R.id.qqLogin);
        assertEquals("com.zalviro.sns.activity.HomeActivity", nextScreen());
        // The stored uid matches the account created above.
        assertEquals(uid, prefs().getInt("uId", 0));

        Activity wx = login();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(wx, R.id.wechatLogin);
        assertEquals(SelectRegisterOrLoginActivity.class.getName(), nextScreen());
        Activity wreg = AppLauncher.follow(wx, Duration.ofMillis(100));
        // WeChat also goes to the chooser, with a nickname prefixed 微信用户.
        assertTrue(((TextView) wreg.findViewById(R.id.register2_set_name)).getText().toString().startsWith("微信用户"));
    }

    /** Error path: a QQ sign-in that answers without an openid closes the loading dialog. */
    @Test
    public void qqSignInWithoutOpenidClosesLoading() throws Exception {
        // System properties are JVM-wide, so the finally block clears this one for the tests that
        // follow.
        System.setProperty("umeng.oauth.openid", "");
        try {
            Activity a = login();
            click(a, R.id.qqLogin);
            // Checked right after the click, with no wait for a reply.
            assertFalse(LoadingDialog.isLoading());
        } finally {
            System.clearProperty("umeng.oauth.openid");
        }
    }
}
