/*
 * Checks the settings screens against a StubServer that TestSupport.startServer starts before each
 * test, verifying both what the screens show and what the server stored. Server state with no
 * endpoint is read or arranged through held, which reaches StubServer's "store" field by
 * reflection and returns its live objects. Screens start through AppLauncher, and asynchronous
 * results are waited out with idleUntil, which polls for about five seconds. The push tests clear
 * PushAgent's static instance with newProcess to behave like a fresh process while keeping saved
 * preferences.
 */
package com.zalviro.sns;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.umeng.message.UmengBaseIntentService;
import com.zalviro.sns.activity.SettingFeeBackActivity;
import com.zalviro.sns.activity.SettingSharedActivity;
import com.zalviro.sns.activity.Setting_AboutActivity;
import com.zalviro.sns.activity.Setting_ChangePasswordActivity;
import com.zalviro.sns.activity.Setting_MsgCenterActivity;
import com.zalviro.sns.activity.SettingsActivity;
import com.zalviro.sns.service.SettingService;
import com.zalviro.sns.storage.db.SettingDao;
import com.zalviro.sns.util.AppInstallChecker;
import com.zalviro.sns.util.Md5Util;
import com.zalviro.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Settings: through the real screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Each test signs this number up on its own server instance.
     */
    static final String MOBILE = "13800001010";
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Clears the update property set by newVersionIsDownloaded, so it does not leak into later
        // tests.
        System.clearProperty("umeng.update.latest");
        server.stop();
    }

    /**
     * At most 100 rounds of a 50 ms sleep followed by an idle, about 5 s. It sleeps before idling
     * and does not fail on timeout, so idleUntil(() -> false) simply waits the full time.
     */
    static void idleUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A field of the server's state (package-private there), read for checks and arranging. */
    @SuppressWarnings("unchecked")
    <T> T held(String name) throws Exception {
        // Two levels of reflection: StubServer's "store" field first, then the named field on that
        // object.
        Field f = StubServer.class.getDeclaredField("store");
        f.setAccessible(true);
        Object store = f.get(server);
        Field g = store.getClass().getDeclaredField(name);
        g.setAccessible(true);
        // The cast is unchecked, so a wrong T fails only when the caller uses the value. The live
        // object is returned, so changes made to it alter the server's state.
        return (T) g.get(store);
    }

    static Activity open(Class<?> cls) throws Exception {
        return AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * Returns the class name of the activity the click started, or null. Taking the intent
     * consumes it, so each call sees only its own click.
     */
    static String clickOpens(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The text of the last toast (the app's toasts carry their own view). */
    static String toast() {
        // Null when no toast has been shown since the last ShadowToast.reset.
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.view_toast_message)).getText().toString();
    }

    String token() {
        // Null once logged out, which settingsRows relies on after the exit row.
        return RuntimeEnvironment.getApplication().getSharedPreferences("zalviro", 0).getString("toKen", null);
    }

    /** Each row opens its screen; clear cache, check for a version, log out. */
    @Test
    public void settingsRows() throws Exception {
        TestSupport.signUp(server, MOBILE, "secret1");
        Activity s = open(SettingsActivity.class);
        assertEquals(Setting_ChangePasswordActivity.class.getName(), clickOpens(s, R.id.settings_password_manage));
        assertEquals(Setting_MsgCenterActivity.class.getName(), clickOpens(s, R.id.settings_message_center));
        assertEquals("com.zalviro.sns.activity.ChoosePicqualityctivity", clickOpens(s, R.id.settings_picquality));
        assertEquals(SettingFeeBackActivity.class.getName(), clickOpens(s, R.id.settings_feedback));
        assertEquals(Setting_AboutActivity.class.getName(), clickOpens(s, R.id.settings_about));

        s.findViewById(R.id.settings_clear_cache).performClick();
        // The clear-cache confirmation is a PopupWindow, which is found through the application's
        // shadow rather than through ShadowDialog.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.confirm).performClick();
        assertEquals("0.0M", ((TextView) s.findViewById(R.id.settings_cache_size)).getText().toString());
        assertFalse(popup.isShowing());

        // Clears earlier toasts, so the wait below ends only on the update check's own toast.
        ShadowToast.reset();
        s.findViewById(R.id.settings_update).performClick();
        idleUntil(() -> toast() != null);
        assertEquals("已经是最新版本", toast());
        StringBuilder shown = new StringBuilder();
        // AppLauncher.dump collects the dialog's views as text, so the no-update string can be
        // found anywhere in it.
        AppLauncher.dump(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "", shown);
        assertTrue(shown.toString().contains(s.getString(R.string.settings_noupdate)));

        assertEquals("com.zalviro.sns.activity.HomeActivity", clickOpens(s, R.id.settings_exit_account));
        assertNull(token());
    }

    /** A newer version on the server is offered, downloaded and handed to the installer. */
    @Test
    public void newVersionIsDownloaded() throws Exception {
        // Both the property and the seed's android entry name 2.6.0, code 26, newer than the 2.5.0
        // shown by aboutShowsVersion, so each update check finds a newer version.
        System.setProperty("umeng.update.latest", "2.6.0,26");
        // held returns the server's live seed, so editing it changes what the server reports next.
        JsonObject android = this.<JsonObject>held("seed").getAsJsonObject("app").getAsJsonObject("android");
        android.addProperty("code", 26);
        android.addProperty("version", "2.6.0");
        // 5000 zero bytes served at /app.apk; only their count is compared after the download.
        byte[] apk = new byte[5000];
        this.<Map<String, byte[]>>held("files").put("/app.apk", apk);
        Activity s = open(SettingsActivity.class);
        // Waits the full ~5 s, so the check made on opening finishes and the update flag can show.
        idleUntil(() -> false);
        assertEquals(View.VISIBLE, s.findViewById(R.id.updateflag).getVisibility());
        s.findViewById(R.id.settings_update).performClick();
        // Waits until the latest dialog is the one holding update_confirm.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.update_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.update_confirm).performClick();
        idleUntil(() -> shadowOf(s).peekNextStartedActivity() != null);
        Intent install = shadowOf(s).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file the install intent points at must hold exactly the 5000 bytes served.
        assertEquals(apk.length, new File(install.getData().getPath()).length());
    }

    /** A wrong old password shows the server's error; the right one changes it and opens login. */
    @Test
    public void changePassword() throws Exception {
        TestSupport.signUp(server, MOBILE, "secret1");
        Activity a = open(Setting_ChangePasswordActivity.class);
        ((EditText) a.findViewById(R.id.changepassword_old)).setText("wrong12");
        ((EditText) a.findViewById(R.id.changepassword_new)).setText("secret2");
        ((EditText) a.findViewById(R.id.changepassword_really)).setText("secret2");
        a.findViewById(R.id.change_password_save).performClick();
        idleUntil(() -> toast() != null);
        assertEquals("原密码错误", toast());

        ((EditText) a.findViewById(R.id.changepassword_old)).setText("secret1");
        a.findViewById(R.id.change_password_save).performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("com.zalviro.sns.activity.LoginRegisterActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Logs in with the MD5 of the new password, the same form this test sends when it logs in.
        TestSupport.post(server, "/v1/login", "mobile", MOBILE, "password", Md5Util.md5("secret2"));
    }

    /** The switches load from the server and a click flips the icon and the server's value. */
    @Test
    public void pushSwitches() throws Exception {
        TestSupport.signUp(server, MOBILE, "secret1");
        // act "1" reads the user's push settings; pushlike is compared with its value after the
        // flip.
        String before = TestSupport.post(server, "/v1/settingPush", "act", "1", "tokenkey", token()).get("pushlike").getAsString();
        Activity a = open(Setting_MsgCenterActivity.class);
        ImageView icon = (ImageView) a.findViewById(R.id.setting_msgcenter_like).findViewById(R.id.img_indicator);
        idleUntil(() -> icon.getDrawable() != null);
        android.graphics.drawable.Drawable first = icon.getDrawable();
        a.findViewById(R.id.setting_msgcenter_like).performClick();
        // Compares object identity: the flip must put a different Drawable on the icon.
        idleUntil(() -> icon.getDrawable() != first);
        assertNotSame(first, icon.getDrawable());
        String after = TestSupport.post(server, "/v1/settingPush", "act", "1", "tokenkey", token()).get("pushlike").getAsString();
        // A flip turns "1" into "0" and any other value into "1".
        assertEquals("1".equals(before) ? "0" : "1", after);
    }

    /** Offline: the switches fail to load and say so; a tap on a switch then leaves the screen open. */
    @Test
    public void pushSwitchesOffline() throws Exception {
        TestSupport.signUp(server, MOBILE, "secret1");
        // Stopped after signing up, so a token exists but every request from the screen fails.
        server.stop();
        Activity a = open(Setting_MsgCenterActivity.class);
        idleUntil(() -> toast() != null);
        assertEquals("网络连接失败，请稍后再试", toast());
        a.findViewById(R.id.setting_msgcenter_like).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
    }

    /** Empty feedback is refused; text reaches the server and the screen closes. */
    @Test
    public void sendFeedback() throws Exception {
        TestSupport.signUp(server, MOBILE, "secret1");
        Activity a = open(SettingFeeBackActivity.class);
        a.findViewById(R.id.activity_comment_actionbar_btn_release).performClick();
        // The empty check runs at once on the click, so no idle is needed before reading the
        // toast.
        assertEquals("内容不能为空", toast());
        ((EditText) a.findViewById(R.id.feeedback_content)).setText("希望增加夜间模式");
        a.findViewById(R.id.activity_comment_actionbar_btn_release).performClick();
        idleUntil(a::isFinishing);
        assertTrue(a.isFinishing());
        // The server's live feedback list; exactly one entry must have arrived.
        List<JsonObject> feedback = held("feedback");
        assertEquals(1, feedback.size());
        assertEquals("希望增加夜间模式", feedback.get(0).get("feedback").getAsString());
    }

    /** About shows the installed version. */
    @Test
    public void aboutShowsVersion() throws Exception {
        Activity a = open(Setting_AboutActivity.class);
        assertEquals("2.5.0", ((TextView) a.findViewById(R.id.setting_about_version)).getText().toString());
    }

    /** A swipe from the left edge over the blank background closes about. */
    @Test
    public void aboutClosesOnEdgeSwipe() throws Exception {
        Activity a = open(Setting_AboutActivity.class);
        View decor = a.getWindow().getDecorView();
        // 10 px above the bottom edge, where the background is blank according to this test's
        // description.
        int y = decor.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        // Starts 2 px from the left edge and moves to 10 px short of the right edge within 40 ms.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, decor.getWidth() - 10, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, decor.getWidth() - 10, y, 0));
        assertTrue(a.isFinishing());
    }

    /** Sharing the app to a WeChat friend reports a share of type 1 to the server. */
    @Test
    public void shareApp() throws Exception {
        TestSupport.signUp(server, MOBILE, "secret1");
        Activity a = open(SettingSharedActivity.class);
        a.findViewById(R.id.wxfriend_share).performClick();
        // A live list, so the wait below sees the share once it is recorded.
        List<JsonObject> shares = held("shares");
        idleUntil(() -> !shares.isEmpty());
        assertEquals(1, shares.get(0).get("type").getAsInt());
    }

    /** After a login, a later start from the saved session turns a push into a notification whose tap opens the user's page. */
    @Test
    public void pushMessageIsNotified() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Clears any push agent left from earlier work before the login screen starts.
        newProcess();
        AppLauncher.start(com.zalviro.sns.activity.LoginRegisterActivity.createIntent(app));
        int uid = TestSupport.signUp(server, MOBILE, "secret1").get("uid").getAsInt();
        newProcess();
        // idleFor advances the looper clock by 5 s, so delayed work posted by the launch screen
        // runs and it starts Home.
        Activity splash = AppLauncher.launch();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        Activity home = AppLauncher.start(shadowOf(splash).getNextStartedActivity());
        assertEquals("com.zalviro.sns.activity.HomeActivity", home.getClass().getName());
        // The push carries title, message, act 1 and the uid. The notification is looked up by
        // that uid below, so it is posted with the uid as its id.
        UmengBaseIntentService.deliver(app, "{\"msg_id\":\"m1\",\"body\":{\"custom\":{\"title\":\"新粉丝\",\"msg\":\"有人关注了你\",\"act\":1,\"uid\":" + uid + "}}}");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(uid);
        assertEquals("新粉丝", shadowOf(n).getContentTitle().toString());
        // Starts the activity saved in the notification's PendingIntent, as a tap would.
        Activity tapped = AppLauncher.start(shadowOf(n.contentIntent).getSavedIntent());
        Intent page = shadowOf(tapped).getNextStartedActivity();
        assertEquals("com.zalviro.sns.activity.MyProfileActivity", page.getComponent().getClassName());
        assertEquals(uid, page.getBundleExtra("uid").getInt("uid"));
        java.util.concurrent.ThreadPoolExecutor requests = (java.util.concurrent.ThreadPoolExecutor) bolts.Task.BACKGROUND_EXECUTOR;
        idleUntil(() -> requests.getActiveCount() == 0); // Home's feed requests end before the server stops
    }

    /** Error path: a push without a message posts nothing and does not throw. */
    @Test
    public void pushWithoutMessageIsDropped() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        newProcess();
        AppLauncher.start(com.zalviro.sns.activity.LoginRegisterActivity.createIntent(app));
        // A payload with no body at all.
        UmengBaseIntentService.deliver(app, "{}");
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    /** A new process: the last one's push agent is gone, what it saved stays. */
    static void newProcess() throws Exception {
        Field f = com.umeng.message.PushAgent.class.getDeclaredField("instance");
        f.setAccessible(true);
        // Setting the static "instance" field to null means the next use builds a new push agent.
        f.set(null, null);
    }

    /** The settings service seeds the settings table, unpacks the bundled H5 and fetches the app config. */
    @Test
    public void settingServiceSyncs() throws Exception {
        // The service started during application startup must be SettingService.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SettingService.class.getName(), started.getComponent().getClassName());
        // create() runs onCreate, which performs the sync that the checks below read.
        Robolectric.buildService(SettingService.class).create();
        assertNotNull(new SettingDao(RuntimeEnvironment.getApplication()).findByModel("goods"));
        assertTrue(new File(AppInstallChecker.getH5PackagePath(), "main/index.html").exists());
        android.content.SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("zalviro", 0);
        // The app config is fetched asynchronously, so the test waits until the preference is
        // written.
        idleUntil(() -> p.getString("app_setting_regular", null) != null);
        assertEquals("goods", p.getString("app_setting_regular", null));
    }
}
