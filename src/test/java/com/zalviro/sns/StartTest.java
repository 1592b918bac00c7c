/*
 * Checks where start-up leads. On a first run the launch chain ends at the guide, and the enter
 * button on its fifth page clears any stored token, marks first use done and opens login. Once
 * isFirstUse is false, the splash opens home on its first tab after a delay. Both tests read and
 * write the prefs file "zalviro"; mode 0 is Context.MODE_PRIVATE.
 */
package com.zalviro.sns;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.zalviro.sns.activity.GuideActivity;
import com.zalviro.sns.activity.HomeActivity;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("zalviro", 0);
    }

    @Test
    public void firstUseShowsGuideThenLogin() throws Exception {
        Activity screen = AppLauncher.follow(AppLauncher.launch(), Duration.ofSeconds(5));
        assertTrue(screen instanceof GuideActivity);

        // A stale token is planted first so the test can show that entering from the guide removes
        // it.
        prefs().edit().putString("toKen", "old").commit();
        ((ViewPager) screen.findViewById(R.id.guider_pager)).setCurrentItem(4, false);
        // Idles so the jump to page index 4, made without smooth scrolling, has settled before the
        // enter button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.guide_enter_btn).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginRegisterActivity.class.getName(), next.getComponent().getClassName());
        // The default of true means only an explicit false written by the guide passes.
        assertFalse(prefs().getBoolean("isFirstUse", true));
        assertFalse(prefs().contains("toKen"));
    }

    @Test
    public void laterStartsOpenHome() throws Exception {
        prefs().edit().putBoolean("isFirstUse", false).commit();
        Activity splash = AppLauncher.launch();
        // idleFor advances the looper clock by five seconds and runs delayed posts, so the splash
        // delay passes without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        Activity home = AppLauncher.start(next);
        assertEquals(0, ((HomeActivity) home).getSelectedTab());
    }
}
